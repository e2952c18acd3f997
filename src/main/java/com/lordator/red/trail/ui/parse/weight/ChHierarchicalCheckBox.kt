/*
 * A form field view that shows one checkable row per option of its ViewColumn, followed by rows
 * for special values, and reports the checked rows as comma-joined key and value strings. setData
 * builds the rows through buildChildItems. setValue and setContentText map incoming text back to
 * rows and check the ones that match. getValue gathers the rows through getKeyAndValue and
 * getItemColumnValue into a BasicColumnValue. Each row's click listener lets a checked "other" row
 * block the normal rows, then refreshes calculation, real-time data and show/hide state. The
 * shared state is the child list of llEtContent, otherList, and inputKey/selectValue, which
 * getKeyAndValue rebuilds for getValue.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import app.callback2.ViewClickUtils
import app.form.FormFieldHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.BasicColumnValue
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L

@SuppressLint("ViewConstructor")
class ChHierarchicalCheckBox(context: Context, val isShowAdd: Boolean) : BaseView(context) {

    /**
     * Both fields are overwritten by getKeyAndValue on every getValue call, so they only hold the
     * result of the last collection.
     */
    private var inputKey: String? = null
    private var selectValue: String? = null


    /**
     * Walks the direct children of llEtContent and skips non-item children and items whose
     * formatted key is empty. Key and value are appended together, so both joined lists keep the
     * same order and count. When the item's isNullValue is non-null, it is added as a "#" suffix
     * to both entries.
     */
    private fun getKeyAndValue() {
        val keyBuilder = StringBuilder()
        val valueBuilder = StringBuilder()
        val llEtContent1 = llEtContent
        L.d("checkValueTag", "llEtContent1:${llEtContent1 == null}")
        if (llEtContent1 != null) {
            for (i in 0 until llEtContent1.childCount) {
                val item = llEtContent1.getChildAt(i)
                if (item is ChHierarchicalCheckBoxItem) {
                    val rawKey = item.getInputKey()
                    val rawValue = item.getInputValue()
                    val inputKey = FormFieldHelper.formatReportValue(rawKey, viewColumn)
                    val inputValue = FormFieldHelper.formatReportValue(rawValue, viewColumn)
                    if (inputKey.isNotEmpty()) {
                        val isNullValue = item.isNullValue
                        keyBuilder.append(",$inputKey")
                        valueBuilder.append(",$inputValue")


                        L.d("checkValueTag", "isNullValue:$isNullValue")
                        if (isNullValue != null) {
                            keyBuilder.append("#$isNullValue")
                            valueBuilder.append("#$isNullValue")
                        }
                    }
                }
            }
        }
        // keyBuilder and valueBuilder start with a separator comma, so dropping index 0 leaves a plain list. For
        // example, keys "a" and "b" where "b" has isNullValue "x" build ",a,b#x", which becomes
        // "a,b#x". With no items the result is "".
        inputKey = if (keyBuilder.isNotEmpty()) keyBuilder.substring(1, keyBuilder.length) else ""
        selectValue = if (valueBuilder.toString().isNotEmpty()) valueBuilder.substring(1, valueBuilder.length) else ""
        L.d("checkValueTag", "inputKey:$inputKey,selectValue:$selectValue")
    }

     /**
      * Labels for the enabled special values, taken from the config's unNormalValueInfo or else
      * literal fallbacks; buildChildItems only ever appends to it.
      */
     private val otherList = mutableListOf<String>()

    /**
     * 为子项设置点击监听
     */
    private fun setChildListener(item: ChHierarchicalCheckBoxItem) {
        // A checked other row, when tapped, unchecks itself and calls setChildNoneColor(true) on
        // every row. An unchecked other row first clears all rows with resetChildren and then
        // checks itself. A normal row toggles only while no other row is checked. The three
        // refresh calls run in every case, even when nothing changed.
        item.setOnItemClickListener(object : ChHierarchicalCheckBoxItem.OnItemChildClickListener {
            override fun onItemChildClick() {
                val mCheckCheck = item.mCheckCheck // 直接获取当前状态

                if (item.isOther) {
                    if (mCheckCheck) {
                        // 当前选中了“其他”，再次点击 => 取消选中
                        setChildNoneColor(true)
                        item.setCheck(false)
                    } else {
                        // 选中“其他”前，清空其他项
                        resetChildren()
                        item.setCheck(true)
                    }
                } else {
                    if (!hasCheckedOther()) {
                        // 切换当前项的选中状态
                        item.setCheck(!mCheckCheck)
                    }
                }

                // 刷新数据和界面
                submitCalculation()
                loadRealTimeData()
                submitShowHideValues()
            }
        })
    }

    /**
     * Passes the flag to every row's setItemBackColor. It is called with true when an other row is
     * deselected, and with false from fillValues when an other row is found checked.
     */
    private fun setChildNoneColor(isCheck: Boolean) {
        val linearLayout = llEtContent as? LinearLayout ?: return
        for (i in 0 until linearLayout.childCount) {
            val child = linearLayout.getChildAt(i)
            if (child is ChHierarchicalCheckBoxItem) {
                child.setItemBackColor(isCheck)
            }
        }
    }


    /**
     * 构建 CheckBox 子项列表
     */
    fun buildChildItems() {
        // The local copy lets the smart cast hold after the elvis return on the next line.
        val viewColumn = this.viewColumn
        // With no option list, nothing is built, not even the special-value rows.
        val dataOn = viewColumn?.option ?: return

        // 添加特殊选项
        val sysInfo = Constants.Config.config?.unNormalValueInfo

        // The special rows follow the order na, nd, uk, uc, and all of them are added after every
        // normal row.
        viewColumn.let {
            if (it.na == 1) otherList.add(sysInfo?.NA ?: "NA")
            if (it.nd == 1) otherList.add(sysInfo?.ND ?: "ND")
            if (it.uk == 1) otherList.add(sysInfo?.UK ?: "UK")
            if (it.uc == 1) otherList.add(sysInfo?.UC ?: "UC")
        }

        // 添加普通选项
        for (data in dataOn) {
            // 如果是特殊值，更新对应标志位
            val selectValue = data.selectValue
            // Options whose selectValue is the literal "9999" or "999" get the isOther or isNull
            // flag set on the data before it is bound.
            if (!selectValue.isNullOrEmpty()) {
                when (data.selectValue) {
                    "9999" -> data.isOther = 1
                    "999" -> data.isNull = 1
                }
            }

            // Every row gets the parent's listeners, add-button flag and read-only state.
            val item = ChHierarchicalCheckBoxItem(context,parseListener,isShowAdd,isReadOnly(),parseDataListener)
            item.bindOption(data, viewColumn.hiddenColumn)
            setChildListener(item)
            llEtContent?.addView(item)
        }

        // 添加特殊选项控件
        for (comData in otherList) {
            val item = ChHierarchicalCheckBoxItem(context,parseListener,isShowAdd,isReadOnly(),parseDataListener)
            item.setOther(comData)
            setChildListener(item)
            llEtContent?.addView(item)
        }
    }


    /**
     * 应用已选中的值，并更新UI
     * @param sp 选中的值列表（如 ["1", "2"]）
     * @param columnValue 当前列数据，用于回填“其他”项的值
     */
    fun applyCheckedValues(sp: List<String>, columnValue: ColumnValue) {
        // For each row, setOtherValue runs first, then the row is checked if its display text
        // equals the formatted form of any value in sp. No row is ever unchecked here, so earlier
        // checks remain.
        val linearLayout = llEtContent as? LinearLayout ?: return
        for (i in 0 until linearLayout.childCount) {
            val child = linearLayout.getChildAt(i)
            if (child is ChHierarchicalCheckBoxItem) {
                child.setOtherValue(columnValue)
                for (it in sp) {
                    val valueForShow = child.getValueForShow()
                    L.d("valueCheckTag", "valueForShow:$valueForShow,it:$it")
                    if (!valueForShow.isNullOrEmpty() && valueForShow == FormFieldHelper.formatDisplayValue(it, viewColumn)) {
                        child.setCheck(true)
                    }
                }
            }
        }
    }


    /**
     * 清除所有子项的选中状态及其子视图
     */
    fun clearItemChecks() {
        // The non-null assertions require bindViews to have set llEtContent. Each row gets
        // background true, is unchecked, and has its child views cleared.
        for (i in 0 until llEtContent!!.childCount) {
            val item = llEtContent!!.getChildAt(i) as? ChHierarchicalCheckBoxItem ?: continue
            item.setItemBackColor(true)
            item.setCheck(false)
            item.clearChildViews()
        }
    }

    /**
     * 是否选中了"其他"
     */
    fun hasCheckedOther(): Boolean {
        // Returns false when llEtContent is null or is not a LinearLayout.
        val linearLayout = llEtContent as? LinearLayout ?: return false
        for (i in 0 until linearLayout.childCount) {
            val child = linearLayout.getChildAt(i)
            if (child is ChHierarchicalCheckBoxItem) {
                if (child.isOther && child.mCheckCheck) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 根据显示文本或选中值，映射回对应选项的 selectValue 列表
     */
    fun mapToSelectValues(checkList: List<String>): List<String> {
        // Each input value may match an option by selectData or by selectValue, and every match is
        // appended, so duplicate inputs give duplicate outputs while unmatched inputs are dropped.
        // Example: ["Red"] with an option whose selectData is "Red" and selectValue is "1" gives
        // ["1"].
        val spValue = mutableListOf<String>()
        for (value in checkList) {
            viewColumn?.option?.forEach {
                if (it.selectData == value || it.selectValue == value) {
                    spValue.add(it.selectValue!!)
                }
            }
        }
        return spValue
    }


    override fun  getContentText(): String {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.view_layout_ch_hierarchical_checkbox
    }

    override fun initViews() {

    }

    override fun bindViews(view: View) {
        llEtContent = view.findViewById<View>(R.id.ll_et_content) as LinearLayout
        tvTitle = view.findViewById<View>(R.id.tv_title) as TextView
        llItem  = view.findViewById<View>(R.id.ll_item) as LinearLayout
        baseLinearView  = view.findViewById(R.id.ll_BaseContent)
    }

    override fun setWarnIcon(status: Int): Int {
        return 0
    }

    override fun getValue(): ColumnValue {
        // This must run before the fields are trimmed and read below, because it rebuilds them
        // from the current rows.
        getKeyAndValue() // 根据子项汇总 inputKey 和 selectValue
        val deviceN = getItemColumnValue()

        selectValue = trimPattern(selectValue,",")
        inputKey = trimPattern(inputKey,",")
        val basicColumnValue = BasicColumnValue(
            viewColumn?.id,
            viewColumn?.mapName,
            viewColumn?.enName,
            viewColumn?.columnName,
            viewColumn?.isRequired ?: 0,
            viewColumn?.columnInputType ?: 0,
            selectValue ?: "",
            inputKey,
            if (viewColumn?.unit.isNullOrEmpty()) "" else viewColumn?.unit!![0].unitName.toString(),
            ArrayList()
        )
        // The empty ArrayList passed to the constructor is replaced by the rows' own column
        // values. The unit is the first unit's name, or "" when there is none.
        basicColumnValue.columnValueList = deviceN
        return basicColumnValue
    }

    /**
     * Null when llEtContent is unset or is not a LinearLayout.
     */
    val childLayout: LinearLayout?
        get() = llEtContent as? LinearLayout

    override fun getTypeName(): String {
        return ""
    }

    override fun setValue(columnValue: ColumnValue) {
        val inputValue = columnValue.inputValue
        L.d("errHierarchicalTag", "inputValue:$inputValue")

        // A null or empty inputValue leaves every row as it is.
        if (!inputValue.isNullOrEmpty()) {
            val checkList = FormFieldHelper.splitValues(inputValue)?: mutableListOf()
          L.d("valueCheckTag", "checkList:$checkList")
            applyCheckedValues(checkList, columnValue)
        }
    }

    /**
     * Hands the values to each row's setChildValues, and recurses into any nested
     * ChHierarchicalCheckBox child. Afterwards, if an other row is checked, all rows get
     * background false, the same as after selecting other by click.
     */
    fun fillValues(columnValues: MutableList<ColumnValue>, notCover: Boolean, isOCRValue: Boolean) {
        L.d("errHierarchicalTag", "columnValues:${columnValues.size}")
        val linearLayout = llEtContent as? LinearLayout ?: return
        for (i in 0 until linearLayout.childCount) {
            val child = linearLayout.getChildAt(i)
            if (child is ChHierarchicalCheckBoxItem) {
                child.setChildValues(columnValues,notCover,isOCRValue)
            }
            else if (child is ChHierarchicalCheckBox) {
                child.fillValues(columnValues, notCover, isOCRValue)
            }
        }

        // 若选中了“其他”，更新其余子项的背景色
        val selectOther = hasCheckedOther()
        L.d("errTag","selectOther:$selectOther")
        if (selectOther){
            setChildNoneColor(false)
        }
    }

    /**
     * Concatenates each row's getValueColumn list in row order, and returns an empty list when the
     * container is missing.
     */
    fun getItemColumnValue(): MutableList<ColumnValue> {
        val list = mutableListOf<ColumnValue>()
        val linearLayout = llEtContent as? LinearLayout ?: return list
        for (i in 0 until linearLayout.childCount) {
            val child = linearLayout.getChildAt(i)
            if (child is ChHierarchicalCheckBoxItem) {
               val itemColumnValue = child.getValueColumn()
                list.addAll(itemColumnValue)
            }

        }
        return list
    }

    /**
     * 重置所有子项：取消选中并更新背景色
     */
    fun resetChildren() {
       // Sets background false and unchecks every row; the click listener calls this before
       // checking an other row.
       val  linearLayout = llEtContent as? LinearLayout ?: return
        L.d("errHierarchicalTag","getChildCount:${linearLayout.childCount}")
        for (i in 0 until linearLayout.childCount) {
           val child = linearLayout.getChildAt(i)
            if (child is ChHierarchicalCheckBoxItem) {
                child.setItemBackColor(false)
                child.setCheck(false)
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        // Calculation is resubmitted only when the content container loses focus.
        llEtContent?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                submitCalculation()
            }
        }

        val itemView = llItem
        itemView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // 防止重复点击，只记录点击时间
                val currentTimeMillis = System.currentTimeMillis()
                // A click only records the time, and only when more than 300 ms have passed since
                // the last recorded time or the view is Checkable. Example: clicks at 1000 and
                // 1200 record only 1000.
                if (currentTimeMillis - ViewClickUtils.getLastClickTime(itemView) > 300 || itemView is Checkable) {
                    ViewClickUtils.setLastClickTime(itemView, currentTimeMillis)
                }
            }
        })
    }

    override fun setData(viewColumn: ViewColumn) {
        // super.setData must run first so viewColumn is set before buildChildItems reads it.
        super.setData(viewColumn)
        buildChildItems()
    }

    /**
     * Text from the first "#" onward is dropped, the rest is split on commas, and the parts are
     * mapped to option selectValues. Those values are applied with a fresh ColumnValue that
     * carries the full content. Example: "Red,Blue#x" becomes ["Red","Blue"] and then their
     * selectValues. Show/hide values are resubmitted afterwards.
     */
    override fun setContentText(content: String?, isGetFocus: Boolean) {
        super.setContentText(content, isGetFocus)
        if (!content.isNullOrEmpty()) {
            val spValue = mutableListOf<String>()
            var selectValueTag = content
            if (content.contains("#")) {
                selectValueTag = content.substring(0, content.indexOf("#"))
            }
            if (selectValueTag.contains(",")) {
                val checkList = selectValueTag.split(",")
                spValue.addAll(checkList)
            } else {
                spValue.add(selectValueTag)
            }
            val checkValues = mapToSelectValues(spValue)
            val columnValue = ColumnValue()
            columnValue.inputValue =  content
            applyCheckedValues(checkValues,columnValue)
            submitShowHideValues()
        }
    }
}
