/*
 * Describes one table cell's text, colors and optional click action; the String constructor casts
 * to CharSequence and delegates to the primary constructor.
 */
package tableui

import android.graphics.Color

data class CellData(
    val text: CharSequence,
    val backgroundColor: Int = Color.WHITE,
    val textColor: Int = Color.BLACK,
    val onClick: (() -> Unit)? = null
) {
    constructor(
        text: String,
        backgroundColor: Int = Color.WHITE,
        textColor: Int = Color.BLACK,
        onClick: (() -> Unit)? = null
    ) : this(text as CharSequence, backgroundColor, textColor, onClick)
}
