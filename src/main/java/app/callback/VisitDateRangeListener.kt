/*
 * Result of loadVisitDateRange: a date range or an error message.
 */
package app.callback

import com.lordator.red.trail.bean.VisitDateRangeBean

interface VisitDateRangeListener {
    fun onSuccess(data: VisitDateRangeBean?)
    fun onError(message: String?)
}
