/*
 * Lists one patient's visits for one type and lets the user fetch a visit's drug number.
 * newInstance stores patientId and type as arguments, initData reads them, and loadData asks the
 * API for that patient and type, then adds the non-null rows or shows the error view. A tap on a
 * row's load button goes from MedicineTypeAdapter to onItemSelected, then to a confirmation
 * dialog, then to requestObtain. On success the host MedicineActivity reloads both tabs. Every
 * request's disposable is handed to addDisposable.
 */
package com.lordator.red.trail.ui.medicine.fragment

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.medicine.MedicineTypeModel
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.fragment.BaseRecFragment
import com.lordator.red.trail.ui.medicine.activity.MedicineActivity
import com.lordator.red.trail.ui.medicine.adapter.MedicineTypeAdapter
import com.lordator.red.trail.ui.widget.TipsDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.disposables.Disposable

class MedicineTypeFragment : BaseRecFragment<MedicineTypeModel>() {
    private var patientId: String? = null
    private var type: Int = 0
    private var tipsDialog: TipsDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.fg_medicine_type_view
    }

    override fun loadData() {
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getPatientDrugApplyVisit(
                patientId,
                type
            ),
            object : ResponseCallback<MutableList<MedicineTypeModel?>> {
                override fun success(data: MutableList<MedicineTypeModel?>?) {
                    // Null entries are dropped, and a null response list reaches addData as null.
                    addData(data?.filterNotNull())
                }

                override fun fail(message: String?) {
                    showError()
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposable(disposable)
                }
            })
    }

    override fun initData() {

        super.initData()
        this.patientId = arguments?.getString("patientId")
        // Missing arguments or a missing key both give type 0.
        type = arguments?.getInt("type") ?: 0
    }

    override fun onItemClick(position: Int) {
    }

    private fun onItemSelected(position: Int) {
        // A position with no item ends here without a dialog.
        val item = getItem(position) ?: return
        showConfirmDialog(item)
    }

    private fun showConfirmDialog(item: MedicineTypeModel) {
        // One dialog is reused while it exists, and the dismiss listener below clears the field,
        // so a later call builds a new one.
        if (null == tipsDialog) {
            tipsDialog = TipsDialog(requireContext())
        }
        tipsDialog?.setShowCancelAndRefresh(true)
        // The dialog is dismissed before the request starts, which also clears tipsDialog.
        tipsDialog?.setConfirmListener { v -> tipsDialog?.dismiss(); requestObtain(item) }
        tipsDialog?.setTitleTextAndRefresh("确认获取" + (item.visitName ?: "") + "的药品编号？")
        tipsDialog?.setContentTextAndRefresh("获取后不可撤销！")
        tipsDialog?.setOnDismissListener { tipsDialog = null }
        if (tipsDialog?.isShowing == true) tipsDialog?.dismiss()
        tipsDialog?.show()
    }

    private fun requestObtain(item: MedicineTypeModel) {
        // The loading popup stays up until either callback calls dismissDialogs.
        showLoadingPopup()
        PatientMode.getInstance()
            .loadBase(
                ApiClientHolder.getApiService().getPatientVisitDrugRandom(
                    Constants.UserCommon.getUserInfo()?.userId,
                    Constants.UserCommon.getProjectBean()?.id,
                    patientId,
                    item.dataId,
                    item.visitId
                ),
                object : ResponseCallback<Any> {

                    override fun fail(message: String?) {
                        dismissDialogs()
                        ToastUtils.showToast(message)
                    }

                    override fun success(data: Any?) {
                        dismissDialogs()
                        // Outside MedicineActivity a success only closes the popup. Inside it,
                        // both tabs reload and the second tab is shown.
                        val activity = getHostActivity()
                        if (activity is MedicineActivity) {
                            activity.refreshTabs()
                        }
                    }

                    override fun subDis(disposable: Disposable?) {
                        addDisposable(disposable)
                    }
                }
            )
    }

    /**
     * The whole list comes back in one request, so paging is off.
     */
    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(context)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        // Rows are separated by 10 dp dividers.
        return HorizontalDividerItemDecoration.Builder(context)
            .size(Utils.dip2px(10f))
            .color(Color.parseColor("#F6F8F7"))
            .build()
    }

    override fun createAdapter(): BaseRecAdapter<MedicineTypeModel> {
        val adapter = MedicineTypeAdapter()
        // Routes each load-button tap to the confirmation flow.
        adapter.setLoadListener { position -> onItemSelected(position) }
        return adapter
    }

    companion object {
        /**
         * MedicineActivity passes 0 for its first page and 1 for its second, and loadData sends
         * type to the API unchanged.
         */
        fun newInstance(patientId: String?, type: Int): MedicineTypeFragment {
            val bundle = Bundle()
            bundle.putString("patientId", patientId)
            bundle.putInt("type", type)
            val fragment = MedicineTypeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
