/*
 * Shows the remarks attached to one record and module, and lets the user add, edit or delete them
 * through a server API. init binds the layout, sets up the toolbar and list, then fetches the
 * remarks; each successful save or delete fetches them again. Edit mode, toggled by operateText,
 * decides whether tapping a row loads it into the input. selectedItem carries the row being edited
 * or deleted from the click and delete callbacks into sendRemark. While Utils.isRejectEdit() is
 * true, the editing entry points show a toast instead of acting.
 */
package com.lordator.red.trail.ui.submit.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.callback2.clickWithTrigger
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.submission.RemarkBean
import com.lordator.red.trail.databinding.ActivityRemarksBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.submit.adapter.RemarkAdapter
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import io.reactivex.disposables.Disposable

class RemarksActivity : BaseActivity(), RemarkAdapter.ItemDeleteListener, BaseRecAdapter.OnItemClickListener {

    /**
     * Read from the launching intent in initIntent and sent with every fetch and change; it is
     * null if the extra was not supplied.
     */
    private var dataId: String? = null
    private lateinit var binding: ActivityRemarksBinding
    /**
     * Last non-null response from fetchRemark; onItemClick ignores taps until it is set and reads
     * its isEdit flag.
     */
    private var remark: RemarkBean? = null
    /**
     * Edit mode, switched only by operateText and mirrored into the adapter through setEditStatus.
     */
    private var isEditing = false
    private var moduleId: String? = null
    /**
     * Row targeted by the next sendRemark; when it is null, sendRemark builds a fresh
     * RemarkBean.RemarkItemBean, so a save adds a new remark.
     */
    private var selectedItem: RemarkBean.RemarkItemBean? = null
    private var adapter: RemarkAdapter? = null
    /**
     * Built on first use in showDeleteDialog and reused afterwards.
     */
    private var deleteDialog: AlertDialog? = null


    /**
     * Takes the first child of the content frame, so the layout from getLayoutId must already be
     * inflated; binding is lateinit and every later view access fails if this has not run.
     */
    fun bindView() {
        val content = findViewById<ViewGroup>(android.R.id.content)!!
        val rootView = content.getChildAt(0)
        binding = ActivityRemarksBinding.bind(rootView)
    }

    /**
     * initViews must come first because it creates binding and adapter, which the fetch callback
     * then uses.
     */
    override fun init() {
        initViews()
        loadData()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_remarks
    }

    override fun initEvent() {
        // Saves the input text as a new remark, or as an update to selectedItem if a row was
        // picked in edit mode.
        binding.headLayout.tvRight.clickWithTrigger {
            when {
                Utils.isRejectEdit() -> {
                    ToastUtils.showToast("该项目已完结，不可编辑")
                }
                else -> {
                    //保存备注
                    sendRemark(false)
                }
            }
        }
        binding.operateText.clickWithTrigger {
            when {
                Utils.isRejectEdit() -> {
                    ToastUtils.showToast("该项目已完结，不可编辑")
                }
                else -> {
                    // Leaving edit mode clears the input and selectedItem, so the next save
                    // creates a remark instead of overwriting the row that was picked.
                    if (isEditing) {
                        binding.operateText.text = getString(R.string.edit)
                        isEditing = false
                        adapter?.setEditStatus(isEditing)
                        binding.remarkInput.setText("")
                        selectedItem = null
                    } else {
                        binding.operateText.text = getString(R.string.save)
                        isEditing = true
                        adapter?.setEditStatus(isEditing)
                    }
                }
            }
        }
    }

    override fun initIntent() {
        dataId = intent.getStringExtra(EXTRA_DATA_ID)
        moduleId = intent.getStringExtra(EXTRA_MODULE_ID)
    }

    /**
     * Remembers the row so the dialog's confirm action can delete it; if adapter is null the item
     * is null and sendRemark falls back to an empty item.
     */
    override fun onItemDelete(position: Int) {
        val item = adapter?.getItem(position)
        selectedItem = item
        showDeleteDialog()
    }

    /**
     * A tap loads the row into the input only in edit mode, when the server's isEdit is 1 and the
     * row's creator role matches RoleUtils.getRoleName(); otherwise a toast explains it cannot be
     * edited.
     */
    override fun onItemClick(position: Int) {
        when (adapter == null) {
            true -> return
            else -> {
                val item = adapter?.getItem(position)
                when {
                    item == null -> return
                    remark == null -> return
                    else -> {
                        when {
                            Utils.isRejectEdit() -> {
                                ToastUtils.showToast("该项目已完结，不可编辑")
                            }
                            else -> {
                                // Outside edit mode a tap does nothing.
                                if (isEditing) {
                                    //来自服务器接口的备注信息。
                                    if (remark!!.isEdit == 1 && item.createRolename == RoleUtils.getRoleName()) {
                                        selectedItem = item
                                        binding.remarkInput.setText(item.moduleRemark)
                                    } else {
                                        ToastUtils.showToast(getString(R.string.remark_cant_edit))
                                    }
                                }
                            }
                        }
                    }

                }
            }

        }

    }

