/*
 * Gathers, checks and packages form field values for a patient data screen. Read-side helpers walk
 * ViewColumn trees and view hierarchies to collect warning bounds, trigger targets, linked table
 * values and unfinished required pickers. Write-side helpers push new range bounds into each
 * view's ViewColumn, then re-run that view's range check through syncViewValue. buildSaveDataJson
 * first calls collectDuplicates, which feeds addDuplicate, to group values that share a fieldID.
 * It then drops all but the first filled value in each group and flattens the rest into one
 * SaveDataJson module. The abnormal-marker text checks combine four fixed literals with values
 * read from Constants.Config at call time.
 */
package app.validate

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.addpatient.AddPatientParams
import app.zenvira.GsonHelper
import app.form2.FormViewUtils
import app.form2.ViewVisibilityHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.BasicColumnValue
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.JsonValue
import com.lordator.red.trail.bean.parse.LinkField
import com.lordator.red.trail.bean.parse.SaveDataJson
import com.lordator.red.trail.bean.parse.TriggerEntity
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.bean.patient.ConfigChildEntity
import com.lordator.red.trail.ui.parse.UIModeImpl
import com.lordator.red.trail.ui.parse.base.BaseCheckView
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.parse.base.RangeBean
import com.lordator.red.trail.ui.parse.weight.ChEditText
import com.lordator.red.trail.ui.parse.weight.ChNSN
import com.lordator.red.trail.ui.parse.weight.ChRangeValueView
import com.lordator.red.trail.ui.parse.weight.ChSearchCheckBox
import com.lordator.red.trail.ui.parse.weight.ChTableView
import com.lordator.red.trail.ui.parse.weight.ChVisitSelectView
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils

/**
 * Holds no fields, so each result depends only on the arguments and on the shared config, role and
 * view helpers read at call time.
 */
object ColumnValueHelper {
/**
 *   单例模式
 */
    /**
     * The object holds no fields of its own, so one shared instance serves all callers.
     */
    val instance: ColumnValueHelper get() = this

    /**
     *  获取数据
     *
     * @param listJsonValue 列值
     * @param columnList 字段列表
     * @param viewGroup 布局
     * @return [Unit]
     */
    private fun getValue(
        listJsonValue: MutableList<JsonValue>,
        columnList: List<ViewColumn>?,
        viewGroup: ViewGroup?
    ) {
        // Walks the column tree depth-first and appends to listJsonValue in visit order; a null
        // columnList ends the call with nothing added.
        columnList?.forEach { viewColumn ->
            val views = ViewVisibilityHelper.instance.findViewsById(viewColumn.id, viewGroup)
            // A column with no matching views is skipped together with its tableColumn and
            // hiddenColumn children, because this return comes before the recursive calls.
            views ?: return@forEach

            // && binds tighter than ||, so a column qualifies when either the max or the min warn
            // bound is non-empty and not "0". For example, max "0" with min "5" qualifies, while
            // both "0" or both empty does not.
            if (!viewColumn.maxWarnvalue.isNullOrEmpty() && viewColumn.maxWarnvalue != "0" || !viewColumn.minWarnvalue.isNullOrEmpty() && viewColumn.minWarnvalue != "0") {
                val jsonValue = JsonValue()
                jsonValue.columnId = (viewColumn.id)
                // Null or empty bounds are stored as "", so each of the six bounds on the
                // JsonValue is non-null even when only one pair was configured.
                jsonValue.maxWarnValue =
                    if (viewColumn.maxWarnvalue.isNullOrEmpty()) "" else viewColumn.maxWarnvalue
                jsonValue.minWarnValue =
                    if (viewColumn.minWarnvalue.isNullOrEmpty()) "" else viewColumn.minWarnvalue
                jsonValue.secondMaxWarnValue =
                    if (viewColumn.secondMaxWarnvalue.isNullOrEmpty()) "" else viewColumn.secondMaxWarnvalue
                jsonValue.secondMinWarnValue =
                    if (viewColumn.secondMinWarnvalue.isNullOrEmpty()) "" else viewColumn.secondMinWarnvalue
                jsonValue.thirdMaxWarnValue =
                    if (viewColumn.thirdMaxWarnValue.isNullOrEmpty()) "" else viewColumn.thirdMaxWarnValue
                jsonValue.thirdMinWarnValue =
                    if (viewColumn.thirdMinWarnValue.isNullOrEmpty()) "" else viewColumn.thirdMinWarnValue

                listJsonValue.add(jsonValue)
            }

            // Children are visited after the parent's own entry, so a parent's JsonValue always
            // precedes those of its table and hidden sub-columns.
            if (!viewColumn.tableColumn.isNullOrEmpty()) {
                getValue(listJsonValue, viewColumn.tableColumn, viewGroup)
            }

            if (!viewColumn.hiddenColumn.isNullOrEmpty()) {
                getValue(listJsonValue, viewColumn.hiddenColumn, viewGroup)
            }

        }
    }
    /**
     *   添加重复项
     *
     * @param value1 值1
     * @param value2 值2
     * @param hashMap 哈希表
     * @return [Unit]
     */
    private fun addDuplicate(
        value1: ColumnValue,
        value2: ColumnValue,
        hashMap: HashMap<String, MutableList<ColumnValue>>
    ) {
        // 是否存在
        var has = false
        // Entries are grouped by value2's fieldID; when value2 has no fieldID, nothing is recorded
        // at all.
        val key = value2.fieldID ?: return
        // Scans every map entry for the key instead of doing a direct lookup; has records whether
        // the key was already present.
        hashMap.forEach { (s, mutableList) ->
            if (s == key) {
                mutableList?.apply {
                    var isHasValue1 = false
                    var isHasValue2 = false
                    // Membership uses ==, so equals on ColumnValue decides what counts as already
                    // present, and each value is added at most once per call.
                    forEach {
                        if (it == value1) {
                            isHasValue1 = true
                        }
                        if (it == value2) {
                            isHasValue2 = true
                        }
                    }
                    if (!isHasValue1) {
                        add(value1)
                    }
                    if (!isHasValue2) {
                        add(value2)
                    }
                }
                has = true
            }
        }
        // A new key starts with value2 only, and value1 joins on a later call with the same key.
        // E.g. A and B both with fieldID "x": addDuplicate(B, A) creates "x" -> [A], then
        // addDuplicate(A, B) finds A present and appends B, giving [A, B].
        if (!has) {
            hashMap[key] = mutableListOf(value2)
        }

    }



