package com.lordator.red.trail.ui.main.fragment

import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.zenvira.AppPreferences
import com.lordator.red.trail.bean.task.TaskResultBean
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.RoleUtils

/**
 * Pending tasks looked up after a patient is picked on the CRC home. The task list route takes
 * no patient, so the caller matches the reply to the patient it asked for.
 */
class CrcPendingTasks {

    fun fetchPatientTasks(patientId: String, callback: ResponseCallback<TaskResultBean>) {
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getTaskList(
                Constants.UserCommon.projectBean?.id,
                Constants.UserCommon.userInfo?.userId,
                RoleUtils.getRoleName(),
                AppPreferences.getHospitalId() ?: ""
            ),
            callback
        )
    }
}
