/*
 * A form field view that pairs a multi-line text box with a horizontal list of preset options (NA,
 * ND, UK, UC), each shown only when the bound column's matching flag is 1. Checking an option
 * writes its text into the box and locks editing, unchecking clears and unlocks it, and each
 * toggle runs the calculation hook, plus the show/hide hook when the text changed. bindViews
 * creates the option adapter, so it must run before setData fills the adapter through
 * loadOptionStates. Values leave through getValue in report format and come back through setValue
 * or setContentText. Text longer than the column length, or 10000 with no column, yields a check
 * message or a toast.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.OptionStateBean
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.parse.adapter.CheckOptionAdapter
import com.lordator.red.trail.ui.parse.base.BaseTextView
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils

import app.callback2.ViewClickUtils
import app.form.FormFieldHelper
import app.form2.FormViewUtils

/**
 * 带选项的自定义EditText
 */
@SuppressLint("ViewConstructor")
class ChMoreEditText(context: Context) : BaseTextView(context), BaseRecAdapter.OnItemClickListener, View.OnClickListener {
    private var parentLayout: LinearLayout? = null
    private var warningIconView: TextView? = null
    private var warningTextView: TextView? = null
    private var groupRecycler: RecyclerView? = null
    private var pullIcon: ImageView? = null
    private var optionAdapter: CheckOptionAdapter? = null
    /**
     * True while the option list is hidden; the pull icon flips it, and setValue sets it false
     * when a stored value matches an option, but loadOptionStates hides the list without resetting
     * it.
     */
    private var listCollapsed: Boolean = true
    override fun initViews() {
        warningIconView?.visibility = GONE
        warningTextView?.visibility = GONE
        etContent?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        etContent?.isSingleLine = false
        etContent?.setHorizontallyScrolling(false)
    }

    /**
     * Builds options in the fixed order NA, ND, UK, UC; e.g. na=1 and uc=1 give [NA, UC]; with no
     * bound column nothing changes.
     */
    fun loadOptionStates() {
        val viewColumn = viewColumn ?: return
        val optionData=ArrayList<OptionStateBean>()
        if (viewColumn.na==1){
            val opStateBean=OptionStateBean("NA")
            optionData.add(opStateBean)
        }
        if (viewColumn.nd==1){
            val opStateBean=OptionStateBean("ND")
            optionData.add(opStateBean)
        }
        if (viewColumn.uk==1){
            val opStateBean=OptionStateBean("UK")
            optionData.add(opStateBean)
        }
        if (viewColumn.uc==1){
            val opStateBean=OptionStateBean("UC")
            optionData.add(opStateBean)
        }
        // The list always starts hidden; with no options the adapter keeps whatever data it
        // already had and only the pull icon is hidden.
        if (optionData.isNotEmpty()){
            pullIcon?.visibility = VISIBLE
            groupRecycler?.visibility=GONE
            optionAdapter?.setData(optionData)
        }else{
            pullIcon?.visibility = GONE
            groupRecycler?.visibility=GONE
        }
    }
    /**
     * Checks every option whose text equals the input and unchecks the rest; the list is revealed
     * on a match but is not hidden when nothing matches.
     */
    fun selectMatchingOption(inputValue: String?) {
        if (inputValue.isNullOrEmpty()){
            optionAdapter?.clearAllChecked()
            return
        }
        val optionList=optionAdapter?.data
        var hasMatch=false
        optionList?.forEach {
            // Options with null or empty text can never match.
            if (it.optionStr.isNullOrEmpty().not()&&it.optionStr==inputValue){
                it.isChecked=true
                hasMatch=true
            }else{
                it.isChecked=false
            }
        }
        optionAdapter?.setData(optionList)
        if (hasMatch){
            groupRecycler?.visibility=VISIBLE
        }
    }
    /**
     * Ends by creating the option adapter, so loadOptionStates and the option lookups have data
     * only after this runs.
     */
    override fun bindViews(view: View) {
        etContent = view.findViewById(R.id.et_content)
        tvTitle = view.findViewById<View>(R.id.tv_title) as TextView
        tvUnit = view.findViewById<View>(R.id.tv_unit) as TextView
        parentLayout = view.findViewById(R.id.ll_parent)
        warningIconView = view.findViewById<View>(R.id.tv_warning) as TextView
        warningTextView = view.findViewById<View>(R.id.tv_warn_tv) as TextView
        baseLinearView = view.findViewById(R.id.ll_BaseContent)
        groupRecycler = view.findViewById(R.id.rv_group)
        pullIcon = view.findViewById(R.id.iv_pull)
        setupOptionList()
    }
    /**
     * The view itself receives item clicks, which arrive in onItemClick.
     */
    fun setupOptionList() {
        groupRecycler?.layoutManager= LinearLayoutManager(context).apply {
            orientation=LinearLayoutManager.HORIZONTAL
        }
        optionAdapter= CheckOptionAdapter()
        optionAdapter?.setItemClickListenerNonNull(this)
        groupRecycler?.adapter=optionAdapter
    }
    /**
     * An empty map means the content passed; a too-long text adds one entry under false, e.g. a
     * column length of 5 and "abcdef" (6 chars) gives the limit message.
     */
    override fun getCheckMessages(): HashMap<Boolean, String> {
        val messages = HashMap<Boolean, String>()
        val content = etContent?.text?.toString()?.trim() ?: ""
        if (content.isNotEmpty()) {
            val columnLength = viewColumn?.columnLength ?: 10000

            // 检查长度
            if (content.length > columnLength) {
                val errorMessage = context.getString(R.string.max_length_limit_value)
                    .format(columnLength)
                messages[false] = errorMessage
            }
        }

        return messages
    }

