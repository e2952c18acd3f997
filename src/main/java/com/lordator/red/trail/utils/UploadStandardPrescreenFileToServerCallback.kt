/*
 * Handles the server's reply to adding a prescreen image and sets the shared ImgItem's final
 * state. Failure shows the message, sets imgStatus 3 and reports onFail. Success applies the
 * response, copies the first returned image's url and id, sets imgStatus 2, removes a temporary
 * camera file and reports onSuccess.
 */
package com.lordator.red.trail.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.callback.ImgItemCallback
import app.callback2.ResponseCallback
import app.prescreen.updateFromUploadResponse
import com.lordator.red.trail.bean.AddNewPrescreenImg
import com.lordator.red.trail.bean.ImgItem
import kotlinx.coroutines.launch
import io.reactivex.disposables.Disposable

/**
 * 上传标准预筛文件到服务器的回调
 *
 */
class UploadStandardPrescreenFileToServerCallback(
    private val updatePic: ImgItem?,
    private val uploadCallback: ImgItemCallback?,
    private val lifecycleOwner: LifecycleOwner,
) : ResponseCallback<AddNewPrescreenImg> {
    /**
     * The Disposable is ignored, so nothing here can cancel the request.
     */
    override fun subDis(d: Disposable?) = Unit

    override fun fail(message: String?) {
        ToastUtils.showToast(message)
        updatePic?.imgStatus = 3
        updatePic?.progress = 100
        uploadCallback?.onFail(updatePic)
    }

    override fun success(data: AddNewPrescreenImg?) {
        updateFromUploadResponse(data)

        // Only the first entry of a non-empty list is used, and null url or id fields become empty
        // strings.
        data?.imageList?.takeIf { !it.isNullOrEmpty() }?.apply imageList@{
            updatePic?.apply {
                this.imgUrl = this@imageList[0].imgUrl ?: ""
                this.imgId = this@imageList[0].imgId ?: ""
                this.imgStatus = 2
                this.progress = 100
            }
            L.d("TestUploadImage", "path:" + this[0].imgUrl)
        }

        // The deletion is launched and not awaited, so onSuccess below can fire before the file is
        // gone.
        if (updatePic?.isNewCameraPic == true) {
            lifecycleOwner.lifecycleScope.launch {
                //删除临时保存的文件
                Utils.deleteFile(updatePic.imagePath)
            }
        }

        uploadCallback?.onSuccess(updatePic)
    }
}
