/*
 * Holds the fixed project id, module names, table name and column names that ColumnValueFilter
 * checks against.
 */
package tablerules

object CultureRules {
    const val projectId = "9a54d983-c856-4d0c-9f20-2f1725bead9b"
    const val cultureModule = "真菌培养"
    const val drugTestTable = "真菌药敏试验记录"
    val moduleNames = setOf(
        "痰培养+鉴定",
        cultureModule,
        "尿细菌培养+计数",
        "便培养+鉴定"
    )
    val columnNames = setOf("检查日期", "结果")
}
