package com.lordator.red.trail.ui.submit.fragment

import com.flyco.dialog.widget.ActionSheetDialog
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.AdapterView
import android.widget.Checkable
import android.widget.RadioGroup
import app.zenvira.GsonHelper
import app.callback.LoadingView
import app.callback2.lastClickTime
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.home.RAConfig
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.databinding.FgFieldCraQuesBinding
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.parse.UIModeImpl
import com.lordator.red.trail.ui.parse.base.RangeBean
import com.lordator.red.trail.ui.parse.utils.CheckTool
import com.lordator.red.trail.ui.parse.weight.ChRangeValueView
import com.lordator.red.trail.ui.parse.weight.ChTableView
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import app.submit.FieldCraQuesPresenter
import app.submit.FieldCraQuesDataPresenter
import app.submit.FieldState
import app.form2.FormViewUtils
import app.form2.ViewVisibilityHelper
import app.validate.ColumnValueHelper
import com.lordator.red.trail.ui.parse.activity.AutoTextActivity
import com.lordator.red.trail.ui.parse.activity.AutographInputActivity
import com.luck.picture.lib.config.PictureConfig

/**
 * Hosts a form for acting on a question. The user picks one of up to four operation radios, and
 * each sets operateType and which rows are visible. Option dialogs are filled from the global
 * config, dynamic columns are rendered from JSON, and the typed text and chosen options go to the
 * data presenter, which validates and submits them.
 */
class FieldCraQuesFragment : BaseFragment(), LoadingView {
    /**
     * Built from the fragment arguments in initData. The two presenters and the dialogs in this
     * class all share this one object. It holds the option lists, the current selections,
     * operateType, and the views waiting on an activity result, so it must exist before initView
     * runs.
     */
    lateinit var fieldQuesIntentManager: FieldState
    /**
     * Assigned in initView. Calling renderColumns before initView throws, because this lateinit
     * has not been set yet.
     */
    lateinit var uiModeImpl: UIModeImpl

    /**
     * Loads range and medicine data, uploads photos and submits. It also receives the parse-data
     * callbacks from uiModeImpl.
     */
    private var presenter: FieldCraQuesDataPresenter? = null

    /**
     * Acts as the parse listener for uiModeImpl and handles the results for request code 333.
     */
    private var pickHelper: FieldCraQuesPresenter? = null
    /**
     * Set in onViewCreated and cleared in onDestroyView. Reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: FgFieldCraQuesBinding? = null

    val binding: FgFieldCraQuesBinding
        get() = _binding!!

    // CheckTool instances, created on demand
    private var matchCheckTool: CheckTool? = null
    private var deviationCheckTool: CheckTool? = null
    private var passCheckTool: CheckTool? = null

    // 缓存的拍照对话框
    private var photoDialog: ActionSheetDialog? = null

    /**
     * Maps a tapped row of the sheet built in showPhotoPicker to a picker. The position meaning
     * depends on which action list that sheet was built with.
     */
    private fun onPhotoOptionSelected(
        isOcr: Boolean,
        canUploadVideo: Boolean,
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        // Position 0 is always the camera. Position 1 is video capture only when the three-item
        // list is in use (not OCR and video allowed); otherwise it is the gallery, with up to 50
        // items. Any other position picks from videos, with up to 50 items.
        when (position) {
            0 -> PictureUtils.onPickFromCapture(this, isOcr)
            1 -> {
                if (!isOcr && canUploadVideo) {
                    PictureUtils.onPickFromVideoCapture(this)
                } else {
                    PictureUtils.onPickFromGallery(this, isSingle = false, maxSelectNum = 50)
                }
            }

            else -> {
                PictureUtils.onPickFromVideo(this, isSingle = false, maxSelectNum = 50)
            }
        }
        // The sheet is dismissed after every choice, so the next showPhotoPicker call can rebuild
        // it.
        photoDialog?.dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.fg_field_cra_ques
    }

    override fun initData() {
        // initView passes this state to both presenters, so it has to be set before initView.
        fieldQuesIntentManager = FieldState(arguments)
    }

    override fun initView() {
        // Both presenters receive the same FieldState, so a selection made here is what they read
        // when they load or submit.
        presenter = FieldCraQuesDataPresenter(this, fieldQuesIntentManager)
        pickHelper = FieldCraQuesPresenter(this, fieldQuesIntentManager)
        // Wires uiModeImpl to the two presenters: pickHelper handles the parse callbacks and
        // presenter handles the parse-data callbacks. isAfter is turned on here.
        uiModeImpl = UIModeImpl(requireContext(), FieldCraQuesFragment::class.java.simpleName).apply {
            isAfter = true
            parseListener = pickHelper
            parseDataListener = presenter
        }

        // Default visibility and the radio set are fixed first, then loadData fills the option
        // lists and requests the ranges.
        setupViews()
        loadData()
    }

