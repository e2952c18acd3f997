/*
 * A popup list window that shows SearchDetailBean items through a RecycleTopStatusAdapter and
 * reports one chosen item. initExtra creates the adapter and wires its clicks: a tap marks that
 * item as checked, passes it to the registered SelectItemListener and then closes the window.
 * setSelectedBean lets a caller pre-mark an item, but it does nothing until initExtra has created
 * the adapter. Reset and confirm have no effect here, and matchItem rejects every item.
 */
package com.lordator.red.trail.ui.main.pop

import androidx.fragment.app.Fragment

import com.lordator.red.trail.bean.home.SearchDetailBean
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.main.adapter.RecycleTopStatusAdapter
import com.lordator.red.trail.ui.main.weight.BaseListWindow

class HomeStatusWindow(fragment: Fragment) :
    BaseListWindow<SearchDetailBean>(fragment, false) {
    private var topStatusAdapter: RecycleTopStatusAdapter? = null


    private var selectItemListener: SelectItemListener? = null
    fun setSelectItemListener(selectItemListener: SelectItemListener) {
        this.selectItemListener = selectItemListener
    }

    fun setSelectedBean(data: SearchDetailBean?) {
        topStatusAdapter?.updateCheckedState(data)
    }


    override fun initExtra() {
        topStatusAdapter = RecycleTopStatusAdapter()
        topStatusAdapter?.setItemClickListenerNonNull(object : BaseRecAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // The item is typed nullable, and a null item is still marked and passed on to the
                // listener.
                val data: SearchDetailBean? = topStatusAdapter?.getItem(position)
                topStatusAdapter?.updateCheckedState(data)
                // The listener is called before dismiss(), so it sees the choice while the window
                // is still open.
                selectItemListener?.onSelect(data)
                dismiss()
            }
        })
        setAdapter(topStatusAdapter)
    }

    override fun onReset() {

    }

    override fun onConfirm() {


    }

    override fun matchItem(input: String, item: SearchDetailBean): Boolean {
        return false
    }

    interface SelectItemListener {
        fun onSelect(data: SearchDetailBean?)
    }
}
