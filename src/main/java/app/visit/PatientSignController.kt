/*
 * Runs the doctor's signing flow for a patient. bindPatient must run first, because the other
 * methods read its lateinit fields. bindProjectSign asks the server whether bulk signing is
 * allowed. If a signature key was stored today, the signature popup opens; otherwise an SMS
 * verification dialog runs first, and a new key is fetched and stored before the popup opens. On
 * confirmation, the pad bitmap is saved and uploaded, the uploaded path is sent to signDocument,
 * and the returned sign id goes to bulkSign before the activity refreshes. A result code of 0 from
 * signDocument clears the stored key and restarts verification.
 */
package app.visit

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.lifecycle.lifecycleScope
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.CodedResultCallback
import app.callback2.PushListener
import app.callback2.ResponseCallback
import app.zenvira.AppPreferences
import app.form2.InputValidator
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.ui.patient.activity.PatientDetailsActivity
import com.lordator.red.trail.ui.visit.weight.VerifyDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ImageUtil
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.UploadUtils
import com.github.gcacace.signaturepad.views.SignaturePad
import io.reactivex.disposables.Disposable
import java.util.Date
import kotlinx.coroutines.launch

class PatientSignController {
    lateinit var activity: PatientDetailsActivity

    private var signaturePad: SignaturePad? = null
    /**
     * Set to true by the pad's onSigned and back to false by onClear; showConfirmDialog refuses to
     * go on while it is false.
     */
    private var signed = false

    lateinit var patientId: String
    lateinit var randomDataId: String

    /**
     * The verify dialog, popup and alert dialog are built lazily on first use and reused on later
     * openings.
     */
    private var verifyDialog: VerifyDialog? = null

    private var popupWindow: PopupWindow? = null

    private var alertDialog: AlertDialog? = null

    /**
     * Must be called before bindProjectSign; otherwise the lateinit activity, patientId and
     * randomDataId throw on first access.
     */
    fun bindPatient(context: PatientDetailsActivity, DataId: String, patientId: String) {
        this.activity = context
        this.randomDataId = DataId
        this.patientId = patientId
    }

    /**
     * 改变窗口透明度
     */
    private fun setWindowAlpha(alpha: Float) {
        // Changing the alpha of the whole activity window dims the screen behind the popup; the
        // popup's dismiss listener restores it to 1.
        val wl = activity.window.attributes
        wl.alpha = alpha
        activity.window.attributes = wl
    }

