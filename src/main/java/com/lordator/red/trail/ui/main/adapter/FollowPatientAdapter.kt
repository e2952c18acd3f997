/*
 * Fills follow-up patient rows from FollowPatientBean records, showing "- -" for any text field
 * that is null or empty. The holder reads the follow-up type from AppPreferences on every bind, so
 * all rows share one layout mode and only the patient fields differ from row to row. The dates go
 * through localized format strings with the value or the placeholder filled in.
 */
package com.lordator.red.trail.ui.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.home.FollowPatientBean
import com.lordator.red.trail.databinding.ItemPatientFollowViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import app.zenvira.AppPreferences

class FollowPatientAdapter : BaseRecAdapter<FollowPatientBean>() {
    override fun createHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): BaseRecHolder<FollowPatientBean> {
        // Passing false for attachToRoot means the parent only supplies layout parameters; the row
        // view is attached by the list later.
        return FollowPatientHolder(
            ItemPatientFollowViewBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
        )
    }

    class FollowPatientHolder(val binding: ItemPatientFollowViewBinding) :
        BaseRecHolder<FollowPatientBean>(binding.root) {
        /**
         * Each view's visibility is set on both branches, so a recycled row never keeps the shown
         * or hidden state of the patient it showed before.
         */
        override fun bind(data: FollowPatientBean, position: Int) {
            // 随访方式，根据type显示不同的样式

            val followType = AppPreferences.followUpType
            // Follow-up type 2 hides both the bottom section and its divider; any other value
            // shows them.
            binding.bottomLayout.visibility = if (followType == 2) View.GONE else View.VISIBLE
            binding.dividerLine.visibility = if (followType == 2) View.GONE else View.VISIBLE

            // 名字
            binding.name.text = if (data.patientName.isNullOrEmpty()) "- -" else data.patientName

            // 性别
            binding.sexIcon.visibility = if (data.gender != 0) View.VISIBLE else View.GONE
            // Gender 0 hides the icon, 1 uses the male drawable, and any other non-zero value uses
            // the female drawable.
            if(data.gender != 0){
                binding.sexIcon.setImageResource(
                    if (data.gender == 1) R.drawable.sex_man else R.drawable.sex_woman
                )
            }

            // 年龄
            binding.age.text = if (data.ageDes.isNullOrEmpty()) "- -" else data.ageDes

            // 住院号
            binding.patientNumber.visibility =
                if (data.patientNumber.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The text is only set when a number is present. When the number is empty, the view is
            // hidden and keeps the text from an earlier bind.
            if (!data.patientNumber.isNullOrEmpty()) {
                binding.patientNumber.text = data.patientNumber
            }

            // 身份证号
            binding.number.text = if (data.patientIdCard.isNullOrEmpty()) "- -" else data.patientIdCard

            // 疾病类型
            binding.type.text = if (data.diseaseType.isNullOrEmpty()) "- -" else data.diseaseType

            // 登记状态
            binding.status.text = if (data.statusTag.isNullOrEmpty()) "- -" else data.statusTag

            // 首次随访时间
            binding.firstTime.text = String.format(
                mContext.getString(R.string.first_visit_time),
                if (data.firstVisitDate.isNullOrEmpty()) "- -" else data.firstVisitDate
            )

            // 最后一次随访时间
            binding.lastTime.text = String.format(
                mContext.getString(R.string.last_visit_time),
                if (data.lastVisitDate.isNullOrEmpty()) "- -" else data.lastVisitDate
            )
        }
    }
}
