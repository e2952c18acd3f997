/*
 * Binds one table row per list item. Each row is a horizontal LinearLayout that is refilled with
 * one TextView per cell, and every cell is a fixed 120dp wide. A BorderDrawable background draws a
 * right border on the last cell of each row and a bottom border on the last row. It also gives the
 * first row its own fill color.
 */
package com.lordator.red.trail.ui.widget.tabview

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lordator.red.trail.R
import com.lordator.red.trail.utils.Utils

import tableui.BorderDrawable
import tableui.CellData
import tableui.TableConfig

class ExcelTableAdapter(
    private val rows: List<List<CellData>>,
    private val config: TableConfig
) : RecyclerView.Adapter<ExcelTableAdapter.TableRowViewHolder>() {

    inner class TableRowViewHolder(val rowLayout: LinearLayout) : RecyclerView.ViewHolder(rowLayout)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TableRowViewHolder {
        val rowLayout =
            LayoutInflater.from(parent.context).inflate(R.layout.item_table_row, parent, false) as LinearLayout
        return TableRowViewHolder(rowLayout)
    }

    override fun onBindViewHolder(holder: TableRowViewHolder, position: Int) {
        val row = rows[position]
        val layout = holder.rowLayout
        // Holders are recycled, so cells left over from the row previously bound here must be
        // removed first, or they would pile up.
        layout.removeAllViews()

        row.forEachIndexed { index, cell ->
            val cellView = LayoutInflater.from(layout.context)
                .inflate(R.layout.item_table_cell, layout, false) as TextView

            // 基础属性
            cellView.text = cell.text
            cellView.setTextColor(cell.textColor)
            cellView.setBackgroundColor(cell.backgroundColor)
            cellView.setOnClickListener {
                // Forwards the tap to the cell's optional callback; a null callback makes the tap
                // do nothing.
                cell.onClick?.invoke()
            }
            // LinkMovementMethod lets clickable spans in the cell text react to taps, and the
            // transparent highlight hides the pressed-span tint.
            cellView.movementMethod = LinkMovementMethod.getInstance()
            cellView.highlightColor = Color.TRANSPARENT
            config.columnWeights.getOrNull(index) ?: 1f

            // 设置宽高
            val widthPx = Utils.dip2px(120f)
            // MATCH_PARENT height makes each cell fill the row's height.
            val layoutParams = LinearLayout.LayoutParams(widthPx, ViewGroup.LayoutParams.MATCH_PARENT)

            // 添加 border drawable
            cellView.background = BorderDrawable(
                drawRightBorder = row.size - 1 == index,
                drawBottomBorder = rows.size - 1 == position,
                backgroundColor = if (position == 0) Color.parseColor("#F4F6FB") else 0
            )
            layout.addView(cellView, layoutParams)
        }
    }

    override fun getItemCount(): Int = rows.size
}
