/*
 * Shows remark rows with author name, role, creation time and remark text, and offers a delete
 * icon only on remarks the current user created. The icon is visible only when three conditions
 * hold at bind time: editMode from the latest setData call, editStatus from setEditStatus, and a
 * userId that matches the remark's createUser. Tapping the icon reports the row position to the
 * ItemDeleteListener; the adapter itself removes nothing.
 */
package com.lordator.red.trail.ui.submit.adapter

import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.submission.RemarkBean.RemarkItemBean
import com.lordator.red.trail.databinding.ItemRemarkBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.Constants
import app.callback2.ViewClickUtils

class RemarkAdapter : BaseRecAdapter<RemarkItemBean>() {
    private var editMode = false
    private var editStatus = false
    private var deleteListener: ItemDeleteListener? = null

    /**
     * Rebinds every row so the delete icons follow the new status at once.
     */
    fun setEditStatus(isEditStatus: Boolean) {
        this.editStatus = isEditStatus
        notifyDataSetChanged()
    }

    fun setData(lists: MutableList<RemarkItemBean>?, isEdit: Boolean) {
        // Stored before the base setData call so that rows bound for the new list already see the
        // new mode.
        editMode = isEdit
        super.setData(lists)
    }
    fun setDeleteListener(onItemDeleteListener: ItemDeleteListener?) {
        this.deleteListener = onItemDeleteListener
    }

    override fun onItemBound(viewHolder: BaseRecHolder<RemarkItemBean>, position: Int) {
        if (viewHolder is RemarkHolder) {
            val holder: RemarkHolder = (viewHolder as RemarkHolder?)!!
            // The position is captured at bind time, so the listener receives the index this row
            // had when it was last bound.
            holder.setDeleteClickListener(View.OnClickListener { v: View? ->
                if (deleteListener != null) {
                    deleteListener!!.onItemDelete(position)
                }
            })
            // Without a bean the visibility step is skipped, but the delete click listener set
            // above stays attached.
            val bean: RemarkItemBean? = getItem(position)
            if (bean == null) {
                return
            }
            holder.updateDeleteVisibility(bean, editMode, editStatus)
        }
    }

    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<RemarkItemBean> {
        val view: View = inflateItemView(R.layout.item_remark, viewGroup)
        return RemarkHolder(view)
    }

    interface ItemDeleteListener {
        fun onItemDelete(position: Int)
    }

    class RemarkHolder(containerView: View) : BaseRecHolder<RemarkItemBean>(containerView) {
        private val binding: ItemRemarkBinding = ItemRemarkBinding.bind(containerView)
        override fun bind(data: RemarkItemBean, position: Int) {
            binding.tvName.text = data.createUserName
            binding.tvRoleName.text = data.createRolename
            binding.tvDate.text = data.createTime
            binding.tvRemark.text = data.moduleRemark
        }

        fun setDeleteClickListener(clickListener: View.OnClickListener) {
            ViewClickUtils.setThrottledClickListener(binding.imDelete, clickListener)
        }

        fun updateDeleteVisibility(data: RemarkItemBean, isEdit: Boolean, isEditStatus: Boolean) {
            // Example: with edit mode and edit status both on, a remark whose createUser equals
            // the logged-in userId shows the icon, and a remark by any other author hides it.
            if (isEdit && isEditStatus
                && Constants.UserCommon.getUserInfo()?.userId == data.createUser
            ) {
                binding.imDelete.setVisibility(View.VISIBLE)
            } else {
                binding.imDelete.setVisibility(View.GONE)
            }
        }

    }

}
