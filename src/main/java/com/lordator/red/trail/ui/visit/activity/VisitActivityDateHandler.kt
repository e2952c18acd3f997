/*
 * Handles a picked date string by parsing it with the shared formatter, storing the date on the
 * activity and showing it reformatted in the confirm dialog.
 */
package com.lordator.red.trail.ui.visit.activity

import com.lordator.red.trail.databinding.DialogVisitDateConfirmBinding
import java.text.SimpleDateFormat
import java.util.Date

class VisitActivityDateHandler(
    private val sdfParam: SimpleDateFormat,
    private val activity: VisitActivity,
    private val bindingDialog: DialogVisitDateConfirmBinding
) : (String) -> Unit {
    override fun invoke(dateStr: String) {
        if (dateStr.length > 0) {
            var date: Date? = null
            // Parse failures are swallowed and leave date null, so unparseable input changes
            // nothing.
            try {
                date = sdfParam.parse(dateStr)
            } catch (e: Exception) {
            }
            if (date != null) {
                activity.setSelectedVisitDate(date)
                bindingDialog.tvDate.text = sdfParam.format(date)
            }
        }
    }
}
