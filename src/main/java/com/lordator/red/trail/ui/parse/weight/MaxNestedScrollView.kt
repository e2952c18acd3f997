/*
 * A NestedScrollView whose height can be capped by a layout attribute: readMaxHeight stores the
 * cap at construction, and onMeasure then measures against it.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.lordator.red.trail.R

@SuppressLint("CustomViewStyleable")
class MaxNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {
    
    private var maxHeight: Int = 0
    
    init {
        attrs?.let { readMaxHeight(it) }
    }
    
    private fun readMaxHeight(attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView)
        // A missing attribute keeps 0, and match_parent or wrap_content come back negative, so
        // none of these set a cap.
        maxHeight = a.getLayoutDimension(0, maxHeight)
        a.recycle()
    }
    
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val hSpec = if (maxHeight > 0) {
            // With a cap, the parent's height spec is ignored and only the cap bounds the height.
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, hSpec)
    }
}
