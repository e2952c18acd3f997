/*
 * Displays an adverse-event analysis screen with four tables and a horizontal image strip, each
 * fed by a LiveData list in AEAnalysisViewModel. initView builds the image adapter and then reads
 * the current AE detail from the host AEFollowUpActivity. It passes that detail's ids and file
 * list to the view model. The observers registered in observeViewModel render each list, and every
 * section switches between its table and its empty-state text. Indicator cells can get an arrow
 * icon for out-of-range values and a tappable warning icon that opens the CTCAE standard dialog.
 * onDestroyView resets the view model, so a recreated view starts from empty lists.
 */
package com.lordator.red.trail.ui.ae

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.AeAnalysisBinding
import com.lordator.red.trail.mvvm.base.BaseFragment
import com.lordator.red.trail.ui.ae.adapter.AeGridPhotoAdapter
import com.lordator.red.trail.ui.ae.model.CombinationDrugItem
import com.lordator.red.trail.ui.ae.model.IndicatorDataItem
import com.lordator.red.trail.ui.ae.model.MedicalHistoryItem
import com.lordator.red.trail.ui.ae.model.StudyDrugItem
import com.lordator.red.trail.ui.ae.viewmodel.AEAnalysisViewModel
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.L
import tableui.CellData
import tableui.TableConfig
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * AE分析信息Fragment
 *
 * 职责：
 * - 展示AE分析相关数据
 * - 图片部分以横向列表展示
 * - 数据表格展示，引用Activity中的AE详情数据
 **/
class AEAnalysisFragment : BaseFragment<AeAnalysisBinding, AEAnalysisViewModel>() {

    // 适配器
    private lateinit var imageAdapter: AeGridPhotoAdapter

    /**
     * viewModels() creates the instance lazily and caches it, so every createViewModel() call in
     * this fragment returns this same fragment-scoped view model rather than a new one.
     */
    private val aeAnalysisViewModel: AEAnalysisViewModel by viewModels()

    override fun createBinding(): AeAnalysisBinding {
        return AeAnalysisBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): AEAnalysisViewModel {
        return aeAnalysisViewModel
    }

    /**
     * Each observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and does
     * not touch a stale binding. renderFiles relies on imageAdapter, which is lateinit and is only
     * assigned in setupImageGrid.
     */
    override fun observeViewModel() {
        super.observeViewModel()

        createViewModel().indicatorDataListLiveData.observe(viewLifecycleOwner) { list ->
            renderIndicators(list)
        }

        createViewModel().medicalHistoryListLiveData.observe(viewLifecycleOwner) { list ->
            renderMedicalHistory(list)
        }

        createViewModel().studyDrugListLiveData.observe(viewLifecycleOwner) { list ->
            renderStudyDrugs(list)
        }

        createViewModel().combinationDrugListLiveData.observe(viewLifecycleOwner) { list ->
            renderCombinationDrugs(list)
        }

        // 图片
        createViewModel().fileNamesLiveData.observe(viewLifecycleOwner) { list ->
            renderFiles(list)
        }
    }

    /**
     * setupImageGrid runs before the load, so imageAdapter is assigned before
     * loadAeDetailFromActivity pushes a file list that renderFiles will put into it.
     */
    override fun initView() {
        // 初始化图片列表
        setupImageGrid()
        loadAeDetailFromActivity()
    }

    /**
     * 加载分析模块数据
     */
    private fun loadAeDetailFromActivity() {
        // 从Activity获取AE详情
        val activity = mActivity as? AEFollowUpActivity
        // The result is null when the host is not an AEFollowUpActivity or its detail has not
        // arrived yet. In that case only the error below is logged, and loadDetailIfAdded can
        // trigger the load again later.
        val aeDetail = activity?.currentAeDetail()

        // The numeric id is sent as a string, while project_Id and patient_Id are passed through
        // unchanged.
        aeDetail?.let {
            // 调用ViewModel处理数据
            createViewModel().loadAeAnalysis(
                aeId = it.id.toString(),
                projectId = it.project_Id,
                patientId = it.patient_Id
            )

            // 文件列表直接交给ViewModel
            val fileNames = it.getRecordFileList()
            // This list becomes fileNamesLiveData, which drives renderFiles and is also read by
            // the image click handler to build the viewer's list.
            createViewModel().setFileNames(fileNames)

            L.d("AEAnalysisFragment", "从Activity获取AE详情成功，aeId: ${it.id}")
        } ?: run {
            L.e("AEAnalysisFragment", "Activity中AE详情未就绪，跳过本次加载")
        }
    }

