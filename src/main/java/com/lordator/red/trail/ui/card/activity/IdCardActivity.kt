/*
 * Creates a patient from an ID card. Tapping either card image takes a photo and runs OCR on it;
 * only a recognized photo is kept and shown. The portrait side also supplies the name, number,
 * ethnicity and address, which the label under the photos then shows. Submitting requires the
 * portrait photo and a loaded config menu. It passes the card data to the add-patient form and
 * then closes this screen.
 */
package com.lordator.red.trail.ui.card.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.addpatient.AddPatientNavigator
import app.callback2.IdCardCallback
import app.callback2.singleClick
import app.image.ImagePickerHelper
import app.zenvira.ConfigLoader
import com.bumptech.glide.Glide
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityIdCardBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.OcrCardUtils
import com.lordator.red.trail.utils.ToastUtils

/**
 * 证件识别创建患者：拍摄身份证人像面（必需）与国徽面，识别后带着姓名、证件号、民族、住址进入新增患者。
 */
class IdCardActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityIdCardBinding

    /**
     * Set only after OCR success; frontPath being null or empty blocks submission.
     */
    private var frontPath: String? = null
    private var reversePath: String? = null
    private var cardName: String? = null
    private var cardNumber: String? = null
    private var cardFolk: String? = null
    private var cardAddress: String? = null

    override fun getLayoutId(): Int = R.layout.activity_id_card

    override fun init() {
        binding = ActivityIdCardBinding.bind(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        binding.ivFront.singleClick(this)
        binding.ivReverse.singleClick(this)
        binding.cardPush.singleClick(this)
        updatePhotoDes()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_front -> takeCardPhoto(true)
            R.id.iv_reverse -> takeCardPhoto(false)
            R.id.card_push -> openAddPatient()
        }
    }

    private fun takeCardPhoto(isFront: Boolean) {
        ImagePickerHelper.takePhoto(this) { paths ->
            val path = paths.firstOrNull()
            // A capture with no path does nothing.
            if (!path.isNullOrEmpty()) {
                recognize(isFront, path)
            }
        }
    }

    /**
     * A side is kept only once OCR accepts it; the front also supplies the four card fields.
     */
    private fun recognize(isFront: Boolean, path: String) {
        // The loading dialog is dismissed in both the success and the error callback.
        showDialogLoad("识别中...")
        OcrCardUtils.recognizeIDCard(this, isFront, path, object : IdCardCallback {
            override fun onSuccess(name: String?, cardNumber: String?, ethnic: String?, address: String?) {
                dismissDialogLoad()
                if (isFront) {
                    // A new portrait photo replaces all four fields, including with any nulls the
                    // OCR returned.
                    frontPath = path
                    cardName = name
                    this@IdCardActivity.cardNumber = cardNumber
                    cardFolk = ethnic
                    cardAddress = address
                    showPhoto(binding.ivFront, path)
                } else {
                    reversePath = path
                    showPhoto(binding.ivReverse, path)
                }
                updatePhotoDes()
            }

            override fun onError(message: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(message ?: "识别失败")
            }
        })
    }

    private fun showPhoto(view: ImageView, path: String) {
        Glide.with(this).load(path).into(view)
    }

    private fun updatePhotoDes() {
        // For example, name "A" and number "123" are shown as "A  123", with two spaces between
        // them.
        binding.tvPhotoDes.text = if (frontPath == null) "请拍摄身份证人像面" else "$cardName  $cardNumber"
    }

    /**
     * Opens the add-patient form with the card data, through the first menu of the first config
     * group as the plain entry does.
     */
    private fun openAddPatient() {
        if (frontPath.isNullOrEmpty()) {
            ToastUtils.showToast("请先拍摄身份证人像面")
            return
        }
        // With no menus, the config is requested again, the user sees a message, and nothing is
        // opened.
        val configMenus = Constants.Config.config?.menuGroups?.firstOrNull()?.menuList
        if (configMenus.isNullOrEmpty()) {
            ConfigLoader.loadConfig(null)
            ToastUtils.showToast(getString(R.string.config_is_empty))
            return
        }
        // Only the first menu of the first group is used.
        val menu = configMenus[0]
        // The arguments are positional: the card name, number, ethnicity and address follow the
        // title string.
        AddPatientNavigator.launchAddPatientWithIdCard(
            this,
            frontPath,
            menu.moduleId,
            menu.visitId,
            menu.activeName,
            true,
            menu.activeName != "edit",
            getString(R.string.add_patient),
            cardName,
            cardNumber,
            cardFolk,
            cardAddress,
            "",
            "",
            "",
            menu.isEproPattern
        )
        // Closes this screen after the form is launched, so going back skips it.
        finish()
    }

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, IdCardActivity::class.java))
        }

        /**
         * From the add-patient form: the card flow opens a new form with the card data.
         */
        fun open(context: Context?) {
            // Only delegates to start.
            start(context)
        }
    }
}
