package com.lordator.red.trail.ui.main.quickentry.adapter

import android.view.View

/**
 * Row actions of the quick-entry to-do lists: the phone button and the finish-visit/menu button
 * (the row's visit params).
 */
interface QuickEntryCallback {
    fun onCallPhone(phone: String)

    fun onMoreClick(view: View, params: MutableMap<String, Any?>)
}
