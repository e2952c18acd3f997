/*
 * A view model holds the form state for a serious adverse event (SAE) report submission: time,
 * report types, submission method and uploaded file ids. It exposes that state and its messages as
 * read-only LiveData. The screen fills it through the setters and setFileIds, then calls submit.
 * submit checks the form, builds a request and posts it through ApiProvider. It reports the
 * outcome either as a message or by setting submitSuccess.
 */
package com.lordator.red.trail.ui.ae.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import apiclient.ApiProvider
import com.lordator.red.trail.mvvm.base.BaseViewModel
import com.lordator.red.trail.ui.ae.model.CreateSaeReportRequest
import com.lordator.red.trail.ui.ae.model.SaeReportType
import com.lordator.red.trail.ui.ae.model.SaeSubmissionMethod
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import kotlinx.coroutines.launch

class SaeReportViewModel : BaseViewModel() {
    private val timeData = MutableLiveData<String>()
    val time: LiveData<String> = timeData

    private val reportTypesData = MutableLiveData<List<SaeReportType>>()
    val reportTypes: LiveData<List<SaeReportType>> = reportTypesData

    private val submissionMethodData = MutableLiveData<SaeSubmissionMethod>()
    val submissionMethod: LiveData<SaeSubmissionMethod> = submissionMethodData

    private val hintData = MutableLiveData<String>()
    val hint: LiveData<String> = hintData

    private val agreedData = MutableLiveData<Boolean>(false)
    val agreed: LiveData<Boolean> = agreedData

    private val messageData = MutableLiveData<String>()
    val message: LiveData<String> = messageData

    private val submitSuccessData = MutableLiveData<Boolean>()
    val submitSuccess: LiveData<Boolean> = submitSuccessData

    /**
     * These hold file ids in plain fields rather than LiveData, so only setFileIds changes them
     * and observers are not notified.
     */
    private var submissionFiles: List<String> = emptyList()
    private var voucherFiles: List<String> = emptyList()




    /**
     * Both lists are replaced together. Passing an empty list makes the matching check in
     * validateSubmit and validateUploaded fail.
     */
    fun setFileIds(submissionFileIds: List<String>, voucherFileIds: List<String>) {
        submissionFiles = submissionFileIds
        voucherFiles = voucherFileIds
    }

    fun showMessage(message: String) {
        messageData.value = message
    }



    /**
     * The whole method runs on viewModelScope, whose main dispatcher lets the LiveData values be
     * set directly.
     */
    fun submit(aeId : String,projectId : String,patientId : String){
        viewModelScope.launch {
            if (!validateSubmit()) return@launch
            // Loading is switched on only after validation passes. The finally block below clears
            // it on every path, including the early return inside try.
            setLoading(true)
            try {
                // This moves the method into a non-null local, so the comparisons below need no
                // null handling.
                val submissionMethod = submissionMethodData.value ?: run {
                    showMessage("请选择递交方式")
                    return@launch
                }

                // The voucher files go to a different field depending on the submission method
                val request = CreateSaeReportRequest(
                    submission_time = timeData.value ?: "",
                    report_type = reportTypesData.value?.joinToString(",") { it.code.toString() } ?: "",
                    submission_file = submissionFiles.joinToString(","),
                    submission_method = submissionMethod.code.toString(),
                    voucher_file = if (submissionMethod == SaeSubmissionMethod.HOSPITAL_SYSTEM) {
                        // For example, HOSPITAL_SYSTEM with voucher ids ["a","b"] gives
                        // voucher_file "a,b" and receipt_file null. Any method other than these
                        // two leaves both fields null.
                        voucherFiles.joinToString(",")
                    } else null,
                    receipt_file = if (submissionMethod == SaeSubmissionMethod.OFFLINE_PAPER) {
                        voucherFiles.joinToString(",")
                    } else null,
                    projectId = projectId,
                    patient_Id = patientId,
                    userId = Constants.UserCommon.userInfo?.userId ?: "",
                    ae_Id = aeId
                )

                val response = ApiProvider.getApiService().createSaeReport(request)
                // Only response code 1 counts as success. Any other code shows the server message,
                // or a fallback text when that message is null.
                if (response.code == 1) {
                    submitSuccessData.value = true
                    ToastUtils.showToast("SAE报告提交成功")
                } else {
                    showMessage("SAE报告提交失败: ${response.message ?: "未知错误"}")
                }
            } catch (e: Exception) {
                // Any exception from building or sending the request ends here as a message
                // instead of failing the coroutine.
                showMessage("提交过程中发生异常: ${e.message}")
            } finally {
                setLoading(false)
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one prompt at a
     * time.
     */
    private fun validateSubmit(): Boolean {
        if (timeData.value.isNullOrEmpty()) {
            showMessage("请选择递交时间")
            return false
        }
        if (reportTypesData.value.isNullOrEmpty()) {
            showMessage("请选择报告类型")
            return false
        }
        if (submissionMethodData.value == null) {
            showMessage("请选择递交方式")
            return false
        }
        if (submissionFiles.isEmpty()) {
            showMessage("递交文件（带签字）未上传")
            return false
        }
        if (voucherFiles.isEmpty()) {
            showMessage("${getVoucherTitle()}未上传")
            return false
        }
        return true
    }

    /**
     * Unlike validateSubmit, this checks only the uploaded files and ignores time, types and
     * method.
     */
    fun validateUploaded(): Boolean {
        if (submissionFiles.isEmpty()) {
            showMessage("递交文件尚未上传完成")
            return false
        }
        if (voucherFiles.isEmpty()) {
            showMessage("${getVoucherTitle()}尚未上传完成")
            return false
        }
        return true
    }

    /**
     * This also nulls the message, so an observer does not show the same text again.
     */
    override fun clearError() {
        super.clearError()
        messageData.value = null
    }

    /**
     * The label follows the current method. When no method is set, the generic label is used, and
     * validateSubmit's message also uses this label.
     */
    fun getVoucherTitle() = when (submissionMethodData.value) {
        SaeSubmissionMethod.HOSPITAL_SYSTEM -> "递交成功凭证"
        SaeSubmissionMethod.OFFLINE_PAPER -> "递交回执"
        else -> "凭证文件"
    }

    fun getVoucherHint() = when (submissionMethodData.value) {
        SaeSubmissionMethod.HOSPITAL_SYSTEM -> "（可以是医院系统伦理的截图）"
        SaeSubmissionMethod.OFFLINE_PAPER -> "（回执照片或扫描件）"
        else -> "（请上传相关文件）"
    }

    /**
     * This replaces the whole selection. An empty list fails validation just as an unset one does.
     */
    fun setReportTypes(types: List<SaeReportType>) {
        reportTypesData.value = types
    }

    fun setSubmissionMethod(method: SaeSubmissionMethod) {
        submissionMethodData.value = method
    }

    fun setTime(time: String) {
        timeData.value = time
    }

}
