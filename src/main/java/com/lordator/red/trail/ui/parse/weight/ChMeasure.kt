/*
 * Form field for a measured value, with the value in etContent1, the unit in etContent2 and an
 * optional horizontal row of fixed answers (NA, ND, UK, UC) that the pull icon shows or hides.
 * setData builds that row from the column's flags. Checking an answer copies its text into both
 * boxes and locks them, and unchecking clears and unlocks them. When either box loses focus, a
 * calculation is submitted and real-time data is loaded. getValue packs value and unit into a
 * ColumnValue, and setValue unpacks one and re-checks the matching answer.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.ViewClickUtils
import app.form.FormFieldHelper
import app.form2.FormViewUtils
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
class ChMeasure(context: Context) : BaseTextView(context), View.OnClickListener, BaseRecAdapter.OnItemClickListener {

    /**
     * These three views are assigned in bindViews and stay null if their ids are missing from the
     * layout; every use is null-safe except rvGroup!! in onClick.
     */
    var rvGroup: RecyclerView? = null
    var optionAdapter: CheckOptionAdapter? = null
    var ivPull: ImageView? = null

    /**
     * 选项列表是否处于收起状态[默认收起]
     */
    private var isFolded = true

    override fun initViews() {
        //设置软键盘
        etContent1?.keyListener =
            DigitsKeyListener.getInstance("abcdefghijgklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890.")
        initRecycler()
    }

    /**
     * 更新附加信息填充选项
     * 
     * 根据viewColumn的na、nd、uk、uc字段生成NA、ND、UK、UC选项
     */
    private fun refreshOptions() {
        // Without a column the method returns at once, leaving whatever options the adapter
        // already holds.
        val viewColumn = viewColumn ?: return
        // Options are always added in the order NA, ND, UK, UC, so na=1 and uk=1 with the other
        // flags unset give [NA, UK].
        val optionList = ArrayList<OptionStateBean>()
        
        // 添加NA选项 (na=1时显示)
        if (viewColumn.na == 1) {
            optionList.add(OptionStateBean("NA"))
        }
        
        // 添加ND选项 (nd=1时显示)
        if (viewColumn.nd == 1) {
            optionList.add(OptionStateBean("ND"))
        }
        
        // 添加UK选项 (uk=1时显示)
        if (viewColumn.uk == 1) {
            optionList.add(OptionStateBean("UK"))
        }
        
        // 添加UC选项 (uc=1时显示)
        if (viewColumn.uc == 1) {
            optionList.add(OptionStateBean("UC"))
        }
        
        // 更新UI和数据
        if (optionList.isNotEmpty()) {
            // The row starts hidden even when options exist, and only a click on ivPull opens it;
            // with no options the pull icon is hidden too.
            ivPull?.visibility = View.VISIBLE
            rvGroup?.visibility = View.GONE
            optionAdapter?.setData(optionList)
        } else {
            ivPull?.visibility = View.GONE
            rvGroup?.visibility = View.GONE
        }
    }

    /**
     * 初始化Recycler
     */
    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(context)
        // Horizontal orientation lays the answers out in a single row.
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvGroup?.layoutManager = layoutManager
        optionAdapter = CheckOptionAdapter()
        // Taps on an answer arrive in onItemClick with the item's position.
        optionAdapter?.setItemClickListenerNonNull(this)
        rvGroup?.adapter = optionAdapter
    }

    override fun initListeners() {
        super.initListeners()
        // ivPull is the only view routed to onClick here, and the id check in onClick confirms the
        // source.
        ivPull?.let { ViewClickUtils.setThrottledClickListener(it, this) }

        // Only losing focus acts: submitCalculation runs first, then loadRealTimeData, and gaining
        // focus does nothing.
        etContent1?.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, b: Boolean ->
                L.d("editTag", "b:$b")
                    if (!b){
                        submitCalculation()
                        loadRealTimeData()
                    }
                
            }

        etContent2?.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, b: Boolean ->
                if (!b){
                    submitCalculation()
                    loadRealTimeData()
                }
                
            }
    }

    override fun onClick(v: View?) {
        // The toggle works only on the pull icon, and only when the column is neither a special
        // type nor unclickable; otherwise clicks are ignored.
        if(v?.id == R.id.iv_pull && !isSpecialColumnType() && !isUnClickable()){
            if (isFolded) {
                isFolded = false
                rvGroup?.visibility = View.VISIBLE
                // Opening the row also hands rvGroup to parseListener; the !! throws if rv_group
                // was not found in the layout.
                parseListener?.onViewClicked(rvGroup!!)
            } else {
                isFolded = true
                rvGroup?.visibility = View.GONE
            }
        }
    }

    /**
     * Every id looked up here must exist in view_layout_measure, or the matching field stays null.
     */
    override fun bindViews(view: View) {
        tvTitle = view.findViewById(R.id.tv_title)
        rvGroup = view.findViewById(R.id.rv_group)
        llItem = view.findViewById(R.id.ll_parent)
        etContent1 = view.findViewById(R.id.et_content1)
        etContent2 = view.findViewById(R.id.et_content2)
        ivPull = view.findViewById(R.id.iv_pull)
        tvWarnValue = view.findViewById(R.id.tv_warning)
        tvWarnValueFont = view.findViewById(R.id.tv_warn_tv)
        baseLinearView = view.findViewById(R.id.ll_BaseContent)
    }
    override fun getLayoutId(): Int {
        return R.layout.view_layout_measure
    }
    /**
     * A toast appears when exactly one of the two boxes is filled; for example "12" with an empty
     * unit asks for the unit, and both empty or both filled is silent.
     */
    private fun checkRequiredInput() {
        //判断内容是否需要校验
        if (etContent1?.text?.isNotEmpty() == true) {
            if (etContent2?.text?.isEmpty() == true) {
                ToastUtils.showToast("请填写单位")
            }
        }
        if (etContent1?.text?.isEmpty() == true) {
            if (etContent2?.text?.isNotEmpty() == true) {
                ToastUtils.showToast("请填写内容")
            }
        }
    }
    override fun onItemClick(position: Int) {
        // Column type 7 is read-only, so a toast is shown and the check state is left unchanged.
        if(viewColumn?.columnType == 7) {
            ToastUtils.showToast(context.getString(R.string.only_read))
            return
        }
        // The item is toggled before it is read, so isChecked below is already the new state.
        optionAdapter?.toggleCheck(position)
        val selectFiled = optionAdapter?.getItem(position)
        if (selectFiled != null) {
            L.d("optionTag","isChecked:${selectFiled.isChecked}")
            if (!selectFiled.isChecked) {
                //自由输入内容
                FormViewUtils.setEditTextEnabled(etContent1, true)
                FormViewUtils.setEditTextEnabled(etContent2, true)
                etContent1?.setText("")
                etContent2?.setText("")
            } else {
                FormViewUtils.setEditTextEnabled(etContent1, false)
                FormViewUtils.setEditTextEnabled(etContent2, false)
                // Both boxes get the option text, so checking ND shows ND as both the value and
                // the unit.
                etContent1?.setText(selectFiled.optionStr)
                etContent2?.setText(selectFiled.optionStr)
            }
            submitCalculation()
                
        }
    }
    override fun getValue(): ColumnValue {
        // Both texts are trimmed, and the "select" placeholder string counts as empty for both
        // value and unit.
        val content = if (etContent1 == null) "" else etContent1?.text.toString().trim()
        val content2 = if (etContent2 == null) "" else etContent2?.text.toString().trim()
        contentStr = if (content.isNullOrEmpty()) "" else content
        if (contentStr.isNullOrEmpty() || contentStr == context.getString(R.string.select)) {
            contentStr = ""
        }
        var unit = content2
        if (unit == context.getString(R.string.select)) {
            unit = ""
        }

        // 如果有下拉选项，需要将返回值进行转换
        val hasOptions = optionAdapter?.data?.isNotEmpty() == true
        // If any option exists, both value and unit go through formatReportValue, even when they
        // hold ordinary numbers.
        if (hasOptions) {
            contentStr = FormFieldHelper.formatReportValue(content, viewColumn)
            unit = FormFieldHelper.formatReportValue(unit, viewColumn)
        }

        // The value is passed as the content argument and the unit after an empty string, with an
        // empty list last.
        return ColumnValue(
            viewColumn?.id,
            viewColumn?.mapName,
            viewColumn?.enName,
            viewColumn?.columnName,
            viewColumn?.isRequired ?: 0,
            viewColumn?.columnInputType ?: 0,
            contentStr ?: "",
            "",
            unit, ArrayList()
        )
    }

    /**
     * 重写setData方法，确保在设置数据后刷新附加信息填充
     */
    override fun setData(viewColumn: ViewColumn) {
        // super runs first so viewColumn is set before refreshOptions reads it.
        super.setData(viewColumn)
        refreshOptions()
    }

    override fun setValue(columnValue: ColumnValue) {
        val value = columnValue.inputValue
        val unit = columnValue.currentUnit
        if (!value.isNullOrEmpty()) {
            // A space splits value and unit, so "12 kg" gives "12" and "kg"; three or more pieces,
            // such as "1 2 3", leave both boxes unchanged.
            if (value.contains(" ")) {
                val spiltValue: Array<String> = value.split(" ").toTypedArray()
                if (spiltValue.size == 1) {
                    etContent1?.setText(spiltValue[0])
                } else if (spiltValue.size == 2) {
                    etContent1?.setText(spiltValue[0])
                    etContent2?.setText(spiltValue[1])
                }
            } else {
                // 如果有下拉选项，需要转换后显示
                val hasOptions = optionAdapter?.data?.isNotEmpty() == true
                if (hasOptions) {
                    val displayText = FormFieldHelper.formatDisplayValue(value, viewColumn)
                    etContent1?.setText(displayText)
                } else {
                    etContent1?.setText(value)
                }
            }
        }
        // A non-empty currentUnit then overwrites the unit box, replacing any unit taken from the
        // split above.
        if (!unit.isNullOrEmpty()) {
            // 如果有下拉选项，需要转换后显示
            val hasOptions = optionAdapter?.data?.isNotEmpty() == true
            if (hasOptions) {
                val displayUnit = FormFieldHelper.formatDisplayValue(unit, viewColumn)
                etContent2?.setText(displayUnit)
            } else {
                etContent2?.setText(unit)
            }
        }

        // 更新下拉选项的选中状态
        if (!value.isNullOrEmpty()) {
            val hasOptions = optionAdapter?.data?.isNotEmpty() == true
            val searchValue = if (hasOptions) {
                // 有下拉选项时，转换后再匹配
                FormFieldHelper.formatDisplayValue(value, viewColumn)
            } else {
                value
            }

            val data = optionAdapter?.data
            var selectOptionFound = false

            data?.forEach { optionBean ->
                val optionStr = optionBean.optionStr
                if (!optionStr.isNullOrEmpty() && optionStr == searchValue) {
                    // 找到匹配的选项
                    optionBean.isChecked = true
                    selectOptionFound = true
                } else {
                    optionBean.isChecked = false
                }
            }
            // 重新刷新Adapter
            optionAdapter?.setData(data)
            if (selectOptionFound) {
                // 显示选项列表
                rvGroup?.visibility = View.VISIBLE

                // 选中了下拉选项，需要禁用输入框
                FormViewUtils.setEditTextEnabled(etContent1, false)
                FormViewUtils.setEditTextEnabled(etContent2, false)
            }
        }

    }

    override fun setContentText(content: String?, isGetFocus: Boolean) {
        super.setContentText(content, isGetFocus)
        // Empty content clears every option's check, so no answer stays checked next to a blank
        // box.
        if(content.isNullOrEmpty()) {
            optionAdapter?.clearAllChecked()
        }
    }

}