    /**
     *  检查图片状态
     *
     *  0：无图片或全部上传成功，1：全部失败，-1：部分失败，2：仍有图片未完成
     *
     * @param mData 原始数据
     * @return [Int]
     */
    fun checkImageStatus(mData: List<UpdatePic>?): Int {
        L.d("patientTag","mData:" + (mData == null || mData.isEmpty()))
        // Null and empty lists both report 0 before any counting.
        if (mData == null || mData.isEmpty()) {
            return 0
        }
        var totalImage = 0
        var errorImage = 0
        var currentImage = 0
        // Only items with itemType 0 are counted. Status 1 counts as current, status 2 as error,
        // and any other status adds to the total alone.
        mData.forEach {
            if (it.itemType == 0) {
                totalImage++
                if (it.status == 1) {
                    currentImage++
                }else if (it.status == 2) {
                    errorImage++
                }
            }
        }

        L.d("patientTag","totalImage:$totalImage,currentImage:$currentImage,errorImage:$errorImage")
        // Any counted item that is neither status 1 nor 2 makes the sums differ, so 2 takes
        // precedence over failures. Statuses 1, 2, 0 give total 3 against 1 + 1 and return 2. With
        // all items settled, 2, 2, 2 returns 1, 1, 2, 1 returns -1, and 1, 1, 1 falls through to
        // 0.
        if (totalImage != currentImage + errorImage) {
            return 2
        } else if(errorImage >0){
            if (totalImage == errorImage) {
                return 1
            } else {
                return -1
            }
        }
        return 0
    }
    /**
     *   检查是否所有值都为空
     *
     * @param valueList 数据
     * @return [Boolean]
     */
    fun areAllValuesFilled(valueList: MutableList<ColumnValue>): Boolean {
        // Returns false at the first item carrying any value, so the result is true only when
        // every item is empty; an empty list also gives true.
        for (item in valueList) {
            // Table-type inputs are judged by inputTableValue alone and other inputs by inputValue
            // alone; the other field is ignored in each case.
            if (FormViewUtils.instance.isTableType(item.fieldInputType)) {
                if (!item.inputTableValue.isNullOrEmpty()) {
                    return false
                }
            } else {
                if (!item.inputValue.isNullOrEmpty()) {
                    return false
                }
            }
        }
        return true
    }


