/*
 * Applies the server reply for a case file upload to the shared, possibly null UpdatePic and
 * forwards it to the listener. A non-null reply sets the stored URL, id, date and module. It sets
 * status 4 when the server reports the image already exists, or 2 otherwise. Failure shows the
 * message and sets status 3.
 */
package com.lordator.red.trail.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.callback.UpdatePicCallback
import app.callback2.ResponseCallback
import com.lordator.red.trail.bean.SaveCastImgDto
import com.lordator.red.trail.bean.parse.UpdatePic
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch

class UploadCaseFileToServerCallback(
    private val updatePic: UpdatePic?,
    private val uploadCallback: UpdatePicCallback?,
    private val lifecycleOwner: LifecycleOwner
) : ResponseCallback<SaveCastImgDto>  {
    override fun subDis(d: Disposable?) {

    }

    override fun success(data: SaveCastImgDto?) {
        // A null reply leaves every field unchanged, yet it still counts as success below.
        if (data !=null) {
            updatePic?.url = data.imgUrl
            updatePic?.value = data.imgUrl
            if (data.isExist) {
                updatePic?.status = 4
            } else {
                updatePic?.status = 2
            }
            updatePic?.progress = 100
            updatePic?.id = data.imgId
            updatePic?.isSaveIng = true
            updatePic?.imgDate = data.imgDate ?: ""
            updatePic?.imgModule = data.imgModule ?: ""
            L.d("TestUploadImage","path:" + data.imgUrl)
        }
        // 删除image
        if (updatePic?.isNewCameraPic == true) {
            lifecycleOwner.lifecycleScope.launch { Utils.deleteFile(updatePic.imagePath) }
        }
        uploadCallback?.onSuccess(updatePic)
    }

    override fun fail(message: String?) {
        ToastUtils.showToast(message)
        updatePic?.status = 3
        updatePic?.progress = 100
        uploadCallback?.onFail(updatePic)
    }
}
