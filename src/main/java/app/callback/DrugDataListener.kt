/*
 * Receives a non-null drug list, or a nullable error message.
 */
package app.callback

import com.lordator.red.trail.bean.parse.DrugBean

interface DrugDataListener {
    fun onSuccess(data: List<DrugBean>)
    fun onError(message: String?)
}
