/*
 * Success handler for the OSS step of a two-stage upload. It stores the OSS URL on updatePic, puts
 * it into params as a one-element ImgUrlList, then sends everything to the server through the
 * quick-entry or standard prescreen path.
 */
package com.lordator.red.trail.utils

import androidx.lifecycle.LifecycleOwner
import app.callback.ImgItemCallback
import com.lordator.red.trail.bean.ImgItem

class UploadStandardSuccessCallback(
    private val updatePic: ImgItem,
    private val isQuickEntry: Boolean,
    private val params: MutableMap<String, Any?>,
    private val uploadCallback: ImgItemCallback?,
    private val lifecycleOwner: LifecycleOwner
) : (String) -> Unit {
    override fun invoke(ossUrl: String) {
        updatePic.imgUrl = ossUrl
        // This overwrites any earlier ImgUrlList in the shared map, so each call submits only this
        // one URL.
        params["ImgUrlList"] = mutableListOf(ossUrl)
        // isQuickEntry is fixed at construction and only selects the endpoint. Both branches pass
        // identical arguments.
        if (isQuickEntry) {
            UploadUtils.uploadQuickEntryFileToServer(
                ossUrl = ossUrl,
                params = params,
                updatePic = updatePic,
                uploadCallback = uploadCallback,
                lifecycleOwner = lifecycleOwner
            )
        } else {
            UploadUtils.uploadStandardPrescreenFileToServer(
                ossUrl = ossUrl,
                params = params,
                updatePic = updatePic,
                uploadCallback = uploadCallback,
                lifecycleOwner = lifecycleOwner
            )
        }
    }
}
