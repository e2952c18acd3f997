/*
 * On dialog confirm, sends deleteImgsByMap for the photo at position - 1 with isCascade false, the
 * current userId and the first role id, and routes the reply to DeletePhotoCallback; cancel does
 * nothing.
 */
package com.lordator.red.trail.ui.submit.activity

import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.ui.parse.weight.ChPhotoView
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants

class DeletePhotoConfirmListener(private val view: ChPhotoView, private val position: Int) : CommonDialog.ConfirmListener {
    override fun onCancel() {
    }

    override fun onConfirm() {
        val picture = view.getPhotoList()[position - 1]
        val params = mutableMapOf<String, Any?>()
        params["imgUrl"] = picture.url
        params["imgId"] = picture.id
        params["isCascade"] = false

        val userInfo = Constants.UserCommon.userInfo
        params["userId"] = userInfo?.userId

        val projectBean = Constants.UserCommon.projectBean
        // With no project, no roles or an empty role list, roleId is null and goes into the map as
        // null.
        val roleId = projectBean?.roleList?.getOrNull(0)?.id
        params["roleId"] = roleId
        ApiClientHolder.getInstance().request(PatientMode.getApiService().deleteImgsByMap(params), DeletePhotoCallback(view, position))
    }
}
