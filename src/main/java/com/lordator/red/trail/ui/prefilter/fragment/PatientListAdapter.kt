/*
 * Binds each PatientDto of the prescreen patient list to a row and decides where tapping that row
 * leads. The row shows name with reserve number, status, source, and sex with age. The status text
 * is coloured by the owning PrescreenPatientListFragment's applyStatusColor. The fragment's
 * mProjectId picks the click route. For projects in Constants.specialProjectIds, status 1 opens
 * the entry flow, statuses 2 and 8 first ask the server whether materials were uploaded, and other
 * statuses open the result page. For all other projects, the patient's ids are loaded into
 * PrescreenRepository and PrescreenProcessActivity is opened.
 */
package com.lordator.red.trail.ui.prefilter.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import app.callback2.ResponseCallback
import app.prescreen.PrescreenRepository
import app.prescreen.clearPrescreen
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.PatientDto
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.main.prescreen.activity.PrescreenProcessActivity
import com.lordator.red.trail.ui.prefilter.activity.FilterResultActivity
import com.lordator.red.trail.ui.prefilter.activity.SupplementaryMaterialActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import io.reactivex.disposables.Disposable

/**
 * The fragment is held for its context, its loading popup and disposables, its project id and
 * status colours. The list is the fragment's own patientList instance, which the fragment clears
 * and refills before notifying.
 */
class PatientListAdapter(
    private val fragment: PrescreenPatientListFragment,
    context: Context,
    list: MutableList<PatientDto>
) :
    BaseRecyclerAdapter<PatientDto>(context, list, R.layout.prescreen_patient_item) {
    @SuppressLint("SetTextI18n")
    override fun onBind(holder: BaseRcvHolder, model: PatientDto, position: Int) {
        (holder.findView(R.id.tvPatientName) as TextView).text =
            "${model.patientName} ${model.reserveNumber}"
        (holder.findView(R.id.tvStatus) as TextView).text = model.prescreenStatusStr ?: ""
        (holder.findView(R.id.tvSource) as TextView).text = model.patientSource ?: ""
        (holder.findView(R.id.tvPatientInfo) as TextView).text =
            "${
                model.sex.takeUnless { it.isNullOrEmpty() } ?: "--"
            }   ${model.age}"
        val tv: TextView = holder.findView(R.id.tvStatus)
        // applyStatusColor only sets a colour for status codes 1 to 8. Any other code leaves the
        // text colour the view already has.
        fragment.applyStatusColor(tv, model.prescreenStatus)

        // The listener is set again on every bind, so a recycled row always acts on the model it
        // currently shows. The route is read from fragment.mProjectId at bind time.
        if (Constants.specialProjectIds.contains(fragment.mProjectId)) {
            holder.itemView.setOnClickListener {
                onPatientItemClick(model, fragment, it)
            }
        } else {
            holder.itemView.setOnClickListener { onPatientProcessClick(fragment, model, it) }
        }

    }

    private fun onPatientItemClick(
        patient: PatientDto,
        fragment: PrescreenPatientListFragment,
        view: View
    ) {
        // Status 1 goes to the entry flow, 2 and 8 need a server check, and anything else goes
        // straight to FilterResultActivity.
        when (patient.prescreenStatus) {
            1 -> {  // 状态 1：进入录入流程
                fragment.openPatientFlow(patient)
            }

            8, 2 -> { // 先查询材料是否已上传
                // The loading popup stays up until success or fail dismisses it, so the user
                // cannot tap again while the check runs.
                fragment.showLoadingPopup()
                PatientMode.getInstance()
                    .loadBase(
                        ApiClientHolder.getApiService().imgHasUploaded(
                            mutableMapOf<String, Any?>().apply {
                                put("patientId", patient.patientId)
                                put("visitId", patient.visitId)
                                put("dataId", patient.dataId)
                                // projectId is read from the global project, not from
                                // fragment.mProjectId.
                                put("projectId", Constants.UserCommon.projectBean?.id)
                            }
                        ),
                        object : ResponseCallback<Boolean> {
                            override fun success(data: Boolean?) {
                                fragment.dismissDialogs()
                                // Only an explicit true counts as uploaded. Both false and null
                                // data lead to SupplementaryMaterialActivity.
                                if (data == true) {
                                    // 材料已上传，进入筛选结果页
                                    AnkoInternals.internalStartActivity(
                                        fragment.requireContext(),
                                        FilterResultActivity::class.java,
                                        arrayOf(
                                            "patientName" to patient.patientName,
                                            "reserveNumber" to patient.reserveNumber,
                                            "preScreenStatus" to patient.prescreenStatus,
                                            "patientId" to patient.patientId,
                                            "dataId" to patient.dataId,
                                            "visitId" to patient.visitId
                                        )
                                    )
                                } else {
                                    // 材料未全部上传，进入补充材料页
                                    AnkoInternals.internalStartActivity(
                                        fragment.requireContext(),
                                        SupplementaryMaterialActivity::class.java,
                                        arrayOf(
                                            "patientId" to patient.patientId,
                                            "visitId" to patient.visitId,
                                            "dataId" to patient.dataId,
                                            "patientName" to patient.patientName,
                                            "reserveNumber" to patient.reserveNumber
                                        )
                                    )
                                }
                            }

                            // On failure no page opens. Only the dialog is closed and the message
                            // is toasted.
                            override fun fail(message: String?) {
                                fragment.dismissDialogs()
                                ToastUtils.showToast(message)
                            }

                            // The request is handed to the fragment's disposables, so the fragment
                            // can cancel it together with its other requests.
                            override fun subDis(disposable: Disposable?) {
                                // 页面视图销毁时取消查询
                                fragment.addDisposable(disposable)
                            }
                        })
            }

            else -> {  // 其他状态直接进入筛选结果页
                // This path makes no request and passes the same extras as the uploaded branch
                // above.
                AnkoInternals.internalStartActivity(
                    fragment.requireContext(),
                    FilterResultActivity::class.java,
                    arrayOf(
                        "patientName" to patient.patientName,
                        "reserveNumber" to patient.reserveNumber,
                        "preScreenStatus" to patient.prescreenStatus,
                        "patientId" to patient.patientId,
                        "dataId" to patient.dataId,
                        "visitId" to patient.visitId
                    )
                )
            }
        }
    }

    private fun onPatientProcessClick(
        fragment: PrescreenPatientListFragment,
        patient: PatientDto,
        view: View
    ) {
        // clearPrescreen runs before the repository is filled, so whatever it resets is reset
        // ahead of this patient's values, not after them.
        clearPrescreen()
        // 进入患者预筛选流程页面（PrescreenProcessActivity）
        PrescreenRepository.getInstance().setDataId(patient.dataId ?: "")
        PrescreenRepository.getInstance().setVisitId(patient.visitId ?: "")
        PrescreenRepository.getInstance().setPatientId(patient.patientId ?: "")
        PrescreenRepository.getInstance().updateIfPresent(
            patientName = patient.patientName ?: "",
            reserveNumber = patient.reserveNumber ?: ""
        )
        // No extras are passed. PrescreenProcessActivity has to get this patient from
        // PrescreenRepository.
        AnkoInternals.internalStartActivity(fragment.requireContext(), PrescreenProcessActivity::class.java, arrayOf())
    }

}
