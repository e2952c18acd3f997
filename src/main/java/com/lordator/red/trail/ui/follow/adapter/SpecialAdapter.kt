/*
 * Renders each ChartSpecialModel as a titled card whose grid is rebuilt from scratch on every
 * bind. SpecialAdapter only inflates item_special_view and hands it to SpecialHolder. bindData
 * sets the title, clears the table, switches the empty indicator from dataTable, then calls
 * fillTables. fillTables adds one header row from thTable and then one row per tableList entry,
 * with 1px separator views between cells and above each body row. Every cell comes from
 * createCell.
 */
package com.lordator.red.trail.ui.follow.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.follow.special.ChartSpecialModel
import com.lordator.red.trail.bean.follow.special.SpecialDataModel
import com.lordator.red.trail.databinding.ItemSpecialViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.Utils

class SpecialAdapter : BaseRecAdapter<ChartSpecialModel>() {

    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<ChartSpecialModel> {
        return SpecialHolder(inflateItemView(R.layout.item_special_view, viewGroup))
    }

    class SpecialHolder(containerView: View) :
        BaseRecHolder<ChartSpecialModel>(containerView) {

        /**
         * The binding is created once per holder and reused across every later bind of recycled
         * items.
         */
        private val binding: ItemSpecialViewBinding = ItemSpecialViewBinding.bind(containerView)

        private fun fillTables(data: SpecialDataModel?) {
            // The header row is added even when data or thTable is null, so the table always
            // begins with a row, possibly an empty one.
            TableRow(mContext).let {
                L.d(
                    "tableSpecialTag",
                    "thTable" + data?.thTable?.size
                )
                data?.thTable?.forEachIndexed { index, s ->
                    if (index != 0) {
                        it.addView(FrameLayout(mContext).apply {
                            setBackgroundColor(Color.parseColor("#e3e3e3"))
                            // The separator is 1px wide, and -1 is MATCH_PARENT, so the line spans
                            // the full row height.
                            layoutParams = TableRow.LayoutParams(1, -1)
                        })
                    }
                    it.addView(createCell(true, s))
                }
                binding.tableView.addView(it)
            }

            L.d(
                "tableSpecialTag",
                "tableList" + data?.tableList?.size
            )
            // Each inner list becomes one body row, and a cell whose value is null shows an empty
            // string.
            data?.tableList?.forEach { strings ->
                TableRow(mContext).let { tableRow ->
                    strings.forEachIndexed { index, s ->
                        if (index != 0) {
                            tableRow.addView(FrameLayout(mContext).apply {
                                setBackgroundColor(Color.parseColor("#e3e3e3"))
                                layoutParams = TableRow.LayoutParams(1, -1)
                            })
                        }
                        // Passing -1, -1 adds the cell with MATCH_PARENT width and height, so
                        // cells stretch to fill the row.
                        tableRow.addView(
                            createCell(
                                false,
                                s.value ?: ""
                            ), -1, -1
                        )
                    }

                    // A full-width 1px line is added before each body row, which also separates
                    // the first body row from the header.
                    binding.tableView.addView(FrameLayout(mContext).apply {
                        setBackgroundColor(Color.parseColor("#e3e3e3"))
                        layoutParams = TableRow.LayoutParams(-1, 1)
                    })

                    binding.tableView.addView(tableRow)
                }
            }

        }

        /**
         * Title cells get a different background from body cells, and maxWidth caps a cell at
         * 150dp so that long text wraps.
         */
        private fun createCell(isTitle: Boolean, value: String): TextView {
            return TextView(mContext).apply {
                setBackgroundColor(if (isTitle) Color.parseColor("#F4F6FB") else Color.parseColor("#FFFFFF"))
                text = value
                setPadding(Utils.dip2px(10f), Utils.dip2px(5f), Utils.dip2px(10f), Utils.dip2px(5f))
                textSize = 14f
                gravity = Gravity.CENTER
                maxWidth = Utils.dip2px(150f)
                setTextColor(ContextCompat.getColor(mContext, R.color.black_33))
            }
        }

        override fun bindData(data: ChartSpecialModel, position: Int) {
            binding.tvTableName.text = data.name ?: ""
            // Holders are recycled, so without this call the rows of a previously bound item would
            // stay and new rows would be appended after them.
            binding.tableView.removeAllViews()
            // The empty indicator depends only on dataTable, while the rows come from thTable and
            // tableList, so rows can still be built while the indicator is shown.
            if (data.data?.dataTable == null || data.data?.dataTable?.isEmpty() == true) {
                binding.recEmpty.visibility = View.VISIBLE
            } else {
                binding.recEmpty.visibility = View.GONE
            }
            fillTables(data.data)
        }
    }
}
