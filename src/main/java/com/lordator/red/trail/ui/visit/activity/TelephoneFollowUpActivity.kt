/*
 * Lists the telephone calls attached to one visit data record and lets an editable user attach
 * more of the patient's calls or swipe-delete attached ones. init binds the views, then starts two
 * independent requests: loadCallBeans fetches the patient's calls into callBeans, and
 * loadDataBeans fetches the calls already attached to dataId into dataBeans. Each response ends in
 * buildOptions, which offers only patient calls not yet attached, so the result is right whichever
 * request returns last. Calls picked in the CheckTool dialog are posted by submitSelectedCalls,
 * and a confirmed delete goes through deleteData; on success both reload the attached list.
 * initIntent must fill the ids and editable before init reads them.
 */
package com.lordator.red.trail.ui.visit.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import apiclient.ApiClientHolder
import apiclient.PatientMode

import app.callback2.MessageCallback
import app.callback2.ResponseCallback
import app.callback2.ViewClickUtils

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.TelephoneDataBean
import com.lordator.red.trail.bean.TelephoneFollowDiaLogBeanItem
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.databinding.ActivityTelephoneFollowUpBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.parse.utils.CheckTool
import com.lordator.red.trail.ui.visit.sideslip.DeleteRecyclerView
import com.lordator.red.trail.ui.visit.sideslip.MyAdapter
import com.lordator.red.trail.ui.widget.TipsDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils

import io.reactivex.disposables.Disposable

import com.lordator.red.trail.ui.visit.sideslip.OnItemListener

/**
 * Receives click, swipe and delete events from DeleteRecyclerView through OnItemListener; only the
 * delete event does anything.
 */
class TelephoneFollowUpActivity : BaseActivity(), OnItemListener {
    private lateinit var binding: ActivityTelephoneFollowUpBinding
    private lateinit var headBinding: LayoutHeadViewBinding
    private lateinit var rvData: DeleteRecyclerView
    private lateinit var rlEmpty: View
    private var checkTool: CheckTool? = null
    private lateinit var adapter: MyAdapter
    private var patientId: String? = null
    private var dataId: String? = null
    private var visitId: String? = null
    /**
     * Set to 1, it enables swipe-delete in init and lets buildOptions show the add area. Any other
     * value keeps the screen read-only, including the default 0 when the extra is missing.
     */
    private var editable = 0
    /**
     * Patient calls appended by loadCallBeans; this class never clears it.
     */
    private var callBeans: MutableList<TelephoneFollowDiaLogBeanItem> =
        mutableListOf<TelephoneFollowDiaLogBeanItem>()
    /**
     * Calls already attached to dataId. loadDataBeans swaps in the response list, so after the
     * first reload this field and the list passed to MyAdapter in init can differ; the adapter is
     * refreshed separately through setData.
     */
    private var dataBeans =
        mutableListOf<TelephoneDataBean>()
    /**
     * Selection last confirmed in the CheckTool dialog; its selectValue entries are the call ids
     * sent by submitSelectedCalls.
     */
    private var options = mutableListOf<Option>()
    private var tipsDialog: TipsDialog? = null

    @SuppressLint("SetTextI18n")
    fun setupToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        // The bar title is blanked so that only the tvTitle text set below shows.
        headBinding.toolbar.title = ""
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener {
            finish()
        }


