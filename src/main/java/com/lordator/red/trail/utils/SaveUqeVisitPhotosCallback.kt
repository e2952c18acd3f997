/*
 * Applies a visit photo upload reply to the shared UpdatePic in the same way as the module
 * variant, but stores the nullable imgId directly and leaves imgsBean untouched. Failure sets
 * status 2, imgStatus 3 and progress 100.
 */
package com.lordator.red.trail.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.callback.UpdatePicCallback
import app.callback2.ResponseCallback
import com.lordator.red.trail.bean.UploadData
import com.lordator.red.trail.bean.parse.UpdatePic
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch

class SaveUqeVisitPhotosCallback(
    private val updatePic: UpdatePic,
    private val callback: UpdatePicCallback,
    private val lifecycleOwner: LifecycleOwner
) : ResponseCallback<UploadData>  {
    override fun subDis(d: Disposable?) {

    }

    override fun success(data: UploadData?) {
        updatePic.status = 1
        updatePic.imgStatus = 2
        updatePic.progress = 100
        updatePic.imgId = data?.imgId
        updatePic.id = data?.imgId
        // The listener is notified before the camera file deletion is launched, so the file may
        // still exist when onSuccess runs.
        callback.onSuccess(updatePic)
        // 删除image
        if (updatePic.isNewCameraPic) {
            lifecycleOwner.lifecycleScope.launch { Utils.deleteFile(updatePic.imagePath) }
        }

    }

    override fun fail(message: String?) {
        ToastUtils.showToast(message)
        updatePic.status = 2
        updatePic.progress = 100
        updatePic.imgStatus = 3
        callback.onFail(updatePic)
    }
}
