/*
 * Receives a picked date string and writes it unchanged into the given visit-date text view.
 */
package com.lordator.red.trail.ui.universalquickentry.activity

import android.widget.TextView

/**
 * 日期选择
 */
class DateSetCallback(private val dialogTvVisitDate: TextView) : Function1<String, Unit> {
    override fun invoke(date: String) {
        dialogTvVisitDate.text = date
    }

}
