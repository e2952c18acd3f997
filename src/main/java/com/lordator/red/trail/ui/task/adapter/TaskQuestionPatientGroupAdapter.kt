/*
 * Shows one collapsible card per patient that summarises the patient's question children and, when
 * expanded, lists each child as a tappable row. Each created GroupHolder gets the child-click
 * callback and a wrapper that first calls notifyItemChanged on the row and then reports the
 * position and new state to expandChanged. The expanded flag lives on the data item itself. A
 * toggle changes the item, the refresh rebinds it, and bindItem rebuilds the child rows from
 * scratch.
 */
package com.lordator.red.trail.ui.task.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.task.NewPatientMode
import com.lordator.red.trail.databinding.ItemQuestionPatientGroupBinding
import com.lordator.red.trail.databinding.ItemQuestionPatientGroupChildBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder

class TaskQuestionPatientGroupAdapter(
    private val childClick: (NewPatientMode, NewPatientMode) -> Unit,
    private val expandChanged: (Int, Boolean) -> Unit,
) : BaseRecAdapter<NewPatientMode>() {
    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<NewPatientMode> {
        return GroupHolder(
            inflateItemView(R.layout.item_question_patient_group, viewGroup),
            childClick,
        ) { position, isExpanded ->
            notifyItemChanged(position)
            expandChanged(position, isExpanded)
        }
    }

    private class GroupHolder(
        containerView: View,
        private val childClick: (NewPatientMode, NewPatientMode) -> Unit,
        private val expandChanged: (Int, Boolean) -> Unit,
    ) : BaseRecHolder<NewPatientMode>(containerView) {
        private val binding = ItemQuestionPatientGroupBinding.bind(containerView)
        /**
         * This is the last bound item, replaced on each bind, so child rows can pass their parent
         * to childClick.
         */
        private var data: NewPatientMode? = null

        @SuppressLint("SetTextI18n")
        override fun bindItem(data: NewPatientMode, position: Int) {
            this.data = data
            // A null children list counts as empty, which makes all three level counts 0 and adds
            // no child rows.
            val children = data.children.orEmpty()
            binding.tvPatientNumber.text = valueOrDash(data.patientNumber)
            // Joins only the non-empty parts. A hosNumber of "A1" with a null hosName gives "A1",
            // and if both are null or empty the text is "--".
            binding.tvHospital.text = listOf(data.hosNumber, data.hosName)
                .filter { !it.isNullOrEmpty() }
                .joinToString(" ")
                .ifEmpty { "--" }
            binding.tvPendingCount.text = "待回复 ${data.unRepliedCount}"
            // A child counts toward each label whose character its questionTypeStr contains, and a
            // null questionTypeStr counts toward none.
            setCountLabel(binding.tvHighCount, "高", children.count { it.questionTypeStr?.contains("高") == true })
            setCountLabel(binding.tvMiddleCount, "中", children.count { it.questionTypeStr?.contains("中") == true })
            setCountLabel(binding.tvLowCount, "低", children.count { it.questionTypeStr?.contains("低") == true })
            binding.tvSummary.text = "涉及访视 ${data.visitCount} 个    最早 ${valueOrDash(data.earliestQuestionTime)}"
            binding.ivExpand.rotation = if (data.isExpanded) 90f else 0f
            binding.llChildren.visibility = if (data.isExpanded) View.VISIBLE else View.GONE
            // Holders are reused across patients, so without clearing first, child rows from an
            // earlier bind would pile up.
            binding.llChildren.removeAllViews()
            if (data.isExpanded) {
                children.forEach { child ->
                    binding.llChildren.addView(createChildView(binding.llChildren, child))
                }
            }
            // The tap flips the flag on the bound item and reports the position captured at bind
            // time. The redraw itself comes from the adapter's notifyItemChanged wrapper.
            binding.rlHeader.setOnClickListener {
                if (data.isExpanded) {
                    data.isExpanded = false
                    expandChanged(position, false)
                } else {
                    data.isExpanded = true
                    expandChanged(position, true)
                }
            }
        }

        private fun createChildView(parent: ViewGroup, child: NewPatientMode): View {
            val childBinding = ItemQuestionPatientGroupChildBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            childBinding.tvColumn.text = valueOrDash(child.columnName)
            childBinding.tvQuestionType.text = valueOrDash(child.moduleName)
            childBinding.tvDesc.text = child.questionDesc ?: valueOrDash(child.columnValue)
            childBinding.tvVisit.text = valueOrDash(child.visitName)
            // Falls back from createTime to createDate to earliestQuestionTime. Unlike
            // valueOrDash, an empty string here is shown as it is.
            childBinding.tvTime.text = child.createTime ?: child.createDate ?: child.earliestQuestionTime ?: "--"
            childBinding.root.setOnClickListener {
                data?.let { patient -> childClick(patient, child) }
            }
            return childBinding.root
        }

        @SuppressLint("SetTextI18n")
        private fun setCountLabel(view: TextView, label: String, count: Int) {
            // A count of zero hides the label entirely instead of showing "0".
            view.visibility = if (count > 0) View.VISIBLE else View.GONE
            view.text = "$label $count"
        }

        private fun valueOrDash(value: String?): String {
            // Both null and empty map to "--", while text made only of whitespace is kept.
            return value?.takeIf { it.isNotEmpty() } ?: "--"
        }
    }
}