    /**
     * 给外部调用的加载入口
     */
    fun loadDetailIfAdded() {
        // Loading touches binding and viewLifecycleOwner-bound data, so calls made before the view
        // exists or after detach are dropped; initView will load once the view is created.
        if (isAdded && view != null) {
            loadAeDetailFromActivity()
        }
    }

    /**
     * 设置图片横向列表
     */
    private fun setupImageGrid() {
        // The click position comes from the view model's current list, not from the adapter. If
        // the same path appears twice, indexOf returns the first match, and if the path is missing
        // the viewer gets -1.
        imageAdapter = AeGridPhotoAdapter(ArrayList()) { imagePath ->
            val allImages = createViewModel().fileNamesLiveData.value ?: emptyList()
            val position = allImages.indexOf(imagePath)

            // A copy of the list is passed as an ArrayList for the viewer's start call.
            PhotoViewActivity.start(requireContext(), position, ArrayList(allImages))
        }

        binding.imageRecyclerView.apply {
            adapter = imageAdapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        }
    }

    /**
     * 渲染合并用药表格
     */
    private fun renderCombinationDrugs(list: List<CombinationDrugItem>) {
        // When the list is empty only visibility changes, so the table keeps whatever data it last
        // showed, hidden.
        if (list.isEmpty()) {
            // 当列表为空时，隐藏表格显示空视图
            binding.mergeMedicationTabView.visibility = View.GONE
            binding.tvCombinationDrugEmpty.visibility = View.VISIBLE
        } else {
            // 当列表有值时，显示表格隐藏空视图
            binding.mergeMedicationTabView.visibility = View.VISIBLE
            binding.tvCombinationDrugEmpty.visibility = View.GONE

            // 表头
            val headers = listOf(
                CellData("药品名称"),
                CellData("开始时间"),
                CellData("结束时间"),
                CellData("用量/频次"),
                CellData("用药原因")
            )

            // 表格数据
            val dataRows = mutableListOf<List<CellData>>().apply {
                // The header row is both passed separately and placed first in dataRows, so the
                // item rows start at index 1 of that list.
                add(headers) // 添加表头行
                // Missing text fields show "--". Dosage and frequency share one cell, so a dosage
                // of "10mg" with a null frequency becomes "10mg/--". Dates go through formatDate.
                list.forEach { item ->
                    add(
                        listOf(
                            CellData(item.drugName ?: "--"),
                            CellData(formatDate(item.startTime)),
                            CellData(formatDate(item.endTime)),
                            CellData("${item.dosage ?: "--"}/${item.frequency ?: "--"}"),
                            CellData(item.drugReason ?: "--")
                        )
                    )
                }
            }

            // 创建表格配置
            val config = TableConfig(
                userCheckedIndexes = emptyList(), // 无勾选行
                isMergeMedByStartTime = true,
                isFindFixedRows = false
            )

            // 显示表格
            binding.mergeMedicationTabView.setTableData(headers, dataRows, config)
        }
    }

