/*
 * Binds one HomePatientBean per row into item_home_patient, formatting each text field through
 * FamilyVisitChecker.FieldFormatter and then hiding each section whose children all ended up
 * hidden. The adapter hands its context and two callbacks to every holder: shouldHideEmptyFields
 * is read once per bind, and onStartComplianceSign runs when the start-sign button is tapped. Row
 * taps reach getItemClickListener with the bound position. Both tap handlers ignore a tap that
 * comes within 300 ms of the last accepted one on the same view, unless the view is Checkable.
 */
package com.lordator.red.trail.ui.main.adapter

import app.callback2.getLastClickTime
import app.callback2.setLastClickTime
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.home.HomePatientBean
import com.lordator.red.trail.databinding.ItemHomePatientBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.ui.main.weight.ModuleStatusNameView
import compliancesign.ComplianceSignStatusResolver
import compliancesign.SignStatus
import familyvisit.FamilyVisitChecker
import tag.PatientTagAdapter

/**
 * 首页患者列表Adapter。
 */
class HomePatientAdapter(
    val context: Context,
    private val shouldHideEmptyFields: () -> Boolean = { false },
    private val onStartComplianceSign: (HomePatientBean) -> Unit = {}
) : BaseRecAdapter<HomePatientBean>() {
    // Sets the row tap handler on llBack after each bind, if the layout has that view; the lambda
    // keeps the position passed to this call.
    override fun onItemBound(viewHolder: BaseRecHolder<HomePatientBean>, position: Int) {
        viewHolder.itemView.findViewById<View>(R.id.llBack)?.let { view ->
            // 300ms 内的重复点击不响应
            view.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                val lastClickTime = view.getLastClickTime()
                val interval = currentTime - lastClickTime
                // Example: the last accepted tap was at 1000 ms, so a tap at 1250 gives 250 and is
                // dropped. A tap at 1400 gives 400, fires and stores 1400. A dropped tap does not
                // move the stored time, and a Checkable view passes every time.
                if (interval > 300L || view is Checkable) {
                    view.setLastClickTime(currentTime)
                    getItemClickListener()?.onItemClick(position)
                }
            }
        }
    }

    // viewType is not read, so every row is built from item_home_patient and gets the same context
    // and callbacks.
    override fun createHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): BaseRecHolder<HomePatientBean> {
        return HomePatientHolder(
            inflateItemView(R.layout.item_home_patient, viewGroup),
            context,
            shouldHideEmptyFields,
            onStartComplianceSign
        )
    }

    class HomePatientHolder(
        containerView: View,
        val context: Context,
        private val shouldHideEmptyFields: () -> Boolean,
        private val onStartComplianceSign: (HomePatientBean) -> Unit
    ) : BaseRecHolder<HomePatientBean>(containerView) {
        /**
         * The binding is made once per holder and reused each time the holder is rebound to
         * another bean.
         */
        private val binding = ItemHomePatientBinding.bind(containerView)

        /**
         * Returns the formatted field so bindItem can decide whether the row containing this view
         * should be shown.
         */
        private fun bindField(view: TextView, raw: String?, hideEmptyFields: Boolean): FamilyVisitChecker.FormattedField {
            // The formatter decides both the text and whether the view shows. Here "- -" is passed
            // where formatVisitName passes an empty string.
            val field = FamilyVisitChecker.FieldFormatter.format(raw, hideEmptyFields, "- -")
            view.text = field.text
            view.visibility = if (field.isVisible) View.VISIBLE else View.GONE
            return field
        }

        private fun formatVisitName(raw: String?, hideEmptyFields: Boolean): String? {
            // A blank result becomes null instead of being put into home_item_visit. bindItem then
            // runs that null through bindField a second time, with its own fallback.
            val field = FamilyVisitChecker.FieldFormatter.format(raw, hideEmptyFields, "")
            return field.text
                .takeIf { it.isNotEmpty() }
                ?.let { mContext.getString(R.string.home_item_visit).format(it) }
        }

        private fun bindComplianceSign(data: HomePatientBean) {
            // The resolver turns the open flag and the raw status into one SignStatus. Each branch
            // below sets all three views it uses, so a recycled row does not keep another
            // patient's state.
            val signStatus = ComplianceSignStatusResolver.resolve(
                isOpenComplianceSign = data.isOpenComplianceSign,
                complianceSignStatus = data.complianceSignStatus
            )

            when (signStatus) {
                SignStatus.HIDDEN -> {
                    binding.flComplianceSign.visibility = View.GONE
                }

                SignStatus.CAN_START -> {
                    binding.flComplianceSign.visibility = View.VISIBLE
                    binding.tvStartComplianceSign.visibility = View.VISIBLE
                    binding.tvComplianceSignStatus.visibility = View.GONE
                    // 300ms 内的重复点击不响应
                    binding.tvStartComplianceSign.setOnClickListener {
                        val currentTime = System.currentTimeMillis()
                        val lastClickTime = it.getLastClickTime()
                        val interval = currentTime - lastClickTime
                        if (interval > 300L || it is Checkable) {
                            it.setLastClickTime(currentTime)
                            onStartComplianceSign(data)
                        }
                    }
                }

                SignStatus.PENDING -> {
                    binding.flComplianceSign.visibility = View.VISIBLE
                    binding.tvStartComplianceSign.visibility = View.GONE
                    binding.tvComplianceSignStatus.visibility = View.VISIBLE
                    binding.tvComplianceSignStatus.text = "待签名"
                    // The status text is fixed in code here, not read from a string resource. Only
                    // the colour differs from the SIGNED branch.
                    binding.tvComplianceSignStatus.setTextColor(ContextCompat.getColor(context, R.color.orange_FA))
                }

                SignStatus.SIGNED -> {
                    binding.flComplianceSign.visibility = View.VISIBLE
                    binding.tvStartComplianceSign.visibility = View.GONE
                    binding.tvComplianceSignStatus.visibility = View.VISIBLE
                    binding.tvComplianceSignStatus.text = "已签名"
                    binding.tvComplianceSignStatus.setTextColor(ContextCompat.getColor(context, R.color.main_select))
                }
            }
        }

        private fun bindCureStatus(cureStatusList: List<HomePatientBean.HomeStatusBean>?) {
            // A null list and an empty list both hide llCure.
            if(cureStatusList?.isEmpty() == false) {
                binding.llCure.visibility = View.VISIBLE
                // Old children are removed first because holders are recycled. Without this,
                // status views from earlier beans would pile up in the row.
                binding.llCure.removeAllViews()
                cureStatusList.forEach { bean ->
                    val view = ModuleStatusNameView(mContext)
                    view.setStatus(bean.statusDes, bean.statusColor)
                    // Gives each status view only a bottom margin, so stacked statuses are spaced
                    // apart.
                    view.setMargins(0,0,0,4)
                    binding.llCure.addView(view)
                }
            } else {
                binding.llCure.visibility = View.GONE
            }
        }

        /**
         * Works the same way as bindCureStatus, but fills llStatus, which bindItem then uses to
         * decide whether the primary row shows.
         */
        private fun bindStatusList(cureStatusList: List<HomePatientBean.HomeStatusBean>?) {
            if(cureStatusList?.isEmpty() == false) {
                binding.llStatus.visibility = View.VISIBLE
                binding.llStatus.removeAllViews()
                cureStatusList.forEach { bean ->
                    val view = ModuleStatusNameView(mContext)
                    view.setStatus(bean.statusDes, bean.statusColor)
                    view.setMargins(0,0,0,4)
                    binding.llStatus.addView(view)
                }
            } else {
                binding.llStatus.visibility = View.GONE
            }
        }

        override fun bindItem(data: HomePatientBean, position: Int) {
            // Read once, so every field in this row is formatted under the same setting even if
            // the setting changes during the bind.
            val hideEmptyFields = shouldHideEmptyFields()

            val patientNameField = bindField(binding.tvPatientName, data.patientName, hideEmptyFields)
            val patientNumberField = bindField(binding.tvPatientNumber, data.patientNumber, hideEmptyFields)
            val visitNameField = bindField(
                binding.tvRecentVisitName,
                formatVisitName(data.vistName, hideEmptyFields),
                hideEmptyFields
            )
            val visitDateField = bindField(binding.tvRecentVisit, data.visitDate, hideEmptyFields)

            // Only the exact string "1" turns the date red. A null or any other value leaves it
            // black_33.
            binding.tvRecentVisit.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    if (data.isBeyondRange != null && data.isBeyondRange == "1") R.color.red else R.color.black_33
                )
            )

            // viewBack shows only when isDeleted equals 1.
            binding.viewBack.visibility = if (data.isDeleted == 1) View.VISIBLE else View.GONE

            val sexField = bindField(binding.tvSex, data.sex, hideEmptyFields)
            val ageField = bindField(binding.tvPatientAge, data.ageDes, hideEmptyFields)

            // Group name and random number do not go through FieldFormatter, so hideEmptyFields
            // has no effect on them. A null or empty value always hides the view.
            val hasGroupName = data.groupName?.isNotEmpty() == true
            binding.tvBq.visibility = if (hasGroupName) {
                binding.tvBq.text = data.groupName
                View.VISIBLE
            } else {
                View.GONE
            }

            val hasRandomNumber = data.randomNumber?.isNotEmpty() == true
            binding.tvRandomNumber.visibility = if (hasRandomNumber) {
                binding.tvRandomNumber.text = "随机编号：${data.randomNumber}"
                View.VISIBLE
            } else {
                View.GONE
            }

            // These three calls must run before the section checks below, because those checks
            // read the visibilities they set.
            bindCureStatus(data.cureStatusList)
            bindStatusList(data.statusList)
            bindComplianceSign(data)

            // The primary row stays visible if name, number or the status list shows. It is hidden
            // only when all three are gone.
            binding.llPatientPrimary.visibility =
                if (
                    patientNameField.isVisible ||
                    patientNumberField.isVisible ||
                    binding.llStatus.visibility == View.VISIBLE
                ) View.VISIBLE else View.GONE
            // hasMeta holds a View visibility constant, not a Boolean, and is assigned directly.
            val hasMeta =
            if (
                sexField.isVisible ||
                ageField.isVisible ||
                hasGroupName ||
                hasRandomNumber
            ) View.VISIBLE else View.GONE
            binding.llPatientMeta.visibility = hasMeta

            binding.llRecentVisitInfo.visibility =
                if (
                    visitNameField.isVisible ||
                    visitDateField.isVisible
                ) View.VISIBLE else View.GONE

            val hasRecentVisitInfo = binding.llRecentVisitInfo.visibility == View.VISIBLE
            val hasCure = binding.llCure.visibility == View.VISIBLE
            val hasComplianceSign = binding.flComplianceSign.visibility == View.VISIBLE
            // rlRecentVisit and its divider share one condition. Example: no visit name or date,
            // an empty cure list and SignStatus.HIDDEN hide both.
            val hasRecentVisit = hasRecentVisitInfo || hasCure || hasComplianceSign
            binding.rlRecentVisit.visibility =
            if (hasRecentVisit) View.VISIBLE else View.GONE
            binding.viewPatientContentDivider.visibility =
            if (hasRecentVisit) View.VISIBLE else View.GONE

            // A new PatientTagAdapter is built on every bind. The !! comes after the isNullOrEmpty
            // check, so the list is non-null there.
            if (data.patientTagList.isNullOrEmpty()) {
                binding.gridView.visibility = View.GONE
            } else {
                binding.gridView.visibility = View.VISIBLE
                binding.gridView.adapter = PatientTagAdapter(data.patientTagList!!, context)
            }

        }

    }
}
