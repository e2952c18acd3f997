/*
 * Draws one group's MenuChild entries as cards. Each card holds a field table from
 * VisitJumpTableAdapter built from the first module, a stack of status labels, an invalid marker
 * and an optional more button. The adapter keeps the highlight state in selectedPosition and
 * applies it in onItemBound, while the holder's bindItem fills in the content. Clicks on the more
 * button and on any table row go to one OnMoreClickListener, together with the card's position.
 */
package com.lordator.red.trail.ui.visit.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.StatusBean
import com.lordator.red.trail.bean.visit.MenuChild
import com.lordator.red.trail.databinding.ItemVisitJumpChildBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.ui.main.weight.ModuleStatusNameView
import app.callback2.setThrottledClickListener

@SuppressLint("NotifyDataSetChanged")
class VisitJumpChildAdapter(showDelete: Boolean) : BaseRecAdapter<MenuChild>() {

    /**
     * A value of -1 means no card is highlighted, because adapter positions start at 0.
     */
    private var selectedPosition = -1

    /**
     * For example, calling this with 2 rebinds every card, so the card that was highlighted before
     * loses its clicked background and edit tag.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged() // 刷新列表以更新高亮状态
    }

    fun setDeleteEnabled(enable : Boolean){
        deleteEnabled = enable
        notifyDataSetChanged()
    }

    val showDelete = showDelete

    private var deleteEnabled = true

    private var moreClickListener : OnMoreClickListener? = null

    fun setMoreClickListener(onMoreClickListener: OnMoreClickListener){
        moreClickListener = onMoreClickListener
    }

    override fun onItemBound(viewHolder: BaseRecHolder<MenuChild>, position: Int) {
        if (viewHolder is VisitJumpChildHolder){
            // If getItem gives null, the method returns before changing anything, and the view
            // keeps whatever state it had before.
            val child = getItem(position) ?: return

            // Each visual state is set in both of its branches because recycled item views keep
            // whatever the previous card set on them.
            viewHolder.itemView.findViewById<View>(R.id.tvInvalid)!!.visibility =
                if (child.isInvalid == 1) View.VISIBLE else View.GONE
            // 设置背景颜色

            viewHolder.itemView.setBackgroundResource(
                when {
                    // Only the card at selectedPosition gets the clicked background; all other
                    // cards get a transparent one.
                    selectedPosition == position -> R.drawable.visit_item_clicked_bg
                    else -> R.color.transparent
                }
            )
            viewHolder.itemView.findViewById<LinearLayout>(R.id.llItem)!!.setBackgroundResource(
                if (child.isInvalid == 1) R.drawable.view_table_disable_bg else R.drawable.view_table_bg)
            viewHolder.itemView.findViewById<View>(R.id.tvEditTag)!!.visibility =
                if (selectedPosition == position) View.VISIBLE else View.GONE

            // The closure keeps the position from this bind, and the more button uses a throttled
            // click listener.
            viewHolder.setMoreClickListener {
                moreClickListener?.onMoreClick(position)
            }
            // The row index pos from the table is ignored and the card's position is reported
            // instead, so a tap on any row of the table reports the same card.
            viewHolder.setItemClickListener(object : OnItemClickListener{
                override fun onItemClick(pos: Int) {
                    moreClickListener?.onItemClick(position)
                }
            })
        }
    }

    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<MenuChild> {
        return VisitJumpChildHolder(showDelete,inflateItemView(R.layout.item_visit_jump_child,viewGroup))
    }

    /**
     * The class is nested rather than inner, so it receives showDelete through its constructor and
     * not from the adapter.
     */
    class VisitJumpChildHolder(showDelete: Boolean,containerView: View) :BaseRecHolder<MenuChild>(containerView) {

        val showDelete = showDelete

        private val binding : ItemVisitJumpChildBinding = ItemVisitJumpChildBinding.bind(containerView)

        private var tableAdapter : VisitJumpTableAdapter? = null

        /**
         * The layout manager and the table adapter are attached once per holder, so a rebind only
         * replaces the table's data.
         */
        init {
            binding.rcChild.isNestedScrollingEnabled = false
            binding.rcChild.layoutManager = LinearLayoutManager(mContext)
            tableAdapter = VisitJumpTableAdapter()
            binding.rcChild.adapter = tableAdapter
        }

        override fun bindItem(data: MenuChild, position: Int) {
            // Only the fieldCollection of the first module is shown, even when there are several
            // modules.
            if (data.moduleCollection.isNullOrEmpty()){
                binding.rcChild.visibility = View.GONE
            }else{
                binding.rcChild.visibility = View.VISIBLE
                tableAdapter?.setData(data.moduleCollection!![0].fieldCollection)
            }

            // Whether the more button shows depends only on the showDelete value given when the
            // holder was created.
            binding.ivMore.visibility = if (showDelete) View.VISIBLE else View.GONE

            // 绑定状态数据
            bindStatusList(data.visitStatusList,data.isInvalid)
        }

        fun setItemClickListener(onItemClickListener: OnItemClickListener){
            tableAdapter?.setItemClickListenerNonNull(onItemClickListener)
        }

        fun setMoreClickListener(onClickListener: View.OnClickListener){
            binding.ivMore.setThrottledClickListener(onClickListener)
        }

        // 动态绑定 statusList
        private fun bindStatusList(statusList: List<StatusBean>?, isInvalid: Int) {
            // The old labels are removed first so that rebinding a recycled holder does not add
            // new labels after the previous card's labels.
            binding.llStatus.removeAllViews()
            // 如果无效或状态为空，则隐藏
            if (statusList.isNullOrEmpty() || isInvalid == 1) {
                binding.llStatus.visibility = View.GONE
                return
            }

            // One label is added per status, in list order, so three statuses give three stacked
            // views.
            for (status in statusList) {
                val flexView = ModuleStatusNameView(mContext).apply {

                    setStatus (
                        status.statusDes,
                        status.statusColor
                    )

                    setMargins(0,0,0,4)
                }
                binding.llStatus.addView(flexView)
            }
            binding.llStatus.visibility = View.VISIBLE
        }

    }



    /**
     * Both methods receive the card's index within this adapter.
     */
    interface OnMoreClickListener{
        fun onMoreClick(position: Int)
        fun onItemClick(position: Int)
    }
}
