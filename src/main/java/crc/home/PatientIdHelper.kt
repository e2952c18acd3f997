/*
 * Resolves a patient id by returning patientId, or an empty string when it is null.
 */
package crc.home

object PatientIdHelper {
    fun resolvePatientId(patientId: String?, patientNumber: String?): String {
        return patientId.orEmpty()
    }
}
