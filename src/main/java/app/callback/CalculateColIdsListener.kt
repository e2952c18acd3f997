/*
 * Receives calculated column-id values after loading, or an error message.
 */
package app.callback

import com.lordator.red.trail.bean.parse.CalculateColIdsValue

interface CalculateColIdsListener {
    fun onSuccess(optionList: List<CalculateColIdsValue>?)
    fun onError(message: String)
}