    /**
     *   收集触发实体
     *
     * @param triggerDataList 触发数据列表
     * @param column 列
     * @param id id
     * @param sqlId 存储id
     * @param dataId 数据id
     * @return [Unit]
     */
    private fun collectTriggerData(
        triggerDataList: MutableList<TriggerEntity>,
        column: ViewColumn,
        id: String,
        sqlId: String?,
        dataId: String?
    ) {
        // A column with no hiddenColumn list ends this call; only hidden children are searched
        // here, never tableColumn.
        for (viewColumn in column.hiddenColumn ?: return) {
            // 说明是字段
            if (!viewColumn.id.isNullOrEmpty() && viewColumn.id == id
            ) {
                // 说明找到数据
                triggerDataList.add(getTriggerEntity(viewColumn, sqlId, dataId))
            }
            // Recursion continues even after a match, so hidden descendants of a matching column
            // that carry the same id are added as well.
            if (viewColumn.hiddenColumn != null && !viewColumn.hiddenColumn.isNullOrEmpty()) {
                collectTriggerData(triggerDataList, viewColumn, id, sqlId, dataId)
            }
        }
    }

    /**
     *  获取触发实体
     *
     * @param viewColumn 查看列
     * @param sqlId 存储id
     * @param dataId 数据id
     * @return [TriggerEntity]
     */
    private fun getTriggerEntity(
        viewColumn: ViewColumn,
        sqlId: String?,
        dataId: String?
    ): TriggerEntity {
        val triggerEntity = TriggerEntity()

        // 表格类字段记录 tableId，其余记录 fieldId
        if (viewColumn.columnInputType == 26 || viewColumn.columnInputType == 29 || viewColumn.columnInputType == 9) {
            triggerEntity.tableId = viewColumn.id
            triggerEntity.fieldId = ""
        } else {
            triggerEntity.fieldId = viewColumn.id
            triggerEntity.tableId = ""
        }

        // sqlId is carried as mongoId, while rowId, unit and value always start as "".
        triggerEntity.mongoId = sqlId
        triggerEntity.dataId = dataId
        triggerEntity.rowId = ""
        triggerEntity.unit = ""
        triggerEntity.value = ""
        return triggerEntity
    }

    /**
     *   构建预警值
     *
     * @param list 列值
     * @param viewGroup 布局
     * @return [MutableList<JsonValue>]
     */
    fun buildWarnValues(
        list: List<ViewColumn>?,
        viewGroup: ViewGroup?
    ): MutableList<JsonValue> {
        // Uses a fresh list per call, so results from repeated calls are never shared; order
        // follows getValue's depth-first walk.
        val listJsonValue = mutableListOf<JsonValue>()
        getValue(listJsonValue, list, viewGroup)
        return listJsonValue
    }

    /**
     *   构建值摘要
     *
     * @param value 数据
     * @return [String]
     */
    fun buildValueSummary(value: MutableList<ColumnValue>): String {
        // Concatenates ten fields per item with no separator between them; String plus turns a
        // null field into the text "null".
        var summary = ""

        // Items are appended in list order, so the same values in a different order give a
        // different summary.
        for (item in value) {
            summary += item.inputKey
            summary += item.inputValue
            summary += item.currentUnit
            summary += item.inputTableValue
            summary += item.refLow
            summary += item.refHigh
            summary += item.refType
            summary += item.clinicalMeaning
            summary += item.isInvalid
            summary += item.cmDesc
        }

        return summary
    }

    /**
     *   初始化图片
     *
     * @param dataManager 数据管理器
     * @param title 标题
     * @param context 上下文
     * @return [Boolean]
     */
    private fun initImages(dataManager: AddPatientParams, title: String, context: Context): Boolean {

        // Both lists are rebuilt from scratch so that index i of selectedValues names the image at
        // index i of checkedItems.
        dataManager.checkedItems.clear()
        dataManager.selectedValues.clear()

        // Adds the asset paths 0.jpg, 1.jpg and 2.jpg, paired in order with the three test names
        // added below.
        for (index in 0..2) {
            dataManager.checkedItems.add("file:///android_asset/$index.jpg")
        }
        dataManager.selectedValues.add(context.getString(R.string.liver_function_test))
        dataManager.selectedValues.add(context.getString(R.string.renal_function_test))
        dataManager.selectedValues.add(context.getString(R.string.blood_outine))
        var initImageName: String
        // Titles longer than four characters are cut to their first three. For example, a
        // seven-character title is matched by its first three characters, while a four-character
        // title is matched whole.
        if (title.length > 4) {
            val sb = StringBuilder()
            sb.append(title)
            initImageName = sb.substring(0, 3)
        } else {
            initImageName = title
        }
        val size = dataManager.selectedValues.size
        var isAdd = false
        for (index in 0 until size) {
            Log.d("initImageName", "initImageName: $initImageName")
            // A match is a substring test against each stored name. On a match, both lists shrink
            // to one entry each, the full title and its paired image path, and isAdd becomes true.
            if (dataManager.selectedValues[index].contains(initImageName)) {
                dataManager.selectedValues.clear()
                dataManager.selectedValues.add(title) //保存进去
                val url = dataManager.checkedItems[index] as String
                dataManager.checkedItems.clear()
                dataManager.checkedItems.add(url)
                isAdd = true
            }
        }
        // false means no stored name contained the prefix, so the lists keep all three entries.
        return isAdd
    }

