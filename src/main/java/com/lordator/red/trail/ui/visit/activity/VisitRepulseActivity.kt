/*
 * Lets the user write a reason and send one record, identified by the DATA_ID extra, back to the
 * not-submitted state. init binds the screen and its header, then wires a text watcher that keeps
 * the character counter and submit card color in step with the trimmed input. The submit card uses
 * a 300 ms debounced listener. That listener refuses when Utils.isRejectEdit is true and otherwise
 * calls submitRepulse. submitRepulse skips empty text, posts the request, and on success shows a
 * toast and closes the screen.
 */
package com.lordator.red.trail.ui.visit.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.cardview.widget.CardView
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.callback2.ViewClickUtils
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityVisitRepulseBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.utils.Constants.UserCommon
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import io.reactivex.disposables.Disposable

class VisitRepulseActivity : BaseActivity() {
    private lateinit var binding: ActivityVisitRepulseBinding
    private lateinit var headBinding: LayoutHeadViewBinding

    /**
     * Read from the intent in initIntent; stays null if the extra was missing and is then sent as
     * null.
     */
    private var dataId: String? = null


    /**
     * 防抖点击
     */
    private class DebouncedClickListener(
        private val target: View,
        private val limit: Long,
        private val activity: VisitRepulseActivity
    ): View.OnClickListener{
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            // A click counts only if more than limit ms have passed since the last time recorded
            // for target, or if target is Checkable. With limit 300, clicks at 1000 and 1200 ms:
            // the second is ignored because 200 is not more than 300. The time is saved before the
            // project check, so a refused click still starts a new wait.
            if (currentTime - ViewClickUtils.getLastClickTime(target) > limit || target is Checkable) {
                ViewClickUtils.setLastClickTime(target, currentTime)
                val cardView : CardView = target as CardView
                // The edit lock is checked at click time, not when the screen opens.
                if(Utils.isRejectEdit()){
                    ToastUtils.showToast("该项目已完结，不可编辑")
                }else{
                    activity.submitRepulse()
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_visit_repulse

    override fun init() {
        val contentParent: ViewGroup = findViewById<ViewGroup>(android.R.id.content)!!
        // The header binding is bound to the toolbar's parent, so the layout must contain
        // R.id.toolbar, or the !! throws.
        val rootView = contentParent.getChildAt(0)
        binding = ActivityVisitRepulseBinding.bind(rootView)
        val parent = rootView.findViewById<View>(R.id.toolbar)!!.parent as View
        headBinding = LayoutHeadViewBinding.bind(parent)
        setupViews()
        // Sets the counter and card color for the initial empty input, since the watcher fires
        // only on later edits.
        refreshViews()
    }

    private fun refreshViews() {
        updateCharCount()
        updateSubmitButton()
    }

    override fun initIntent() {
        dataId = intent.getStringExtra(INTENT_DATA_ID)
    }

    override fun initEvent() {
        super.initEvent()
        val commitView: View = binding.cardCommit
        // The listener keeps the activity so it can call submitRepulse, which is private to the
        // outer class but reachable from this nested class.
        commitView.setOnClickListener(DebouncedClickListener(commitView, 300L, this))
    }

    @SuppressLint("SetTextI18n")
    private fun updateCharCount() {
        // Counts the trimmed text, so "  ab  " shows 2. The displayed count caps at 150, so a
        // 200-character input shows "150"; the input itself is not limited here.
        val input = binding.etFeed.text.toString().trim()
        if (input.isEmpty()) {
            binding.tvInputNumber.text = "0"
            // The empty color is the same one the submit card uses for empty input.
            binding.tvInputNumber.setTextColor(Color.parseColor("#ffb7b7b7"))
        } else if (input.length < 150) {
            binding.tvInputNumber.text = input.length.toString()
            binding.tvInputNumber.setTextColor(Color.parseColor("#353535"))
        } else {
            binding.tvInputNumber.text = 150.toString()
            binding.tvInputNumber.setTextColor(Color.parseColor("#353535"))
        }
    }

    private fun addTextWatcher() {
        binding.etFeed.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Runs after every edit, so the counter and card color always follow the current text.
            override fun afterTextChanged(editable: Editable) {
                updateCharCount()
                updateSubmitButton()
            }
        })
    }

    private fun updateSubmitButton() {
        val input = binding.etFeed.text.toString().trim()
        if (input.isEmpty()) {
            // The color only signals empty input; the click still reaches submitRepulse, whose
            // empty check stops the request.
            binding.cardCommit.setCardBackgroundColor(Color.parseColor("#ffb7b7b7"))
        } else {
            binding.cardCommit.setCardBackgroundColor(Color.parseColor("#ff06c1ae"))
        }
    }

    private fun initToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.title = ""
        setSupportActionBar(headBinding.toolbar)
        // The back arrow closes the screen without sending anything.
        headBinding.toolbar.setNavigationOnClickListener { finish() }
        headBinding.tvTitle.text = getString(R.string.visit_back)
    }

    private fun setupViews() {
        initToolbar()
        addTextWatcher()
    }

    private fun submitRepulse() {
        val content = binding.etFeed.text.toString().trim()
        // Blank or whitespace-only text returns silently, with no dialog or toast.
        if (content.isEmpty()) {
            return
        }
        showDialogLoad()
        val mode = PatientMode.getInstance()
        val service = ApiClientHolder.getService()
        // A missing project is sent as an empty string, while the user id is passed as it is, null
        // included.
        mode.loadBase(
            service.sendBackToNotSubmitted(
                dataId,
                UserCommon.projectBean?.id ?: "",
                UserCommon.userInfo?.userId,
                RoleUtils.getRoleId(),
                content
            ),
            object :
                ResponseCallback<Any?> {
                override fun success(`object`: Any?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(getString(R.string.visit_back_successful))
                    // The screen closes only on success; on failure the typed text stays for
                    // another try.
                    finish()
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            })
    }

    companion object {
        private const val INTENT_DATA_ID = "DATA_ID"

        /**
         * 名称 ： 启动页面
         *
         */
        fun start(context: Context, dataId: String?) {
            val intent = Intent(context, VisitRepulseActivity::class.java)
            // This key must match the one read in initIntent.
            intent.putExtra(INTENT_DATA_ID, dataId)
            context.startActivity(intent)
        }
    }
}
