package app.visit

import android.app.Activity
import com.lordator.red.trail.bean.task.QuestionMode
import com.lordator.red.trail.bean.visit.ConfigMenuXC
import com.lordator.red.trail.bean.visit.MenuChild
import com.lordator.red.trail.bean.visit.MenuList
import com.lordator.red.trail.ui.picture.AddFollowUpVisitPictureActivity
import com.lordator.red.trail.ui.picture.EditFollowUpVisitPictureActivity
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import app.addpatient.AddPatientNavigator
import app.zenvira.GsonHelper
import app.form.FormFieldHelper
import app.menu.MenuConfigFilter
import app.submit.AfterSubmissionNavigator
import java.util.ArrayList

/**
 * Routes a visit module to the entry screen, the photo screens or the after-submission screen,
 * based on the module's configured activeName.
 */
object VisitDetailRouter {

    /**
     * 从 [ConfigMenuXC] 配置打开录入/拍照。
     */
    @Suppress("LongParameterList")
    fun openFromConfig(
        activity: Activity,
        editStatus: Int,
        isEdit: Int,
        moduleId: String?,
        visitId: String?,
        patientId: String?,
        hosId: String?,
        patientName: String?,
        patientNumber: String?,
        visitName: String?,
        isShowSubmit: Int,
    ) {
        // The config is looked up by visitId. The first entry whose non-empty moduleId equals
        // moduleId wins. A null or empty moduleId never matches, so it ends at the toast.
        val list = Utils.getConfigMenu(visitId)
        val item = list?.firstOrNull { !it.moduleId.isNullOrEmpty() && it.moduleId == moduleId }
        if (item == null) {
            ToastUtils.showToast("获取配置信息为空")
            return
        }
        L.d("visitDetailTag", "activeName:${item.activeName}")
        // A null activeName is treated as "", so it falls into the generic entry branch below.
        when (item.activeName ?: "") {
            "edit"->{
                // Every launch in this object uses request code 200, so a single result handler
                // covers all of them.
                AddPatientNavigator.launchAddPatientForResult(
                    activity,
                    200,
                    json = null,
                    isEdit = isEdit,
                    moduleID = moduleId,
                    visitID = visitId,
                    isModuleNameUse = item.checkModuleType,
                    visitName = item.description,
                    patientID = patientId,
                    dataID = null,
                    hosID = hosId,
                    mangoId = null,
                    title = item.menuName,
                    id = 1,
                    activeName = item.activeName ?: "",
                    isShowSubmit = isShowSubmit,
                    editStatus = editStatus,
                    visitSource = "",
                    ocrSupplier = item.ocrSupplier,
                    isMedicineRecycle = item.isMedicineRecycle,
                    patientName = patientName,
                    patientNumber = patientNumber,
                    visitDate = visitName,
                    isEproPattern = item.isEproPattern,
                )

            }
            "photo"->{
                L.d("visitTag", "activeName-no-moduleId:${moduleId}")
                // The configured visitId goes into the checkModuleType slot and menuName into
                // visitGroup. openWithMenuData uses the same mapping. With no saved record here,
                // moduleName and the trailing id are null.
                AddFollowUpVisitPictureActivity.start(
                    activity,
                    200,
                    editStatus,
                    isEdit = isEdit,
                    visitName = item.description,
                    patientID = patientId,
                    moduleName = null,
                    moduleID = item.moduleId,
                    checkModuleType = item.visitId,
                    visitGroup = item.menuName,
                    null,
                )
            }else -> {
                L.d("visitTag", "activeName-no-moduleId:${moduleId}")
                    // item.moduleId equals moduleId here because of the match above, so moduleID
                    // and tableId carry the same value. json and imgJson are null because this
                    // path has no saved data to prefill.
                    AddPatientNavigator.launchVisitAddPatient(
                        activity,
                        requestCode = 200,
                        json = null,
                        imgJson = null,
                        isEdit = isEdit,
                        moduleID = item.moduleId,
                        visitID = item.visitId,
                        isModuleNameUse = item.checkModuleType,
                        visitName = item.description,
                        patientID = patientId,
                        dataID = null,
                        hosID = hosId,
                        mangoId = null,
                        isAIEnable = true,
                        title = item.menuName,
                        id = 1,
                        activeName = item.activeName,
                        isShowSubmit = isShowSubmit,
                        editStatus = editStatus,
                        visitSource = "",
                        tableId = moduleId,
                        exampleImg = "",
                        ocrSupplier = item.ocrSupplier,
                        isDoubt = false,
                        columnId = null,
                        configJson = null,
                        childJson = null,
                        svaDrugSecondScene = null,
                        isMedicineRecycle = item.isMedicineRecycle,
                        patientName = patientName,
                        patientNumber = patientNumber,
                        visitDate = visitName,
                        isEproPattern = item.isEproPattern,
                    )
            }
        }
    }

