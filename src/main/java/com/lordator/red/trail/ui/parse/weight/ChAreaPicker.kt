/*
 * A form field that fills a value either from a province/city/district wheel picker or from a
 * horizontal list of state options (NA, ND, UK, UC). setData builds the state options from the
 * column's flags and asks parseDataListener for area data, which onSuccess flattens into three
 * lists indexed by province and city. Submitting in the picker writes comma-joined names to
 * inputKeyStr and comma-joined codes to contentStr, and shows the names space-joined. Checking a
 * state option shows its text and makes the area row not clickable. getValue turns state-option
 * text into report values before handing off to BaseView.getValue.
 */
package com.lordator.red.trail.ui.parse.weight

import android.content.Context
import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.AreaDataListener
import app.callback2.setThrottledClickListener
import app.form.FormFieldHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.AreaBean
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.OptionStateBean
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.parse.adapter.CheckOptionAdapter
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils

class ChAreaPicker(context: Context) : BaseView(context), View.OnClickListener,
        BaseRecAdapter.OnItemClickListener {

    private var optionsPicker: OptionsPickerView<AreaBean>? = null
    /**
     * options2Items[p] holds the cities of options1Items[p], and options3Items[p][c] holds the
     * districts of city c in province p, so all three are read with the same indices.
     */
    private lateinit var options1Items: MutableList<AreaBean>
    private lateinit var options2Items: MutableList<MutableList<AreaBean>>
    private lateinit var options3Items: MutableList<MutableList<MutableList<AreaBean>>>
    /**
     * Indices of the last submitted selection, used to preselect the wheels when the picker opens
     * again; they start at 0.
     */
    private var provinceIndex = 0
    private var cityIndex = 0
    private var districtIndex = 0
    private var ivPull: ImageView? = null
    private var rvGroup: RecyclerView? = null
    private var optionAdapter: CheckOptionAdapter? = null
    /**
     * True while the option list is hidden; each iv_pull click flips it.
     */
    private var isExpanded = true

    override fun initViews() {
        // The lists start empty so showPicker's isEmpty check shows a toast until area data has
        // loaded.
        options1Items = ArrayList()
        options2Items = ArrayList()
        options3Items = ArrayList()
    }

    private fun initRecyclerView() {
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rvGroup?.layoutManager = manager
        optionAdapter = CheckOptionAdapter()
        optionAdapter?.setItemClickListenerNonNull(this)
        rvGroup?.adapter = optionAdapter
    }

    private fun getAreaData() {
        // Results come back through the callback; onError leaves the lists as they are, so the
        // picker keeps reporting failure.
        parseDataListener?.loadAreaData(object : AreaDataListener {
            override fun onSuccess(areaList: List<AreaBean>?) {
                // Flatten the province/city/district tree into the three picker levels
                areaList?.forEach { provinceBean ->
                    options1Items.add(provinceBean)
                    // Per province, cityList and areaTree grow together, one district list per
                    // city even when it has no children, so that options3Items[p][c] lines up with
                    // options2Items[p][c]. For example, a province with two cities, the second
                    // without districts, gives cityList of size 2 and areaTree [[...], []].
                    val cityList = ArrayList<AreaBean>()
                    val areaTree = ArrayList<MutableList<AreaBean>>()
                    provinceBean.children?.forEach { cityBean ->
                        cityList.add(cityBean)
                        val districtList = ArrayList<AreaBean>()
                        cityBean.children?.let { districtList.addAll(it) }
                        areaTree.add(districtList)
                    }
                    options2Items.add(cityList)
                    options3Items.add(areaTree)
                }
            }

            override fun onError(error: String?) {}
        })
    }

    private fun showPicker() {
        if (options1Items.isEmpty()) {
            ToastUtils.showToast("省市区获取失败")
            return
        }
        // The picker is built once and reused; its callback reads the lists by the indices it
        // receives.
        if (optionsPicker == null) {
            optionsPicker = OptionsPickerBuilder(context) { options1, option2, options3, _ ->
                provinceIndex = options1
                cityIndex = option2
                districtIndex = options3
                val province = options1Items[provinceIndex]
                // A province without cities or a city without districts has no entry at that level,
                // which is then left empty.
                val city = options2Items[provinceIndex].getOrNull(cityIndex)
                val district = options3Items[provinceIndex].getOrNull(cityIndex)?.getOrNull(districtIndex)
                // Example: province A, city B and no district give inputKeyStr "A,B,", names
                // joined the same way in contentStr using codes, and display text "A B ".
                inputKeyStr = "${province.name},${city?.name ?: ""},${district?.name ?: ""}"
                contentStr = "${province.code},${city?.code ?: ""},${district?.code ?: ""}"
                setContentText("${province.name} ${city?.name ?: ""} ${district?.name ?: ""}")
            }
                .setTitleText(context.getString(R.string.select_city))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(true)
                .setCancelColor(context.getColor(R.color.black_99))
                .setSubmitColor(context.getColor(R.color.main_color))
                .build<AreaBean>()
        }
        // Opens on the last submitted position, or 0,0,0 the first time.
        optionsPicker?.setSelectOptions(provinceIndex, cityIndex, districtIndex)
        optionsPicker?.setPicker(options1Items, options2Items, options3Items)
        optionsPicker?.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.view_layout_radio_button
    }

    override fun bindViews(view: View) {
        tvContent = view.findViewById<View>(R.id.tv_content) as TextView
        tvTitle = view.findViewById<View>(R.id.tv_title) as TextView
        llItem = view.findViewById(R.id.ll_item)
        rvGroup = view.findViewById(R.id.rv_group)
        ivPull = view.findViewById(R.id.iv_pull)
        // Called after rvGroup is found so the adapter and horizontal layout manager attach to it.
        initRecyclerView()
    }

    override fun initListeners() {
        super.initListeners()
        llItem?.let {
            it.setThrottledClickListener(this)
        }
        ivPull?.let {
            it.setThrottledClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_item -> {
                showPicker()
            }
            R.id.iv_pull -> {
                // Read-only or unclickable fields cannot expand the state list.
                if (isReadOnly() || isUnClickable()) {
                    return
                }
                // Toggle the visibility of the state option list
                if (isExpanded) {
                    isExpanded = false
                    rvGroup?.visibility = View.VISIBLE
                    parseListener?.onViewClicked(rvGroup!!)
                } else {
                    isExpanded = true
                    rvGroup?.visibility = View.GONE
                }
            }
        }
    }

    override fun setData(viewColumn: ViewColumn) {
        super.setData(viewColumn)
        // State options are built before the area request, so the pull arrow's visibility follows
        // the column flags.
        buildStateOptions()
        getAreaData()
    }

    override fun setValue(value: String?) {
        setContentText(value)
    }

    override fun setValue(columnValue: ColumnValue) {
        contentStr = columnValue.inputValue
        inputKeyStr = columnValue.inputKey
        // A stored key such as "A,B,C" is displayed as "A B C"; formatDisplayValue is applied only
        // when state options exist.
        var key = inputKeyStr
        if (!key.isNullOrEmpty()) {
            if (key.contains(",")) {
                key = key.replace(",", " ")
            }
            if (!optionAdapter?.data.isNullOrEmpty()) {
                key = FormFieldHelper.formatDisplayValue(key, viewColumn)
            }
            setContentText(key)
            // If the displayed text equals a state option's text, such as "NA", that option is
            // checked and the list shown.
            selectMatchingOption(key)
        }
    }

    private fun buildStateOptions() {
        val column = viewColumn ?: return
        val options = ArrayList<OptionStateBean>()
        // Each flag equal to 1 adds its option, in the order NA, ND, UK, UC; with none set the
        // arrow and list are hidden.
        if (column.na == 1) options.add(OptionStateBean("NA"))
        if (column.nd == 1) options.add(OptionStateBean("ND"))
        if (column.uk == 1) options.add(OptionStateBean("UK"))
        if (column.uc == 1) options.add(OptionStateBean("UC"))

        if (options.isNotEmpty()) {
            ivPull?.visibility = View.VISIBLE
            rvGroup?.visibility = View.GONE
            optionAdapter?.setData(options)
        } else {
            ivPull?.visibility = View.GONE
            rvGroup?.visibility = View.GONE
        }
    }

    private fun selectMatchingOption(value: String?) {
        // An empty value unchecks all options and leaves the list visibility unchanged.
        if (value.isNullOrEmpty()) {
            optionAdapter?.clearAllChecked()
            return
        }
        val items = optionAdapter?.data
        var matched = false
        // Every option is unchecked except one whose non-empty text equals the value exactly; the
        // list is made visible only on a match.
        items?.forEach { option ->
            if (!option.optionStr.isNullOrEmpty() && option.optionStr == value) {
                option.isChecked = true
                matched = true
            } else {
                option.isChecked = false
            }
        }
        optionAdapter?.setData(items)
        if (matched) {
            rvGroup?.visibility = View.VISIBLE
        }
    }

    override fun getValue(): ColumnValue {
        val value = tvContent?.text.toString().trim()
        val items = optionAdapter?.data
        // Text recognised by isUnNormalContent, when state options exist, replaces both the key
        // and the content with its formatReportValue form; area text keeps the values set by the
        // picker or setValue.
        if (!items.isNullOrEmpty() && value.isNotEmpty() && FormFieldHelper.isUnNormalContent(value)) {
            inputKeyStr = FormFieldHelper.formatReportValue(value, viewColumn)
            contentStr = FormFieldHelper.formatReportValue(value, viewColumn)
        }
        // Empty display text clears both stored values, so getValue reports nothing.
        if (value.isEmpty()) {
            inputKeyStr = ""
            contentStr = ""
        }
        return super.getValue()
    }

    override fun onItemClick(position: Int) {
        // Column type 7 blocks option changes with a read-only toast.
        if (viewColumn?.columnType == 7) {
            ToastUtils.showToast(context.getString(R.string.only_read))
            return
        }
        // The check is toggled first, so isChecked read below already holds the new state.
        optionAdapter?.toggleCheck(position)
        val option = optionAdapter?.getItem(position)
        if (option != null) {
            L.d("optionTag", "isChecked:${option.isChecked}")
            // Unchecking restores the placeholder, drops the stored key and content (the option's
            // or an earlier area's) and makes the area row clickable again; checking shows the
            // option and marks the row not clickable, so a state and an area are not chosen
            // together.
            if (!option.isChecked) {
                setContentText("请选择")
                inputKeyStr = ""
                contentStr = ""
                llItem?.isClickable = true
            } else {
                setContentText(option.optionStr)
                llItem?.isClickable = false
            }
        }
    }
}
