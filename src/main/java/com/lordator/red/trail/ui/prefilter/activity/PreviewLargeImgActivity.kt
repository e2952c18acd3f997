/*
 * Shows one image full size with its report name and record date, lets the user edit those two
 * values, save them or delete the image through the API, and hands the outcome back to the caller.
 * init reads the intent extras, binds the views, fills both the view-mode fields and the edit-mode
 * fields, wires the clicks and loads the case modules that become the selectable report names. Two
 * containers take turns: ctlContainer shows the saved values and llCheckContainer holds the
 * editor. Back and the toolbar arrow first leave the editor and only close the screen from view
 * mode. The returned intent always carries what the view-mode fields show at that moment.
 */
package com.lordator.red.trail.ui.prefilter.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.CaseModuleItem
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.databinding.ActivityPreviewLargeImgLayoutBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.parse.utils.CheckTool
import com.lordator.red.trail.utils.ToastUtils
import com.bumptech.glide.Glide
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.form2.DateTimePicker
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 查看大图
 */
class PreviewLargeImgActivity : BaseActivity() {
    /**
     * Assigned in bindView, which init calls before any other step, so every later view access
     * depends on that order.
     */
    private lateinit var binding: ActivityPreviewLargeImgLayoutBinding
    private var checkTool: CheckTool? = null
    private var datePicker: DateTimePicker? = null

    private val allOptions: MutableList<Option> = mutableListOf()

    private var imageDate: String = ""
    private var imageUrl: String = ""
    private var imageId: String = ""
    private var moduleName: String = ""
    private var patientId: String = ""
    private var visitId: String = ""
    private var dataId: String = ""
    /**
     * Stays -1 when the extra is missing; it is never read here, only sent back unchanged in the
     * result.
     */
    private var parentPosition: Int = -1
    private var childPosition: Int = -1

    /**
     * Filled either by the dialog's confirm callback or by the defaults found in loadCaseModules.
     * It is also passed to CheckTool as the current selection, and submitReport refuses to save
     * while it is empty.
     */
    private val selectedOptions: MutableList<Option> = mutableListOf()

    /**
     * Updated by parseDateToCalendar and handed to the picker, so the picker can reopen on the
     * last chosen date.
     */
    private val calendar = Calendar.getInstance()

    override fun getLayoutId(): Int = R.layout.activity_preview_large_img_layout

    override fun init() {
        bindView()
        imageDate = intent.getStringExtra("imageDate") ?: ""
        imageUrl = intent.getStringExtra("imageUrl") ?: ""
        imageId = intent.getStringExtra("imageId") ?: ""
        moduleName = intent.getStringExtra("moduleName") ?: ""
        patientId = intent.getStringExtra("patientId") ?: ""
        visitId = intent.getStringExtra("visitId") ?: ""
        dataId = intent.getStringExtra("dataId") ?: ""
        parentPosition = intent.getIntExtra("parentPosition", -1)
        childPosition = intent.getIntExtra("childPosition", -1)

        initToolbar()
        showImageAndInfo()
        bindClickListeners()
        loadCaseModules()
    }

    private fun bindView() {
        // Binds to the first child of the content frame that already exists instead of inflating a
        // new layout, so the content view must be set before init runs.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityPreviewLargeImgLayoutBinding.bind(rootView)
    }

    /**
     * 删除图片接口
     */
    private fun deleteImage() {
        showDialogLoad()
        val paramsMap = mutableMapOf<String, Any>(
            "imgId" to imageId,
            "patientId" to patientId
        )
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().deletePrescreenVisitImg(paramsMap), object : ResponseCallback<Any> {
                override fun fail(errMsg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(errMsg)
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

                @SuppressLint("NotifyDataSetChanged")
                override fun success(data: Any?) {
                    dismissDialogLoad()
                    // The result is set before finish so the caller receives isDelete true along
                    // with the current name and date.
                    setResultData(true)
                    finish()
                }
            })
    }

