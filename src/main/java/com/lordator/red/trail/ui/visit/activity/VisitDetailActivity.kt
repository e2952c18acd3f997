/*
 * Shows one patient's records for a single visit as a non-paging list and routes the user into
 * editing. start() packs the launch parameters as extras, and initIntent() reads them back into
 * fields that feed the list query, the header and both router calls. Tapping the add card opens
 * the edit page directly. Tapping a record first fetches that record's menu and opens it only if
 * the fetch succeeds.
 */
package com.lordator.red.trail.ui.visit.activity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.callback2.ViewClickUtils
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.visit.MenuList
import com.lordator.red.trail.bean.visit.VisitDetailModel
import com.lordator.red.trail.bean.visit.VisitDetailResultModel
import com.lordator.red.trail.databinding.ActivityVisitDetailBinding
import com.lordator.red.trail.ui.base.activity.BaseRecActivity
import com.lordator.red.trail.ui.visit.adapter.VisitDetailAdapter
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.RoleUtils
import io.reactivex.disposables.Disposable
import app.visit.VisitDetailRouter

class VisitDetailActivity : BaseRecActivity<VisitDetailModel>() {
    /**
     * Set only by bindView; getCardAdd throws an uninitialized-property error if it is reached
     * earlier.
     */
    private lateinit var binding: ActivityVisitDetailBinding
    private var patientName: String? = null
    private var patientId: String? = null
    private var visitId: String? = null
    private var visitName: String? = null
    private var moduleId: String? = null
    private var patientNumber: String? = null
    private var hosId: String? = null
    /**
     * An editStatus of 3 hides the add card; the value is also forwarded to both router calls.
     */
    private var editStatus = 0
    /**
     * isShowSubmit (default 0) and isEdit (default 1) are only read from the intent and forwarded
     * in openEditPage.
     */
    private var isShowSubmit = 0
    private var isEdit = 1

    fun bindView() {
        // Takes the content frame's first child as the layout root, so the layout must already be
        // set or bind gets null.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityVisitDetailBinding.bind(rootView)
    }

    private fun getCardAdd(): CardView {
        return binding.cardAdd
    }

