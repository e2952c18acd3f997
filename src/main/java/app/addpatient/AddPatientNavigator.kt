/*
 * Builds Intents that open AddPatientActivity and starts it, either plainly or for a result, from
 * several entry points that each fill a different subset of extras. Every launcher copies its
 * arguments into extras under the keys declared at the top. Each one passes the photo flag through
 * isPhotoAllowed, so the global no-image setting overrides what the caller asked for. The
 * launchers that take dataJson save it to DraftStore before launching instead of putting it in the
 * intent. AddPatientActivity has to read the same keys, and any extra a launcher leaves out is
 * simply absent from the intent.
 */
package app.addpatient

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.zenvira.AppPreferences
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.bean.PatientModuleParams
import com.lordator.red.trail.ui.patient.activity.AddPatientActivity
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.RoleUtils
import app.draft.DraftStore
import launch.ActivityLaunchFlags

/**
 * Stateless singleton. Its only shared inputs are global config, preferences and role checks read
 * at call time, so results can differ between calls if those change.
 */
object AddPatientNavigator {

    // --- Intent extra keys ---
    const val EXTRA_IMG_STR: String = "img_str"
    /**
     * EXTRA_DATA_JSON is declared, but the launchers here pass dataJson through
     * DraftStore.saveDataJson rather than as an extra under this key.
     */
    const val EXTRA_DATA_JSON: String = "data_json"
    const val EXTRA_IS_EDIT: String = "is_edit"
    const val EXTRA_CHECK_MODULE_TYPE: String = "check_module_type"
    const val EXTRA_TIPS: String = "tips"
    const val EXTRA_HOST_ID: String = "host_id"
    const val EXTRA_SQL_ID: String = "sql_id"
    const val EXTRA_IS_SHOW_PHOTO: String = "is_show_photo"
    const val EXTRA_TITLE: String = "title"
    const val EXTRA_INDEX_INTENT: String = "index_intent"
    const val EXTRA_ACTIVITY_NAME: String = "activity_name"
    const val EXTRA_IS_SHOW_SUBMIT: String = "is_show_submit"
    const val EXTRA_EDIT_STATUS: String = "edit_status"
    const val EXTRA_COLUMN_MODULE_ID_STR: String = "column_module_id_str"
    const val EXTRA_COLUMN_DATA_ID_STR: String = "column_data_id_str"
    const val EXTRA_OCR_SUPPLIER: String = "ocr_supplier"
    const val EXTRA_ADD_NEW_PATIENT_FLAG: String = "add_new_patient_flag"
    const val EXTRA_ID_CARE_NAME: String = "id_care_name"
    const val EXTRA_ID_CARE_CODE: String = "id_care_code"
    const val EXTRA_ID_CARE_FOLK: String = "id_care_folk"
    const val EXTRA_ID_CARE_ADDRESS: String = "id_care_address"
    const val EXTRA_IS_LOAD_MEDICINE: String = "is_load_medicine"
    const val EXTRA_PATIENT_NAME: String = "patient_name"
    const val EXTRA_PATIENT_NUMBER: String = "patient_number"
    const val EXTRA_VISIT_NAME: String = "visit_name"
    /**
     * Some key values are camelCase and others are snake_case. The receiving side must match each
     * string exactly, so renaming a value here breaks reads that use the literal string.
     */
    const val EXTRA_IS_EPRO_PATTERN: String = "isEproPattern"
    const val EXTRA_SKIP_VISIT_STR: String = "skipVisitStr"
    const val EXTRA_IS_PRESCREEN_SYS: String = "is_prescreen_sys"
    const val EXTRA_QUICK_ENTRY: String = "quick_entry"
    const val EXTRA_IS_UQE_COME_IN: String = "is_uqe_come_in"
    const val EXTRA_FAMILY_MEMBER_ID: String = "family_member_id"
    const val EXTRA_IS_WEBVIEW_PAGE_ENTER: String = "is_webview_page_enter"
    const val EXTRA_FROM_VISIT: String = "is_from_visit_enter"
    const val EXTRA_VISIT_JUMP_ROW_ID: String = "visitJumpRowId"
    const val EXTRA_VISIT_TYPE: String = "visit_type"
    const val EXTRA_IS_READ: String = "is_read"
    const val EXTRA_SHOW_FAST_ADD: String = "isShowFastAdd"

