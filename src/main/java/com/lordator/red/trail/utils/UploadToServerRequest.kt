/*
 * Reports an edited image to the server: it builds a parameter map and passes the
 * saveGraffitiedImg request to PatientMode.loadBase, with UploadToServerCallback taking the
 * result.
 */
package com.lordator.red.trail.utils

import app.zenvira.BaseQuestionIntent
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.bean.parse.UpdatePic

/**
 * A null receiver still sends the request, with dataId, moduleId, patientId and visitId set to
 * null.
 */
internal fun BaseQuestionIntent?.uploadToServerRequest(updatePic: UpdatePic, imageUrl: String) {
    PatientMode.getInstance().loadBase(
        ApiClientHolder.getApiService().saveGraffitiedImg(
            mutableMapOf(
                "dataId" to this?.dataId,
                "moduleId" to this?.moduleId,
                "patientId" to this?.patientId,
                "visitId" to this?.visitId,
                "projectId" to Constants.UserCommon.getProjectBean()?.id,
                "userId" to Constants.UserCommon.getUserInfo()?.userId,
                "oldImgUrl" to updatePic.oldUrl,
                "newImgUrl" to imageUrl
            )
        ),
        UploadToServerCallback()
    )
}
