/*
 * Renders the plain visit rows shown inside an expanded visit container, one row per
 * PatientDetailBean. createHolder gives each view a ChildVisitHolder carrying the adapter's
 * hideEmptyFields flag. bindItem fills the name, time, random number, signature mark, opacity and
 * status tags from the bean, and FamilyVisitChecker decides each text field's text and visibility.
 */
package com.lordator.red.trail.ui.patient.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.lordator.red.trail.MyApp
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.patient.PatientDetailBean
import com.lordator.red.trail.bean.patient.StatusBean
import com.lordator.red.trail.databinding.ItemFamilyVisitChildBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.ui.main.weight.ModuleStatusNameView
import familyvisit.FamilyVisitChecker

/**
 * 访视容器的子列表 : 普通访视
 */
class FamilyVisitChildAdapter(
    private val hideEmptyFields: Boolean = false
) : BaseRecAdapter<PatientDetailBean>() {
    override fun createHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): BaseRecHolder<PatientDetailBean> {
        val binding = ItemFamilyVisitChildBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return ChildVisitHolder(binding, hideEmptyFields)
    }

    private class ChildVisitHolder(
        private val binding: ItemFamilyVisitChildBinding,
        private val hideEmptyFields: Boolean
    ) : BaseRecHolder<PatientDetailBean>(binding.root) {
        override fun bindItem(data: PatientDetailBean, position: Int) {
            // Position counts within this child list, so only its first child gets vistait_top and
            // positions 1 and later get vistait_list.
            binding.leftImage.setImageResource(
                if (position == 0) R.drawable.vistait_top else R.drawable.vistait_list
            )
            val visitName = FamilyVisitChecker.format(data.vistName, hideEmptyFields, "- -")
            binding.visitNameText.text = visitName.text
            binding.visitNameText.visibility = if (visitName.visible) View.VISIBLE else View.GONE

            // The time is shaped by formatVisitTime first and then goes through the same format
            // call as the name; its visible flag also drives metaLayout below.
            val fixedVisitTime = FamilyVisitChecker.formatVisitTime(data, hideEmptyFields)
            val visitTime = FamilyVisitChecker.format(
                fixedVisitTime,
                hideEmptyFields,
                "- -",
            )
            binding.visitTimeText.text = visitTime.text
            binding.visitTimeText.visibility = if (visitTime.visible) View.VISIBLE else View.GONE

            val randomNo = data.familyMemberRandomNo
            val randomVisible = randomNo.isNullOrEmpty().not()
            binding.randomNoText.visibility = if (randomVisible) View.VISIBLE else View.GONE
            // orEmpty keeps a null number from printing as "null". The text is set even while the
            // view is hidden.
            binding.randomNoText.text = "随机号 ${randomNo.orEmpty()}"
            // The meta row collapses only when both are hidden. For example, a time that format
            // marks invisible plus a null random number gives GONE.
            binding.metaLayout.visibility = if (visitTime.visible || randomVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.signText.visibility = if (data.signatureId.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Rows whose dataId is null or empty are drawn at 0.72 opacity, and all others at full
            // opacity.
            binding.rootLayout.alpha = if (data.dataId.isNullOrEmpty()) 0.72f else 1f
            // Only the exact string "1" turns the time red. Null, empty or any other value sets
            // black_99 again, which a recycled row needs because the color is set on every bind.
            if (data.isBeyondRange.isNullOrEmpty()
                    .not() && data.isBeyondRange == "1"
            ) {
                binding.visitTimeText.setTextColor(
                    ContextCompat.getColor(
                        MyApp.getAppContext(),
                        R.color.red
                    )
                )
            } else {
                binding.visitTimeText.setTextColor(
                    ContextCompat.getColor(
                        MyApp.getAppContext(),
                        R.color.black_99
                    )
                )
            }
            addStatusViews(binding.statusLayout, data.statusList)
        }

        /**
         * Rebuilds the status tags on every bind. Clearing first stops a reused row from keeping
         * tags from its previous item.
         */
        private fun addStatusViews(viewGroup: ViewGroup?, statusList: List<StatusBean>?) {
            if (viewGroup == null) return

            // A null or empty list hides the container, but its old views are still cleared below.
            viewGroup.visibility = if (statusList.isNullOrEmpty()) View.GONE else View.VISIBLE
            viewGroup.removeAllViews()
            statusList?.forEach { status ->
                val childView = ModuleStatusNameView(viewGroup.context)
                childView.setStatus(status.statusDes, status.statusColor)
                childView.setMargins(0, 4, 0, 0)
                viewGroup.addView(childView)
            }
        }
    }

    companion object {
        /**
         * Returns vistName when it is non-empty. A null bean, a null name or an empty name all
         * give "- -".
         */
        fun formatVisitName(patientDetail: PatientDetailBean?): String {
            return if (patientDetail?.vistName.isNullOrEmpty()) "- -"
            else patientDetail?.vistName ?: "- -"
        }
    }
}