    /**
     *   是否是不正常文本
     *
     * @param text 值
     * @return [Boolean]
     */
    fun isUnnormalText(text: String): Boolean {
        // These are substring tests: any text containing one of the four literals anywhere counts
        // as abnormal. Configured markers are checked the same way through the contains mode.
        if (text.contains("NA")
            || text.contains("ND")
            || text.contains("UK")
            || text.contains("UC")
            || matchesUnNormalValue(text,true)
        ) {
            return true
        }
        return false
    }

    /**
     *   判断是否匹配配置的异常值
     *
     *
     * @param value 值
     * @param isContains 配置的值是否为包含关系
     * @return [Boolean]
     */
    private fun matchesUnNormalValue(value:String,isContains:Boolean):Boolean{
        // With no config or no unNormalValueInfo, nothing matches and the method returns false.
        Constants.Config?.config?.let { config ->
            config.unNormalValueInfo?.let {
                if(isContains){
                    if(value.contains(it.NA)
                        ||value.contains(it.ND)
                        ||value.contains(it.UK)){
                        return true
                    }
                    // UC is tested only when non-empty, because contains("") is true for every
                    // string and would mark all text abnormal.
                    if(!it.UC.isNullOrEmpty()){
                        if(value.contains(it.UC ?: "")){
                            return true
                        }
                    }

                }else{
                    // Exact mode compares with ==, so a null configured marker never matches the
                    // non-null value.
                    if(value==it.NA
                        ||value==it.ND
                        ||value==it.UK
                        ||value==it.UC){
                        return true
                    }
                }
            }
        }

        return false
    }