    // 初始化 UI 组件
    fun setupViews() {
        // Lets the content field wrap onto several lines instead of scrolling sideways.
        binding.etContentCraQues.apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE // 设置多行输入
            setSingleLine(false) // 关闭单行模式
            setHorizontallyScrolling(false)// 关闭横向滚动
        }
        // 默认展示选择标题
        binding.llSelect.visibility = View.VISIBLE
        // Every optional row starts hidden. onRadioChanged shows the rows that belong to the
        // chosen operation.
        binding.llType.visibility = View.GONE
        binding.llPdConfirmContainer.visibility = View.GONE
        binding.llDescription.visibility = View.GONE
        binding.viewLine1.visibility = View.GONE
        binding.llPassType.visibility = View.GONE
        // With no questionMode the method stops here. The radios keep their layout visibility, and
        // the yes/no and hint listeners are never attached.
        val questionMode = fieldQuesIntentManager.questionMode ?: return
        // columnStatus 决定展示哪些操作按钮
        when (questionMode.columnStatus) {
            2 -> {
                binding.tvRadio1.visibility = View.GONE
                binding.tvRadio2.visibility = View.GONE
                binding.tvRadio3.visibility = View.VISIBLE
            }

            4, 6 -> {
                binding.tvRadio1.visibility = View.GONE
                binding.tvRadio2.visibility = View.VISIBLE
                binding.tvRadio3.visibility = View.GONE
            }

            else -> {
                binding.tvRadio1.visibility = View.VISIBLE
                binding.tvRadio2.visibility = View.VISIBLE
                binding.tvRadio3.visibility = View.GONE
            }
        }
        // radio4 appears only when closeQuestion is exactly 1.
        binding.tvRadio4.visibility = if (questionMode.closeQuestion == 1) View.VISIBLE else View.GONE
        binding.rbYes.setOnClickListener { v -> toggleYes(v) }
        binding.rbNo.setOnClickListener { v -> toggleNo(v) }
        // 初始化事件监听器
        binding.ivQaDesc.setOnClickListener { v -> showDeviationHint(v) }
    }

    /**
     * Pushes the reference range records into the rendered column views. Range views (view type
     * 70) each get their own matching record, and table views (view type 9) get the whole list.
     */
    fun fillTableRecords(
        records: List<RangeBean.RangesBean>,
        operationType: Int,
        isFirstCommit: Boolean = false,
    ) {
        FormViewUtils.findViewsByType(binding.llTableContent, 70).forEach { view ->
            if (view is ChRangeValueView) {
                // A null unit is treated as blank, so it matches records whose unitName is null or
                // empty.
                val unitname = view.getUnit() ?: ""
                val columnId = view.viewColumnData?.id
                // Takes the first record with the same column id and unit, or null. For example, a
                // view with id "c1" and unit "mg" matches the first record with id "c1" and
                // unitName "mg"; a record with id "c1" and a null unit is skipped.
                val bean = when {
                    unitname.isEmpty() -> records.filter { it.id == columnId && it.unitName.isNullOrEmpty() }
                        .takeIf { it.isNotEmpty() }?.get(0)

                    else -> records.filter { it.id == columnId && it.unitName == unitname }
                        .takeIf { it.isNotEmpty() }?.get(0)
                }
                // operationType 2 never calls onRangeChanged. Every other type hands the view its
                // matched record (possibly null) and a copy of all records.
                if (operationType != 2) {
                    view.onRangeChanged(bean, records.toMutableList())
                }
                // Type 1 locks the range inputs after filling them. Type 2 only refreshes the
                // range state, and skips that on the first commit.
                when (operationType) {
                    1 -> {
                        view.disableRangeInputs()
                    }
                    2 -> if (!isFirstCommit) {
                        view.refreshRangeState()
                    }
                }
            }
        }
        // Table views get every record, plus a flag that is true only for operationType 2.
        FormViewUtils.findViewsByType(binding.llTableContent, 9).forEach { view ->
            if (view is ChTableView) {
                view.updateReferenceRanges(operationType == 2, records)
            }
        }
    }

    /**
     * Uploading is handled entirely by the presenter.
     */
    fun onUpdatePic(updatePic: UpdatePic) {
        presenter?.uploadPhoto(updatePic)
    }

    /**
     * Each debounced click stores its time in the view's lastClickTime and ignores a second click
     * within 300 ms. For example, clicks at 1000 and 1200 ms run only once. A Checkable view is
     * never debounced.
     */
    override fun initListener() {
        val saveView = binding.cardSave
        saveView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - saveView.lastClickTime > 300L || saveView is Checkable) {
                saveView.lastClickTime = currentTimeMillis
                // The checks run in a fixed order and the first failure shows a toast and stops.
                // The order is: project closed, PD yes/no unanswered, deviation category missing,
                // then "other" text blank.
                if (Utils.isRejectEdit()) {
                    ToastUtils.showToast("该项目已完结，不可编辑")
                    return@setOnClickListener
                }
                // 校验是否登记为方案偏离
                if (binding.llPdConfirmContainer.visibility == View.VISIBLE && !binding.rbYes.isChecked && !binding.rbNo.isChecked) {
                    ToastUtils.showToast("请选择是否登记为方案偏离")
                    return@setOnClickListener
                }

                // Category is required only while its row is visible. That row appears after a
                // parent type that has child options is picked.
                if (binding.llDeviationContainer.visibility == View.VISIBLE && fieldQuesIntentManager.childTypeOption == null) {
                    ToastUtils.showToast("请选择方案偏离分类")
                    return@setOnClickListener
                }
                // The "other" text is checked only while its row is visible, which happens when
                // the chosen child option has isOtherType set.
                if (binding.llOtherContainer.visibility == View.VISIBLE && binding.etOther.text.toString()
                        .trim().isEmpty()
                ) {
                    ToastUtils.showToast("请输入其他")
                    return@setOnClickListener
                }
                // The flag is 1 only when yes is checked and showPdConfirm is not 0. A null
                // questionMode also counts as not 0; every other case sends 0.
                var isDeviationPDFlag = 0
                if (fieldQuesIntentManager.questionMode?.showPdConfirm != 0) {
                    isDeviationPDFlag = when {
                        binding.rbNo.isChecked -> 0
                        binding.rbYes.isChecked -> 1
                        else -> 0
                    }
                }

                // The type label is sent as displayed text. When no type has been picked, that
                // text is the select placeholder set by resetSelections.
                presenter?.validateAndSubmit(
                    binding.etContentCraQues.text.toString().trim(),
                    binding.tvType.text.toString().trim(),
                    fieldQuesIntentManager.selectedOption,
                    fieldQuesIntentManager.childTypeOption,
                    binding.etOther.text.toString().trim(),
                    isDeviationPDFlag
                )
            }
        }
        // Opens the pass-type dialog, with the same 300 ms debounce as the save button.
        val passTypeView = binding.llPassClickType
        passTypeView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - passTypeView.lastClickTime > 300L || passTypeView is Checkable) {
                passTypeView.lastClickTime = currentTimeMillis
                showPassDialog()
            }
        }
        // Opens the parent type dialog. Picking a type there decides whether the category row
        // appears.
        val typeView = binding.llType
        typeView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - typeView.lastClickTime > 300L || typeView is Checkable) {
                typeView.lastClickTime = currentTimeMillis
                showDeviationDialog()
            }
        }
        // The category row has no debounce. A second tap while the dialog is showing closes it,
        // because showMatchDialog toggles.
        binding.llDeviationContainer.setOnClickListener { showMatchDialog() }
        // All four radios route through this group listener, so each visibility and operateType
        // change happens in onRadioChanged.
        binding.llRadioContent.setOnCheckedChangeListener { group, checkedId ->
            this.onRadioChanged(group, checkedId)
        }
        // The radio clicks call check() on the group. The group listener then runs onRadioChanged
        // whenever the checked id changes.
        val radio1 = binding.tvRadio1
        radio1.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - radio1.lastClickTime > 300L || radio1 is Checkable) {
                radio1.lastClickTime = currentTimeMillis
                binding.llRadioContent.check(R.id.tv_radio1)
            }
        }
        val radio2 = binding.tvRadio2
        radio2.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - radio2.lastClickTime > 300L || radio2 is Checkable) {
                radio2.lastClickTime = currentTimeMillis
                binding.llRadioContent.check(R.id.tv_radio2)
            }
        }
        val radio3 = binding.tvRadio3
        radio3.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - radio3.lastClickTime > 300L || radio3 is Checkable) {
                radio3.lastClickTime = currentTimeMillis
                binding.llRadioContent.check(R.id.tv_radio3)
            }
        }
        val radio4 = binding.tvRadio4
        radio4.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - radio4.lastClickTime > 300L || radio4 is Checkable) {
                radio4.lastClickTime = currentTimeMillis
                binding.llRadioContent.check(R.id.tv_radio4)
            }
        }
    }

    /**
     * Each request code hands its result to a different place. The pending drawTextView and
     * autographView are cleared after use whatever the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 0 passes true as the extra argument; PictureConfig.CHOOSE_REQUEST uses the presenter's default.
            0 -> presenter?.handlePickResult(resultCode, data, true)

            PictureConfig.CHOOSE_REQUEST -> presenter?.handlePickResult(resultCode, data)

            // On OK, the string extra is written to the view waiting for it.
            AutoTextActivity.REQUEST_CODE -> {
                //手写板
                if (resultCode == Activity.RESULT_OK) {
                    val pathData = data?.getStringExtra("result_str")
                    fieldQuesIntentManager.drawTextView?.setResultText(pathData)
                }
                // Cleared even on cancel, so a stale view cannot receive a later result.
                fieldQuesIntentManager.drawTextView = null
            }

            // On OK, the signature path is passed to the waiting autograph view.
            AutographInputActivity.REQUEST_CODE -> {
                //电子签名
                if (resultCode == Activity.RESULT_OK) {
                    val signPhotoPath = data?.getStringExtra("resultValueList")
                    fieldQuesIntentManager.autographView?.setResultChildValue(signPhotoPath)
                }
                // Cleared after every result, like drawTextView above.
                fieldQuesIntentManager.autographView = null
            }

            // Request 333 results are handled by pickHelper, not by the data presenter.
            333 -> {
                //文件
                pickHelper?.handleTableResult(resultCode, data)
            }

            8233 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    PictureUtils.getTakeImages(
                        data
                    ) { result: List<UpdatePic>?, show: Boolean ->
                        result?.isEmpty()
                    }
                }
            }
        }
    }

    /**
     * Keeps the clicked button's current checked state and unchecks the other. This makes yes and
     * no exclusive: if both were checked, only yes remains.
     */
    private fun toggleYes(view: View) {
        val isChecked = binding.rbYes.isChecked
        binding.rbYes.isChecked = false
        binding.rbNo.isChecked = false
        binding.rbYes.isChecked = isChecked
    }

    /**
     * Mirror of toggleYes for the no button.
     */
    private fun toggleNo(view: View) {
        val isChecked = binding.rbNo.isChecked
        binding.rbYes.isChecked = false
        binding.rbNo.isChecked = false
        binding.rbNo.isChecked = isChecked
    }

    /**
     * Shows a tip about the PD choice, with a single confirm button and no cancel.
     */
    private fun showDeviationHint(view: View) {
        CommonDialog.showTipsDialog(
            requireContext(),
            "选择是，则该条方案偏离会自动进入PD管理\n选择否，则不登记为方案偏离，不会进入PD管理",
            confirmString = "知道了",
            isShowCancel = false
        )
    }

    /**
     * Rebuilds the parent and child option lists from the global config. id holds parentValue, so
     * showDeviationDialog can filter children by the chosen parent's selectValue.
     */
    fun fillCraOptions() {
        // Both lists are cleared first. With no config they stay empty, and the dialogs then show
        // a "no match" toast instead of opening.
        fieldQuesIntentManager.fieldOptions.clear()
        fieldQuesIntentManager.childOptions.clear()

        val questionTypes: List<RAConfig.QuestionType>? =
            Constants.Config.config?.CRAQuestionType

        if (questionTypes != null) {
            for (type in questionTypes) {
                val option = Option()
                option.selectData = type.text
                option.selectValue = type.value
                option.id = type.parentValue
                option.isOtherType = type.isOther
                fieldQuesIntentManager.fieldOptions.add(option)
            }
        }

        // Child options are built the same way as parent options, from questionChildType.
        Constants.Config.config?.questionChildType?.let {
            for (type in it) {
                val option = Option()
                option.selectData = type.text
                option.selectValue = type.value
                option.id = type.parentValue
                option.isOtherType = type.isOther
                fieldQuesIntentManager.childOptions.add(option)
            }
        }
    }

    fun fillPassOptions() {
        // Cleared even when config is missing. An empty typeOptions keeps the pass-type row hidden
        // in onRadioChanged.
        fieldQuesIntentManager.typeOptions.clear()

        val instructions: List<RAConfig.QuestionType> =
            Constants.Config.config?.passInstructType ?: return
        // These options carry only a label and value, with no id or isOtherType.
        if (instructions.isEmpty()) return

        for (type in instructions) {
            val option = Option()
            option.selectData = type.text
            option.selectValue = type.value
            fieldQuesIntentManager.typeOptions.add(option)
        }
    }

    /**
     * Option lists are filled before ranges are requested, so the dialogs have data even if range
     * loading fails.
     */
    fun loadData() {
        fillCraOptions()
        fillPassOptions()
        presenter?.loadRangeData()
    }

    /**
     * 显示范围数据
     */
    fun showRanges(rangeBean: RangeBean?) {
        // A null bean does nothing.
        rangeBean ?: return
        //给文本框设置范围值
        if (!rangeBean.ranges.isNullOrEmpty()) {
            // Nulls are dropped from the ranges before the warning ranges are applied to the
            // rendered columns, with an empty prefix.
            ColumnValueHelper.applyWarnRanges(
                "",
                rangeBean.ranges?.filterNotNull(),
                binding.llTableContent
            )
        }
    }

    /**
     * 渲染字段（根据 JSON 数据渲染表单控件）
     */
    fun renderColumns(data: String?) {
        // Null or empty layout JSON shows the layout-error toast and renders nothing.
        if (data.isNullOrEmpty()) {
            ToastUtils.showToast(getString(R.string.layout_error))
            return
        }
        // A JSON literal null parses to a null list, which gets the same error toast.
        val list = GsonHelper.getInstance().gson.fromJson<List<ViewColumn>>(data, ViewColumnListTypeToken().type)
        if (list == null) {
            ToastUtils.showToast(getString(R.string.layout_error))
        } else {
            // Column ids are collected into selectedValue before the views are built.
            collectColumnIds(list)
            // The fifth argument is true only when the user is neither CRA nor PM. This fragment
            // is passed as the last argument.
            uiModeImpl.addColumnViews(
                binding.llTableContent,
                list,
                true,
                "",
                !RoleUtils.isCRA() && !RoleUtils.isPM(),
                false,
                null,
                this
            )
        }
    }

    /**
     * Appends to selectedValue without clearing it, so each call adds to whatever is already
     * there. A comma is put before an id whenever selectedValue is not empty. Hidden
     * child columns are walked recursively, right after their parent.
     */
    fun collectColumnIds(list: List<ViewColumn>) {
        // Example: with selectedValue empty and columns a (with hidden child b) and c, the result
        // is "a,b,c". A column with no id adds nothing, but its children are still walked.
        var i = 0
        while (i < list.size) {
            val column = list[i]
            if (!column.id.isNullOrEmpty()) {
                if (!fieldQuesIntentManager.selectedValue.isNullOrEmpty()) {
                    fieldQuesIntentManager.selectedValue += ","
                }
                fieldQuesIntentManager.selectedValue += column.id
            }
            val children = column.hiddenColumn
            if (!children.isNullOrEmpty()) {
                collectColumnIds(children)
            }
            i++
        }
    }

    /**
     * Offers the full childOptions list with the current childTypeOption preselected. Calling it
     * while the dialog is showing dismisses the dialog instead.
     */
    fun showMatchDialog() {
        if (fieldQuesIntentManager.childOptions.isEmpty()) {
            ToastUtils.showToast("没有找到匹配项")
            return
        }
        // The CheckTool and its listener are built once per fragment and reused on later calls.
        if (matchCheckTool == null) {
            matchCheckTool = CheckTool(requireContext()).apply {
                setCheckItemListener(object : CheckTool.ConfirmListener {
                    override fun clickItemPutData(checkList: List<Option>?) {
                        // Only the first checked item is kept. An empty pick clears the category.
                        fieldQuesIntentManager.childTypeOption = null
                        if (!checkList.isNullOrEmpty()) {
                            fieldQuesIntentManager.childTypeOption = checkList[0]
                        }
                        // The label changes only for a non-blank choice. On an empty pick the old
                        // text stays.
                        if (fieldQuesIntentManager.childTypeOption != null && !fieldQuesIntentManager.childTypeOption?.selectData.isNullOrEmpty()) {
                            binding.tvDeviationType.text =
                                fieldQuesIntentManager.childTypeOption?.selectData
                        }
                        // The "other" row shows only for an isOtherType choice, so clearing the
                        // pick hides it.
                        binding.llOtherContainer.visibility =
                            if (fieldQuesIntentManager.childTypeOption?.isOtherType == true) View.VISIBLE else View.GONE
                    }
                })
            }
        }
        // The option data is set after show() on each opening, so the current selection is marked.
        matchCheckTool?.let {
            if (!it.isShowing) {
                it.show()
                it.setTitleText(getString(R.string.group))
                it.setModes(true, false)
                it.setSearchVisible(false)
                val option = fieldQuesIntentManager.childTypeOption
                it.setOptionData(fieldQuesIntentManager.childOptions, option?.let { item -> mutableListOf(item) })
            } else {
                it.dismiss()
            }
        }
    }

    /**
     * Toggles the parent type dialog, which lists every fieldOptions entry.
     */
    fun showDeviationDialog() {
        if (fieldQuesIntentManager.fieldOptions.isEmpty()) {
            ToastUtils.showToast("没有找到匹配项")
            return
        }
        if (deviationCheckTool == null) {
            deviationCheckTool = CheckTool(requireContext()).apply {
                setCheckItemListener(object : CheckTool.ConfirmListener {
                    override fun clickItemPutData(checkList: List<Option>?) {
                        if (!checkList.isNullOrEmpty()) {
                            // Choosing the type that is already selected returns at once and
                            // leaves everything as it is. A new type replaces selectedOption and
                            // clears the child category.
                            if (fieldQuesIntentManager.selectedOption == null || fieldQuesIntentManager.selectedOption?.selectValue != checkList[0].selectValue) {
                                fieldQuesIntentManager.selectedOption = null
                                fieldQuesIntentManager.childTypeOption = null
                                fieldQuesIntentManager.selectedOption = checkList[0]
                            } else {
                                return
                            }
                        }
                        // An empty pick skips the block above, keeping selectedOption, but the
                        // resets below still run.
                        if (fieldQuesIntentManager.selectedOption != null && !fieldQuesIntentManager.selectedOption?.selectData.isNullOrEmpty()) {
                            binding.tvType.text =
                                fieldQuesIntentManager.selectedOption?.selectData
                        }
                        // After any change of type, the category label and "other" text are reset
                        // and the "other" row is hidden.
                        binding.tvDeviationType.text = getString(R.string.select)
                        binding.etOther.setText("")
                        binding.llOtherContainer.visibility = View.GONE
                        // The category row appears only when the chosen parent has at least one
                        // child whose id equals its selectValue.
                        val childList = Utils.filterChildList(
                            fieldQuesIntentManager.selectedOption?.selectValue ?: "",
                            fieldQuesIntentManager.childOptions
                        )
                        binding.llDeviationContainer.visibility =
                            if (childList.size > 0) View.VISIBLE else View.GONE
                    }
                })
            }
        }
        deviationCheckTool?.let {
            if (!it.isShowing) {
                it.show()
                it.setTitleText(getString(R.string.group))
                it.setModes(true, false)
                it.setSearchVisible(false)
                val option = fieldQuesIntentManager.selectedOption
                it.setOptionData(fieldQuesIntentManager.fieldOptions, option?.let { item -> mutableListOf(item) })
            } else {
                it.dismiss()
            }
        }
    }

    /**
     * First applies showPdConfirm, then the branch for the chosen radio. Radios 2, 3 and 4 hide
     * the PD row again, so it stays visible only for radio1.
     */
    private fun onRadioChanged(radioGroup: RadioGroup, checkedId: Int) {
        L.d("checkBugTag", "checkedId:${checkedId}")
        L.d("checkBugTag", "checkedId:${checkedId == R.id.tv_range_title}")

        // Marks that an operation has been chosen, whichever radio it was.
        fieldQuesIntentManager.operateSelected = true
        val showConfirm = fieldQuesIntentManager.questionMode?.showPdConfirm

        // 根据showPdConfirm值控制可见性
        when (showConfirm) {
            0 -> { // 隐藏
                binding.llPdConfirmContainer.visibility = View.GONE
            }

            1 -> { // 显示（默认不选是/否）
                binding.llPdConfirmContainer.visibility = View.VISIBLE
            }

            2 -> { // 显示（默认选“是”）
                binding.llPdConfirmContainer.visibility = View.VISIBLE
                // Value 2 pre-checks yes and value 3 pre-checks no; each clears the other
                // button.
                binding.rbNo.isChecked = false
                binding.rbYes.isChecked = true
            }

            3 -> {
                binding.llPdConfirmContainer.visibility = View.VISIBLE
                binding.rbYes.isChecked = false
                binding.rbNo.isChecked = true
            }
        }

        when (checkedId) {
            // operateType 1 clears the type and category choices but keeps passValueOption.
            R.id.tv_radio1 -> {
                binding.tvDescTitle.text = "说明"
                fieldQuesIntentManager.operateType = 1
                binding.llTableContent.visibility = View.GONE
                binding.tvDescTips.visibility = View.GONE
                binding.llType.visibility = View.GONE
                binding.llDeviationContainer.visibility = View.GONE
                binding.llOtherContainer.visibility = View.GONE
                binding.llDescription.visibility = View.VISIBLE
                binding.viewLine1.visibility = View.GONE
                // The pass-type row shows only when fillPassOptions found options. Otherwise it
                // keeps the GONE state from setupViews or another branch.
                if (fieldQuesIntentManager.typeOptions.isNotEmpty()) {
                    binding.llPassType.visibility = View.VISIBLE
                }
                resetSelections(1)
            }

            // operateType 2 shows the type row and clears only the pass selection.
            R.id.tv_radio2 -> {
                binding.tvDescTitle.text = "质疑描述"
                fieldQuesIntentManager.operateType = 2
                binding.llTableContent.visibility = View.GONE
                binding.tvDescTips.visibility = View.VISIBLE
                binding.llType.visibility = View.VISIBLE
                binding.llPdConfirmContainer.visibility = View.GONE
                binding.llDeviationContainer.visibility = View.GONE
                binding.llOtherContainer.visibility = View.GONE
                binding.llDescription.visibility = View.VISIBLE
                binding.viewLine1.visibility = View.VISIBLE
                binding.llPassType.visibility = View.GONE
                resetSelections(2)
            }

            // operateType 3 shows neither the type nor the pass row, and clears every selection.
            R.id.tv_radio3 -> {
                fieldQuesIntentManager.operateType = 3
                binding.llTableContent.visibility = View.GONE
                binding.tvDescTips.visibility = View.VISIBLE
                binding.llType.visibility = View.GONE
                binding.llPdConfirmContainer.visibility = View.GONE
                binding.llDeviationContainer.visibility = View.GONE
                binding.llOtherContainer.visibility = View.GONE
                binding.llDescription.visibility = View.VISIBLE
                binding.viewLine1.visibility = View.GONE
                binding.llPassType.visibility = View.GONE
                resetSelections(3)
            }

            // radio4 sets operateType 8 but resets selections like radio1.
            R.id.tv_radio4 -> {
                fieldQuesIntentManager.operateType = 8
                binding.tvDescTitle.text = "说明"

                binding.llTableContent.visibility = View.GONE
                binding.llPdConfirmContainer.visibility = View.GONE
                binding.tvDescTips.visibility = View.VISIBLE
                binding.llType.visibility = View.GONE
                binding.llDeviationContainer.visibility = View.GONE
                binding.llOtherContainer.visibility = View.GONE
                binding.llDescription.visibility = View.VISIBLE
                binding.viewLine1.visibility = View.GONE
                if (fieldQuesIntentManager.typeOptions.isNotEmpty()) {
                    binding.llPassType.visibility = View.VISIBLE
                }
                resetSelections(1)
            }
        }
    }

    /**
     * 1 clears the type, category and "other" text. 2 clears only the pass type. Any other value
     * clears all of these.
     */
    fun resetSelections(isPass: Int) {
        if (isPass == 1) {
            binding.tvType.text = getString(R.string.select)
            fieldQuesIntentManager.selectedOption = null
            fieldQuesIntentManager.childTypeOption = null
            binding.tvDeviationType.text = getString(R.string.select)
            binding.etOther.setText("")
        } else if (isPass == 2) {
            binding.tvPassType.text = getString(R.string.select)
            fieldQuesIntentManager.passValueOption = null
        } else {
            binding.tvPassType.text = getString(R.string.select)
            binding.tvType.text = getString(R.string.select)
            binding.tvDeviationType.text = getString(R.string.select)
            binding.etOther.setText("")
            fieldQuesIntentManager.selectedOption = null
            fieldQuesIntentManager.childTypeOption = null
            fieldQuesIntentManager.passValueOption = null
        }
    }

    /**
     * Toggles the pass-type dialog. It is never shown when typeOptions is empty.
     */
    fun showPassDialog() {
        if (fieldQuesIntentManager.typeOptions.isNullOrEmpty()) {
            ToastUtils.showToast("没有找到匹配项")
            return
        }
        if (passCheckTool == null) {
            passCheckTool = CheckTool(requireContext()).apply {
                setCheckItemListener(object : CheckTool.ConfirmListener {
                    override fun clickItemPutData(checkList: List<Option>?) {
                        // Only the first checked item is kept. An empty pick clears
                        // passValueOption but leaves the label text.
                        fieldQuesIntentManager.passValueOption = null
                        if (!checkList.isNullOrEmpty()) {
                            fieldQuesIntentManager.passValueOption = checkList[0]
                        }
                        if (fieldQuesIntentManager.passValueOption != null && !fieldQuesIntentManager.passValueOption?.selectData.isNullOrEmpty()) {
                            binding.tvPassType.text = fieldQuesIntentManager.passValueOption?.selectData
                        }
                    }
                })
            }
        }
        passCheckTool?.let {
            if (!it.isShowing) {
                it.show()
                it.setTitleText(getString(R.string.group))
                it.setModes(true, false)
                it.setSearchVisible(false)
                val option = fieldQuesIntentManager.passValueOption
                it.setOptionData(fieldQuesIntentManager.typeOptions, option?.let { item -> mutableListOf(item) })
            } else {
                it.dismiss()
            }
        }
    }

    /**
     * Shows the camera/gallery sheet for photos, or OCR when isOcr is true.
     */
    fun showPhotoPicker(isOcr: Boolean) {
        if (getHostActivity() == null) {
            return
        }
        // Stops when requestCameraPermission returns false, so the sheet is not shown on that
        // call.
        if (!PermissionUtils.requestCameraPermission(requireActivity())) {
            return
        }
        // isUploadVideo must be exactly 1 to offer video. A missing project counts as 0.
        val isShowVideo = Constants.UserCommon.getProjectBean()?.isUploadVideo ?: 0
        val canTakeVideo = isShowVideo == 1
        // OCR always uses the two-item list. The row positions in onPhotoOptionSelected depend on
        // which list is built here.
        val actions = if ((isOcr || !canTakeVideo)) {
            arrayOf("拍照", "相册")
        } else {
            arrayOf("拍照", "拍摄", "相册")
        }
        // The sheet is rebuilt with the current action list unless it is already showing.
        if (photoDialog == null || !photoDialog!!.isShowing) {
            photoDialog = ActionSheetDialog(context, actions, null).isTitleShow(false)
        }
        // 重新设置监听（确保使用最新参数状态）
        photoDialog?.setOnOperItemClickL { parent, view, position, id ->
            onPhotoOptionSelected(
                isOcr,
                canTakeVideo,
                parent,
                view,
                position,
                id
            )
        }
        // show() is skipped when the reused sheet is already visible.
        if (!photoDialog!!.isShowing) {
            photoDialog?.show()
        }
    }

    /**
     * Closes the host activity with RESULT_OK, so the caller can tell a save happened.
     */
    fun showSaveSuccess() {
        ToastUtils.showToast(getString(R.string.save_successful))
        getHostActivity()?.run {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun showLoading() {
        ToastUtils.showToast("创建布局失败")
    }

    /**
     * Marks the data as changed, asks the presenter to load the medicine data, then tries
     * restoring it at once.
     */
    override fun hideLoading() {
        fieldQuesIntentManager.dataChanged = true
        presenter?.loadMedicineRecycle()
        restoreMedicineData()
    }

    /**
     * Writes each cached selection into every view under llTableContent that has the cached
     * fieldId.
     */
    fun restoreMedicineData() {
        // 当 fieldQuesIntentManager 标记 medicine 已加载且缓存非空时，按字段恢复选择结果
        if (!fieldQuesIntentManager.dataChanged || !fieldQuesIntentManager.medicineLoaded) {
            return
        }
        val medicines = fieldQuesIntentManager.medicineList
        if (medicines.isNullOrEmpty()) {
            return
        }
        for (medicine in medicines) {
            ViewVisibilityHelper.findViewsById(medicine.fieldId, binding.llTableContent)?.forEach { baseView ->
                baseView.setSelectData(medicine.selectData)
            }
        }
    }

    override fun onDestroyView() {
        // The binding is dropped before the base teardown, so binding must not be read after this
        // point.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setup ViewBinding
        _binding = FgFieldCraQuesBinding.bind(view)
        // The binding is assigned before the base call, so it is ready for any code the base class
        // runs from onViewCreated.
        super.onViewCreated(view, savedInstanceState)
    }

}
