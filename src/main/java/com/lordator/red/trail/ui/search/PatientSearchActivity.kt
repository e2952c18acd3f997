/*
 * Shows a patient search screen: a search bar replaces the toolbar, and each submitted keyword
 * reloads a list of patients for the current hospital, ten per page. Taps on a row are routed by
 * the current project's settings to a visit-number screen, a patient-details screen, or one of two
 * quick-entry flows. Those flows first reset the shared PrescreenRepository state. The
 * compliance-sign callback from each row goes to a SearchPresenter, which is built only when first
 * needed and released in onDestroy only if it was built.
 */
package com.lordator.red.trail.ui.search

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ToggleMode
import com.lordator.red.trail.bean.home.HomePatientBean
import com.lordator.red.trail.databinding.LayoutSearchBarHeaderBinding
import com.lordator.red.trail.ui.base.activity.BaseRecActivity
import com.lordator.red.trail.ui.main.adapter.HomePatientAdapter
import com.lordator.red.trail.ui.patient.activity.PatientDetailsActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQECollectProcessActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEMultiVisitProcessActivity
import com.lordator.red.trail.ui.visit.activity.VisitNumberActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import io.reactivex.disposables.Disposable

import app.callback2.ResponseCallback
import app.callback2.doclick
import app.zenvira.AppPreferences
import app.prescreen.PrescreenRepository
import app.prescreen.clearPrescreen

import compliancesign.SearchPresenter

import patient.PatientRepository

class PatientSearchActivity : BaseRecActivity<HomePatientBean>() {

