/*
 * Shows a patient's visit list in which each item becomes a quick-photo entry, a collapsible
 * container of child visits, or a single visit row. getItemViewType picks the kind from the bean,
 * createHolder inflates the matching binding, and each holder's bindItem fills it. Container rows
 * host a nested FamilyVisitChildAdapter and forward child clicks to onChildClick. Text fields go
 * through bindVisitText, so hideEmptyFields is applied the same way in both row kinds.
 */
package com.lordator.red.trail.ui.patient.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.lordator.red.trail.MyApp
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.patient.PatientDetailBean
import com.lordator.red.trail.bean.patient.StatusBean
import com.lordator.red.trail.databinding.ItemFamilyVisitChildBinding
import com.lordator.red.trail.databinding.ItemFamilyVisitContainerBinding
import com.lordator.red.trail.databinding.LayoutQuickPhotoItemBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.ui.main.weight.ModuleStatusNameView
import familyvisit.FamilyVisitChecker

/**
 * mContext, title and patientId are only handed to the quick-photo holder. hideEmptyFields and
 * onChildClick go to the container and visit-row holders.
 */
class FamilyVisitListAdapter(
    private val mContext: Context,
    private val title: String,
    private val patientId: String,
    private val hideEmptyFields: Boolean,
    private val onChildClick: (PatientDetailBean) -> Unit
) : BaseRecAdapter<PatientDetailBean>() {

    companion object {
        const val TYPE_QUICK_PHOTO = 1
        const val TYPE_CONTAINER = 2
        const val TYPE_CHILD = 3

        /**
         * Applies FamilyVisitChecker.format to one TextView and returns the result, so callers can
         * combine its visible flag with other fields, as ChildRowHolder does for metaLayout.
         */
        private fun bindVisitText(
            textView: TextView,
            value: String?,
            hideEmptyFields: Boolean
        ): FamilyVisitChecker.FormattedField {
            val formatted = FamilyVisitChecker.format(value, hideEmptyFields, "- -")
            textView.text = formatted.text
            textView.visibility = if (formatted.visible) View.VISIBLE else View.GONE
            return formatted
        }
    }

    override fun getItemViewType(position: Int): Int {
        // getOrNull yields null for a position outside the data instead of throwing, and a null
        // item is never a quick entry.
        val item = getData()?.getOrNull(position)
        return when {
            // The checks run in order, so an item that is both a quick entry and a container is
            // shown as a quick-photo row.
            item?.isQuickEntry == true -> TYPE_QUICK_PHOTO
            FamilyVisitChecker.isContainer(item) -> TYPE_CONTAINER
            else -> TYPE_CHILD
        }
    }

    override fun createHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): BaseRecHolder<PatientDetailBean> {
        // Any viewType other than the first two, TYPE_CHILD included, gets a visit row.
        return when (viewType) {
            TYPE_QUICK_PHOTO -> {
                val binding = LayoutQuickPhotoItemBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                )
                PatientDetailAdapter.QuickPhotoHolder(binding, mContext, title, patientId)
            }

            TYPE_CONTAINER -> {
                val binding = ItemFamilyVisitContainerBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                )
                ContainerHolder(binding, hideEmptyFields, onChildClick)
            }

            else -> {
                val binding = ItemFamilyVisitChildBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                )
                ChildRowHolder(binding, hideEmptyFields)
            }
        }
    }


    /**
     * Binds a visit group: its own name and time, a child count, an arrow, and a nested list of
     * children.
     */
    private class ContainerHolder(
        private val binding: ItemFamilyVisitContainerBinding,
        private val hideEmptyFields: Boolean,
        private val onChildClick: (PatientDetailBean) -> Unit
    ) : BaseRecHolder<PatientDetailBean>(binding.root) {

        override fun bindItem(data: PatientDetailBean, position: Int) {
            // A null children list is treated as empty, so the count reads "0项" and the nested
            // list stays hidden.
            val children = data.children ?: arrayListOf()
            binding.leftImage.setImageResource(
                if (position == 0) R.drawable.vistait_top else R.drawable.vistait_list
            )
            bindVisitText(binding.visitNameText, data.vistName, hideEmptyFields)
            val fixedVisitTime = FamilyVisitChecker.formatVisitTime(data, hideEmptyFields)
            bindVisitText(binding.visitTimeText, fixedVisitTime, hideEmptyFields)
            binding.childCountText.text = "${children.size}项"
            // Expanded state comes from the bean. The arrow turns 180 degrees, and the list shows
            // only when isExpanded is true and there is at least one child; expanded with 0
            // children keeps it GONE.
            binding.arrowImage.rotation = if (data.isExpanded) 180f else 0f
            binding.childrenList.visibility = if (data.isExpanded && children.isNotEmpty()) View.VISIBLE else View.GONE
            // A new layout manager and child adapter are attached on each bind, so a recycled
            // container never shows the previous item's children.
            binding.childrenList.layoutManager = LinearLayoutManager(binding.root.context)
            val adapter = FamilyVisitChildAdapter(hideEmptyFields)
            // Clicks arrive as an index into the nested list. The child at that index is looked up
            // and passed to onChildClick, and nothing happens if the lookup returns null.
            adapter.setItemClickListenerNonNull { index ->
                adapter.getItem(index)?.let(onChildClick)
            }
            binding.childrenList.adapter = adapter
            // The child adapter receives a new list built by toMutableList, not data.children
            // itself.
            adapter.setData(children.toMutableList())
        }
    }

    /**
     * Draws a visit that stands alone in the top-level list, using the same fields and rules as a
     * FamilyVisitChildAdapter row.
     */
    private class ChildRowHolder(
        private val binding: ItemFamilyVisitChildBinding,
        private val hideEmptyFields: Boolean
    ) : BaseRecHolder<PatientDetailBean>(binding.root) {

        override fun bindItem(data: PatientDetailBean, position: Int) {
            binding.leftImage.setImageResource(
                if (position == 0) R.drawable.vistait_top else R.drawable.vistait_list
            )

            bindVisitText(binding.visitNameText, data.vistName, hideEmptyFields)
            val fixedVisitTime = FamilyVisitChecker.formatVisitTime(data, hideEmptyFields)
            val visitTime = bindVisitText(binding.visitTimeText, fixedVisitTime, hideEmptyFields)

            val randomNo = data.familyMemberRandomNo
            val randomVisible = randomNo.isNullOrEmpty().not()
            binding.randomNoText.visibility = if (randomVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // orEmpty keeps a null number from printing as "null".
            binding.randomNoText.text = "随机号 ${randomNo.orEmpty()}"

            binding.metaLayout.visibility = if (visitTime.visible || randomVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.signText.visibility = if (data.signatureId.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.rootLayout.alpha = if (data.dataId.isNullOrEmpty()) 0.72f else 1f

            // Red only for the exact value "1". Every other case sets black_99 again, so a reused
            // row never keeps a stale red.
            if (!data.isBeyondRange.isNullOrEmpty() && data.isBeyondRange == "1") {
                binding.visitTimeText.setTextColor(
                    ContextCompat.getColor(MyApp.getAppContext(), R.color.red)
                )
            } else {
                binding.visitTimeText.setTextColor(
                    ContextCompat.getColor(MyApp.getAppContext(), R.color.black_99)
                )
            }
            addStatusViews(binding.statusLayout, data.statusList)
        }

        private fun addStatusViews(viewGroup: ViewGroup?, statusList: List<StatusBean>?) {
            if (viewGroup == null) return

            viewGroup.visibility = if (statusList.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Clearing before adding stops tags piling up when a holder is reused for another
            // item.
            viewGroup.removeAllViews()
            statusList?.forEach { status ->
                val childView = ModuleStatusNameView(viewGroup.context)
                childView.setStatus(status.statusDes, status.statusColor)
                childView.setMargins(0, 4, 0, 0)
                viewGroup.addView(childView)
            }
        }
    }
}
