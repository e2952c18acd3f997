/*
 * Holds the column cells of one table row and decides which of them are shown. setData builds a
 * new list before passing it to the base adapter. In flip mode every column is kept as given;
 * otherwise only columns that have something to display are kept. Each cell is drawn by
 * SubmitTableChildHolder.
 */
package com.lordator.red.trail.ui.submit.adapter

import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.submission.ColumnsDataBean
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import app.form2.FormViewUtils

class SubmitTableChildAdapter(private val isFlip: () -> Boolean) : BaseRecAdapter<ColumnsDataBean>() {

    //绘制每一行录入选项视图
    override fun createHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): BaseRecHolder<ColumnsDataBean> {
        val view = inflateItemView(R.layout.view_table_child, viewGroup)
        return SubmitTableChildHolder(view)
    }

    override fun setData(lists: MutableList<ColumnsDataBean>?) {
        val arrayList = ArrayList<ColumnsDataBean>()
        // isFlip is a function, so the mode in force at the moment setData runs decides the
        // filtering.
        if (isFlip()) {
            if (lists != null && !lists.isEmpty()) {
                arrayList.addAll(lists)
            }
        } else {
            val tempList = ArrayList<ColumnsDataBean>()
            if (lists != null && !lists.isEmpty()) {
                for (item in lists) {
                    tempList.add(item.clone())
                }
            }
            for (bean in tempList) {
                // Filterable types are kept only with a non-empty inputKey, text areas are always
                // kept, and every other type needs a non-empty inputVal. A null or empty input
                // list yields an empty list.
                if (FormViewUtils.isFilterableInputType(bean.columnInputType)) {
                    if (!bean.inputKey.isNullOrEmpty()) {
                        arrayList.add(bean)
                    }
                } else if (FormViewUtils.isTextAreaType(bean.columnInputType)) {
                    arrayList.add(bean)
                } else if (!bean.inputVal.isNullOrEmpty()) {
                    arrayList.add(bean)
                }
            }
        }
        super.setData(arrayList)
    }

    override fun onItemBound(viewHolder: BaseRecHolder<ColumnsDataBean>, position: Int) {

    }

}
