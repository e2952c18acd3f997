/*
 * Shows a patient's visits, each with its module rows, in an expandable list, and sends a tap on a
 * module to a form, a special-visit screen or a photo screen. loadVisitList fetches the list on
 * every resume and pull-to-refresh. It refills the shared dataList in place, carries over the
 * expand state from the previous load, and updates the expand-all label and the missing-image tip.
 * The adapter callbacks read dataList by the positions they are given and record currentModuleId
 * before opening a screen or starting a server call. The upload path may chain createVisit into
 * uploadImages. The binding exists only between onViewCreated and onDestroyView, and every binding
 * access goes through requireBinding.
 */
package com.lordator.red.trail.ui.universalquickentry.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import app.addpatient.AddPatientNavigator
import app.callback2.ResponseCallback
import app.zenvira.AppPreferences
import app.zenvira.GsonHelper
import app.menu.MenuConfigFilter
import app.prescreen.getPrescreenData
import app.submit.AfterSubmissionNavigator
import app.visit.VisitDetailRouter
import app.visit.VisitNavigator
import com.lordator.red.trail.ui.universalquickentry.adapter.VisitItemCallback
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.CreateVisitResult
import com.lordator.red.trail.bean.ModuleMenu
import com.lordator.red.trail.bean.QuickEntryPatientVisit
import com.lordator.red.trail.bean.QuickEntryPatientVisitData
import com.lordator.red.trail.bean.VisitList
import com.lordator.red.trail.bean.task.QuestionMode
import com.lordator.red.trail.bean.user.ProjectBean
import com.lordator.red.trail.bean.visit.MenuList
import com.lordator.red.trail.databinding.FragmentUqeVisitViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.universalquickentry.activity.UQEVisitViewUploadPhotosActivity
import com.lordator.red.trail.ui.universalquickentry.adapter.UQEVisitViewAdapter
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import io.reactivex.disposables.Disposable

/**
 * The callback defaults to doing nothing, as its one caller passes, so Kotlin also gives the no-argument
 * constructor the system uses to rebuild the page after a rotation or process death.
 */
@SuppressLint("NotifyDataSetChanged")
class UQEVisitViewFragment(val dataCallback: (List<VisitList>?) -> Unit = {}) : BaseFragment() {
    // The empty-state view, found by id in onViewCreated; loadVisitList shows it only when the
    // refilled list has no visits.
    private var emptyView: View? = null

    // Set in onViewCreated and cleared in onDestroyView; requireBinding asserts it is non-null.
    private var binding: FragmentUqeVisitViewBinding? = null
    // The same list object is handed to the adapter in setupAdapter, so loadVisitList clears and
    // refills it rather than building a new list. Every parentPosition reported by the adapter
    // callbacks is an index into it.
    private val dataList: MutableList<QuickEntryPatientVisitData> = mutableListOf()
    private var adapter: BaseRecyclerAdapter<QuickEntryPatientVisitData>? =
        null
    // Mirrors the expand-all label: true means the label reads 一键收起. onExpandAllClick flips it,
    // and onGroupToggle and loadVisitList set it to whether any visit is expanded.
    private var expanded = false
    // moduleId of the last module the user tapped. After a reload, a module that now has prescreen
    // images is auto-expanded when its id matches this value.
    private var currentModuleId = ""

    override fun getLayoutId(): Int = R.layout.fragment_uqe_visit_view

    // Both view references are dropped before super so the fragment holds no views after its view
    // is gone.
    override fun onDestroyView() {
        binding = null
        emptyView = null
        super.onDestroyView()
    }