    override fun onItemClick(position: Int) {
        // Taken before the toggle, so show/hide only fires when the visible text really changed,
        // e.g. not when a field already holding typed "NA" gets NA checked.
        val currentInput = etContent?.text.toString().trim()
        optionAdapter?.toggleCheck(position)
        val mCurrentOption=optionAdapter?.getItem(position)
        if (mCurrentOption!=null){
            L.d("optionTag", "isChecked:${mCurrentOption.isChecked}" )
            // Unchecking empties the box and unlocks it; checking writes the option text and locks
            // it.
            if (mCurrentOption.isChecked.not()){
                FormViewUtils.instance.setEditTextEnabled(etContent,  true)
                etContent?.setText("")
            }else{
                FormViewUtils.instance.setEditTextEnabled(etContent,  false)
                etContent?.setText(mCurrentOption.optionStr)
            }
            submitCalculation() // 执行计算逻辑
            // 更新隐藏/显示状态
            val refreshInput = etContent?.text.toString().trim()
            if (currentInput != refreshInput) {

                // 触发UI更新（隐藏/显示目标字段）
                submitShowHideValues()
            }
        }
    }

    override fun setChildBackground() {
        parentLayout?.setBackgroundColor(ContextCompat.getColor(context, R.color.child_background))
    }

    override fun getContentText(): String {
        return etContent?.text?.toString()?.trim() ?: ""
    }

    override fun getValue(): ColumnValue {
        // 获取原始输入值
        val rawInputValue = etContent?.text?.toString()?.trim() ?: ""

        // 转换为上报格式
        val reportValue = FormFieldHelper.instance.formatReportValue(rawInputValue, this.viewColumn)
        var unitName = ""
        // Only the first unit's name is reported; with no units it stays empty.
        this.viewColumn?.unit?.let { units ->
            if (units.isNotEmpty())
                unitName = units[0].unitName.toString()
        }

        return ColumnValue(
            this.viewColumn?.id,
            this.viewColumn?.mapName,
            this.viewColumn?.enName,
            this.viewColumn?.columnName,
            this.viewColumn?.isRequired ?: 0,
            this.viewColumn?.columnInputType ?: 0,
            reportValue,
            "",
            unitName,
            arrayListOf()
        )
    }

    /**
     * With options present, editing is locked only when FormFieldHelper flags the content as
     * un-normal and its display form equals an option's text; otherwise it is unlocked. With no
     * options the enabled state is left as is. The box receives the content as given, not the
     * formatted form.
     */
    override fun setContentText(content: String?, isGetFocus: Boolean) {
        val items=optionAdapter?.data
        if (items?.size?:0>0){
            val value = FormFieldHelper.instance.formatDisplayValue(content, this.viewColumn)
            val targetItem = optionAdapter?.data?.find { item ->
                item.optionStr == value
            }
            var isItemsDisabled = (targetItem!=null)

            if (FormFieldHelper.instance.isUnNormalContent(content?:"") && isItemsDisabled) {
                FormViewUtils.instance.setEditTextEnabled(etContent, false)
            }else{
                FormViewUtils.instance.setEditTextEnabled(etContent, true)
            }
        }

        etContent?.setText(content ?: "")
    }

