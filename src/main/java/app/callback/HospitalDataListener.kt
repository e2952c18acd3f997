/*
 * Receives one page of hospitals from loadHospitals, or an error.
 */
package app.callback

import com.lordator.red.trail.bean.parse.HospitalsBean

interface HospitalDataListener {
    fun onSuccess(data: HospitalsBean?)
    fun onError(message: String?)
}
