package com.lordator.red.trail.ui.parse.weight

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/**
 * GridView that shows all its rows: inside a scrolling list it measures to its full height
 * instead of scrolling by itself.
 */
class MyGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GridView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val expandSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}
