/*
 * Sends a visit module to the matching entry or photo screen. Both methods first find the module's
 * menu configuration through Utils.getConfigMenu by visitId and module id, and they show a toast
 * and stop when no entry matches. They then branch on the entry's activeName: "edit" opens the
 * add-patient form, "photo" opens a picture screen, and any other value opens the full add-patient
 * form with photos shown. openFromConfig starts a blank entry with no saved record.
 * openWithMenuData first checks the module's saved status, and otherwise fills the form with saved
 * fields and images from the MenuList.
 */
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
 * Holds no state, so each call reads the configuration again.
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
        // Entries with a null or empty moduleId never match, so a null or empty moduleId argument,
        // or a null list, always ends in the toast with no navigation.
        val list = Utils.getConfigMenu(visitId)
        val item = list?.firstOrNull { !it.moduleId.isNullOrEmpty() && it.moduleId == moduleId }
        if (item == null) {
            ToastUtils.showToast("获取配置信息为空")
            return
        }
        L.d("visitDetailTag", "activeName:${item.activeName}")
        // A null activeName becomes "" and falls into the else branch. That branch passes the raw
        // item.activeName, which can be null, while the "edit" branch passes "" instead.
        when (item.activeName ?: "") {
            "edit"->{
                // No record exists yet, so dataJson, dataId and sqlId are null. isEdit and
                // isShowSubmit come straight from the caller rather than from saved menu data.
                AddPatientNavigator.startAddPatientForResult(
                    activity,
                    200,
                    dataJson = null,
                    isEdit = isEdit,
                    moduleId = moduleId,
                    visitId = visitId,
                    checkModuleType = item.checkModuleType,
                    tips = item.description,
                    patientId = patientId,
                    dataId = null,
                    hostId = hosId,
                    sqlId = null,
                    title = item.menuName,
                    indexIntent = 1,
                    activityName = item.activeName ?: "",
                    isShowSubmit = isShowSubmit,
                    editStatus = editStatus,
                    columnId = "",
                    ocrSupplier = item.ocrSupplier,
                    isLoadMedicine = item.isMedicineRecycle,
                    patientName = patientName,
                    patientNumber = patientNumber,
                    visitName = visitName,
                    isEPROPattern = item.isEproPattern,
                )

            }
            "photo"->{
                L.d("visitTag", "activeName-no-moduleId:${moduleId}")
                // openWithMenuData uses the same mapping. With no saved record here, dataId and
                // mangoId are null.
                AddFollowUpVisitPictureActivity.start(
                    activity,
                    200,
                    editStatus,
                    isEdit = isEdit,
                    titleStr = item.description,
                    patientId = patientId,
                    dataId = null,
                    moduleId = item.moduleId,
                    visitId = item.visitId,
                    menuName = item.menuName,
                    mangoId = null,
                )
            }else -> {
                // item.moduleId equals the moduleId argument here because the lookup matched on
                // it, so moduleId and columnModuleIdStr carry the same value. The visitId,
                // however, is taken from the config entry.
                L.d("visitTag", "activeName-no-moduleId:${moduleId}")
                    AddPatientNavigator.startAddPatientForResultFull(
                        activity,
                        result = 200,
                        dataJson = null,
                        imgStr = null,
                        isEdit = isEdit,
                        moduleId = item.moduleId,
                        visitId = item.visitId,
                        checkModuleType = item.checkModuleType,
                        tips = item.description,
                        patientId = patientId,
                        dataId = null,
                        hostId = hosId,
                        sqlId = null,
                        isShowPhoto = true,
                        title = item.menuName,
                        indexIntent = 1,
                        activityName = item.activeName,
                        isShowSubmit = isShowSubmit,
                        editStatus = editStatus,
                        columnId = "",
                        columnModuleIdStr = moduleId,
                        columnDataIdStr = "",
                        ocrSupplier = item.ocrSupplier,
                        addNewPatient = false,
                        idCareName = null,
                        idCareCode = null,
                        idCareFolk = null,
                        idCareAddress = null,
                        isLoadMedicine = item.isMedicineRecycle,
                        patientName = patientName,
                        patientNumber = patientNumber,
                        visitName = visitName,
                        isEPROPattern = item.isEproPattern,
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
        // This is the same lookup and empty-config toast as in openFromConfig; a missing config
        // stops the call even when saved data exists.
        val configMenu = Utils.getConfigMenu(visitId)
        val item = configMenu?.firstOrNull { !it.moduleId.isNullOrEmpty() && it.moduleId == moduleId }
        if (item == null) {
            ToastUtils.showToast("获取配置信息为空")
            return
        }
        val models: MutableList<MenuList.ModuleStatusListBean>? = data?.moduleStatusList
        var statusModel : MenuList.ModuleStatusListBean? =null
        // statusModel is the first status entry whose non-empty moduleId equals moduleId. It stays
        // null when data is null, the list is null, or no entry matches.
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

        // This path runs only when a matching status entry exists and its moduleStatus is not 404.
        // For example, a status of 404, or no entry at all, falls through to the form path below.
        // statusModel is a local var assigned inside a lambda, so Kotlin cannot smart-cast it, and
        // that is why it is still read with ?. here.
        if (statusModel != null && statusModel?.moduleStatus != 404) {
            // Null ids and names become "" for the QuestionMode. hostIdStr, patientName and
            // patientNumber are passed as they are and may be null.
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
                this.isMedicineRecycle = item.isMedicineRecycle
                this.patientName = patientName
                this.patientNumber = patientNumber
            }
            // fromSubmit is false only for "edit". A null or empty activeName compares as "" and
            // gives true.
            AfterSubmissionNavigator.startAfterSubmission(
                activity,
                mode = mode,
                activeName = item.activeName ?: "",
                fromSubmit = (item.activeName ?: "") != "edit",
                ocrSupplier = item.ocrSupplier,
                isEproPattern = item.isEproPattern,

                )
            // Without this return the form or picture screen would also open on top of the
            // after-submission screen.
            return
        }

        // The saved dataJson goes through FormFieldHelper.logFilterValue, is parsed as MenuChild
        // and is normalized. The collection is then matched on tableId, not moduleId, against the
        // moduleId argument, and only its fieldCollection is serialized.
        val moInfo = FormFieldHelper.logFilterValue(data?.dataJson)
        val mo = GsonHelper.getInstance()
            .fromJson2(moInfo, MenuChild::class.java)
            ?.also { MenuConfigFilter.normalizeFields(it) }
        val fields =
            GsonHelper.getInstance().toJsonNullable(mo?.moduleCollection?.firstOrNull {
                !it.tableId.isNullOrEmpty() && it.tableId == moduleId
            }?.fieldCollection)

        // imges is the imgs list of the first images entry whose moduleId is non-empty and equal
        // to moduleId. It is null when data or its images are null or nothing matches.
        var imges =if(data==null){
             null
        }else{
            var images = data.images
             images?.firstOrNull {
                it.moduleId.isNotEmpty() && it.moduleId == moduleId
            }?.imgs
        }

        // The branches mirror openFromConfig but carry the saved record, meaning dataId, mongoId
        // as sqlId, and the fields. When data is null, isEdit falls back to 1 and isShowSubmit to
        // 0.
        when (item.activeName ?: "") {
            "edit" ->
                AddPatientNavigator.startAddPatientForResult(
                    activity,
                    200,
                    dataJson = fields,
                    isEdit = data?.isEdit ?: 1,
                    moduleId = moduleId,
                    visitId = visitId,
                    checkModuleType = item.checkModuleType,
                    tips = item.description,
                    patientId = patientId,
                    dataId = dataId,
                    hostId = hosId,
                    sqlId = mongoId,
                    title = item.menuName,
                    indexIntent = 1,
                    activityName = item.activeName ?: "",
                    isShowSubmit = data?.isShowSubmit ?: 0,
                    editStatus = editStatus,
                    columnId = "",
                    ocrSupplier = item.ocrSupplier,
                    isLoadMedicine = item.isMedicineRecycle,
                    patientName = patientName,
                    patientNumber = patientNumber,
                    visitName = visitName,
                    isEPROPattern = item.isEproPattern,
                )

            "photo" -> {
                L.d("visitTag", "activeName-no-moduleId:${moduleId}")
                // Only a non-null, non-empty image list opens the edit picture screen; a null or
                // empty list opens the add picture screen instead.
                if (imges?.isNotEmpty() ==true) {
                    val imageStrings=ArrayList<String>()
                    // Each URL is trimmed before being serialized as a JSON string array, so "
                    // a.jpg " becomes "a.jpg". The call passes item.menuName in two argument
                    // positions.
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
                    // dataId and mongoId are passed, unlike openFromConfig, which passes null for both.
                    AddFollowUpVisitPictureActivity.start(
                        activity,
                        200,
                        editStatus,
                        isEdit = data?.isEdit ?: 1,
                        titleStr = item.description,
                        patientId = patientId,
                        dataId = dataId,
                        moduleId = item.moduleId,
                        visitId = item.visitId,
                        menuName = item.menuName,
                        mangoId = mongoId,
                    )
                    // This logs after the picture screen has been started.
                    L.d("visitTag", "activeName-no-isNullOrEmpty:${item.activeName}")
                }
            }

            else -> {
                L.d("visitTag", "activeName-no-moduleId:${moduleId}")
                // imges is serialized through toJsonOrEmpty even when it is null. The three locals
                // below are always null, so the idCare arguments receive null here just as they do
                // in openFromConfig.
                val imgJson = GsonHelper.getInstance().toJsonOrEmpty(imges)
                val configJson: String? = null
                val childJson: String? = null
                val svaDrugSecondScene: String? = null
                AddPatientNavigator.startAddPatientForResultFull(
                    activity,
                    result = 200,
                    dataJson = fields,
                    imgStr = imgJson,
                    isEdit = data?.isEdit ?: 1,
                    moduleId = item.moduleId,
                    visitId = item.visitId,
                    checkModuleType = item.checkModuleType,
                    tips = item.description,
                    patientId = patientId,
                    dataId = dataId,
                    hostId = hosId,
                    sqlId = mongoId,
                    isShowPhoto = true,
                    title = item.menuName,
                    indexIntent = 1,
                    activityName = item.activeName,
                    isShowSubmit = data?.isShowSubmit ?: 0,
                    editStatus = editStatus,
                    columnId = "",
                    columnModuleIdStr = moduleId,
                    columnDataIdStr = "",
                    ocrSupplier = item.ocrSupplier,
                    addNewPatient = false,
                    idCareName = null,
                    idCareCode = configJson,
                    idCareFolk = childJson,
                    idCareAddress = svaDrugSecondScene,
                    isLoadMedicine = item.isMedicineRecycle,
                    patientName = patientName,
                    patientNumber = patientNumber,
                    visitName = visitName,
                    isEPROPattern = item.isEproPattern,
                )
            }
        }
    }
}
