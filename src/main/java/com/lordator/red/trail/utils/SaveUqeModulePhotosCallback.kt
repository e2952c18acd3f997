/*
 * Applies a module photo upload reply to the shared UpdatePic and then passes it to the
 * UpdatePicCallback. Success copies the image id into id and imgId, sets status 1, imgStatus 2 and
 * progress 100, and rebuilds imgsBean from the reply. Failure shows the message and sets status 2
 * and imgStatus 3. Only success deletes a camera-captured local file.
 */
package com.lordator.red.trail.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.callback.UpdatePicCallback
import app.callback2.ResponseCallback
import com.lordator.red.trail.bean.AddImgResult
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.visit.ImagesDataBean
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch

class SaveUqeModulePhotosCallback(
    private val updatePic: UpdatePic,
    private val callback: UpdatePicCallback,
    private val lifecycleOwner: LifecycleOwner
) : ResponseCallback<AddImgResult>  {
    override fun subDis(d: Disposable?) {

    }

    override fun success(data: AddImgResult?) {
        // With a null reply, toString on the null id gives the text "null", not a null value.
        updatePic.id = data?.imgId.toString()
        updatePic.imgId = data?.imgId.toString()
        updatePic.status = 1
        updatePic.imgStatus = 2
        updatePic.progress = 100
        if (updatePic.imgsBean == null) {
            updatePic.imgsBean =
                ImagesDataBean()
        }
        val imgBean = updatePic.imgsBean ?: ImagesDataBean()
        // copy keeps the bean's other fields, and any approval values missing from the reply fall
        // back to 0 or an empty string.
        updatePic.imgsBean = imgBean.copy(
            imgId = data?.imgId,
            img_Url = "",
            approve_Type = data?.approveType ?: 0,
            approveStatus = data?.approveStatus ?: 0,
            approveTypeStr = data?.approveTypeStr ?: "",
            remark = data?.remark,
            moduleName = data?.moduleName,
            patient_Id = data?.patientId
        )

        // 删除image
        if (updatePic.isNewCameraPic) {
            lifecycleOwner.lifecycleScope.launch { Utils.deleteFile(updatePic.imagePath) }
        }
        callback.onSuccess(updatePic)
    }

    override fun fail( message: String?) {
        ToastUtils.showToast(message)
        updatePic.status = 2
        updatePic.progress = 100
        updatePic.imgStatus = 3
        callback.onFail(updatePic)
    }
}
