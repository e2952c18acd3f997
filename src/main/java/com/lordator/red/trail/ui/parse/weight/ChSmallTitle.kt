/*
 * Binds the title text, parent and content container of the small-title layout and recolors them
 * when setTitleColor is called; initViews does nothing.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.parse.base.BaseShowView

/**
 *小标题
 */
@SuppressLint("ViewConstructor")
class ChSmallTitle(context: Context) : BaseShowView(context) {
    override fun bindViews(view: View) {
        tvTitle = view.findViewById<View>(R.id.tv_title) as TextView
        viewParent = view.findViewById(R.id.ll_parent)
        baseLinearView = view.findViewById<LinearLayout>(R.id.ll_BaseContent)
    }

    override fun initViews() {
    }

    /**
     * The parent background is always reset to normal_bg, but the title color changes only for a
     * non-empty value other than white in any letter case. So "#FFFFFF" keeps the current color,
     * and Color.parseColor throws on text it cannot read.
     */
    override fun setTitleColor(color: String?) {
        viewParent?.setBackgroundColor(ContextCompat.getColor(context, R.color.normal_bg))
        if (!color.isNullOrEmpty() && !color.equals("#ffffff", ignoreCase = true)) tvTitle?.setTextColor(
            Color.parseColor(color)
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.view_layout_small_title
    }


}
