package com.lordator.red.trail.ui.submit.adapter

import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.submission.TableColumnDataBean
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder

/**
 * One row per table record. A tap on the row reports its position, and a tap on a child item
 * reports both the row and child positions.
 */
class SubmitTableAdapter : BaseRecAdapter<TableColumnDataBean>() {
    private var titles: List<String>? = null
    private var isFlip = false
    private var itemChildClickListener: TableItemClickListener? = null
    fun setDataAndTitles(
        inputTableValueBeanList: MutableList<TableColumnDataBean>?,
        titles: List<String>?
    ) {
        // Titles are stored before super.setData so holders bound for the new data show them.
        this.titles = titles
        super.setData(inputTableValueBeanList)
    }

    /**
     * isFlip is read by the holders when their rows' columns are set, so it applies to the next
     * bind, holders that already exist included.
     */
    fun setFlip(isFlip: Boolean) {
        this.isFlip = isFlip
    }

    interface TableItemClickListener {
        fun onDataItemClick(dataPosition: Int)
        fun onChildItemClick(position: Int, childPosition: Int)
    }

    fun setChildItemClickListener(itemChildClickListener: TableItemClickListener?) {
        this.itemChildClickListener = itemChildClickListener
    }

    override fun onItemBound(viewHolder: BaseRecHolder<TableColumnDataBean>, position: Int) {
        if (viewHolder is SubmitTableHolder) {
            val holder: SubmitTableHolder = (viewHolder as SubmitTableHolder?)!!
            holder.setItemClickListener(object : OnItemClickListener {
                override fun onItemClick(childPosition: Int) {
                    itemChildClickListener?.onChildItemClick(position, childPosition)
                }
            })
            holder.setOnClickListener(View.OnClickListener { v: View? ->
                if (itemChildClickListener != null) {
                    itemChildClickListener!!.onDataItemClick(position)
                }
            })
        }
    }

    override fun createHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): BaseRecHolder<TableColumnDataBean> {
        val view = inflateItemView(R.layout.view_table_list, viewGroup)
        // Flip and titles are read on each bind, not fixed when the holder is created.
        return SubmitTableHolder({ isFlip }, { titles }, view)
    }

}
