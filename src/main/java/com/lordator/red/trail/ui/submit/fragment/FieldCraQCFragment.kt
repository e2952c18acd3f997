/*
 * Drives the CRA screen for answering a challenge already raised on one form field: it shows that
 * challenge, lets the user pick pass, challenge or reply with a description, or switch to
 * cancel-challenge mode, and submits through FieldCraQcPresenter. FieldState, built from the
 * fragment arguments in initData, is the state that the fragment, both presenters and UIModeImpl
 * share: chosen options, operate type, loaded medicine and the widget views waiting for a result.
 * initView needs initData to have run, because it hands that state to both presenters before
 * setting up views and starting the loads. The public methods take loaded ranges, column JSON and
 * upload results and push them into the form built in llTableContent.
 */
package com.lordator.red.trail.ui.submit.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.RadioGroup
import com.flyco.dialog.widget.ActionSheetDialog
import app.zenvira.GsonHelper
import app.callback.LoadingView
import app.form2.FormViewUtils
import app.form2.ViewVisibilityHelper
import app.submit.FieldCraQcPresenter
import app.submit.FieldCraQcFormPresenter
import app.submit.FieldState
import app.validate.ColumnValueHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.home.RAConfig
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.databinding.FgFieldCraQcQuesBinding
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.parse.UIModeImpl
import com.lordator.red.trail.ui.parse.base.RangeBean
import com.lordator.red.trail.ui.parse.utils.CheckTool
import com.lordator.red.trail.ui.parse.weight.ChRangeValueView
import com.lordator.red.trail.ui.parse.weight.ChTableView
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.luck.picture.lib.config.PictureConfig
import com.lordator.red.trail.ui.parse.activity.AutoTextActivity
import com.lordator.red.trail.ui.parse.activity.AutographInputActivity

/**
 * CRA QC question page (fg_field_cra_qc_ques): shows the raised challenge (type, detail, date),
 * lets the CRA pass (1), challenge (2) or reply (3) with a description, or cancel the challenge.
 * FieldCraQcPresenter loads ranges/columns/medicine and submits; FieldCraQcFormPresenter handles
 * the form's photo, table, scan and signature widgets.
 */
class FieldCraQCFragment : BaseFragment(), LoadingView {

    /**
     * Assigned in initData. Reading it earlier throws UninitializedPropertyAccessException, so
     * initView and every listener rely on initData running first.
     */
    lateinit var dataManager: FieldState
    lateinit var uiModeImpl: UIModeImpl

    private var presenter: FieldCraQcPresenter? = null
    private var filePresenter: FieldCraQcFormPresenter? = null

    /**
     * Non-null only between onViewCreated and onDestroyView. The binding getter throws a
     * NullPointerException outside that window, so callbacks that arrive after the view is gone
     * must not touch it.
     */
    private var _binding: FgFieldCraQcQuesBinding? = null
    val binding: FgFieldCraQcQuesBinding
        get() = _binding!!

