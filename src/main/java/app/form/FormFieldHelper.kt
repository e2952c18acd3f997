/*
 * Reads, writes and validates form fields held in Android view trees of BaseView widgets. It also
 * maps the abnormal codes NA, ND, UK and UC to and from the labels in
 * Constants.Config.config.unNormalValueInfo. Fill and read helpers descend only through
 * BaseCheckView and ChRangeValueView containers, and they prefer the field mapped to "result
 * value" over the last child. Both collectors skip BaseShowView and hidden fields, let a later
 * duplicate fieldID replace an earlier entry unless that entry isShow, and flatten
 * BasicColumnValue trees into plain copies. checkRequiredField chains its checks and stops at the
 * first one the TextValidator confirms.
 */
package app.form

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.get
import app.callback.TextValidator
import app.form2.AgeCalculator
import app.form2.FormViewUtils
import app.form2.ViewVisibilityHelper
import app.photo.PhotoSelectionListener
import app.validate.ColumnValueHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.BasicColumnValue
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.parse.base.BaseCheckView
import com.lordator.red.trail.ui.parse.base.BaseShowView
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.parse.weight.ChAutographView
import com.lordator.red.trail.ui.parse.weight.ChEditText
import com.lordator.red.trail.ui.parse.weight.ChHierarchicalCheckBox
import com.lordator.red.trail.ui.parse.weight.ChHierarchicalCheckBoxItem
import com.lordator.red.trail.ui.parse.weight.ChMeasure
import com.lordator.red.trail.ui.parse.weight.ChPhotoWidget
import com.lordator.red.trail.ui.parse.weight.ChRangeValueView
import com.lordator.red.trail.ui.parse.weight.ChScientificEditText
import com.lordator.red.trail.ui.parse.weight.ChSearchCheckBox
import com.lordator.red.trail.ui.parse.weight.ChUploadVideoView
import com.lordator.red.trail.ui.parse.weight.ChVisitSelectView
import com.lordator.red.trail.ui.parse.weight.OcrTextView
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.TimeUtils

/**
 * 表单项处理工具类
 * 提供表单填充、数据收集、校验相关的公共处理逻辑
 */
object FormFieldHelper {
    // Callers reach the object as FormFieldHelper.instance as well.
    val instance: FormFieldHelper get() = this

    /**
     * 判断 View 是否为可编辑状态（ocr）
     */
    fun isOcrEditable(childAt: BaseView): Boolean {
        // Returns true only when the view's column input type is 5. Visibility is logged but never
        // affects the result, and a view without viewColumnData is never treated as editable here.
        L.d("ocrTag", "ViewColumnData:" + childAt.viewColumnData)
        val viewColumnData = childAt.viewColumnData
        if (viewColumnData != null) {
            L.d(
                "ocrTag",
                "ColumnInputType:" + viewColumnData.columnInputType + ",visibility:" + childAt.visibility
            )
            if (viewColumnData.columnInputType == 5) {
                return true
            }
        }
        return false
    }

    /**
     * 根据字段 ID 在列表中查找对应的 ColumnValue
     */
    fun findColumnValueById(columnValueList: List<ColumnValue>, id: String?): ColumnValue? {
        // Linear scan that returns the first entry whose fieldID equals id. Entries with a null or
        // empty fieldID never match, and a null or empty id returns null at once, so the
        // collectors below never merge fields that lack an ID.
        if (id.isNullOrEmpty()) return null
        for (cv in columnValueList) {
            if (cv.fieldID.isNullOrEmpty()) continue
            if (cv.fieldID == id) return cv
        }
        return null
    }

    // ==================== 基础判断方法 ====================

    /**
     * 判断内容是否为非正常值（NA/ND/UK/UC）
     */
    fun isUnNormalContent(content: String): Boolean {
        // Matches the four fixed codes and also the configured labels for them, so both a raw code
        // and its label count as abnormal. When config or unNormalValueInfo is null, the label
        // comparisons are against null and cannot match the non-null content.
        return content == "NA"
                || content == "ND"
                || content == "UK"
                || content == "UC"
                || content == Constants.Config.config?.unNormalValueInfo?.NA
                || content == Constants.Config.config?.unNormalValueInfo?.ND
                || content == Constants.Config.config?.unNormalValueInfo?.UK
                || content == Constants.Config.config?.unNormalValueInfo?.UC
    }

    /**
     * 判断内容是否为非正常值或"无"
     */
    fun isUnNormalContentOrNone(content: String): Boolean {
        // Same test as isUnNormalContent plus the literal "无". checkRequiredField uses this wider
        // test to decide when a unit may be left empty.
        return content == "NA"
                || content == "ND"
                || content == "UK"
                || content == "UC"
                || content == "无"
                || content == Constants.Config.config?.unNormalValueInfo?.NA
                || content == Constants.Config.config?.unNormalValueInfo?.ND
                || content == Constants.Config.config?.unNormalValueInfo?.UK
                || content == Constants.Config.config?.unNormalValueInfo?.UC
    }

    // ==================== 表单填充相关 ====================

    /**
     * 填充可编辑的最后一行 InputView
     */
    fun fillLastEditableView(viewGroup: ViewGroup, str: String?) {
        // Looks only at the last child. If that child is a BaseCheckView or ChRangeValueView, the
        // search recurses into its childLinearLayout; otherwise the text is set only when
        // isOcrEditable passes. Example: children [A, R] where R is a ChRangeValueView holding [x,
        // y]; the text goes to y if y has input type 5, and nothing is filled if it does not,
        // because A and x are never tried.
        if (viewGroup.childCount > 0) {
            val view = viewGroup.getChildAt(viewGroup.childCount - 1) ?: return
            if (view is BaseView) {
                if (view is BaseCheckView || view is ChRangeValueView) {
                    val childLinearLayout = view.childLinearLayout ?: return
                    fillLastEditableView(childLinearLayout, str)
                    //不为特殊处理想View直接赋值
                } else if (isOcrEditable(view)) {
                    // setContentText receives str as given, including null or empty, since this
                    // method itself does not filter it.
                    view.setContentText(str)
                }
            }
        }
    }

    /**
     * 填充 lastEdit 信息（优先检查 resultText，其次是最后的编辑值）
     */
    fun fillOcrValue(viewGroup: ViewGroup?) {
        // Picks the source text in order: first the input of the "result value" field, then the
        // value of the last editable field. The chosen text is written into the OcrTextView that
        // FormViewUtils.findOcrTextView returns. Nothing happens when both sources are empty or no
        // such view exists.
        L.d("ocrTag", "viewGroup:$viewGroup")
        if (viewGroup == null) return
        val resultText: String? = getResultValueText(viewGroup)
        if (!resultText.isNullOrEmpty()) {
            // The OCR target is looked up only after a non-empty text is found, so an empty form
            // never touches it.
            val findByOcrMapName = FormViewUtils.findOcrTextView(viewGroup)
            L.d("ocrTag", "findByOcrMapName:$findByOcrMapName")
            findByOcrMapName?.setContentText(resultText)
        } else {
            val lastEditValue = getLastEditValue(viewGroup)
            if (!lastEditValue.isNullOrEmpty()) {
                val findByOcrMapName = FormViewUtils.findOcrTextView(viewGroup)
                L.d("ocrTag", "findByOcrMapName:$findByOcrMapName")
                findByOcrMapName?.setContentText(lastEditValue)
            }
        }
    }

