/*
 * Builds Intents that launch the follow-up visit screens (VisitActivity, VisitChildActivity and
 * VisitJumpActivity) and packs patient, host, record and display options into them as extras. The
 * object holds no state apart from constants, so its methods can be called in any order. Several
 * entry points delegate to startVisitActivity or startVisitActivityWithSkip and fill the slots
 * they do not use with null, 0 or defaults. Others build their own Intent with a smaller set of
 * extras. openVisit alone reads stored preferences, parsing the saved menu configuration to find
 * the visit id and name, and openVisitChild alone expects a result back, tagged with requestCode.
 */
package app.visit

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.zenvira.AppPreferences
import app.zenvira.GsonHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.home.RAConfig
import com.lordator.red.trail.bean.parse.SaveVisit
import com.lordator.red.trail.bean.patient.ImgCollectBean
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import com.lordator.red.trail.ui.visit.activity.VisitChildActivity
import com.lordator.red.trail.ui.visit.activity.VisitJumpActivity
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils

object VisitNavigator {

    /**
     * Request code that openVisitChild passes to startActivityForResult; the calling Activity's
     * result handling must match this value, 200.
     */
    const val requestCode: Int = 200

    // Intent keys
    const val keyHostId: String = "host_id"
    /**
     * Extra names shared by the builders below; patient_id, data_id, visit_id, column_id and
     * module_id are written as inline literals instead, so renaming a constant changes only the
     * extras that use that constant.
     */
    const val keyVisitName: String = "visit_name"
    /**
     * keyMangoId carries saveVisit.mongoId in openVisit and the sqlId or mangoId arguments in the
     * other builders.
     */
    const val keyMangoId: String = "mango_id"
    const val keyEditStatus: String = "edit_status"
    const val keyVisitType: String = "visit_type"
    const val keyVisitDateRange: String = "visit_date_range"
    const val keyChildMenuList: String = "child_menu_list"
    const val keyColumnDataId: String = "column_data_id"
    const val keyBlank: String = ""
    const val keyPatientName: String = "patient_name"
    const val keyPatientNumber: String = "patient_number"
    const val keyIsDeleted: String = "is_deleted"
    const val keyTelFollowEditable: String = "tel_follow_editable"

    // Actions
    const val actionAddVisitRecord: String = "addVisitRecord"
    const val actionDeleteVisitRecord: String = "deleteVisitRecord"
    const val actionModifyVisitRecordTitle: String = "modifyVisitRecordTitle"
    const val actionTelFollowEditable: String = "telFollowEditable"

    // Intent keys
    const val keySkipVisitStr: String = "skipVisitStr"
    /**
     * keyImgCollectData is written only by startVisitActivity and startVisitActivityWithSkip,
     * which receive it from openVisitRecord and openVisitWithImages.
     */
    const val keyImgCollectData: String = "img_collect_data"
    const val keyShowImageUploadView: String = "isShowVisitImageUploadView"
    const val keyFamilyMemberId: String = "family_member_id"
    /**
     * keyFromNewPatient is written by openVisit and startVisitActivityWithSkip; openColumnVisit
     * forwards its flag through the latter.
     */
    const val keyFromNewPatient: String = "from_new_patient"

    /**
     * 跳转到VisitActivity
     */
    fun openVisit(
        context: Context,
        saveVisit: SaveVisit,
        hostIdStr: String?,
        patientName: String?,
        patientNumber: String?,
        fromNewPatient: Boolean = false
    ) {
        // Unlike the other builders, the record identifiers come from the SaveVisit object, and
        // the visit id and name come from the stored menu config rather than from arguments.
        val intent = Intent(context, VisitActivity::class.java)
        intent.putExtra(keyFromNewPatient, fromNewPatient)

        // 患者id
        intent.putExtra("patient_id", saveVisit.patientId)
        // 数据id
        intent.putExtra("data_id", saveVisit.dataId)
        // mango id
        intent.putExtra(keyMangoId, saveVisit.mongoId)

        // 主机
        intent.putExtra(keyHostId, hostIdStr)

        // 患者名字
        intent.putExtra(keyPatientName, patientName)

        // 患者编号
        intent.putExtra(keyPatientNumber, patientNumber)

        // 获取随访ID
        val menuConfig = AppPreferences.menuConfig
        // When the stored menu config is null or empty the user sees a toast, but the activity
        // still starts, without visit_id or visit_name extras.
        if (!menuConfig.isNullOrEmpty()) {
            // The parse result is handled as nullable, so a config that yields no RAConfig or no
            // menuGroups skips the visit extras and shows no toast.
            val raConfig = GsonHelper.instance.fromJson2(menuConfig, RAConfig::class.java)
            val configRoots = raConfig?.menuGroups

            if (configRoots != null && configRoots.isNotEmpty()) {
                // Only the first menu group supplies the id and name; for example, with groups [A,
                // B], A's visitId and visitName are sent and B is ignored, while an empty list
                // leaves both extras unset.
                intent.putExtra("visit_id", configRoots[0].visitId)
                intent.putExtra(keyVisitName, configRoots[0].visitName)
            }

        } else {
            ToastUtils.showToast(context.getString(R.string.no_config_id))
        }

        // Reached on every path, so the launch does not depend on the config lookup succeeding.
        context.startActivity(intent)
    }

