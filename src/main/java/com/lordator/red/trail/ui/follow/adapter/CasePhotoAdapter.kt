/*
 * Lists photo groups, where each CaseBean row shows a time and a nested three-column grid of its
 * images, driven by a CaseChildAdapter that the holder owns. Clicks inside a nested grid become a
 * group-and-child pair. onItemBound gives the holder a listener that holds the group position.
 * That listener passes the child position on to whatever ChildItemListener was set on this
 * adapter.
 */
package com.lordator.red.trail.ui.follow.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.follow.CaseBean
import com.lordator.red.trail.databinding.ItemCaseGroupBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.Utils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration

class CasePhotoAdapter : BaseRecAdapter<CaseBean>() {
    private var childItemListener: ChildItemListener? = null
    /**
     * The listener is replaced here, so the group index it reports is the position being bound,
     * not one from an earlier use of a recycled holder.
     */
    override fun onItemBound(viewHolder: BaseRecHolder<CaseBean>, position: Int) {
        if (viewHolder is CasePhotoHolder) {
            viewHolder.setItemListener(object :BaseRecAdapter.OnItemClickListener{
                override fun onItemClick(childPosition: Int) {
                    childItemListener?.onChildItemClick(position,childPosition)
                }
            })
        }
    }

    override fun createHolder(viewGroup: ViewGroup, viewType: Int): CasePhotoHolder {
        return CasePhotoHolder(inflateItemView(R.layout.item_case_group, viewGroup))
    }

    fun setChildItemListener(itemListener:ChildItemListener?){
        this.childItemListener = itemListener
    }

    class CasePhotoHolder(containerView: View) : BaseRecHolder<CaseBean>(containerView) {
        private val binding = ItemCaseGroupBinding.bind(containerView)
        private var childAdapter: CaseChildAdapter? = null
        /**
         * The layout manager, the spacing and the child adapter are created once per holder and
         * reused on every bind. The grid has 3 columns and 10dp gaps, with no spacing on the outer
         * edge.
         */
        init {
            binding.recCaseChild.layoutManager = GridLayoutManager(mContext,3)
            binding.recCaseChild.addItemDecoration(GridSpacingItemDecoration(3, Utils.dip2px(10f),false)
            )
            childAdapter = CaseChildAdapter()
            binding.recCaseChild.adapter = childAdapter

        }
        override fun bind(data: CaseBean, position: Int) {
            // The leading connector view is hidden only for the first group. INVISIBLE keeps its
            // space, so all rows stay aligned.
            binding.viewStart.visibility = if (position==0) View.INVISIBLE else  View.VISIBLE
            binding.tvTime.text =
                if (data.imageTime.isNullOrEmpty()) "- -" else data.imageTime
            // The image list is copied into a new mutable list before it is handed to the child
            // adapter.
            childAdapter?.setData(data.imageDatas?.toMutableList())
        }

        fun setItemListener(itemListener: BaseRecAdapter.OnItemClickListener) {
            childAdapter?.setItemClickListenerNonNull(itemListener)
        }
    }
    interface ChildItemListener{
        fun onChildItemClick(groupPosition:Int,childPosition:Int)
    }
}
