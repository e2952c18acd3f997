/*
 * Blanks a ColumnValue's reference-range and clinical-meaning fields when its ViewColumn enables
 * neither; a null config changes nothing.
 */
package app.column.value

import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.ViewColumn

object ReferenceRangeClearer {

    // 如果ViewColumn配置中未启用参考范围和临床意义（isHasRange=0 && isHasCM=0），
    // 则清空 ColumnValue 的范围相关字段
    fun clearReferenceRange(config: ViewColumn?, value: ColumnValue) {
        if (config == null) return
        // Both flags must be exactly 0; any other value keeps the fields.
        if (config.isHasRange == 0 && config.isHasCM == 0) {
            value.refLow = ""
            value.refHigh = ""
            value.refType = ""
            value.clinicalMeaning = ""
            value.cmDesc = ""
        }
    }
}
