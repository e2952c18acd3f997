/*
 * An ActionSheetDialog whose rows come from a private adapter that keeps a text colour per row.
 * The public constructor wraps the item strings in that adapter. The setters return the dialog, so
 * calls can be chained before it is shown.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.flyco.dialog.listener.OnOperItemClickL
import com.flyco.dialog.widget.ActionSheetDialog

/**
 * Bottom action sheet for a photo: a list of items, where one item (or every item) can be
 * drawn in its own text colour, e.g. a destructive "彻底删除" in red.
 */
class BottomPhotoDialog private constructor(
    context: Context,
    private val itemsAdapter: ColorItemsAdapter,
    animateView: View?
) : ActionSheetDialog(context, itemsAdapter, animateView) {

    constructor(context: Context, items: Array<String>, animateView: View?) :
        this(context, ColorItemsAdapter(context, items), animateView)

    /** Colour of [index]'s text; index -1 colours every item. */
    fun setItemTextColor(color: Int, index: Int = -1): BottomPhotoDialog {
        // Any negative index colours every row by writing the colour under each position from 0
        // until count; for example, 3 items give keys 0, 1 and 2.
        if (index < 0) {
            (0 until itemsAdapter.count).forEach { itemsAdapter.colors[it] = color }
        } else {
            itemsAdapter.colors[index] = color
        }
        // Makes the list redraw, so a colour set after the dialog is shown also appears.
        itemsAdapter.notifyDataSetChanged()
        return this
    }

    fun setTitleVisible(visible: Boolean): BottomPhotoDialog {
        isTitleShow(visible)
        return this
    }

    fun setOnOperItemClickListener(listener: OnOperItemClickL) {
        setOnOperItemClickL(listener)
    }

    private class ColorItemsAdapter(private val context: Context, private val items: Array<String>) : BaseAdapter() {
        /**
         * Maps a row position to its colour; a position with no entry falls back to the fixed
         * default colour in getView.
         */
        val colors = HashMap<Int, Int>()

        override fun getCount(): Int = items.size

        override fun getItem(position: Int): Any = items[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // A recycled row is reused only if it is a TextView. Every property is set again, so a
            // reused row keeps neither the text nor the colour of the position it showed before.
            val item = convertView as? TextView ?: TextView(context)
            item.gravity = Gravity.CENTER
            item.text = items[position]
            item.setTextColor(colors[position] ?: Color.parseColor("#44A2FF"))
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f)
            // Converts 48 dp to pixels; for example, density 3 gives a minimum height of 144 px.
            item.minHeight = (48 * context.resources.displayMetrics.density).toInt()
            return item
        }
    }
}
