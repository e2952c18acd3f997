/*
 * Shows a to-do list of patients with pending visits, and each patient row holds a nested list of
 * its visit types. initView builds the outer adapter over the view model's visitList and requests
 * the first page of tasks. onResume reloads the visit list, and the visitListLive observer copies
 * each result into that same list. Finishing a visit goes through several steps: the finish icon
 * stores params, a popup opens a confirm dialog, checkDataId is called, and the dataIdEmpty
 * observer then opens the add-patient screen at once or first loads fieldJson. adapter is
 * lateinit, so the visitListLive observer depends on initVisitAdapter having run before a list
 * arrives.
 */
package com.lordator.red.trail.mvvm.ui.quickentry.page

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import androidx.fragment.app.viewModels
import com.lordator.red.trail.bean.QuickEntryVisitList
import com.lordator.red.trail.bean.QuickEntryVisitTypeList
import com.lordator.red.trail.databinding.CustomPrescreenListItemLayoutBinding
import com.lordator.red.trail.databinding.CustomPrescreenVisitListItemLayoutBinding
import com.lordator.red.trail.databinding.FragmentCustomPrescreenLayoutBinding
import com.lordator.red.trail.mvvm.base.BaseFragment
import com.lordator.red.trail.mvvm.ui.quickentry.viewmodel.UQETodoListViewModel
import com.lordator.red.trail.ui.main.activity.WebViewActivity
import com.lordator.red.trail.ui.main.quickentry.activity.QuickEntryProcessActivity
import com.lordator.red.trail.ui.main.quickentry.activity.QuickEntryVisitListActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CallPhoneUtils
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import app.zenvira.AppPreferences
import app.prescreen.PrescreenRepository
import app.prescreen.clearPrescreen
import app.addpatient.AddPatientNavigator
import com.flyco.dialog.widget.ActionSheetDialog
import unnamed.BaseVBAdapter

/**
 * Suppressed because several setText calls build display text by concatenation or string
 * templates.
 */
@SuppressLint("SetTextI18n")
class UQETodoListFragment : BaseFragment<FragmentCustomPrescreenLayoutBinding, UQETodoListViewModel>() {
    /**
     * The viewModels delegate is lazy, so every createViewModel() call returns this one
     * fragment-scoped instance, and state such as visitList and projectId is shared across calls.
     */
    private val viewModelDelegate by viewModels<UQETodoListViewModel>()
    private lateinit var adapter: BaseVBAdapter<QuickEntryVisitList, CustomPrescreenListItemLayoutBinding>
    /**
     * Null until the first finish tap, and while it is null the dataIdEmpty observer and
     * startVisitActivity do nothing.
     */
    private var params: Map<String, Any?>? = null
    /**
     * Holds the most recent attach-list popup, and each showPopupMenu call replaces it.
     */
    private var popupView: BasePopupView? = null

    override fun createBinding(): FragmentCustomPrescreenLayoutBinding =
        FragmentCustomPrescreenLayoutBinding.inflate(layoutInflater)

    override fun createViewModel(): UQETodoListViewModel = viewModelDelegate

