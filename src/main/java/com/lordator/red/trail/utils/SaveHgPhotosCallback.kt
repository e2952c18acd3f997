/*
 * Finishes a photo upload once the save request answers. On success it writes the returned image
 * id and final status onto the UpdatePic, and deletes the local file for new camera pictures. On
 * failure it marks the picture as failed. Either way, the UpdatePicCallback is called last with
 * the updated picture.
 */
package com.lordator.red.trail.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.callback.UpdatePicCallback
import app.callback2.ResponseCallback
import com.lordator.red.trail.bean.QuickImageBean
import com.lordator.red.trail.bean.parse.UpdatePic
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch

/**
 * @description 保存图片回调
 */
class SaveHgPhotosCallback(private val updatePic: UpdatePic,
                           private val callback: UpdatePicCallback,
                           private val lifecycleOwner: LifecycleOwner) : ResponseCallback<QuickImageBean> {
    override fun fail(message: String?) {
        ToastUtils.showToast(message)
        updatePic.status = 2
        updatePic.progress = 100
        updatePic.imgStatus = 3
        callback.onFail(updatePic)
    }

    override fun success(data: QuickImageBean?) {
        // Deletion is launched in the owner's lifecycleScope, so it runs asynchronously and is
        // cancelled if that lifecycle is destroyed. The callback does not wait for it.
        if (updatePic.isNewCameraPic){
            lifecycleOwner.lifecycleScope.launch {
                //删除文件
                Utils.deleteFile(updatePic.imagePath)
            }
        }
        //返回的图片id
        updatePic.id = data?.imgId.toString()
        // If imgId is null, toString yields the text "null", so both ids are still set.
        updatePic.imgId = data?.imgId.toString()
        updatePic.status = 1
        updatePic.progress = 100
        // imgStatus 4 is used only for a non-null duplicated result; everything else, including a
        // null response, gets 5.
        if (data != null && data.isDuplicated) updatePic.imgStatus = 4
        else updatePic.imgStatus = 5
        callback.onSuccess(updatePic)
    }

    override fun subDis(d: Disposable?) {

    }

}
