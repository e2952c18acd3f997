/*
 * Gathers the form's custom field views from a view tree and turns field data beans into
 * ColumnValue records for submission. The view searches start at a group's direct children and
 * recurse only through the inner layouts of check, range and hierarchical check views, comparing
 * each view's viewColumnData against a map name, column name or input type. The conversion methods
 * copy fields from ColumnDataBean or TableColumnDataBean into new ColumnValue objects, and table
 * rows are wrapped in InputTableValueBean. Link-field grouping reads the comma-separated id lists
 * held by ViewVisibilityHelper and pairs each view it finds with that view's radio value. The
 * remaining helpers toggle a TextView's editability and test input type codes against fixed sets.
 */
package app.form2

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.InputTableValueBean
import com.lordator.red.trail.bean.parse.LinkField
import com.lordator.red.trail.bean.submission.ColumnDataBean
import com.lordator.red.trail.bean.submission.TableColumnDataBean
import com.lordator.red.trail.ui.parse.base.BaseCheckView
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.parse.weight.ChHierarchicalCheckBox
import com.lordator.red.trail.ui.parse.weight.ChHierarchicalCheckBoxItem
import com.lordator.red.trail.ui.parse.weight.ChRadioButton
import com.lordator.red.trail.ui.parse.weight.ChRangeValueView
import com.lordator.red.trail.ui.parse.weight.ChTableView
import com.lordator.red.trail.ui.parse.weight.OcrTextView
import com.lordator.red.trail.utils.L

object FormViewUtils {
    // Callers reach the object as FormViewUtils.instance as well.
    val instance: FormViewUtils get() = this

    var editMode: Boolean = false

    // ─── View 查找 ──────────────────────────────────────────────

