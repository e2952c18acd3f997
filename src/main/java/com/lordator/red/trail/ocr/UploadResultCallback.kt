/*
 * Handles the album request for one file. On success it records status 1 with the returned imgUrl,
 * which is null if no data came back, and deletes the local file. On failure it records status 2
 * and shows the message as a toast. The disposable is ignored.
 */
package com.lordator.red.trail.ocr

import app.callback2.ResponseCallback
import com.lordator.red.trail.bean.UploadData
import com.lordator.red.trail.utils.ToastUtils
import io.reactivex.disposables.Disposable
import java.io.File

internal class UploadResultCallback(
    private val activity: NewCameraXActivity,
    private val file: File
) : ResponseCallback<UploadData> {
    override fun success(data: UploadData?) {
        activity.updatePicStatus(1, data?.imgUrl, file.path)
        file.delete()
    }

    override fun fail(message: String?) {
        activity.updatePicStatus(2, null, file.path)
        ToastUtils.showToast(message)
    }

    override fun subDis(d: Disposable?) {}
}