    /**
     * 填充值的核心方法，优先填充到 "result value" 字段，否则填充到最后一个可编辑字段
     */
    fun fillViewValue(viewGroup: ViewGroup?, str: String?) {
        // A null group or an empty string is ignored, so this method can fill fields but can never
        // clear one.
        if (viewGroup == null || str.isNullOrEmpty()) return
        // 优先查找 map_name 为 "result value" 的字段
        if (fillResultValueView(viewGroup, str)) return

        // 找不到则填充到最后一个可编辑的 InputView
        fillLastEditableView(viewGroup, str)
    }

    /**
     * 查找并填充 map_name 为 "result value" 的字段
     */
    fun fillResultValueView(viewGroup: ViewGroup?, str: String?): Boolean {
        // Depth-first over the children in order. A child whose own mapName is "result value" wins
        // before its nested fields are searched, and the first hit ends the walk with true.
        // Non-BaseView children and their subtrees are never searched.
        if (viewGroup == null || str.isNullOrEmpty()) return false
        val count = viewGroup.childCount
        for (i in 0 until count) {
            val childAt = viewGroup.getChildAt(i) ?: continue
            if (childAt is BaseView) {
                val childViewColumnData = childAt.viewColumnData
                if (childViewColumnData != null) {
                    val mapName = childViewColumnData.mapName
                    if (!mapName.isNullOrEmpty() && mapName == "result value") {
                        childAt.setContentText(str)
                        return true
                    }
                }
                // 递归查找子视图
                if (childAt is BaseCheckView || childAt is ChRangeValueView) {
                    // childLinearLayout may be null; the recursive call then returns false and the
                    // loop moves on to the next sibling.
                    if (fillResultValueView(childAt.childLinearLayout, str)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * 将访视数据设置到布局中的搜索选择框与访视选择控件
     */
    fun bindVisitSelect(columnDataId: String?, columnModuleId: String?, viewGroup: ViewGroup?) {
        // Only direct children are examined. Every ChSearchCheckBox met before the first
        // ChVisitSelectView gets the preselected value. The loop returns at the first
        // ChVisitSelectView, so search boxes after it are left untouched.
        L.d("visitSelectTag", "columnDataId:$columnDataId")
        if (viewGroup == null || columnDataId.isNullOrEmpty() || viewGroup.childCount <= 0) return
        val childCount = viewGroup.childCount
        for (i in 0 until childCount) {
            val childAt = viewGroup.getChildAt(i) ?: continue
            // A child that is both a ChSearchCheckBox and a ChVisitSelectView would receive both
            // calls before the return.
            if (childAt is ChSearchCheckBox) {
                childAt.setPreselectedValue(columnDataId, columnModuleId)
            }
            if (childAt is ChVisitSelectView) {
                childAt.matchColumnData(columnDataId, columnModuleId)
                return
            }
        }
    }

    /**
     * 将访视数据设置到布局中的访视选择控件，isRead 为 true 时同时设置搜索选择框
     */
    fun bindVisitSelectIfRead(
        columnDataId: String?,
        columnModuleId: String?,
        viewGroup: ViewGroup?,
        isRead: Boolean
    ) {
        // Same walk as bindVisitSelect, but search boxes are preset only when isRead is true. The
        // first ChVisitSelectView is matched whatever isRead is, and it ends the loop.
        L.d("visitSelectTag", "columnDataId:$columnDataId")
        if (viewGroup == null || columnDataId.isNullOrEmpty() || viewGroup.childCount <= 0) return
        val childCount = viewGroup.childCount
        for (i in 0 until childCount) {
            val childAt = viewGroup.getChildAt(i) ?: continue
            if (childAt is ChSearchCheckBox && isRead) {
                childAt.setPreselectedValue(columnDataId, columnModuleId)
            }
            if (childAt is ChVisitSelectView) {
                childAt.matchColumnData(columnDataId, columnModuleId)
                return
            }
        }
    }

    // ==================== 查找辅助方法 ====================

    /**
     * 查找首个 isEmpty 为 true 的 PhotoSelectionListener 子 View
     */
    fun findAutographView(viewGroup: ViewGroup?): PhotoSelectionListener? {
        // Only direct children are checked. Returns the first PhotoSelectionListener whose
        // isEmpty() is true, and null when there are none or every one is already filled.
        if (viewGroup == null) return null
        val childCount: Int = viewGroup.getChildCount()
        if (childCount == 0) return null
        for (i in 0 until childCount) {
            val childAt = viewGroup.getChildAt(i)
            if (childAt != null && childAt is PhotoSelectionListener) {
                if ((childAt as PhotoSelectionListener).isEmpty()) {
                    return childAt as PhotoSelectionListener
                }
            }
        }
        return null
    }

    /**
     * 获取最后一个可编辑 view 的值
     */
    fun getLastEditValue(viewGroup: ViewGroup): String? {
        // Mirrors fillLastEditableView: only the last child is read, recursing through
        // BaseCheckView and ChRangeValueView containers. An empty value from a nested container is
        // treated like no value, and the result is null.
        if (viewGroup.childCount > 0) {
            val view: View = viewGroup.getChildAt(viewGroup.childCount - 1) ?: return null
            if (view is BaseView) {
                if (view is BaseCheckView || view is ChRangeValueView) {
                    val childLinearLayout: ViewGroup = view.childLinearLayout ?: return null
                    val lastEditValue: String? = getLastEditValue(childLinearLayout)
                    if (!lastEditValue.isNullOrEmpty()) return lastEditValue
                } else {
                    val lastEdit = isOcrEditable(view)
                    L.d("ocrTag","lastEdit:$lastEdit")
                    if (lastEdit) {
                        // Returns inputValue even when it is empty; fillOcrValue treats an empty
                        // result as absent.
                        return view.value.inputValue
                    }
                }
            }
        }
        return null
    }

    /**
     * 获取 map_name 为 "result value" 的输入值文本
     */
    fun getResultValueText(viewGroup: ViewGroup?): String? {
        // Same depth-first walk as fillResultValueView, with one difference. A matching field
        // returns its inputValue even when that is null or empty, which ends the search there,
        // while a nested search result is used only when it is non-empty.
        if (viewGroup == null) return null
        val childCount = viewGroup.childCount
        for (i in 0 until childCount) {
            val childAt = viewGroup.getChildAt(i) ?: continue
            if (childAt is BaseView) {
                val childViewColumnData = childAt.viewColumnData
                if (childViewColumnData != null) {
                    val mapName = childViewColumnData.mapName
                    if (!mapName.isNullOrEmpty() && mapName == "result value") {
                        return childAt.value.inputValue
                    }
                }
                // 递归查找子视图
                if (childAt is BaseCheckView || childAt is ChRangeValueView) {
                    val resultText = getResultValueText(childAt.childLinearLayout)
                    if (!resultText.isNullOrEmpty()) {
                        return resultText
                    }
                }
            }
        }
        return null
    }

    /**
     * 获取访视选择控件或关联访视搜索选择框的值
     */
    fun getVisitSelectValue(viewGroup: ViewGroup?): String? {
        // Returns the value of the first direct child that is either a ChVisitSelectView or a
        // ChSearchCheckBox with mapName "Related_Visit_Field_Map_", whichever comes first in child
        // order. Nested layouts are not searched.
        if (viewGroup == null) return null
        if (viewGroup.childCount > 0) {
            val childCount = viewGroup.childCount
            for (i in 0 until childCount) {
                val childAt = viewGroup.getChildAt(i) ?: continue
                if (childAt is ChVisitSelectView) {
                    return childAt.value
                }
                if (childAt is ChSearchCheckBox) {
                    // Search boxes with any other mapName are passed over, so the loop keeps
                    // looking past them.
                    if (childAt.viewColumnData?.mapName == "Related_Visit_Field_Map_") {
                        return childAt.getCheckSelectValue()
                    }
                }
            }
        }
        return null
    }

    // ==================== 数据收集相关 ====================

    /**
     * 遍历布局收集所有字段的 ColumnValue（不做校验）
     */
    fun collectColumnValues(viewGroup: ViewGroup?): List<ColumnValue>? {
        // Returns null, not an empty list, when the group is null or has no children. A group
        // whose children are all skipped gives an empty list instead.
        if (viewGroup == null || viewGroup.childCount == 0) return null
        val columnValueList: MutableList<ColumnValue> = ArrayList<ColumnValue>()
        val count = viewGroup.childCount
        for (i in 0 until count) {
            val view = viewGroup.getChildAt(i) ?: continue
            if (view is BaseView) {
                // Display-only views and views whose isVisibleValue is false contribute nothing
                // and are never looked at again.
                if (view is BaseShowView) continue
                if (!view.isVisibleValue) continue
                val value = view.value
                // Duplicates are handled by fieldID. If an earlier entry is marked isShow, the new
                // view is dropped; otherwise the earlier entry is removed and this view's value is
                // appended at the end. Example: two views with fieldID f1 where the first is not
                // isShow leave only the second view's value. The lookup runs over the flattened
                // list, so child values copied below can also be matched.
                val columnValue = findColumnValueById(columnValueList, value.fieldID)
                if (columnValue != null) {
                    // 若已存在相同 fieldID 的值：已显示则跳过，否则移除旧值
                    if (columnValue.isShow) continue
                    // Removal goes by List.remove, which drops the first entry that equals the
                    // found object.
                    columnValueList.remove(columnValue)
                }
                L.d("audioVoiceValueTag", "value:$value")

                // 拆分 BasicColumnValue 及其子 ColumnValue
                if (value is BasicColumnValue) {
                    val column = ColumnValue()
                    column.currentUnit = value.currentUnit
                    column.enName = value.enName
                    column.fieldID = value.fieldID
                    column.fieldName = value.fieldName
                    column.fieldInputType = value.fieldInputType
                    column.inputTableValue = value.inputTableValue
                    column.inputKey = value.inputKey
                    column.inputValue = value.inputValue
                    column.inputImg = value.inputImg
                    column.columnName = value.columnName
                    column.isRequired = value.isRequired
                    column.inputAudio = value.inputAudio
                    column.refLow = value.refLow
                    column.refHigh = value.refHigh
                    column.refType = value.refType
                    column.cmDesc = value.cmDesc
                    column.clinicalMeaning = value.clinicalMeaning
                    column.warningTips = value.warningTips
                    // The parent copy is added before its children, so the order in the list is
                    // parent first, then children in list order.
                    columnValueList.add(column)
                    val list = value.columnValueList
                    if (list != null) {
                        for (childValue in list) {
                            val childColumn = ColumnValue()
                            childColumn.currentUnit = childValue.currentUnit
                            childColumn.enName = childValue.enName
                            childColumn.fieldID = childValue.fieldID
                            childColumn.fieldName = childValue.fieldName
                            childColumn.fieldInputType = childValue.fieldInputType
                            childColumn.inputTableValue = childValue.inputTableValue
                            childColumn.inputKey = childValue.inputKey
                            childColumn.inputValue = childValue.inputValue
                            childColumn.inputImg = childValue.inputImg
                            childColumn.columnName = childValue.columnName
                            childColumn.isRequired = childValue.isRequired
                            childColumn.inputAudio = childValue.inputAudio
                            childColumn.refLow = childValue.refLow
                            childColumn.refHigh = childValue.refHigh
                            childColumn.refType = childValue.refType
                            childColumn.cmDesc = childValue.cmDesc
                            childColumn.clinicalMeaning = childValue.clinicalMeaning
                            childColumn.warningTips = childValue.warningTips
                            columnValueList.add(childColumn)
                        }
                    }
                } else {
                    // Any other ColumnValue is added exactly as view.value returned it, without
                    // copying.
                    columnValueList.add(value)
                }
            }
        }
        L.d("audioVoiceValueTag","columnValueList:$columnValueList")
        return columnValueList
    }

    // ==================== 必填校验相关 ====================

    /**
     * 遍历布局收集所有字段的值，同时执行基础必填校验
     */
    fun collectAndCheckValues(
        viewGroup: ViewGroup?,
        onNullListener: TextValidator,
        needCheckRequired: Boolean
    ): List<ColumnValue>? {
        // Uses the same traversal, skip rules and duplicate rules as collectColumnValues. When
        // needCheckRequired is true, each surviving field first goes through checkRequiredField.
        // The first failing field makes the whole call return null and discards the values
        // collected so far. A null result can therefore mean a failed check as well as a null or
        // empty group.
        if (viewGroup == null || viewGroup.childCount == 0) return null
        val columnValueList: MutableList<ColumnValue> = ArrayList<ColumnValue>()

        val count = viewGroup.childCount
        for (i in 0 until count) {
            val view = viewGroup.getChildAt(i) ?: continue
            if (view is BaseView) {
                if (view is BaseShowView) continue
                if (!view.isVisibleValue) continue
                val columnValue = view.value
                L.d("FieldValue",columnValue.toString())
                val value = findColumnValueById(columnValueList, columnValue.fieldID)
                if (value != null) {
                    if (value.isShow) {
                        continue
                    } else {
                        columnValueList.remove(value)
                    }
                }

                // 执行必填校验
                if (needCheckRequired && !checkRequiredField(view, columnValue, onNullListener)) {
                    return null
                }
                L.d("audioVoiceValueTag", "value:$columnValue")

                // Copies the same properties as collectColumnValues, in a slightly different
                // order; keep the two copy lists in step when ColumnValue gains a property.
                if (columnValue is BasicColumnValue) {
                    val value = ColumnValue()
                    value.currentUnit = columnValue.currentUnit
                    value.enName = columnValue.enName
                    value.fieldID = columnValue.fieldID
                    value.fieldName = columnValue.fieldName
                    value.fieldInputType = columnValue.fieldInputType
                    value.inputTableValue = columnValue.inputTableValue
                    value.inputKey = columnValue.inputKey
                    value.inputValue = columnValue.inputValue
                    value.inputImg = columnValue.inputImg
                    value.columnName = columnValue.columnName
                    value.isRequired = columnValue.isRequired
                    value.inputAudio = columnValue.inputAudio
                    value.refLow = columnValue.refLow
                    value.refHigh = columnValue.refHigh
                    value.clinicalMeaning = columnValue.clinicalMeaning
                    value.refType = columnValue.refType
                    value.cmDesc = columnValue.cmDesc
                    value.warningTips = columnValue.warningTips

                    columnValueList.add(value)
                    val list = columnValue.columnValueList
                    if (list != null) {
                        for (childValue in list) {
                            val childColumn = ColumnValue()
                            childColumn.currentUnit = childValue.currentUnit
                            childColumn.enName = childValue.enName
                            childColumn.fieldID = childValue.fieldID
                            childColumn.fieldName = childValue.fieldName
                            childColumn.fieldInputType = childValue.fieldInputType
                            childColumn.inputTableValue = childValue.inputTableValue
                            childColumn.inputKey = childValue.inputKey
                            childColumn.inputValue = childValue.inputValue
                            childColumn.inputImg = childValue.inputImg
                            childColumn.columnName = childValue.columnName
                            childColumn.isRequired = childValue.isRequired
                            childColumn.inputAudio = childValue.inputAudio
                            childColumn.refLow = childValue.refLow
                            childColumn.refHigh = childValue.refHigh
                            childColumn.clinicalMeaning = childValue.clinicalMeaning
                            childColumn.refType = childValue.refType
                            childColumn.cmDesc = childValue.cmDesc
                            childColumn.warningTips = childValue.warningTips
                            columnValueList.add(childColumn)
                        }
                    }
                } else {
                    columnValueList.add(columnValue)
                }
            }
        }
        return columnValueList
    }

    /**
     * 校验单个字段的基础必填项
     */
    fun checkRequiredField(
        childAt: BaseView,
        columnValue: ColumnValue,
        onNullListener: TextValidator
    ): Boolean {
        // Runs a fixed sequence of checks and returns false at the first one whose
        // onNullListener.validate call returns true. A validate call that returns false lets that
        // problem pass, and checking continues. The second argument of validate is a numeric code
        // that differs between kinds of check. Only the first block depends on isRequired together
        // with visibility; each later block has its own conditions.
        L.d("constraintTableTag", "childAt:" + childAt.title + ",FieldInputType:" + columnValue.fieldInputType)
        // 检查必填字段
        if (childAt.isRequired && childAt.visibility == View.VISIBLE && childAt !is OcrTextView) {
            if (columnValue.fieldInputType != 11 && columnValue.fieldInputType != 23) {
                val inputValue = columnValue.inputValue
                L.d("constraintTableTag", "inputValueStr:$inputValue")
                // When inputValue is empty, types 35 and 56 fail at once, and type 6 fails at once
                // when inputKey is empty too. Every other case, including type 6 with an inputKey,
                // fails only when both inputTableValue and inputImg are empty.
                if (inputValue.isNullOrEmpty()) {
                    if (columnValue.fieldInputType == 35) {
                        if (onNullListener.validate(
                                childAt.title + childAt.context.getString(R.string.can_not_null),
                                0
                            ) ) {
                            return false
                        }
                    } else if (columnValue.fieldInputType == 56) {
                        if (onNullListener.validate(
                                childAt.title + childAt.context.getString(R.string.can_not_null),
                                0
                            ) ) {
                            return false
                        }
                    } else if (columnValue.fieldInputType == 6 && columnValue.inputKey.isNullOrEmpty()) {
                        if (onNullListener.validate(
                                childAt.title + childAt.context.getString(R.string.can_not_null),
                                0
                            ) ) {
                            return false
                        }
                    } else {
                        L.d("constraintTableTag", "InputTableValue:" + childAt.title + ",FieldInputType:" + columnValue.inputTableValue)
                        if (columnValue.inputTableValue.isNullOrEmpty() && columnValue.inputImg.isNullOrEmpty()) {
                            if (onNullListener.validate(
                                    childAt.title + childAt.context.getString(R.string.can_not_null),
                                    0
                                ) ) {
                                return false
                            }
                        }
                    }
                } else {
                    // A type 35 value must hold exactly two non-empty comma-separated parts. "a,b"
                    // passes, while "a" (one part), "a," (empty second part) and "a,b,c" (three
                    // parts) fail.
                    if (columnValue.fieldInputType == 35) {
                        val inputList: MutableList<String>
                        if (inputValue.contains(",")) {
                            inputList = inputValue.split(",").toMutableList()
                        } else {
                            inputList = mutableListOf<String>(inputValue)
                        }
                        if (inputList.size != 2 || inputList.get(0).isEmpty() || inputList.get(1).isEmpty()) {
                            if (onNullListener.validate(
                                    childAt.title + childAt.context.getString(R.string.can_not_null),
                                    0
                                ) ) {
                                return false
                            }
                        }
                    }

                    // A unit is demanded when the column defines a unit or the view is a
                    // ChMeasure. The exception is a value that is an abnormal code, its configured
                    // label or "无"; such a value may have no unit.
                    if ((childAt.viewColumnData?.unit?.isNotEmpty() == true || childAt is ChMeasure) &&
                        !isUnNormalContentOrNone(inputValue)) {
                        val currentUnit = columnValue.currentUnit
                        if (currentUnit.isNullOrEmpty()) {
                            // The message starts with columnName, not the view title as most other
                            // messages do, and passes code 2.
                            if (onNullListener.validate(columnValue.columnName + ":" + childAt.context.getString(R.string.unit_empty), 2)) {
                                return false
                            }
                        }
                    }
                }
            }
        }

        // 效度自检
        if (childAt.visibility == View.VISIBLE) {
            // Applies to any visible ChMeasure, required or not: the value and the unit must be
            // both present or both empty. Example: inputValue 5 with an empty currentUnit fails
            // with unit_empty and code 2, and an empty input with a unit set fails with
            // content_empty and code 0.
            if (childAt is ChMeasure) {
                val inputValue = columnValue.inputValue ?: ""
                val value = columnValue.currentUnit ?: ""
                if (inputValue.isEmpty() && value.isNotEmpty()) {
                    if (onNullListener.validate(columnValue.columnName + ":" + childAt.context.getString(R.string.content_empty), 0)) {
                        return false
                    }
                } else if (inputValue.isNotEmpty() && value.isEmpty()) {
                    if (onNullListener.validate(columnValue.columnName + ":" + childAt.context.getString(R.string.unit_empty), 2)) {
                        return false
                    }
                }
            }
        }

        // A view that reports canEdit false fails, and its typeName is appended to the
        // format-error text.
        if (!childAt.canEdit()) {
            L.d("bugTableTag","childAt.getTypeName():" + childAt.typeName)
            if (onNullListener.validate(childAt.title + childAt.context.getString(R.string.fill_format_error) + (childAt.typeName), 1)) {
                return false
            }
        }

        // A view whose isChangeable is false fails with the date-format error text.
        if (!childAt.isChangeable) {
            if (onNullListener.validate(childAt.title + childAt.context.getString(R.string.fill_format_date_error), 1)) {
                return false
            }
        }

        // The range checks run only when the column has isHasRange equal to 1, and they depend on
        // refType. For "3" the check fails when exactly one of refLow and refHigh is filled, "1"
        // and "2" need refLow, and "4" and "5" need refHigh. Any other refType skips these three
        // checks.
        if (childAt is ChRangeValueView) {
            val viewColumnData = childAt.viewColumnData

            // 上下限只填写了其中一个
            if (columnValue.refType == "3" && viewColumnData != null && viewColumnData.isHasRange == 1) {
                if (columnValue.refLow.isNullOrEmpty() != columnValue.refHigh.isNullOrEmpty()) {
                    if (onNullListener.validate(childAt.title + "参考范围" + childAt.context.getString(R.string.can_not_null), 5)) {
                        return false
                    }
                }
            }

            if ((columnValue.refType == "1" || columnValue.refType == "2") && viewColumnData != null && viewColumnData.isHasRange == 1) {
                if (columnValue.refLow.isNullOrEmpty()) {
                    if (onNullListener.validate(childAt.title + "参考范围" + childAt.context.getString(R.string.can_not_null), 5)) {
                        return false
                    }
                }
            }

            if ((columnValue.refType == "4" || columnValue.refType == "5") && viewColumnData != null && viewColumnData.isHasRange == 1) {
                if (columnValue.refHigh.isNullOrEmpty()) {
                    if (onNullListener.validate(childAt.title + "参考范围" + childAt.context.getString(R.string.can_not_null), 5)) {
                        return false
                    }
                }
            }

            if (!columnValue.refLow.isNullOrEmpty() && !columnValue.refHigh.isNullOrEmpty() && viewColumnData != null && viewColumnData.isHasRange == 1) {
                // Both bounds are compared as numbers, and text that does not parse counts as 0.0.
                // Example: refLow 5 and refHigh abc compare as 5.0 > 0.0 and fail, while refLow
                // abc and refHigh 3 compare as 0.0 <= 3.0 and pass.
                val lowValue = columnValue.refLow?.toDoubleOrNull()?:0.00
                val highValue = columnValue.refHigh?.toDoubleOrNull()?:0.00
                if (lowValue > highValue) {
                    if (onNullListener.validate(childAt.title + "下限不能大于上限", 5)) {
                        return false
                    }
                }
            }

            // A clinical-meaning text is demanded only for required range views whose column has
            // isHasCM equal to 1. It is not demanded when the entered value is an abnormal code or
            // its label.
            if (childAt.isRequired) {
                if (!isUnNormalContent(columnValue.inputValue ?: "")) {
                    if (columnValue.clinicalMeaning.isNullOrEmpty() && viewColumnData != null && viewColumnData.isHasCM == 1) {
                        if (onNullListener.validate(childAt.title + "临床意义评价" + childAt.context.getString(R.string.can_not_null), 0)) {
                            return false
                        }
                    }
                }
            }
        }

        if (childAt is ChPhotoWidget) {
            val photoList = childAt.getPhotoList()

            // Fails when any photo's imgsBean has approve_Type 4 together with approveStatus 2. A
            // null photo list or a null bean counts as no such photo.
            val hasSelfApprovedPhoto = photoList?.any { item ->
                val bean = item.imgsBean
                bean != null && bean.approve_Type == 4 && bean.approveStatus == 2
            } ?: false

            if (hasSelfApprovedPhoto) {
                if (onNullListener.validate(childAt.title + childAt.context.getString(R.string.photo_not_self_err), 1)) {
                    return false
                }
            }
        }

        // 获取检查消息
        val entry = childAt.checkMessages.entries.firstOrNull()
        // Only the first entry of checkMessages is read. A false key marks a failed extra check,
        // and the entry's value becomes the message. An empty map defaults to true and passes, and
        // any later entries are never consulted.
        val haveExtraCheck = entry?.key ?: true
        val extraMessage = entry?.value.orEmpty()
        if (!haveExtraCheck) {
            if (onNullListener.validate(childAt.title + extraMessage, 5)) {
                return false
            }
        }

        if (childAt.isWarnRed) {
            // The warning text comes from the view itself, so the message is whatever
            // warnValueContent holds at this moment.
            if (onNullListener.validate(childAt.title + childAt.warnValueContent, 5)) {
                return false
            }
        }

        // 时间超限
        if (!childAt.realTimePass) {
            if (onNullListener.validate(childAt.title + childAt.context.getString(R.string.real_time_err), 6)) {
                return false
            }
        }

        // ChScientificEditText and ChEditText both require text after "#" when their unit contains
        // the localized "other" label (see isUnitNotOther), but they fail with different messages.
        if (childAt is ChScientificEditText) {
            if (!isUnitNotOther(childAt)) {
                if (onNullListener.validate(childAt.title + childAt.context.getString(R.string.other_unit_can_not_null), 5)) {
                    return false
                }
            }
        }

        if (childAt is ChEditText) {
            if (!isUnitNotOther(childAt)) {
                if (onNullListener.validate(childAt.title + childAt.context.getString(R.string.can_not_null), 5)) {
                    return false
                }
            }

            //判断是否有错误的身份证号，如果有则不允许保存
            if (childAt.getCheckCardIsMore()) {
                if (onNullListener.validate(childAt.title + childAt.context.getString(R.string.card_more_err), 7)) {
                    return false
                }
            }

            // For ChEditText columns of columnType 9 with a positive accuracy, the text after the
            // first dot may have at most accuracy digits. Example: accuracy 2 and value 3.141 give
            // three fraction digits and fail.
            val viewColumnData = childAt.viewColumnData
            if (viewColumnData != null) {
                if (viewColumnData.columnType == 9) {
                    if ((viewColumnData.accuracy?.toInt() ?: 0) > 0) {
                        var value = ""
                        if (columnValue.inputValue != null) {
                            value = columnValue.inputValue as String
                        }
                        if (value.contains(".")) {
                            val split = value.split(".")
                            val countInt = viewColumnData.accuracy?.toInt() ?: 0
                            if (split.size > 1 && split[1].length > countInt) {
                                // This failure shows CommonDialog.showTipsDialog directly and
                                // returns false without calling onNullListener, so the validator
                                // has no way to let it pass.
                                CommonDialog.showTipsDialog(childAt.context, viewColumnData.columnName + "输入错误，请输入数字或数字符号且小数点只能保留" + countInt + "位")
                                return false
                            }
                        }
                    }
                }
            }
        }

        // Container views then have their "other" text and their nested fields checked, and that
        // check calls checkRequiredField again for each nested child.
        if (childAt is BaseCheckView || childAt is ChRangeValueView) {
            if (!checkOtherRequired(childAt, onNullListener)) {
                return false
            }
        }

        // Hierarchical and autograph views get their own nested checks below, after every check
        // above has passed.
        if (childAt is ChHierarchicalCheckBox) {
            if (!checkHierarchicalRequired(childAt, onNullListener)) {
                return false
            }
        }

        if (childAt is ChAutographView) {
            if (!checkAutographRequired(childAt, onNullListener)) {
                return false
            }
        }

        if (childAt is ChPhotoWidget) {
            // checkImageStatus result 2 fails with the uploading text and code 8, and -1 or 1 fail
            // with the upload-failed text and code 9. Any other result passes.
            val checkPush: Int = ColumnValueHelper.checkImageStatus(childAt.getPhotoList())
            L.d("patientTag","checkPush:$checkPush")
            //图片正在上传
            if (checkPush == 2) {
                if (onNullListener.validate(childAt.title + childAt.context.getString(R.string.is_uploading_pic), 8)) {
                    return false
                }
            } else if (checkPush == -1 || checkPush == 1) {
                if (onNullListener.validate(childAt.title + "图片上传失败,无法保存", 9)) {
                    return false
                }
            }
        }

        if (childAt is ChUploadVideoView) {
            // Videos use the same status mapping. Both the in-progress case and the failed case
            // use the is_uploading_video text, and they differ only in the code passed to
            // validate.
            val checkPush: Int = ColumnValueHelper.checkImageStatus(childAt.getPhotoList())
            L.d("patientTag","checkPush:$checkPush")
            //视频正在上传
            if (checkPush == 2) {
                if (onNullListener.validate(childAt.context.getString(R.string.is_uploading_video), 8)) {
                    return false
                }
            } else if (checkPush == -1 || checkPush == 1) {
                if (onNullListener.validate(childAt.context.getString(R.string.is_uploading_video), 9)) {
                    return false
                }
            }
        }

        // Reaching this point means every check passed or the validator let it pass.
        return true
    }

    /**
     * 判断单位选择的"其他"是否有值（用于必填校验）
     */
    fun isUnitNotOther(childAt: BaseView): Boolean {
        // Returns false only when currentUnit contains the localized "other" string and has no
        // non-empty text after the first "#". Example with label X: "X#mg" passes, while "X#" and
        // "X" fail. Any unit without X passes, the empty unit included.
        val currentUnit = childAt.value.currentUnit ?: ""
        val value = childAt.context.getString(R.string.other)
        if (currentUnit.contains(value)) {
            if (currentUnit.contains("#")) {
                val split = currentUnit.split("#")
                if (split.size >= 2 && !split.get(1).isNullOrEmpty()) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * 校验签名控件子项的必填项
     */
    fun checkAutographRequired(
        childAt: ChAutographView,
        onNullListener: TextValidator
    ): Boolean {
        // A view with no childViewColumn passes. For each child column whose isRequired is
        // non-zero, the value is matched by fieldID equal to the column id. A missing value counts
        // as empty, and the check fails when both inputValue and inputImg are empty.
        val list = childAt.childViewColumn ?: return true
        val values = childAt.childValue
        for (viewColumn in list) {
            if (viewColumn.isRequired != 0) {
                val oneValue = values?.firstOrNull {
                    !it.fieldID.isNullOrEmpty() && it.fieldID == viewColumn.id
                }
                if (oneValue?.inputValue.isNullOrEmpty() && oneValue?.inputImg.isNullOrEmpty()) {
                    if (onNullListener.validate(viewColumn.columnName + childAt.context.getString(R.string.graph_can_not_be_empty), 0)){
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * 校验层级选择控件的必填项
     */
    fun checkHierarchicalRequired(
        childAt: ChHierarchicalCheckBox,
        onNullListener: TextValidator
    ): Boolean {
        // Only checked ChHierarchicalCheckBoxItem levels are examined. An item of the "other" kind
        // needs a non-empty isNullValue. Any other checked item has each BaseView in its
        // childLayout run through checkRequiredField, and no visibility or display-only filter is
        // applied to those children here.
        val childLayout = childAt.childLayout ?: return true
        val childCount = childLayout.childCount
        for (index in 0 until childCount) {
            val levelView = childLayout.getChildAt(index)
            L.d("HierarchicalTag","i:$index")
            if (levelView is ChHierarchicalCheckBoxItem) {
                if (levelView.mCheckCheck) {
                    if (levelView.isNullOtherType) {
                        val other = levelView.isNullValue
                        if (other.isNullOrEmpty()) {
                            if (onNullListener.validate(childAt.title + childAt.context.getString(R.string.other_check_content), 3)){
                                return false
                            }
                        }
                    } else {
                        // A checked item with no child layout is skipped, and items after it in
                        // childLayout are still examined.
                        val levelViewGroup = levelView.childLayout ?: continue
                        L.d("HierarchicalTag","childLayout1:" + levelViewGroup.childCount)
                        // The first failing nested field stops the whole walk, so items after it
                        // are not checked.
                        for (i in 0 until levelViewGroup.childCount) {
                            val levelChildAt = levelViewGroup[i]
                            if (levelChildAt is BaseView) {
                                if (!checkRequiredField(levelChildAt, levelChildAt.value, onNullListener)){
                                    return false
                                }
                            }
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * 校验带选择控件 View 的"其他"选项
     */
    fun checkOtherRequired(
        childAt: BaseView,
        onNullListener: TextValidator
    ): Boolean {
        // The "other" text is checked only when llEtContent exists, is visible and
        // isOtherStrActive is true. Empty text fails with code 3, and text equal to the selectData
        // of any configured option fails with have_option_err formatted with that text and code 4.
        val editText = childAt.llEtContent
        // 判断是否选择了其他选项
        if (editText != null && editText.visibility == View.VISIBLE && childAt.isOtherStrActive) {
            val other = childAt.other
            if (other.isNullOrEmpty()) {
                if (onNullListener.validate(childAt.title + childAt.context.getString(R.string.other_check_content), 3)){
                    return false
                }
            } else {
                // A null option list becomes empty, so only the empty-text rule can fail when no
                // options are configured.
                val options = childAt.viewColumnData?.option ?: emptyList()
                for (cc in options) {
                    if (other == cc.selectData) {
                        if (onNullListener.validate(String.format(childAt.context.getString(R.string.have_option_err), other), 4)){
                            return false
                        }
                    }
                }
            }
        }
        // 验证子选择项目
        val layout = childAt.childLinearLayout ?: return true
        // Nested fields then go through checkRequiredField with the same skips the collectors use.
        // The first failure stops the loop.
        for (i in 0 until layout.childCount) {
            val view = layout.getChildAt(i)
            if (view is BaseView) {
                if (view is BaseShowView) continue
                if (!view.isVisibleValue) continue
                val columnValue = view.value
                if (!checkRequiredField(view, columnValue, onNullListener)) {
                    return false
                }
            }
        }
        return true
    }

    // ==================== 特殊数据处理方法 ====================

    /**
     * 格式化非正常值的展示文本（根据配置映射为显示文本）
     *
     * @param str 原始字段值
     * @param viewColumn 字段配置数据
     * @return 格式化后的展示文本
     */
    fun formatDisplayValue(str: String?, viewColumn: ViewColumn?): String {
        // Without unNormalValueInfo, the input comes back unchanged, with null turned into "". A
        // value containing ":" or "-" whose column is not a text input type is handled segment by
        // segment, with handType 2. Anything else goes through getUnNormalDisplayByColumn as a
        // whole. A null column is not a text type, so it takes the segment path.
        val value = str ?: ""
        // 未配置非正常值时直接返回
        if (Constants.Config.config?.unNormalValueInfo == null) return value
        return if (
            value.isNotEmpty() && (value.contains(":") || value.contains("-")) &&
            !isTextInputType(viewColumn)
        ) {
            // A value holding a space, a dash and a colon is split at spaces. The first part goes
            // to dash processing and the second to colon processing, and they are rejoined with
            // one space. Example with uk flag 1: "UK-UK-01 UK:30" has both UK segments of the
            // first part and the UK segment of the second part replaced by the UK label.
            if (value.contains(" ") && value.contains("-") && value.contains(":")) {
                val split = value.split(" ")
                formatDashSegments(
                    split[0],
                    viewColumn,
                    2
                ) +
                        " " +
                        formatColonSegments(
                            split[1],
                            viewColumn,
                            2
                        )
            } else if (value.contains("-")) {
                // A value with a dash but no space-plus-colon combination is handled as dash
                // segments only, so a colon inside it is left as text.
                formatDashSegments(
                    value,
                    viewColumn,
                    2
                )
            } else {
                formatColonSegments(
                    value,
                    viewColumn,
                    2
                )
            }
        } else {
            getUnNormalDisplayByColumn(str, viewColumn)
        }
    }

    /**
     * 格式化非正常值的展示文本（不处理字段配置数据）
     *
     * @param str 原始字段值
     * @return 格式化后的展示文本
     */
    fun formatDisplayValueNoColumn(str: String?): String {
        // Builds a new ViewColumn with na, nd and uk set to 1; its columnInputType is whatever a
        // new ViewColumn holds, and that decides the isTextInputType test below. The segment path
        // uses these flags, while the whole-value path calls getUnNormalDisplayText, which ignores
        // column flags.
        val viewColumn = ViewColumn()
        viewColumn.na = 1
        viewColumn.nd = 1
        viewColumn.uk = 1
        val value = str ?: ""
        // 未配置非正常值时直接返回
        if (Constants.Config.config?.unNormalValueInfo == null) return value
        return if (
            value.isNotEmpty() && (value.contains(":") || value.contains("-")) &&
            !isTextInputType(viewColumn)
        ) {
            if (value.contains(" ") && value.contains("-") && value.contains(":")) {
                val split = value.split(" ")
                formatDashSegments(
                    split[0],
                    viewColumn,
                    2
                ) +
                        " " +
                        formatColonSegments(
                            split[1],
                            viewColumn,
                            2
                        )
            } else if (value.contains("-")) {
                formatDashSegments(
                    value,
                    viewColumn,
                    2
                )
            } else {
                formatColonSegments(
                    value,
                    viewColumn,
                    2
                )
            }
        } else {
            getUnNormalDisplayText(str)
        }
    }

    /**
     * 格式化非正常值的编码（将显示文本转为编码值）
     *
     * @param str 原始字段值
     * @param viewColumn 字段配置数据
     * @return 格式化后的编码值
     */
    fun formatReportValue(str: String?, viewColumn: ViewColumn?): String {
        // Uses the same routing as formatDisplayValue, but handType 1 turns configured labels back
        // into codes. Segments are chosen by isUnNormalContent, which accepts both codes and
        // labels, so a segment already holding a code passes through getUnNormalCodeByColumn
        // unchanged.
        val value = str ?: ""
        // 未配置非正常值时直接返回
        if (Constants.Config.config?.unNormalValueInfo == null) return value
        return if (
            value.isNotEmpty() && (value.contains(":") || value.contains("-")) &&
            !isTextInputType(viewColumn)
        ) {
            if (value.contains(" ") && value.contains("-") && value.contains(":")) {
                val split = value.split(" ")
                // The date and time halves are converted separately and rejoined with one space,
                // just as the display direction does.
                formatDashSegments(split[0], viewColumn, 1) +
                        " " + formatColonSegments(
                    split[1], viewColumn,
                    1
                )
            } else if (value.contains("-")) {
                formatDashSegments(value, viewColumn, 1)
            } else {
                formatColonSegments(value, viewColumn, 1)
            }
        } else {
            getUnNormalCodeByColumn(str, viewColumn)
        }
    }

    /**
     * 输出日志并原样返回
     *
     * @param str 原始字段值
     * @return 原始字段值
     */
    fun logFilterValue(str: String?): String? {
        L.d("filterNTag","str:$str")
        return str
    }

    /**
     * 原样返回传入的值
     */
    fun keepValue(str: String?): String? {
        return str
    }

    /**
     * 获取#标签后面的后缀值
     */
    fun getHashSuffix(str: String?): String {
        // Only the first comma-separated item that contains "#" is used, and only the text between
        // its first and second "#". Example: "a,b#x,c#y" gives x, and "k#" gives "". A null or
        // empty string, or one without any "#", gives "".
        if (str.isNullOrEmpty()) return ""
        // 如果包含#标签，处理后缀
        // 例如："key1#value1,key2#value2" -> "value1"
        return if (str.contains("#")) {
            val items = str.split(",")
            val filteredItems = items.filter { it.contains("#") }

            // 使用 map 来处理每个项目，并设置默认值
            val processedItems = filteredItems.map { item ->
                val parts = item.split("#")
                if (parts.size > 1) parts[1] else ""  // 如果没有 #，返回空字符串
            }

            // 安全地获取第一个元素
            processedItems.getOrNull(0) ?: ""
        } else {
            ""
        }
    }

    /**
     * 分割字符串并处理#标签
     */
    fun splitValues(str: String?): List<String>? {
        // Returns each comma-separated item with everything from its first "#" removed, keeping
        // empty items. Example: "a#1,b,c#2" gives [a, b, c], "x#9" gives [x] and "a," gives [a,
        // ""]. A null or empty string gives null.
        if (str.isNullOrEmpty()) return null

        return if (str.contains(",")) {
            str.split(",").map { if (it.contains("#")) it.split("#")[0] else it }.toMutableList()
        } else {
            val list = mutableListOf<String>()
            if (str.contains("#")) {
                list.add(str.split("#")[0])
            } else {
                list.add(str)
            }
            list
        }
    }

    /**
     * 判断字段是否为文本输入类型
     *
     * @param viewColumn 字段配置数据
     * @return 是否为文本输入类型
     */
    fun isTextInputType(viewColumn: ViewColumn?): Boolean {
        // A null column or a null columnInputType is not a text type. A type in this list makes
        // the format methods treat the whole value at once, even when it contains ":" or "-".
        val columnInputType = viewColumn?.columnInputType
        return columnInputType == 0
                || columnInputType == 1
                || columnInputType == 2
                || columnInputType == 3
                || columnInputType == 5
                || columnInputType == 6
                || columnInputType == 7
                || columnInputType == 8
                || columnInputType == 13
                || columnInputType == 16
                || columnInputType == 17
                || columnInputType == 21
                || columnInputType == 24
                || columnInputType == 25
                || columnInputType == 27
                || columnInputType == 28
                || columnInputType == 34
                || columnInputType == 37
                || columnInputType == 39
                || columnInputType == 40
                || columnInputType == 43
                || columnInputType == 45
                || columnInputType == 46
                || columnInputType == 48
                || columnInputType == 51
                || columnInputType == 52
                || columnInputType == 64
                || columnInputType == 67
                || columnInputType == 68
                || columnInputType == 69
                || columnInputType == 70
                || columnInputType == 71
                || columnInputType == 72
    }

    // ==================== 非正常值处理方法 ====================

    /**
     * 根据配置将编码转为显示文本
     */
    fun getUnNormalDisplayText(str: String?): String {
        // Maps an exact code to its configured label only when that label is non-empty. Unknown
        // text, codes with empty labels and null (returned as "") pass through unchanged. The
        // match is case-sensitive, so "na" stays as it is.
        var data = str ?: ""
        val uNormalValueSwitch = Constants.Config.config?.unNormalValueInfo ?: return data

        // The branches compare against the original str and assign data independently; since the
        // codes are distinct, at most one branch applies.
        if (str == "NA" && uNormalValueSwitch.NA.isNotEmpty()) {
            data = uNormalValueSwitch.NA
        }
        if (str == "ND" && uNormalValueSwitch.ND.isNotEmpty()) {
            data = uNormalValueSwitch.ND
        }
        if (str == "UK" && uNormalValueSwitch.UK.isNotEmpty()) {
            data = uNormalValueSwitch.UK
        }
        if (str == "UC" && uNormalValueSwitch.UC.isNotEmpty()) {
            data = uNormalValueSwitch.UC
        }
        return data
    }

    /**
     * 根据字段开关配置将编码转为显示文本
     */
    fun getUnNormalDisplayByColumn(str: String?, viewColumn: ViewColumn?): String {
        // Like getUnNormalDisplayText, but each code is replaced only when the column's matching
        // flag (na, nd, uk or uc) equals 1. A null column disables every replacement and returns
        // the input unchanged.
        var data = str ?: ""
        val uNormalValueSwitch = Constants.Config.config?.unNormalValueInfo ?: return data

        if (str == "NA" &&
            viewColumn?.na == 1 && uNormalValueSwitch.NA.isNotEmpty()
        ) {
            data = uNormalValueSwitch.NA
        }
        if (str == "ND" &&
            viewColumn?.nd == 1 && uNormalValueSwitch.ND.isNotEmpty()
        ) {
            data = uNormalValueSwitch.ND
        }
        if (str == "UK" &&
            viewColumn?.uk == 1 && uNormalValueSwitch.UK.isNotEmpty()
        ) {
            data = uNormalValueSwitch.UK
        }
        if (str == "UC" &&
            viewColumn?.uc == 1 && uNormalValueSwitch.UC.isNotEmpty()
        ) {
            data = uNormalValueSwitch.UC
        }
        return data
    }

    /**
     * 根据字段开关配置将显示文本转为编码
     */
    fun getUnNormalCodeByColumn(str: String?, viewColumn: ViewColumn?): String {
        // Reverse lookup: text equal to a non-empty configured label becomes its code when the
        // column flag is 1. The tests run in NA, ND, UK, UC order and each match overwrites data,
        // so if two codes share one label the later code wins.
        var data = str ?: ""
        val uNormalValueSwitch = Constants.Config.config?.unNormalValueInfo ?: return data

        if (str == uNormalValueSwitch.NA &&
            viewColumn?.na == 1 && uNormalValueSwitch.NA.isNotEmpty()
        ) {
            data = "NA"
        }
        if (str == uNormalValueSwitch.ND &&
            viewColumn?.nd == 1 && uNormalValueSwitch.ND.isNotEmpty()
        ) {
            data = "ND"
        }
        if (str == uNormalValueSwitch.UK &&
            viewColumn?.uk == 1 && uNormalValueSwitch.UK.isNotEmpty()
        ) {
            data = "UK"
        }
        if (str == uNormalValueSwitch.UC &&
            viewColumn?.uc == 1 && uNormalValueSwitch.UC.isNotEmpty()
        ) {
            data = "UC"
        }
        return data
    }

    /**
     * 对短横线分隔的字符串进行非正常值处理（handType 为 1 时转为编码，否则转为显示文本）
     */
    fun formatDashSegments(
        str: String?,
        viewColumn: ViewColumn?,
        handType: Int
    ): String {
        // Splits on every "-", converts each segment that isUnNormalContent accepts, and rejoins
        // with "-", so the segment count and any empty segments are preserved. Example with
        // handType 2 and uk flag 1: "UK-03-UK" becomes label-03-label. Any handType other than 1
        // converts to display text.
        var data = str ?: ""
        if (data.isNotEmpty() && data.contains("-")) {
            val builder = StringBuilder()
            val split = data.split("-")
            for (i in split.indices) {
                val s = split[i]
                if (isUnNormalContent(s)) {
                    if (handType == 1) {
                        builder.append(getUnNormalCodeByColumn(s, viewColumn))
                    } else {
                        builder.append(getUnNormalDisplayByColumn(s, viewColumn))
                    }
                } else {
                    builder.append(s)
                }
                if (i != split.size - 1) {
                    builder.append("-")
                }
            }
            data = builder.toString()
        }
        return data
    }

    /**
     * 对冒号分隔的时间格式字符串进行非正常值处理（handType 为 1 时转为编码，否则转为显示文本）
     */
    fun formatColonSegments(
        str: String?,
        viewColumn: ViewColumn?,
        handType: Int
    ): String {
        // Same segment rule as formatDashSegments with ":" as the separator. Example with handType
        // 1 and nd flag 1: "label:15" becomes "ND:15" when label is the configured ND text.
        var data = str ?: ""
        if (data.isNotEmpty() && data.contains(":")) {
            val builder = StringBuilder()
            val split = data.split(":")
            for (i in split.indices) {
                val s = split[i]
                if (isUnNormalContent(s)) {
                    if (handType == 1) {
                        builder.append(getUnNormalCodeByColumn(s, viewColumn))
                    } else {
                        builder.append(getUnNormalDisplayByColumn(s, viewColumn))
                    }
                } else {
                    builder.append(s)
                }
                if (i != split.size - 1) {
                    builder.append(":")
                }
            }
            data = builder.toString()
        }
        return data
    }

    /**
     * 为 fzj_input_date 字段填入当前日期
     */
    fun setFzjDateText(viewColumn: ViewColumn?, dateView: TextView?) {
        // Acts only on the fzj_input_date map name: it writes TimeUtils.getDateShort() into the
        // view and sets the black_33 colour. Other columns and a null view are left unchanged.
        if (viewColumn?.mapName == "fzj_input_date") {
            dateView?.text = TimeUtils.getDateShort()
            dateView?.setTextColor(
                ContextCompat.getColor(
                    dateView.context,
                    R.color.black_33
                )
            )
        }
    }

    /**
     * 根据出生日期自动填充年龄
     */
    fun fillAgeByBirthday(
        viewColumn: ViewColumn?,
        parent: ViewParent?,
        date: String?
    ) {
        // Runs only for the birthday column. The age field is looked up under parent by map name
        // "age", then by "年龄". parent must be a ViewGroup, because the cast throws for null or any
        // other type.
        if (viewColumn?.mapName == "birthday") {
            val viewByMapName = ViewVisibilityHelper.findBaseViewByMapName(
                parent as ViewGroup,
                "age"
            )
            var viewByMapNameAge = viewByMapName
            if (viewByMapName == null) {
                L.i("UUU", "viewByMapName==null: ")
                viewByMapNameAge =
                    ViewVisibilityHelper.findBaseViewByMapName(
                        parent,
                        "年龄"
                    )
            }
            if (viewByMapNameAge != null) {
                L.i("UUU", "viewByMapName!=null: ")
                // AgeCalculator gives whole years from the date string, and months are computed
                // only in the under-3 branch.
                val age = AgeCalculator.calculateAgeFromString(date)
                L.i("UUU", "viewByMapName!=null:$age ")

                // Under 3 years, the age is shown in months with the month unit; otherwise it is
                // shown in years with the month unit cleared. A non-positive result displays "0".
                // Example: age 1 with 20 months since birth shows 20 in months, while age 7 shows
                // 7.
                if (age < 3) {
                    val months = AgeCalculator.calculateMonthsSinceBirth(date)
                    viewByMapNameAge.setUnitMonth(true)
                    viewByMapNameAge.setContentText(if (months > 0) months.toString() else "0")
                } else {
                    viewByMapNameAge.setContentText(if (age > 0) age.toString() else "0")
                    viewByMapNameAge.setUnitMonth(false)
                }
            }
        }
    }
}