    /**
     * Builds the inner adapter for one patient row. The patient's id, name, phone and reserve
     * number are captured in the click closures, so every visit row acts for its own patient. The
     * divider is hidden only on the last row: with 3 items, position 2 gets GONE. The call and
     * finish buttons appear only when followUp is 1.
     */
    private fun createVisitTypeAdapter(
        items: List<QuickEntryVisitTypeList>,
        patientId: String?,
        patientName: String?,
        phone: String?,
        reserveNumber: String?,
    ): BaseVBAdapter<QuickEntryVisitTypeList, CustomPrescreenVisitListItemLayoutBinding> =
        BaseVBAdapter(
            list = items,
            onBind = { data, vb, position ->
                vb.vLine.visibility =
                    if (position != items.size - 1) View.VISIBLE else View.GONE
                vb.tvVisitName.text = data.visitName
                vb.tvCallPhone.visibility = if (data.followUp == 1) View.VISIBLE else View.GONE
                vb.ivFinishVisit.visibility = if (data.followUp == 1) View.VISIBLE else View.GONE
                vb.tvFeedback.visibility = if (data.linksUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                vb.tvCallPhone.setOnClickListener {
                    // A null phone shows a toast instead of the dialog, but an empty string still
                    // opens the dialog.
                    if (phone != null) {
                        showCallDialog(phone)
                    } else {
                        ToastUtils.showToast("该受试者没有使用患者端，无法获取联系方式")
                    }
                }
                vb.tvFeedback.setOnClickListener {
                    // The empty-string fallback is passed on as is, although the feedback button
                    // is already hidden when linksUrl is null or empty.
                    WebViewActivity.start(requireContext(), data.linksUrl ?: "", -1)
                }
                vb.ivFinishVisit.setOnClickListener {
                    // Stored in a field, not only passed on: the finish flow continues
                    // asynchronously through dataIdEmpty and fieldJson, and both read
                    // these values back from here. Each finish tap overwrites the previous visit's
                    // values.
                    params = mutableMapOf(
                        "dataId" to data.dataId,
                        "title" to data.moduleName,
                        "mangoId" to data.mangoId,
                        "visitId" to data.visitId,
                        "visitName" to data.visitName,
                        "patientId" to patientId,
                        "moduleId" to data.jumpModuleId,
                        "patientName" to patientName,
                        "projectId" to createViewModel().projectId,
                    )
                    // Passes the map just built. The confirm dialog captures this map, while the
                    // later observers read the field again.
                    showPopupMenu(it, params!!)
                }
            },
            onItemClick = { data ->
                clearPrescreen()
                PrescreenRepository.getInstance().updateIfPresent(
                    dataId = data.dataId ?: "",
                    visitId = data.visitId ?: "",
                    patientId = patientId ?: "",
                    patientName = patientName ?: "", reserveNumber = reserveNumber ?: ""
                )
                if (data.typeList.isNullOrEmpty()) {
                    // By this point the prescreen state has been cleared and refilled with this
                    // visit's ids, with each null turned into an empty string. With no typeList,
                    // only the visit name and a title such as "name reserveNumber" are passed.
                    AnkoInternals.internalStartActivity(
                        requireContext(),
                        QuickEntryProcessActivity::class.java,
                        arrayOf<Pair<String, Any?>>(
                            "visitName" to data.visitName,
                            "titleName" to "$patientName $reserveNumber"
                        )
                    )
                } else {
                    // With sub-types present, the visit list screen also gets the patient, visit
                    // and data ids so it can load them.
                    AnkoInternals.internalStartActivity(
                        requireContext(),
                        QuickEntryVisitListActivity::class.java,
                        arrayOf<Pair<String, Any?>>(
                            "visitName" to data.visitName,
                            "titleName" to "$patientName $reserveNumber",
                            "patientId" to patientId,
                            "visitId" to data.visitId,
                            "dataId" to data.dataId
                        )
                    )
                }
            },
            inflate = CustomPrescreenVisitListItemLayoutBinding::inflate
        )

    /**
     * The outer adapter wraps the view model's visitList directly, so the observer refreshes it by
     * changing that list in place. The title falls back to the reserve number alone: a null name
     * with reserve "A12" shows "A12". A new inner adapter is built on every bind.
     */
    private fun initVisitAdapter() {
        adapter = BaseVBAdapter(
            list = createViewModel().visitList,
            onBind = { data, vb, _ ->
                vb.tvPatientName.text =
                    if (data.patientName.isNullOrEmpty()) data.reserveNumber else "${data.patientName} ${data.reserveNumber}"
                vb.tvStatus.text = "未处理 ${data.dayPending} 天"
                vb.visitRecyclerView.adapter = createVisitTypeAdapter(
                    data.visitTypeList ?: ArrayList(),
                    data.patientId,
                    data.patientName,
                    data.phone,
                    data.reserveNumber
                )
            },
            onItemClick = { },
            inflate = CustomPrescreenListItemLayoutBinding::inflate
        )
        // Must be assigned before any list arrives, since the visitListLive observer calls
        // adapter.notifyDataSetChanged.
        binding.recyclerView.adapter = adapter
    }

    /**
     * The sheet always closes first. Only position 0, the single phone entry, opens the dialer.
     */
    private fun onPhoneDialogItemClick(dialog: ActionSheetDialog, phone: String, position: Int) {
        dialog.dismiss()
        if (position == 0) {
            CallPhoneUtils.openDialer(requireActivity(), phone)
        }
    }

    /**
     * The sheet's only item is the phone number itself, with the title hidden.
     */
    private fun showCallDialog(phone: String) {
        ActionSheetDialog(requireContext(), arrayOf(phone), null)
            .itemTextColor(Color.parseColor("#007AFF"))
            .cancelTextColor(Color.parseColor("#ff0000"))
            .isTitleShow(false)
            .apply {
                // The listener needs the dialog so it can dismiss it, which is why it is set
                // inside apply where this refers to the dialog.
                this.setOnOperItemClickL { _, _, position, _ ->
                    onPhoneDialogItemClick(this, phone, position)
                }
                show()
            }
    }

    private fun showFinishConfirm(
        params: Map<String, Any?>,
        position: Int,
        text: String?
    ) {
        // Both position and text are ignored, and only params reaches the view model.
        CommonDialog.showTipsDialog(
            requireContext(),
            "确定完成随访？",
            listener = object : CommonDialog.ConfirmListener {
                override fun onConfirm() {
                    // The outcome is not returned here; it is delivered through dataIdEmpty in
                    // observeViewModel.
                    createViewModel().checkDataId(params)
                }

                // Cancelling leaves params stored, so a later response still reads these values.
                override fun onCancel() {}
            }
        )
    }

    /**
     * The popup has a single entry, so any selection leads to the confirm dialog.
     */
    private fun showPopupMenu(
        view: View,
        params: Map<String, Any?>
    ) {
        popupView = XPopup.Builder(requireContext())
            .hasShadowBg(false)
            .atView(view)
            .asAttachList(arrayOf("随访完成"), intArrayOf()) { position, text ->
                showFinishConfirm(params, position, text)
            }
            .show()
    }

    /**
     * The dataIdEmpty path uses the default empty JSON, and the fieldJson path passes the loaded
     * JSON. Request code 200 is fixed. Each map value is read with as? String, so a missing or
     * non-string value becomes null.
     */
    private fun startVisitActivity(dataJson: String? = "") {
        // Only continues once a visit has been picked through the finish button
        params?.let { p ->
            AddPatientNavigator.startAddPatientForResultFull(
                requireActivity(),
                200,
                dataJson,
                "",
                1,
                p["moduleId"] as? String,
                p["visitId"] as? String,
                0,
                "",
                p["patientId"] as? String,
                p["dataId"] as? String,
                AppPreferences.hospitalId,
                p["mangoId"] as? String,
                false,
                p["title"] as? String,
                1,
                "",
                0,
                0,
                "",
                "",
                "",
                0,
                false,
                null,
                null,
                null,
                null,
                0,
                p["patientName"] as? String,
                "",
                p["visitName"] as? String,
                0,
                "",
                quickEntry = true
            )
        }
    }

    /**
     * Observers use the fragment itself as lifecycle owner, not its view lifecycle.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        // Clear then addAll keeps the same list instance that the adapter holds, so its contents
        // are replaced without rebinding the adapter.
        createViewModel().visitListLive.observe(this@UQETodoListFragment) { list ->
            createViewModel().visitList.clear()
            createViewModel().visitList.addAll(list)
            adapter.notifyDataSetChanged()
        }
        // The container is shown only when the view model reports data, and is hidden otherwise.
        createViewModel().hasVisitData.observe(this@UQETodoListFragment) { hasData ->
            binding.llQuestionPictureContainer.visibility = if (hasData) View.VISIBLE else View.GONE
        }
        // true opens the add-patient screen at once, and false first loads the field collection
        // for the stored visit.
        createViewModel().dataIdEmpty.observe(this@UQETodoListFragment) { isEmpty ->
            if (isEmpty) {
                startVisitActivity()
            } else {
                params?.let { createViewModel().loadFieldCollection(it) }
            }
        }
        // The loaded JSON finishes the flow by opening the add-patient screen prefilled.
        createViewModel().fieldJson.observe(this@UQETodoListFragment) { json ->
            startVisitActivity(json)
        }
    }

    override fun initView() {
        super.initView()
        // Runs before the request so the adapter exists when results come back.
        initVisitAdapter()
        val hospitalId = AppPreferences.hospitalId
        val mapParams = mutableMapOf<String, Any?>()
        mapParams["userId"] = Constants.UserCommon.getUserInfo()?.userId
        mapParams["projectId"] = Constants.UserCommon.getProjectBean()?.id
        // Asks for the first page of 10 items, with isTask set to 1.
        mapParams["pageIndex"] = 1
        mapParams["pageSize"] = 10
        mapParams["isTask"] = 1
        // A list holding only the current hospital id, which may itself be null.
        mapParams["HospitalIds"] = mutableListOf(hospitalId)
        createViewModel().loadTodoList(mapParams)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the foreground, for example after the add-patient or visit
        // screens close, so finished visits drop off.
        createViewModel().loadVisitList()
    }
}
