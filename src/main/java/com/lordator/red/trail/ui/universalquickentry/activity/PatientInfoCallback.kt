/*
 * Handles the reply to a subject info request made from UQEMultiVisitProcessActivity. On success
 * it closes the loading and confirm dialogs, stores the patient name in the prescreen repository
 * and sets the header title. On failure it closes the loading dialog and shows the message as a
 * toast. The request's disposable is handed to the activity's addDisposables.
 */
package com.lordator.red.trail.ui.universalquickentry.activity

import app.callback2.ResponseCallback

import app.prescreen.PrescreenRepository
import app.prescreen.getPrescreenData

import com.lordator.red.trail.bean.PatientBaseData
import com.lordator.red.trail.utils.ToastUtils

import io.reactivex.disposables.Disposable

/**
 * 受试者信息回调
 */
class PatientInfoCallback(private val activity: UQEMultiVisitProcessActivity) :
    ResponseCallback<PatientBaseData> {
    override fun success(t: PatientBaseData?) {
        activity.dismissDialogLoad()
        activity.confirmDialog?.dismiss()
        // The name is stored even for a null reply, as an empty string, and it replaces any
        // earlier name.
        PrescreenRepository.getInstance()
            .setData(getPrescreenData().copy(patientName = t?.patientName.orEmpty()))

        t?.run {
            // The title is left as it is when t is null. If all three fields are empty the title
            // is "新增受试者". Otherwise the full name wins over the short name. With no names at all
            // it falls back to the activity's toggleMode name, so names empty, reserveNumber "12"
            // and no toggle name gives "12".
            activity.headBinding.tvTitle.text =
                arrayOf(patientName, patientNameShort, reserveNumber).all { it.isNullOrEmpty() }
                    .let { allNull ->
                        when {
                            allNull -> "新增受试者"
                            patientName.isNullOrEmpty()
                                .not() -> "$patientName $reserveNumber"

                            patientNameShort.isNullOrEmpty()
                                .not() -> "$patientNameShort $reserveNumber"

                            else -> {
                                val togglePatientName = activity.toggleMode?.patientName
                                val number = reserveNumber ?: ""
                                if (togglePatientName.isNullOrEmpty()) number else "$togglePatientName $number"
                            }
                        }
                    }
        }
    }

    override fun fail(message: String?) {
        activity.dismissDialogLoad()
        ToastUtils.showToast(message)
    }

    override fun subDis(disposable: Disposable?) {
        activity.addDisposables(disposable)
    }
}
