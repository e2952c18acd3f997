/*
 * Base for display-only views that stores the title and writes it to tvTitle only when it is
 * non-empty.
 */
package com.lordator.red.trail.ui.parse.base

import android.content.Context
import android.view.View

abstract class BaseShowView(context: Context) : BaseView(context) {
    var viewParent: View? = null

    override fun setTitle(title: String?) {
        titleStr = title
        if (!titleStr.isNullOrEmpty()) {
            tvTitle?.text = titleStr
        }
    }
}
