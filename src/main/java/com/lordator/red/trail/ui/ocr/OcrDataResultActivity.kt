/*
 * Shows OCR text in an editable field and returns the edited, trimmed text to the caller as an
 * activity result. The text arrives as an intent extra. init then binds the views, sets up the
 * toolbar and fills the field, in that order, because every view accessor reads the binding. The
 * back key and the toolbar's back icon both go through finishAc, which asks for confirmation if
 * the text changed. The right toolbar button returns the result with RESULT_OK.
 */
package com.lordator.red.trail.ui.ocr

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.callback2.clickWithTrigger
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityOcrDataResultBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.utils.L
import com.flyco.dialog.widget.NormalDialog

class OcrDataResultActivity : BaseActivity() {

    private var ocrResult: String? = null

    private lateinit var binding: ActivityOcrDataResultBinding

    /**
     * Created on the first changed-text exit and reused on later back presses.
     */
    private var dialog : NormalDialog? = null

    companion object {

        private const val EXTRA_OCR_RESULT = "ocr_result"
        /**
         * Used only by start. startForResult takes the caller's own request code.
         */
        private const val REQUEST_CODE = 2020

        fun start(context: Activity, ocrResult: String?) {
            L.d("ocrResultTag", "ocrResult:${ocrResult}")
            context.startActivityForResult(Intent(context, OcrDataResultActivity::class.java)
                    .putExtra(EXTRA_OCR_RESULT, ocrResult), REQUEST_CODE)
        }

        fun startForResult(fragment: Fragment,requestCode: Int, ocrResult: String?) {
            L.d("ocrResultTag", "ocrResult:${ocrResult}")
            fragment.startActivityForResult(Intent(fragment.context, OcrDataResultActivity::class.java)
                    .putExtra(EXTRA_OCR_RESULT, ocrResult), requestCode)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ocr_data_result
    }

    override fun initIntent() {
        ocrResult = intent.getStringExtra(EXTRA_OCR_RESULT)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consumes the back key so the unsaved-change check runs instead of a plain finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAc()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun init() {
        bindView()
        setupToolbar()
        fillResult()
    }

    private fun bindView() {
        // Binds to the first child of the content view, which must be this layout's root. Any
        // accessor used before this line throws, because binding is lateinit.
        binding = ActivityOcrDataResultBinding.bind(this.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }

    private fun fillResult() {
        resultEdit.setText(ocrResult)
    }

    private fun finishAc(){
        // Both sides are compared after the field is trimmed, so edits that only add spaces at the
        // ends count as unchanged. A null ocrResult never matches, so in that case the dialog
        // always shows.
        if (resultEdit.text.toString().trim() == ocrResult){
            finish()
        }else{
            if (null == dialog){
                dialog = NormalDialog(this)
            }
            dialog?.setTitle("\u6e29\u99a8\u63d0\u793a")
            dialog?.content("\u60a8\u6709\u4fee\u6539\u8fc7\u7684\u6570\u636e\uff0c\u786e\u5b9a\u8981\u9000\u51fa\uff1f")
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.btnText("\u53d6\u6d88", "\u786e\u5b9a")
            dialog?.show()
            // The first button only closes the dialog. The second closes it and finishes without
            // setting a result.
            dialog?.setOnBtnClickL({
                dialog?.dismiss()
                Unit
            }, {
                dialog?.dismiss()
                finish()
            })

        }
    }

    private fun setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ac_default_back)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            finishAc()
        }
        rightTextView.text = "\u786e\u8ba4"
        rightTextView.visibility = View.VISIBLE
        titleTextView.text = "OCR\u8bc6\u522b\u7ed3\u679c"
        // Ignores repeated clicks within 300 ms
        rightTextView.clickWithTrigger(300L) {
            returnResult()
        }
    }

    private fun returnResult() {
        // Trimmed the same way as the comparison in finishAc. The text is returned under the same
        // key the input came in with.
        val resultText = resultEdit.text.toString().trim()
        val intent = Intent()
        intent.putExtra(EXTRA_OCR_RESULT, resultText)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * These accessors read binding each time, so none of them can be used before bindView.
     */
    val toolbar: Toolbar
        get() = binding.rlTop.toolbar

    val rightTextView: TextView
        get() = binding.rlTop.tvRight

    val titleTextView: TextView
        get() = binding.rlTop.tvTitle

    val resultEdit: EditText
        get() = binding.etResult
}