    fun findViewsByType(viewGroup: ViewGroup, type: Int): List<BaseView> {
        // Appends matches from every direct child into one list, in child order, so views come out
        // in depth-first layout order.
        val views = mutableListOf<BaseView>()
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i) ?: continue
            collectViewsOfType(child, type, views)
        }
        return views
    }

    fun collectViewsOfType(childAt: View, type: Int, views: MutableList<BaseView>) {
        // Views that are not BaseView are skipped without descending, so matches nested inside
        // plain layouts are never reached.
        if (childAt is BaseView) {
            val column = childAt.viewColumnData

            // A ChTableView is added whatever its input type, and it is added a second time by the
            // next check if its column type also equals type.
            if (childAt is ChTableView) {
                views.add(childAt)
            }
            if (column != null && column.columnInputType == type) {
                views.add(childAt)
            }
            // Recursion only enters childLinearLayout of check and range views; a view that is
            // both this kind and a ChHierarchicalCheckBox is searched through both layouts.
            if (childAt is BaseCheckView || childAt is ChRangeValueView) {
                val linearLayout = childAt.childLinearLayout
                if (linearLayout != null) {
                    for (i in 0 until linearLayout.childCount) {
                        val sub = linearLayout.getChildAt(i)
                        collectViewsOfType(sub, type, views)
                    }
                }
            }
            if (childAt is ChHierarchicalCheckBox) {
                // A null childLayout ends this call, which is safe only because this is the last
                // step.
                val linearLayout = childAt.childLayout ?: return
                for (i in 0 until linearLayout.childCount) {
                    val sub = linearLayout.getChildAt(i)
                    collectViewsOfType(sub, type, views)
                }
            }
        }
    }

    fun findMapViewInGroup(mapNames: String, viewGroup: ViewGroup): BaseView? {
        // Returns the first match in child order; later children are not searched once a view is
        // found.
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i) ?: continue
            val found = findViewByMapName(child, mapNames)
            if (found != null) return found
        }
        return null
    }

    fun findViewByMapName(childAt: View, vararg mapNames: String?): BaseView? {
        if (childAt is BaseView) {
            // A BaseView without column data returns null at once, so its nested children are not
            // searched either.
            val column = childAt.viewColumnData ?: return null
            // Each name is tried in the given order: first against this view, then against its
            // nested children, before the next name is tried.
            for (mapName in mapNames) {
                if (matchesMapName(column.mapName, mapName)) {
                    return childAt
                }
                if (childAt is BaseCheckView || childAt is ChRangeValueView) {
                    val linearLayout = childAt.childLinearLayout ?: continue
                    for (i in 0 until linearLayout.childCount) {
                        val sub = linearLayout.getChildAt(i)
                        // The nested search passes only the current name. Unlike the visible-view
                        // search, this one does not descend into ChHierarchicalCheckBox.
                        val found = findViewByMapName(sub, mapName)
                        if (found != null) return found
                    }
                }
            }
        }
        return null
    }

    /**
     * Same walk as findViewByMapName, but it compares column.columnName instead of column.mapName.
     */
    fun findViewByColumnName(childAt: View, vararg mapNames: String?): BaseView? {
        if (childAt is BaseView) {
            val column = childAt.viewColumnData ?: return null
            for (mapName in mapNames) {
                if (matchesMapName(column.columnName, mapName)) {
                    return childAt
                }
                if (childAt is BaseCheckView || childAt is ChRangeValueView) {
                    val linearLayout = childAt.childLinearLayout ?: continue
                    for (i in 0 until linearLayout.childCount) {
                        val sub = linearLayout.getChildAt(i)
                        val found = findViewByColumnName(sub, mapName)
                        if (found != null) return found
                    }
                }
            }
        }
        return null
    }

    fun findColumnViewInGroup(mapNames: String, viewGroup: ViewGroup): BaseView? {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i) ?: continue
            val found = findViewByColumnName(child, mapNames)
            if (found != null) return found
        }
        return null
    }

    /**
     * Same walk as findViewByMapName, but a view is returned only if its own visibility is
     * VISIBLE. The visibility of its parents is not checked, so a VISIBLE child under a GONE
     * parent still matches.
     */
    fun findVisibleViewByMapName(childAt: View, vararg mapNames: String?): BaseView? {
        if (childAt is BaseView) {
            val column = childAt.viewColumnData ?: return null
            for (mapName in mapNames) {
                if (matchesMapName(column.mapName, mapName) && childAt.visibility == View.VISIBLE) {
                    println(childAt.value)
                    return childAt
                }
                if (childAt is BaseCheckView || childAt is ChRangeValueView) {
                    val linearLayout = childAt.childLinearLayout ?: continue
                    for (i in 0 until linearLayout.childCount) {
                        val sub = linearLayout.getChildAt(i)
                        val found = findVisibleViewByMapName(sub, mapName)
                        if (found != null) return found
                    }
                } else if (childAt is ChHierarchicalCheckBox) {
                    val linearLayout = childAt.childLayout ?: continue
                    for (i in 0 until linearLayout.childCount) {
                        val sub = linearLayout.getChildAt(i)
                        if (sub is ChHierarchicalCheckBoxItem) {
                            val layout = sub.childLayout ?: continue
                            for (j in 0 until layout.childCount) {
                                val subChild = layout.getChildAt(j)
                                val found = findVisibleViewByMapName(subChild, mapName)
                                if (found != null) return found
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    fun findVisibleViewInGroup(mapNames: String, viewGroup: ViewGroup): BaseView? {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i) ?: continue
            val found = findVisibleViewByMapName(child, mapNames)
            if (found != null) return found
        }
        return null
    }

    fun findViewsByMapNames(mapNames: List<String>?, viewGroup: ViewGroup): List<BaseView>? {
        val result = mutableListOf<BaseView>()
        // A null name list gives an empty list, never null, although the return type allows null.
        if (mapNames == null) return result
        for (mapName in mapNames) {
            // Names with no matching view are dropped, so the result can be shorter than mapNames.
            // If the same view matches two names, it appears twice.
            val view = findMapViewInGroup(mapName, viewGroup)
            if (view != null) {
                result.add(view)
            }
        }
        return result
    }

    fun matchesMapName(valueMapName: String?, mapName: String?): Boolean {
        // A null or empty view name never matches, so an empty or null query name can never find a
        // view.
        return valueMapName != null && valueMapName.isNotEmpty() && valueMapName == mapName
    }

    fun findRadioButton(viewGroup: ViewGroup?): ChRadioButton? {
        if (viewGroup == null) return null
        // Only direct children are checked. The first ChRadioButton wins, whether or not it is
        // visible.
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i) ?: continue
            if (child is ChRadioButton) {
                return child
            }
        }
        return null
    }

    fun findTwoOptionRadioButton(viewGroup: ViewGroup?): ChRadioButton? {
        if (viewGroup == null) return null
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i) ?: continue
            // The radio button must have a VISIBLE option layout and exactly two options. A null
            // option list counts as zero, so for example a button with three options or no option
            // list is passed over.
            if (child is ChRadioButton && child.childLinearLayout?.visibility == View.VISIBLE) {
                val optionSize = child.viewColumnData?.option?.size ?: 0
                if (optionSize == 2) {
                    return child
                }
            }
        }
        return null
    }

    fun findOcrTextView(viewGroup: ViewGroup?): OcrTextView? {
        if (viewGroup == null) return null
        // Direct children only; the first OcrTextView in child order is returned.
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i) ?: continue
            if (child is OcrTextView) {
                return child
            }
        }
        return null
    }

    // ─── ColumnValue 转换 ───────────────────────────────────────

    fun toColumnValues(data: ColumnDataBean): List<ColumnValue> {
        val list = mutableListOf<ColumnValue>()
        // For the signature type, the bean's existing signature list is copied in as is, and
        // nothing else is built. A null list gives an empty result.
        if (isSignatureType(data.columnInputType)) {
            data.columnSignatureList?.let { list.addAll(it) }
        } else {
            val columnValue = ColumnValue()
            columnValue.currentUnit = data.columnUnit
            // For a plain field, fieldName takes the map name and columnName keeps the column
            // name. cmDesc is not copied in this path, unlike collectColumnValues.
            columnValue.fieldName = data.columnMapName
            columnValue.fieldInputType = data.columnInputType
            columnValue.fieldID = data.columnId
            columnValue.inputKey = data.inputKey
            columnValue.inputValue = data.inputVal
            columnValue.inputTableValue = null
            columnValue.inputAudio = data.columnAudio
            columnValue.columnName = data.columnName
            columnValue.refHigh = data.refHigh
            columnValue.refLow = data.refLow
            columnValue.clinicalMeaning = data.clinicalMeaning
            columnValue.refType = data.refType
            columnValue.warningTips = data.warningTips
            list.add(columnValue)
        }
        return list
    }

    fun toTableColumnValues(columnDataBean: ColumnDataBean, tableColumnDataBean: TableColumnDataBean): List<ColumnValue> {
        val list = mutableListOf<ColumnValue>()
        // Row metadata goes into one InputTableValueBean, which collectTableColumnDataBean then
        // attaches under a single ColumnValue for the table field. The result always has exactly
        // one element.
        val tableValue = InputTableValueBean()
        tableValue.rowStatus = tableColumnDataBean.rowStatus
        tableValue.rowid = tableColumnDataBean.rowId
        tableValue.isInvalid = tableColumnDataBean.isInvalid
        val columnValue = collectTableColumnDataBean(columnDataBean, tableColumnDataBean, tableValue)
        L.i("装换", "conversionValue-columnDataBean: $columnDataBean")
        list.add(columnValue)
        return list
    }

    private fun collectTableColumnDataBean(columnDataBean: ColumnDataBean, columnValueBeans: TableColumnDataBean, tableValue: InputTableValueBean): ColumnValue {
        // The parent table ColumnValue takes columnName as its fieldName. Each cell below takes
        // columnMapName, so the two levels are keyed differently.
        val columnValue = ColumnValue()
        columnValue.currentUnit = columnDataBean.columnUnit
        columnValue.fieldID = columnDataBean.columnId
        columnValue.fieldInputType = columnDataBean.columnInputType
        columnValue.fieldName = columnDataBean.columnName
        val tableValueBeanList = mutableListOf<InputTableValueBean>()
        val columnValueList = mutableListOf<ColumnValue>()
        // Each cell becomes a flat ColumnValue with inputTableValue null. A null columnsData
        // leaves fieldCollection as an empty list, not null.
        columnValueBeans.columnsData?.forEach { columnValueBean ->
            val value = ColumnValue()
            value.currentUnit = columnValueBean.columnUnit
            value.fieldName = columnValueBean.columnMapName
            value.fieldInputType = columnValueBean.columnInputType
            value.fieldID = columnValueBean.columnId
            value.inputKey = columnValueBean.inputKey
            value.inputValue = columnValueBean.inputVal
            value.inputTableValue = null
            value.inputAudio = columnValueBean.columnAudio
            value.columnName = columnValueBean.columnName
            value.refHigh = columnValueBean.refHigh
            value.refLow = columnValueBean.refLow
            value.clinicalMeaning = columnValueBean.clinicalMeaning
            value.refType = columnValueBean.refType
            value.cmDesc = columnValueBean.cmDesc
            value.warningTips = columnValueBean.warningTips
            columnValueList.add(value)
        }
        tableValue.fieldCollection = columnValueList
        // The row is wrapped in a one-element list, so a ColumnValue built here always carries
        // exactly one row.
        tableValueBeanList.add(tableValue)
        columnValue.inputTableValue = tableValueBeanList
        return columnValue
    }

    /**
     * Appends to columnValueList and returns that same list, so callers can pass one list through
     * many calls to build a flat, pre-order result. Example: A with columnId 1, B with parentId 1
     * and columnId 2, and C with parentId 2 give A, B, C.
     */
    fun collectColumnValues(data: ColumnDataBean, allLists: List<ColumnDataBean>?, columnValueList: MutableList<ColumnValue>): List<ColumnValue> {
        var childList: MutableList<ColumnDataBean>? = null

        if (isSignatureType(data.columnInputType)) {
            data.columnSignatureList?.let { columnValueList.addAll(it) }
        } else if (isTableType(data.columnInputType)) {
            // Each table row becomes its own ColumnValue with a single row inside it, so a table
            // with three rows adds three ColumnValue entries that share the same fieldID.
            data.tableColumnData?.forEach { tableColumnDataBean ->
                collectTableColumnDataBean(data, tableColumnDataBean, columnValueList)
            }
        } else {
            val columnValue = ColumnValue()
            columnValue.currentUnit = data.columnUnit
            columnValue.fieldName = data.columnMapName
            columnValue.fieldInputType = data.columnInputType
            columnValue.fieldID = data.columnId
            columnValue.inputKey = data.inputKey
            columnValue.inputValue = data.inputVal
            columnValue.inputTableValue = null
            columnValue.inputAudio = data.columnAudio
            columnValue.columnName = data.columnName
            columnValue.refHigh = data.refHigh
            columnValue.refLow = data.refLow
            columnValue.clinicalMeaning = data.clinicalMeaning
            columnValue.refType = data.refType
            columnValue.cmDesc = data.cmDesc
            columnValue.warningTips = data.warningTips
            columnValueList.add(columnValue)
        }
        // Children are the beans in allLists whose parentId equals this columnId, kept in allLists
        // order. With a null allLists, only this bean is emitted.
        allLists?.filter { it.parentId == data.columnId }?.toMutableList()?.let {
            childList = it
        }
        // Recursion uses the same allLists and output list, so each child's subtree is appended
        // before the next sibling's.
        childList?.forEach {
            collectColumnValues(it, allLists, columnValueList)
        }
        return columnValueList
    }

    private fun collectTableColumnDataBean(data: ColumnDataBean, tableColumnDataBean: TableColumnDataBean, columnValueList: MutableList<ColumnValue>) {
        // Overload used by collectColumnValues. It builds the same structure as the one above, but
        // appends the result to the given list instead of returning it.
        val tableValue = InputTableValueBean()
        tableValue.rowStatus = tableColumnDataBean.rowStatus
        tableValue.rowid = tableColumnDataBean.rowId
        tableValue.isInvalid = tableColumnDataBean.isInvalid
        val columnValue = ColumnValue()
        columnValue.currentUnit = data.columnUnit
        columnValue.fieldID = data.columnId
        columnValue.fieldInputType = data.columnInputType
        columnValue.fieldName = data.columnName
        val tableValueBeanList = mutableListOf<InputTableValueBean>()
        val rowColumnValueList = mutableListOf<ColumnValue>()
        tableColumnDataBean.columnsData?.forEach { columnValueBean ->
            val value = ColumnValue()
            value.currentUnit = columnValueBean.columnUnit
            value.fieldName = columnValueBean.columnMapName
            value.fieldInputType = columnValueBean.columnInputType
            value.fieldID = columnValueBean.columnId
            value.inputKey = columnValueBean.inputKey
            value.inputValue = columnValueBean.inputVal
            value.inputTableValue = null
            value.inputAudio = columnValueBean.columnAudio
            value.columnName = columnValueBean.columnName
            value.refHigh = columnValueBean.refHigh
            value.refLow = columnValueBean.refLow
            value.clinicalMeaning = columnValueBean.clinicalMeaning
            value.refType = columnValueBean.refType
            value.cmDesc = columnValueBean.cmDesc
            value.warningTips = columnValueBean.warningTips
            rowColumnValueList.add(value)
        }
        tableValue.fieldCollection = rowColumnValueList
        tableValueBeanList.add(tableValue)
        columnValue.inputTableValue = tableValueBeanList
        columnValueList.add(columnValue)
    }

    fun findColumnValue(columnValues: List<ColumnValue>?, matchId: String?): ColumnValue? {
        // Returns the first value whose fieldID equals matchId. A null or empty id on either side
        // never matches, and a null list gives null.
        if (columnValues != null) {
            for (columnValue in columnValues) {
                val fieldID = columnValue.fieldID
                if (!fieldID.isNullOrEmpty() && !matchId.isNullOrEmpty() && fieldID == matchId) {
                    return columnValue
                }
            }
        }
        return null
    }

    // ─── 联动字段 ───────────────────────────────────────────────

    fun buildLinkFieldGroups(viewGroup: ViewGroup?): List<List<LinkField>> {
        // Builds one group per entry in ViewVisibilityHelper.fieldIds, in the same order. An entry
        // is added even when viewGroup is null or no view is found, so the group count always
        // equals the entry count.
        val groups = mutableListOf<List<LinkField>>()
        for (fieldIds in ViewVisibilityHelper.fieldIds) {
            val linkFields = mutableListOf<LinkField>()
            val splitIds = mutableListOf<String>()
            // Splitting an entry such as "a,b" gives ["a","b"]. No trimming is done, so "a, b"
            // yields " b", which must match the id exactly. An entry without a comma is kept
            // whole.
            if (fieldIds.contains(",")) {
                splitIds.addAll(fieldIds.split(","))
            } else {
                splitIds.add(fieldIds)
            }
            if (viewGroup != null) {
                collectLinkFields(splitIds, linkFields, viewGroup)
            }
            groups.add(linkFields)
        }
        return groups
    }

    fun collectLinkFields(strings: List<String>, valueUIList: MutableList<LinkField>, viewGroup: ViewGroup) {
        strings.forEach { fieldId ->
            val linkView = ViewVisibilityHelper.findLinedCheckView(viewGroup, fieldId)
            if (linkView != null) {
                // Each LinkField pairs the view's column id, which may be null, with the view's
                // current radio value.
                valueUIList.add(LinkField(linkView.viewColumnData?.id, linkView.getRadioValue()))
            }
        }
    }

    // ─── 校验 ───────────────────────────────────────────────────

    fun isContactField(mapName: String): Boolean {
        // These are the same four names that validateContactField hands to TypeLabelResolver, so a
        // change to one list must be made in the other as well.
        return mapName == "id card"
                || mapName == "受试者联系电话"
                || mapName == "mobile"
                || mapName == "联系电话"
    }

    fun validateContactField(mapName: String, content: String, columnType: Int): Boolean {
        // Any name outside the four returns false, so callers cannot tell an unknown name apart
        // from content that fails validation.
        return when (mapName) {
            "id card", "受试者联系电话", "mobile", "联系电话" -> TypeLabelResolver.validate(columnType, content)
            else -> false
        }
    }

    // ─── 只读/编辑控制 ───────────────────────────────────────────

    fun setClickableOnly(textView: TextView, flag: Boolean) {
        // Only clickability changes; focus and the cursor are left as they were.
        textView.isClickable = flag
    }

    /**
     * Changes focus, cursor and clickability, and also isEnabled, so a view turned off here shows
     * the platform's disabled state.
     */
    fun setEditTextEnabled(editText: TextView?, flag: Boolean) {
        if (editText == null) return
        editText.isClickable = flag
        editText.isFocusable = flag
        editText.isFocusableInTouchMode = flag
        editText.isCursorVisible = flag
        editText.isEnabled = flag
    }

    /**
     * Unlike setEditTextEnabled, this leaves isEnabled untouched, so the view keeps its normal
     * look while it is locked. A null view is ignored.
     */
    fun setTextViewEditable(textView: TextView?, enable: Boolean) {
        textView?.let {
            it.isClickable = enable
            it.isFocusable = enable
            it.isFocusableInTouchMode = enable
            it.isCursorVisible = enable
        }
    }

    // ─── 输入类型判断 ───────────────────────────────────────────

    fun isSignatureType(type: Int): Boolean {
        // Signature fields take the signature-list path in both toColumnValues and
        // collectColumnValues.
        return type == 56
    }

    fun isTableType(type: Int): Boolean {
        // Any of these three codes sends a field down the table-row path in collectColumnValues.
        // toColumnValues does not check this and treats them as plain fields.
        return type == 9 || type == 26 || type == 29
    }

    fun isDateType(type: Int): Boolean {
        return type == 53
    }

    fun isTextAreaType(inputType: Int): Boolean {
        return inputType == 13
    }

    fun isFilterableInputType(fieldInputId: Int): Boolean {
        // This is a fixed set of fourteen codes; any other code, including negative ones, returns
        // false.
        return fieldInputId == 1 || fieldInputId == 2 || fieldInputId == 3
                || fieldInputId == 16 || fieldInputId == 8
                || fieldInputId == 7 || fieldInputId == 48
                || fieldInputId == 51 || fieldInputId == 21
                || fieldInputId == 27 || fieldInputId == 25
                || fieldInputId == 45 || fieldInputId == 46
                || fieldInputId == 71
    }

    // Same set as isFilterableInputType plus type 34
    fun isExtendedFilterableInputType(fieldInputId: Int): Boolean {
        return fieldInputId == 1 || fieldInputId == 2 || fieldInputId == 3
                || fieldInputId == 16 || fieldInputId == 8
                || fieldInputId == 7 || fieldInputId == 48
                || fieldInputId == 51 || fieldInputId == 21
                || fieldInputId == 27 || fieldInputId == 25
                || fieldInputId == 45 || fieldInputId == 46
                || fieldInputId == 71 || fieldInputId == 34
    }
}
