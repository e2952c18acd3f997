/*
 * Decides which filled-in cells of the last displayed table row may be copied into a newly added
 * row, and indexes copied values by column name for a page. filterCopyableValues only turns a null
 * row list into an empty one and delegates to filterCopyableFromRows, which applies the
 * CultureRules checks in order and returns a list of cloned values. mapValuesByColumn then keeps
 * only values whose column is both in CultureRules.columnNames and on the current page.
 */
package tablerules

import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.InputTableValueBean

object ColumnValueFilter {

    fun filterCopyableValues(
        projectId: String?,
        moduleName: String?,
        tableFieldName: String?,
        columnInputType: Int,
        isNewRow: Boolean,
        rows: List<InputTableValueBean>?
    ): ArrayList<ColumnValue> {
        return filterCopyableFromRows(
            projectId = projectId,
            moduleName = moduleName,
            tableFieldName = tableFieldName,
            columnInputType = columnInputType,
            isNewRow = isNewRow,
            displayedRows = rows ?: emptyList()
        )
    }

    // 仅在新增行时，从最后一行复制已填写的指定列
    fun filterCopyableFromRows(
        projectId: String?,
        moduleName: String?,
        tableFieldName: String?,
        columnInputType: Int,
        isNewRow: Boolean,
        displayedRows: List<InputTableValueBean>
    ): ArrayList<ColumnValue> {

        // Each check returns a new empty list rather than null, so every path gives the caller a
        // non-null list.
        if (projectId != CultureRules.projectId) {
            return arrayListOf()
        }
        if (moduleName !in CultureRules.moduleNames) {
            return arrayListOf()
        }
        // Within cultureModule only drugTestTable qualifies; the other modules in moduleNames
        // accept any table field, including null.
        if (moduleName == CultureRules.cultureModule && tableFieldName != CultureRules.drugTestTable) {
            return arrayListOf()
        }
        if (columnInputType != 9) {
            return arrayListOf()
        }


        if (!isNewRow) {
            return arrayListOf()
        }

        val lastRow = displayedRows.lastOrNull()?: return arrayListOf()

        // A null fieldCollection gives an empty list.
        return ArrayList(lastRow.fieldCollection?.filter {
            // A null columnName falls back to fieldDisplayName, and the clone stores that resolved
            // name, so mapValuesByColumn can key on columnName alone. A cell counts as filled if
            // either inputValue or inputKey is non-empty.
            val name = it.columnName ?: it.fieldDisplayName
            name in CultureRules.columnNames && (!it.inputValue.isNullOrEmpty() || !it.inputKey.isNullOrEmpty())
        }?.map {
            it.clone().apply {
                this.columnName = it.columnName ?: it.fieldDisplayName
            }
        } ?: emptyList())
    }

    fun mapValuesByColumn(
        pageColumnNames: List<String?>,
        values: List<ColumnValue>?
    ): Map<String, ColumnValue> {

        // Null page column names are dropped before the set is built.
        val pageColumns = pageColumnNames.filterNotNull().toSet()

        // If two values share a column name, toMap keeps the last one.
        return (values ?: emptyList())
            .mapNotNull { value ->
                val name = value.columnName
                if (name != null
                    && name in CultureRules.columnNames
                    && name in pageColumns) {
                    name to value
                } else {
                    null
                }
            }
            .toMap()
    }
}