    /**
     * Carries the whole PatientModuleParams object next to the individual extras. For putExtra to
     * accept it, PatientModuleParams must be Parcelable or Serializable.
     */
    const val EXTRA_PATIENT_MODULE_PARAMS: String = "patient_module_params"

    /**
     * Uses the params object as its single source of values. It starts AddPatientActivity with
     * startActivityForResult using params.resultCode, so mContext's onActivityResult receives that
     * code when the activity finishes. Unlike the argument-list launchers, it does not touch
     * DraftStore.
     */
    fun openWithParams(mContext: Activity, params: PatientModuleParams, replaceCurrentEntryPage: Boolean = false) {
        // The intent is built from the application context, not mContext, but it is started from
        // mContext below. The keys "module_id", "visit_id", "patient_id", "data_id" and
        // "column_id" are plain literals rather than constants, so the receiver must use these
        // exact strings.
        val intent = Intent(MyApp.getContext(), AddPatientActivity::class.java).putExtra(EXTRA_IMG_STR, params.imgStr).putExtra(
                EXTRA_IS_EDIT, params.isEdit
            ).putExtra("module_id", params.moduleId).putExtra("visit_id", params.visitId).putExtra(
                EXTRA_CHECK_MODULE_TYPE, params.checkModuleType
            ).putExtra(EXTRA_TIPS, params.tips).putExtra("patient_id", params.patientId).putExtra(
                "data_id", params.dataId
            ).putExtra(EXTRA_HOST_ID, params.hostId).putExtra(EXTRA_SQL_ID, params.sqlId).putExtra(
                EXTRA_IS_SHOW_PHOTO, isPhotoAllowed(params.isShowPhoto)
            ).putExtra(EXTRA_TITLE, params.title).putExtra(EXTRA_INDEX_INTENT, params.indexIntent).putExtra(
                EXTRA_ACTIVITY_NAME, params.activityName
            ).putExtra(EXTRA_IS_SHOW_SUBMIT, params.isShowSubmit).putExtra(EXTRA_EDIT_STATUS, params.editStatus)
            .putExtra("column_id", params.columnId).putExtra(EXTRA_COLUMN_MODULE_ID_STR, params.columnModuleIdStr)
            .putExtra(EXTRA_COLUMN_DATA_ID_STR, params.columnDataIdStr).putExtra(
                EXTRA_OCR_SUPPLIER, params.ocrSupplier
            ).putExtra(EXTRA_ADD_NEW_PATIENT_FLAG, params.addNewPatient).putExtra(EXTRA_ID_CARE_NAME, params.idCareName)
            .putExtra(EXTRA_ID_CARE_CODE, params.idCareCode).putExtra(EXTRA_ID_CARE_FOLK, params.idCareFolk).putExtra(
                EXTRA_ID_CARE_ADDRESS, params.idCareAddress
            ).putExtra(EXTRA_IS_LOAD_MEDICINE, params.isLoadMedicine).putExtra(
                EXTRA_VISIT_NAME, params.visitName
            ).putExtra(EXTRA_PATIENT_NAME, params.patientName).putExtra(
                EXTRA_PATIENT_NUMBER, params.patientNumber
            ).putExtra(EXTRA_IS_EPRO_PATTERN, params.isEPROPattern).putExtra(
                EXTRA_SKIP_VISIT_STR, params.skipVisitStr
            ).putExtra(EXTRA_IS_PRESCREEN_SYS, params.isPrescreenSys).putExtra(
                EXTRA_QUICK_ENTRY, params.quickEntry
            ).putExtra(EXTRA_IS_UQE_COME_IN, params.isUQEComeIn).putExtra(
                EXTRA_FAMILY_MEMBER_ID, params.familyMemberId
            ).putExtra(EXTRA_IS_WEBVIEW_PAGE_ENTER, params.isWebViewPageEnter).putExtra(
                EXTRA_PATIENT_MODULE_PARAMS, params
            ) // transmit full params
        // The extra launch flags are added only on request. Without them the activity is pushed on
        // top of the current entry page, which stays in the back stack.
        if (replaceCurrentEntryPage) {
            intent.addFlags(ActivityLaunchFlags.replaceFlags())
        }
        // A launch for result needs an Activity, which is why mContext is typed as Activity rather
        // than Context.
        mContext.startActivityForResult(intent, params.resultCode)
    }


