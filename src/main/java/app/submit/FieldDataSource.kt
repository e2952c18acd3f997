package app.submit

import android.os.Bundle
import app.photo.PhotoDataSource
import app.zenvira.BaseQuestionArguments
import com.lordator.red.trail.bean.parse.ShowHideEntity
import com.lordator.red.trail.bean.parse.TriggerEntity
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.bean.patient.MedicineResultBean
import com.lordator.red.trail.bean.task.QuestionMode
import com.lordator.red.trail.ui.parse.weight.ChAutographView
import com.lordator.red.trail.ui.parse.weight.ChDrownTextView
import com.lordator.red.trail.ui.parse.weight.ChScan
import com.lordator.red.trail.ui.parse.weight.ChTableView
import com.lordator.red.trail.utils.Constants

/**
 * Screen state of the field-handling page, shared by FieldHandleFragment, FieldHandlePresenter
 * and FieldHandleFormPresenter. pageMode and the form's data JSON come from the fragment arguments
 * (FieldFragmentFactory.newHandleFragment).
 */
class FieldDataSource(arguments: Bundle?) : BaseQuestionArguments(arguments) {

    /** 1 = plain, 2 = modify record, 3 = reply record, 4 = both (FieldHandleActivity). */
    val pageMode: Int = arguments?.getInt(FieldFragmentFactory.questionModeTypeKey, 1) ?: 1

    /** The form data JSON the page was opened with. */
    val fieldValueJson: String? = arguments?.getString(FieldFragmentFactory.dataJsonTypeKey)

    // Choice made on the contentGroup radios: isClickRefuse once any choice is made, isRefuse
    // when the choice hides the table (no values are collected then).
    var isClickRefuse = false
    var isRefuse = false

    /** The page's type (FieldHandleActivity's questionType): 1 = change the field values, 2 = respond to a question. */
    val actionType: Int
        get() = pageMode

    var isDirectCommit = false
    var currentValue: String? = null

    /** Ids of the related columns, comma-terminated while collected. */
    var relatedColumnIds: String = ""
    var fieldIds: String = ""

    // Form state
    var viewColumns: MutableList<ViewColumn>? = null
    val fields: List<ViewColumn>?
        get() = viewColumns
    val fieldList: List<ViewColumn>?
        get() = viewColumns
    var fieldsLoaded = false
    var showHideEntity: ShowHideEntity? = null

    // Medicine recycle options; filled into the views only once both the fields and the list
    // are loaded.
    var medRecycleList: List<MedicineResultBean.MedicineListBean>? = null
    var medicineLoaded = false
    val medicineList: List<MedicineResultBean.MedicineListBean>?
        get() = medRecycleList
    val hasMedicineSource: Boolean
        get() = fieldsLoaded
    val hasMedicineList: Boolean
        get() = medicineLoaded

    // Triggers: be-triggered column id -> condition ids, and the entities of the last lookup.
    val triggerMap: MutableMap<String, List<String>> = mutableMapOf()
    val triggerEntities: MutableList<TriggerEntity> = mutableListOf()

    // Weight views waiting for an activity result
    var photoDataSource: PhotoDataSource? = null
    var tableView: ChTableView? = null
    var scanView: ChScan? = null
    var currentDrawTextView: ChDrownTextView? = null
    var autographView: ChAutographView? = null

    val userId: String?
        get() = Constants.UserCommon.userInfo?.userId
    val sqlId: String?
        get() = questionMode?.mongoId
    val rangeVersionId: String?
        get() = answerId

    fun questionMode(): QuestionMode? = questionMode

    fun dataJson(): String? = fieldValueJson
}