    /**
     * 渲染病程跟踪表格（按指定顺序）
     */
    private fun renderIndicators(list: List<IndicatorDataItem>) {
        // Six columns are filled in a fixed order. The value and system-hint columns hold spanned
        // text from buildFieldValueText and buildCtcaeLevelText instead of plain strings.
        if (list.isEmpty()) {
            // 当列表为空时，隐藏表格显示空视图
            binding.indicatorDataTabView.visibility = View.GONE
            binding.tvIndicatorDataEmpty.visibility = View.VISIBLE
        } else {
            // 当列表有值时，显示表格隐藏空视图
            binding.indicatorDataTabView.visibility = View.VISIBLE
            binding.tvIndicatorDataEmpty.visibility = View.GONE

            // 表头
            val headers = listOf(
                CellData("时间"),
                CellData("数值(单位)"),
                CellData("范围值"),
                CellData("临床意义"),
                CellData("系统提示"),
                CellData("访视")
            )

            // 表格数据
            val dataRows = mutableListOf<List<CellData>>().apply {
                add(headers) // 添加表头行
                // Each indicator item becomes one row. Its date, reference range, significance and
                // visit name fall back to "--" when null.
                list.forEach { item ->
                    add(
                        listOf(
                            CellData(formatDate(item.fieldDate)),
                            CellData(buildFieldValueText(item)),
                            CellData(item.fieldRefString ?: "--"),
                            CellData(item.clinicalSignificanceString ?: "--"),
                            CellData(buildCtcaeLevelText(item)),
                            CellData(item.visitName ?: "--")
                        )
                    )
                }
            }

            // 创建表格配置
            val config = TableConfig(
                userCheckedIndexes = emptyList(), // 无勾选行
                isMergeMedByStartTime = true,
                isFindFixedRows = false
            )

            // 显示表格
            binding.indicatorDataTabView.setTableData(headers, dataRows, config)
        }
    }

    /**
     * 渲染既往病史表格（按指定顺序）
     */
    private fun renderMedicalHistory(list: List<MedicalHistoryItem>) {
        // Past medical history uses three columns: disease, treatment, and a combined
        // dosage/frequency cell built the same way as the drug tables.
        if (list.isEmpty()) {
            // 当列表为空时，隐藏表格显示空视图
            binding.tabView.visibility = View.GONE
            binding.tvMedicalHistoryEmpty.visibility = View.VISIBLE
        } else {
            // 当列表有值时，显示表格隐藏空视图
            binding.tabView.visibility = View.VISIBLE
            binding.tvMedicalHistoryEmpty.visibility = View.GONE

            // 表头
            val headers = listOf(
                CellData("疾病名称"),
                CellData("治疗用药"),
                CellData("用量/频次")
            )

            // 表格数据
            val dataRows = mutableListOf<List<CellData>>().apply {
                add(headers) // 添加表头行
                // For example, a null treatment with a dosage of "5mg" and a frequency of "bid"
                // gives the cells "--" and "5mg/bid".
                list.forEach { item ->
                    add(
                        listOf(
                            CellData(item.diseaseName ?: "--"),
                            CellData(item.treatment ?: "--"),
                            CellData("${item.dosage ?: "--"}/${item.frequency ?: "--"}")
                        )
                    )
                }
            }

            // 创建表格配置
            val config = TableConfig(
                userCheckedIndexes = emptyList(), // 无勾选行
                isMergeMedByStartTime = true,
                isFindFixedRows = false
            )

            // 显示表格
            binding.tabView.setTableData(headers, dataRows, config)
        }
    }

    /**
     * 渲染研究用药表格
     */
    private fun renderStudyDrugs(list: List<StudyDrugItem>) {
        // Study drugs use the same five columns and null fallbacks as combination drugs, and are
        // drawn into medicationTabView.
        if (list.isEmpty()) {
            // 当列表为空时，隐藏表格显示空视图
            binding.medicationTabView.visibility = View.GONE
            binding.tvStudyDrugEmpty.visibility = View.VISIBLE
        } else {
            // 当列表有值时，显示表格隐藏空视图
            binding.medicationTabView.visibility = View.VISIBLE
            binding.tvStudyDrugEmpty.visibility = View.GONE

            // 表头
            val headers = listOf(
                CellData("药品名称"),
                CellData("开始时间"),
                CellData("结束时间"),
                CellData("用量/频次"),
                CellData("用药原因")
            )

            // 表格数据
            val dataRows = mutableListOf<List<CellData>>().apply {
                add(headers) // 添加表头行
                list.forEach { item ->
                    add(
                        listOf(
                            CellData(item.drugName ?: "--"),
                            CellData(formatDate(item.startTime)),
                            CellData(formatDate(item.endTime)),
                            CellData("${item.dosage ?: "--"}/${item.frequency ?: "--"}"),
                            CellData(item.drugReason ?: "--")
                        )
                    )
                }
            }

            // 创建表格配置
            val config = TableConfig(
                userCheckedIndexes = emptyList(), // 无勾选行
                isMergeMedByStartTime = true,
                isFindFixedRows = false
            )

            // 显示表格
            binding.medicationTabView.setTableData(headers, dataRows, config)
        }
    }

