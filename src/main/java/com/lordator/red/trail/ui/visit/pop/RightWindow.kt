/*
 * Shows a popup whose RecyclerView lists MenuItem rows through a VisitPopAdapter. The constructor
 * runs initView, which styles the window and then wires the list, so the adapter exists before any
 * setter is called. setMenuData pushes rows into that adapter. A row tap looks the item up by
 * position and passes it to whatever MenuItemListener is set at that moment, then closes the
 * popup.
 */
package com.lordator.red.trail.ui.visit.pop

import android.content.Context
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.visit.MenuItem
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.visit.adapter.VisitPopAdapter
import razerdp.basepopup.BasePopupWindow

/**
 * Popup listing MenuItem rows; a row click hands the item to itemClickListener before dismiss() runs.
 */
class RightWindow(context: Context) : BasePopupWindow(context) {

    private var itemClickListener: MenuItemListener? = null
    private var recyclerView: RecyclerView? = null
    private var visitAdapter: VisitPopAdapter? = null

    init {
        initView()
    }

    private fun initView() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        // ADJUST_PAN pans the window instead of resizing it when a keyboard shows, and
        // STATE_HIDDEN keeps the keyboard closed when the popup opens.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        // If rec_visit is not found, recyclerView stays null and the safe calls below leave the
        // adapter unattached, so no rows appear.
        recyclerView = findViewById(R.id.rec_visit)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        recyclerView?.layoutManager = LinearLayoutManager(context)
        visitAdapter = VisitPopAdapter()
        visitAdapter?.setItemClickListenerNonNull(object : BaseRecAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                val item = visitAdapter?.getItem(position)
                // The listener only fires for a non-null item, but dismiss() below runs either way.
                if (null != item) {
                    itemClickListener?.onMenuItemClick(item)
                }
                dismiss()
            }
        })
        recyclerView?.adapter = visitAdapter
    }

    /**
     * A null list is handed to the adapter unchanged; this works at any time after construction
     * because visitAdapter is created in init.
     */
    fun setMenuData(dataLists: MutableList<MenuItem>?) {
        visitAdapter?.setData(dataLists)
    }

    /**
     * Read only when a row is tapped, so it may be set or replaced before or after setMenuData;
     * with null, a tap only dismisses.
     */
    fun setItemClickListener(listener: MenuItemListener?) {
        itemClickListener = listener
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_visit_item)
    }

    interface MenuItemListener {
        fun onMenuItemClick(itemData: MenuItem)
    }
}