    /**
     * 打开随访记录
     */
    fun openVisitRecord(
        context: Context?, patientId: String?, hostId: String?,
        dataId: String?, visitName: String?, sqlId: String?,
        visitId: String?, editStatus: Int, visitType: Int,
        visitDateRange: String?, patientName: String?, patientNumber: String?,
        telFollowEditable: Int, imgCollectData: ImgCollectBean? = null,
        isShowVisitImageUploadView: Boolean = false, familyMemberId: String? = null
    ) {
        // Delegates with childMenuList, columnId, moduleId and columnDataId set to null, so those
        // four extras are written as null; telFollowEditable and familyMemberId pass straight
        // through.
        startVisitActivity(
            context, patientId, hostId, dataId, visitName, sqlId, visitId,
            editStatus, visitType, visitDateRange, null, null, null, null,
            patientName, patientNumber, telFollowEditable, imgCollectData,
            isShowVisitImageUploadView, familyMemberId
        )
    }

    /**
     * 打开图像收集
     */
    fun openVisitWithImages(
        context: Context?, patientId: String?, hostId: String?,
        dataId: String?, visitName: String?, sqlId: String?,
        visitId: String?, editStatus: Int, visitType: Int,
        visitDateRange: String?, patientName: String?,
        patientNumber: String?, imgCollectData: ImgCollectBean? = null,
        isShowVisitImageUploadView: Boolean = false
    ) {
        // Routes through the skip variant with skipVisitStr null and fromNewPatient at its default
        // false; unlike openVisitRecord, it sends no telFollowEditable or familyMemberId extra.
        startVisitActivityWithSkip(
            context, patientId, hostId, dataId, visitName, sqlId, visitId,
            editStatus, visitType, visitDateRange, null, null, null, null,
            patientName, patientNumber, null, imgCollectData,
            isShowVisitImageUploadView
        )
    }

    fun startVisitActivity(
        context: Context?, patientId: String?, hostId: String?,
        dataId: String?, visitName: String?, sqlId: String?,
        visitId: String?, editStatus: Int, visitType: Int,
        visitDateRange: String?, childMenuList: String?, columnId: String?,
        moduleId: String?, columnDataId: String?, patientName: String?,
        patientNumber: String?, telFollowEditable: Int, imgCollectData: ImgCollectBean? = null,
        isShowVisitImageUploadView: Boolean = false, familyMemberId: String? = null
    ) {
        // Writes every parameter as an extra, nulls included. It sets telFollowEditable and
        // familyMemberId but not skipVisitStr or fromNewPatient, which is what separates it from
        // startVisitActivityWithSkip.
        val intent = Intent(context, VisitActivity::class.java)
        intent.putExtra("patient_id", patientId)
        intent.putExtra(keyHostId, hostId)
        intent.putExtra("data_id", dataId)
        intent.putExtra(keyVisitName, visitName)
        intent.putExtra(keyMangoId, sqlId)
        intent.putExtra("visit_id", visitId)
        intent.putExtra(keyEditStatus, editStatus)
        intent.putExtra(keyVisitType, visitType)
        intent.putExtra(keyVisitDateRange, visitDateRange)
        intent.putExtra(keyChildMenuList, childMenuList)
        intent.putExtra("column_id", columnId)
        intent.putExtra("module_id", moduleId)
        intent.putExtra(keyColumnDataId, columnDataId)
        intent.putExtra(keyPatientName, patientName)
        intent.putExtra(keyPatientNumber, patientNumber)
        intent.putExtra(keyTelFollowEditable, telFollowEditable)
        // The putExtra overload is picked at compile time, so ImgCollectBean must be Parcelable or
        // Serializable for this line to compile, and the receiver must read it back with the
        // matching getter.
        intent.putExtra(keyImgCollectData, imgCollectData)
        intent.putExtra(keyShowImageUploadView, isShowVisitImageUploadView)
        intent.putExtra(keyFamilyMemberId, familyMemberId)
        // Uses a plain startActivity, so no result comes back, unlike openVisitChild.
        context?.startActivity(intent)
    }

