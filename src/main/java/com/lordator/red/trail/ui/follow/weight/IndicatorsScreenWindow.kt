/*
 * Shows a popup list of IndexScreenBean entries and reports the tapped entry to a
 * ScreenSelectListener. Construction runs initPopup, which styles the popup, finds the
 * RecyclerView and only then creates its adapter. Because of this order, the data, selection and
 * listener setters always act on an adapter that already exists.
 */
package com.lordator.red.trail.ui.follow.weight

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.follow.IndexScreenBean
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.follow.adapter.IndicatorsScreenAdapter
import razerdp.basepopup.BasePopupWindow

class IndicatorsScreenWindow(context: Context):BasePopupWindow(context) {
    private var adapter: IndicatorsScreenAdapter? = null
    private var recyclerView: RecyclerView? = null

    private var selectListener: ScreenSelectListener? = null
    init{
        initPopup()
    }

    fun initPopup() {
        setBackgroundColor(Color.parseColor("#20888888"))
        setSoftInputMode(34)
        bindViews()
    }

    fun setupAdapter() {
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        adapter = IndicatorsScreenAdapter()
        // The listener is read when the tap happens, so setSelectListener can be called at any
        // time after construction; with no listener set, the tap is ignored.
        adapter!!.setItemClickListenerNonNull(object : BaseRecAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                if (selectListener != null) {
                    selectListener!!.onScreenSelected(adapter?.getItem(position))
                }
            }
        })
        recyclerView?.adapter = adapter
    }


    fun bindViews() {
        recyclerView = findViewById(R.id.rec_screen)
        setupAdapter()
    }

    fun setScreenBeans(screenBeans: List<IndexScreenBean>?) {
        // A null list is passed on as null; a non-null list is copied into a new mutable list, so
        // later changes to the caller's list do not reach the adapter.
        adapter?.setData(screenBeans?.toMutableList())
    }

    fun setSelectListener(dataSelectListener: ScreenSelectListener?) {
        this.selectListener = dataSelectListener
    }

    fun setSelectItem(selectItem: IndexScreenBean?) {
        adapter?.updateCheckedState(selectItem)
    }
    interface ScreenSelectListener {
        fun onScreenSelected(screenBean: IndexScreenBean?)
    }

    override fun onCreateContentView(): View {
        // createPopupById inflates this layout, and it must contain rec_screen, since bindViews
        // looks that view up by id.
        return createPopupById(R.layout.layout_screen_indicators_window)
    }
}
