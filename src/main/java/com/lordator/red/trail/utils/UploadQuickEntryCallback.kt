/*
 * Handles the server response for a quick-entry image upload. On success it feeds the response to
 * updateFromUploadResponse and copies the first returned image's URL and id into updatePic. It
 * then marks updatePic done and deletes a newly taken camera file. On failure it shows the message
 * as a toast and marks updatePic failed. Either way, uploadCallback is notified last.
 */
package com.lordator.red.trail.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.callback.ImgItemCallback
import app.callback2.ResponseCallback
import app.prescreen.updateFromUploadResponse
import com.lordator.red.trail.bean.AddNewPrescreenImg
import com.lordator.red.trail.bean.ImgItem
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch

class UploadQuickEntryCallback(
    private val updatePic: ImgItem?,
    private val uploadCallback: ImgItemCallback?,
    private val lifecycleOwner: LifecycleOwner
) : ResponseCallback<AddNewPrescreenImg> {
    /**
     * The Disposable is dropped, so nothing here can cancel the request.
     */
    override fun subDis(d: Disposable?) { }

    override fun success(data: AddNewPrescreenImg?) {
        updateFromUploadResponse(data)
        val list = data?.imageList
        // Only the first entry is read. With a null or empty list, updatePic keeps its old values,
        // but onSuccess is still called.
        if (!list.isNullOrEmpty()) {
            updatePic?.apply {
                imgUrl = list[0].imgUrl.orEmpty()
                imgId = list[0].imgId.orEmpty()
                // Here imgStatus 2 marks success, while fail() uses 3.
                imgStatus = 2
                progress = 100
            }
            L.d("TestUploadImage", "path:${list[0].imgUrl}")
        }
        // The local camera file is no longer needed once uploaded
        if (updatePic?.isNewCameraPic == true) {
            lifecycleOwner.lifecycleScope.launch {
                Utils.deleteFile(updatePic.imagePath)
            }
        }
        uploadCallback?.onSuccess(updatePic)
    }

    override fun fail(message: String?) {
        ToastUtils.showToast(message)
        updatePic?.apply {
            imgStatus = 3
            progress = 100
        }
        uploadCallback?.onFail(updatePic)
    }
}
