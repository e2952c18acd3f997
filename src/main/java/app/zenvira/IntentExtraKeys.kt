/*
 * Extra names read by BaseQuestionIntent; senders must put ids under these keys.
 */
package app.zenvira

object IntentExtraKeys {

    // 模块id
    const val MODULE_ID_KEY = "module_id"

    // 访问的ID
    const val VISIT_ID_KEY = "visit_id"

    // 患者ID
    const val PATIENT_ID_KEY = "patient_id"

    // 数据ID
    const val DATA_ID_KEY = "data_id"
    // 列id
    const val COLUMN_ID_KEY = "column_id"

}
