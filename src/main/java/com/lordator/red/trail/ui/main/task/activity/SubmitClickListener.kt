/*
 * Gathers the agreement progress form from TaskCTMSAgreementProgressActivity into a key-value map
 * after a throttled click and passes it to callSaveJsonData. agreementStatus drives several
 * values. Status 11 sends the seal files, contractStatus 2 and the payment list, and every other
 * status sends the protocol files with contractStatus 1. The first submission date is sent only
 * for status 5.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.view.View
import android.widget.Checkable
import app.callback2.ViewClickUtils
import com.google.gson.Gson
import kotlin.collections.mutableMapOf

class SubmitClickListener(
    private val target: View,
    private val throttleMillis: Long,
    private val activity: TaskCTMSAgreementProgressActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val curTime = System.currentTimeMillis()
        if (curTime - ViewClickUtils.getLastClickTime(target) > throttleMillis || target is Checkable) {
            ViewClickUtils.setLastClickTime(target, curTime)

            // Chooses whose files are serialized into agreementFile: sealFileAdapter for status
            // 11, protocolFileAdapter otherwise.
            val submitSign = if (activity.agreementStatus == 11) {
                activity.sealFileAdapter
            } else {
                activity.protocolFileAdapter
            }
            val map = mutableMapOf<String, Any?>(
                "taskId" to activity.taskId,
                "customId" to activity.customId,
                "projectId" to activity.projectId,
                "hospitalId" to activity.hospitalId,
                "questionId" to activity.questionId,
                "isPmReview" to activity.revisionBinding?.rbState2?.isChecked,
                "agreementFileId" to activity.agreementFileId,
                "agreementFile" to Gson().toJson(activity.callToCommitFiles(submitSign)),
                "reply" to activity.questionBinding?.etExplain?.text.toString(),
                "contractStatus" to if (activity.agreementStatus != 11) 1 else 2,
                "firstSubmissionDate" to if (activity.agreementStatus == 5) activity.revisionBinding?.tvFirstCommitDate?.text.toString() else null,
                "progressDes" to activity.revisionBinding?.etDescribe?.text.toString(),
                "agreementNumber" to activity.binding.thirdContainer.etPeopleCount?.text.toString()
                    .toIntOrNull(),
                "agreementAmount" to activity.binding.thirdContainer.etMoney?.text.toString()
                    .toDoubleOrNull(),
                "dateSigning" to activity.binding.thirdContainer.tvSignDate?.text.toString(),
                "effectiveDate" to activity.binding.thirdContainer.tvEffectDate?.text.toString(),
                "accountType" to activity.binding.thirdContainer.tvPayAccount?.tag.toString(),
                "accountTypeName" to activity.binding.thirdContainer.tvPayAccount?.text.toString(),
                "paymentInfos" to if (activity.agreementStatus == 11) mutableMapOf<String, Any?>("paymentList" to activity.callGetPaymentDtos()) else null
            )
            // agreementFile is already a JSON string from Gson, so it is held in the map as text,
            // not as a nested object.
            activity.callSaveJsonData(map)
        }
    }
}
