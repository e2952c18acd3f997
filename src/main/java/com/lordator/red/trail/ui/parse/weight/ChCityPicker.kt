/*
 * Form field for choosing a province and a city from a two-level wheel dialog. It also offers a
 * free-text box for cities whose name contains the localized "other" text, and a horizontal row of
 * NA/ND/UK/UC special options. initViews fills two parallel name lists from the bundled province
 * JSON, and the picker indexes into them. A picked city is written to the content text as
 * "province,city". getValue reads that text back, formats it, and appends "#" plus the free-text
 * city while the box is visible. setValue splits on the same "#" to restore both parts.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.setOnThrottledClickListenerDefault
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.OptionStateBean
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.parse.adapter.CheckOptionAdapter
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.utils.GetJsonDataUtils
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import app.form.FormFieldHelper
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView

@SuppressLint("ViewConstructor")
class ChCityPicker(context: Context) : BaseView(context), View.OnClickListener,
    BaseRecAdapter.OnItemClickListener {
    /**
     * Adapter for the special-option row; created in initRecyclerView and also receives data from
     * updateSpecialOptions and syncCheckedOptions.
     */
    private var checkOptionAdapter: CheckOptionAdapter? = null
    private var cityEditText: EditText? = null
    private var pullIcon: ImageView? = null
    private var groupRecyclerView: RecyclerView? = null
    /**
     * Starting wheel positions, passed to the builder only when the picker is first created.
     */
    private var selectedProvinceIndex = 0
    private var selectedCityIndex = 0
    /**
     * options2Items receives one city list per province entry read, so the picker can resolve a
     * city as options2Items[provinceIndex][cityIndex].
     */
    private lateinit var options1Items: MutableList<String>
    private lateinit var options2Items: MutableList<MutableList<String>>
    /**
     * Built lazily on the first showPicker call and reused afterwards.
     */
    private var pickerView: OptionsPickerView<String>? = null
    /**
     * Tracks whether the special-option row is hidden; only toggleOptions flips it.
     */
    private var isCollapsed = true

    /**
     * 初始化省市数据。
     */
    override fun initViews() {
        // Both lists must exist before loadProvinceData clears and fills them, since they are
        // lateinit.
        options1Items = ArrayList()
        options2Items = ArrayList()
        loadProvinceData()
    }

    /**
     * 从视图层级中查找并绑定所有子视图控件。
     */
    override fun bindViews(view: View) {
        groupRecyclerView = view.findViewById(R.id.rv_group)
        pullIcon = view.findViewById(R.id.iv_pull)
        cityEditText = view.findViewById(R.id.et_city)
        tvContent = view.findViewById<View>(R.id.tv_content) as TextView
        tvTitle = view.findViewById<View>(R.id.tv_title) as TextView
        llItem = view.findViewById(R.id.ll_item)
        tvWarnValue = view.findViewById<View>(R.id.tv_warning) as TextView
        tvWarnValueFont = view.findViewById<View>(R.id.tv_warn_tv) as TextView
        igNext= view.findViewById(R.id.iv_next)
        // Both warning labels start hidden whatever the layout declares.
        tvWarnValue?.visibility = View.GONE
        tvWarnValueFont?.visibility = View.GONE

        baseLinearView = view.findViewById(R.id.ll_BaseContent)
        initRecyclerView()
    }

    /**
     * 处理子视图的点击事件分发。
     */
    override fun onClick(v: View?) {
        // Tapping the row opens the picker; the pull icon toggles the option row only when the
        // field is editable and not a special column type.
        when (v?.id) {
            R.id.ll_item -> {
                showPicker()
            }
            R.id.iv_pull -> {
                if (!this.isSpecialColumnType && !isReadOnly) {
                    toggleOptions()
                }
            }
        }
    }

    override fun setData(viewColumn: ViewColumn) {
        super.setData(viewColumn)
        // Runs after the base class applies the column, so the pull icon's visibility follows the
        // new column's flags.
        updateSpecialOptions()
    }

    /**
     * 根据列配置生成 NA/ND/UK/UC 选项，并刷新适配器。
     */
    private fun updateSpecialOptions() {
        // Without a column nothing is changed.
        val viewColumn = viewColumn ?: return
        val data = mutableListOf<OptionStateBean>()
        if (viewColumn.na == 1) {
            data.add(OptionStateBean("NA"))
        }
        if (viewColumn.nd == 1) {
            data.add(OptionStateBean("ND"))
        }
        if (viewColumn.uk == 1) {
            data.add(OptionStateBean("UK"))
        }
        if (viewColumn.uc == 1) {
            data.add(OptionStateBean("UC"))
        }
        // For example, na=1 and uk=1 give [NA, UK]: the pull icon is shown, but the row stays
        // hidden until the icon is tapped.
        if (data.isNotEmpty()) {
            pullIcon?.visibility = View.VISIBLE
            groupRecyclerView?.visibility = View.GONE
            checkOptionAdapter?.setData(data)
        } else {
            pullIcon?.visibility = View.GONE
            groupRecyclerView?.visibility = View.GONE
        }
    }

    /**
     * Checks every option whose label equals inputValue and unchecks all the others; a null or
     * empty value just clears every check. The row is expanded only when a match was found, so a
     * stored special value becomes visible.
     */
    private fun syncCheckedOptions(inputValue: String?) {
        if (inputValue.isNullOrEmpty()) {
            checkOptionAdapter?.clearAllChecked()
            return
        }
        val data = checkOptionAdapter?.getData()
        var found = false
        data?.forEach { item ->
            if (item.optionStr?.isNotEmpty() == true && item.optionStr == inputValue) {
                item.isChecked = true
                found = true
            } else {
                item.isChecked = false
            }
        }
        // The same list, now with updated flags, is passed back so the adapter redraws.
        checkOptionAdapter?.setData(data)
        if (found) {
            groupRecyclerView?.visibility = View.VISIBLE
        }
    }


    /**
     * 绑定点击监听器。
     */
    override fun initListeners() {
        super.initListeners()
        // Throttled listeners, so rapid repeated taps do not open the picker twice.
        llItem?.setOnThrottledClickListenerDefault(this)
        pullIcon?.setOnThrottledClickListenerDefault(this)
    }

    /**
     * 初始化 RecyclerView
     */
    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        // Options are laid out side by side in one horizontal row.
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        groupRecyclerView?.layoutManager = layoutManager
        checkOptionAdapter = CheckOptionAdapter()
        // Taps on an option come back to onItemClick.
        checkOptionAdapter?.setItemClickListenerNonNull(this)
        groupRecyclerView?.adapter = checkOptionAdapter
    }

    override fun onItemClick(position: Int) {
        // Columns of type 7 reject the tap with a toast and leave the check state untouched.
        if (viewColumn?.columnType == 7) {
            ToastUtils.showToast(context.getString(R.string.only_read))
            return
        }
        checkOptionAdapter?.toggleCheck(position)
        val optionStateBean = checkOptionAdapter?.getItem(position)
        if (optionStateBean != null) {
            L.d("optionTag","isChecked:" + optionStateBean.isChecked)
            // Unchecking restores the "请选择" placeholder, which getValue maps to empty, and
            // re-enables the row. Checking puts the option label in the content and disables the
            // row, so the picker cannot overwrite it.
            if (!optionStateBean.isChecked) {
                setContentText("请选择")
                llItem?.isClickable = true
            } else {
                setContentText(optionStateBean.optionStr)
                llItem?.isClickable = false
            }
        }
    }

    /**
     * Repeated calls clear old entries first, so the lists never hold duplicates. A null province
     * list leaves both lists empty, and blank names are skipped.
     */
    private fun loadProvinceData() {
        L.d("chBugTag", "initProvinceData:" + this.options1Items)
        val provinces = GetJsonDataUtils.getProvincesJson(context)
        if (this.options1Items.isNotEmpty()) {
            this.options1Items.clear()
        }
        if (this.options2Items.isNotEmpty()) {
            this.options2Items.clear()
        }

        provinces?.let { list ->
            list.forEach { p ->
                p.name?.takeIf { it.isNotEmpty() }?.let { options1Items.add(it) }
                val citiesForProvince = mutableListOf<String>()
                p.city?.forEach { c ->
                    c.name?.takeIf { it.isNotEmpty() }?.let { citiesForProvince.add(it) }
                }
                this.options2Items.add(citiesForProvince)
            }
        }
    }

    private fun showPicker() {
        if (pickerView == null) {
            // The submit callback maps wheel indices to names. For example, options1=2 and
            // options2=0 yield options1Items[2] and options2Items[2][0].
            pickerView = OptionsPickerBuilder(
                context,
                { options1, options2, _, _ ->
                    applyCitySelection(this.options1Items[options1], this.options2Items[options1][options2])
                })
                .setSelectOptions(this.selectedProvinceIndex, this.selectedCityIndex)
                .isCenterLabel(true)
                .setTitleText(context.getString(R.string.select_city))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(true)
                .setCancelColor(context.getColor(R.color.black_99))
                .setSubmitColor(context.getColor(R.color.main_color))
                .build<String>()
        }
        // The lists are rebound on every show, so the picker always reflects the current data.
        pickerView?.setPicker(this.options1Items, this.options2Items)
        pickerView?.show()
        val pickerViewDialog = pickerView?.dialog
        if (pickerViewDialog != null) {
            // The dialog content is stretched to full width at the bottom with no side margins.
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            pickerView?.dialogContainerLayout?.layoutParams = params
            val dialogWindow = pickerViewDialog.window
            // The dialog slides in from the bottom over a light dim.
            dialogWindow?.apply {
                setWindowAnimations(com.lordator.red.trail.R.style.picker_view_slide_anim)
                setGravity(Gravity.BOTTOM)
                setDimAmount(0.1f)
            }
        }
    }

    private fun toggleOptions() {
        if (isCollapsed) {
            isCollapsed = false
            groupRecyclerView?.visibility = View.VISIBLE
            // Expanding also reports the row view to parseListener; collapsing does not.
            parseListener?.onViewClicked(groupRecyclerView!!)
        } else {
            isCollapsed = true
            groupRecyclerView?.visibility = View.GONE
        }
    }

    private fun applyCitySelection(province: String, city: String) {
        // For example, province "A" and city "B" give "A,B".
        val fullName = "$province,$city"
        val otherText = context.getString(R.string.other)
        // A city containing the "other" text reveals the box for manual entry. Any other city
        // hides and empties the box, so getValue cannot append stale text.
        if (city.contains(otherText)) {
            cityEditText?.visibility = View.VISIBLE
            setContentText(fullName)
        } else {
            cityEditText?.visibility = View.GONE
            cityEditText?.setText("")
            setContentText(fullName)
        }
    }

    /**
     * 将当前视图的输入状态序列化为 ColumnValue 返回。
     */
    override fun getValue(): ColumnValue {
        // A null value and the "请选择" placeholder both become the empty string.
        val content = tvContent?.text?.toString()?.trim().let { if (it == "请选择") null else it } ?: ""
        contentStr = content
        inputKeyStr = content
        // Both strings are formatted before the free-text part is added, so the "#city" suffix
        // itself is never formatted.
        contentStr = FormFieldHelper.formatReportValue(contentStr, viewColumn)
        inputKeyStr = FormFieldHelper.formatReportValue(inputKeyStr, viewColumn)
        // For example, content "A,Other" with "X" typed in the box gives contentStr as the
        // formatted content followed by "#X", and inputKeyStr is set to the same.
        if (cityEditText?.visibility == View.VISIBLE) {
            val city = cityEditText!!.text.toString().trim()
            if (city.isNotEmpty()) {
                contentStr = contentStr + "#" + city
                inputKeyStr = contentStr
            }
        }
        return super.getValue()
    }

    /**
     * A null or empty value leaves the view unchanged. With "#", everything before the first "#"
     * becomes the content and the rest fills the shown box: "A,Other#X" gives content "A,Other"
     * and box "X". Without "#", the value is formatted for display and matched against the special
     * options.
     */
    override fun setValue(columnValue: ColumnValue) {
        val inputValue = columnValue.inputValue
        if (!inputValue.isNullOrEmpty()) {
            if (inputValue.contains("#")) {
                val province = inputValue.substring(0, inputValue.indexOf("#"))
                val city =
                    inputValue.substring(inputValue.indexOf("#") + 1, inputValue.length)
                setContentText(province)
                cityEditText?.setText(city)
                cityEditText?.visibility = View.VISIBLE
            } else {
                val normalizedValue = if (inputValue.contains(",")) {
                    val arr = inputValue.trim().split(",")
                    if (arr.isNotEmpty()) inputValue else ""
                } else {
                    inputValue
                }
                val formattedValue = FormFieldHelper.formatDisplayValue(normalizedValue, viewColumn)
                setContentText(formattedValue)
                syncCheckedOptions(formattedValue)
            }
        }
    }

    /**
     * The calculated value is shown as-is, with no special-option syncing and no change to the
     * text box.
     */
    override fun setValue(calculateValue: String?) {
        setContentText(calculateValue)
    }

    /**
     * 返回视图绑定的布局资源 id。
     */
     override fun getLayoutId(): Int {
        return R.layout.view_layout_radio_button
    }
}
