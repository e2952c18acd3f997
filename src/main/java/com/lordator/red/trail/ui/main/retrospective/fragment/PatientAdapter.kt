/*
 * Binds each HgPatient to a patient-list row and wires the row's clicks back to the owning
 * fragment. Text fields and a status badge come from the patient's fields, and the local image
 * count is asked of the fragment per row. Follow-up controls are shown or hidden from the
 * completion and follow-up statuses. Taps either open the patient's module list, dial the patient,
 * or open a follow-up dialog whose result goes through VisitFormConfirmListener. Because
 * requireContext is used throughout, binding and clicks need the fragment to be attached.
 */
package com.lordator.red.trail.ui.main.retrospective.fragment

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.HgPatient
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.main.retrospective.activity.RetrospectivePatientModuleListActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CommonDialog

/**
 * 患者列表 RecyclerView Adapter。
 */
class PatientAdapter(
    private val fragment: RetrospetivePatientListFragment,
    context: Context,
    list: List<HgPatient>
) : BaseRecyclerAdapter<HgPatient>(context, list, R.layout.hg_patient_item_layout) {

    override fun onBind(holder: BaseRcvHolder, t: HgPatient, position: Int) {
        holder.findView<TextView>(R.id.tvPatientName).text = t.patientName.plus(" ${t.patientNumber}")
        // A null sex or age becomes empty text: sex "男" with a null ageDes gives "男 ".
        holder.findView<TextView>(R.id.tvAgeGender).text = (t.sex ?: "").plus(" ${t.ageDes ?: ""}")
        // Adds the counts of every type, with a null count taken as 0 and a null typeList giving
        // 0. For example, counts 3, null and 2 give "5张".
        holder.findView<TextView>(R.id.tvCount).text =
            "${t.typeList?.sumOf { it.count ?: 0 } ?: 0}张"
        // Rows whose patient has no local images get empty text instead of a zero count.
        holder.findView<TextView>(R.id.tvLocalImgCount).text =
            if (fragment.countPatientImages(t.patientId) > 0)
                "本地图片${fragment.countPatientImages(t.patientId)}张" else ""

        val eDataCollectionStatus = holder.findView<TextView>(R.id.tvStatus)
        val tvCallPhone = holder.findView<TextView>(R.id.tvCallPhone)
        val tvVisitFinished = holder.findView<TextView>(R.id.tvVisitFinished)
        val tvVisitInfo = holder.findView<TextView>(R.id.tvVisitInfo)
        // The badge is hidden only when the status is null.
        eDataCollectionStatus.visibility =
            if (t.patientCompletedStatus != null) View.VISIBLE else View.GONE

        // Status 1, 2 and 0 get their own text. Any other non-null value leaves the badge visible
        // but empty.
        when (t.patientCompletedStatus) {
            1 -> "未完成"
            2 -> "已完成"
            0 -> "无需采集"
            else -> ""
        }.apply {
            eDataCollectionStatus.text = this
        }

        // Green for 2 and yellow for 1. Every other value, including 0, gets the grey background
        // and, below, the grey text colour.
        when (t.patientCompletedStatus) {
            2 -> R.drawable.prescreen_process_status_green_shape
            1 -> R.drawable.prescreen_process_status_yellow_shape
            else -> R.drawable.prescreen_process_status_grey_shape
        }.apply {
            eDataCollectionStatus.setBackgroundResource(this)
        }

        when (t.patientCompletedStatus) {
            2 -> ContextCompat.getColor(fragment.requireContext(), R.color.color_green_2BA471)
            1 -> ContextCompat.getColor(fragment.requireContext(), R.color.color_yellow_E37318)
            else -> ContextCompat.getColor(fragment.requireContext(), R.color.black_66)
        }.apply {
            eDataCollectionStatus.setTextColor(this)
        }

        // Status 0 hides all three follow-up controls, whatever isCall or the follow-up status
        // hold. Otherwise, including a null status, exactly one of the call and finished buttons
        // shows: finished shows for follow-up status 2, and call shows for anything else.
        if (t.patientCompletedStatus == 0) {
            tvCallPhone.visibility = View.GONE
            tvVisitFinished.visibility = View.GONE
            tvVisitInfo.visibility = View.GONE
        } else {
            tvVisitInfo.visibility = if (t.isCall == 1) View.VISIBLE else View.GONE
            tvCallPhone.visibility =
                if (t.patientFollowUpStatus == 2) View.GONE else View.VISIBLE
            tvVisitFinished.visibility =
                if (t.patientFollowUpStatus == 2) View.VISIBLE else View.GONE
        }

        // Listeners are set on every bind and capture this row's patient, so a recycled holder
        // acts on the patient it was last bound to.
        holder.itemView.setOnClickListener {
            AnkoInternals.internalStartActivity(
                fragment.requireContext(), RetrospectivePatientModuleListActivity::class.java, arrayOf(
                    "patientId" to t.patientId,
                    "patientName" to t.patientName,
                    "patientNumber" to t.patientNumber,
                    "hosId" to t.hosId,
                    "editStatus" to t.editStatus,
                    "dataId" to t.dataId,
                    "mongoId" to t.mongoId,
                )
            )
        }
        // The finished and call buttons both dial the patient.
        tvVisitFinished.setOnClickListener {
            fragment.dialPatient(t)
        }
        tvCallPhone.setOnClickListener {
            fragment.dialPatient(t)
        }
        tvVisitInfo.setOnClickListener {
            // The result layout is used only when follow-up status is 2 and a remark exists.
            // Status 2 with an empty remark still gets the form layout.
            val type = if (t.patientFollowUpStatus == 2
                && !t.followUpRemark.isNullOrEmpty()
            ) R.layout.visit_explain_result_dialog else
                R.layout.visit_explain_dialog
            // On confirm, the dialog's params reach updateFollowUp for this same patient.
            CommonDialog.showCenterDialog(
                context = fragment.requireContext(),
                title = "随访情况",
                content = t.followUpRemark ?: "",
                resId = type,
                patientFollowUpStatus = t.patientFollowUpStatus,
                toastStr = "请填写随访记录",
                confirmListener = VisitFormConfirmListener(fragment, t)
            )
        }
    }
}
