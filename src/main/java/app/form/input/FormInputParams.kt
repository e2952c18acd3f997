/*
 * Builds the input screen's state from the launching Intent and from saved draft JSON. The
 * constructor copies the extras into public fields, then parses the saved medicine lists and saved
 * form tables from DraftStore with Gson. It drops every medicine option whose value is already
 * entered for the same field in a saved table. The result is stored in medicineLists. Values are
 * compared after cutting everything from the first '#'. Because duplicate checks also consult
 * inputTableValue, that field must be filled before the filtering runs.
 */
package app.form.input

import android.content.Intent
import app.zenvira.BaseQuestionIntent
import app.zenvira.GsonHelper
import app.draft.DraftStore
import app.photo.PhotoDataSource
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.InputTableValueBean
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.ShowHideEntity
import com.lordator.red.trail.bean.parse.TriggerEntity
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.bean.patient.MedicineResultBean.MedicineListBean
import com.lordator.red.trail.ui.parse.weight.ChAutographView
import com.lordator.red.trail.ui.parse.weight.ChDrownTextView
import com.lordator.red.trail.ui.parse.weight.ChScan
import com.google.gson.reflect.TypeToken

class FormInputParams(intent: Intent) : BaseQuestionIntent(intent) {
    @JvmField
    var drownTextView: ChDrownTextView? = null
    @JvmField
    var autographView: ChAutographView? = null
    @JvmField
    var resultText: String? = null

    @JvmField
    var title: String? = null

    // 表单内容
    @JvmField
    var inputTableValue: InputTableValueBean? = null

    // 表单id
    @JvmField
    var tableId: String? = null

    @JvmField
    var requestPosition: Int = 0

    @JvmField
    var dataInfo: PhotoDataSource? = null

    @JvmField
    var submitFrom: Boolean = false

    @JvmField
    var triggers: MutableList<TriggerEntity> = mutableListOf()

    /**
     * Keeps insertion order, so iterating the map returns field ids in the order they were first
     * added.
     */
    @JvmField
    val fieldValues: MutableMap<String, MutableList<String>> = LinkedHashMap()

    @JvmField
    var fromViewColumn: ViewColumn? = null

    @JvmField
    var scanView: ChScan? = null

    @JvmField
    var sourceName: String = ""

    @JvmField
    var unit: String = ""

    @JvmField
    var ocrSupplier: Int = 0

    @JvmField
    var hostId: String? = null

    @JvmField
    var mongoId: String? = null

    @JvmField
    var newTab: Boolean = false

    @JvmField
    var sqlId: String? = null

    @JvmField
    var historyValues: ArrayList<ColumnValue>? = null

    @JvmField
    var childVisibility: ShowHideEntity? = null
    var medicineLists: MutableList<MedicineListBean>? = null

    @JvmField
    var ready: Boolean = false

    init {
        fromIntent(intent)
    }

    private fun fromIntent(intent: Intent) {
        title = intent.getStringExtra("title")
        // A missing extra gives null, but an extra of another type throws ClassCastException here;
        // the 'as?' casts below turn a wrong type into null instead.
        inputTableValue =
            if (intent.getSerializableExtra("value_data") == null) null else (intent.getSerializableExtra(
                "value_data"
            ) as InputTableValueBean)
        tableId = intent.getStringExtra("table_id")
        // -1 marks that no request position was passed.
        requestPosition = intent.getIntExtra("request_position", -1)
        submitFrom = intent.getBooleanExtra("is_submit_from", false)
        fromViewColumn =
            if (intent.getSerializableExtra("FROM_VIEW_COLUMN") == null) null else (intent.getSerializableExtra(
                "FROM_VIEW_COLUMN"
            ) as ViewColumn)
        // These two are reset on every construction rather than read from the Intent.
        sourceName = ""
        unit = ""
        ocrSupplier = intent.getIntExtra("ocr_supplier", 0)
        hostId = intent.getStringExtra("hostId_str")
        mongoId = intent.getStringExtra("mongo_id")
        newTab = intent.getBooleanExtra("is_new_tab", false)
        sqlId = intent.getStringExtra("sql_id")
        historyValues =
            intent.getSerializableExtra("history_prefill_values") as? ArrayList<ColumnValue>
        childVisibility =
            intent.getSerializableExtra("child_field_visibility") as? ShowHideEntity
        triggers = ArrayList()
        // 过滤列表中已填写的内容
        val localMedicineList = parseMedicineLists()
        val inputTableValueList = parseInputTableValueList()
        filterMedicineOptions(localMedicineList, inputTableValueList)
    }

