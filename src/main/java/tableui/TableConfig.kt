/*
 * Holds table layout options; toString reports only columnWeights and the two freeze flags, so the
 * other three fields are absent from its output.
 */
package tableui

data class TableConfig(
    val columnWeights: List<Float> = emptyList(),
    val freezeFirstRow: Boolean = true,
    val freezeFirstCol: Boolean = true,
    val userCheckedIndexes: List<Int> = emptyList(),
    val isMergeMedByStartTime: Boolean = false,
    val isFindFixedRows: Boolean = false
) {
    override fun toString(): String {
        return "ExcelTableConfig(columnWeights=$columnWeights, " +
               "freezeFirstRow=$freezeFirstRow, freezeFirstCol=$freezeFirstCol)"
    }
}
