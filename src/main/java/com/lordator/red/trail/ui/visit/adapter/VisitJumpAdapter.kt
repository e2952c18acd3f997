/*
 * Shows a list of VisitResultBean groups, each with a nested vertical list of its dataJson entries
 * drawn by VisitJumpChildAdapter. Each group holder builds its inner list once in init, and later
 * binds only swap that list's data. onItemBound wraps the inner list's click callbacks so they
 * also carry the group position, then passes them to the one OnItemChildClickListener. That
 * listener is read when a click happens, so it can be set at any time, and while it is null clicks
 * are dropped. The showDelete flag from the constructor reaches every inner adapter.
 */
package com.lordator.red.trail.ui.visit.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.visit.VisitResultBean
import com.lordator.red.trail.databinding.ItemVisitJumpGroupBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.Utils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class VisitJumpAdapter(showDelete : Boolean) : BaseRecAdapter<VisitResultBean>() {

    val showDelete = showDelete

    /**
     * Stores the flag and rebinds every group through a full data-set change.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setDeleteEnabled(enable : Boolean){
        deleteEnabled = enable
        notifyDataSetChanged()
    }

    private var deleteEnabled = true

    private var itemChildListener : OnItemChildClickListener? = null

    fun setItemChildListener(onItemChildListener: OnItemChildClickListener){
        itemChildListener = onItemChildListener
    }

    /**
     * The listeners are rebuilt on every bind, so a recycled holder reports the group it now
     * shows, not the one it showed before.
     */
    override fun onItemBound(viewHolder: BaseRecHolder<VisitResultBean>, position: Int) {
        if (viewHolder is VisitJumpHolder){
            // Item clicks from the inner adapter and onItemClick from the more listener both end
            // in onChildClick, so the receiver cannot tell which path a click came from.
            viewHolder.setItemClickListener(object : OnItemClickListener{
                override fun onItemClick(pos: Int) {
                    itemChildListener?.onChildClick(position,pos)
                }
            })
            viewHolder.setMoreClickListener(object : VisitJumpChildAdapter.OnMoreClickListener{
                override fun onMoreClick(pos: Int) {
                    itemChildListener?.onChildMoreClick(position,pos)
                }

                override fun onItemClick(pos: Int) {
                    itemChildListener?.onChildClick(position,pos)
                }

            })
        }
    }

    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<VisitResultBean> {
        // Every group holder gets the same showDelete value, and the holder passes it on to its
        // VisitJumpChildAdapter.
        return VisitJumpHolder(showDelete,inflateItemView(R.layout.item_visit_jump_group,viewGroup))
    }

    inner class VisitJumpHolder(isShowDelete : Boolean,containerView: View): BaseRecHolder<VisitResultBean>(containerView) {

        val binding: ItemVisitJumpGroupBinding = ItemVisitJumpGroupBinding.bind(containerView)

        private var childAdapter : VisitJumpChildAdapter? = null


        /**
         * The layout manager, decoration and adapter are set once per holder, because adding the
         * decoration in bindItem would stack another divider on every rebind.
         */
        init {
            binding.recVisitChild.layoutManager = LinearLayoutManager(mContext)
            // Nested scrolling is off so that the inner list does not scroll on its own inside the
            // outer list.
            binding.recVisitChild.isNestedScrollingEnabled = false
            binding.recVisitChild.addItemDecoration(HorizontalDividerItemDecoration.Builder(mContext)
                .size(Utils.dip2px(10f))
                .colorResId(R.color.white).build())
            childAdapter = VisitJumpChildAdapter(isShowDelete)
            binding.recVisitChild.adapter = childAdapter
        }

        override fun bindItem(data: VisitResultBean, position: Int) {
            // An empty or null dataJson only hides the inner list and does not clear the inner
            // adapter, so the old entries stay in it while hidden.
            if (data.dataJson.isNullOrEmpty()){
                binding.recVisitChild.visibility = View.GONE
            }else{
                binding.recVisitChild.visibility = View.VISIBLE
                // toMutableList hands the inner adapter a new list rather than the bean's own
                // list.
                childAdapter?.setData(data.dataJson?.toMutableList())
            }
        }

        fun setItemClickListener(onItemClickListener: OnItemClickListener){
            childAdapter?.setItemClickListenerNonNull(onItemClickListener)
        }

        fun setMoreClickListener(onMoreClickListener: VisitJumpChildAdapter.OnMoreClickListener){
            childAdapter?.setMoreClickListener(onMoreClickListener)
        }

    }


    /**
     * groupPosition is the index in this adapter, and childPosition is the index within that
     * group's dataJson.
     */
    interface OnItemChildClickListener{

        fun onChildClick(groupPosition: Int,childPosition : Int)

        fun onChildMoreClick(groupPosition: Int, childPosition: Int)
    }

}
