/*
 * Delivers a list of RealTimeResultBean, where the list and entries may be null, or an error.
 */
package app.callback2

import com.lordator.red.trail.bean.parse.RealTimeResultBean

interface RealTimeCallback {
    fun onRealTimeResult(realTimeList: List<RealTimeResultBean?>?)
    fun onError(message: String?)
}
