/*
 * Shows a two-level upload screen for one follow-up visit, with tabs backed by a pager, and walks
 * the user through confirming patient details and then a visit date. initIntent copies the launch
 * extras into fields and resets the prescreen store. init binds the layout and builds the header,
 * pager and LiveData observers from those fields, so the fields must be filled before init runs.
 * Each onResume asks the view model for patient data until it has been confirmed. The observers
 * then decide between the patient-info dialog and the visit-date dialog through the shared flags
 * patientInfoHandled, hasCheckedVisitDate and pendingVisitDateRange.
 */
package com.lordator.red.trail.ui.visit.activity

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityVisitImageUploadBinding
import com.lordator.red.trail.databinding.DialogVisitDateConfirmBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.patient.viewmodel.QuickTakePhotosViewModel
import com.lordator.red.trail.ui.visit.adapter.VisitImageUploadPagerAdapter
import com.lordator.red.trail.ui.visit.fragment.UploadRecordFragment
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import app.prescreen.clearPrescreen
import app.prescreen.create
import app.prescreen.getPrescreenData
import app.prescreen.setPrescreenData

/**
 * 随访影像上传
 */
class VisitImageUploadActivity : BaseActivity() {
    /**
     * The keys are shared between start, which writes the extras, and initIntent, which reads them
     * back.
     */
    companion object Navigator {
        const val VISIT_ID_KEY = "visit_id"
        const val FROM_DATA_ID_KEY = "from_data_id"// 随访表单的dataid(来源数据)
        const val FROM_VISIT_ID_KEY = "from_visit_id"// 随访表单的visit_id(来源visit_id)
        const val VISIT_NAME_KEY: String = "visit_name"// 随访名称
        const val VISIT_DATE_RANGE_KEY: String = "visit_date_range"// 随访窗口期
        const val PATIENT_ID_KEY = "patient_id"
        const val DATA_ID_KEY: String = "data_id"
        const val MODULE_ID_KEY: String = "module_id"
        const val HOS_ID_KEY: String = "hos_id"

        /**
         * The id parameters default to an empty string. If a caller passes null, initIntent turns
         * it into an empty string, while visitName and visitDateRange stay nullable.
         */
        fun start(
            context: Context,
            visitName: String?,
            visitDateRange: String?,
            patientId: String? = "",
            dataId: String? = "",
            moduleId: String? = "",
            hosId: String? = "",
            visitId: String? = "",
            fromDataId: String? = "",
            fromVisitId: String? = ""
        ) {
            AnkoInternals.internalStartActivity(
                context,
                VisitImageUploadActivity::class.java,
                arrayOf(
                    VISIT_NAME_KEY to visitName,
                    VISIT_DATE_RANGE_KEY to visitDateRange,
                    PATIENT_ID_KEY to patientId,
                    DATA_ID_KEY to dataId,
                    MODULE_ID_KEY to moduleId,
                    HOS_ID_KEY to hosId,
                    VISIT_ID_KEY to visitId,
                    FROM_DATA_ID_KEY to fromDataId,
                    FROM_VISIT_ID_KEY to fromVisitId
                )
            )
        }
    }

    private var visitName: String? = null

    private var visitDateRange: String? = null
    lateinit var binding: ActivityVisitImageUploadBinding
    private var visitDialog: Dialog? = null

    private var patientId: String = ""
    private var dataId: String = ""
    private var moduleId: String = ""
    private var hosId: String = ""
    private var visitId: String = ""
    private var fromDataId: String = ""
    private var fromVisitId: String = ""
    private var patientInfoDialog: Dialog? = null
    /**
     * When true, tryShowVisitDateDialog returns early, so the date dialog waits while a patient
     * confirmation is pending. Cancelling the patient dialog or a successful refresh clears it.
     */
    private var patientInfoHandled = false // 关闭后要重新填写检测
    private val viewModel: QuickTakePhotosViewModel by viewModels()
    /**
     * Set only when the server reports nameToConfirmed == 1. Until then, every onResume fetches
     * the patient data again.
     */
    private var hasPatientData = false // 表示已有数据，不需要重新请求
    /**
     * Once either button of the date dialog sets this, the dialog is not offered again for this
     * activity instance.
     */
    private var hasCheckedVisitDate = false // 表示随访到访日期填写
    /**
     * Stays null until the view model emits a window, and tryShowVisitDateDialog does nothing
     * while it is null.
     */
    private var pendingVisitDateRange: String? = null //表示接口的返回数据
    /**
     * Cleared each time the date dialog is built, so an earlier pick never carries over.
     */
    private var selectedDate: Date? = null // 选择的到访日期