    /**
     * 提交报告名称和病历时间
     */
    private fun submitReport() {
        // The placeholder text counts as no date, so an untouched field fails the check below.
        val imgDate =
            if (binding.tvDate.text.toString() == "请选择") "" else binding.tvDate.text.toString()
        if (imgDate.isEmpty()) {
            ToastUtils.showToast("请选择病历时间")
            return
        }
        if (selectedOptions.isEmpty()) {
            ToastUtils.showToast("请选择报告名称")
            return
        }

        // Sends ids, not names; for example, options with selectValue "3" and "7" give "3,7".
        val moduleIds = selectedOptions.map { it.selectValue }.joinToString(",")

        showDialogLoad()
        val paramsMap = mutableMapOf<String, Any>(
            "imgId" to imageId,
            "patientId" to patientId,
            "imgDate" to imgDate,
            "moduleIds" to moduleIds
        )
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().updateVisitImgInfo(paramsMap),
            object : ResponseCallback<Any> {
                override fun fail(errMsg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(errMsg)
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

                override fun success(data: Any?) {
                    dismissDialogLoad()
                    // Copies the edited values into the view-mode fields, so a later back press
                    // returns the saved values in the result.
                    binding.tvModuleName.text = binding.tvReportName.text.toString()
                    binding.tvTime.text = binding.tvDate.text.toString()
                    binding.ctlContainer.visibility = View.VISIBLE
                    binding.llCheckContainer.visibility = View.GONE
                }
            })
    }

    private fun initToolbar() {
        setBarColor(R.color.white)
        binding.head.toolbar.setNavigationIcon(R.mipmap.back_icon)
        binding.head.toolbar.title = ""
        binding.head.toolbar.setBackgroundResource(R.color.white)
        setSupportActionBar(binding.head.toolbar)
        binding.head.tvTitle.text = ""
        binding.head.toolbar.setNavigationOnClickListener {
            // In view mode the screen closes with isDelete false. In edit mode the edit is dropped
            // without saving; the editor text is reset from the view fields the next time Edit is
            // tapped.
            if (binding.ctlContainer.visibility == View.VISIBLE) {
                setResultData(false)
                finish()
            } else {
                binding.ctlContainer.visibility = View.VISIBLE
                binding.llCheckContainer.visibility = View.GONE
            }
        }
    }

    private fun showImageAndInfo() {
        Glide.with(this).load(imageUrl).into(binding.ivPagerImage)
        binding.tvModuleName.text = moduleName
        binding.tvTime.text = imageDate
        binding.tvReportName.text = moduleName
        binding.tvDate.text = imageDate
    }

    private fun bindClickListeners() {
        binding.tvEdit.setOnClickListener {
            // Prefills the editor from the saved values and uses the placeholder for any that are
            // empty.
            binding.tvReportName.text =
                binding.tvModuleName.text.toString().ifEmpty { "请选择" }
            binding.tvDate.text = binding.tvTime.text.toString().ifEmpty { "请选择" }
            binding.ctlContainer.visibility = View.GONE
            binding.llCheckContainer.visibility = View.VISIBLE
        }
        binding.rlSelectReport.setOnClickListener { showModuleDialog() }
        binding.rlDate.setOnClickListener { showDatePicker() }
        binding.tvDelete.setOnClickListener { deleteImage() }
        binding.tvBtnSave.setOnClickListener { submitReport() }
    }

