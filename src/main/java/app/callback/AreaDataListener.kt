/*
 * Receives the asynchronous result of an area data load, or an error message.
 */
package app.callback

import com.lordator.red.trail.bean.parse.AreaBean

interface AreaDataListener {
    fun onSuccess(data: List<AreaBean>?)
    fun onError(message: String?)
}