    private fun showConfirmDialog() {
        if (!signed) {
            ToastUtils.showToast("您还未签字，请先签字!")
            return
        }
        if (alertDialog == null) {
            // The positive button saves the pad bitmap and starts the upload chain, and the
            // loading indicator stays up until submitSignature or an upload failure dismisses it.
            alertDialog = AlertDialog.Builder(
                activity,
                android.R.style.Theme_Material_Light_Dialog_Alert
            )
                .setMessage(activity.getString(R.string.confirm_sign))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        alertDialog?.dismiss()
                        // If the popup was never built there is no pad, so nothing is uploaded and
                        // no loading indicator is shown.
                        val bitmap = signaturePad?.signatureBitmap ?: return
                        activity.showDialogLoad()
                        uploadSignature(ImageUtil.saveBitmap(bitmap))
                    }
                })
                .create()
        }
        // Guards against showing the same dialog twice when confirm is tapped repeatedly.
        alertDialog?.run {
            if (!isShowing) {
                alertDialog?.show()
            }
        }

    }

    @SuppressLint("InflateParams")
    private fun showSignPopup() {
        if (popupWindow == null) {
            val metrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            // Full width and half the display height, for example 1920 px tall gives a 960 px
            // popup anchored to the bottom.
            popupWindow = PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, metrics.heightPixels / 2)
            val contentView = LayoutInflater.from(activity).inflate(R.layout.layout_sign_pop, null)

            signaturePad = contentView.findViewById<SignaturePad>(R.id.sp_sign)
            popupWindow?.run {
                isFocusable = true
                isOutsideTouchable = true
                setContentView(contentView)
                //设置监听
                setOnDismissListener { setWindowAlpha(1f) }
            }
            // onSigned marks the pad as signed, onClear clears the mark, and onStartSigning does nothing.
            signaturePad?.setOnSignedListener(object : SignaturePad.OnSignedListener {
                override fun onSigned() {
                    signed = true
                }

                override fun onStartSigning() {
                }

                override fun onClear() {
                    signed = false

                }
            })

            contentView.findViewById<View>(R.id.tv_re_sign)!!.setOnClickListener {
                signaturePad?.clear()
            }
            contentView.findViewById<View>(R.id.tv_confirm)!!.setOnClickListener {
                showConfirmDialog()
            }
        }
        // Clearing on every opening means a reused popup always starts with a blank pad.
        signaturePad?.clear()
        setWindowAlpha(0.75f)
        popupWindow?.showAtLocation(
            activity.findViewById<View>(R.id.ll_group),
            Gravity.BOTTOM,
            0,
            0
        )
    }

    private fun showVerifyDialog() {
        // A missing mobile or the placeholder "无" falls back to loginName, but only when
        // InputValidator accepts it as a phone number.
        var phoneNumber: String? = Constants.UserCommon.userInfo?.mobile
        if (phoneNumber.isNullOrEmpty() || phoneNumber == "无") {
            val loginName = Constants.UserCommon.userInfo?.loginName
            if (InputValidator.isPhoneNumber(loginName)) {
                phoneNumber = loginName
            }
        }

        // With no usable number, no code can be sent, so the flow stops here with a toast.
        if (phoneNumber.isNullOrEmpty()) {
            ToastUtils.showToast("请先绑定手机号")
            return
        }
        if (verifyDialog == null) {
            verifyDialog = VerifyDialog(activity)
        }

        verifyDialog?.run {
            // The listener is attached on each showing, so it captures the phone number found on
            // this call.
            if (!isShowing) {
                show()
                setPhoneNumber(phoneNumber)
                setObtainDataClickListener(object : VerifyDialog.ObtainDataClickListener {
                    override fun onObtainClick() {
                        sendVerifyCode(phoneNumber)
                    }

                    override fun onVerifyClick(mobile: String, code: String) {
                        verifyMobileCode(mobile, code)
                    }
                })
            }
        }
    }

    private fun sendVerifyCode(phone: String?) {
        activity.showDialogLoad()
        PatientMode.instance.loadBase(ApiClientHolder.Api.apiService.sendGeneralCode(phone), object : ResponseCallback<Any> {
            override fun success(data: Any?) {
                activity.dismissDialogLoad()
                // Starts the resend countdown only if the dialog was not closed while the request
                // was in flight.
                if (verifyDialog?.isShowing == true) {
                    verifyDialog?.startCountDown()
                }
            }

            override fun fail(msg: String?) {
                activity.dismissDialogLoad()
                ToastUtils.showToast(msg)
            }

            override fun subDis(d: Disposable?) {
                activity.addDisposables(d)
            }
        })
    }

    private fun verifyMobileCode(phone: String?, code: String?) {
        activity.showDialogLoad()
        PatientMode.instance.loadBase(
            ApiClientHolder.Api.apiService.checkSmsGeneral(phone, code),
            object : ResponseCallback<Any> {
                override fun success(data: Any?) {
                    // The loading indicator is left up on purpose; fetchSignKey dismisses it once
                    // the key request finishes.
                    fetchSignKey()
                }

                override fun fail(msg: String?) {
                    activity.dismissDialogLoad()
                    ToastUtils.showToast(msg)
                }

                override fun subDis(d: Disposable?) {
                    activity.addDisposables(d)
                }
            })
    }

    private fun checkSignFlow() {
        // A key counts as valid only on the calendar day it was stored; a missing key, an
        // unparsable date or an earlier day all lead to SMS verification.
        if (AppPreferences.signatureKey.isNullOrEmpty()) {
            showVerifyDialog()
            return
        }
        val date = TimeUtils.getDate(AppPreferences.signatureDate)
        if (date != null && TimeUtils.isSameDayOfMillis(date.time, Date().time)
        ) {
            showSignPopup()
            return
        }
        showVerifyDialog()

    }

    /**
     * Entry point: loading stays visible during the permission check, and any server failure ends
     * the flow with the server's message.
     */
    fun bindProjectSign() {
        activity.showDialogLoad()
        PatientMode.instance.loadBase(ApiClientHolder.Api.apiService.checkCanBulkSign(Constants.UserCommon.projectBean?.id,
                randomDataId, Constants.UserCommon.userInfo?.userId, patientId),
                object : ResponseCallback<Any> {
                    override fun success(data: Any?) {
                        activity.dismissDialogLoad()
                        checkSignFlow()
                    }

                    override fun fail(msg: String?) {
                        activity.dismissDialogLoad()
                        ToastUtils.showToast(msg)
                    }

                    override fun subDis(d: Disposable?) {
                        activity.addDisposables(d)
                    }
                })
    }

    private fun uploadSignature(filePath: String?) {
        activity.lifecycleScope.launch {
            //阿里云推送
            val updatePic = UpdatePic(url = filePath)
            // On success the remote path goes to submitSignature and the popup closes; the loading
            // indicator stays up for the next request.
            UploadUtils.commonOnlyUploadToAliOss(activity, updatePic, object : PushListener {
                override fun pushSuccess(path: String) {
                    submitSignature(path)
                    try {
                        popupWindow?.run {
                            dismiss()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                override fun pushProgress(codeProgress: Int) {

                }

                // An upload failure only hides the loading indicator and leaves the popup open, so
                // the user can confirm again.
                override fun pushFail(msg: String?) {
                    activity.dismissDialogLoad()
                }
            })
        }

    }

    private fun fetchSignKey() {
        val map = HashMap<String, Any?>()
        map["userId"] = Constants.UserCommon.userInfo?.userId
        // device is sent as "2" here and in submitSignature.
        map["device"] = "2"
        map["patientId"] = patientId
        PatientMode.instance.loadSign(ApiClientHolder.Api.apiService.signRegister(map), object : ResponseCallback<String> {
            override fun success(data: String?) {
                activity.dismissDialogLoad()
                // An empty key leaves the verify dialog open and stores nothing.
                if (data.isNullOrEmpty()) return
                AppPreferences.signatureKey = data
                // Stores the fetch time together with the key, so checkSignFlow can skip
                // verification for the rest of the day.
                AppPreferences.signatureDate = TimeUtils.dataToStr(Date(), "yyyy-MM-dd hh:mm")
                ToastUtils.showToast("获取签名密钥成功")
                // Closes verification before opening the signature pad so the two do not overlap.
                if (verifyDialog?.isShowing == true) {
                    verifyDialog?.dismiss()
                }
                showSignPopup()
            }

            override fun fail(msg: String?) {
                activity.dismissDialogLoad()
            }

            override fun subDis(d: Disposable?) {
                activity.addDisposables(d)
            }
        })

    }

    private fun submitSignature(path: String?) {
        val map = HashMap<String, Any?>()
        map["userId"] = Constants.UserCommon.userInfo?.userId
        map["UserName"] = Constants.UserCommon.userInfo?.loginName
        map["Key"] = AppPreferences.signatureKey
        map["DataId"] = randomDataId
        map["device"] = "2"
        // The uploaded path is sent both as Data and as SignImg.
        map["Data"] = path
        map["patientId"] = patientId
        map["RealName"] = Constants.UserCommon.userInfo?.realName
        map["SignImg"] = path
        map["Remark"] = "确认签名"
        PatientMode.instance.loadSignWithCode(ApiClientHolder.Api.apiService.signDocument(map),
                object : CodedResultCallback<String> {
                    override fun success(data: String?) {
                        activity.dismissDialogLoad()
                        ToastUtils.showToast("签名保存成功")
                        // The returned data is passed as the sign id to bulkSign, which shows its
                        // own loading indicator.
                        submitSignId(data)
                    }

                    override fun onResult(code: Int, msg: String?) {
                        activity.dismissDialogLoad()
                        // Code 0 is handled as an expired key: both stored values are blanked, so
                        // the next checkSignFlow also sends the user to verification, and the
                        // popup closes while verification runs again.
                        if (code == 0) {
                            AppPreferences.signatureKey = ""
                            AppPreferences.signatureDate = ""
                            ToastUtils.showToast("本地签名已过期,请重新获取")
                            showVerifyDialog()

                            try {
                                popupWindow?.run {
                                    dismiss()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            // Any other code only shows the server message and leaves the popup
                            // open with the signature still on it.
                            ToastUtils.showToast(msg)
                        }
                    }

                    override fun subDis(d: Disposable?) {
                        activity.addDisposables(d)
                    }
                })
    }

    private fun submitSignId(signId: String?) {
        activity.showDialogLoad()
        PatientMode.instance.loadBase(ApiClientHolder.Api.apiService.bulkSign(
                hashMapOf<String, Any?>("userId" to Constants.UserCommon.userInfo?.userId,
                        "signId" to signId,
                        "patientId" to patientId,
                        "projectId" to Constants.UserCommon.projectBean?.id)),
                object : ResponseCallback<Any?> {
                    override fun success(data: Any?) {
                        activity.dismissDialogLoad()
                        // The signing flow ends here; the activity reloads its view to show the
                        // signed state.
                        activity.refreshView()
                    }

                    override fun fail(msg: String?) {
                        activity.dismissDialogLoad()
                        ToastUtils.showToast(msg)
                    }

                    override fun subDis(d: Disposable?) {
                        activity.addDisposables(d)
                    }
                })
    }

}
