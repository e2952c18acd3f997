/*
 * Result of loadPatientData; failure arrives through fail, not onError.
 */
package app.callback

/**
 * 读取患者数据
 */
interface PatientLoadListener {
    fun onSuccess(result: String?)
    fun fail(message: String?)
}
