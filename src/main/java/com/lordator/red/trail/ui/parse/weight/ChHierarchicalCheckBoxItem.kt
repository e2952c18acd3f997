/*
 * Renders one option row of a hierarchical checkbox: a CheckBox label, an optional remark, an
 * optional free-text input, and a container of nested field views built by UIModeImpl from the
 * columns tied to this option. bindOption must run before setChildValues or getValueColumn,
 * because the nested views only exist after it calls initUiMode. Ticking the box reveals the
 * nested views, and the text input too when the option is flagged. Unticking hides them and
 * recursively clears them. Row clicks are debounced and only forwarded to the external
 * OnItemChildClickListener; the row click does not toggle the box here.
 */
package com.lordator.red.trail.ui.parse.weight

import app.form.ValueFiller
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Checkable

import androidx.core.content.ContextCompat

import app.callback.FormDataApi
import app.callback.PhotoActionListener

import app.callback2.ViewClickUtils

import app.form.FormFieldHelper

import app.form2.FormViewUtils

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.BasicColumnValue
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.parse.UIModeImpl
import com.lordator.red.trail.ui.parse.base.BaseCheckView
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.utils.L

/**
 * 分层CheckBox中的每个Item
 */
@SuppressLint("ViewConstructor")
class ChHierarchicalCheckBoxItem(
    context: Context,
    val parseListener: PhotoActionListener?,
    private val isShowAdd: Boolean,
    private val isUnClickable: Boolean,
    val parseDataListener: FormDataApi?,
    attrs: AttributeSet?
) : LinearLayout(context, attrs), CompoundButton.OnCheckedChangeListener {
    /**
     * Holds the field views built by initUiMode; it is visible only while the box is ticked.
     */
    private var llChildLayout: LinearLayout? = null
    private var cbTitle: CheckBox? = null
    private var llItem: LinearLayout? = null
    /**
     * Set only by setOther; when true, getInputKey and getInputValue return the checkbox's own
     * trimmed label instead of the option data.
     */
    var isOther: Boolean = false//是否为其他按钮
    /**
     * Comes from option.isOther == 1 in bindOption; it drives the free-text container in
     * onCheckedChanged and makes isNullValue non-null.
     */
    private var isNull: Boolean = false//是否为带输入框的其他选项
    /**
     * Comes from option.isNull == 1; getIsOther and setItemBackColor treat it the same as isOther.
     */
    private var isNullName: Boolean = false//是否为空按钮
    /**
     * Starts null and is replaced only by a non-empty filter input, so a null or empty
     * hideViewColumns leaves the previous columns in place.
     */
    private var viewColumns: List<ViewColumn>? = null
    private var optionBean: Option? = null
    private var etOtherContent: EditText? = null
    private var llBaseContent: LinearLayout? = null

    private var uiMode: UIModeImpl? = null
    private var llOtherContainer: LinearLayout? = null
    private var tvRemark: TextView? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_layout_ch_hierarchical_checkbox_item, this)

        llChildLayout = findViewById(R.id.ll_et_content)
        cbTitle = findViewById(R.id.cb_title)
        llItem = findViewById(R.id.ll_item)
        etOtherContent = findViewById(R.id.et_other_content)
        llBaseContent = findViewById(R.id.ll_BaseContent)
        llOtherContainer = findViewById(R.id.llOtherContainer)
        tvRemark = findViewById(R.id.tvRemark)
        // In unclickable mode the input shows no hint.
        etOtherContent?.hint = if (isUnClickable) "" else "请输入其他"
        bindListeners()
    }

    constructor(
        context: Context,
        parseListener: PhotoActionListener?,
        isShowAdd: Boolean,
        isUnClickable: Boolean,
        parseDataListener: FormDataApi?
    ) : this(context, parseListener, isShowAdd, isUnClickable, parseDataListener, null)

    /** 清空子视图，并清除内部勾选状态 */
    fun clearChildViews() {
        // Without a child layout there is nothing to clear.
        val layout = llChildLayout ?: return
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            // Each child is hidden individually; onCheckedChanged later makes each one visible
            // again.
            child.visibility = GONE
            // Each field's text is emptied, and submitCalculation is then called on it. Nested
            // hierarchical boxes also clear their own ticks.
            if (child is BaseView) {
                child.setContentText("")
                child.submitCalculation()
                // 若子项本身是 ChHierarchicalCheckBox，则通知它也清空自己内部的勾选
                if (child is ChHierarchicalCheckBox) {
                    child.clearItemChecks()
                }
            }
        }
    }

    private fun initUiMode() {
        // A new UIModeImpl is created on every call and given this item's listeners before it
        // builds any views.
        uiMode = UIModeImpl(context).apply {
            this.parseListener = this@ChHierarchicalCheckBoxItem.parseListener
            this.parseDataListener = this@ChHierarchicalCheckBoxItem.parseDataListener
        }
        // Builds the nested fields into llChildLayout from the already filtered viewColumns.
        uiMode?.addColumnViews(
            viewParent = llChildLayout,
            columnLists = viewColumns,
            isFlag = true,
            activeName = "",
            isShowAdd = isShowAdd,
            isUnClickable = isUnClickable,
            visitSelectList = null,
            parseToolListener = null
        )
    }

    private fun filterViewColumns(hideViewColumns: List<ViewColumn>?) {
        if (hideViewColumns.isNullOrEmpty()) return
        // Keeps only columns whose valueForShow equals this option's selectValue. For example,
        // columns with "A" and "B" and a selectValue of "B" leave just the "B" column; an empty
        // selectValue leaves an empty list.
        val filtered = hideViewColumns.filter {
            !it.valueForShow.isNullOrEmpty() &&
                    !optionBean?.selectValue.isNullOrEmpty() &&
                    it.valueForShow == optionBean?.selectValue
        }
        viewColumns = filtered
    }

    private fun bindListeners() {
        cbTitle?.setOnCheckedChangeListener(this)
        // Row clicks go through the debouncer with a 300 ms window, and the debouncer reports back
        // to this item's itemClickListener.
        llItem?.setOnClickListener(DebouncedClickListener(llItem!!, 300, this))
    }

    /**
     * 将 option 数据绑定到当前 Item，并按 selectRemark 显示备注。
     */
    fun bindOption(option: Option, hideViewColumns: List<ViewColumn>?) {
        // 绑定选项与其他标记
        optionBean = option
        // Must be set before the box can be ticked, because onCheckedChanged reads it.
        isNull = option.isOther == 1

        // 备注区显示与文本填充
        tvRemark?.apply {
            val show = !option.selectRemark.isNullOrEmpty()
            visibility = if (show) VISIBLE else GONE
        }
        // A null remark shows as empty text, and the view is then already hidden.
        tvRemark?.text = option.selectRemark ?: ""

        // 更新 viewColumns 与 UI
        filterViewColumns(hideViewColumns)
        // Runs after filtering so that only this option's columns are built.
        initUiMode()
        cbTitle?.text = option.selectData
        isNullName = option.isNull == 1

        // 隐藏其他输入容器与子视图容器
        llOtherContainer?.visibility = GONE
        // The item starts collapsed after binding; the checkbox's ticked state itself is not
        // changed here.
        llChildLayout?.visibility = GONE
        val layout = llChildLayout ?: return
        for (i in 0 until layout.childCount) {
            layout.getChildAt(i).visibility = GONE
        }
    }

    /** 填充子视图值 */
    fun setChildValues(
        columnValues: List<ColumnValue>,
        notCover: Boolean = false,
        isOCRValue: Boolean = false
    ) {
        L.i("jsc","编辑-多层中子的控件数: ${columnValues.size}")
        val layout = llChildLayout ?: return
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            if (child == null || child !is BaseView) {
                continue
            }
            // Children with no column definition cannot be matched by id and are skipped.
            val viewColumn = child.getViewColumnData() ?: continue
            val columnValue =
                FormViewUtils.findColumnValue(columnValues, viewColumn.id)
            // The OCR flag is written onto the matched value before any assignment decision.
            columnValue?.isOcrValueData = isOCRValue
            val currentValue = child.value
            if (columnValue != null) {
                if (isOCRValue) {
                    if (notCover) {
                        // 不覆盖时：当前值为空且有新值，或新值带 inputKey 时才赋值
                        if ((currentValue.inputValue.isNullOrEmpty() && !columnValue.inputValue.isNullOrEmpty())
                            || !columnValue.inputKey.isNullOrEmpty()
                        ) {
                            child.value = columnValue
                        }
                    } else {
                        // With overwriting, a value with an inputValue or inputKey wins first,
                        // then one with only an inputTableValue; a fully empty value leaves the
                        // field unchanged.
                        when {
                            !columnValue.inputValue.isNullOrEmpty() || !columnValue.inputKey.isNullOrEmpty() -> {
                                child.value = columnValue
                            }

                            !columnValue.inputTableValue.isNullOrEmpty() -> {
                                child.value = columnValue
                            }
                        }
                    }
                } else {
                    // For non-OCR input, any match replaces the current value.
                    child.value = columnValue
                }
            }

            // After its own value, each nested container gets the whole list and matches its
            // deeper fields by id; the nested hierarchical box receives a mutable copy.
            when (child) {
                is ChHierarchicalCheckBox -> {
                    child.fillValues(columnValues.toMutableList(), notCover, isOCRValue)
                }

                is BaseCheckView -> {
                    child.childLinearLayout?.let { ValueFiller.fillViews(columnValues, it, notCover, isOCRValue) }
                }

                is ChRangeValueView -> {
                    child.childLinearLayout?.let { ValueFiller.fillViews(columnValues, it, notCover, isOCRValue) }
                }

                is ChAutographView -> {
                    child.setChildValue(columnValues)
                }
            }
        }
    }

    val childLayout: LinearLayout? get() = llChildLayout

    fun getInputKey(): String? {
        // Returns "" when the box is unticked or missing.
        val cb = cbTitle ?: return ""
        if (isOther) {
            if (cb.isChecked) return cb.text.toString().trim()
        }
        // For an ordinary ticked item this is the option's selectData, which may be null.
        if (cb.isChecked) return optionBean?.selectData

        return ""
    }

    fun getInputValue(): String? {
        val cb = cbTitle ?: return ""
        if (isOther) {
            if (cb.isChecked) return cb.text.toString().trim()
        }
        // For an ordinary ticked item this is the option's selectValue, which may be null.
        if (cb.isChecked) return optionBean?.selectValue
        return ""
    }

    val isNullOtherType: Boolean get() = isNull

    val isNullValue: String?
        get() {
            // It is null for items without the free-text flag; otherwise it is the trimmed input
            // text, or "" when the input is missing.
            return if (isNull) {
                etOtherContent?.text?.toString()?.trim()
                    ?: ""
            } else null
        }

    fun getIsOther(): Boolean = isOther || isNullName

    /**
     * Reads false when the checkbox view is missing.
     */
    val mCheckCheck: Boolean get() = cbTitle?.isChecked ?: false

    /** 获取多列值 */
    fun getValueColumn(): MutableList<ColumnValue> {
        // Walks the visible field children in order and flattens each BasicColumnValue into its
        // own copy followed by a copy of each entry in its columnValueList. A field with two
        // sub-values therefore yields three entries. Any other value type is added as it is.
        val viewColumns = mutableListOf<ColumnValue>()
        val layout = llChildLayout ?: return viewColumns
        for (i in 0 until layout.childCount) {
            L.d("getChildAtTag", "getChildAt:$i")
            val child = layout.getChildAt(i)
            if (child == null || child !is BaseView) {
                continue
            }
            L.d("linearLayoutTag", "linearLayoutTag:${child.title}")
            // Hidden fields, such as those of an unticked item, contribute nothing.
            if (!child.isVisibleValue()) {
                continue
            }
            val value = child.value
            if (value is BasicColumnValue) {
                // Only the fields assigned below are carried into the copy; any other fields of
                // the source value are not carried.
                val cv = ColumnValue().apply {
                    currentUnit = value.currentUnit
                    enName = value.enName
                    fieldID = value.fieldID
                    fieldName = value.fieldName
                    fieldInputType = value.fieldInputType
                    inputTableValue = value.inputTableValue
                    inputKey = value.inputKey
                    inputValue = value.inputValue
                    inputAudio = value.inputAudio
                    warningTips = value.warningTips
                    //数值异常范围 带入
                    refLow = value.refLow
                    refHigh = value.refHigh
                    refType = value.refType
                    //临床医义
                    cmDesc = value.cmDesc
                    clinicalMeaning = value.clinicalMeaning
                }
                viewColumns.add(cv)
                value.columnValueList?.let {
                    it.forEach { v ->
                        val childColumn = ColumnValue().apply {
                            currentUnit = v.currentUnit
                            enName = v.enName
                            fieldID = v.fieldID
                            fieldName = v.fieldName
                            fieldInputType = v.fieldInputType
                            inputTableValue = v.inputTableValue
                            inputKey = v.inputKey
                            inputValue = v.inputValue
                            inputAudio = v.inputAudio
                            warningTips = v.warningTips
                            //数值异常范围 带入
                            refLow = v.refLow
                            refHigh = v.refHigh
                            refType = v.refType
                            //临床医义
                            cmDesc = v.cmDesc
                            clinicalMeaning = v.clinicalMeaning
                        }
                        viewColumns.add(childColumn)
                    }
                }
            } else {
                viewColumns.add(value)
            }
        }
        return viewColumns
    }

    fun getValueForShow(): String? {
        // An "other" item reports its label; an ordinary item reports selectValue.
        return if (isOther) cbTitle?.text.toString() else optionBean?.selectValue
    }

    fun setOther(otherList: String?) {
        // Turns this row into the "other" entry: it takes the given label and hides both
        // containers; the nested views are not rebuilt.
        cbTitle?.text = otherList
        llChildLayout?.visibility = GONE
        llOtherContainer?.visibility = GONE
        isOther = true
    }

    fun setOtherValue(columnValue: ColumnValue) {
        val value = columnValue.inputValue
        // Only items with the free-text flag accept text here, and only when the value is
        // non-empty. The text is passed through FormFieldHelper.getHashSuffix before it is shown.
        if (isNull && !value.isNullOrEmpty()) {
            val hashStr =
                FormFieldHelper.getHashSuffix(value)
            etOtherContent?.setText(hashStr)
        }
    }

    fun setCheck(isCheck: Boolean) {
        // CompoundButton calls onCheckedChanged only when the state actually changes, so this call
        // both ticks the box and shows or clears the children.
        cbTitle?.isChecked = isCheck
    }

    fun setItemBackColor(isOpen: Boolean) {
        L.d("errTag", "isOther:$isOther--isOpen:$isOpen")
        // An ordinary item switches between child_background when open and black_ee when closed;
        // "other" and null-name items always use child_background.
        if (!isOther && !isNullName) {
            if (isOpen) {
                llItem?.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.child_background)
                )
            } else {
                llItem?.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.black_ee)
                )
            }
        } else {
            llItem?.setBackgroundColor(ContextCompat.getColor(context, R.color.child_background))
        }
    }

    // 事件监听
    private var itemClickListener: OnItemChildClickListener? = null

    fun setOnItemClickListener(onItemChildClickListener: OnItemChildClickListener?) {
        this.itemClickListener = onItemChildClickListener
    }

    interface OnItemChildClickListener {
        fun onItemChildClick()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The free-text container follows the tick only for flagged options, and unticking also
        // erases the typed text.
        if (isNull) {
            if (isChecked) {
                llOtherContainer?.visibility = VISIBLE
            } else {
                llOtherContainer?.visibility = GONE
                etOtherContent?.setText("")
            }
        }

        val layout = llChildLayout ?: return
        if (isChecked) {
            // Both the container and each child are made visible, because bindOption and
            // clearChildViews hide the children one by one.
            layout.visibility = VISIBLE
            for (i in 0 until layout.childCount) {
                layout.getChildAt(i).visibility = VISIBLE
            }
        } else {
            layout.visibility = GONE
            // Unticking hides the container and recursively empties the nested fields, so their
            // stale values are dropped.
            clearChildViews()
        }
    }

    /** 防重复点击：间隔内的再次点击被忽略 */
    class DebouncedClickListener(
        private val target: View,
        private val interval: Long,
        private val item: ChHierarchicalCheckBoxItem
    ) :
        OnClickListener {

        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            // The last click time is stored per target view through ViewClickUtils.
            val lastTime = ViewClickUtils.getLastClickTime(target)

            // A click passes when more than interval ms have elapsed, or always when the target is
            // Checkable. For example, with the last click at 1000 and an interval of 300, a click
            // at 1200 is ignored (200 is not more than 300), while one at 1301 passes and records
            // 1301.
            if (currentTime - lastTime > interval || target is Checkable) {
                ViewClickUtils.setLastClickTime(target, currentTime)
                (target as LinearLayout).also {
                    item.itemClickListener?.onItemChildClick()
                }
            }
        }
    }
}