        headBinding.tvTitle.text = getString(R.string.add_void)
    }

    override fun onItemClick(view: View?, position: Int) {
    }

    /**
     * Asks for confirmation before deleting. The dialog is created once and reused, and its
     * confirm listener is replaced on each call so it captures the latest position.
     */
    override fun onItemDelete(position: Int) {
        //删除
        if (tipsDialog == null) {
            tipsDialog = TipsDialog(this)
        }
        tipsDialog?.setCanceledOnTouchOutside(false)
        tipsDialog?.setContentTextAndRefresh(getString(R.string.confirm_to_delete_the_number))
        tipsDialog?.setConfirmListener { view ->
            val id = getAdapter().getItem(position).id
            getAdapter().removeItem(position)
            // The row leaves the list at once; the server delete and reload in deleteData follow
            // asynchronously.
            deleteData(id)
            tipsDialog?.dismiss()
        }
        tipsDialog?.setCancelTextAndRefresh(getString(R.string.cancel))
        tipsDialog?.setConfirmTextAndRefresh(getString(R.string.confirm))
        tipsDialog?.setShowCancelAndRefresh(true)
        // Keeps repeated delete events from showing the same dialog twice.
        if (!tipsDialog!!.isShowing) {
            tipsDialog?.show()
        }
    }

    override fun onItemSwipe(position: Int) {
    }

    /**
     * Binds to the already-inflated content view instead of inflating again, so the layout from
     * getLayoutId must be set first; each !! throws if toolbar, rv_data or rl_empty is missing.
     */
    private fun bindView() {
        //初始化DataBinding
        val decorView =
            findViewById<ViewGroup>(android.R.id.content)!!
        val childAt = decorView.getChildAt(0)
        binding = ActivityTelephoneFollowUpBinding.bind(childAt)
        // The header binding is bound to the toolbar's parent, so the toolbar must sit directly
        // inside the head-view root.
        val parent = childAt.findViewById<Toolbar>(R.id.toolbar)!!.parent as View
        headBinding = LayoutHeadViewBinding.bind(parent)
        rvData = childAt.findViewById<DeleteRecyclerView>(R.id.rv_data)!!
        rlEmpty = childAt.findViewById<View>(R.id.rl_empty)!!
    }

    /**
     * The adapter must be set before rvData receives it and before loadDataBeans runs, because the
     * response callback reads the lateinit adapter field.
     */
    override fun init() {
        bindView()
        setupToolbar()
        loadCallBeans()
        setAdapter(MyAdapter(this, dataBeans))
        rvData.setNestedScrollingEnabled(false)
        rvData.setLayoutManager(LinearLayoutManager(this))
        rvData.setAdapter(getAdapter())
        rvData.setOnItemClickListener(this)
        loadDataBeans()
        rvData.setIsOpenDelete(editable == 1)
    }

    override fun initEvent() {
        super.initEvent()
        val llAdd = binding.llAdd
        // Clicks on llAdd that come within 300 ms of the previous one are dropped.
        llAdd.setOnClickListener(DebouncedClickListener(llAdd,300,this))

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_telephone_follow_up
    }

    override fun initIntent() {
        super.initIntent()
        patientId = intent.getStringExtra(EXTRA_PATIENT_ID)
        dataId = intent.getStringExtra(EXTRA_DATA_ID)
        visitId = intent.getStringExtra(EXTRA_VISIT_ID)
        editable = intent.getIntExtra(EXTRA_TEL_FOLLOW_EDITABLE, 0)
    }

    /**
     * Sends the chosen call ids in selection order; nothing is sent when no option is selected.
     */
    fun submitSelectedCalls() {
        if (getOptions().size == 0) return
        showDialogLoad()
        val list: MutableList<String?> = ArrayList()
        for (item in getOptions()) {
            // A missing selectValue is sent as an empty string, so CallIds keeps one entry per
            // selected option.
            list.add(if (item.selectValue == null) "" else item.selectValue)
        }
        val requestParams: MutableMap<String, Any?> = LinkedHashMap()
        requestParams["ProjectId"] = Constants.UserCommon.projectBean?.id
        requestParams["VisitId"] = visitId
        requestParams["PatientId"] = patientId
        requestParams["DataId"] = dataId
        requestParams["CallIds"] = list
        requestParams["UserId"] = Constants.UserCommon.userInfo?.userId

        PatientMode.getInstance().loadBaseSimple(
            ApiClientHolder.getApiService().addVisitCall(requestParams), object : MessageCallback<Any?> {
                override fun onSuccessMessage(res: Any?, msg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(msg)
                    // Reloading the attached calls also reruns buildOptions, which drops the calls
                    // just attached from the choices.
                    loadDataBeans()
                }

                override fun fail(desc: String?) {
                    dismissDialogLoad()
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            })
    }

    /**
     * Maps each patient call that is not yet attached to an Option: selectData holds callNum,
     * selectValue holds callId and id holds callSeconds as text. Example: callBeans with ids A, B
     * and C and dataBeans holding B give options for A and C; with all three attached the list is
     * empty.
     */
    fun buildOptions(): MutableList<Option> {
        val list: MutableList<Option> = ArrayList()
        for (b in callBeans) {
            if (!containsCallId(b.callId)) {
                val option = Option()
                option.selectData = b.callNum
                option.selectValue = b.callId
                option.id = java.lang.String.valueOf(b.callSeconds)
                list.add(option)
            }
        }
        // As a side effect, the addConstraint area is hidden when nothing is left to add or the
        // screen is not editable.
        binding.addConstraint.visibility = if (list.size > 0 && editable == 1) View.VISIBLE else View.GONE
        return list
    }

    /**
     * Deletes by the row's own Id within dataId. On success the attached list is reloaded, which
     * rebuilds the options so the deleted call can be picked again.
     */
    fun deleteData(id: String) {
        val requestParams: MutableMap<String, Any?> = LinkedHashMap()
        requestParams["Id"] = id
        requestParams["DataId"] = dataId
        requestParams["UserId"] = Constants.UserCommon.userInfo?.userId
        PatientMode.getInstance().loadBaseSimple(
            ApiClientHolder.getApiService().deleteVisitCall(requestParams), object : MessageCallback<Any?> {
                override fun onSuccessMessage(res: Any?, msg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(msg)
                    loadDataBeans()
                }

                override fun fail(desc: String?) {
                    dismissDialogLoad()
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            })
    }

    fun getAdapter(): MyAdapter {
        return adapter
    }

    fun loadCallBeans() {
        PatientMode.getInstance()
            .loadBase(
                ApiClientHolder.getApiService()
                    .getPatientCalls(Constants.UserCommon.projectBean?.id, patientId),
                object : ResponseCallback<MutableList<TelephoneFollowDiaLogBeanItem>> {
                    override fun success(data: MutableList<TelephoneFollowDiaLogBeanItem>?) {
                        if (data != null) {
                            // Entries are appended, not replaced; init is the only caller in this
                            // class.
                            callBeans.addAll(data)
                            // Rebuilt here as well because loadDataBeans may answer first. The
                            // returned list is not kept; only the add area's visibility changes.
                            buildOptions()
                        }
                    }

                    override fun subDis(disposable: Disposable?) {
                        addDisposables(disposable)
                    }

                    override fun fail(desc: String?) {}
                })
    }

    fun getDataBeans(): MutableList<TelephoneDataBean> {
        return dataBeans
    }

    fun getOptions(): MutableList<Option> {
        return options
    }

    /**
     * Linear scan over the attached calls. buildOptions calls it once per patient call, so the
     * cost grows with both list sizes.
     */
    fun containsCallId(id: String): Boolean {
        for (tb in getDataBeans()) {
            if (id == tb.callId) {
                return true
            }
        }
        return false
    }

    fun loadDataBeans() {
        showDialogLoad()
        PatientMode.getInstance().loadBase(ApiClientHolder.getApiService()
            .getCallsByPatient(Constants.UserCommon.projectBean?.id, dataId),
            object : ResponseCallback<MutableList<TelephoneDataBean>?> {
                override fun success(data: MutableList<TelephoneDataBean>?) {
                    dismissDialogLoad()
                    // The current list is cleared before the response is swapped in, so a null
                    // body leaves no old rows in dataBeans.
                    getDataBeans().clear()
                    if (data != null) {
                        setDataBeans(data)
                    }
                    // A null response and an empty one both show the empty view.
                    if (data?.size ?: 0 > 0) {
                        rlEmpty.visibility = View.GONE
                        rvData.visibility = View.VISIBLE
                    } else {
                        rlEmpty.visibility = View.VISIBLE
                        rvData.visibility = View.GONE
                    }
                    // The adapter receives the response list directly, which may be null.
                    getAdapter().setData(data)
                    // Rerun after every reload so the choices exclude the calls now attached.
                    buildOptions()
                }

                override fun fail(desc: String?) {
                    dismissDialogLoad()
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            })
    }

    fun setAdapter(adapter: MyAdapter) {
        this.adapter = adapter
    }

    fun setDataBeans(dataBeans: MutableList<TelephoneDataBean>) {
        this.dataBeans = dataBeans
    }

    fun setOptions(options: MutableList<Option>) {
        this.options = options
    }

    /**
     * Rebuilds the choices on each tap, so the dialog does not offer a call attached since it was
     * last opened.
     */
    private fun toggleCheckDialog() {
        val list = buildOptions()
        // Created once. Its listener stores a confirmed selection in options and submits it at
        // once.
        if (checkTool == null) {
            checkTool = CheckTool(this)
            checkTool!!.setCheckItemListener(object : CheckTool.ConfirmListener {
                override fun clickItemPutData(checkItemBeans: List<Option>?) {
                    if (checkItemBeans != null) {
                        setOptions(checkItemBeans.toMutableList())
                        submitSelectedCalls()
                    }
                }
            })
        }
        // A tap while the dialog is showing closes it.
        if (checkTool!!.isShowing) {
            checkTool?.dismiss()
        } else {
            checkTool?.setModes(false, true)
            checkTool?.show()
            checkTool?.setSearchVisible(true)
            checkTool?.setTitleText(getString(R.string.add))
        }
        // The option list is pushed on every toggle, whether the dialog was just shown or
        // dismissed.
        checkTool?.setOptionData(list, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        getAdapter().releaseAllPlayers()
    }

    //增加电话防抖动
    private class DebouncedClickListener(
        private val target: View,
        private val delay: Long,
        private val activity: TelephoneFollowUpActivity
    ) : View.OnClickListener {

        /**
         * Example with a delay of 300: after a last click at 1000 ms, a tap at 1250 gives 250 <=
         * 300 and is dropped, while a tap at 1301 gives 301 and passes. Checkable targets are
         * never debounced.
         */
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if (now - ViewClickUtils.getLastClickTime(target) <= delay && target !is Checkable) {
                return
            }
            // The time is stored before the edit check, so a refused tap also starts a new delay
            // window.
            ViewClickUtils.setLastClickTime(target, now)
            if (Utils.isRejectEdit()) {
                ToastUtils.showToast("该项目已完结，不可编辑" )
                return
            }
            activity.toggleCheckDialog()


        }
    }

    companion object {
        const val EXTRA_PATIENT_ID: String = "patient_id"
        const val EXTRA_VISIT_ID: String = "visit_id"
        const val EXTRA_DATA_ID: String = "data_id"
        const val EXTRA_TEL_FOLLOW_EDITABLE: String = "tel_follow_editable"

        /**
         * An editable value of 1 opens the screen for adding and deleting calls. A null id is
         * carried as a null extra and reaches the requests as null.
         */
        fun start(
            context: Context,
            patientId: String?,
            dataId: String?,
            visitId: String?,
            editable: Int
        ) {
            context.startActivity(Intent(context, TelephoneFollowUpActivity::class.java).putExtra(
                EXTRA_PATIENT_ID,
                patientId
            ).putExtra(EXTRA_DATA_ID, dataId).putExtra(EXTRA_VISIT_ID, visitId).putExtra(
                EXTRA_VISIT_ID, visitId
            ).putExtra(EXTRA_TEL_FOLLOW_EDITABLE, editable))
        }
    }
}
