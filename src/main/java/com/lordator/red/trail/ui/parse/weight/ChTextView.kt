/*
 * Displays a titled text row in the parsed form: it inflates its layout, stores the title, row and
 * content views in fields inherited from BaseShowView, and recolours the row when a title colour
 * is set.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.parse.base.BaseShowView

@SuppressLint("ViewConstructor")
class ChTextView(context: Context) : BaseShowView(context) {

    override fun getLayoutId(): Int {
        return R.layout.view_layout_text_view
    }

    override fun initViews() {
    }

    override fun bindViews(view: View) {
        tvTitle = view.findViewById<TextView>(R.id.tv_title)
        llItem = view.findViewById<RelativeLayout>(R.id.ll_item)
        baseLinearView = view.findViewById(R.id.ll_BaseContent)
    }

    override fun setTitleColor(titleColor: String?) {
        // The background is reset to normal_bg on every call, before the early return, so it
        // changes even when the title colour is skipped.
        llItem?.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.normal_bg
            )
        )
        // A null, empty or white colour (in any letter case) keeps the current title colour.
        if (titleColor.isNullOrEmpty() || titleColor.equals("#ffffff", ignoreCase = true)) {
            return
        }
        tvTitle?.setTextColor(Color.parseColor(titleColor))
    }
}
