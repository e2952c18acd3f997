/*
 * Handles the server's reply to a UQE upload of one ImgItem. On failure it marks the item with
 * status 3. On success it fills missing prescreen ids from the reply and copies the first returned
 * image onto the item. It then sets status 2, or 4 when isExist is true, and deletes a newly taken
 * camera file.
 */
package com.lordator.red.trail.utils

import app.callback.ImgItemCallback
import app.callback2.ResponseCallback
import app.prescreen.PrescreenRepository
import com.lordator.red.trail.bean.AddNewPrescreenImg
import com.lordator.red.trail.bean.ImgItem
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UploadUQEFileCallback(
    private val updatePic: ImgItem?,
    private val uploadCallback: ImgItemCallback?,
    private val uploadScope: CoroutineScope
) : ResponseCallback<AddNewPrescreenImg> {
    /**
     * The Disposable is ignored, so this callback cannot cancel the request.
     */
    override fun subDis(d: Disposable?) {
    }

    override fun fail(message: String?) {
        L.e("UploadUtils", "UQE模式上传失败：$message")
        ToastUtils.showToast(message)
        updatePic?.apply {
            // Progress is set to 100 so that the item reads as finished even though it failed.
            imgStatus = 3
            progress = 100
        }
        uploadCallback?.onFail(updatePic)
    }

    override fun success(data: AddNewPrescreenImg?) {
        data?.let {
            PrescreenRepository.getInstance().fillMissing(
                it.dataId,
                it.visitId,
                it.moduleId,
                it.patientId,
                it.patientName,
                it.reserveNumber,
            )
        }
        data?.imageList?.let { upImages ->
            if (upImages.isNotEmpty()) {
                // Only the first returned image is used, and a null URL or id becomes an empty
                // string. A null or empty list leaves the item unchanged, but onSuccess below
                // still fires.
                updatePic?.imgUrl = upImages[0].imgUrl ?: ""
                updatePic?.imgId = upImages[0].imgId ?: ""
                // 检查是否为重复图片
                if (data.isExist == true) {
                    updatePic?.imgStatus = 4 // 重复图片状态码
                    L.d("UploadUtils", "UQE模式上传成功（重复图片）：imgId=" + upImages[0].imgId)
                } else {
                    updatePic?.imgStatus = 2
                    L.d("UploadUtils", "UQE模式上传成功：imgId=${upImages[0].imgId}, imgUrl=${upImages[0].imgUrl}")
                }
                updatePic?.progress = 100
            }
        }
        
        // 上传成功后删除拍摄的图片文件
        if (updatePic?.isNewCameraPic == true) {
            // The deletion runs in uploadScope without being awaited, so onSuccess may fire before
            // the file is gone.
            uploadScope.launch {
                Utils.deleteFile(updatePic.imagePath)
            }
        }
        
        uploadCallback?.onSuccess(updatePic)
    }
}
