/*
 * Creates MedicineTypeHolder rows from item_medicine_type_view and connects each row's load button
 * to a position listener that the owning fragment supplies through setLoadListener.
 */
package com.lordator.red.trail.ui.medicine.adapter

import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.medicine.MedicineTypeModel
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder

class MedicineTypeAdapter : BaseRecAdapter<MedicineTypeModel>() {
    /**
     * Stays null until setLoadListener is called, and taps do nothing until then.
     */
    private var loadListener: ((Int) -> Unit)? = null

    fun setLoadListener(loadListener: ((Int) -> Unit)?) {
        this.loadListener = loadListener
    }

    override fun onItemBound(holder: BaseRecHolder<MedicineTypeModel>, position: Int) {
        super.onItemBound(holder, position)
        // 设置点击事件
        if (holder is MedicineTypeHolder) {
            // A fresh listener is set on every bind, so a tap reports the position the row was
            // last bound at.
            holder.setClickListener(View.OnClickListener { v ->
                loadListener?.invoke(position)
            })
        }
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseRecHolder<MedicineTypeModel> {
        return MedicineTypeHolder(inflateItemView(R.layout.item_medicine_type_view, parent))
    }
}