    private fun fetchRemark() {
        showDialogLoad()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getModuleRemark(
                Constants.UserCommon.getProjectBean()?.id,
                Constants.UserCommon.getUserInfo()?.userId,
                dataId,
                moduleId
            ), object : ResponseCallback<RemarkBean?> {
                override fun success(remarkBean: RemarkBean?) {

                    dismissDialogLoad()
                    // A null body leaves the current list and remark unchanged.
                    if (remarkBean == null) return
                    remark = remarkBean
                    remark?.run {
                        // Passes the remark list and whether the server allows editing (isEdit ==
                        // 1) to the adapter.
                        adapter?.setData(remark?.toMutableList(), isEdit == 1)
                    }
                }

                override fun fail(errorMsg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(errorMsg)
                }

                // Handing the disposable to the base activity lets the request be disposed
                // together with the activity.
                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            }
        )
    }

    fun loadData() {
        fetchRemark()
    }

    private fun setupRecyclerView() {
        binding.remarkList.layoutManager = LinearLayoutManager(this)
        // The activity listens both for row taps and for delete actions.
        adapter = RemarkAdapter().apply {
            setDeleteListener(this@RemarksActivity)
        }
        adapter?.setItemClickListenerNonNull(this@RemarksActivity)
        binding.remarkList.adapter = adapter

    }


    private fun setupToolbar() {
        binding.headLayout.toolbar.apply {
            setNavigationIcon(R.drawable.ac_default_back)
            title = ""
            setSupportActionBar(this)
            setNavigationOnClickListener { finish() }
        }
        binding.headLayout.tvRight.apply {
            // The submit button is hidden when editing is rejected, so the header save path is
            // unreachable in that state.
            visibility = if (Utils.isRejectEdit()) View.GONE else View.VISIBLE
            binding.headLayout.tvRight.text = "提交"
        }

        binding.headLayout.tvTitle.text = getString(R.string.dictionaty)
    }

    private fun initViews() {
        bindView()
        setupToolbar()
        setupRecyclerView()
    }


    /**
     * With isDelete true, the input check is skipped and the selected row's existing text is sent
     * with flag "1". With false, the trimmed input is required, so "  note " is sent as "note",
     * and a blank input only shows a toast and returns before the loading dialog appears.
     */
    private fun sendRemark(isDelete: Boolean) {

        if (selectedItem == null) {
            // Gives the remark text somewhere to live when no row is selected, for example when
            // saving from the header without picking a row.
            selectedItem = RemarkBean.RemarkItemBean()
        }

        if (!isDelete) { //不是删除的时候，要做字符处理。
            val remarkText = binding.remarkInput.text.toString().trim()
            if (remarkText.isEmpty()) {
                ToastUtils.showToast(getString(R.string.empty_content))
                return
            }
            selectedItem?.moduleRemark = remarkText
        }
        showDialogLoad()
        val projectBean = Constants.UserCommon.getProjectBean()
        val roleList = projectBean?.roleList
        // Uses the first role's name from the current project, or "" when the list is null or
        // empty or that name is empty.
        val roleBeanName =
            if (!roleList.isNullOrEmpty())
                (if (roleList[0].roleName.isNullOrEmpty()) {
                    ""
                } else {
                    roleList[0].roleName.toString()
                }) else ""

        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().operateRemark(
                selectedItem?.id,
                dataId,
                moduleId,
                projectBean?.id,
                selectedItem?.moduleRemark,
                Constants.UserCommon.getUserInfo()?.userId,
                roleBeanName,
                if (isDelete) "1" else "0"
            ), object : ResponseCallback<Any?> {
                override fun fail(errorMsg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(errorMsg)
                }

                override fun subDis(disposable: Disposable?) {

                    addDisposables(disposable)
                }

                override fun success(result: Any?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(getString(R.string.operate_successful))
                    // A deleted row no longer exists, so the target is cleared; after a save it is
                    // kept, so a further save updates the same row.
                    if (isDelete) { //删除的之后，需要置空。
                        selectedItem = null
                    }
                    binding.remarkInput.setText("")
                    // Reloads the list from the server so it reflects the change.
                    fetchRemark()
                }
            }
        )
    }

    private fun showDeleteDialog() {
        if (deleteDialog == null) {
            // The negative button carries the confirm label and performs the delete, while the
            // positive button only cancels. isRejectEdit is checked again when the button is
            // tapped.
            deleteDialog = AlertDialog.Builder(this)
                .setNegativeButton(R.string.confirm) { _, _ ->
                    if (Utils.isRejectEdit()) {
                        ToastUtils.showToast("该项目已完结，不可编辑")
                        return@setNegativeButton
                    }
                    sendRemark(true)
                }
                .setPositiveButton(R.string.cancel, null)
                .setMessage(R.string.confirm_to_delete)
                .create()
        }
        // Prevents a second show call while the dialog is already on screen.
        if (!deleteDialog!!.isShowing) {
            deleteDialog?.show()
        }
    }

    companion object {
        const val EXTRA_DATA_ID = "data_id"
        const val EXTRA_MODULE_ID = "module_id"

        /**
         * 启动备注信息界面。
         */
        fun start(context: Context, dataId: String?, moduleId: String?) {
            // Puts both ids into the intent under the keys that initIntent reads back.
            context.startActivity(
                Intent(context, RemarksActivity::class.java)
                    .putExtra(EXTRA_DATA_ID, dataId)
                    .putExtra(EXTRA_MODULE_ID, moduleId)
            )
        }
    }
}