    /**
     * Both selection dialogs are created on first use and then reused, so their listeners keep
     * writing into this fragment's dataManager and binding.
     */
    private var typeCheckTool: CheckTool? = null
    private var passCheckTool: CheckTool? = null
    private var photoDialog: ActionSheetDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.fg_field_cra_qc_ques
    }

    override fun initData() {
        dataManager = FieldState(arguments)
    }

    override fun initView() {
        presenter = FieldCraQcPresenter(this, dataManager)
        filePresenter = FieldCraQcFormPresenter(this, dataManager)
        // filePresenter receives the form widgets' events and presenter receives data requests
        // from the column views that UIModeImpl builds.
        uiModeImpl = UIModeImpl(requireContext(), FieldCraQCFragment::class.java.simpleName).apply {
            isAfter = true
            parseListener = filePresenter
            parseDataListener = presenter
        }
        setupViews()
        loadData()
    }

    private fun setupViews() {
        binding.etContentCraQues.apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            setSingleLine(false)
            setHorizontallyScrolling(false)
        }
        // Starting state: only the operate choice is shown. The type, description, pass-type rows
        // and divider appear after a radio is picked or cancel mode is turned on.
        binding.llSelect.visibility = View.VISIBLE
        binding.llType.visibility = View.GONE
        binding.llDescription.visibility = View.GONE
        binding.viewLine1.visibility = View.GONE
        binding.llPassType.visibility = View.GONE
        // Without a question mode the challenge details, radio visibility and cancel row keep
        // their layout defaults.
        val questionMode = dataManager.questionMode ?: return
        // The challenge already raised on this field: type, detail and date.
        binding.tvZylxValue3.text = questionMode.questionTypeStr ?: ""
        binding.tvZymsValue3.text = questionMode.questionescribe
        binding.tvZyrqValueXq3.text = questionMode.createDate ?: ""
        // columnStatus decides which answers are offered: 2 shows only reply (radio 3), 4 or 6
        // shows only challenge (radio 2), and any other value, null included, shows pass and
        // challenge.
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
        // Cancelling a challenge is offered only where the question may be closed.
        binding.llCancelChallenge.visibility =
            if (questionMode.closeQuestion == 1) View.VISIBLE else View.GONE
    }

    private fun loadData() {
        // Options are filled first, so the type and pass dialogs have data before any range or
        // layout result comes back.
        fillOptions()
        presenter?.loadRanges()
        presenter?.loadShowHideData()
    }

    /** Question types (craQuestionType) and pass instructions (passInstructType) from the config. */
    private fun fillOptions() {
        // Clearing first keeps repeated calls from adding duplicate options. If the config is
        // null, both lists stay empty and the dialogs only show a toast.
        dataManager.fieldOptions.clear()
        dataManager.typeOptions.clear()
        Constants.Config.config?.CRAQuestionType?.forEach { type: RAConfig.QuestionType ->
            val option = Option()
            option.selectData = type.text
            option.selectValue = type.value
            // The config's parent value is stored in the option id, and isOther is kept so later
            // steps can tell "other" types apart.
            option.id = type.parentValue
            option.isOtherType = type.isOther
            dataManager.fieldOptions.add(option)
        }
        Constants.Config.config?.passInstructType?.forEach { type: RAConfig.QuestionType ->
            val option = Option()
            option.selectData = type.text
            option.selectValue = type.value
            dataManager.typeOptions.add(option)
        }
    }

    override fun initListener() {
        // The project-locked check runs before anything else, so neither cancel mode nor a normal
        // submit goes out when editing is rejected.
        binding.cardSave.setOnClickListener {
            if (Utils.isRejectEdit()) {
                ToastUtils.showToast("该项目已完结，不可编辑")
                return@setOnClickListener
            }
            val content = binding.etContentCraQues.text.toString().trim()
            // Cancel mode skips the radio choice and type fields completely. Only the description
            // text is sent, with the third argument set to true.
            if (binding.imgCancelChallenge.isSelected) {
                // Cancel challenge: a reply on the current challenge record.
                presenter?.submitInstruction(content, null, true)
                return@setOnClickListener
            }
            // The shown type label and both selected options are passed as they are. Nothing is
            // checked here, so a label still reading the default "select" text also goes through.
            presenter?.checkAndSubmit(
                content,
                binding.tvType.text.toString().trim(),
                dataManager.selectedOption,
                dataManager.childTypeOption,
                null
            )
        }
        binding.llCancelChallenge.setOnClickListener {
            // Turning cancel mode on hides the operate choice and forces the description visible.
            // Turning it off brings the choice back but leaves the description as it was, so it
            // stays visible if it was already shown.
            binding.imgCancelChallenge.isSelected = !binding.imgCancelChallenge.isSelected
            binding.llSelect.visibility =
                if (binding.imgCancelChallenge.isSelected) View.GONE else View.VISIBLE
            binding.llDescription.visibility =
                if (binding.imgCancelChallenge.isSelected) View.VISIBLE else binding.llDescription.visibility
        }
        binding.llType.setOnClickListener { showTypeDialog() }
        binding.llPassClickType.setOnClickListener { showPassDialog() }
        binding.llRadioContent.setOnCheckedChangeListener { group, checkedId ->
            onRadioChanged(group, checkedId)
        }
        // Taps go through RadioGroup.check so that onRadioChanged stays the single place where the
        // operate type and field visibility change.
        binding.tvRadio1.setOnClickListener { binding.llRadioContent.check(R.id.tv_radio1) }
        binding.tvRadio2.setOnClickListener { binding.llRadioContent.check(R.id.tv_radio2) }
        binding.tvRadio3.setOnClickListener { binding.llRadioContent.check(R.id.tv_radio3) }
    }

    private fun onRadioChanged(radioGroup: RadioGroup, checkedId: Int) {
        // Any choice marks the operation as selected and hides the form table. Each branch then
        // clears the selections that belong to the other answers, so a stale value is never
        // submitted with the new operate type.
        dataManager.operateSelected = true
        binding.llTableContent.visibility = View.GONE
        binding.llDescription.visibility = View.VISIBLE
        when (checkedId) {
            R.id.tv_radio1 -> {
                dataManager.operateType = 1
                binding.tvDescTips.visibility = View.GONE
                binding.llType.visibility = View.GONE
                binding.viewLine1.visibility = View.GONE
                // The pass-type row is shown only when the config supplied pass instructions, and
                // otherwise stays hidden.
                if (dataManager.typeOptions.isNotEmpty()) {
                    binding.llPassType.visibility = View.VISIBLE
                }
                binding.tvType.text = getString(R.string.select)
                dataManager.selectedOption = null
                dataManager.childTypeOption = null
            }

            R.id.tv_radio2 -> {
                dataManager.operateType = 2
                binding.tvDescTips.visibility = View.VISIBLE
                binding.llType.visibility = View.VISIBLE
                binding.viewLine1.visibility = View.VISIBLE
                binding.llPassType.visibility = View.GONE
                binding.tvPassType.text = getString(R.string.select)
                dataManager.passValueOption = null
            }

            R.id.tv_radio3 -> {
                dataManager.operateType = 3
                binding.tvDescTips.visibility = View.VISIBLE
                binding.llType.visibility = View.GONE
                binding.viewLine1.visibility = View.GONE
                binding.llPassType.visibility = View.GONE
                binding.tvType.text = getString(R.string.select)
                binding.tvPassType.text = getString(R.string.select)
                dataManager.selectedOption = null
                dataManager.childTypeOption = null
                dataManager.passValueOption = null
            }
        }
    }

    private fun showTypeDialog() {
        if (dataManager.fieldOptions.isEmpty()) {
            ToastUtils.showToast("没有找到匹配项")
            return
        }
        if (typeCheckTool == null) {
            typeCheckTool = CheckTool(requireContext()).apply {
                setCheckItemListener(object : CheckTool.ConfirmListener {
                    override fun clickItemPutData(checkList: List<Option>?) {
                        // Single choice: only the first checked item is kept, and a new type
                        // always drops the child type. If the option has no text, the label keeps
                        // its previous value.
                        dataManager.selectedOption = checkList?.getOrNull(0)
                        dataManager.childTypeOption = null
                        dataManager.selectedOption?.selectData?.let { binding.tvType.text = it }
                    }
                })
            }
        }
        typeCheckTool?.let {
            // Tapping while the dialog is open closes it. Otherwise the dialog is shown and then
            // given its options, with the current selection pre-checked, or none when nothing is
            // selected.
            if (!it.isShowing) {
                it.show()
                it.setTitleText(getString(R.string.group))
                it.setModes(true, false)
                it.setSearchVisible(false)
                it.setOptionData(dataManager.fieldOptions, dataManager.selectedOption?.let { item -> mutableListOf(item) })
            } else {
                it.dismiss()
            }
        }
    }

    private fun showPassDialog() {
        if (dataManager.typeOptions.isEmpty()) {
            ToastUtils.showToast("没有找到匹配项")
            return
        }
        if (passCheckTool == null) {
            passCheckTool = CheckTool(requireContext()).apply {
                setCheckItemListener(object : CheckTool.ConfirmListener {
                    override fun clickItemPutData(checkList: List<Option>?) {
                        // Same single-choice rule as the type dialog. Only the pass value is
                        // stored, and it has no child option to reset.
                        dataManager.passValueOption = checkList?.getOrNull(0)
                        dataManager.passValueOption?.selectData?.let { binding.tvPassType.text = it }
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
                it.setOptionData(dataManager.typeOptions, dataManager.passValueOption?.let { item -> mutableListOf(item) })
            } else {
                it.dismiss()
            }
        }
    }

    /** Warning ranges of the loaded range bean onto the form's text fields. */
    fun applyRangeBean(rangeBean: RangeBean?) {
        // A null bean or an empty range list leaves the form unchanged.
        rangeBean ?: return
        if (!rangeBean.ranges.isNullOrEmpty()) {
            ColumnValueHelper.applyWarnRanges("", rangeBean.ranges?.filterNotNull(), binding.llTableContent)
        }
    }

    /**
     * Pushes the matched range record into every range view (matched by column id and unit) and
     * the full list into table views. rangeType: 1 version ranges, 2 custom, 3 none.
     */
    fun applyRangeValues(ranges: MutableList<RangeBean.RangesBean>, rangeType: Int, isReuse: Boolean) {
        // Each range view takes the first record with its column id and the same unit. For
        // example, a view for column c1 with unit mg gets the c1/mg record, and a unit-less view
        // gets the c1 record that has no unit name. When nothing matches, it receives null
        // together with the full list.
        FormViewUtils.findViewsByType(binding.llTableContent, 70).forEach { view ->
            if (view is ChRangeValueView) {
                val unit = view.getUnit() ?: ""
                val columnId = view.viewColumnData?.id
                val bean = if (unit.isEmpty()) {
                    ranges.firstOrNull { it.id == columnId && it.unitName.isNullOrEmpty() }
                } else {
                    ranges.firstOrNull { it.id == columnId && it.unitName == unit }
                }
                view.onRangeChanged(bean, ranges)
            }
        }
        FormViewUtils.findViewsByType(binding.llTableContent, 9).forEach { view ->
            if (view is ChTableView) {
                // The flag is true only for custom ranges that are not reused. For example,
                // rangeType 2 with isReuse false gives true, and rangeType 1 or any reuse gives
                // false.
                view.updateReferenceRanges(!isReuse && rangeType == 2, ranges)
            }
        }
    }

    /** Builds the form from the column JSON of loadShowHideData. */
    fun parseColumnJson(data: String?) {
        // Empty JSON, or JSON that Gson parses to null, shows the layout error and builds no
        // views. Malformed JSON makes Gson throw instead.
        if (data.isNullOrEmpty()) {
            ToastUtils.showToast(getString(R.string.layout_error))
            return
        }
        val list = GsonHelper.getInstance().gson.fromJson<List<ViewColumn>>(data, ViewColumnListTypeToken().type)
        if (list == null) {
            ToastUtils.showToast(getString(R.string.layout_error))
            return
        }
        // The fifth argument is true for users who are neither CRA nor PM. The views are built
        // into llTableContent, where the range, medicine and table lookups later search.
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
        // Medicine is applied right after the views exist, because fillMedicineData finds its
        // targets by field id inside llTableContent. Medicine that loaded before the layout is
        // applied here.
        fillMedicineData()
    }

    /** Recycled-medicine options onto every view of the medicine's field. */
    fun fillMedicineData() {
        // Nothing happens until the medicine load has finished, or when it returned no entries. A
        // field id with no matching view is skipped.
        if (!dataManager.medicineLoaded) return
        val medicines = dataManager.medicineList
        if (medicines.isNullOrEmpty()) return
        for (medicine in medicines) {
            ViewVisibilityHelper.findViewsById(medicine.fieldId, binding.llTableContent)?.forEach { baseView ->
                baseView.setSelectData(medicine.selectData)
            }
        }
    }

    fun submitSuccess() {
        ToastUtils.showToast(getString(R.string.save_successful))
        // The host gets RESULT_OK before finishing, so the screen that opened it can tell a save
        // happened. With no host activity, only the toast is shown.
        getHostActivity()?.run {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    fun onPicUpdated(updatePic: UpdatePic) {
        presenter?.uploadPhoto(updatePic)
    }

    fun showPhotoPicker(isOcr: Boolean) {
        if (getHostActivity() == null) return
        if (!PermissionUtils.requestCameraPermission(requireActivity())) return
        // Video is offered only when the project's isUploadVideo is 1, and never for OCR. A
        // missing project or flag counts as 0.
        val canTakeVideo = (Constants.UserCommon.getProjectBean()?.isUploadVideo ?: 0) == 1
        val actions = if (isOcr || !canTakeVideo) arrayOf("拍照", "相册") else arrayOf("拍照", "拍摄", "相册")
        // A new sheet is built only when none is showing. The click listener is set again on every
        // call, so it always uses this call's isOcr and video flag.
        if (photoDialog?.isShowing != true) {
            photoDialog = ActionSheetDialog(context, actions, null).isTitleShow(false)
        }
        photoDialog?.setOnOperItemClickL { _, _, position, _ ->
            when (position) {
                0 -> PictureUtils.onPickFromCapture(this, isOcr)
                1 -> if (!isOcr && canTakeVideo) {
                    PictureUtils.onPickFromVideoCapture(this)
                } else {
                    PictureUtils.onPickFromGallery(this, isSingle = false, maxSelectNum = 50)
                }

                else -> PictureUtils.onPickFromVideo(this, isSingle = false, maxSelectNum = 50)
            }
            photoDialog?.dismiss()
        }
        if (photoDialog?.isShowing != true) {
            photoDialog?.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 0 and CHOOSE_REQUEST both go to handleImageResult, with the extra true flag only
        // for 0. Request 333 goes to the file presenter's table handler.
        when (requestCode) {
            0 -> presenter?.handleImageResult(resultCode, data, true)
            PictureConfig.CHOOSE_REQUEST -> presenter?.handleImageResult(resultCode, data)
            AutoTextActivity.REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    dataManager.drawTextView?.setResultText(data?.getStringExtra("result_str"))
                }
                // The waiting view is cleared whether or not the result was OK, so a later result
                // cannot reach a stale view. The autograph branch below does the same.
                dataManager.drawTextView = null
            }

            AutographInputActivity.REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    dataManager.autographView?.setResultChildValue(data?.getStringExtra("resultValueList"))
                }
                dataManager.autographView = null
            }

            333 -> filePresenter?.onTableResult(resultCode, data)
        }
    }

    override fun showLoading() {
        ToastUtils.showToast("创建布局失败")
    }

    /**
     * Marks the data as changed, requests the recycled medicine, and applies any medicine that has
     * already loaded.
     */
    override fun hideLoading() {
        dataManager.dataChanged = true
        presenter?.loadMedicineRecycle()
        fillMedicineData()
    }

    override fun onDestroyView() {
        // The binding is dropped before the base class tears down the view, so nothing keeps the
        // old view tree alive.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding is assigned before super is called, so any code reached from the base
        // onViewCreated can already read it.
        _binding = FgFieldCraQcQuesBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)
    }
}
