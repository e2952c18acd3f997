/*
 * A form field that edits a drug as a category and a drug name in two autocomplete boxes, with
 * optional special-answer chips (NA, ND, UK, UC) that can replace both. setData builds the chips
 * from the column's flags and asks parseDataListener for the drug list; when it arrives, the
 * category suggestions are built and the existing text is matched against known entries. The name
 * suggestions are rebuilt on each touch and narrowed to the selected category. getValue joins both
 * boxes into one comma-separated string and setValue splits it back, while checking a chip writes
 * its text into both boxes and locks them. The text watchers clear selectedCategory and
 * selectedDrugName on every edit, so a selection only lasts when it is assigned after the text has
 * changed.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.callback.DrugDataListener

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.DrugBean
import com.lordator.red.trail.bean.parse.OptionStateBean
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.parse.adapter.CheckOptionAdapter
import com.lordator.red.trail.ui.parse.base.BaseTextView
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils

import app.form.FormFieldHelper
import app.form2.FormViewUtils
import app.validate.ColumnValueHelper

/**
 * 药品名称
 */
@SuppressLint(value = ["ViewConstructor"])
class ChDrugName(context: Context) : BaseTextView(context),
    BaseRecAdapter.OnItemClickListener {
    /**
     * Typed views of etContent1 and etContent2 from the base class; both names refer to the same
     * widgets, so writes through either affect the same text.
     */
    private var etDrugCategory: AutoCompleteTextView? = null
    private var etDrugName: AutoCompleteTextView? = null
    /**
     * Category the user picked or typed that matches the loaded list; null means no category
     * filter when name suggestions are built.
     */
    private var selectedCategory: String? = null
    private var selectedDrugName: String? = null
    private var detailAdapter: ArrayAdapter<String>? = null
    private var categoryAdapter: ArrayAdapter<String>? = null
    private var optionAdapter: CheckOptionAdapter? = null
    private var ivPull: ImageView? = null
    private var rvGroup: RecyclerView? = null
    /**
     * Stays null until loadDrugData succeeds; until then every lookup below returns false or null
     * and no adapters are built.
     */
    private var drugList: List<DrugBean>? = null

    /**
     * The dropdown offset is given in pixels. initOptionList needs rvGroup to be bound already,
     * otherwise the adapter is created but never attached.
     */
    override fun initViews() {
        etDrugCategory?.dropDownVerticalOffset = 10
        etDrugName?.dropDownVerticalOffset = 10
        initOptionList()
    }

    override fun bindViews(view: View) {
        tvTitle = view.findViewById<View>(R.id.tv_title) as TextView
        tvUnit = view.findViewById<View>(R.id.tv_unit) as TextView
        etContent1 = view.findViewById(R.id.et_content1)
        etContent2 = view.findViewById(R.id.et_content2)
        llItem = view.findViewById<View>(R.id.ll_item) as LinearLayout
        // The layout must declare both content fields as AutoCompleteTextView, or these casts
        // throw.
        etDrugCategory = etContent1 as AutoCompleteTextView
        etDrugName = etContent2 as AutoCompleteTextView
        ivPull = view.findViewById(R.id.iv_pull)
        rvGroup = view.findViewById(R.id.rv_group)
        baseLinearView = view.findViewById(R.id.ll_BaseContent)
    }

    /**
     * Adds one chip for each of the na, nd, uk and uc flags that equals 1, in that order. For
     * example, na=1 and uk=1 give [NA, UK].
     */
    private fun refreshOptions() {
        val column = viewColumn ?: return
        val list = mutableListOf<OptionStateBean>()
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
        // The chip row starts hidden even when chips exist, and only ivPull is shown. setValue
        // makes the row visible when a stored value matches a chip.
        if (list.isNotEmpty()) {
            ivPull?.visibility = View.VISIBLE
            rvGroup?.visibility = View.GONE
            optionAdapter?.setData(list)
        } else {
            ivPull?.visibility = View.GONE
            rvGroup?.visibility = View.GONE
        }
    }

    /**
     * Loads asynchronously, so the initial text set by setValue may already be present. Matching
     * it here restores the selections that the text watchers cleared.
     */
    private fun getDrugData() {
        L.d("drugBugTag", "getDrugData")
        parseDataListener?.loadDrugData(object : DrugDataListener {
            override fun onError(str: String?) {
                ToastUtils.showToast(str)
            }

            override fun onSuccess(data: List<DrugBean>) {
                L.d("drugBugTag", "data:$data")
                this@ChDrugName.drugList = data
                buildCategoryAdapter()
                // Only exact matches count. A category typed with different spelling stays
                // unselected, so the drug name dropdown is not narrowed by it.
                if (etContent1?.text.toString().checkCategory()) {
                    selectedCategory = etContent1?.text.toString()
                }
                if (etContent2?.text.toString().checkDrugName()) {
                    selectedDrugName = etContent2?.text.toString()
                }
            }
        })
    }

    /**
     * True if any bean has a non-empty categoryName equal to this string.
     */
    private fun String.checkCategory(): Boolean {
        val drugList = drugList ?: return false
        drugList.forEach {
            if (!it.categoryName.isNullOrEmpty()
                && it.categoryName == this
            ) {
                return true
            }
        }
        return false
    }

    /**
     * True if this string appears in the drugNameList of any bean.
     */
    private fun String.checkDrugName(): Boolean {
        val drugBeans = drugList
        if (!drugBeans.isNullOrEmpty()) {
            drugBeans.forEach {
                if (this.listContains(it.drugNameList)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns the category of the first bean whose name list contains this string. Returns null
     * when the list or the string is empty, or when nothing matches.
     */
    private fun String.getCategory(): String? {
        drugList.apply {
            if (!this.isNullOrEmpty() && !this@getCategory.isNullOrEmpty()) {
                this.forEach { item ->
                    if (this@getCategory.listContains(item.drugNameList)) {
                        return item.categoryName
                    }
                }
            }
            return null
        }
    }

    /**
     * Chips are laid out in a single horizontal row, and taps are sent back to onItemClick.
     */
    private fun initOptionList() {
        val manager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        rvGroup?.layoutManager = manager
        optionAdapter = CheckOptionAdapter()
        optionAdapter?.setItemClickListenerNonNull(this)
        rvGroup?.adapter = optionAdapter
    }

    /**
     * Exact, case-sensitive equality. A null list never contains anything.
     */
    private fun String.listContains(drugChildList: List<String>?): Boolean {
        if (drugChildList == null) {
            return false
        }
        drugChildList.forEach {
            if (it == this) {
                return true
            }
        }
        return false
    }

    /**
     * The state after toggling decides the branch. Checked means both boxes show the chip text
     * (for example "ND") and are locked. Unchecked means both boxes are unlocked and cleared, and
     * the real-time data is reloaded.
     */
    override fun onItemClick(position: Int) {
        optionAdapter?.toggleCheck(position)
        //需要更新value里的值
        optionAdapter?.let {
            val optionData = it.getItem(position)
            optionData?.let { data ->
                L.d("optionTag", "isChecked:" + data.isChecked)
                if (!data.isChecked) {
                    FormViewUtils.setEditTextEnabled(etContent1, true)
                    FormViewUtils.setEditTextEnabled(etContent2, true)
                    etContent1?.setText("")
                    etContent2?.setText("")
                    submitCalculation()
                    loadRealTimeData()
                } else {
                    FormViewUtils.setEditTextEnabled(etContent1, false)
                    FormViewUtils.setEditTextEnabled(etContent2, false)
                    etContent1?.setText(data.optionStr)
                    etContent2?.setText(data.optionStr)
                }
                // Runs in both branches, so after an uncheck the calculation is submitted twice,
                // before and after loadRealTimeData.
                submitCalculation()
            }
        }
    }

    /**
     * Duplicates are kept if several beans share a category. If the list is null or empty, any
     * earlier adapter stays in place.
     */
    private fun buildCategoryAdapter() {
        val drugBeans = drugList
        if (!drugBeans.isNullOrEmpty()) {
            val optionList = mutableListOf<String>()
            drugBeans.forEach {
                if (!it.categoryName.isNullOrEmpty()) {
                    optionList.add(it.categoryName!!)
                }
            }
            categoryAdapter =
                ArrayAdapter<String>(
                    context,
                    android.R.layout.simple_dropdown_item_1line,
                    optionList
                )
            etDrugCategory?.setAdapter(categoryAdapter)
        }
    }

    /**
     * Without a selected category, all names from every bean are merged. With one, the list is
     * replaced by the name list of the matching bean, and the last match wins if there are
     * several.
     */
    private fun buildDrugNameAdapter() {
        val drugBeans = drugList
        if (!drugBeans.isNullOrEmpty()) {
            var optionList = mutableListOf<String>()
            drugBeans.forEach { item ->
                if (selectedCategory.isNullOrEmpty()) {
                    if (!item.drugNameList.isNullOrEmpty()) {
                        optionList.addAll(item.drugNameList!!)
                    }
                } else {
                    if (item.categoryName == selectedCategory) {
                        if (!item.drugNameList.isNullOrEmpty()) {
                            optionList = item.drugNameList!!
                        }
                    }
                }
            }
            detailAdapter =
                ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, optionList)
            etDrugName?.setAdapter(detailAdapter)
        }
    }

    /**
     * A special answer in the first box is only used when chips exist. In that case, the
     * report-formatted value becomes both contentStr and inputKeyStr, and the join below is
     * skipped.
     */
    override fun getValue(): ColumnValue {
        val content = if (etContent1 == null) "" else etContent1?.text.toString().trim()
        val content2 = if (etContent2 == null) "" else etContent2?.text.toString().trim()
        if (content.isNotEmpty()) {
            if (FormFieldHelper.isUnNormalContent(content) && optionAdapter?.getData()?.isNotEmpty() == true) {
                val reportValue = FormFieldHelper.formatReportValue(content, viewColumn)
                contentStr = reportValue
                inputKeyStr = reportValue
                return super.getValue()
            }
        }
        when {
            // The comma always marks which box a part came from. For example, "A" and "B" give
            // "A,B", only "A" gives "A,", only "B" gives ",B", and both empty give "".
            content.isNotEmpty() && content2.isNotEmpty() -> {
                contentStr = "$content,$content2"
                inputKeyStr = contentStr
            }
            content.isNotEmpty() -> {
                this.inputKeyStr = content
                contentStr = "${content},"
            }
            content2.isNotEmpty() -> {
                this.inputKeyStr = content2
                contentStr = ",${content2}"
            }
            else -> {
                contentStr = ""
                inputKeyStr = contentStr
            }
        }
        return super.getValue()
    }

    /**
     * Text without "&" is ignored. Empty text resets both boxes and unchecks every chip.
     */
    override fun setContentText(content: String?, isGetFocus: Boolean) {
        try {
            if (!content.isNullOrEmpty()) {
                // Writes the text minus its final character into the category box. For example,
                // "abc&" becomes "abc".
                if (content.contains("&")) {
                    etDrugCategory?.apply {
                        this.setText(
                            content?.substring(
                                0,
                                content.length - 1
                            )
                        )
                    }
                }
            } else {
                etDrugCategory?.setText("")
                etDrugName?.setText("")
                optionAdapter?.clearAllChecked()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListeners() {
        super.initListeners()
        // Returning false lets the normal touch handling (focus, cursor) continue after the
        // dropdown opens.
        etDrugCategory?.setOnTouchListener { view, _ ->
            (view as AutoCompleteTextView).showDropDown()
            false
        }
        // Names are offered only once a category is selected or typed. The adapter is rebuilt on
        // every touch so that it follows the current category.
        etDrugName?.setOnTouchListener { view, _ ->
            if (selectedCategory != null || !etDrugCategory?.text.isNullOrEmpty()) {
                buildDrugNameAdapter()
                (view as AutoCompleteTextView).showDropDown()
            }
            false
        }
        // Clearing the name box also resets selectedDrugName through its watcher, so a name from
        // the old category is never kept.
        etDrugCategory?.setOnItemClickListener { parent, view, _, _ ->
            selectedCategory = (view as TextView).text.toString()
            etContent2?.setText(null)
        }
        // Fills the category box from the picked name. That setText fires the category watcher,
        // which sets selectedCategory back to null.
        etDrugName?.setOnItemClickListener { parent, view, _, _ ->
            selectedDrugName = (view as TextView).text.toString()
            selectedCategory = selectedDrugName?.getCategory()
            etContent1?.setText(selectedCategory)
        }
        // Fires on every edit, including setText calls from code.
        etDrugCategory?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                selectedCategory = null
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // Same rule as the category watcher: any change to the name box drops the last picked
        // name.
        etDrugName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                selectedDrugName = null
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    /**
     * Hints are blank for read-only fields and for columnType 7. Otherwise both boxes show the
     * select prompt, unless a column name with "-" overrides it below.
     */
    override fun setData(viewColumn: ViewColumn) {
        super.setData(viewColumn)
        etContent1?.hint = if (this.isReadOnly() || viewColumn?.columnType == 7) "" else context.getString(R.string.select)
        etContent2?.hint = if (this.isReadOnly() || viewColumn?.columnType == 7) "" else context.getString(R.string.select)
        refreshOptions()
        getDrugData()
        try {
            val columnName = viewColumn.columnName ?: return
            if (!columnName.contains("-")) {
                return
            }
            // A name such as "X-Y" gives category hint "X" and name hint "Y". Because Kotlin's
            // split keeps empty parts, "X-" gives an empty second hint rather than an error.
            val names = columnName.split("-").toTypedArray()
            etDrugCategory?.hint = names[0]
            etDrugName?.hint = names[1]
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * An empty stored value leaves the boxes untouched. When chips exist, the value is first
     * converted to display form.
     */
    override fun setValue(columnValue: ColumnValue) {
        val inputValue = columnValue.inputValue
        if (inputValue.isNullOrEmpty()) return
        val hasOptions = optionAdapter?.getData()?.isNotEmpty() == true
        var formattedValue = if (hasOptions) {
            FormFieldHelper.formatDisplayValue(inputValue, viewColumn)
        } else inputValue
        var isOptionMatched = false
        // Only the part before the first comma is then compared with the chips. For example,
        // "NA,NA" checks the NA chip, and "A,B" fills the two boxes.
        if (formattedValue.contains(",")) {
            val parts = formattedValue.split(",")
            formattedValue = parts[0]
            if (parts.size >= 2) {
                etContent1?.setText(parts[0])
                etContent2?.setText(parts[1])
            } else {
                etContent1?.setText(parts[0])
                if (ColumnValueHelper.isUnnormalTextExact(parts[0])) {
                    val condition = optionAdapter?.getData()?.isNotEmpty() == true
                    if (condition) etContent2?.setText(parts[0])
                }
            }
        } else {
            etContent1?.setText(formattedValue)
            if (ColumnValueHelper.isUnnormalTextExact(formattedValue)) {
                val condition = optionAdapter?.getData()?.isNotEmpty() == true
                if (condition) etContent2?.setText(formattedValue)
            }
        }
        // Sets the checked flag on every chip so that at most one matching text is marked, then
        // hands the list back to the adapter to redraw.
        val list = optionAdapter?.getData()?.onEach { option ->
            val optionStr = option.optionStr
            if (!optionStr.isNullOrEmpty() && optionStr == formattedValue) {
                option.isChecked = true
                isOptionMatched = true
            } else {
                option.isChecked = false
            }
        }
        optionAdapter?.setData(list)
        // A matched chip shows the chip row and locks both boxes, the same state that onItemClick
        // sets when a chip is checked.
        if (isOptionMatched) {
            rvGroup?.visibility = View.VISIBLE
            FormViewUtils.setEditTextEnabled(etContent1, false)
            FormViewUtils.setEditTextEnabled(etContent2, false)
        }
    }

    override fun getLayoutId(): Int = R.layout.view_layout_drug

}