    /**
     * Returns false whenever global config exists with features.noImageModel equal to 1; otherwise
     * it returns the caller's value unchanged. Example: showPhoto true with noImageModel 1 gives
     * false, and showPhoto true with config null gives true. A false input is always returned as
     * false.
     */
    fun isPhotoAllowed(showPhoto: Boolean): Boolean {
        // Config or its features may be null (for example before config loads). In that case the
        // caller's choice stands.
        val config = Constants.Config.config
        val features = config?.features
        // No-image mode (1) hides photos
        return if (config != null && features != null && features.noImageModel == 1) false
        else showPhoto
    }

    /**
     * Plain start with no result. Its mangoId argument is what gets sent under EXTRA_SQL_ID.
     */
    fun launchAddPatient(
        context: Context?,
        imgStr: String?,
        dataJson: String?,
        isEdit: Int,
        moduleId: String?,
        visitId: String?,
        checkModuleType: Int,
        patientId: String?,
        dataId: String?,
        hostId: String?,
        mangoId: String?,
        isShowPhoto: Boolean,
        title: String?,
        indexIntent: Int,
        activityName: String?,
        isShowSubmit: Int,
        patientName: String?,
        patientNumber: String?,
        visitName: String?,
        isEPROPattern: Int,
    ) {
        // The form JSON goes to DraftStore before the intent is built, so the activity must read
        // it from there, not from the extras. This save happens even when context is null and no
        // activity starts.
        DraftStore.saveDataJson(dataJson)
        // If context is null the intent falls back to the application context, but the start call
        // below is skipped, so nothing launches.
        val intent = Intent(context ?: MyApp.getContext(), AddPatientActivity::class.java).putExtra(EXTRA_IMG_STR, imgStr).putExtra(
                EXTRA_IS_EDIT, isEdit
            ).putExtra("module_id", moduleId).putExtra("visit_id", visitId).putExtra(
                EXTRA_CHECK_MODULE_TYPE, checkModuleType
            ).putExtra("patient_id", patientId).putExtra(EXTRA_HOST_ID, hostId).putExtra(EXTRA_SQL_ID, mangoId)
            .putExtra(EXTRA_IS_SHOW_PHOTO, isPhotoAllowed(isShowPhoto)).putExtra(EXTRA_TITLE, title).putExtra(
                EXTRA_INDEX_INTENT, indexIntent
            ).putExtra(EXTRA_ACTIVITY_NAME, activityName).putExtra(EXTRA_IS_SHOW_SUBMIT, isShowSubmit).putExtra(
                "data_id", dataId
            ).putExtra(EXTRA_VISIT_NAME, visitName).putExtra(EXTRA_PATIENT_NAME, patientName).putExtra(
                EXTRA_PATIENT_NUMBER, patientNumber
            ).putExtra(EXTRA_IS_EPRO_PATTERN, isEPROPattern)

        // Uses context?.startActivity, so a null context makes the call a no-op.
        context?.startActivity(intent)
    }