    // Reloads with the loading popup each time the page becomes visible, which includes returning
    // from the form and photo screens opened below.
    override fun onResume() {
        super.onResume()
        //页面刷新
        loadVisitList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentUqeVisitViewBinding.bind(view)
        emptyView = view.findViewById(R.id.rl_empty)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initView() {
        setupAdapter()
    }

    override fun initListener() {
        super.initListener()
        // The list arrives in one request, so load-more is off. Pull-to-refresh reloads without
        // the popup because the refresh header already shows progress.
        requireBinding().refreshLayout.setEnableLoadMore(false)
        requireBinding().refreshLayout.setOnRefreshListener { onRefreshLoad(it) }
        requireBinding().tvExpandAll.setOnClickListener { onExpandAllClick(it) }
    }

    // The RefreshLayout argument is unused; loadVisitList ends the refresh itself in both success
    // and fail.
    private fun onRefreshLoad(it: RefreshLayout) {
        loadVisitList(false)
    }

    // Pushes the new flag into every visit and every module, so rows and label agree. For example,
    // with expanded false, a tap expands all visits and all their modules and switches the label
    // to 一键收起.
    private fun onExpandAllClick(v: View) {
        expanded = !expanded
        dataList.forEach { i ->
            i.isExpend = expanded
            i.moduleMenus?.forEach { it.isExpend = expanded }
        }
        requireBinding().tvExpandAll.text = if (expanded) "一键收起" else "一键展开"
        adapter?.notifyDataSetChanged()
    }

    // Builds the adapter over dataList with a callback whose methods each return early when the
    // tapped module or its moduleId is null. In that case currentModuleId is left unchanged.
    private fun setupAdapter() {
        adapter = UQEVisitViewAdapter(
            requireContext(),
            dataList,
            R.layout.item_uqe_visit_view,
            object : VisitItemCallback {
            // Routing rule: a visitType other than 10, including null, with no dataId opens
            // VisitDetailRouter from config. Such a visit with a dataId goes to openModuleForm.
            // Type 10 always goes to openSpecialModule. For example, type 3 with an empty dataId
            // opens the config page, while type 10 opens the special screen whether or not dataId
            // is set.
            override fun onChildClick(parentPosition: Int, childPosition: Int) {
                val module = dataList[parentPosition].moduleMenus?.get(childPosition)
                currentModuleId = module?.moduleId ?: return
                val type = dataList[parentPosition].visitType
                val visitName = dataList[parentPosition].visitName
                val hosId = dataList[parentPosition].hosId
                val item = dataList[parentPosition].moduleMenus?.get(childPosition) ?:return
                if (type == null || type != 10) {
                    if (item.dataId.isNullOrEmpty()) {
                        // isShowSubmit falls back to 1 here, whereas startModuleEditor falls back
                        // to 0.
                        VisitDetailRouter.openFromConfig(
                            requireActivity(),
                            0,
                            1,
                            item.moduleId,
                            item.visitId,
                            getPrescreenData().patientId,
                            hosId,
                            getPrescreenData().patientName,
                            getPrescreenData().reserveNumber,
                            visitName,
                            item.isShowSubmit?:1
                        )
                    } else {
                        openModuleForm(item, type, visitName, hosId)
                    }
                } else openSpecialModule(item, type, visitName, hosId)
            }

            // Opens the same photo screen as onChildPhotoClick.
            override fun onUploadPhotosClick(parentPosition: Int, childPosition: Int) {
                val module = dataList[parentPosition].moduleMenus?.get(childPosition)
                currentModuleId = module?.moduleId ?: return
                openUploadPhotos(parentPosition, childPosition)
            }

            override fun onChildPhotoClick(parentPosition: Int, childPosition: Int) {
                val module = dataList[parentPosition].moduleMenus?.get(childPosition)
                currentModuleId = module?.moduleId ?: return
                openUploadPhotos(parentPosition, childPosition)
            }

            // A non-type-10 visit without a dataId first gets an empty record from createVisit,
            // which then calls uploadImages. Otherwise uploadImages runs at once.
            override fun onChildUploadClick(parentPosition: Int, childPosition: Int) {
                val module = dataList[parentPosition].moduleMenus?.get(childPosition)
                currentModuleId = module?.moduleId ?: return
                val item = dataList[parentPosition].moduleMenus?.get(childPosition) ?: return
                val visitType = dataList[parentPosition].visitType
                if (item.dataId.isNullOrEmpty() && (visitType == null || visitType != 10)) {
                    createVisit(item)
                } else {
                    uploadImages(item)
                }
            }

            // Any single expanded visit is enough to switch the label to 一键收起 and set expanded to
            // true.
            override fun onGroupToggle() {
                val allExpended = dataList.any { it.isExpend }
                if (allExpended) {
                    requireBinding().tvExpandAll.text = "一键收起"
                    expanded = true
                } else {
                    requireBinding().tvExpandAll.text = "一键展开"
                    expanded = false
                }
            }
        })
        requireBinding().recyclerView.setAdapter(adapter)
    }

    /**
     * 跳转普通表单
     */
    private fun openModuleForm(
        item: ModuleMenu,
        type: Int?,
        visitName: String?,
        hosId: String?
    ) {
        // The popup stays up until the menu request succeeds or fails.
        showLoadingPopup()
        val userCommon = Constants.UserCommon
        val projectBean: ProjectBean? = userCommon.projectBean
        // Only the first role of the project is sent. Its name and id become empty strings when
        // the project or the role list is absent.
        val role: ProjectBean.RoleListBean? = projectBean?.roleList?.getOrNull(0)
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getVisitMenu(
                userCommon.userInfo?.userId,
                projectBean?.id ?: "", item.dataId,
                role?.roleName ?: "", role?.id ?: "",
            ), object : ResponseCallback<MenuList> {
                override fun subDis(disposable: Disposable?) {
                    addDisposable(disposable)
                }

                override fun success(data: MenuList?) {
                    dismissDialogs()
                    // Merges the server menu with the local config for this visitId and keeps the
                    // entry whose moduleId matches the tapped module. If there is none, nothing
                    // opens, since the popup is already dismissed.
                    val menus =
                        MenuConfigFilter.buildFollowMenus(data, Utils.getConfigMenu(item.visitId))
                    val it = menus.find { it?.configMenuXC?.moduleId == item.moduleId } ?: return
                    // dataJson stays null when the field collection is null or empty, and imgStr
                    // becomes an empty string when there are no images.
                    val dataJson = it.moduleCollectionBean?.run {
                        if (!fieldCollection.isNullOrEmpty()) {
                            GsonHelper.getInstance().gson.toJson(fieldCollection)
                        } else null
                    }
                    val imgStr = it.imagesBeans?.imgs?.toMutableList()?.let { list ->
                        GsonHelper.getInstance().gson.toJson(list)
                    } ?: ""
                    // activeStatus is "" when activeName is null or empty. The boolean passed
                    // onward, activeStatus != "edit", is therefore true for every value except
                    // "edit".
                    val activeStatus = if (it.configMenuXC?.activeName.isNullOrEmpty()) {
                        ""
                    } else {
                        it.configMenuXC?.activeName
                    }
                    // A module status that is present and not 404 opens the after-submission
                    // screen with a QuestionMode built from the config menu. A missing status or
                    // status 404 opens the editor instead; for example, moduleStatus 404 goes to
                    // startModuleEditor.
                    if (it.moduleStatusListBean != null && it.moduleStatusListBean?.moduleStatus != 404) {
                        val menu = it.configMenuXC ?: return
                        val bean = QuestionMode()
                        bean.moduleId = menu.moduleId.orEmpty()
                        bean.visitId = menu.visitId.orEmpty()
                        bean.visitName = visitName.orEmpty()
                        bean.moduleName = menu.menuName.orEmpty()
                        bean.dataId = item.dataId.orEmpty()
                        bean.patientId = getPrescreenData().patientId.ifEmpty { "" }
                        bean.mongoId = item.mongoId
                        bean.editStatus = 0
                        bean.hostIdStr = hosId
                        bean.checkModuleType = menu.checkModuleType
                        bean.moduleStatus = it.moduleStatusListBean?.moduleStatus!!
                        bean.isMedicineRecycle = menu.isMedicineRecycle
                        bean.patientName = getPrescreenData().patientName
                        bean.patientNumber = getPrescreenData().reserveNumber
                        AfterSubmissionNavigator.startAfterSubmission(
                            requireContext(), bean, menu.activeName,
                            activeStatus != "edit", menu.ocrSupplier, menu.isEproPattern
                        )
                    } else {
                        startModuleEditor(item, imgStr, activeStatus, dataJson, visitName)
                    }
                }

                override fun fail(message: String?) {
                    dismissDialogs()
                    ToastUtils.showToast(message)
                }
            })
    }

