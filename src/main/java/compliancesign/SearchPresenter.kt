/*
 * Keeps at most one start-signature dialog at a time in dialog. onPatientSelected builds the
 * dialog from the patient row: its get-code button calls sendCode, and its start button checks the
 * fields and calls startSign. startSign posts the request through PatientMode.loadBase and, on
 * success, closes the dialog and calls refresh. All Disposables go to the host through
 * addDisposable, and showLoading is paired with dismissDialogs in both outcomes of startSign.
 */
package compliancesign

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import com.lordator.red.trail.bean.home.ComplianceSignResult
import com.lordator.red.trail.bean.home.HomePatientBean
import com.lordator.red.trail.bean.home.StartComplianceSignRequest
import com.lordator.red.trail.databinding.DialogComplianceSignBinding
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import io.reactivex.disposables.Disposable

/**
 * 发起合规签名（电子知情）：患者列表与患者搜索里点“发起签名”后，填写签名人、手机号与验证码，提交后刷新列表。
 * The host hands in how to keep subscriptions, show/hide its loading view and refresh its list.
 */
class SearchPresenter(
    private val context: Context,
    private val addDisposable: (Disposable?) -> Unit,
    private val showLoading: () -> Unit,
    private val dismissDialogs: () -> Unit,
    private val refresh: () -> Unit,
) {
    /**
     * The dialog currently shown, or null once it is dismissed or released.
     */
    private var dialog: Dialog? = null

    /**
     * Opens the start-signature dialog for this patient, prefilled with the patient's name and
     * mobile.
     */
    fun onPatientSelected(patient: HomePatientBean) {
        // Opening the dialog for another patient first closes any earlier one, so two dialogs
        // never stack.
        dialog?.dismiss()
        val binding = DialogComplianceSignBinding.inflate(LayoutInflater.from(context))
        val signDialog = Dialog(context)
        signDialog.setContentView(binding.root)
        binding.tvPatientNumber.text = patient.patientNumber ?: ""
        binding.etSignName.setText(patient.patientName ?: "")
        binding.etMobile.setText(patient.mobile ?: "")
        binding.tvCancel.setOnClickListener { signDialog.dismiss() }
        binding.tvClose.setOnClickListener { signDialog.dismiss() }
        binding.tvGetCode.setOnClickListener {
            val mobile = binding.etMobile.text.toString().trim()
            // A code is only requested for a number that Utils.validatePhone accepts.
            if (!Utils.validatePhone(mobile)) {
                ToastUtils.showToast("请输入正确的手机号")
                return@setOnClickListener
            }
            sendCode(mobile)
        }
        binding.tvStartSign.setOnClickListener {
            val signName = binding.etSignName.text.toString().trim()
            val mobile = binding.etMobile.text.toString().trim()
            val code = binding.etCode.text.toString().trim()
            // The checks run in this order and stop at the first problem, so an empty name is
            // reported before a bad number or a missing code.
            when {
                signName.isEmpty() -> ToastUtils.showToast("请输入签名人姓名")
                !Utils.validatePhone(mobile) -> ToastUtils.showToast("请输入正确的手机号")
                code.isEmpty() -> ToastUtils.showToast("请输入验证码")
                else -> startSign(patient, signName, mobile, code)
            }
        }
        // The field is cleared only if it still points to this dialog: the dismiss listener of a
        // replaced dialog can run after the new one is stored, and it must not null the new
        // reference.
        signDialog.setOnDismissListener { if (dialog === signDialog) dialog = null }
        dialog = signDialog
        signDialog.show()
    }

    private fun sendCode(mobile: String) {
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.sendGeneralCode(mobile),
            object : ResponseCallback<Any?> {
                override fun success(data: Any?) {
                    ToastUtils.showToast("验证码已发送")
                }

                override fun fail(message: String?) {
                    ToastUtils.showToast(message)
                }

                override fun subDis(d: Disposable?) {
                    addDisposable(d)
                }
            })
    }

    /**
     * The first result item tells whether the start succeeded; on success the dialog closes and
     * the host list reloads so the row shows “待签名”.
     */
    private fun startSign(patient: HomePatientBean, signName: String, mobile: String, code: String) {
        // A missing project or user becomes an empty string, and the patient id falls back to id
        // when patientId is null.
        val request = StartComplianceSignRequest(
            Constants.UserCommon.projectBean?.id ?: "",
            Constants.UserCommon.userInfo?.userId ?: "",
            patient.patientId ?: patient.id ?: "",
            patient.patientNumber,
            signName,
            mobile,
            code
        )
        showLoading()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.startComplianceSign(request),
            object : ResponseCallback<List<ComplianceSignResult?>?> {
                override fun success(data: List<ComplianceSignResult?>?) {
                    dismissDialogs()
                    // An empty list or a null first item counts as success. Only a present result
                    // whose Result is not 1 fails and shows its Msg, so a result with Result 0 and
                    // no Msg shows 发起签名失败.
                    val result = data?.firstOrNull()
                    if (result != null && result.Result != 1) {
                        ToastUtils.showToast(result.Msg ?: "发起签名失败")
                        return
                    }
                    ToastUtils.showToast("已发起签名")
                    // On failure the dialog stays open, so the user can correct the input and try
                    // again.
                    dialog?.dismiss()
                    refresh()
                }

                override fun fail(message: String?) {
                    dismissDialogs()
                    ToastUtils.showToast(message)
                }

                override fun subDis(d: Disposable?) {
                    addDisposable(d)
                }
            })
    }

    /**
     * Closes an open dialog; the host drops this presenter afterwards.
     */
    fun release() {
        // Does nothing when no dialog is open.
        dialog?.dismiss()
        dialog = null
    }
}
