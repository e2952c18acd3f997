/*
 * Handles the server's reply to an early-screen image upload and updates the image item before
 * notifying the caller. On success, it copies the first returned image's URL and ID onto the item,
 * using an empty string for either when it is missing. It then sets status 2 and progress 100,
 * deletes the local file of a new camera picture in the background, and calls onSuccess. On
 * failure, it shows a toast, sets status 3 and progress 100, and calls onFail.
 */
package com.lordator.red.trail.utils

import app.callback.ImgItemCallback
import app.callback2.ResponseCallback
import app.prescreen.updateFromUploadResponse
import com.lordator.red.trail.bean.AddNewPrescreenImg
import com.lordator.red.trail.bean.ImgItem
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 早筛模式专用的上传ResponseCallback
 * 适用于早筛模式的图片上传
 */
class UploadEarlyScreenFileCallback(
    private val updatePic: ImgItem?,
    private val uploadCallback: ImgItemCallback?,
    private val uploadScope: CoroutineScope
) : ResponseCallback<AddNewPrescreenImg> {

    override fun success(picOrPeopleUrl: AddNewPrescreenImg?) {
        updateFromUploadResponse(picOrPeopleUrl)

        // If the response or its image list is null or empty, the item keeps its earlier fields,
        // but onSuccess is still called.
        picOrPeopleUrl?.imageList?.let { imageList ->
            if (imageList.isNotEmpty()) {
                updatePic?.imgUrl = if (imageList[0].imgUrl.isNullOrEmpty())
                    ""
                else
                    imageList[0].imgUrl!!

                updatePic?.imgId = if (imageList[0].imgId.isNullOrEmpty())
                    ""
                else
                    imageList[0].imgId!!

                updatePic?.imgStatus = 2
                updatePic?.progress = 100

                L.d("UploadUtils", "早筛模式上传成功：imgId=${imageList[0].imgId}, imgUrl=${imageList[0].imgUrl}")
            }
        }

        // 上传成功后删除本地文件
        if (updatePic!=null && updatePic.isNewCameraPic){
            // Deletion is launched in the upload scope, so onSuccess can run before the file is
            // removed.
            uploadScope.launch {
                Utils.deleteFile(updatePic.imagePath)
            }
        }

        uploadCallback?.onSuccess(updatePic)
    }

    override fun fail(errMessage: String?) {
        L.e("UploadUtils", "早筛模式上传失败：$errMessage")
        ToastUtils.showToast(errMessage)
        updatePic?.imgStatus = 3
        updatePic?.progress = 100
        uploadCallback?.onFail(updatePic)
    }

    override fun subDis(dis: Disposable?) {
    }
}
