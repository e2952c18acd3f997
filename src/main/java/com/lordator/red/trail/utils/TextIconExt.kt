/*
 * Puts a drawable resource on a TextView's right side, or clears all four compound drawables when
 * the id is null.
 */
package com.lordator.red.trail.utils

import android.widget.TextView
import androidx.core.content.res.ResourcesCompat

/**
 * 设置图片属性
 */
fun TextView.rightIcon(resId: Int?) {
    try {
        if (resId == null) {
            setCompoundDrawables(null, null, null, null)
        } else {
            val drawable =
                    ResourcesCompat.getDrawable(this.context.resources, resId, null) ?: return
            // setCompoundDrawables needs explicit bounds, and the intrinsic size keeps the image's
            // natural dimensions.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            setCompoundDrawables(null, null, drawable, null)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
