/*
 * Sets or clears all four compound drawables of a TextView together with their padding.
 */
package app.ui.textview

import android.graphics.drawable.Drawable
import android.widget.TextView

fun TextView.clearCompoundDrawables() {
    // Null on every side removes all drawables.
    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    compoundDrawablePadding = 0
}

fun TextView.setCompoundDrawables(
    leftDrawable: Drawable? = null,
    topDrawable: Drawable? = null,
    rightDrawable: Drawable? = null,
    bottomDrawable: Drawable? = null,
    drawablePadding: Int = 0
) {
    // Each drawable's bounds come from its intrinsic size, and a side left null is cleared.
    setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable)
    compoundDrawablePadding = drawablePadding
}