    /**
     * Role-aware launcher that also sets EXTRA_SHOW_FAST_ADD. Its trailing defaults, visitType -1,
     * isFromVisitPage false, and null skipVisitStr and familyMemberId, are still written as
     * extras, so the receiver sees them even when the caller leaves them out.
     */
    fun launchAddPatientForRole(
        context: Context?,
        dataJson: String?,
        imgStr: String?,
        moduleId: String?,
        visitId: String?,
        patientId: String?,
        dataId: String?,
        hostId: String?,
        sqlId: String?,
        isShowPhoto: Boolean,
        title: String?,
        indexIntent: Int,
        activityName: String?,
        isShowSubmit: Int,
        editStatus: Int,
        columnId: String?,
        ocrSupplier: Int,
        addNewPatient: Boolean,
        checkModuleType: Int,
        isLoadMedicine: Int,
        tips: String?,
        columnModuleIdStr: String?,
        columnDataIdStr: String?,
        patientName: String?,
        patientNumber: String?,
        visitName: String?,
        isEPROPattern: Int,
        visitType: Int = -1,
        isFromVisitPage: Boolean = false,
        skipVisitStr: String? = null,
        familyMemberId: String? = null,
    ) {
        // Fast add is shown only when the current user is none of CRA, CRA leader or PM. Example:
        // a PM gets false, while a user for whom all three checks are false gets true.
        val isShowFastAdd = !RoleUtils.isCRA() && !RoleUtils.isCRALeader() && !RoleUtils.isPM()
        // Saved before launching, the same as in launchAddPatient. The JSON travels through
        // DraftStore, not the intent.
        DraftStore.saveDataJson(dataJson)
        val intent = Intent(context ?: MyApp.getContext(), AddPatientActivity::class.java).putExtra(EXTRA_IMG_STR, imgStr).putExtra(
                "module_id", moduleId
            ).putExtra("visit_id", visitId).putExtra("patient_id", patientId).putExtra(
                "data_id", dataId
            ).putExtra(EXTRA_HOST_ID, hostId).putExtra(EXTRA_SQL_ID, sqlId).putExtra(
                EXTRA_IS_SHOW_PHOTO, isPhotoAllowed(isShowPhoto)
            ).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_INDEX_INTENT, indexIntent).putExtra(
                EXTRA_ACTIVITY_NAME, activityName
            ).putExtra(EXTRA_IS_SHOW_SUBMIT, isShowSubmit).putExtra(EXTRA_EDIT_STATUS, editStatus).putExtra(
                "column_id", columnId
            ).putExtra(EXTRA_OCR_SUPPLIER, ocrSupplier).putExtra(EXTRA_ADD_NEW_PATIENT_FLAG, addNewPatient).putExtra(
                EXTRA_CHECK_MODULE_TYPE, checkModuleType
            ).putExtra(EXTRA_IS_LOAD_MEDICINE, isLoadMedicine).putExtra(EXTRA_TIPS, tips).putExtra(
                EXTRA_COLUMN_MODULE_ID_STR, columnModuleIdStr
            ).putExtra(EXTRA_COLUMN_DATA_ID_STR, columnDataIdStr).putExtra(
                EXTRA_VISIT_NAME, visitName
            ).putExtra(EXTRA_PATIENT_NAME, patientName).putExtra(EXTRA_PATIENT_NUMBER, patientNumber).putExtra(
                EXTRA_SHOW_FAST_ADD, isShowFastAdd
            ).putExtra(EXTRA_IS_EPRO_PATTERN, isEPROPattern).putExtra(EXTRA_VISIT_TYPE, visitType).putExtra(
                EXTRA_FROM_VISIT, isFromVisitPage
            ).putExtra(EXTRA_SKIP_VISIT_STR, skipVisitStr).putExtra(
                EXTRA_FAMILY_MEMBER_ID, familyMemberId
            )