    override fun initListeners() {
        super.initListeners()
        pullIcon?.let { ViewClickUtils.setThrottledClickListener(it, this) }

        // On both gaining and losing focus the text is reformatted and the options re-synced; the
        // length toast is raised only on losing focus.
        etContent?.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (etContent == null) return@OnFocusChangeListener

            val rawText = etContent?.text.toString().trim()
            // 格式化处理
            val formattedText = FormFieldHelper.instance.formatDisplayValue(rawText, this.viewColumn)
            setContentText(formattedText)

            // 选框状态联动
            selectMatchingOption(formattedText)

            // 长度校验
            if (!hasFocus) {
                // 失去焦点时才校验
                val actualLength = rawText.length
                val maxLength = viewColumn?.columnLength ?: 10000

                if (actualLength > maxLength) {
                    val errorMessage = context.getString(R.string.max_length_limit_value)
                        .format(maxLength)
                    ToastUtils.showToast(errorMessage)
                }
            }

        }
        etContent?.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs on every edit, so each keystroke beyond the limit shows another toast.
            override fun afterTextChanged(s: Editable?) {
                // 长度校验
                val actualLength = s.toString().length  // 使用实时文本长度
                val maxLength = viewColumn?.columnLength ?: 10000

                if (actualLength > maxLength) {
                    val errorMessage = context.getString(R.string.max_length_limit_value)
                        .format(maxLength)
                    ToastUtils.showToast(errorMessage)
                }

            }

        }
        )
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_pull -> {
                // The pull icon does nothing for special column types or read-only views.
                if (this.isSpecialColumnType() || this.isReadOnly()){
                    return
                }
                if (listCollapsed){
                    listCollapsed=false
                    groupRecycler?.visibility= VISIBLE
                    // Expanding also hands the list to parseListener, which must only happen after
                    // bindViews has set groupRecycler.
                    parseListener?.onViewClicked(groupRecycler!!)
                }else{
                    listCollapsed=true
                    groupRecycler?.visibility= GONE
                }
            }
        }
    }
    override fun setParentBackground() {
        parentLayout?.setBackgroundColor(ContextCompat.getColor(context, R.color.parent_background))
    }

    /**
     * 通过ColumnValue对象设置值，在加载输入框中设置值
     * @param columnValue
     */
    override fun setValue(columnValue: ColumnValue) {

        // A null input is treated as empty before formatting.
        val inputValue = columnValue.inputValue ?: ""
        val formattedValue = FormFieldHelper.instance.formatDisplayValue(inputValue, this.viewColumn)
        // For values FormFieldHelper treats as un-normal or none, a match on an option's text
        // checks that option, locks the box and expands the list; other options keep their checked
        // state. Without a match the raw input is shown, editable.
        if (FormFieldHelper.instance.isUnNormalContentOrNone(inputValue)){
            var existItem=optionAdapter?.data?.find { it.optionStr==formattedValue }
            if (existItem==null){
                FormViewUtils.instance.setEditTextEnabled(etContent,  true)
                etContent?.setText(inputValue)
            }else{
                existItem.isChecked=true
                FormViewUtils.instance.setEditTextEnabled(etContent,  false)
                etContent?.setText(formattedValue)
                listCollapsed=false
                groupRecycler?.visibility= VISIBLE
            }
        }else{
            etContent?.setText(inputValue)
        }

    }
    override fun setData(viewColumn: ViewColumn) {
        super.setData(viewColumn)
        // Options are rebuilt from the new column before the hint is chosen.
        loadOptionStates()
        // Read-only views and columnType 7 get the "- -" placeholder; all others get the input
        // prompt.
        etContent?.hint = if (this.isReadOnly() || viewColumn.columnType == 7) "- -" else "请输入"

    }

    /**
     * Always returns 0 and shows no warning icon.
     */
    override fun setWarnIcon(status: Int): Int {
        return 0
    }

    /**
     * Returns an empty type name.
     */
    override fun getTypeName(): String {
        return ""
    }

    override fun getLayoutId(): Int = R.layout.view_layout_chedit_text
}