    /**
     *   是否有需要必填的视图没有填写
     *
     * @param viewGroup 布局
     * @return [Boolean]
     */
    fun hasIncompleteRequiredView(viewGroup: ViewGroup?): Boolean {


        // Only direct children are examined; pickers nested inside child layouts are not reached.
        if (viewGroup == null) return false
        if (viewGroup.childCount > 0) {
            for (p in 0 until viewGroup.childCount) {
                val childView: View = viewGroup.getChildAt(p) ?: continue
                // The first visit picker with no selected option makes the whole layout count as
                // incomplete.
                if (childView is ChVisitSelectView) {
                    val currentView: ChVisitSelectView = childView
                    if (!currentView.hasSelectedOptions()) {
                        return true
                    }
                } else if (childView is ChSearchCheckBox) {
                    val currentView: ChSearchCheckBox = childView

                    val viewColumn = currentView.getViewColumnData()
                    println(currentView.contentText)
                    // Search boxes count only when their column maps to
                    // "Related_Visit_Field_Map_". A missing ViewColumn makes mapName null, so such
                    // a box never blocks.
                    if (viewColumn?.mapName == "Related_Visit_Field_Map_" && !currentView.hasMatchedOption()) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     *  检查空标记是否允许
     *
     * @param patientDataManager 数据管理器
     * @param isCommit 是否提交
     * @param type 模块类型
     * @return [Boolean]
     */
    fun checkNullTagAllowed(patientDataManager:AddPatientParams, isCommit:Boolean, type:Int):Boolean{
        L.e("onNullTag","isCommit:$isCommit,type:$type")
        // Every branch of the when below overwrites isShow, so this starting value never reaches
        // the return.
        var isShow = true
        // 新增、模块校验或提交，且校验模块类型为 0 或 1 时显示
        if (((patientDataManager.isAddNewPatient || patientDataManager.isModuleCheckEnabled || isCommit) &&
                    (patientDataManager.checkModuleType == 0 ||
                            patientDataManager.checkModuleType == 1))
        ) {
            // This early return ignores type and leaves lastInput untouched. For example, a commit
            // with checkModuleType 1 returns true even for type 10.
            return true
        }

        // Reached only when the first test fails. Each false result also resets lastInput to "0",
        // and true results leave it as is.
        when (type) {
            2, 3 -> {
                // 模块校验或提交时显示
                if (patientDataManager.isModuleCheckEnabled || isCommit) {
                    isShow = true
                } else {
                    // Example: type 3 with isCommit false and module check off sets lastInput to
                    // "0" and returns false.
                    patientDataManager.lastInput = "0"
                    isShow = false
                }
            }

            8, 9 -> {
                isShow = true
            }

            1, 4, 5, 6, 7 -> {
                isShow = true
            }
            else -> {
                // Any type not listed, such as 0 or 10, is hidden in the same way as the 2 and 3
                // case.
                patientDataManager.lastInput = "0"
                isShow = false
            }
        }
        return isShow
    }


    /**
     *  是否完全等于不正常文本
     *
     * @param text 值
     * @return [Boolean]
     */
    fun  isUnnormalTextExact(text: String): Boolean {
        // Whole-string equality only: "NA" matches, but "NA " or "xNA" does not, unlike
        // isUnnormalText.
        if (text == "NA"
            || text == "ND"
            || text == "UK"
            || text == "UC"
            || matchesUnNormalValue(text,false)) {
            return  true
        }
        return false
    }


    /**
     *   查找数据
     *
     * @param id 触发id
     * @param sqlId 存储id
     * @param dataId 数据id
     * @param fields 视图子列表
     * @return [MutableList<TriggerEntity>]
     */
    fun findTriggerEntities(
        id: String,
        sqlId: String?,
        dataId: String?,
        fields: List<ViewColumn>?
    ): MutableList<TriggerEntity>? {
        // Null fields and an empty list both yield null, while a non-empty list with no match
        // yields an empty list.
        val jsonList = fields ?: return null
        if (jsonList.isNotEmpty()) {
            val triggerDataList: MutableList<TriggerEntity> = mutableListOf()
            for (viewColumn in jsonList) {
                // 说明是字段
                if (!viewColumn.id.isNullOrEmpty() && viewColumn.id == id) {
                    triggerDataList.add(getTriggerEntity(viewColumn, sqlId, dataId))
                    // A top-level match is not searched any further, unlike collectTriggerData,
                    // which keeps descending after a match.
                    continue
                }
                // Only the hidden children of each non-matching top-level column are searched.
                collectTriggerData(triggerDataList, viewColumn, id, sqlId, dataId)
            }
            return triggerDataList
        }
        return null
    }


    /**
     *   收集链接字段
     *
     * @param viewGroup 布局
     * @param list 链接列表
     * @return [MutableList<LinkField>]
     */
    fun collectLinkFields(viewGroup:ViewGroup?,list:MutableList<LinkField>):MutableList<LinkField>{
        // Appends into the caller's list and returns that same list, so results build up across
        // recursive calls. A null viewGroup returns the list unchanged.
        viewGroup?.let {
            for (p in 0 until it.childCount) {
                val childView: View = it.getChildAt(p) ?: continue
                if (childView is BaseView) {
                    // Check and range views act as containers: their childLinearLayout is searched
                    // recursively for nested tables.
                    if (childView is BaseCheckView || childView is ChRangeValueView) {
                        collectLinkFields(childView.childLinearLayout,list)
                    }
                    else if (childView is ChTableView) {
                        // Only tables with isFlip set contribute. Their value is serialised to
                        // JSON, and fieldID is passed as both of the first two LinkField
                        // arguments.
                        if (childView.isFlip) {
                            val valueData = childView.value
                            val linkField = LinkField(valueData.fieldID,valueData.fieldID, GsonHelper.getInstance().toJsonSafe(valueData))
                            list.add(linkField)
                        }
                    }
                }
            }
        }

        return list
    }

    /**
     *   找到重复值
     *
     * @param columnValues 列值
     * @param duplicates map数据
     * @return [Unit]
     */
    fun collectDuplicates(columnValues: List<ColumnValue>?, duplicates: HashMap<String, MutableList<ColumnValue>>) {
        // Grouped values are recursed into first, so their children are compared among themselves
        // at their own level.
        columnValues?.forEach { value1 ->
            // 是否是列类型值
            if (value1 is BasicColumnValue) {
                collectDuplicates(value1.columnValueList, duplicates)
            } else {
                // Compares value1 against every other entry by identity, so each pair of entries
                // is visited in both orders.
                columnValues.forEach { value2 ->
                    if (value1 !== value2) {
                        // 存在一样数据
                        if (value2 is BasicColumnValue) {
                            // For a grouped sibling, each child whose fieldID equals the group's
                            // own non-empty fieldID is recorded under the child's fieldID. This
                            // repeats for every plain value1, and addDuplicate's membership check
                            // keeps the list from growing.
                            value2.columnValueList?.forEach { columnValue ->
                                if (!value2.fieldID.isNullOrEmpty() && columnValue.fieldID == value2.fieldID) {
                                    addDuplicate(
                                        value2,
                                        columnValue,
                                        duplicates
                                    )
                                }
                            }
                        }
                        else {

                            // Both fieldIDs must be non-empty and equal while the objects are not
                            // equal. The reversed order of the later visit completes the group, as
                            // traced in addDuplicate.
                            if (!value1.fieldID.isNullOrEmpty() && !value2.fieldID.isNullOrEmpty() && value1 != value2 && value1.fieldID == value2.fieldID) {
                                addDuplicate(
                                    value2,
                                    value1,
                                    duplicates
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     *   同步视图值并校验范围
     *
     * @param baseView 底层视图
     */
    fun syncViewValue(baseView: BaseView) {
        // Range views validate contentText through their own checkValueRange; this method shows
        // nothing for them.
        if (baseView is ChRangeValueView) {
            baseView.checkValueRange(baseView.contentText)
        } else if (baseView is ChEditText) {
            baseView.checkValueRange(baseView.text.toString())
            // 验证是否成功，失败的话需要弹框提示
            val viewResult = baseView.getTitleValidation().get(false)
            if(!viewResult.isNullOrEmpty()){
                ToastUtils.showToast(viewResult)
            }
        }else{
            // Other views act only when they carry a ViewColumn; a null viewColumnData does
            // nothing.
            baseView.viewColumnData?.apply {
                // 类型 21 的 NSN 视图同步其值
                if (this.columnInputType == 21 && baseView is ChNSN) {
                    baseView.validateRangeInputs()
                }
            }
        }
    }




    /**
     * 设置照片选项
     *
     * 设置是否显示扫码OCR按钮及打开可扫描相册按钮
     *
     * @param viewGroup 视图
     * @param patientDataManager 数据管理器
     * @param uiModeImpl ui模式工具
     * @param context 上下文
     * @return [Unit]
     */
    fun applyPhotoOptions(
        viewGroup: ViewGroup?,
        patientDataManager: AddPatientParams,
        uiModeImpl: UIModeImpl,
        context: Context
    ) {
        // Roles are read from RoleUtils at call time, and either role hides both scan OCR and the
        // open-album button.
        val equalCRAAndPM = RoleUtils.isCRA() || RoleUtils.isPM()//CRA+项目经理
        // 非CRA、非项目经理时显示扫码OCR
        val isShowScanOCR = !equalCRAAndPM
        // 来自 OCR 页面时才可打开扫描相册
        val isOcrActivity =
            patientDataManager.activityName == "allocr" || patientDataManager.activityName == "ocr" ||
                    patientDataManager.activityName == "scaleocr" || patientDataManager.activityName == "tableocr" || patientDataManager.activityName == "tablegeneralocr"
        var isOpenScanalbum = false
        // Only the five OCR activity names enable the album. For any other activityName,
        // initImages is not run and AddPatientParams keeps its lists.
        if (isOcrActivity) {
            // initImages runs for OCR activities whatever the role, so the lists on
            // patientDataManager are reset even when isShowOpenAlbum ends up false.
            val title: String?
            title = context.getString(R.string.routine_blood_test)
            //初始化扫码相册数据
            isOpenScanalbum = initImages(patientDataManager, title, context)
        }
        val isShowOpenAlbum = if (!RoleUtils.isCRA() && !RoleUtils.isPM()) isOcrActivity else false
        // Options are set before showImage draws patientDataManager.scanResult into the same
        // viewGroup.
        uiModeImpl.setPhotoOptions(viewGroup,  isShowScanOCR,  isShowOpenAlbum,  isOpenScanalbum)
        uiModeImpl.showImage(viewGroup, patientDataManager.scanResult)
    }





    /**
     *   应用预警范围
     *
     * @param originalFieldId 字段id
     * @param ranges 范围
     * @param viewGroup 展示具体内容
     * @return [Unit]
     */
    fun applyWarnRanges(
        originalFieldId: String,
        ranges: List<RangeBean.RangesBean>?,
        viewGroup: ViewGroup?
    ) {
        L.d("warnValueTag","ranges:"+(ranges==null || ranges.isEmpty()))
        // Clearing happens only when no ranges arrive and a field id is given; an empty
        // originalFieldId with no ranges changes nothing.
        if((ranges == null || ranges.isEmpty()) && originalFieldId.isNotEmpty()){
            val valueUIs = ViewVisibilityHelper.instance.findViewsById(originalFieldId, viewGroup)
            valueUIs?.forEach {
                // Eight bounds are nulled here; the third max and min warn values are left as they
                // were.
                val viewColumnData = it.viewColumnData
                viewColumnData?.maxValue = null
                viewColumnData?.minValue = null
                viewColumnData?.maxWarnvalue = null
                viewColumnData?.minWarnvalue = null
                viewColumnData?.secondMaxValue = null
                viewColumnData?.secondMinValue = null
                viewColumnData?.secondMaxWarnvalue = null
                viewColumnData?.secondMinWarnvalue = null
            }
        }
        // Each range is applied under its own id, not originalFieldId; ids with no views found are
        // skipped.
        ranges?.forEach {
            val valueUI = ViewVisibilityHelper.instance.findViewsById(it.id, viewGroup)
            L.d("warnValueTag","valueUI:$valueUI")
            if (valueUI != null) {
                valueUI.forEach { editTextUI ->
                    val viewColumnData = editTextUI.viewColumnData
                    L.d("warnValueTag","FieldName："+viewColumnData?.columnName+",Max_Value:${it.max_Value},Min_Value:${it.min_Value},Max_WarnValue:${it.max_WarnValue},Min_WarnValue:${it.min_WarnValue}")
                    // An empty or null bound in a range leaves the view's previous bound in place,
                    // so a partial range only overrides the bounds it names.
                    if (!it.max_Value.isNullOrEmpty()) {
                        viewColumnData?.maxValue = it.max_Value
                    }
                    if (!it.min_Value.isNullOrEmpty()) {
                        viewColumnData?.minValue = it.min_Value
                    }
                    if (!it.max_WarnValue.isNullOrEmpty()) {
                        viewColumnData?.maxWarnvalue = it.max_WarnValue
                    }
                    if (!it.min_WarnValue.isNullOrEmpty()) {
                        viewColumnData?.minWarnvalue = it.min_WarnValue
                    }

                    // 第二界值
                    if (!it.second_Max_Value.isNullOrEmpty()) {
                        viewColumnData?.secondMaxValue = it.second_Max_Value
                    }
                    if (!it.second_Min_Value.isNullOrEmpty()) {
                        viewColumnData?.secondMinValue = it.second_Min_Value
                    }
                    if (!it.second_Max_WarnValue.isNullOrEmpty()) {
                        viewColumnData?.secondMaxWarnvalue = it.second_Max_WarnValue
                    }
                    if (!it.second_Min_WarnValue.isNullOrEmpty()) {
                        viewColumnData?.secondMinWarnvalue = it.second_Min_WarnValue
                    }

                    // Runs after all bounds are written, so the current input is re-checked
                    // against the new limits.
                    syncViewValue(editTextUI)
                }
            }
        }
    }
    /**
     *   处理数据保存
     *
     * @param columnValueList 列值列表
     * @param configChildEntity 配置实体类
     * @return [SaveDataJson]
     */
    fun buildSaveDataJson(columnValueList: MutableList<ColumnValue>,configChildEntity:ConfigChildEntity): SaveDataJson {
        val hasMap = hashMapOf<String, MutableList<ColumnValue>>()
        // Groups values sharing a fieldID, including children of grouped values, before any value
        // is removed.
        collectDuplicates(columnValueList, hasMap)
        hasMap.forEach {
            val values = hasMap[it.key] ?: return@forEach
            // 是否已经存在了重复的值中，已经找到有效值，后续都是无效值
            var isExistValue: ColumnValue? = null
            // Keeps the first entry in group order that has both inputKey and inputValue
            // non-empty; if none qualifies, every entry in the group is kept.
            for (columnValue in values) {
                if (!columnValue.inputKey.isNullOrEmpty() && !columnValue.inputValue.isNullOrEmpty()) {
                    isExistValue = columnValue
                    break
                }
            }
            if (isExistValue != null) {
                for(items in values){
                    if(isExistValue!=items){
                        // remove drops the first element that is equal by equals, and it acts on
                        // columnValueList only; children held in a BasicColumnValue's own list
                        // stay where they are.
                        columnValueList.remove(items)
                    }
                }
            }
        }

        val saveDataJson = SaveDataJson()
        // _id and patientId are left as "", while the visit supplies the table id and name.
        saveDataJson._id = ""
        saveDataJson.tableId = configChildEntity.visitId
        saveDataJson.tableName = configChildEntity.visitName
        saveDataJson.patientId = ""
        // The result always holds exactly one module, built from configChildEntity's module id and
        // name.
        val mCollection = mutableListOf<SaveDataJson.ModuleCollectionBean>()
        val moduleCollectionBean = SaveDataJson.ModuleCollectionBean()
        moduleCollectionBean.tableName = configChildEntity.moduleName
        moduleCollectionBean.tableId = configChildEntity.moduleId

        val fieldCollectionBeans = mutableListOf<SaveDataJson.FieldCollectionBean>()
        // Output is flat and in list order: each grouped value emits its own bean, followed by one
        // bean per child.
        columnValueList.forEach {
            if (it is BasicColumnValue) {
                val imageFieldCollectionBean = SaveDataJson.FieldCollectionBean()
                imageFieldCollectionBean.currentUnit = it.currentUnit
                imageFieldCollectionBean.fieldID = it.fieldID
                imageFieldCollectionBean.fieldInputType = it.fieldInputType
                imageFieldCollectionBean.inputTableValue = it.inputTableValue
                imageFieldCollectionBean.fieldName = it.fieldName
                imageFieldCollectionBean.inputKey = it.inputKey
                imageFieldCollectionBean.inputValue = it.inputValue
                imageFieldCollectionBean.inputImg = it.inputImg
                imageFieldCollectionBean.inputAudio = it.inputAudio
                imageFieldCollectionBean.refLow = it.refLow
                imageFieldCollectionBean.refHigh = it.refHigh
                imageFieldCollectionBean.cmDesc = it.cmDesc
                imageFieldCollectionBean.clinicalMeaning = it.clinicalMeaning
                imageFieldCollectionBean.refType = it.refType
                imageFieldCollectionBean.warningTips = it.warningTips
                fieldCollectionBeans.add(imageFieldCollectionBean)
                it.columnValueList?.let { list ->
                    list.forEach { columnValue ->
                        val bean = SaveDataJson.FieldCollectionBean()
                        bean.currentUnit = columnValue.currentUnit
                        bean.fieldID = columnValue.fieldID
                        bean.fieldInputType = columnValue.fieldInputType
                        bean.inputTableValue = columnValue.inputTableValue
                        bean.fieldName = columnValue.fieldName
                        bean.inputKey = columnValue.inputKey
                        bean.inputValue = columnValue.inputValue
                        bean.inputImg = columnValue.inputImg
                        bean.inputAudio = columnValue.inputAudio
                        // Children take identity, type, value, image and audio from themselves,
                        // but refLow, refHigh, clinicalMeaning, refType, warningTips and cmDesc
                        // from their parent.
                        bean.refLow = it.refLow
                        bean.refHigh = it.refHigh
                        bean.clinicalMeaning = it.clinicalMeaning
                        bean.refType = it.refType
                        bean.warningTips = it.warningTips
                        bean.cmDesc = it.cmDesc
                        fieldCollectionBeans.add(bean)
                    }
                }
            } else {
                // Plain values copy the same fifteen fields as a grouped parent does.
                val fieldCollectionBean = SaveDataJson.FieldCollectionBean()
                fieldCollectionBean.currentUnit = it.currentUnit
                fieldCollectionBean.fieldID = it.fieldID
                fieldCollectionBean.fieldInputType = it.fieldInputType
                fieldCollectionBean.inputTableValue = it.inputTableValue
                fieldCollectionBean.fieldName = it.fieldName
                fieldCollectionBean.inputKey = it.inputKey
                fieldCollectionBean.inputValue = it.inputValue
                fieldCollectionBean.inputImg = it.inputImg
                fieldCollectionBean.inputAudio = it.inputAudio
                fieldCollectionBean.refLow = it.refLow
                fieldCollectionBean.refHigh = it.refHigh
                fieldCollectionBean.clinicalMeaning = it.clinicalMeaning
                fieldCollectionBean.refType = it.refType
                fieldCollectionBean.cmDesc = it.cmDesc
                fieldCollectionBean.warningTips = it.warningTips
                fieldCollectionBeans.add(fieldCollectionBean)
            }
        }
        // The field list is attached after the loop, so every flattened bean lands in the single
        // module.
        moduleCollectionBean.fieldCollection = fieldCollectionBeans
        mCollection.add(moduleCollectionBean)
        saveDataJson.moduleCollection = mCollection
        return saveDataJson
    }


}