    /**
     * 拍照上传
     */
    private fun openUploadPhotos(parentPosition: Int, childPosition: Int) {
        // Returns without opening anything when the module row is missing. The extras carry the
        // visit's visitType together with the module's ids.
        val visit = dataList[parentPosition]
        val module = visit.moduleMenus?.get(childPosition) ?: return
        val pairs = arrayOf(
            "patientId" to getPrescreenData().patientId,
            "visitId" to module.visitId,
            "moduleId" to module.moduleId,
            "moduleName" to module.moduleName,
            "visitType" to visit.visitType,
            "dataId" to module.dataId,
            "activeName" to module.activityName
        )
        // Request code 101; the list is refreshed by onResume when this page comes back.
        startActivityForResult(
            AnkoInternals.createIntent(
                requireContext(),
                UQEVisitViewUploadPhotosActivity::class.java,
                pairs
            ), 101
        )
    }

    /**
     * 上传图片
     */
    private fun uploadImages(item: ModuleMenu) {
        // Sends project, patient, data, visit and module ids to noNeedUpload. A success marks the
        // row as needing no image so it redraws at once, then reloads from the server.
        showLoadingPopup()
        val projectBean = Constants.UserCommon.projectBean
        val params: MutableMap<String, String?> = mutableMapOf(
            "ProjectId" to projectBean?.id,
            "PatientId" to getPrescreenData().patientId,
            "DataId" to item.dataId,
            "VisitId" to item.visitId,
            "ModuleId" to item.moduleId
        )
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().noNeedUpload(params),
            object : ResponseCallback<Any?> {
                override fun success(data: Any?) {
                    dismissDialogs()
                    item.isNeedUploadImg = 0
                    adapter?.notifyDataSetChanged()
                    loadVisitList(true)  //刷新页面
                }

                override fun fail(message: String?) {
                    dismissDialogs()
                    ToastUtils.showToast(message)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposable(disposable)
                }
            }
        )
    }

    /**
     * 创建访视数据，成功后再上传图片
     */
    private fun createVisit(item: ModuleMenu){
        // Creates an empty visit record for the module. Only a non-empty returned dataId is stored
        // on the row and followed by uploadImages; otherwise the flow stops once the popup closes.
        showLoadingPopup()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().createEmptyVisit(mutableMapOf(
                "patientId" to getPrescreenData().patientId,
                "visitId" to item.visitId,
                "moduleId" to item.moduleId)
            ),
            object : ResponseCallback<CreateVisitResult?> {
                override fun success(data: CreateVisitResult?) {
                    dismissDialogs()
                    if (!data?.dataId.isNullOrEmpty()) {
                        item.dataId = data?.dataId
                        adapter?.notifyDataSetChanged()
                        uploadImages(item)
                    }
                }

                override fun fail(message: String?) {
                    ToastUtils.showToast(message)
                    dismissDialogs()
                }

                override fun subDis(disposable: Disposable?) {
                }
            }
        )
    }

    /**
     * 加载随访列表数据
     *
     * @param boolean 是否显示加载框
     */
    fun loadVisitList(boolean:Boolean = true){
        // true shows the loading popup; pull-to-refresh passes false.
        if (boolean){
            showLoadingPopup()
        }
        val projectBean = Constants.UserCommon.projectBean
        val params: MutableMap<String, String?> = mutableMapOf(
            "ProjectId" to projectBean?.id,
            "PatientId" to getPrescreenData().patientId
        )
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getNewQuickPatientVisitList(params),
            object : ResponseCallback<QuickEntryPatientVisit?> {
                override fun success(data: QuickEntryPatientVisit?) {
                    dismissDialogs()
                    requireBinding().refreshLayout.finishRefresh()
                    // The caller receives visitList before dataList is updated, and receives it
                    // even when the detailed list is null.
                    dataCallback.invoke(data?.visitList)
                    // When the detailed list is null, dataList, expand state and the empty view
                    // stay as they were. The missing-image tip below is still recomputed from the
                    // old rows.
                    data?.newQuickPatientVisitDataListModels?.let { list ->
                        //更新前，保存状态
                        val originalEx: MutableList<QuickEntryPatientVisitData> = mutableListOf()
                        if (dataList.isNotEmpty()) {
                            originalEx.addAll(dataList)
                        }

                        dataList.clear()
                        dataList.addAll(list)
                        //更新后，展开之前展开的模块
                        if (originalEx.isNotEmpty()) {
                            // A new visit is matched to its old row by dataId when it has one,
                            // otherwise by visitId. For example, a visit with dataId "" and
                            // visitId V takes the expand state of the first old row with visitId
                            // V, and an unmatched visit is collapsed.
                            dataList.forEach { visit ->
                                val visitId = visit.visitId
                                val dataId = visit.dataId
                                val originalVisit = if (dataId.isNullOrEmpty()) {
                                    originalEx.find { it.visitId == visitId }
                                } else {
                                    originalEx.find { it.dataId == dataId }
                                }
                                visit.isExpend = originalVisit?.isExpend ?: false
                                visit.moduleMenus?.forEach { item ->
                                    val moduleId = item.moduleId
                                    // A module is matched through the same visit lookup, then by
                                    // moduleId within that old visit's modules.
                                    val originalMenu = (if (dataId.isNullOrEmpty()) {
                                        originalEx.find { it.visitId == visitId }
                                    } else {
                                        originalEx.find { it.dataId == dataId }
                                    })?.moduleMenus?.find { it.moduleId == moduleId }
                                    // Modules without prescreen images keep their old state.
                                    // Modules with images stay expanded if they were, otherwise
                                    // expand only when they are the last tapped module. For
                                    // example, after uploading photos for module M, M opens on
                                    // return even if it was collapsed.
                                    if (item.prescreenImageInfos.isNullOrEmpty()
                                    ) item.isExpend = originalMenu?.isExpend ?: false else if (originalMenu?.isExpend == true) {
                                        item.isExpend = true
                                    } else {
                                        item.isExpend = originalMenu?.moduleId == currentModuleId
                                    }
                                }
                            }
                        } else {
                            // On the first load nothing can be restored, so only visits with
                            // isHaveTips equal to 1 start expanded; module rows keep the values
                            // the server sent.
                            dataList.forEach { item ->
                                item.isExpend = item.isHaveTips == 1
                            }
                        }
                        // The label follows whether any visit is expanded, as in onGroupToggle.
                        val allExpend = dataList.any {it.isExpend}
                        if (allExpend) {
                            requireBinding().tvExpandAll.text = "一键收起"
                            expanded = true
                        } else {
                            requireBinding().tvExpandAll.text = "一键展开"
                            expanded = false
                        }
                        adapter?.notifyDataSetChanged()
                        emptyView?.visibility = if (dataList.isEmpty()) View.VISIBLE else View.GONE
                    }
                    // Counts visits flagged with isHaveTips 1. With 2 such visits the tip reads
                    // 2个访视存在图片缺失; with 0 it is cleared.
                    val missingCount = dataList.count { it.isHaveTips == 1 }
                    requireBinding().tvVisitMissingTips.text = if (missingCount > 0) {
                        "${missingCount}个访视存在图片缺失"
                    } else  ""
                }

                override fun fail(message: String?) {
                    dismissDialogs()
                    // Ends the refresh animation on failure too, so the header does not keep
                    // spinning.
                    requireBinding().refreshLayout.finishRefresh()
                    ToastUtils.showToast(message)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposable(disposable)
                }
            }
        )
    }

    // Throws if called before onViewCreated or after onDestroyView, so callers must run only while
    // the view exists.
    fun requireBinding(): FragmentUqeVisitViewBinding = binding!!

    /**
     * 跳转表单录入页
     */
    fun startModuleEditor(
        item: ModuleMenu,
        imgStr: String,
        activeStatus: String?,
        dataJson: String?,
        visitName: String?,
    ) {
        // Request code 200. The many fixed arguments are positional, so their order must match the
        // navigator's parameter list. The hospital id comes from AppPreferences, not from the
        // visit's hosId.
        AddPatientNavigator.startAddPatientForResultFull(
            requireActivity(),
            200,
            dataJson,
            imgStr,
            1,
            item.moduleId,
            item.visitId,
            0,
            "",
            getPrescreenData().patientId,
            item.dataId,
            AppPreferences.getHospitalId(),
            item.mongoId,
            activeStatus != "edit",
            item.moduleName,
            1,
            activeStatus,
            item.isShowSubmit ?: 0,
            0,
            "",
            "",
            "",
            0,
            false,
            null,
            null,
            null,
            null,
            0,
            getPrescreenData().patientName,
            getPrescreenData().reserveNumber,
            visitName,
            0,
            "",
            false
        )
    }

    /**
     * 跳转特殊表单
     */
    fun openSpecialModule(
        item: ModuleMenu,
        type: Int?,
        visitName: String?,
        hosId:String?
    ) {
        // The module's mongoId is passed as mangoId. A null type is sent as 10.
        VisitNavigator.openVisitJump(
            context = requireContext(),
            columnId = null,
            visitName = visitName,
            patientId = getPrescreenData().patientId,
            dataId = item.dataId,
            hostId = hosId,
            mangoId = item.mongoId,
            visitId = item.visitId,
            editStatus = 1,
            columnModuleId = null,
            columnDataId = null,
            patientName = getPrescreenData().patientName,
            patientNumber = getPrescreenData().reserveNumber,
            isDeleted = 0,
            telFollowEditable = 1,
            visitType = type ?: 10
        )
    }
}
