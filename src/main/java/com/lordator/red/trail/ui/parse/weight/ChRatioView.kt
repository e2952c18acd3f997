/*
 * A ratio form field that is edited as free text, with an optional horizontal list of special
 * options (NA, ND, UK, UC) enabled by flags on the column. setData loads the column and builds the
 * option list through refreshOptions, which fills the adapter created in bindViews, so options
 * appear only if bindViews ran first. Picking an option writes its text into the field, and typed
 * text that equals an option checks it. getValue reports plain input as the key "1:<text>", but
 * with options present it formats non-normal content through FormFieldHelper and uses it as both
 * value and key.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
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
import com.lordator.red.trail.ui.parse.base.BaseTextView
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils

@SuppressLint("ViewConstructor")
class ChRatioView(context: Context) : BaseTextView(context), BaseRecAdapter.ItemClickListener {
    private var pullIcon: ImageView? = null
    private var recyclerView: RecyclerView? = null
    private var optionAdapter: CheckOptionAdapter? = null
    /**
     * Starts true even though the list starts hidden: true means the next toggle shows the list,
     * false means it hides it.
     */
    private var expanded = true

    override fun initViews() {
    }

    override fun bindViews(view: View) {
        tvTitle = view.findViewById(R.id.tv_title)
        etContent = view.findViewById(R.id.et_ratio)
        llItem = view.findViewById(R.id.ll_item)
        baseLinearView = view.findViewById(R.id.ll_BaseContent)
        recyclerView = view.findViewById(R.id.rv_group)
        pullIcon = view.findViewById(R.id.iv_pull)
        initRecycler()
    }

    private fun initRecycler() {
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView?.layoutManager = manager
        optionAdapter = CheckOptionAdapter()
        optionAdapter?.setItemClickListenerNonNull(this)
        recyclerView?.adapter = optionAdapter
    }

    // Ignores repeated clicks within delayMillis unless the view is checkable
    private class DebounceClickListener(
        private val targetView: View,
        private val delayMillis: Long,
        private val ratioView: ChRatioView
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            val now = System.currentTimeMillis()
            val last = ViewClickUtils.getLastClickTime(targetView)

            // The gap must be strictly greater than delayMillis: with a 300 ms delay, a last click
            // at 1000 and a new one at 1200 is ignored. Checkable targets skip the check entirely.
            if (now - last > delayMillis || targetView is Checkable) {
                ViewClickUtils.setLastClickTime(targetView, now)
                // The timestamp is updated even when the toggle is blocked by the view's state.
                if (!ratioView.isSpecialColumnType && !ratioView.isUnClickable) {
                    ratioView.toggleList()
                }
            }
        }
    }

    private fun toggleList() {
        if (expanded) {
            expanded = false
            recyclerView?.visibility = VISIBLE
            // The listener gets the list itself, and only on opening.
            parseListener?.onViewClicked(recyclerView!!)
        } else {
            expanded = true
            recyclerView?.visibility = GONE
        }
    }

    override fun onItemClick(position: Int) {
        if (viewColumn != null) {
            // Column type 7 is treated as read-only here and also gets the "- -" hint in setData,
            // so no option can be toggled for it.
            if (viewColumn!!.columnType == 7) {
                ToastUtils.showToast(context.getString(R.string.only_read))
                return
            }
        }
        // The state is read after toggling: an option that is now unchecked clears the text and
        // makes the row clickable again. A checked one writes its text and blocks row clicks.
        optionAdapter?.toggleCheck(position)
        val bean = optionAdapter?.getItem(position)
        bean?.let {
            L.d("optionTag", "isChecked:${bean.isChecked}")
            if (!bean.isChecked) {
                setContentText("")
                llItem?.isClickable = true
            } else {
                setContentText(bean.optionStr)
                llItem?.isClickable = false
            }
        }
    }

    private fun refreshOptions() {
        val viewColumn = viewColumn ?: return

        val options = mutableListOf<OptionStateBean>()
        // The order is fixed as NA, ND, UK, UC, and only a flag equal to 1 adds an option.
        if (viewColumn.na == 1) options.add(OptionStateBean("NA"))
        if (viewColumn.nd == 1) options.add(OptionStateBean("ND"))
        if (viewColumn.uk == 1) options.add(OptionStateBean("UK"))
        if (viewColumn.uc == 1) options.add(OptionStateBean("UC"))

        // Both branches hide the list; only the pull icon's visibility depends on whether any
        // option exists.
        if (options.isNotEmpty()) {
            pullIcon?.visibility = VISIBLE
            recyclerView?.visibility = GONE
            optionAdapter?.setData(options)
        } else {
            pullIcon?.visibility = GONE
            recyclerView?.visibility = GONE
        }
    }

    override fun getLayoutId(): Int = R.layout.view_layout_ratio

    override fun getValue(): ColumnValue {
        // Example: the text " 3 " gives contentValue "3" and englishValue "1:3".
        var contentValue = if(etContent == null) "" else etContent?.text.toString().trim()
        var englishValue = "1:$contentValue"
        var hasOption = optionAdapter?.data?.isNotEmpty() == true

        // Without options the raw trimmed text is always kept, even if it would count as
        // non-normal.
        if (hasOption){
            val unNormalContent = FormFieldHelper.instance.isUnNormalContent(contentValue)
            if (unNormalContent){
                contentValue = FormFieldHelper.instance.formatReportValue(contentValue,viewColumn)
                englishValue = contentValue
            }
        }


        return ColumnValue(
            fieldID = viewColumn?.id,
            mapName = viewColumn?.mapName,
            enName = viewColumn?.enName,
            columnName = viewColumn?.columnName,
            isRequired = viewColumn?.isRequired ?: 0,
            fieldInputType = viewColumn?.columnInputType ?: 0,
            inputValue = contentValue,
            inputKey = englishValue,
            currentUnit = "",
            inputTableValue = mutableListOf()
        )
    }

    override fun setContentText(content: String?,isGetFocus: Boolean) {
        var tempValue = content
      // With options, the incoming value is formatted for display first, and that formatted form
      // is what gets shown and matched against options.
      val  hasOption = optionAdapter?.data?.isNotEmpty() == true
        if (hasOption){
            tempValue = FormFieldHelper.instance.formatDisplayValue(tempValue,viewColumn)
        }
        etContent?.setText(tempValue.orEmpty())

        checkOptionByValue(tempValue)
    }

    /**
     * Matching is exact string equality against each option's text: every match is checked and
     * every other item is unchecked. Null or empty input clears all checks instead.
     */
    fun checkOptionByValue(value: String?) {
        if (value.isNullOrEmpty()) {
            optionAdapter?.clearAllChecked()
            return
        }

        val list = optionAdapter?.data
        var hasChecked = false

        list?.forEach { item ->
            val text = item?.optionStr
            if (!text.isNullOrEmpty() && text == value) {
                item.isChecked = true
                hasChecked = true
            } else {
                item?.isChecked = false
            }
        }
        // The changed list is handed back to the adapter so the new check states are shown.
        optionAdapter?.setData(list)
        if (hasChecked) {
            // The list is shown when a value matches, but it is never hidden here when nothing
            // matches.
            recyclerView?.visibility = VISIBLE
        }
    }

    override fun initListeners() {
        super.initListeners()
        etContent?.setOnFocusChangeListener { _, b ->
            L.d("editTag", "b:$b")
            // On losing focus, the calculation is submitted before real-time data is loaded.
            if (!b) {
                submitCalculation()
                loadRealTimeData()
            }
        }
        // Clicks on the pull icon are debounced at 300 ms.
        pullIcon?.let { it.setOnClickListener(DebounceClickListener(it, 300, this)) }
    }

    override fun setData(viewColumn: ViewColumn) {
        super.setData(viewColumn)
        // The options are rebuilt after the base class stores the new column, since refreshOptions
        // reads its flags.
        refreshOptions()
        etContent?.hint = if (isUnClickable || viewColumn.columnType == 7) "- -" else
            context.getString(R.string.please_input)
    }
}
