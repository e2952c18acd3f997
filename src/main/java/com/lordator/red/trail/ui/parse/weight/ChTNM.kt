/*
 * Edits a three-part T/N/M value in three EditTexts and lets a row of option chips (NA, ND, UK,
 * UC, enabled by the column's flags) fill all three at once. setData builds the chips, setValue
 * parses a stored value back into the fields and chip states, and getValue joins the fields into a
 * ColumnValue. A shared TextWatcher completes a lone N or A to NA and steps focus back on
 * deletion; suppressChange keeps it from reacting to its own setText calls. Leaving any field, or
 * tapping a chip, triggers submitCalculation.
 */
package com.lordator.red.trail.ui.parse.weight

import android.content.Context
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.OptionStateBean
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.parse.adapter.CheckOptionAdapter
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.utils.L
import app.form.FormFieldHelper
import app.form2.FormViewUtils
import app.callback2.setThrottledClickListener
import app.validate.ColumnValueHelper

/**
 * 分期
 */
class ChTNM(context: Context) : BaseView(context), View.OnClickListener,
    BaseRecAdapter.OnItemClickListener {
    var etT: EditText? = null
    var etN: EditText? = null
    var etM: EditText? = null
    var rvGroup: RecyclerView? = null
    var ivPull: ImageView? = null
    var layoutWidget: LinearLayout? = null
    var checkOptionAdapter: CheckOptionAdapter? = null


    // 标志位，防止递归调用
    private var suppressChange = false
    /**
     * True while the option row is hidden; onClick flips it together with the row visibility. It
     * starts true because buildOptions hides the row.
     */
    private var expanded = true
    override fun bindViews(view: View) {
        tvTitle = view.findViewById(R.id.tv_title)
        etT = view.findViewById(R.id.et_t)
        etN = view.findViewById(R.id.et_n)
        etM = view.findViewById(R.id.et_m)
        layoutWidget = view.findViewById(R.id.widget)
        rvGroup = view.findViewById<View>(R.id.rv_group) as RecyclerView
        ivPull = view.findViewById<View>(R.id.iv_pull) as ImageView
        baseLinearView = view.findViewById<LinearLayout>(R.id.ll_BaseContent)
        setupRecycler()
    }

    override fun initViews() {
    }


    /**
     * After a field is cleared by backspace, focus steps one field back: N goes to T, M goes to N,
     * and T keeps focus. Nothing moves for special or read-only columns.
     */
    private fun moveFocus(v: View?) {
        if (isSpecialColumnType() || isReadOnly()) {
            return
        }
        if (etN == v) {
            etT?.requestFocus()
        } else if (etM == v) {
            etN?.requestFocus()
        }
    }

    /**
     * Lays the chips out in one horizontal row and routes chip taps to onItemClick through this
     * view.
     */
    private fun setupRecycler() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvGroup?.layoutManager = layoutManager
        checkOptionAdapter = CheckOptionAdapter()
        checkOptionAdapter?.setItemClickListenerNonNull(this)
        rvGroup?.adapter = checkOptionAdapter
    }

    /**
     * Exact, case-sensitive match against the chips' optionStr values; chips with a null or empty
     * optionStr are skipped, and no data gives false.
     */
    private fun containsOption(otherStr: String): Boolean {
        val data = checkOptionAdapter?.getData()
        if (data.isNullOrEmpty()) return false

        for (bean in data) {
            val optionStr = bean.optionStr

            if (optionStr.isNullOrEmpty()) continue

            val content = bean.optionStr
            if (content == otherStr) return true
        }
        return false
    }

    /**
     * True only when every character is a lowercase letter or an ISO digit 0-9, so "1a" passes and
     * "N" fails. An empty string returns true, but isFieldValid never passes one.
     */
    private fun isAlphaNumericCode(s: String): Boolean {
        for (c in s) {
            // 检查是否是小写字母
            val isLowerCase = Character.isLowerCase(c)
            // 检查是否是数字
            val isDigit = PhoneNumberUtils.isISODigit(c)
            // 如果既不是小写字母也不是数字，返回false
            if (!isLowerCase && !isDigit) {
                return false
            }
        }
        return true
    }

    /**
     * 验证单个字段
     */
    private fun isFieldValid(editText: EditText?): Boolean {
        val text = editText?.getText()?.toString()?.trim()
        if (text.isNullOrEmpty()) return true // 空字段视为有效
        // Text that ColumnValueHelper.isUnnormalTextExact accepts is valid only if it is also one
        // of this column's chips. Anything else must be one or two lowercase letters or digits, so
        // "2" and "1a" pass while "123" fails; an empty field counts as valid.
        if (ColumnValueHelper.isUnnormalTextExact(text) && containsOption(text)) {
            return true
        } else {
            // 验证长度和内容
            return (text.length == 1 || text.length == 2) && isAlphaNumericCode(text)
        }
    }

    override fun canEdit(): Boolean {
        return isFieldValid(etT) && isFieldValid(etN) && isFieldValid(etM)
    }

    private fun moveCursorToEnd() {

        // Acts on the direct child of layoutWidget that holds focus, and only when that child is
        // itself an EditText; an empty field is left alone.
        val editText = layoutWidget?.focusedChild as? EditText ?: return
        if (editText.getText().length == 0) return
        editText.setSelection(editText.getText().length)
    }


    override fun onItemClick(position: Int) {
        //指向且查看是否有选中
        val currentContent = etT?.getText().toString().trim()
        // T is captured before the toggle so that show/hide values are resubmitted only when the
        // chip actually changed T.
        checkOptionAdapter?.toggleCheck(position)
        checkOptionAdapter?.run {
            val item = getItem(position)
            item?.run {
                L.d("optionTag", "isChecked:$isChecked")
                // A chip turned off clears and re-enables all three fields. A chip turned on
                // writes its optionStr, e.g. "NA", into T, N and M and locks them, so the fields
                // cannot disagree with the chosen chip.
                if (!isChecked) {
                    etT?.setText("")
                    etN?.setText("")
                    etM?.setText("")
                    FormViewUtils.setEditTextEnabled(etT, true)
                    FormViewUtils.setEditTextEnabled(etN, true)
                    FormViewUtils.setEditTextEnabled(etM, true)
                } else {
                    etT?.setText(optionStr)
                    etN?.setText(optionStr)
                    etM?.setText(optionStr)
                    FormViewUtils.setEditTextEnabled(etT, false)
                    FormViewUtils.setEditTextEnabled(etN, false)
                    FormViewUtils.setEditTextEnabled(etM, false)
                }
                // Recalculation runs on every chip tap. submitShowHideValues runs only if T
                // differs from before, e.g. turning NA on over an empty T.
                submitCalculation()
                val updatedContent = etT?.getText().toString().trim()
                if (currentContent != updatedContent)
                    submitShowHideValues()
            }
        }


    }

    private fun buildOptions() {
        val column = viewColumn ?: return
        val list = ArrayList<OptionStateBean>()
        // Chips are added in the fixed order NA, ND, UK, UC, each only when its flag equals 1; any
        // other flag value leaves it out.
        if (column.na == 1) {
            list.add(OptionStateBean("NA"))
        }
        if (column.nd == 1) {
            list.add(OptionStateBean("ND"))
        }
        if (column.uk == 1) {
            list.add(OptionStateBean("UK"))
        }
        if (column.uc == 1) {
            list.add(OptionStateBean("UC"))
        }
        // With at least one chip, the pull icon appears but the row stays hidden until onClick
        // opens it; with none, both are hidden.
        if (!list.isNullOrEmpty()) {
            ivPull?.visibility = VISIBLE
            rvGroup?.visibility = GONE
            checkOptionAdapter?.setData(list)
        } else {
            ivPull?.visibility = GONE
            rvGroup?.visibility = GONE
        }
    }

    override fun getValue(): ColumnValue {
        // Fields are trimmed. A non-empty T that FormFieldHelper.isUnNormalContent accepts is
        // formatted and stored alone as both content and key, dropping N and M.
        var etTText = etT?.getText()?.toString()?.trim().orEmpty()
        val etNText = etN?.getText()?.toString()?.trim().orEmpty()
        val etMText = etM?.getText()?.toString()?.trim().orEmpty()
        // 默认没有选择单选选项的情况
        if (etTText.isNotEmpty() && FormFieldHelper.isUnNormalContent(etTText)) {
            // 未选中，但输入框有特殊值：自动格式化
            etTText = FormFieldHelper.formatReportValue(etTText, viewColumn)
            contentStr = etTText
            inputKeyStr = etTText
        } else {
            // For T=2, N=1, M=0 this gives content "2,1,0" and key "T2N1M0". An empty part keeps
            // its slot, e.g. ",1," and "TN1M". Only when all three are empty do content and key
            // become "".
            contentStr = "$etTText,$etNText,$etMText"
            inputKeyStr = "T" + etTText + "N" + etNText + "M" + etMText
        }

        // 判空处理
        if (etTText.isEmpty() && etNText.isEmpty() && etMText.isEmpty()) {
            contentStr = ""
            inputKeyStr = ""
        }

        // The unit name comes from the column's first unit only, or "" when it has none; the
        // trailing list is always empty.
        val columnValue = ColumnValue(
            viewColumn?.id,
            viewColumn?.mapName,
            viewColumn?.enName,
            viewColumn?.columnName,
            viewColumn?.isRequired ?: 0,
            viewColumn?.columnInputType ?: 0,
            contentStr ?: "",
            inputKeyStr,
            if (viewColumn?.unit.isNullOrEmpty()) "" else viewColumn?.unit!![0].unitName.toString(),
            ArrayList()
        )
        return columnValue
    }

    override fun setContentText(content: String?, isGetFocus: Boolean) {
        super.setContentText(content, isGetFocus)
        // Clearing the content also clears every chip's checked state, so no chip stays marked for
        // an empty value.
        if (content.isNullOrEmpty()) checkOptionAdapter?.clearAllChecked()
    }

    override fun initListeners() {
        super.initListeners()

        // Each field gets the same key filter and its own text watcher, which closes over that
        // field, so resets and focus moves act on the field being edited.
        ivPull?.setThrottledClickListener(this)
        setOnKeyListener(etT)
        setOnKeyListener(etN)
        setOnKeyListener(etM)
        setOnTextChanged(etT)
        setOnTextChanged(etN)
        setOnTextChanged(etM)

        // 分别处理每个字段的失焦事件
        etT?.setOnFocusChangeListener { view, hasFocus ->
            onTFieldFocusChanged(view, hasFocus)
        }
        etN?.setOnFocusChangeListener { view, hasFocus ->
            onNFieldFocusChanged(view, hasFocus)
        }
        etM?.setOnFocusChangeListener { view, hasFocus ->
            onMFieldFocusChanged(view, hasFocus)

        }

    }

    /**
     * Leaving any of the three fields, not only T, recalculates and then reloads real-time data;
     * gaining focus only logs.
     */
    private fun onTFieldFocusChanged(view: View, hasFocus: Boolean) {
        L.d("editTag", "b:$hasFocus")
        if (!hasFocus) {
            // T字段失焦时才提交
            submitCalculation()
            loadRealTimeData()
        }
    }

    private fun onNFieldFocusChanged(view: View, hasFocus: Boolean) {
        L.d("editTag", "b:$hasFocus")
        if (!hasFocus) {
            submitCalculation()
            loadRealTimeData()
        }
    }

    private fun onMFieldFocusChanged(view: View, hasFocus: Boolean) {
        L.d("editTag", "b:$hasFocus")
        if (!hasFocus) {
            submitCalculation()
            loadRealTimeData()
        }
    }

    private fun setOnKeyListener(editText: EditText?) {
        // 只接受这些字符
        val allowedChars = "abcdefghigklmnopqrstuvwxyz0123456789NA"
        val myKeyListener = DigitsKeyListener.getInstance(allowedChars)
        editText?.keyListener = myKeyListener
    }

    private fun setOnTextChanged(editText: EditText?) {
        editText?.addTextChangedListener(object : TextWatcher {
            var previousText: String = ""

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                previousText = s.toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // This pass was triggered by the watcher's own setText below. The flag is reset
                // and the pass is skipped so the edit is not handled twice.
                if (suppressChange) {
                    suppressChange = false
                    return
                }

                val text = s.toString()
                val beforeText = previousText
                // A shorter text is acted on only when the field became empty or held NA, so one
                // backspace on "NA" clears the whole token. Other deletions, such as "1a" to "1",
                // pass through untouched.
                if (beforeText.length > text.length) {
                    if (!(text.isEmpty() || beforeText.equals("NA", ignoreCase = true))) {
                        return
                    }
                    suppressChange = true
                    editText.setText("")
                    // After clearing, focus steps back to the previous field, and if that field
                    // has text the cursor goes to its end so further backspaces keep deleting.
                    moveFocus(editText)
                    moveCursorToEnd()

                } else {
                    // 拼写NA
                    if (text == "N" || text == "A") {
                        // A lone N or A is completed to NA, e.g. typing "A" into an empty field
                        // yields "NA".
                        suppressChange = true
                        editText.setText("NA")
                    }


                    // 移动光标到末尾

                    moveCursorToEnd()
                }
            }


        })
    }


    override fun onClick(v: View?) {
        if (v?.id == R.id.iv_pull) {
            if (isSpecialColumnType() || isReadOnly()) {
                return
            }
            if (expanded) {
                expanded = false
                rvGroup?.visibility = VISIBLE
                // Opening the row reports rvGroup to parseListener; closing it does not. Both are
                // ignored for special or read-only columns.
                parseListener?.onViewClicked(rvGroup!!)
            } else {
                expanded = true
                rvGroup?.visibility = GONE
            }
        }
    }

    override fun setData(viewColumn: ViewColumn) {
        super.setData(viewColumn)
        // buildOptions reads viewColumn, so it is called after the base setData. Special or
        // read-only columns then get all three fields disabled.
        buildOptions()
        if (isSpecialColumnType() || isReadOnly()) {
            etT?.setEnabled(false)
            etN?.setEnabled(false)
            etM?.setEnabled(false)
        }
    }

    override fun setValue(columnValue: ColumnValue) {
        // A null or empty stored value leaves the fields and chips as they are.
        var textValue =
            columnValue.inputValue ?: return
        if (textValue.isEmpty()) return
        // 用逗号分隔拼接的情况
        if (textValue.contains(",")) {
            val valueArray = textValue.split(",")
            textValue = valueArray[0]
            when {
                valueArray.size >= 3 -> {
                    // TNM都有值
                    etT?.setText(valueArray[0])
                    etN?.setText(valueArray[1])
                    etM?.setText(valueArray[2])
                }

                valueArray.size == 2 -> {
                    // T和N有值
                    etT?.setText(valueArray[0])
                    etN?.setText(valueArray[1])
                }

                else -> {
                    // 只有T有值
                    etT?.setText(valueArray[0])
                    // 检查T是否为特殊内容，决定是否同步到N和M
                    val isSpecial =
                        ColumnValueHelper.isUnnormalTextExact(valueArray[0])

                    val optionsList = checkOptionAdapter?.getData()
                    val hasOptions = !optionsList.isNullOrEmpty()
                    if (isSpecial && hasOptions) {
                        etN?.setText(valueArray[0])
                        etM?.setText(valueArray[0])
                    }
                }
            }
        } else {
            // 单个值显示逻辑
            val optionsList = checkOptionAdapter?.getData()
            // A value without commas is formatted for display only when the column has chips. It
            // is then written to T and, if ColumnValueHelper.isUnnormalTextExact accepts it, to N
            // and M too.
            val hasOptions = !optionsList.isNullOrEmpty()
            if (hasOptions) {
                textValue = FormFieldHelper.formatDisplayValue(textValue, viewColumn)
            }
            // 设置T的值
            etT?.setText(textValue)
            // 特殊值同步到N和M
            if (ColumnValueHelper.isUnnormalTextExact(textValue)) {
                etN?.setText(textValue)
                etM?.setText(textValue)
            }
        }

        // 更新选项选中状态
        val optionsList = checkOptionAdapter?.getData()
        var isMatched = false
        if (optionsList != null) {
            // A chip is checked only if its optionStr equals textValue exactly, and all others are
            // unchecked; setData then pushes these states to the adapter.
            for (i in optionsList) {
                if (!i.optionStr.isNullOrEmpty() && i.optionStr == textValue) {
                    i.isChecked = true
                    isMatched = true
                } else {
                    i.isChecked = false
                }
            }
        }
        checkOptionAdapter?.setData(optionsList)
        // A matching chip, e.g. stored "NA" with an NA chip, shows the row and locks all three
        // fields, as a chip tap would. With no match, the fields' enabled state is left unchanged.
        if (isMatched) {
            rvGroup?.visibility = VISIBLE
            FormViewUtils.setEditTextEnabled(etT, false)
            FormViewUtils.setEditTextEnabled(etN, false)
            FormViewUtils.setEditTextEnabled(etM, false)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.view_layout_tnm
    }
}