    override fun getLayoutId(): Int {
        return R.layout.activity_visit_image_upload
    }

    override fun init() {
        val contentView = findViewById<ViewGroup>(android.R.id.content)
        // Uses the first child of the content frame as the layout root. The `!!` throws if the
        // content view is missing.
        val rootView = contentView!!.getChildAt(0)
        binding = ActivityVisitImageUploadBinding.bind(rootView)
        setupHeader()
        setupPagerAdapter()
        observeViewModel()
    }

    override fun initIntent() {
        super.initIntent()
        visitName = intent.getStringExtra(VISIT_NAME_KEY)
        visitDateRange = intent.getStringExtra(VISIT_DATE_RANGE_KEY)
        patientId = intent.getStringExtra(PATIENT_ID_KEY) ?: ""
        dataId = intent.getStringExtra(DATA_ID_KEY) ?: ""
        moduleId = intent.getStringExtra(MODULE_ID_KEY) ?: ""
        hosId = intent.getStringExtra(HOS_ID_KEY) ?: ""
        visitId = intent.getStringExtra(VISIT_ID_KEY) ?: ""
        fromDataId = intent.getStringExtra(FROM_DATA_ID_KEY) ?: ""
        fromVisitId = intent.getStringExtra(FROM_VISIT_ID_KEY) ?: ""

        // Clears the prescreen store, then fills it with this visit's ids. Later requests fall
        // back to its patientId when the patientId extra is empty.
        clearPrescreen()
        setPrescreenData(create(dataId, visitId, moduleId, patientId))
    }

    override fun onResume() {
        super.onResume()
        // A fetch happens if either the extra or the prescreen store holds a patient id.
        if (getPrescreenData().patientId.length > 0 || patientId.length > 0) {
            if (!hasPatientData) {
                val projectBean = Constants.UserCommon.getProjectBean()
                val projectId = projectBean?.id ?: ""
                lifecycleScope.launch {
                    // The dataId and visitId sent here are the source-form ids, not this screen's
                    // own ids.
                    viewModel.fetchPatientData(
                        mutableMapOf<String, Any>(
                            "projectId" to projectId,
                            "patientId" to (patientId.ifEmpty { getPrescreenData().patientId }),
                            "dataId" to (fromDataId),
                            "visitId" to (fromVisitId)
                        )
                    )
                }
            }
        }
    }