    private fun parseMedicineLists(): MutableList<MedicineListBean>? {
        val content = DraftStore.instance.loadMedicineJson()
        // An empty or absent draft yields null, and filterMedicineOptions then produces an empty
        // list.
        if (content.isNullOrEmpty()) {
            return null
        }
        try {
            return GsonHelper.getInstance().gson.fromJson(content,
                object : TypeToken<MutableList<MedicineListBean>>() {
                }.type
            )
        } catch (e: Exception) {
            // Malformed JSON is logged and treated the same as no draft.
            e.printStackTrace()
            return null
        }
    }

    private fun parseInputTableValueList(): MutableList<InputTableValueBean>? {
        val content = DraftStore.instance.loadInputTableJson()
        if (content.isNullOrEmpty()) {
            return null
        }

        try {
            return GsonHelper.getInstance().gson.fromJson(content,
                object : TypeToken<MutableList<InputTableValueBean>>() {
                }.type
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 是否有重复
     */
    fun containsFieldValue(fieldId: String?, selectValue: String?): Boolean {
        // With no current form or no field collection, nothing counts as a duplicate.
        val collectionList = inputTableValue?.fieldCollection ?: return false

        for (columnValue in collectionList) {
            if (!fieldId.isNullOrEmpty()) {
                if (!columnValue.fieldID.isNullOrEmpty() && fieldId == columnValue.fieldID) {
                    // 判断是否已经被选择
                    val value = stripHashSuffix(columnValue.inputValue)
                    if (!value.isNullOrEmpty() && !selectValue.isNullOrEmpty() && selectValue == value) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * 判断表单内容是否已有该值
     */
    fun containsFieldValueInLists(
        selectMedicineLists: List<InputTableValueBean>?,
        fieldId: String?, selectValue: String?
    ): Boolean {
        if (selectMedicineLists == null) {
            return false
        }
        for (tableValue in selectMedicineLists) {
            val collectionList = tableValue.fieldCollection ?: continue
            for (columnValue in collectionList) {
                // Skips a saved column whose field id and raw value already appear in the current
                // form. For example, saved "A" with current "A#1" is skipped, so a value held by
                // the form being edited does not hide its own option.
                if (containsFieldValue(columnValue.fieldID, columnValue.inputValue)) {
                    continue
                }
                if (fieldId.isNullOrEmpty()) {
                    continue
                }
                if (columnValue.fieldID.isNullOrEmpty()) {
                    continue
                }
                if (fieldId != columnValue.fieldID) {
                    continue
                }

                // A saved "X#7" is compared as "X". Empty values never match.
                val value = stripHashSuffix(columnValue.inputValue)
                if (value.isNullOrEmpty()) {
                    continue
                }

                if (!selectValue.isNullOrEmpty() && selectValue == value) {
                    return true
                }
            }
        }
        return false
    }

    fun filterMedicineOptions(
        localMedicineList: List<MedicineListBean>?,
        selectMedicineLists: List<InputTableValueBean>?
    ) {
        val result = mutableListOf<MedicineListBean>()
        // Each option is kept only when no saved table already uses its selectValue under this
        // bean's fieldId. For example, selectData [a, b] with a saved table holding b for that
        // field leaves [a].
        if (localMedicineList != null) {
            for (medicineListBean in localMedicineList) {
                val selected = mutableListOf<Option>()
                val selectData = medicineListBean.selectData
                if (selectData != null) {
                    for (option in selectData) {
                        val match = containsFieldValueInLists(
                            selectMedicineLists,
                            medicineListBean.fieldId,
                            option.selectValue
                        )
                        if (!match) {
                            selected.add(option)
                        }
                    }
                }
                // Replaces selectData on the parsed bean itself. A null selectData becomes an
                // empty list.
                medicineListBean.selectData = selected
                result.add(medicineListBean)
            }
        }
        medicineLists = result
    }

    fun stripHashSuffix(inputValue: String?): String? {
        if (inputValue.isNullOrEmpty()) {
            return inputValue
        }
        // "abc#12#x" gives "abc" and "#x" gives "". Null and empty inputs are returned unchanged.
        return if (inputValue.contains("#")) {
            inputValue.substring(0, inputValue.indexOf("#"))
        } else {
            inputValue
        }
    }

    companion object {
        @JvmStatic
        fun noop() {
        }
    }
}
