/*
 * Receives a picked date string, shows it in the text view, stores it as the item's new field
 * value, then has the activity save results.
 */
package com.lordator.red.trail.ui.universalquickentry.activity

import android.widget.TextView

import com.lordator.red.trail.bean.AnalysisResultItem

internal class DateSetter(private val tvDate: TextView, private val item: AnalysisResultItem, private val activity: UQEUploadImageActivity) :
    (String) -> Unit {
    override fun invoke(date: String) {
        tvDate.text = date
        item.newFieldValue = date
        activity.saveResult()
    }
}
