/*
 * Collects the string keys and labels for form fields, grouped by topic. Beside the constants it
 * holds one mutable value, currentDrugName, shared process-wide through this object and filled
 * lazily by getDefaultDrugName.
 */
package app.medical.constants

object MedicalConstants {
    // ==================== 药品相关 ====================
    const val genericDrugName = "药物通用名"
    const val patentDrugName = "药品名称_中成药"
    const val drugNameLabel = "药品名称"

    /**
     * An empty value means unset. The first getDefaultDrugName call replaces it with
     * patentDrugName, and after that it stays non-empty until it is assigned again.
     */
    var currentDrugName: String = ""

    // Falls back to the patent-medicine drug name label when none has been set yet
    fun getDefaultDrugName(): String? {
        // The fallback is written back to the field, so code reading currentDrugName directly
        // afterwards also sees patentDrugName.
        if (currentDrugName.isEmpty()) {
            currentDrugName = patentDrugName
        }
        return currentDrugName
    }

    // ==================== 联系方式 ====================
    const val subjectPhoneLabel = "受试者联系电话"
    const val mobileKey = "mobile"
    const val phoneLabel = "联系电话"
    const val scanPrompt = "请扫描"

    // ==================== 随访关联映射 ====================
    const val relatedVisitFieldMapPrefix = "Related_Visit_Field_Map_"

    // ==================== 中心信息 ====================
    const val centerNo = "center No"
    const val centerNameLabel = "中心编号"
    const val centerName = "中心名称"
    const val researchCenter = "research center"
    const val researchCenterLabel = "研究中心"

    // ==================== 科室信息 ====================
    const val hosDept = "HosDept"
    const val hosDeptLabel = "医院科室"
    const val hosDeptDoctor = "HosDeptDoctor"
    const val hosDeptDoctorLabel = "医院科室医生"

    // ==================== 身份信息 ====================
    const val idCard = "id card"
    const val name = "name"
    const val race = "race"
    const val homeAddress = "home address"
    const val birthday = "birthday"
    const val birthdayLabel = "生日"
    const val birthYearMonth = "出生年月"

    // ==================== 体测指标 ====================
    const val bmi = "BMI"
    const val weight = "weight"
    const val height = "height"

    // ==================== 基本信息 ====================
    const val sex = "sex"
    const val sexLabel = "性别"
    const val ageLabel = "年龄"
    const val age = "age"

    // ==================== 其他 ====================
    const val name1 = "name"
    const val shortName = "name short"
}
