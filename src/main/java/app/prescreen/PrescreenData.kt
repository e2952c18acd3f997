/*
 * Holds seven string identifiers for a prescreen visit, each defaulting to empty, and moves them
 * in and out of an Android Bundle under keys equal to the property names. Because toBundle writes
 * the same keys fromBundle reads, fromBundle(toBundle()) gives back an equal value. toMap and the
 * check methods read the same fields.
 */
package app.prescreen

import android.os.Bundle

/**
 * 预问诊数据模型
 * 用于Bundle传递的数据封装
 */
data class PrescreenData(
    val dataId: String = "",
    val visitId: String = "",
    val moduleId: String = "",
    val mangoId: String = "",
    val patientId: String = "",
    val patientName: String = "",
    val reserveNumber: String = ""
) {

    /**
     * 转换为Bundle
     */
    fun toBundle(): Bundle {
        // Keys are the property names and match what fromBundle reads, so a round trip through a
        // Bundle keeps every field.
        return Bundle().apply {
            putString("dataId", dataId)
            putString("visitId", visitId)
            putString("moduleId", moduleId)
            putString("mangoId", mangoId)
            putString("patientId", patientId)
            putString("patientName", patientName)
            putString("reserveNumber", reserveNumber)
        }
    }

    /**
     * 转换为Map
     */
    fun toMap(): Map<String, Any> {
        // Holds six entries: mangoId is not included, so a map built here cannot restore that
        // field.
        return mutableMapOf(
            "dataId" to dataId,
            "visitId" to visitId,
            "moduleId" to moduleId,
            "patientId" to patientId,
            "patientName" to patientName,
            "reserveNumber" to reserveNumber
        )
    }

    /**
     * 检查数据是否为空
     */
    fun isEmpty(): Boolean {
        // True only when all seven fields are empty, as for the instance from empty(). A single
        // non-empty field, such as reserveNumber, makes it false.
        return dataId.isEmpty() && visitId.isEmpty() && moduleId.isEmpty() && mangoId.isEmpty() &&
                patientId.isEmpty() && patientName.isEmpty() && reserveNumber.isEmpty()
    }

    /**
     * 检查是否包含必要的患者信息
     */
    fun hasPatientInfo(): Boolean {
        return patientId.isNotEmpty() && patientName.isNotEmpty()
    }

    /**
     * 检查是否包含必要的ID信息
     */
    fun hasRequiredIds(): Boolean {
        // moduleId, mangoId and patientName are not checked here. With dataId="d", visitId="v" and
        // patientId="", this returns false.
        return dataId.isNotEmpty() && visitId.isNotEmpty() && patientId.isNotEmpty()
    }

    companion object {
        /**
         * 创建空数据
         */
        fun empty(): PrescreenData {
            return PrescreenData()
        }

        /**
         * 从Bundle创建数据
         */
        fun fromBundle(bundle: Bundle): PrescreenData {
            // getString with a default turns a missing key, or a stored null, into an empty
            // string, so every field stays non-null.
            return PrescreenData(
                dataId = bundle.getString("dataId", ""),
                visitId = bundle.getString("visitId", ""),
                moduleId = bundle.getString("moduleId", ""),
                mangoId = bundle.getString("mangoId", ""),
                patientId = bundle.getString("patientId", ""),
                patientName = bundle.getString("patientName", ""),
                reserveNumber = bundle.getString("reserveNumber", "")
            )
        }
    }
}
