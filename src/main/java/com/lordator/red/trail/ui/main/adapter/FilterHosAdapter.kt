/*
 * Shows hospital options as checkable rows and keeps the chosen ones in selectedLists, which
 * decides each item's isChecked flag. Every method that changes the selection edits selectedLists
 * first and then calls refreshCheckedState, which rewrites the flags and redraws the list. setData
 * does the same, so freshly loaded data picks up a selection made earlier. Items are matched by
 * value, not by object identity.
 */
package com.lordator.red.trail.ui.main.adapter

import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.home.HosBean
import com.lordator.red.trail.databinding.ItemFilterHosBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.L

class FilterHosAdapter : BaseRecAdapter<HosBean>() {

    @JvmField
    var selectedLists: MutableList<HosBean> = arrayListOf()

    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<HosBean> {
        return FilterHosHolder(inflateItemView(R.layout.item_filter_hos, viewGroup))
    }

    class FilterHosHolder(containerView: View) : BaseRecHolder<HosBean>(containerView) {
        val binding = ItemFilterHosBinding.bind(containerView)

        override fun bind(data: HosBean, position: Int) {
            binding.ctv.text = data.text
            binding.ctv.isChecked = data.isChecked
        }
    }

    /**
     * Returns the live list rather than a copy, so changes a caller makes to it also change what
     * isSelected reports.
     */
    fun getSelectedLists(): MutableList<HosBean> {
        L.d("windowTag", "selectLists:${this.selectedLists}")
        return this.selectedLists
    }

    /**
     * When no data is loaded, the elvis return exits before notifyDataSetChanged, so nothing is
     * redrawn.
     */
    fun refreshCheckedState() {
        data?.forEach { item ->
            item.isChecked = isSelected(item)
        } ?: return
        notifyDataSetChanged()
    }

    /**
     * Items with equal values match even when they are different objects; for example, a new bean
     * with value "A" counts as selected if a selected bean has value "A". An item whose value is
     * null or empty never matches.
     */
    fun isSelected(data: HosBean): Boolean {
        return selectedLists.any { item ->
            data.value.isNullOrEmpty().not() && data.value == item.value
        }
    }

    fun clearSelection() {
        selectedLists.clear()
        refreshCheckedState()
    }

    /**
     * Replace selected items with the provided list.
     */
    fun setSelectedLists(lists: List<HosBean>?) {
        L.d("windowTag", "lists:${lists}")
        // Clearing happens before the null check, so passing null leaves the selection empty.
        selectedLists.clear()
        if (lists != null) {
            L.d("windowTag", "lists:${lists}")
            selectedLists.addAll(lists)
        } else {
            L.d("windowTag", "lists-null:${lists}")
        }
        L.d("windowTag", "selectLists:${selectedLists}")
        refreshCheckedState()
    }

    fun toggleSelection(data: HosBean?) {
        data?.let {
            if (isSelected(it)) {
                selectedLists.remove(it)
            } else {
                selectedLists.add(it)
            }
        }
        refreshCheckedState()
    }

    /**
     * 只保留传入的选中项
     */
    fun selectOnly(data: HosBean?) {
        selectedLists.clear()
        data?.let { selectedLists.add(it) }
        refreshCheckedState()
    }

    /**
     * Selecting an unselected item replaces whatever was chosen before, so at most one entry
     * remains. Selecting the chosen item again empties the selection.
     */
    fun toggleSingleSelection(data: HosBean?) {
        data?.let {
            if (isSelected(it)) {
                selectedLists.remove(it)
            } else {
                selectedLists.clear()
                selectedLists.add(it)
            }
        }
        L.d("windowTag", "lineCheckItem:${this.selectedLists}")
        refreshCheckedState()
    }

    /**
     * Reapplying the selection here keeps existing checks when the list is reloaded.
     */
    override fun setData(lists: MutableList<HosBean>?) {
        super.setData(lists)
        refreshCheckedState()
    }

}