        // A null context means no launch, although the draft was already saved above.
        context?.startActivity(intent)
    }

    /**
     * Minimal launcher with no draft, edit, submit or index extras. Host id comes from
     * AppPreferences rather than from a parameter. isPrescreenSys defaults to false and is always
     * written.
     */
    fun launchAddPatientBasic(
        context: Context?,
        moduleId: String?,
        visitId: String?,
        patientId: String?,
        dataId: String?,
        activityName: String?,
        addNewPatient: Boolean,
        isShowPhoto: Boolean,
        title: String?,
        patientName: String?,
        patientNumber: String?,
        visitName: String?,
        ocrSupplier: Int,
        isEPROPattern: Int,
        isPrescreenSys: Boolean = false,
    ) {
        // Built without any host id extra. The block below adds it only when the conditions hold.
        val intent = Intent(context ?: MyApp.getContext(), AddPatientActivity::class.java)
        intent.putExtra("module_id", moduleId).putExtra("visit_id", visitId)
            .putExtra("patient_id", patientId).putExtra(EXTRA_ACTIVITY_NAME, activityName)
            .putExtra(EXTRA_ADD_NEW_PATIENT_FLAG, addNewPatient).putExtra("data_id", dataId)
            .putExtra(EXTRA_IS_SHOW_PHOTO, isPhotoAllowed(isShowPhoto)).putExtra(EXTRA_TITLE, title).putExtra(
                EXTRA_VISIT_NAME, visitName
            ).putExtra(EXTRA_PATIENT_NAME, patientName).putExtra(EXTRA_PATIENT_NUMBER, patientNumber).putExtra(
                EXTRA_OCR_SUPPLIER, ocrSupplier
            ).putExtra(EXTRA_IS_EPRO_PATTERN, isEPROPattern).putExtra(EXTRA_IS_PRESCREEN_SYS, isPrescreenSys)
        // Host id is passed only when set and the project type isn't 4
        val hostId = AppPreferences.hostId
        // Read at call time from global state, so the outcome depends on the project currently
        // selected.
        val mProjectBean = Constants.UserCommon.projectBean
        // Example: hostId "" or null means nothing is added. With a non-empty hostId, a
        // projectBean that is null or has no projectType adds it, projectType 3 adds it, and
        // projectType 4 omits it.
        if (!hostId.isNullOrEmpty()) {
            // The null check lets a missing project or project type count as "not 4", so the host
            // id is still sent in that case.
            if (mProjectBean?.projectType == null || mProjectBean.projectType != 4) intent.putExtra(
                EXTRA_HOST_ID, hostId
            )
        }

        // Like the other plain launchers, this does nothing when context is null.
        context?.startActivity(intent)
    }


    //ID card branch
    fun launchAddPatientWithIdCard(
        context: Context?,
        imgStr: String?,
        moduleId: String?,
        visitId: String?,
        activityName: String?,
        addNewPatient: Boolean,
        isShowPhoto: Boolean,
        title: String?,
        name: String?,
        cardNumber: String?,
        cardFolk: String?,
        address: String?,
        patientName: String?,
        patientNumber: String?,
        visitName: String?,
        isEPROPattern: Int,
    ) {
        // The ID card fields go under the EXTRA_ID_CARE_* keys: name to NAME, cardNumber to CODE,
        // cardFolk to FOLK and address to ADDRESS. patientId and dataId are not sent on this path.
        val intent = Intent(context ?: MyApp.getContext(), AddPatientActivity::class.java)
        intent.putExtra(EXTRA_IMG_STR, imgStr).putExtra("module_id", moduleId).putExtra(
            "visit_id", visitId
        ).putExtra(EXTRA_ACTIVITY_NAME, activityName).putExtra(
            EXTRA_ADD_NEW_PATIENT_FLAG, addNewPatient
        ).putExtra(EXTRA_IS_SHOW_PHOTO, isPhotoAllowed(isShowPhoto)).putExtra(
            EXTRA_TITLE, title
        ).putExtra(EXTRA_ID_CARE_NAME, name).putExtra(EXTRA_ID_CARE_CODE, cardNumber).putExtra(
            EXTRA_ID_CARE_FOLK, cardFolk
        ).putExtra(EXTRA_ID_CARE_ADDRESS, address).putExtra(
            EXTRA_VISIT_NAME, visitName
        ).putExtra(EXTRA_PATIENT_NAME, patientName).putExtra(
            EXTRA_PATIENT_NUMBER, patientNumber
        ).putExtra(EXTRA_IS_EPRO_PATTERN, isEPROPattern)
        // Same host id rule as launchAddPatientBasic: the id is added only when it is non-empty
        // and the project type is not 4.
        val hostId = AppPreferences.hostId
        val mProjectBean = Constants.UserCommon.projectBean
        if (!hostId.isNullOrEmpty()) {
            if (mProjectBean?.projectType == null || mProjectBean.projectType != 4) intent.putExtra(
                EXTRA_HOST_ID, hostId
            )
        }

        // No start when context is null.
        context?.startActivity(intent)
    }

    /**
     * Shorter form of startAddPatientForResultFull. It fixes imgStr, the column id strings, the ID
     * card fields and skipVisitStr's companions to null, and sets isShowPhoto, addNewPatient,
     * isPrescreenSys, quickEntry and isUQEComeIn to false.
     */
    fun startAddPatientForResult(
        context: Activity,
        result: Int,
        dataJson: String?,
        isEdit: Int,
        moduleId: String?,
        visitId: String?,
        checkModuleType: Int,
        tips: String?,
        patientId: String?,
        dataId: String?,
        hostId: String?,
        sqlId: String?,
        title: String?,
        indexIntent: Int,
        activityName: String?,
        isShowSubmit: Int,
        editStatus: Int,
        columnId: String?,
        ocrSupplier: Int,
        isLoadMedicine: Int,
        patientName: String?,
        patientNumber: String?,
        visitName: String?,
        isEPROPattern: Int,
        skipVisitStr: String? = null,
    ) {
        // The arguments are positional and must follow startAddPatientForResultFull's order
        // exactly. The false passed for isShowPhoto means isPhotoAllowed returns false, so photos
        // stay hidden whatever the config says.
        startAddPatientForResultFull(
            context, result, dataJson, null, isEdit, moduleId, visitId, checkModuleType, tips, patientId, dataId,
            hostId, sqlId, false, title, indexIntent, activityName, isShowSubmit, editStatus, columnId, null,
            null, ocrSupplier, false, null, null, null, null, isLoadMedicine, patientName, patientNumber,
            visitName, isEPROPattern, skipVisitStr, false, false, false,
        )
    }

    /**
     * The most complete argument-list launcher. The caller's hostId is passed through as given,
     * with no project-type check, and the context is non-null, so the launch always happens.
     */
    fun startAddPatientForResultFull(
        context: Activity,
        result: Int,
        dataJson: String?,
        imgStr: String?,
        isEdit: Int,
        moduleId: String?,
        visitId: String?,
        checkModuleType: Int,
        tips: String?,
        patientId: String?,
        dataId: String?,
        hostId: String?,
        sqlId: String?,
        isShowPhoto: Boolean,
        title: String?,
        indexIntent: Int,
        activityName: String?,
        isShowSubmit: Int,
        editStatus: Int,
        columnId: String?,
        columnModuleIdStr: String?,
        columnDataIdStr: String?,
        ocrSupplier: Int,
        addNewPatient: Boolean,
        idCareName: String?,
        idCareCode: String?,
        idCareFolk: String?,
        idCareAddress: String?,
        isLoadMedicine: Int,
        patientName: String?,
        patientNumber: String?,
        visitName: String?,
        isEPROPattern: Int,
        skipVisitStr: String? = null,
        isPrescreenSys: Boolean = false,
        quickEntry: Boolean = false,
        isUQEComeIn: Boolean = false,
    ) {
        // Saved first so the draft exists in DraftStore before the activity can start and read it.
        DraftStore.saveDataJson(dataJson)

        // Built directly from the calling Activity, with no application-context fallback, because
        // context is not nullable here.
        val intent = Intent(context, AddPatientActivity::class.java).putExtra(EXTRA_IMG_STR, imgStr).putExtra(
                EXTRA_IS_EDIT, isEdit
            ).putExtra("module_id", moduleId).putExtra("visit_id", visitId).putExtra(
                EXTRA_CHECK_MODULE_TYPE, checkModuleType
            ).putExtra(EXTRA_TIPS, tips).putExtra("patient_id", patientId).putExtra(
                "data_id", dataId
            ).putExtra(EXTRA_HOST_ID, hostId).putExtra(EXTRA_SQL_ID, sqlId).putExtra(
                EXTRA_IS_SHOW_PHOTO, isPhotoAllowed(isShowPhoto)
            ).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_INDEX_INTENT, indexIntent).putExtra(
                EXTRA_ACTIVITY_NAME, activityName
            ).putExtra(EXTRA_IS_SHOW_SUBMIT, isShowSubmit).putExtra(EXTRA_EDIT_STATUS, editStatus)
            .putExtra("column_id", columnId).putExtra(EXTRA_COLUMN_MODULE_ID_STR, columnModuleIdStr)
            .putExtra(EXTRA_COLUMN_DATA_ID_STR, columnDataIdStr).putExtra(
                EXTRA_OCR_SUPPLIER, ocrSupplier
            ).putExtra(EXTRA_ADD_NEW_PATIENT_FLAG, addNewPatient).putExtra(EXTRA_ID_CARE_NAME, idCareName)
            .putExtra(EXTRA_ID_CARE_CODE, idCareCode).putExtra(EXTRA_ID_CARE_FOLK, idCareFolk).putExtra(
                EXTRA_ID_CARE_ADDRESS, idCareAddress
            ).putExtra(EXTRA_IS_LOAD_MEDICINE, isLoadMedicine).putExtra(
                EXTRA_VISIT_NAME, visitName
            ).putExtra(EXTRA_PATIENT_NAME, patientName).putExtra(
                EXTRA_PATIENT_NUMBER, patientNumber
            ).putExtra(EXTRA_IS_EPRO_PATTERN, isEPROPattern).putExtra(
                EXTRA_SKIP_VISIT_STR, skipVisitStr
            ).putExtra(EXTRA_IS_PRESCREEN_SYS, isPrescreenSys).putExtra(
                EXTRA_QUICK_ENTRY, quickEntry
            ).putExtra(EXTRA_IS_UQE_COME_IN, isUQEComeIn)

        // The result code is the caller's result argument, which comes back to this Activity's
        // onActivityResult.
        context.startActivityForResult(intent, result)
    }

    /**
     * Launcher for visit screens. Several values are fixed here rather than taken from the caller:
     * photos are requested, indexIntent is 1, isShowSubmit is 1 and addNewPatient is false. It
     * does not use DraftStore.
     */
    fun startVisitAddPatientForResult(
        context: Activity?,
        result: Int,
        moduleId: String?,
        visitId: String?,
        checkModuleType: Int,
        tips: String?,
        patientId: String?,
        dataId: String?,
        hostId: String?,
        sqlId: String?,
        title: String?,
        activityName: String?,
        editStatus: Int,
        columnId: String?,
        columnModuleIdStr: String?,
        columnDataIdStr: String?,
        ocrSupplier: Int,
        isLoadMedicine: Int,
        visitType: Int,
        patientName: String?,
        patientNumber: String?,
        visitName: String?,
        isRed: Boolean,
        isEPROPattern: Int,
        visitJumpRowId: String? = "",
    ) {
        // A null context falls back to the application context only for building the intent. The
        // launch below is skipped in that case.
        val intent = Intent(context ?: MyApp.getContext(), AddPatientActivity::class.java)
        // isPhotoAllowed(true) yields true unless no-image mode (noImageModel 1) is on, in which
        // case it yields false.
        intent.putExtra("module_id", moduleId).putExtra("visit_id", visitId).putExtra(
            EXTRA_CHECK_MODULE_TYPE, checkModuleType
        ).putExtra(EXTRA_TIPS, tips).putExtra("patient_id", patientId).putExtra(
            "data_id", dataId
        ).putExtra(EXTRA_HOST_ID, hostId).putExtra(EXTRA_SQL_ID, sqlId).putExtra(
            EXTRA_IS_SHOW_PHOTO, isPhotoAllowed(true)
        ).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_INDEX_INTENT, 1)
            .putExtra(EXTRA_ACTIVITY_NAME, activityName).putExtra(
                EXTRA_IS_SHOW_SUBMIT, 1
            ).putExtra(EXTRA_EDIT_STATUS, editStatus).putExtra(
                "column_id", columnId
            ).putExtra(EXTRA_COLUMN_MODULE_ID_STR, columnModuleIdStr).putExtra(
                EXTRA_COLUMN_DATA_ID_STR, columnDataIdStr
            ).putExtra(EXTRA_OCR_SUPPLIER, ocrSupplier)
            .putExtra(EXTRA_ADD_NEW_PATIENT_FLAG, false).putExtra(EXTRA_IS_LOAD_MEDICINE, isLoadMedicine)
            .putExtra(EXTRA_VISIT_TYPE, visitType).putExtra(EXTRA_VISIT_NAME, visitName)
            .putExtra(EXTRA_PATIENT_NAME, patientName).putExtra(EXTRA_PATIENT_NUMBER, patientNumber).putExtra(
                EXTRA_IS_READ, isRed
            ).putExtra(EXTRA_IS_EPRO_PATTERN, isEPROPattern)
            .putExtra(EXTRA_VISIT_JUMP_ROW_ID, visitJumpRowId)
        // Started for result with the caller's code. If context is null, nothing is launched and
        // no result will arrive.
        context?.startActivityForResult(intent, result)
    }
}
