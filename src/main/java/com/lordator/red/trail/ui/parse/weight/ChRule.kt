/*
 * Provides a numeric form field that is entered by dragging a ruler, with an optional horizontal
 * row of NA, ND, UK and UC option chips opened from a pull icon. bindViews finds the child views
 * and builds the chip list. setData then picks one of two rulers, sets its range and wires its
 * value listener to setProgress. setProgress writes the value plus unit into progressText, and
 * getValue reads that text back. The suppressCallback flag separates ruler changes made by code
 * from changes made by the user, so that code changes do not trigger calculations.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.ViewClickUtils
import app.form.FormFieldHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.OptionStateBean
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.parse.adapter.CheckOptionAdapter
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import com.zjun.widget.RuleView

/**
 * 标尺控件
 */
@SuppressLint("ViewConstructor")
class ChRule constructor(context: Context) : BaseView(context),
    BaseRecAdapter.OnItemClickListener {
    /**
     * Null until setData assigns one of the two rulers from the layout, so any method that needs
     * it returns early before then.
     */
    private var ruleView: RuleView? = null
    private var rootView: View? = null
    private var progressText: TextView? = null
    private var leftText: TextView? = null
    private var rightText: TextView? = null
    private var pullIcon: ImageView? = null
    private var recyclerView: RecyclerView? = null

    // 当前的状态
    private var isStartUp = true

    //选项按钮
    private var optionAdapter: CheckOptionAdapter? = null
    /**
     * Raised only while updateRuler runs, so ruler changes made by code update the text without
     * submitting a calculation or loading real-time data.
     */
    private var suppressCallback = false

    @SuppressLint("SetTextI18n")
    private fun setProgress(progress: Float) {
        // Truncates toward zero, so 37.8 with unit "kg" shows "37kg".
        val nowProgress = progress.toInt()
        progressText?.text = "${nowProgress}${this.unit}"
        if (!suppressCallback) {
            submitCalculation()
            loadRealTimeData()
        }
    }

    /**
     * 展开收起
     */
    private fun upDownGroupShow() {
        if (isStartUp) {
            isStartUp = false
            recyclerView?.visibility = VISIBLE
            // Only expanding notifies parseListener; collapsing just hides the list.
            parseListener?.onViewClicked(recyclerView!!)
        } else {
            isStartUp = true
            recyclerView?.visibility = GONE
        }
    }

    /**
     * 添加单选
     */
    private fun updateOptions() {
        val vc = getViewColumn() ?: return
        val singOptionList = mutableListOf<OptionStateBean>()
        // Each flag that equals 1 adds a chip, always in the fixed order NA, ND, UK, UC.
        if (vc.na == 1) {
            singOptionList.add(OptionStateBean("NA"))
        }
        if (vc.nd == 1) {
            singOptionList.add(OptionStateBean("ND"))
        }
        if (vc.uk == 1) {
            singOptionList.add(OptionStateBean("UK"))
        }
        if (vc.uc == 1) {
            singOptionList.add(OptionStateBean("UC"))
        }
        // The list starts hidden in both cases, and the pull icon appears only when at least one
        // chip exists.
        if (singOptionList.isNotEmpty()) {
            pullIcon?.visibility = VISIBLE
            recyclerView?.visibility = GONE
            optionAdapter?.setData(singOptionList)
        } else {
            pullIcon?.visibility = GONE
            recyclerView?.visibility = GONE
        }
    }

    /**
     * Checks only the chip whose text equals displayValue and unchecks all others, while empty
     * input clears every check. The list is made visible on a match but is not hidden otherwise.
     */
    private fun selectOption(displayValue: String?) {
        if (displayValue.isNullOrEmpty()) {
            optionAdapter?.clearAllChecked()
            return
        }
        val optionData = optionAdapter?.getData()
        var hasChecked = false
        optionData?.forEach {
            val option = it.optionStr
            if (!option.isNullOrEmpty() && it.optionStr == displayValue) {
                it.isChecked = true
                hasChecked = true
            } else {
                it.isChecked = false
            }
        }
        optionAdapter?.setData(optionData)
        if (hasChecked) {
            recyclerView?.visibility = VISIBLE
        }
    }

    /**
     * 更新标尺大小和进度
     */
    private fun updateRuler(min: Float, max: Float, progress: Float) {
        val view = ruleView ?: return
        // The flag is reset in finally, so it is lowered even when the ruler rejects the values
        // with IllegalArgumentException, which is only printed.
        suppressCallback = true
        try {
            view.setValue(min, max, progress, 1f, 10)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } finally {
            suppressCallback = false
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.view_layout_rule
    }

    override fun initViews() {
        //nothing
    }

    /**
     * The ruler is not looked up here because setData chooses between two ruler views based on the
     * range.
     */
    override fun bindViews(view: View) {
        this.rootView = view
        this.rightText = this.rootView?.findViewById(R.id.tv_right)
        this.pullIcon = this.rootView?.findViewById(R.id.iv_pull)
        this.recyclerView = this.rootView?.findViewById(R.id.rv_group)
        this.leftText = this.rootView?.findViewById(R.id.tv_left)
        setTvTitle(this.rootView?.findViewById(R.id.tv_title))
        progressText = this.rootView?.findViewById(R.id.tv_progress)
        setBaseLinearView(this.rootView?.findViewById(R.id.ll_BaseContent))
        initRecycler()
    }

    /**
     * Returns the displayed text including any unit suffix, or "" when progressText is missing.
     */
    private fun getValueText(): String {
        return progressText?.text?.toString()?.trim() ?: ""
    }

    override fun initListeners() {
        super.initListeners()
        pullIcon?.let { icon ->
            // 防止重复点击，间隔 300ms
            icon.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Clicks within 300 ms of the last recorded one are ignored, unless the icon is
                // Checkable, in which case every click passes.
                if (currentTimeMillis - ViewClickUtils.getLastClickTime(icon) > 300L || icon is Checkable) {
                    ViewClickUtils.setLastClickTime(icon, currentTimeMillis)
                    if (!isSpecialColumnType() && !isUnClickable()) {
                        upDownGroupShow()
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true keeps every touch away from the ruler and the chips while the column is
        // special or not clickable.
        return if (isSpecialColumnType() || isUnClickable()) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun setCalculateColIdsValue(calculateValue: String?) {
        super.setCalculateColIdsValue(calculateValue)
        // A missing, non-numeric or negative value leaves the ruler untouched. Otherwise the value
        // is clamped: with range 0..100, "150" becomes 100 and shows as "100" plus the unit.
        var p = calculateValue?.toFloatOrNull() ?: -1f
        if (p < 0) return
        val view = ruleView ?: return
        val min = view.minValue
        val max = view.maxValue
        if (p < min) {
            p = min
        } else if (p > max) {
            p = max
        }
        L.d("ruleTag", "progress:$p")
        view.currentValue = p
        progressText?.text = "${p.toInt()}${this.unit}"
    }

    override fun setData(viewColumn: ViewColumn) {
        super.setData(viewColumn)
        updateOptions()
        // Both bounds equal to zero count as unset and become 0..100. This writes into the
        // ViewColumn that was passed in.
        if (viewColumn.rulerMax == 0 && viewColumn.rulerMin == 0) {
            viewColumn.rulerMax = 100
            viewColumn.rulerMin = 0
        }
        // A range width of 10 or less uses ruler2: 0..10 picks ruler2, while 0..11 picks ruler.
        ruleView = if (viewColumn.rulerMax - viewColumn.rulerMin <= 10) {
            rootView?.findViewById(R.id.ruler2)
        } else {
            rootView?.findViewById(R.id.ruler)
        }
        ruleView?.visibility = VISIBLE
        // The listener is registered again on every setData call.
        ruleView?.setOnValueChangedListener {
            setProgress(it)
        }
        this.leftText?.text = viewColumn.scaleStart
        this.rightText?.text = viewColumn.scaleEnd
        // Starts the ruler at its minimum with the callback suppressed, so no calculation is
        // submitted.
        updateRuler(viewColumn.rulerMin.toFloat(), viewColumn.rulerMax.toFloat(), viewColumn.rulerMin.toFloat())
    }

    /**
     * With unit "kg" and text "37kg", inputKey becomes "37" and inputValue "37kg". When chips
     * exist, both values pass through formatReportValue first.
     */
    override fun getValue(): ColumnValue {
        val rawProgress = getValueText()
        val unit = this.unit
        val progress = if (!unit.isNullOrEmpty()) {
            rawProgress.removeSuffix(unit)
        } else {
            rawProgress
        }
        var inputValue = progress
        var displayValue = rawProgress
        val optionData = optionAdapter?.getData()
        if (!optionData.isNullOrEmpty()) {
            val helper = FormFieldHelper.instance
            inputValue = helper.formatReportValue(progress, viewColumn)
            displayValue = helper.formatReportValue(rawProgress, viewColumn)
        }
        return ColumnValue(
            fieldID = viewColumn?.id,
            mapName = viewColumn?.mapName,
            enName = viewColumn?.enName,
            columnName = viewColumn?.columnName,
            isRequired = viewColumn?.isRequired ?: 0,
            fieldInputType = viewColumn?.columnInputType ?: 0,
            inputValue = displayValue,
            inputKey = inputValue,
            currentUnit = "",
            inputTableValue = ArrayList()
        )
    }

    override fun setValue(columnValue: ColumnValue) {
        // Each field fills in for the other when only one is present. When both are empty, nothing
        // changes.
        var progress = columnValue.inputKey
        var displayValue = columnValue.inputValue
        if (progress.isNullOrEmpty() && !displayValue.isNullOrEmpty()) {
            progress = displayValue
        }
        if (displayValue.isNullOrEmpty() && !progress.isNullOrEmpty()) {
            displayValue = progress
        }
        if (!progress.isNullOrEmpty() && !displayValue.isNullOrEmpty()) {
            // The ruler is positioned from inputKey. A non-numeric value leaves the ruler as it
            // is, and an out-of-range value resets it to the minimum.
            var p = progress.toFloatOrNull()
            val view = ruleView
            if (p != null && view != null) {
                // With range 0..100, a key of "150" moves the ruler to 0, while the text still
                // shows "150".
                if (p < view.minValue || p > view.maxValue) {
                    p = null
                }
                val safeProgress = p ?: view.minValue
                L.d("ruleTag", "progress:$safeProgress")
                updateRuler(view.minValue, view.maxValue, safeProgress)
            }
            // The key is shown without the unit appended, so a later getValue has no suffix to
            // strip.
            progressText?.text = progress
            val optionData = optionAdapter?.getData()
            // A chip is selected only for values that isUnNormalContent recognises, and only when
            // chips exist.
            if (!optionData.isNullOrEmpty()
                && FormFieldHelper.instance.isUnNormalContent(displayValue)
            ) {
                selectOption(FormFieldHelper.instance.formatDisplayValue(displayValue, viewColumn))
            }
        }
    }

    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        recyclerView?.layoutManager = layoutManager
        optionAdapter = CheckOptionAdapter()
        // Chip clicks come back to this view through onItemClick.
        optionAdapter?.setItemClickListenerNonNull(this)
        recyclerView?.adapter = optionAdapter
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onItemClick(position: Int) {
        val vc = getViewColumn()

        // Column type 7 shows a read-only toast and leaves the selection unchanged.
        if (vc != null && vc.columnType == 7) {
            ToastUtils.showToast(context.getString(R.string.only_read))
            return
        }
        optionAdapter?.toggleCheck(position)
        val detailModel = optionAdapter?.getItem(position)
        if (detailModel != null) {
            L.d("optionTag", "isChecked:${detailModel.isChecked}")
            // Unchecking resets the text to "0" and lets the ruler take touches again, without
            // moving the ruler.
            if (!detailModel.isChecked) {
                progressText?.text = "0"
                ruleView?.setOnTouchListener { _, _ -> false }
            } else {
                // 选中状态选项显示当前值
                progressText?.text = detailModel.optionStr ?: ""
                // A touch listener returning true consumes every touch, so the ruler cannot be
                // dragged while a chip is checked.
                ruleView?.setOnTouchListener { _, _ -> true }
                // The ruler is zeroed only when the chip text is not recognised by
                // isUnNormalContent.
                if (!FormFieldHelper.instance.isUnNormalContent(detailModel.optionStr ?: "")) {
                    ruleView?.currentValue = 0f
                }
            }
        }
    }
}
