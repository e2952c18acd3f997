/*
 * Holds the add-patient screen's state. Many fields are read once from the launching Intent's
 * extras, with a default when an extra is absent, and the rest start empty, null or false for the
 * screen's code to fill in later. dataJson comes from DraftStore, navParams from NavParamsHelper
 * and isModuleCheckEnabled from the current project in Constants.UserCommon, not from the Intent.
 * The fields are public and mostly mutable, so every holder of the instance shares one copy of the
 * state. Property initializers run in declaration order, after the BaseQuestionIntent constructor
 * has received the same Intent.
 */
package app.addpatient

import android.content.Intent
import app.zenvira.BaseQuestionIntent
import app.draft.DraftStore
import app.navparams.NavParamsHelper
import app.photo.PhotoDataSource
import com.lordator.red.trail.bean.PatientModuleParams
import com.lordator.red.trail.bean.parse.ColumnState
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.RandomDataBean
import com.lordator.red.trail.bean.parse.TriggerEntity
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.bean.patient.ConfigChildEntity
import com.lordator.red.trail.bean.patient.MedicineResultBean
import com.lordator.red.trail.bean.visit.MenuItem
import com.lordator.red.trail.ui.parse.weight.ChAutographView
import com.lordator.red.trail.ui.parse.weight.ChDrownTextView
import com.lordator.red.trail.ui.parse.weight.ChScan
import com.lordator.red.trail.utils.Constants

class AddPatientParams(rawIntent: Intent) : BaseQuestionIntent(rawIntent) {
    var scanResult: String? = null
    /**
     * Read from DraftStore when the object is built, so each new instance picks up whatever draft
     * is stored at that moment rather than anything carried by the Intent.
     */
    var dataJson: String? = DraftStore.loadDataJson()
    var imgStr: String? = rawIntent.getStringExtra("img_str")
    /**
     * getIntExtra returns the default 1 both when "is_edit" is missing and when it holds a non-int
     * value.
     */
    var editMode: Int = rawIntent.getIntExtra("is_edit", 1)
    var serialNo: String? = null
    var checkModuleType: Int = rawIntent.getIntExtra("check_module_type", 0)
    var tips: String? = rawIntent.getStringExtra("tips")
    var hostId: String? = rawIntent.getStringExtra("host_id")
    var sqlId: String? = rawIntent.getStringExtra("sql_id")
    var moduleType: String? = rawIntent.getStringExtra("module_type")
    var isShowPhoto: Boolean = rawIntent.getBooleanExtra("is_show_photo", false)
    var title: String? = rawIntent.getStringExtra("title")
    var indexIntent: Int = rawIntent.getIntExtra("index_intent", 0)
    var activityName: String? = rawIntent.getStringExtra("activity_name")
    var showSubmit: Int = rawIntent.getIntExtra("is_show_submit", 1)
    var isPendingSave: Boolean = false
    var editStatus: Int = rawIntent.getIntExtra("edit_status", 0)
    var columnStates: List<ColumnState>? = null
    var columnModuleId: String? = rawIntent.getStringExtra("column_module_id_str")
    var columnDataId: String? = rawIntent.getStringExtra("column_data_id_str")
    var randomDataList: List<RandomDataBean>? = null
    var isDirty: Boolean = false
    var viewColumns: List<ViewColumn>? = null
    var photoCallback: PhotoDataSource? = null
    var ocrSupplier: Int = rawIntent.getIntExtra("ocr_supplier", 3)
    var ocrRequestId: String? = null
    var isAddNewPatient: Boolean = rawIntent.getBooleanExtra("add_new_patient_flag", false)
    /**
     * These four read keys spelled "id_care_*", so the sender must put the extras under exactly
     * these strings.
     */
    var idCardName: String? = rawIntent.getStringExtra("id_care_name")
    var idCardCode: String? = rawIntent.getStringExtra("id_care_code")
    var idCardFolk: String? = rawIntent.getStringExtra("id_care_folk")
    var idCardAddress: String? = rawIntent.getStringExtra("id_care_address")
    var loadMedicine: Int = rawIntent.getIntExtra("is_load_medicine", 0)
    var visitType: Int = rawIntent.getIntExtra("visit_type", 0)
    var medicineList: List<MedicineResultBean.MedicineListBean>? = null
    var isFromVisitEnter: Boolean = rawIntent.getBooleanExtra("is_from_visit_enter", false)
    var isWebviewPageEnter: Boolean = rawIntent.getBooleanExtra("is_webview_page_enter", false)
    /**
     * The safe cast gives null when the extra is missing or holds some other Serializable type,
     * instead of throwing.
     */
    var patientModuleParams: PatientModuleParams? = rawIntent.getSerializableExtra("patient_module_params") as? PatientModuleParams
    /**
     * This key is camelCase, unlike the snake_case keys around it; the lookup needs an exact
     * string match.
     */
    var visitJumpRowId: String? = rawIntent.getStringExtra("visitJumpRowId")
    var visitName: String? = rawIntent.getStringExtra("visit_name")
    var patientName: String? = rawIntent.getStringExtra("patient_name")
    var patientNumber: String? = rawIntent.getStringExtra("patient_number")
    var isRead: Boolean = rawIntent.getBooleanExtra("is_read", false)
    /**
     * The mutable lists and map start empty rather than null, so callers can add to them without
     * null checks.
     */
    var menuItems: MutableList<MenuItem> = ArrayList()
    var currentStep: Int = 1
    var isMedicineLoaded: Boolean = false
    var primaryText: String = ""
    var secondaryText: String = ""
    var checkedItems: MutableList<String> = ArrayList()
    var selectedValues: MutableList<String> = ArrayList()
    /**
     * LinkedHashMap keeps columns in insertion order when iterated.
     */
    val columnValueMap: MutableMap<String, List<String>> = LinkedHashMap()
    var triggers: MutableList<TriggerEntity> = ArrayList()
    var scanView: ChScan? = null
    var lastInput: String = ""
    var searchKeyword: String? = null
    /**
     * Evaluated once at construction: true only when projectBean is non-null and
     * moduleCheckOperation equals 1. A null project gives false, because null == 1 is false.
     */
    var isModuleCheckEnabled: Boolean = Constants.UserCommon.projectBean?.moduleCheckOperation == 1
    /**
     * Starts at -1, below any valid list index.
     */
    var currentPosition: Int = -1
    var configChild: ConfigChildEntity? = null
    var drownTextView: ChDrownTextView? = null
    var autographView: ChAutographView? = null
    var resultJson: String = ""
    var isBottomVisible: Boolean = true
    var photoTaken: Boolean = false
    var isPatientConfirmed: Boolean = false
    /**
     * 1 while the delete dialog refreshes the visit data, -1 otherwise.
     */
    var saveType: Int = -1
    /**
     * These are vals, so they stay fixed for the instance's lifetime, unlike the vars above.
     */
    val showFastAdd: Boolean = rawIntent.getBooleanExtra("isShowFastAdd", false)
    val eproPattern: Int = rawIntent.getIntExtra("isEproPattern", 0)
    val isPrescreenSys: Boolean = rawIntent.getBooleanExtra("is_prescreen_sys", false)
    val isQuickEntry: Boolean = rawIntent.getBooleanExtra("quick_entry", false)
    val isUqeComeIn: Boolean = rawIntent.getBooleanExtra("is_uqe_come_in", false)
    var navParams: String? = NavParamsHelper.parse(rawIntent)
    val options: MutableList<Option> = ArrayList()
}
