/*
 * Handles the server reply for a saved quick photo. On success it sets the returned ids, status 1,
 * progress 100 and imgStatus 4 or 5, deletes the local file of a new camera picture, and calls
 * onSuccess. It then requests picture recognition for results not flagged as duplicates, passing
 * the new image id, the adapter and the shared map. On failure it applies the failure values and
 * calls onFail.
 */
package com.lordator.red.trail.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.callback.UpdatePicCallback
import app.callback2.ResponseCallback
import com.lordator.red.trail.bean.QuickImageBean
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch

/**
 * @description 上传OSS成功和服务器回调
 *              获取图片识别结果回调
 */
class SavePatientQuickPhotoCallback(private val updatePic: UpdatePic,
                                    private val callback: UpdatePicCallback,
                                    private val lifecycleOwner: LifecycleOwner,
                                    private val mAdapter: BaseRecAdapter<UpdatePic>?,
                                    private val map: MutableMap<String, Any?>) : ResponseCallback<QuickImageBean> {
    override fun fail(message: String?) {
        ToastUtils.showToast(message)
        updatePic.status = 2
        updatePic.progress = 100
        updatePic.imgStatus = 3
        callback.onFail(updatePic)
    }

    override fun success(data: QuickImageBean?) {
        if (updatePic.isNewCameraPic){
            // Deletion runs in the lifecycle scope alongside the rest of success; it is not
            // awaited.
            lifecycleOwner.lifecycleScope.launch {
                //删除文件
                Utils.deleteFile(updatePic.imagePath)
            }
        }
        //返回的图片id
        updatePic.id = data?.imgId.toString()
        updatePic.imgId = data?.imgId.toString()
        updatePic.status = 1
        updatePic.progress = 100
        // A duplicated result gets imgStatus 4 and no recognition. A null or non-duplicated result
        // gets 5 and triggers recognition below.
        if (data != null && data.isDuplicated) updatePic.imgStatus = 4
        else updatePic.imgStatus = 5
        // onSuccess is called before recognition is launched, so the caller sees imgStatus 5
        // first.
        callback.onSuccess(updatePic)
        // This condition mirrors the imgStatus choice above. A null response also triggers
        // recognition, and updatePic.id is then the text "null".
        if (data == null || !data.isDuplicated) lifecycleOwner.lifecycleScope.launch {
            UploadUtils.getVisitPictureRecognizeResult(updatePic.id, updatePic, mAdapter, map)
        }

    }

    override fun subDis(d: Disposable?) {

    }

}