    fun startVisitActivityWithSkip(
        context: Context?, patientId: String?, hostId: String?,
        dataId: String?, visitName: String?, sqlId: String?,
        visitId: String?, editStatus: Int, visitType: Int,
        visitDateRange: String?, childMenuList: String?, columnId: String?,
        moduleId: String?, columnDataId: String?, patientName: String?,
        patientNumber: String?, skipVisitStr: String? = null,
        imgCollectData: ImgCollectBean? = null, isShowVisitImageUploadView: Boolean = false,
        fromNewPatient: Boolean = false
    ) {
        // Writes the same extras as startVisitActivity, except that telFollowEditable and
        // familyMemberId are replaced by skipVisitStr and fromNewPatient; when an extra is added
        // to both paths, both lists need the change.
        val intent = Intent(context, VisitActivity::class.java)
        intent.putExtra("patient_id", patientId)
        intent.putExtra(keyHostId, hostId)
        intent.putExtra("data_id", dataId)
        intent.putExtra(keyVisitName, visitName)
        intent.putExtra(keyMangoId, sqlId)
        intent.putExtra("visit_id", visitId)
        intent.putExtra(keyEditStatus, editStatus)
        intent.putExtra(keyVisitType, visitType)
        intent.putExtra(keyVisitDateRange, visitDateRange)
        intent.putExtra(keyChildMenuList, childMenuList)
        intent.putExtra("column_id", columnId)
        intent.putExtra("module_id", moduleId)
        intent.putExtra(keyColumnDataId, columnDataId)
        intent.putExtra(keyPatientName, patientName)
        intent.putExtra(keyPatientNumber, patientNumber)
        intent.putExtra(keySkipVisitStr, skipVisitStr)
        intent.putExtra(keyImgCollectData, imgCollectData)
        intent.putExtra(keyShowImageUploadView, isShowVisitImageUploadView)
        intent.putExtra(keyFromNewPatient, fromNewPatient)
        context?.startActivity(intent)
    }

    /**
     * 打开栏位
     */
    fun openColumnVisit(
        context: Context, patientId: String?, hostIdStr: String?,
        dataId: String?, visitName: String?, sqlId: String?,
        visitId: String?, editStatus: Int, columnId: String?,
        columnModuleId: String?, columnDataId: String?,
        patientName: String?, patientNumber: String?,
        skipVisitStr: String?, fromNewPatient: Boolean = false
    ) {
        // Logs the column module and data ids under the ColumnTag2 tag before launching.
        L.d("ColumnTag2", "ColumnModuleId:$columnModuleId,ColumnDataId$columnDataId")
        // Fixes visitType to 0 and leaves visitDateRange, childMenuList and imgCollectData null.
        // fromNewPatient is passed by name so that isShowVisitImageUploadView, which sits before
        // it, keeps its default false.
        startVisitActivityWithSkip(
            context, patientId, hostIdStr, dataId, visitName, sqlId, visitId,
            editStatus, 0, null, null, columnId, columnModuleId, columnDataId,
            patientName, patientNumber, skipVisitStr, null,
            fromNewPatient = fromNewPatient
        )
    }

    /**
     * 跳转到VisitActivity
     */
    fun openVisitSkip(
        context: Context?, patientId: String?, hostId: String?,
        dataId: String?, visitName: String?, sqlId: String?,
        visitId: String?, editStatus: Int, patientName: String?,
        patientNumber: String?, skipVisitStr: String? = null,
        isShowVisitImageUploadView: Boolean = false
    ) {
        // Writes a smaller set than startVisitActivity: no visit type, date range, menu or column
        // extras and no image data, so those keys are absent from the Intent rather than null.
        val intent = Intent(context, VisitActivity::class.java)
        intent.putExtra("patient_id", patientId)
        intent.putExtra(keyHostId, hostId)
        intent.putExtra("data_id", dataId)
        intent.putExtra(keyVisitName, visitName)
        intent.putExtra(keyMangoId, sqlId)
        intent.putExtra("visit_id", visitId)
        intent.putExtra(keyEditStatus, editStatus)
        intent.putExtra(keyPatientName, patientName)
        intent.putExtra(keyPatientNumber, patientNumber)
        intent.putExtra(keySkipVisitStr, skipVisitStr)
        intent.putExtra(keyShowImageUploadView, isShowVisitImageUploadView)
        context?.startActivity(intent)
    }

    /**
     * 打开简单的VisitActivity
     */
    fun openVisitSimple(
        context: Context?, visitName: String?, patientId: String?,
        dataId: String?, hostId: String?, mangoId: String?,
        visitId: String?, patientName: String?, patientNumber: String?
    ) {
        // Chaining works because each putExtra returns the same Intent; only identifying and
        // patient extras are set, with no edit status or visit type.
        context?.startActivity(
            Intent(context, VisitActivity::class.java)
                .putExtra(keyVisitName, visitName)
                .putExtra("patient_id", patientId)
                .putExtra("data_id", dataId)
                .putExtra(keyHostId, hostId)
                .putExtra(keyMangoId, mangoId)
                .putExtra("visit_id", visitId)
                .putExtra(keyPatientName, patientName)
                .putExtra(keyPatientNumber, patientNumber)
        )
    }

