/*
 * Stores hospital check state directly on each item's isChecked flag, with no separate selection
 * list, and shows a trailing image on checked rows. The methods reset every flag, set flags by one
 * value, toggle by one value, or add checks from a list. All of them skip items whose value is
 * null or empty and then redraw the whole list. getCheckedItems reads the flags back.
 */
package com.lordator.red.trail.ui.main.adapter

import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.home.HosBean
import com.lordator.red.trail.databinding.ItemSearchHosBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.L

class HomeHospitalAdapter : BaseRecAdapter<HosBean>() {

    fun clearChecked() {
        data?.forEach { it.isChecked = false }
        notifyDataSetChanged()
    }

    /**
     * Checks every item whose value equals data.value and unchecks all others. A null argument
     * unchecks everything; without loaded data, nothing is redrawn.
     */
    fun updateCheckedByValue(data: HosBean?) {
        this.data?.forEach {
            it.isChecked = if (data != null && it.value.isNullOrEmpty().not()) {
                it.value == data.value
            } else {
                false
            }
            L.d("windowTag", "isChecked:${it.isChecked}")
        } ?: return
        notifyDataSetChanged()
    }

    /**
     * Flips only the items whose value matches. A null argument changes nothing but still redraws
     * the list.
     */
    fun toggleCheckedByValue(data: HosBean?) {
        this.data?.forEach {
            if (data != null && it.value.isNullOrEmpty().not()) {
                if (it.value == data.value) {
                    it.isChecked = !it.isChecked
                }
            }
            L.d("windowTag", "isChecked:${it.isChecked}")
        } ?: return
        notifyDataSetChanged()
    }

    /**
     * This only adds checks: matching items become checked, and items not in the list keep their
     * current state.
     */
    fun checkByList(data: List<HosBean>?) {
        this.data?.forEach {
            if (data != null && it.value.isNullOrEmpty().not()) {
                for( item in data ) {
                    if(it.value == item.value){
                        it.isChecked = true
                    }
                }
            }
            L.d("windowTag", "isChecked:${it.isChecked}")
        } ?: return
        notifyDataSetChanged()
    }

    /**
     * Builds a new list on each call and returns an empty one when no data is loaded.
     */
    fun getCheckedItems(): MutableList<HosBean> = data?.filterTo(arrayListOf()) { it.isChecked } ?: arrayListOf()

    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<HosBean> {
        return HomeHospitalHolder(inflateItemView(R.layout.item_search_hos, viewGroup))
    }

    class HomeHospitalHolder(containerView: View) : BaseRecHolder<HosBean>(containerView) {

        val binding = ItemSearchHosBinding.bind(containerView)

        override fun bind(data: HosBean, position: Int) {
            binding.ctv.text = data.text
            binding.ctv.isChecked = data.isChecked
            // The image is hidden on the unchecked branch, so a recycled row does not keep the
            // icon from its previous item.
            if (data.isChecked) {
                binding.imageRight.visibility = View.VISIBLE
            } else {
                binding.imageRight.visibility = View.GONE
            }
        }
    }
}
