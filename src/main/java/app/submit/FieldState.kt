/*
 * Holds the mutable screen state that FieldCraQuesDataPresenter reads and writes as dataManager,
 * on top of the question arguments BaseQuestionArguments takes from the Bundle.
 */
package app.submit

import android.os.Bundle
import app.zenvira.BaseQuestionArguments
import app.photo.PhotoDataSource
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.ShowHideEntity
import com.lordator.red.trail.bean.patient.MedicineResultBean
import com.lordator.red.trail.ui.parse.weight.ChAutographView
import com.lordator.red.trail.ui.parse.weight.ChDrownTextView
import com.lordator.red.trail.ui.parse.weight.ChScan
import com.lordator.red.trail.ui.parse.weight.ChTableView

/**
 * Screen state shared between the field fragment and FieldCraQuesDataPresenter.
 */
class FieldState(arguments: Bundle?) : BaseQuestionArguments(arguments) {

    // Operation type
    var operateType = 0
    /**
     * Must be true before validateAndSubmit will submit. operateType picks the validation branch
     * (2, 3 and 8 need an instruction), and type 1 drops the selected option's value.
     */
    var operateSelected = false
    var selectedOption: Option? = null
    var childTypeOption: Option? = null
    /**
     * Its selectValue is sent as passValue on every submit, or null when no option is set.
     */
    var passValueOption: Option? = null

    // Medicine
    var medicineLoaded = false
    /**
     * Filled only by a successful medicine request, which also sets medicineLoaded to true.
     */
    var medicineList: MutableList<MedicineResultBean.MedicineListBean>? = null

    // Data state
    var dataChanged = false
    /**
     * Replaced on each successful column load, before the columns are rendered.
     */
    var showHideEntity: ShowHideEntity? = null

    // Picture
    var picManager: PhotoDataSource? = null

    // Weight view references
    var tableView: ChTableView? = null
    var scanView: ChScan? = null
    var drawTextView: ChDrownTextView? = null
    var autographView: ChAutographView? = null

    // Option lists
    var fieldOptions = mutableListOf<Option>()
    var typeOptions = mutableListOf<Option>()
    var childOptions = mutableListOf<Option>()

    // Misc state
    var selectedValue = ""
}
