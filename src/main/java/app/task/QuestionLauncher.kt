/*
 * Builds a QuestionMode from one NewPatientMode and passes it to AfterSubmissionNavigator. Status
 * 15 reads one set of source fields, and every other status reads differently named ones. Null
 * module, visit and data IDs become empty strings, while mongoId, patientName, patientNumber and
 * moduleStatus are copied unchanged.
 */
package app.task

import android.content.Context
import com.lordator.red.trail.bean.task.NewPatientMode
import com.lordator.red.trail.bean.task.QuestionMode
import app.submit.AfterSubmissionNavigator

/**
 * 组装 [QuestionMode] 并交给 [AfterSubmissionNavigator] 跳转。
 */
object QuestionLauncher {

    /**
     * 按任务类型（status == 15 与其它）从 [NewPatientMode] 填充 [QuestionMode]，
     * 再委托给 [AfterSubmissionNavigator.startAfterSubmission]。
     */
    fun launchQuestion(context: Context, status: Int, item: NewPatientMode) {
        val mode = QuestionMode()
        // For status 15, dataId comes from item.dataId and columnDataId stays unset.
        if (status == 15) {
            mode.moduleId = item.moduleId ?: ""
            mode.visitId = item.visitId ?: ""
            mode.visitName = item.visitName ?: ""
            mode.moduleName = item.moduleName ?: ""
            mode.dataId = item.dataId ?: ""
            mode.patientId =item.patientId ?: ""
            mode.mongoId =item.mongoId
            mode.patientName=item.patientName
            mode.patientNumber=item.patientNumber
            mode.moduleStatus = item.moduleStatus
        } else {
            // For other statuses, the uppercase-ID fields are read, dataId comes from
            // dataStatusInfoID, and columnDataId is filled from skipDataId.
            mode.moduleId = item.moduleID ?: ""//常规大写 ModuleId
            mode.visitId = item.visitID ?: ""//常规大写 VisitId
            mode.visitName = item.visitName ?: ""
            mode.moduleName = item.moduleName ?: ""
            mode.dataId = item.dataStatusInfoID ?: ""
            mode.patientId =item.patientId ?: ""
            mode.mongoId =item.mongoId
            mode.patientName=item.patientName
            mode.patientNumber=item.patientNumber
            mode.moduleStatus = item.moduleStatus
            mode.columnDataId = item.skipDataId
        }
        // The fourth argument is true for any activeName except exactly "edit", including a null
        // activeName.
        AfterSubmissionNavigator.startAfterSubmission(
            context,
            mode,
            item.activeName,
            item.activeName != "edit",
            0,
            0
        )
    }
}
