/*
 * Picks one of three row layouts for every row of NewPatientMode items from a single adapter-wide
 * status code, and forwards clicks to one listener. getItemViewType decides the type from status
 * alone, so all rows share one holder class. createHolder builds TaskListHolder, TaskSignHolder or
 * TaskDetailsHolder for that type, and onItemBound attaches click callbacks by checking the
 * holder's class. The callbacks read the listener field when a click happens, so setListener can
 * run before or after binding.
 */
package com.lordator.red.trail.ui.task.adapter

import android.view.ViewGroup

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.task.NewPatientMode
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.ui.task.holder.TaskDetailsHolder
import com.lordator.red.trail.ui.task.holder.TaskListHolder
import com.lordator.red.trail.ui.task.holder.TaskSignHolder

/**
 * 任务详情的适配器
 * */
class TaskDetailsAdapter(val status: Int, private val childStatus: Int) :
    BaseRecAdapter<NewPatientMode>() {
    /**
     * Stays null until setListener runs; the safe calls drop any click that arrives while it is
     * null.
     */
    private var listener: OnItemChildClickListener? = null

    companion object {
        const val VIEW_TYPE_NORMAL = 0
        const val VIEW_TYPE_LIST = 1
        const val VIEW_TYPE_SIGN = 2
    }

    fun setListener(listener: OnItemChildClickListener?) {
        this.listener = listener
    }

    /**
     * 根据状态设置不同的类型
     * */
    override fun getItemViewType(position: Int): Int {
        // The position is ignored. Status 62 gives the sign layout, 3 gives the list layout, and
        // any other value gives the normal one, so status 5 yields VIEW_TYPE_NORMAL for every row.
        return when(status){
            62 -> {
                VIEW_TYPE_SIGN
            }
            3 -> {
                VIEW_TYPE_LIST
            }
            else -> {
                VIEW_TYPE_NORMAL
            }
        }

    }

    override fun onItemBound(viewHolder: BaseRecHolder<NewPatientMode>, position: Int) {
        when (viewHolder) {
            is TaskListHolder -> {
                // The adapter position is captured here, so a tap inside the nested list reports
                // both the row index and the child index.
                viewHolder.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(childPosition: Int) {
                        listener?.onChildItemClick(position, childPosition)
                    }
                })
            }

            is TaskDetailsHolder -> {
                viewHolder.setClickListener {
                    listener?.onPatientClick(position)
                }
            }
        }

    }

    override fun createHolder(
        viewGroup: ViewGroup,
        viewType: Int,
    ): BaseRecHolder<NewPatientMode> {
        return when (viewType) {
            VIEW_TYPE_LIST -> {
                TaskListHolder(inflateItemView(R.layout.item_task_list_view, viewGroup))

            }
            VIEW_TYPE_SIGN ->{
                TaskSignHolder(inflateItemView(R.layout.item_sign_layout, viewGroup))
            }
            else -> {
                // Only this holder receives status and childStatus. TaskSignHolder gets no click
                // wiring in onItemBound.
                TaskDetailsHolder(
                    inflateItemView(R.layout.item_task_normal_view, viewGroup),
                    status,
                    childStatus
                )
            }
        }
    }


    interface OnItemChildClickListener {
        fun onPatientClick(position: Int)
        fun onChildItemClick(groupPosition: Int, childPosition: Int)
    }

}
