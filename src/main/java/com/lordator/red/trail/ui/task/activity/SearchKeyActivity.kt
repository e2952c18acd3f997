/*
 * Shows a search screen listing visits with missing key indicators, paged through BaseRecActivity
 * with a KeyIndicatorsAdapter. init binds the layout and then wires the listeners. Pressing the
 * keyboard's search action stores the trimmed keyword and calls refreshView. loadData sends the
 * current input text, page and first role to the API and passes the result to showData. After a
 * search has been submitted, onStart runs refreshView again, and tapping a row opens that visit.
 */
package com.lordator.red.trail.ui.task.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Checkable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.ResponseCallback
import app.callback2.ViewClickUtils
import app.visit.VisitNavigator
import apiclient.ApiClientHolder
import apiclient.PatientMode as DoubtDataManager
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.KtyInst
import com.lordator.red.trail.bean.KtyInstItem
import com.lordator.red.trail.databinding.ActivitySearchKeyBinding
import com.lordator.red.trail.ui.base.activity.BaseRecActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.task.adapter.KeyIndicatorsAdapter
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import io.reactivex.disposables.Disposable

class SearchKeyActivity : BaseRecActivity<KtyInstItem>() {

    lateinit var binding: ActivitySearchKeyBinding
    /**
     * Set only by the keyboard search action and never cleared, so it stays empty until the first
     * search and onStart skips refreshing before then; loadData sends the field's current text
     * instead.
     */
    private var searchKeyword = ""

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, SearchKeyActivity::class.java))
        }
    }

    private fun initListeners() {

        binding.searchInput.apply {

            // Only a flag value of exactly 1 selects the name-based hint; a missing config,
            // features object or any other value falls back to the no-name hint.
            val hasPatientName = Constants.Config.config?.features?.hasPatientName == 1
            hint = getString(
                if (hasPatientName)
                    R.string.patient_search
                else
                    R.string.patient_search_no_name
            )

            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword = binding.searchInput.text.toString().trim()
                    refreshView()
                    closeMethod()
                    // Returning true consumes the search action; any other action returns false so
                    // the default editor handling still runs.
                    return@setOnEditorActionListener true
                }
                false
            }


            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    // Keeps the clear button in step with every edit, including the programmatic
                    // clear below.
                    updateClearButton()
                }
            })
        }

        // Clicks within 300 ms of the previous one are ignored, except on checkable views
        val cancelText = binding.cancelText
        cancelText.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: a click at 1000 ms after one at 800 ms gives 200, which is not above 300,
            // so it is ignored and the stored time stays 800.
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(cancelText) > 300L || cancelText is Checkable) {
                ViewClickUtils.setLastClickTime(cancelText, currentTimeMillis)
                finish()
            }
        }

        val clearButton = binding.clearButton
        clearButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(clearButton) > 300L || clearButton is Checkable) {
                ViewClickUtils.setLastClickTime(clearButton, currentTimeMillis)
                // Clearing the text fires afterTextChanged, which hides the clear button again.
                binding.searchInput.text.clear()
            }
        }

    }

    override fun loadData() {
        val common = Constants.UserCommon
        val projectBean = common.projectBean
        // Only the first role is used; with no project or an empty list it is null and empty
        // strings are sent for role name and id.
        val bean = projectBean?.roleList?.getOrNull(0)


        // Requests pages of 10 using the base class's current page; errors surface as a toast and
        // the subscription is registered so the base class can dispose it.
        DoubtDataManager.getInstance().loadBase(
            ApiClientHolder.apiService.getMissingKeyIndicatorVisits(
                common.userInfo?.userId,
                projectBean?.id ?: "",
                page,
                10,
                bean?.roleName ?: "",
                bean?.id ?: "",
                binding.searchInput.text.toString()
            ),
            object : ResponseCallback<KtyInst> {
                override fun success(data: KtyInst?) {
                    showData(data)
                }

                override fun fail(message: String?) {
                    ToastUtils.showToast(message)
                }

                override fun subDis(c: Disposable?) {
                    addDisposables(c)
                }
            }
        )
    }

    fun bindView() {
        // Takes the first child of the content frame, so the layout must already be inflated,
        // which is why init calls this after super.init.
        binding = ActivitySearchKeyBinding.bind(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }

    override fun getLayoutId(): Int = R.layout.activity_search_key


    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun isFirstLoad(): Boolean {
        return false
    }

    private fun updateClearButton() {
        binding.clearButton.visibility = if (binding.searchInput.text.toString().trim().isEmpty())
            View.GONE else View.VISIBLE
    }

    override fun init() {
        super.init()
        bindView()
        // Must follow bindView, because every listener reads the lateinit binding.
        initListeners()
    }

    override fun onStart() {
        super.onStart()
        // Reloads on each return to the screen once a search exists.
        if (searchKeyword.isNotEmpty()) {
            refreshView()
        }
    }

    override fun isShowLoading(): Boolean {
        return false
    }

    override fun createAdapter(): BaseRecAdapter<KtyInstItem> {
        return KeyIndicatorsAdapter()
    }

    override fun onListItemClick(position: Int) {
        val bean = getItem(position)
        // patientId is passed in two argument positions; editStatus falls back to 0 when the row
        // is missing.
        VisitNavigator.openVisitSkip(
            this,
            bean?.patientId,
            bean?.hosId,
            bean?.dataId,
            bean?.visitName,
            bean?.mongoId,
            bean?.visitId,
            bean?.editStatus ?: 0,
            bean?.patientId,
            bean?.patientNumber
        )
    }
}
