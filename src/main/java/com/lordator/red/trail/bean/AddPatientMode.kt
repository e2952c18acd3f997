package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

/**
 * add patient parameters
 */
data class AddPatientMode (
    /** the module id   */
    val moduleId: String?,
    /** the visit id   */
    val visitId: String?,
    /** patient id  */
    val patientId: String? = "",
    /** data id */
    val dataId: String? = "",
    /** active name */
    val activeName:String? = "",
    val addNewPatient: Boolean = true,
    val isShowPhoto: Boolean = false,
    val title: String? = "添加患者",
    /**patient name => 病人姓名 */
    val patientName: String? = "",
    /** patient number  => 病人号*/
    val patientNumber: String? = "",
    /** visit name */
    val visitName: String? = "",
    /** ocr 厂商 */
    val ocrSupplier: Int? = 0,
    /** 是否是ePro模式 */
    val isEProPattern: Int? = 0
) : BaseBean() {
}