    /**
     * Set in bindView; it must be assigned before bindListeners or updateClearButton touch it, or
     * accessing the lateinit property throws.
     */
    private lateinit var binding: LayoutSearchBarHeaderBinding
    /**
     * Kept as a Lazy object, not just a delegate, so onDestroy can ask isInitialized(). It must be
     * declared above presenter, because property initializers run in order.
     */
    private val presenterLazy = lazy {
        SearchPresenter(
            this,
            ::addDisposables,
            { showDialogLoad() },
            { dismissDialogLoad() },
            { refreshView() }
        )
    }
    /**
     * Stays empty until a search action sets it to the trimmed input. Clearing the text box does
     * not reset it.
     */
    private var keyword: String = ""

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, PatientSearchActivity::class.java))
        }
    }

    override fun isFirstLoad(): Boolean = false

    override fun isShowLoading(): Boolean {
        return false
    }

    override fun createAdapter() = HomePatientAdapter(this, onStartComplianceSign = {
        presenter.onPatientSelected(it)
    })

    /**
     * Sends the keyword, the hospital id (empty string when none is stored), the current page and
     * a page size of 10. Null entries in the result are dropped before display. On failure only
     * onDataLoadFinished is called, and the disposable is handed to addDisposables.
     */
    override fun loadData() {
        PatientRepository.getInstance().loadPatients(
            keyword, "", "",
            AppPreferences.getHospitalId() ?: "",
            "", page, 10,
            "", "", "", "", "",
            object : ResponseCallback<List<HomePatientBean?>?> {
                override fun success(data: List<HomePatientBean?>?) {
                    showData(data?.filterNotNull())
                }

                override fun fail(message: String?) {
                    onDataLoadFinished()
                }

                override fun subDis(c: Disposable?) {
                    addDisposables(c)
                }
            }
        )
    }

    /**
     * Hides the toolbar's parent view and swaps the top container's contents for the inflated
     * search bar. removeAllViews ensures only one bar is ever shown.
     */
    private fun bindView() {
        (findViewById<View>(R.id.toolbar)!!.parent as? View)?.visibility = View.GONE
        findViewById<View>(R.id.ll_group)!!.setBackgroundResource(R.color.normal_bg)
        val container = findViewById<FrameLayout>(R.id.fl_top_container)!!
        container.visibility = View.VISIBLE
        container.removeAllViews()
        val searchBarView =
            LayoutInflater.from(this)
                .inflate(R.layout.layout_search_bar_header, container, false)
        container.addView(searchBarView)
        binding = LayoutSearchBarHeaderBinding.bind(searchBarView)
    }

    override fun init() {
        super.init()
        bindView()
        bindListeners()
        updateClearButton()
        // Only the exact value 1 selects the hint with the patient name; a missing config or any
        // other value falls to the hint without it.
        binding.etExpress.requestFocus()
        binding.etExpress.hint =
            if (Constants.Config.config?.features?.hasPatientName == 1) {
                getString(R.string.patient_search)
            } else {
                getString(R.string.patient_search_no_name)
            }
    }

    override fun getLayoutManager(): LinearLayoutManager =
        LinearLayoutManager(this)

    /**
     * Inserts a 9dp divider between patient rows.
     */
    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return HorizontalDividerItemDecoration.Builder(this)
            .size(Utils.dip2px(9f))
            .color(Color.parseColor("#F7F8FA"))
            .build()
    }


    /**
     * Routes on isImageCollect first. Any value other than 2, including null when no project is
     * loaded, leads to the visit-number screen (projectType 6) or to patient details. Only 2 goes
     * to startToggleActivity with collectProcess.
     */
    override fun onListItemClick(position: Int) {
        val itemData = getItem(position) ?: return
        val userCommon = Constants.UserCommon
        val collectProcess: Int? = userCommon.getProjectBean()?.collectProcess

        val isImageCollect: Int? = userCommon.getProjectBean()?.isImageCollect
        if (isImageCollect != 2) {
            if (userCommon.getProjectBean()?.projectType == 6) {
                VisitNumberActivity.start(
                    this, false,
                    itemData.patientId,
                    itemData.patientName, itemData.mobile, itemData.sex, itemData.age,
                    itemData.patientNumber, itemData.hosId
                )
            } else {
                PatientDetailsActivity.start(
                    this,
                    itemData.sex,
                    itemData.ageDes,
                    itemData.patientName,
                    itemData.mobile,
                    itemData.phone,
                    itemData.nextVisitTime,
                    itemData.patientId,
                    buildVisitKey(itemData),
                    itemData.patientNumber,
                    itemData.canFamilyEproQrCode
                )
            }
        } else {
            startToggleActivity(collectProcess, itemData)
        }

    }

    // Joins hospital, department and doctor ids with commas, without a trailing comma
    private fun buildVisitKey(patientBean: HomePatientBean): String {
        // The return inside apply is a non-local return from buildVisitKey, since apply is inline.
        // doctorId is only considered when deptId is present. Example: hosId "H1", deptId "D2",
        // doctorId null builds "H1,D2,", which returns "H1,D2". With an empty deptId, "H1,"
        // returns "H1". With all three set, "H1,D2,U3" has no trailing comma and leaves through
        // run.
        return StringBuilder().apply {
            append(patientBean.hosId).append(",")
            if (!patientBean.deptId.isNullOrEmpty()) {
                append(patientBean.deptId).append(",")
                if (!patientBean.doctorId.isNullOrEmpty()) {
                    append(patientBean.doctorId)
                }
            }
            if (substring(length - 1, length) == ",") {
                return substring(0, length - 1)
            }
        }.run {
            return toString()
        }
    }


    private fun bindListeners() {
        // Returning true consumes the search action; other IME actions return false so default
        // handling proceeds. closeMethod runs whether or not the keyword was empty, and an empty
        // keyword shows a toast without reloading.
        binding.etExpress.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = binding.etExpress.text.toString().trim()
                if (keyword.isNotEmpty()) {
                    refreshView()
                } else {
                    ToastUtils.showToast(getString(R.string.input_search_content))
                }
                closeMethod()
                true
            } else {
                false
            }
        }

        binding.etExpress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Runs on every edit, including the clear button's own clear(), so the button hides
            // itself once the box is emptied.
            override fun afterTextChanged(s: Editable) {
                updateClearButton()
            }
        })

        binding.tvCancel.doclick {
            finish()
        }

        binding.igClear.doclick {
            // Only empties the text box; the keyword and the current list stay as they were.
            binding.etExpress.text.clear()
        }
    }


    /**
     * collectProcess 1 opens the multi-visit flow and 2 opens the collect flow; any other value,
     * including null, does nothing. Each branch clears prescreen state before setting the patient
     * id (empty when null) and resetting the visit id to empty, so the new flow does not see data
     * from an earlier patient.
     */
    private fun startToggleActivity(collectProcess: Int?, rtBean: HomePatientBean) {
        if (collectProcess == 1) {
            this.clearPrescreen()
            PrescreenRepository.getInstance().setPatientId(rtBean.patientId ?: "")
            PrescreenRepository.getInstance().setVisitId("")
            AnkoInternals.internalStartActivity(
                this, UQEMultiVisitProcessActivity::class.java, arrayOf(
                    "isToggleFromEDC" to true,
                    "toggleModel" to ToggleMode(
                        rtBean.sex, rtBean.ageDes, rtBean.patientName, rtBean.mobile,
                        rtBean.phone, rtBean.nextVisitTime, rtBean.patientId,
                        buildVisitKey(rtBean),
                        rtBean.patientNumber, rtBean.isDeleted, rtBean.id
                    )
                )
            )
        }

        if (collectProcess == 2) {
            this.clearPrescreen()
            PrescreenRepository.getInstance().setPatientId(rtBean.patientId ?: "")
            PrescreenRepository.getInstance().setVisitId("")
            AnkoInternals.internalStartActivity(
                this, UQECollectProcessActivity::class.java, arrayOf(
                    "isToggleFromEDC" to true,
                    "toggleModel" to ToggleMode(
                        rtBean.sex, rtBean.ageDes, rtBean.patientName, rtBean.mobile,
                        rtBean.phone, rtBean.nextVisitTime, rtBean.patientId,
                        buildVisitKey(rtBean),
                        rtBean.patientNumber, rtBean.isDeleted, rtBean.id
                    )
                )
            )

        }

    }


    /**
     * Whitespace-only input counts as empty because of trim, so the clear button stays hidden for
     * it.
     */
    private fun updateClearButton() {
        val text = binding.etExpress.text.toString().trim()
        binding.igClear.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    private val presenter: SearchPresenter by presenterLazy


    /**
     * Releases the presenter only if something already created it, so closing the screen never
     * constructs a SearchPresenter just to release it. This happens before super.onDestroy.
     */
    override fun onDestroy() {
        if (presenterLazy.isInitialized()) {
            presenter.release()
        }
        super.onDestroy()
    }
}