    private fun showModuleDialog() {
        // The dialog and its listener are created only once and reused on later taps.
        if (checkTool == null) {
            checkTool = CheckTool(this)
            checkTool?.setCheckItemListener(object : CheckTool.ConfirmListener {
                override fun clickItemPutData(checkList: List<Option>?) {
                    selectedOptions.clear()
                    if (!checkList.isNullOrEmpty()) {
                        selectedOptions.addAll(checkList)
                    }
                    // A null list shows the placeholder. An empty list joins to an empty string,
                    // and because selectedOptions is then empty, saving is refused.
                    binding.tvReportName.text =
                        checkList?.map { it.selectData }?.joinToString(",") ?: "请选择"
                }
            })
        }
        // A second tap while the dialog is open closes it instead of reopening it.
        if (checkTool?.isShowing == true) {
            checkTool?.dismiss()
        } else {
            checkTool?.show()
            checkTool?.setTitleText("报告名称（可多选）")
            checkTool?.setModes(false, true)
            checkTool?.setSearchVisible(false)
            // allOptions may still be empty if loadCaseModules has not answered yet. The dialog
            // then gets no choices.
            checkTool?.setOptionData(allOptions, selectedOptions)
        }
    }

    private fun showDatePicker() {
        // The picker is built once. Its listener keeps both the text field and the calendar in
        // step with the chosen date.
        if (datePicker == null) {
            datePicker = DateTimePicker(
                this,
                false,
                10000001,
                null,
                false
            )
            datePicker?.setTimeSelectListener(object : DateTimePicker.TimeSelectListener {
                override fun selectTime(date: String?) {
                    binding.tvDate.text = date ?: ""
                    parseDateToCalendar(date)
                }
            })
        }
        // Runs on every tap, including the first, with the field text trimmed and the shared
        // calendar.
        datePicker?.updateSelection(binding.tvDate.text.toString().trim(), calendar)
    }

    @SuppressLint("SimpleDateFormat")
    private fun parseDateToCalendar(dateStr: String?) {
        try {
            // Expects dates like 2020-01-31. A value that does not parse, such as the placeholder,
            // throws; the exception is caught and the calendar keeps its previous date.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            calendar.time = sdf.parse(dateStr ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 加载病例模块数据
     */
    private fun loadCaseModules() {
        dismissDialogLoad()
        val params = mutableMapOf<String, Any>(
            "visitId" to visitId,
            "patientId" to patientId,
            "dataId" to dataId
        )
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getCaseModules(params),
            object : ResponseCallback<List<CaseModuleItem>> {
                override fun success(data: List<CaseModuleItem>?) {
                    dismissDialogLoad()
                    // A null list leaves any earlier options and selection as they were.
                    if (data == null) return

                    allOptions.clear()
                    for (item in data) {
                        allOptions.add(Option().apply {
                            selectData = item.moduleName
                            selectValue = item.moduleId
                        })
                    }

                    // 默认选中
                    val currentSelected = binding.tvModuleName.text.toString().split(",")
                    // Matching is by display name. For example, a saved name of "A,B" preselects
                    // the options named A and B. The selection is replaced only when at least one
                    // name matches, so a name that matches nothing keeps the current selection.
                    val defaultSelected = allOptions.filter { it.selectData in currentSelected }
                    if (defaultSelected.isNotEmpty()) {
                        selectedOptions.clear()
                        selectedOptions.addAll(defaultSelected)
                    }
                }

                override fun fail(errMsg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(errMsg)
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            })
    }

    /**
     * 回传结果
     */
    private fun setResultData(isDelete: Boolean) {
        // Reads the view-mode fields, not the editor, so unsaved edits are never returned.
        val intent = Intent().apply {
            putExtra("isDelete", isDelete)
            putExtra("parentPosition", parentPosition)
            putExtra("childPosition", childPosition)
            putExtra("moduleName", binding.tvModuleName.text.toString())
            putExtra("imgDate", binding.tvTime.text.toString())
        }
        setResult(RESULT_OK, intent)
    }

    // 键盘监听
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Mirrors the toolbar arrow. In edit mode the key is consumed and the screen only switches
        // back to view mode. In view mode the result is set and the key goes on to the base
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.ctlContainer.visibility != View.VISIBLE) {
                binding.ctlContainer.visibility = View.VISIBLE
                binding.llCheckContainer.visibility = View.GONE
                return true
            } else {
                setResultData(false)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun isWhiteStateBarText(): Boolean = true
}
