/*
 * Shows one patient entry as a list row with name, number and visit-type text, plus a nested
 * vertical list of the entry's doubtImg items. The nested list uses a TaskChildAdapter that is
 * created once in init and reused across binds. Because of that, setOnItemClickListener can be
 * called any time after construction to route clicks on nested items.
 */
package com.lordator.red.trail.ui.task.holder

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.lordator.red.trail.bean.task.NewPatientMode
import com.lordator.red.trail.databinding.ItemTaskListViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.ui.task.adapter.TaskChildAdapter

class TaskListHolder(containerView: View) : BaseRecHolder<NewPatientMode>(containerView) {

    private val binding = ItemTaskListViewBinding.bind(containerView)

    private var childAdapter: TaskChildAdapter? = null

    init {
        binding.childList.layoutManager = LinearLayoutManager(mContext)
        childAdapter = TaskChildAdapter()
        binding.childList.adapter = childAdapter
    }

    fun setOnItemClickListener(onItemClickListener: BaseRecAdapter.OnItemClickListener) {
        childAdapter?.setItemClickListenerNonNull(onItemClickListener)
    }

    override fun bind(data: NewPatientMode, position: Int) {
        data.run {
            // A null or empty field is set to "" so a recycled row does not keep the previous
            // entry's text.
            if (patientName.isNullOrEmpty().not()) {
                binding.name.text = data.patientName
            } else {
                binding.name.text = ""
            }
            if (patientNumber.isNullOrEmpty().not()) {
                binding.number.text = data.patientNumber
            } else {
                binding.number.text = ""
            }
            if (vistName.isNullOrEmpty().not()) {
                binding.type.text = data.vistName
            } else {
                binding.type.text = ""
            }

            // A null or empty doubtImg hides the nested list. Otherwise a new mutable list of the
            // items is passed to the child adapter.
            if (data.doubtImg.isNullOrEmpty()) {
                binding.childList.visibility = View.GONE
            } else {
                binding.childList.visibility = View.VISIBLE
                childAdapter?.setData(data.doubtImg?.toMutableList())
            }
        }
    }
}