    /**
     * 打开VisitChild
     */
    fun openVisitChild(
        context: Activity, patientId: String?, hostId: String?,
        dataId: String?, visitName: String?, sqlId: String?,
        visitId: String?, editStatus: Int, childMenuList: String?,
        patientName: String?, patientNumber: String?, skipVisitStr: String? = null
    ) {
        // Targets VisitChildActivity and takes an Activity rather than a Context because it starts
        // for a result.
        val intent = Intent(context, VisitChildActivity::class.java)
        intent.putExtra("patient_id", patientId)
        intent.putExtra(keyHostId, hostId)
        intent.putExtra("data_id", dataId)
        intent.putExtra(keyVisitName, visitName)
        intent.putExtra(keyMangoId, sqlId)
        intent.putExtra("visit_id", visitId)
        intent.putExtra(keyEditStatus, editStatus)
        // The visit type is fixed at 0 here rather than taken from the caller.
        intent.putExtra(keyVisitType, 0)
        intent.putExtra(keyChildMenuList, childMenuList)
        intent.putExtra(keyPatientName, patientName)
        intent.putExtra(keyPatientNumber, patientNumber)
        intent.putExtra(keySkipVisitStr, skipVisitStr)
        // The calling Activity receives the outcome through its result callback under requestCode
        // 200.
        context.startActivityForResult(intent, requestCode)
    }

    /**
     * 打开VisitJumpActivity
     */
    fun openVisitJump(
        context: Context?, columnId: String?, visitName: String?,
        patientId: String?, dataId: String?, hostId: String?,
        mangoId: String?, visitId: String?, editStatus: Int,
        columnModuleId: String?, columnDataId: String?,
        patientName: String?, patientNumber: String?,
        isDeleted: Int, telFollowEditable: Int,
        visitType: Int = -1,
        familyMemberId: String? = null
    ) {
        // Targets VisitJumpActivity, with visitType defaulting to -1 when callers omit it. Unlike
        // openVisitJumpWithSkip, this builder sends isDeleted, telFollowEditable and
        // familyMemberId.
        context?.startActivity(
            Intent(context, VisitJumpActivity::class.java)
                .putExtra("column_id", columnId)
                .putExtra(keyVisitName, visitName)
                .putExtra("patient_id", patientId)
                .putExtra("data_id", dataId)
                .putExtra(keyHostId, hostId)
                .putExtra(keyMangoId, mangoId)
                .putExtra("visit_id", visitId)
                .putExtra(keyEditStatus, editStatus)
                .putExtra(keyBlank, columnModuleId)
                .putExtra(keyColumnDataId, columnDataId)
                .putExtra(keyPatientName, patientName)
                .putExtra(keyIsDeleted, isDeleted)
                .putExtra(keyPatientNumber, patientNumber)
                .putExtra(keyTelFollowEditable, telFollowEditable)
                .putExtra(keyVisitType, visitType)
                .putExtra(keyFamilyMemberId, familyMemberId)
        )
    }

    /**
     * 打开带跳过参数的VisitJumpActivity
     */
    fun openVisitJumpWithSkip(
        context: Context?, columnId: String?, visitName: String?,
        patientId: String?, dataId: String?, hostId: String?,
        mangoId: String?, visitId: String?, editStatus: Int,
        columnModuleId: String?, columnDataId: String?,
        patientName: String?, patientNumber: String?,
        visitType: Int = -1,
        skipVisitStr: String? = null,
    ) {
        // Mirrors openVisitJump but adds skipVisitStr and drops isDeleted, telFollowEditable and
        // familyMemberId; visitType still defaults to -1.
        context?.startActivity(
            Intent(context, VisitJumpActivity::class.java)
                .putExtra("column_id", columnId)
                .putExtra(keyVisitName, visitName)
                .putExtra("patient_id", patientId)
                .putExtra("data_id", dataId)
                .putExtra(keyHostId, hostId)
                .putExtra(keyMangoId, mangoId)
                .putExtra("visit_id", visitId)
                .putExtra(keyEditStatus, editStatus)
                .putExtra(keyBlank, columnModuleId)
                .putExtra(keyColumnDataId, columnDataId)
                .putExtra(keyPatientName, patientName)
                .putExtra(keyPatientNumber, patientNumber)
                .putExtra(keyVisitType, visitType)
                .putExtra(keySkipVisitStr, skipVisitStr)
        )
    }
}