    /**
     * 渲染文件列表
     */
    private fun renderFiles(list: List<String>) {
        // An empty list only hides the strip and leaves the adapter's previous images in place,
        // unseen.
        if (list.isEmpty()) {
            // 当列表为空时，隐藏图片区域显示空视图
            binding.imageRecyclerView.visibility = View.GONE
            binding.tvRecordFileEmpty.visibility = View.VISIBLE
        } else {
            // 当列表有值时，显示图片区域隐藏空视图
            binding.imageRecyclerView.visibility = View.VISIBLE
            binding.tvRecordFileEmpty.visibility = View.GONE

            // 更新适配器
            imageAdapter.images.clear()
            imageAdapter.images.addAll(list)
            imageAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 数值列：固定字段显示 + 右侧固定大小箭头
     */
    private fun buildFieldValueText(item: IndicatorDataItem): CharSequence {
        // Value and unit are joined with no separator, so "5.2" and "mmol/L" give "5.2mmol/L". A
        // null value with a unit gives "--mmol/L".
        val baseValue = buildString {
            append(item.fieldValue ?: "--")
            append(item.fieldUnit ?: "")
        }

        // Both checks parse their strings as doubles. For example, value "12.5" against a high
        // limit of "10" sets isHigh, and value "3.1" against a low limit of "3.5" sets isLow.
        val isHigh = isAboveRefHigh(item.fieldValue, item.fieldRefHigh)
        val isLow = isBelowRefLow(item.fieldValue, item.fieldRefLow)

        if (!isHigh && !isLow) {
            return baseValue
        }

        // If both flags were set, which happens only when the low limit exceeds the high limit,
        // the up arrow is chosen.
        val arrowRes = if (isHigh) {
            R.mipmap.higher_icon
        } else {
            R.mipmap.lower_icon
        }

        val drawable = ContextCompat.getDrawable(requireContext(), arrowRes)
        // ImageSpan draws using the drawable's bounds, so they are set to its intrinsic size.
        // Unset bounds would draw nothing.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

        // The appended space is the single character the icon replaces. If the drawable cannot be
        // loaded, the text is returned with that trailing space and no icon.
        val ssb = SpannableString(baseValue + " ")
        drawable?.let {
            val imageSpan = ImageSpan(it, ImageSpan.ALIGN_BASELINE)
            ssb.setSpan(
                imageSpan,
                ssb.length - 1,
                ssb.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return ssb
    }

    /**
     * CTCAE列：有分级时在后面追加可点击的提示图标
     */
    private fun buildCtcaeLevelText(item: IndicatorDataItem): CharSequence {
        val value = item.ctcaeLevelString ?: "--"

        // A null grade has already become "--". Either "--" or a blank grade returns the plain
        // text with no icon and no click target.
        if (value == "--" || value.isBlank()) {
            return value
        }

        val drawable = ContextCompat.getDrawable(requireContext(), R.mipmap.warning_yellow_icon)
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

        val ssb = SpannableString("$value ")

        drawable?.let {
            val imageSpan = ImageSpan(it, ImageSpan.ALIGN_BASELINE)
            ssb.setSpan(
                imageSpan,
                ssb.length - 1,
                ssb.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // The click span covers only the trailing icon character, so only the icon opens the
        // dialog, not the grade text. Overriding updateDrawState without calling super keeps that
        // character free of ClickableSpan's default link colour and underline.
        ssb.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showCtcaeStandardDialog()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            },
            ssb.length - 1,
            ssb.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return ssb
    }

    /**
     * 判断是否高于参考值上限
     */
    private fun isAboveRefHigh(value: String?, refHigh: String?): Boolean {
        // Blank or unparseable input, such as ">10" or "N/A", returns false, so the value is
        // treated as in range and gets no arrow.
        return try {
            if (value.isNullOrBlank() || refHigh.isNullOrBlank()) {
                false
            } else {
                val valueDouble = value.toDoubleOrNull() ?: return false
                val refHighDouble = refHigh.toDoubleOrNull() ?: return false
                valueDouble > refHighDouble
            }
        } catch (_: Exception) {
            false
        }
    }

    /**
     * 判断是否低于参考值下限
     */
    private fun isBelowRefLow(value: String?, refLow: String?): Boolean {
        // This mirrors isAboveRefHigh with a strict less-than, so a value exactly equal to the low
        // limit counts as in range.
        return try {
            if (value.isNullOrBlank() || refLow.isNullOrBlank()) {
                false
            } else {
                val valueDouble = value.toDoubleOrNull() ?: return false
                val refLowDouble = refLow.toDoubleOrNull() ?: return false
                valueDouble < refLowDouble
            }
        } catch (_: Exception) {
            false
        }
    }

    /**
     * 点击CTCAE分级后弹窗展示CtcaeStandard
     */
    private fun showCtcaeStandardDialog() {
        val activity = mActivity as? AEFollowUpActivity
        // Only the first standard item from the activity is shown. An empty list, a null list or a
        // different host activity leads to the "no information" message.
        val standard = activity?.currentStandardItems()?.firstOrNull()

        val message = if (standard == null) {
            "暂无CTCAE标准信息"
        } else {
            buildString {
                // The level-type heading is written only when it is non-empty, on its own line.
                if (!standard.aeLevelTypeString.isNullOrEmpty()) {
                    append(standard.aeLevelTypeString)
                    append("\n")
                }

                val levels = standard.levelList
                // When levelList has entries, each name/value pair with a non-empty value becomes
                // one "name: value" line, and the fixed level1 to level5 fields are ignored.
                if (!levels.isNullOrEmpty()) {
                    for ((levelName, levelValue) in levels) {
                        if (!levelValue.isNullOrEmpty()) {
                            append("$levelName: $levelValue\n")
                        }
                    }
                } else {
                    // Without a level list, each non-null field from level1 to level5 adds a
                    // numbered grade line in order, and null grades are skipped.
                    standard.level1?.let { append("1级: $it\n") }
                    standard.level2?.let { append("2级: $it\n") }
                    standard.level3?.let { append("3级: $it\n") }
                    standard.level4?.let { append("4级: $it\n") }
                    standard.level5?.let { append("5级: $it\n") }
                }
            }
        }

        // The dialog is informational only: it has no cancel button, and both listener callbacks
        // do nothing.
        CommonDialog.showTipsDialog(
            context = requireContext(),
            content = message,
            confirmString = "确定",
            isShowCancel = false,
            tipsTitle = "CTCAE分级标准",
            listener = object : CommonDialog.ConfirmListener {
                override fun onConfirm() {
                    // 不处理跳转
                }

                override fun onCancel() {
                    // 当前只有确认按钮
                }
            }
        )
    }

    /**
     * 日期格式化，仅显示到天月年
     */
    private fun formatDate(dateString: String?): String {
        // Input must match "yyyy-MM-dd HH:mm:ss" and is cut down to the day part. A string without
        // the time part makes parse throw, and the catch then returns the original string
        // unchanged. Both formatters are created on each call.
        return try {
            if (dateString.isNullOrBlank()) return "--"

            val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

            val date = inputFormat.parse(dateString)
            date?.let { outputFormat.format(it) } ?: dateString
        } catch (e: Exception) {
            dateString ?: "--"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The ViewModel from viewModels() is scoped to the fragment and outlives its view, so it
        // is reset here; otherwise LiveData would replay the old lists to a recreated view before
        // initView reloads them.
        createViewModel().resetAll()
    }
}
