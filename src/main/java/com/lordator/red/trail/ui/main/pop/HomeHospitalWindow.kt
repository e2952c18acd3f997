/*
 * Shows a searchable hospital list in a BaseListWindow with HomeHospitalAdapter rows, and reports
 * a choice in one of two ways. A single pick goes straight to ItemSelectListener and closes the
 * window. Checks made in bottom mode are collected only when onConfirm runs and go to
 * MultipleChoiceListener. Callers can preset checks with setSelectedHospital or
 * setSelectedHospitals.
 */
package com.lordator.red.trail.ui.main.pop

import androidx.fragment.app.Fragment
import com.lordator.red.trail.bean.home.HosBean
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.main.adapter.HomeHospitalAdapter
import com.lordator.red.trail.ui.main.weight.BaseListWindow
import com.lordator.red.trail.utils.L

/**
 *  首页-医院 弹窗
 */
class HomeHospitalWindow(fragment: Fragment): BaseListWindow<HosBean>(fragment, true) {

    private var hospitalAdapter: HomeHospitalAdapter? = null
    private var multipleChoiceListener: MultipleChoiceListener? = null
    private var selectItemListener: ItemSelectListener? = null

    /**
     * Case-sensitive substring test: input "AB" matches text "XABY" but not "xaby". Null or empty
     * text never matches, and an empty input matches every item with non-empty text.
     */
    override fun matchItem(input: String, item: HosBean): Boolean {
        L.d("searchTag", "str:$input,text:${item.text}")
        val text = item.text
        return !text.isNullOrEmpty() && text.contains(input)
    }

    override fun initExtra() {
        // Builds the adapter and its tap handling, then hands the adapter to the base window
        // through setAdapter.
        hospitalAdapter = HomeHospitalAdapter()
        hospitalAdapter?.setItemClickListenerNonNull(object :BaseRecAdapter.OnItemClickListener{
            override fun onItemClick(position: Int) {
                // In bottom mode, taps toggle checks that wait for onConfirm. Row 0 instead is
                // checked and reported at once. Otherwise a tap checks that one item, reports it
                // at once and calls dismiss().
                if (isBottomShown()) {
                    if (position == 0) {
                        val item = hospitalAdapter?.getItem(position)
                        hospitalAdapter?.updateCheckedByValue(item)
                        selectItemListener?.onItemSelected(item)
                        dismiss()
                        return
                    }
                    val item = hospitalAdapter?.getItem(position)
                    item?.let {
                        hospitalAdapter?.toggleCheckedByValue(it)
                    }
                } else {
                    val item = hospitalAdapter?.getItem(position)
                    hospitalAdapter?.updateCheckedByValue(item)
                    selectItemListener?.onItemSelected(item)
                    dismiss()
                }
            }
        })
        setAdapter(hospitalAdapter)
    }

    override fun onConfirm() {
        // Sends every checked item and closes. Neither listener has to be set, since both calls go
        // through ?.
        val value = hospitalAdapter?.getCheckedItems()
        multipleChoiceListener?.onChoiceChanged(value)
        dismiss()
    }

    override fun onReset() {
        // Clears checks only, with no callback and no dismiss.
        hospitalAdapter?.clearChecked()
    }

    fun setSelectedHospital(data: HosBean?) {
        // Checks one item by value; this does nothing while hospitalAdapter is null.
        hospitalAdapter?.updateCheckedByValue(data)
    }

    fun setSelectedHospitals(data: MutableList<HosBean>?) {
        // Checks every item in the given list; like setSelectedHospital, it needs hospitalAdapter
        // to exist.
        hospitalAdapter?.checkByList(data)
    }

    interface MultipleChoiceListener{
        fun onChoiceChanged(dataList:MutableList<HosBean>?)
    }

    interface ItemSelectListener{
        fun onItemSelected(data: HosBean?)
    }

    fun setMultipleChoiceListener(multipleChoiceListener: MultipleChoiceListener) {
        this.multipleChoiceListener = multipleChoiceListener
    }

    fun setSelectItemListener(selectItemListener: ItemSelectListener) {
        this.selectItemListener = selectItemListener
    }
}