    override fun getLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(this)
    }

    private fun openEditPage() {
        VisitDetailRouter.openFromConfig(this, editStatus, isEdit, moduleId, visitId, patientId, hosId, patientName, patientNumber, visitName, isShowSubmit)
    }

    private fun updateCardVisibility() {
        // 8 and 0 are View.GONE and View.VISIBLE: CRA or PM roles, or editStatus 3, hide the card;
        // for example, another role with editStatus 2 sees it.
        getCardAdd().visibility = if (RoleUtils.isCRA() || RoleUtils.isPM() || editStatus == 3) 8 else 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_visit_detail
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun initIntent() {
        super.initIntent()
        patientName = intent?.getStringExtra("patientName")
        patientId = intent?.getStringExtra("patientId")
        visitId = intent?.getStringExtra("visitId")
        visitName = intent?.getStringExtra("visitName")
        moduleId = intent?.getStringExtra("moduleId")
        patientNumber = intent?.getStringExtra("patientNumber")
        hosId = intent?.getStringExtra("hosId")
        // A missing extra falls back to the same defaults as the fields; the elvis only applies
        // when intent itself is null.
        isEdit = intent?.getIntExtra("isEdit", 1) ?: 1
        editStatus = intent?.getIntExtra("editStatus", 0) ?: 0
        isShowSubmit = intent?.getIntExtra("isShowSubmit", 0) ?: 0
    }

    override fun initEvent() {
        super.initEvent()
        val cardAdd = getCardAdd()
        cardAdd.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Ignores repeated clicks within 300 ms, except on checkable views
                val clickAllowed: Boolean
                val currentTimeMillis = System.currentTimeMillis()
                // Example: last accepted tap at 10000 ms and a tap at 10250 ms gives 250, not over
                // 300, so the tap is dropped unless the card is Checkable.
                if (currentTimeMillis - ViewClickUtils.getLastClickTime(cardAdd) > 300L) {
                    clickAllowed = true
                } else {
                    clickAllowed = cardAdd is Checkable
                }
                if (clickAllowed) {
                    // Only accepted taps update the timestamp, so the 300 ms window runs from the
                    // last accepted tap.
                    ViewClickUtils.setLastClickTime(cardAdd, currentTimeMillis)
                    openEditPage()
                }
            }
        })
    }

    override fun init() {
        // The binding must exist before updateCardVisibility reads the card, which runs after the
        // base setup.
        bindView()
        super.init()
        updateCardVisibility()
    }

    override fun getHeadDesc(): String {
        // Null names become empty strings; for example, patientName null and visitName "V1" give
        // "的V1记录".
        return "${patientName ?: ""}的${visitName ?: ""}记录"
    }

    override fun createAdapter(): VisitDetailAdapter {
        return VisitDetailAdapter()
    }

    override fun loadData() {
        val patientMode = PatientMode.getInstance()
        val apiService = ApiClientHolder.getApiService()
        // Null ids still go into the query map. Success shows patientRecords, which may be null;
        // failure only ends the loading state.
        patientMode.loadFollow(apiService.queryPatientRecordVisitList(mutableMapOf("PatientId" to patientId, "VisitId" to visitId)), object : ResponseCallback<VisitDetailResultModel> {
            override fun subDis(d: Disposable?) {
                this@VisitDetailActivity.addDisposables(d)
            }

            override fun success(data: VisitDetailResultModel?) {
                this@VisitDetailActivity.showData(data?.patientRecords)
            }

            override fun fail(message: String?) {
                this@VisitDetailActivity.onDataLoadFinished()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // The list is refreshed on every start, including on return from pages the router opened.
        refreshView()
    }

    override fun onListItemClick(position: Int) {
        // A position with no item is ignored before the loading dialog appears.
        val item = getItem(position) ?: return
        showDialogLoad()
        val patientMode = PatientMode.getInstance()
        val apiService = ApiClientHolder.getApiService()
        // A missing user or project sends an empty string rather than skipping the request.
        val userId = Constants.UserCommon.userInfo?.userId ?: ""
        val id = Constants.UserCommon.projectBean?.id ?: ""
        val dataId = item.dataId
        patientMode.loadBase(apiService.getVisitMenu(userId, id, dataId, RoleUtils.getRoleName(), RoleUtils.getRoleId()), object : ResponseCallback<MenuList> {
            override fun subDis(d: Disposable?) {
                this@VisitDetailActivity.addDisposables(d)
            }

            override fun success(data: MenuList?) {
                // The loading dialog is hidden on both outcomes; only success navigates, passing
                // the fetched menu plus this record's mongoId and dataId.
                this@VisitDetailActivity.dismissDialogLoad()
                val visitDetailActivity = this@VisitDetailActivity
                val mongoId = item.mongoId
                VisitDetailRouter.openWithMenuData(
                    visitDetailActivity, data, visitDetailActivity.editStatus, visitDetailActivity.moduleId,
                    visitDetailActivity.visitId, mongoId, item.dataId, visitDetailActivity.patientId,
                    visitDetailActivity.hosId, visitDetailActivity.patientName, visitDetailActivity.patientNumber,
                    visitDetailActivity.visitName
                )
            }

            override fun fail(message: String?) {
                this@VisitDetailActivity.dismissDialogLoad()
            }
        })
    }

    companion object {
        fun start(
            context: Context, patientName: String?, patientId: String?, visitId: String?, visitName: String?,
            moduleId: String?, patientNumber: String?, hosId: String?, isEdit: Int, editStatus: Int, isShowSubmit: Int
        ) {
            // The keys must match those read in initIntent; a mismatched key leaves that field at
            // its default.
            AnkoInternals.internalStartActivity(
                context, VisitDetailActivity::class.java, arrayOf(
                    "patientName" to patientName, "patientId" to patientId, "visitId" to visitId,
                    "visitName" to visitName, "moduleId" to moduleId, "patientNumber" to patientNumber,
                    "hosId" to hosId, "isEdit" to isEdit, "editStatus" to editStatus, "isShowSubmit" to isShowSubmit
                )
            )
        }
    }
}