    /**
     * 页面拆分
     */
    private fun setupPagerAdapter() {
        // The adapter receives the source ids as well as this screen's ids, so its pages can work
        // with both records.
        val pagerAdapter = VisitImageUploadPagerAdapter(
            supportFragmentManager,
            visitName ?: "",
            hosId,
            patientId,
            dataId,
            moduleId,
            fromDataId,
            fromVisitId
        )
        binding.viewPager.adapter = pagerAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {

            }
        })

    }

    private fun observeViewModel() {
        viewModel.patientBaseData.observe(this) {
            if (it == null) return@observe

            // A value of 1 means the name must be confirmed. Marking the data as handled stops
            // refetching on resume and blocks the date dialog until the patient dialog is closed.
            if (it.nameToConfirmed == 1) {
                hasPatientData = true
                patientInfoHandled = true

                // Avoids stacking a second copy when the same data is emitted again while the
                // dialog is open.
                if (patientInfoDialog?.isShowing == true) return@observe

                showPatientInfoDialog(it.sex, it.patientName)
            } else {
                // Any other value needs no patient confirmation, so the flow goes straight on to
                // the date dialog, if a window is known.
                tryShowVisitDateDialog()
            }
        }
        // Emitted after refreshPatientDetail succeeds. Dismissing the dialog and clearing the flag
        // lets the date dialog appear next.
        viewModel.patientRefreshData.observe(this) {
            patientInfoDialog?.dismiss()
            // 重置状态，确保可以弹出选择到访日期
            patientInfoHandled = false
            tryShowVisitDateDialog()
        }
        viewModel.visitDateRangeLiveData.observe(this) {
            // 记录服务器参数
            pendingVisitDateRange = it
            // The window may arrive before or after the patient check, so every path ends in
            // tryShowVisitDateDialog, which shows the dialog only when all conditions hold.
            tryShowVisitDateDialog()
        }
        //更新随访日期成功 关闭随访弹窗，刷新影像上传列表
        viewModel.updateResultLiveData.observe(this) {
            if (it == true) {
                // The date dialog closes only on a true result. On false or null it stays open.
                visitDialog?.dismiss()
                refreshUploadRecord()
            }
        }
    }

    /**
     * 影像上传  刷新列表
     */
    private fun refreshUploadRecord() {
        // Finds the position-0 page through the "android:switcher:<pagerId>:<position>" tag that
        // FragmentPagerAdapter gives its pages. If there is no match or it is another type,
        // nothing is refreshed.
        val fragment =
            supportFragmentManager.findFragmentByTag("android:switcher:" + binding.viewPager.id + ":" + 0)
        if (fragment is UploadRecordFragment) fragment.refresh()
    }

    /**
     * 受试者信息确认对话框
     */
    private fun showPatientInfoDialog(sex: Int?, patientName: String?) {
        // The content view is inflated fresh on every call, while the Dialog instance is created
        // once and reused.
        val view =
            LayoutInflater.from(this).inflate(R.layout.patient_info_confirm_layout, null)

        if (patientInfoDialog == null) {
            patientInfoDialog = Dialog(this, R.style.MyDialog)
        }

        val screenWidth = resources.displayMetrics.widthPixels
        val margin = resources.getDimensionPixelSize(R.dimen.dp_20)
        // For example, a 1080 px screen with a 60 px dp_20 gives a 960 px wide dialog.
        val dialogWidth = screenWidth - margin * 2

        patientInfoDialog?.window?.apply {
            setContentView(view)
            decorView.setPadding(0, 0, 0, 0)
            decorView.background = ColorDrawable(0)
            setBackgroundDrawable(ColorDrawable(0))
            setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        patientInfoDialog?.show()
        // Applied after show(), so back presses cannot dismiss the dialog. Only the two buttons
        // close it.
        patientInfoDialog?.setCancelable(false)
        val rgSex = view.findViewById<RadioGroup>(R.id.rgSex)!!
        val etName = view.findViewById<EditText>(R.id.etPatientName)!!
        etName.setText(patientName ?: "")

        // Strips every character except CJK ideographs, Latin letters and spaces, for example "Li3
        // Wei" becomes "Li Wei", and moves the cursor to the end. Replacing s fires this callback
        // again, but the cleaned text then matches and nothing more happens.
        etName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val original = s.toString()
                // 判断是否只包含中文、字母和空格
                val regex = "^[\\u4E00-\\u9FA5a-zA-Z ]*$".toRegex()
                if (!original.matches(regex)) {
                    // 如果包含非法字符，则过滤掉
                    val filtered = original.replace("[^\\u4E00-\\u9FA5a-zA-Z ]".toRegex(), "")
                    if (filtered != original) {
                        s.replace(0, s.length, filtered)
                        etName.setSelection(filtered.length)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // 如果接口返回了性别，则自动选中
        if (sex != null && sex >= 1) {
            rgSex.check(if (sex == 1) R.id.rbMan else R.id.rbWoman)
        }
        // Clearing the flag lets the date dialog show even though the name was not confirmed.
        // hasPatientData stays false, so the next resume fetches and prompts again.
        view.findViewById<TextView>(R.id.tvCancel)!!.setOnClickListener {
            patientInfoDialog?.dismiss()
            patientInfoHandled = false // 关闭后要重新填写检测
            tryShowVisitDateDialog()
        }
        view.findViewById<TextView>(R.id.tvConfirm)!!.setOnClickListener {
            val sexId = rgSex.checkedRadioButtonId
            // Maps the checked button back to the server codes 1 and 2. The value -1 only marks
            // that nothing is chosen and stops the submit below.
            val sex: Int = when (sexId) {
                R.id.rbMan -> 1
                R.id.rbWoman -> 2
                else -> -1
            }
            val patientName = etName.text.toString().trim()
            if (patientName.isEmpty()) {
                ToastUtils.showToast("请先填写姓名!")
                return@setOnClickListener
            }
            if (sex == -1) {
                ToastUtils.showToast("请选择性别!")
                return@setOnClickListener
            }
            val projectBean = Constants.UserCommon.getProjectBean()
            lifecycleScope.launch {
                // The dialog stays open until patientRefreshData emits and dismisses it.
                viewModel.refreshPatientDetail(mutableMapOf<String, Any?>(
                    "patientId" to (patientId.ifEmpty { getPrescreenData().patientId }),
                    "projectId" to projectBean?.id,
                    "patientName" to patientName,
                    "sex" to sex
                ))
            }
        }
    }

    /**
     * 1、展示随访到访日期确认弹窗
     */
    private fun showVisitDateDialog(visitDateRange: String) {
        // The Dialog is reused, but a new binding replaces its content each time, so state from an
        // earlier pick is dropped.
        if (visitDialog == null) visitDialog = Dialog(this, R.style.MyDialog)
        val dialogBinding = DialogVisitDateConfirmBinding.inflate(
            LayoutInflater.from(
                this
            )
        )
        // The picker's result string is parsed with this pattern. A string that is empty or fails
        // to parse leaves the previous selection in place.
        val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // 填充数据
        dialogBinding.tvWindowDate.text = visitDateRange
        selectedDate = null
        dialogBinding.tvDate.text = "请选择"
        dialogBinding.tvDate.setOnClickListener {
            // Opens the picker at the current selection, or at its own default on the first pick,
            // when selectedDate is null.
            val cur = selectedDate?.let {
                Calendar.getInstance().apply { time = it }
            }
            CommonDialog.pickerDate(
                this@VisitImageUploadActivity,
                10000001,
                false,
                cur
            ) {
                if (it.isNotEmpty()) {
                    val parsed = try {
                        dateFormatter.parse(it)
                    } catch (_: Exception) {
                        null
                    }
                    if (parsed != null) {
                        selectedDate = parsed
                        dialogBinding.tvDate.text = dateFormatter.format(parsed)
                    }
                }
            }
        }
        visitDialog?.apply {
            window?.apply {
                setContentView(dialogBinding.root)
                decorView.setPadding(0, 0, 0, 0)
                decorView.background = ColorDrawable(0)
                setBackgroundDrawable(ColorDrawable(0))
                val screenWidth = resources.displayMetrics.widthPixels
                val margin = resources.getDimensionPixelSize(R.dimen.dp_20)
                val dialogWidth = screenWidth - margin * 2
                setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            // Cancelling still marks the date as checked, so the user can upload without a date
            // and is not asked again on later emissions.
            dialogBinding.tvCancel.setOnClickListener {
                dismiss()
                hasCheckedVisitDate = true
            }
            dialogBinding.tvConfirm.setOnClickListener {
                if (selectedDate == null) {
                    ToastUtils.showToast("请选择访视日期")
                } else {
                    // The flag is set before the request. If the update fails, the dialog stays
                    // open but tryShowVisitDateDialog will not rebuild it.
                    hasCheckedVisitDate = true
                    val visitDate = dateFormatter.format(selectedDate!!)

                    // The date is sent against the source form's dataId and visitId, formatted as
                    // yyyy-MM-dd. The result comes back through updateResultLiveData.
                    viewModel.updateVisitDate(mutableMapOf<String, Any>(
                        "dataId" to fromDataId,
                        "visitId" to fromVisitId,
                        "patientId" to (patientId.ifEmpty { getPrescreenData().patientId }),
                        "visitDate" to visitDate
                    ))
                }
            }
            show()
        }
    }

    /**
     * 随访日期逻辑：
     * 如果已经填写过，直接展示页面，无需填写
     * 否则通过接口获取窗口期，并弹出让用户选择随访日期
     */
    private fun tryShowVisitDateDialog() {
        L.d(
            "tryShowVisitDateDialog",
            "hasCheckedPatientVisitDate = $hasCheckedVisitDate"
        )

        // 如果当前处于病人信息编辑状态，不弹出随访日期
        if (patientInfoHandled) return
        // 如果已经填写随访日期，直接展示页面
        if (hasCheckedVisitDate) return

        // Returns until the view model has supplied a window. A later emission calls this method
        // again.
        val visitDateRange = pendingVisitDateRange ?: return // 等待数据准备好
        showVisitDateDialog(visitDateRange)
    }

    private fun setupHeader() {
        binding.includeHeader.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        binding.includeHeader.toolbar.setNavigationOnClickListener { finish() }
        binding.includeHeader.tvTitle.text = visitName
        // The second header line, tvDataTow, is shown only when a window string was passed in the
        // intent.
        if (visitDateRange.isNullOrEmpty()) {
            binding.includeHeader.tvDataTow.visibility = View.GONE
        } else {
            binding.includeHeader.tvDataTow.text = visitDateRange
            binding.includeHeader.tvDataTow.visibility = View.VISIBLE
        }
    }
}