    /**
     * 根据 [MenuList] 状态与 [Utils.getConfigMenu] 打开录入 / 拍照 / 提交后界面。
     */
    @Suppress("LongParameterList")
    fun openWithMenuData(
        activity: Activity,
        data: MenuList?,
        editStatus: Int,
        moduleId: String?,
        visitId: String?,
        mongoId: String?,
        dataId: String?,
        patientId: String?,
        hosId: String?,
        patientName: String?,
        patientNumber: String?,
        visitName: String?,
    ) {
        // Same config lookup and empty-config exit as openFromConfig.
        val configMenu = Utils.getConfigMenu(visitId)
        val item = configMenu?.firstOrNull { !it.moduleId.isNullOrEmpty() && it.moduleId == moduleId }
        if (item == null) {
            ToastUtils.showToast("获取配置信息为空")
            return
        }
        // Finds the status entry for this module, and the first match wins. If data is null, or no
        // entry matches, statusModel stays null.
        val models: MutableList<MenuList.ModuleStatusListBean>? = data?.moduleStatusList
        var statusModel : MenuList.ModuleStatusListBean? =null
        models?.let {
            for (model in it) {
                val id = model.moduleId
                if (!id.isNullOrEmpty() && id == moduleId) {
                    statusModel = model
                    break
                }
            }
        }
        L.d("visitDetailTag","statusModel:${statusModel}")
        L.d("visitDetailTag","activeName:${item.activeName}")
        L.d("visitDetailTag","dataJson:${data?.dataJson}")

        // Any matching status other than 404 goes to the after-submission screen and returns
        // early. A missing status or 404 falls through to the entry and photo screens.
        if (statusModel != null && statusModel?.moduleStatus != 404) {
            val mode = QuestionMode().apply {
                this.moduleId = moduleId ?: ""
                this.visitId = visitId ?: ""
                this.visitName = visitName ?: ""
                this.moduleName = statusModel?.moduleName ?: ""
                this.dataId = dataId ?: ""
                this.patientId = patientId ?: ""
                this.mongoId = mongoId ?: ""
                this.editStatus = editStatus
                this.hostIdStr = hosId
                this.checkModuleType = item.checkModuleType
                this.moduleStatus = statusModel?.moduleStatus ?: 0
                this.medicineRecycle = item.isMedicineRecycle
                this.patientName = patientName
                this.patientNumber = patientNumber
            }
            // fromSubmit is true for every activeName except "edit", including a null activeName.
            AfterSubmissionNavigator.startAfterSubmission(
                activity,
                mode = mode,
                activeName = item.activeName ?: "",
                fromSubmit = (item.activeName ?: "") != "edit",
                ocrSupplier = item.ocrSupplier,
                isEproPattern = item.isEproPattern,

                )
            // This return keeps the entry screens below from also being launched.
            return
        }

        // Parses the filtered dataJson and keeps only the field collection of the module whose
        // tableId equals moduleId. If parsing yields null, or no table matches, the value passed
        // on is built from null.
        val moInfo = FormFieldHelper.logFilterValue(data?.dataJson)
        val mo = GsonHelper.getInstance()
            .fromJson2(moInfo, MenuChild::class.java)
            ?.also { MenuConfigFilter.normalizeFields(it) }
        val fields =
            GsonHelper.getInstance().toJsonNullable(mo?.moduleCollection?.firstOrNull {
                !it.tableId.isNullOrEmpty() && it.tableId == moduleId
            }?.fieldCollection)

        // These are the images saved for this module. The result is null when data is null, when
        // it has no images, or when no entry matches. The moduleId of an image entry is read
        // without a null check.
        var imges =if(data==null){
             null
        }else{
            var images = data.images
             images?.firstOrNull {
                it.moduleId.isNotEmpty() && it.moduleId == moduleId
            }?.imgs
        }

        // When data is null, isEdit defaults to 1 and isShowSubmit defaults to 0 in every branch
        // below.
        when (item.activeName ?: "") {
            "edit" ->
                AddPatientNavigator.launchAddPatientForResult(
                    activity,
                    200,
                    json = fields,
                    isEdit = data?.isEdit ?: 1,
                    moduleID = moduleId,
                    visitID = visitId,
                    isModuleNameUse = item.checkModuleType,
                    visitName = item.description,
                    patientID = patientId,
                    dataID = dataId,
                    hosID = hosId,
                    mangoId = mongoId,
                    title = item.menuName,
                    id = 1,
                    activeName = item.activeName ?: "",
                    isShowSubmit = data?.isShowSubmit ?: 0,
                    editStatus = editStatus,
                    visitSource = "",
                    ocrSupplier = item.ocrSupplier,
                    isMedicineRecycle = item.isMedicineRecycle,
                    patientName = patientName,
                    patientNumber = patientNumber,
                    visitDate = visitName,
                    isEproPattern = item.isEproPattern,
                )

            "photo" -> {
                L.d("visitTag", "activeName-no-moduleId:${moduleId}")
                // If images are already saved, the edit picture screen opens with them. Otherwise
                // the add screen opens.
                if (imges?.isNotEmpty() ==true) {
                    val imageStrings=ArrayList<String>()
                    // URLs are trimmed before serialization, so stray whitespace from stored data
                    // is not passed on.
                    imges.forEach{imageStrings.add(it.img_Url.trim())}
                    EditFollowUpVisitPictureActivity.start(
                        activity,
                        200,
                        editStatus,
                        patientId,
                        dataId,
                        mongoId,
                        item.moduleId,
                        item.visitId,
                        item.description,
                        data?.isEdit ?: 1,
                        item.menuName,
                        item.menuName,
                        GsonHelper.getInstance().toJsonOrEmpty(imageStrings),
                    )
                } else {
                    // dataId is passed in the moduleName slot and mongoId as the trailing
                    // positional argument, unlike openFromConfig, which passes null for both.
                    AddFollowUpVisitPictureActivity.start(
                        activity,
                        200,
                        editStatus,
                        isEdit = data?.isEdit ?: 1,
                        visitName = item.description,
                        patientID = patientId,
                        moduleName = dataId,
                        moduleID = item.moduleId,
                        checkModuleType = item.visitId,
                        visitGroup = item.menuName,
                        mongoId,
                    )
                    L.d("visitTag", "activeName-no-isNullOrEmpty:${item.activeName}")
                }
            }

            else -> {
                L.d("visitTag", "activeName-no-moduleId:${moduleId}")
                // This is serialized even when no image entry matched.
                val imgJson = GsonHelper.getInstance().toJsonOrEmpty(imges)
                val configJson: String? = null
                val childJson: String? = null
                val svaDrugSecondScene: String? = null
                AddPatientNavigator.launchVisitAddPatient(
                    activity,
                    requestCode = 200,
                    json = fields,
                    imgJson = imgJson,
                    isEdit = data?.isEdit ?: 1,
                    moduleID = item.moduleId,
                    visitID = item.visitId,
                    isModuleNameUse = item.checkModuleType,
                    visitName = item.description,
                    patientID = patientId,
                    dataID = dataId,
                    hosID = hosId,
                    mangoId = mongoId,
                    isAIEnable = true,
                    title = item.menuName,
                    id = 1,
                    activeName = item.activeName,
                    isShowSubmit = data?.isShowSubmit ?: 0,
                    editStatus = editStatus,
                    visitSource = "",
                    tableId = moduleId,
                    exampleImg = "",
                    ocrSupplier = item.ocrSupplier,
                    isDoubt = false,
                    columnId = null,
                    configJson = configJson,
                    childJson = childJson,
                    svaDrugSecondScene = svaDrugSecondScene,
                    isMedicineRecycle = item.isMedicineRecycle,
                    patientName = patientName,
                    patientNumber = patientNumber,
                    visitDate = visitName,
                    isEproPattern = item.isEproPattern,
                )
            }
        }
    }
}
