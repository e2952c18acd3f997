/*
 * Shows a pregnancy-term field as two digit-only boxes, one for weeks and one for days, plus an
 * optional horizontal strip of options (NA, ND, UK, UC) built from the column's flags. bindViews
 * finds the views and creates the adapter. setData then rebuilds the options and disables input
 * for special or read-only columns. getValue joins the boxes into text such as "12周3日", and
 * setValue splits that text back and checks any option whose text matches. Choosing an option
 * copies its text into both boxes and locks them; unchecking it clears and unlocks them.
 */
package com.lordator.red.trail.ui.parse.weight

import android.content.Context
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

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
import com.lordator.red.trail.utils.ToastUtils

import app.callback2.ViewClickUtils
import app.form.FormFieldHelper
import app.form2.FormViewUtils

/**
 * 怀孕周期视图（chPregnancyCycle）
 *
 * 功能：
 * - 支持“周”和“日”两个输入框（et_week、et_day），并限制只能输入数字。
 * - 维护选项列表（RecyclerView）和拉动图标（iv_pull），根据 viewColumn 的 na/nd/uk/uc 等属性展示选项。
 * - 特殊列或只读时禁用周/日输入；columnType=7 时不允许点选选项。
 * - 选中选项时，将对应文本快速填入周/日输入框，并根据选项设置输入框可编辑状态。
 * - getValue() 拼接输出 “xx周xx日” 或选项字符串；setValue() 解析字符串回填到周/日输入框并同步选中选项。
 */
class ChPregnancyCycleView(context: Context) : BaseView(context),
    BaseRecAdapter.OnItemClickListener {

    // 周输入框
    lateinit var etWeek: EditText

    // 日输入框
    lateinit var etDay: EditText

    // 图标视图
    var pullIcon: ImageView? = null
    // 选项列表
    var groupRecycler: RecyclerView? = null
    // 选项适配器
    var optionAdapter: CheckOptionAdapter? = null
    // 为 true 时点击图标展开选项列表，否则收起
    var listVisible: Boolean = true

    override fun getLayoutId(): Int = R.layout.pregnancy_cycle_layout

    override fun initViews() {

    }

    /**
     * Worked cases: "12" and "3" give "12周3日", "12" alone gives "12周", "3" alone gives "3日", and
     * two empty boxes give "". When the week box holds option content, formatReportValue converts
     * it using the column and the day box is ignored.
     */
    override fun getValue(): ColumnValue {
        val weekStr = etWeek.text.toString().trim()
        val dayStr = etDay.text.toString().trim()
        val inputKeyValue: String?
        if (weekStr.isEmpty() && dayStr.isEmpty()) {
            inputKeyValue = ""
        } else {
            if (FormFieldHelper.instance.isUnNormalContent(weekStr)) {
                inputKeyValue = FormFieldHelper.instance.formatReportValue(weekStr, viewColumn)
            } else if (weekStr.isEmpty()) {
                inputKeyValue = dayStr + "日"
            } else if (dayStr.isEmpty()) {
                inputKeyValue = weekStr + "周"
            } else {
                inputKeyValue = weekStr + "周" + dayStr + "日"
            }
        }
        // The result is also kept in inputKeyStr, which is shared with BaseView, before it is
        // returned.
        inputKeyStr = inputKeyValue
        return ColumnValue(
            viewColumn?.id, viewColumn?.mapName,
            viewColumn?.enName, viewColumn?.columnName,
            viewColumn?.isRequired ?: 0,
            viewColumn?.columnInputType ?: 0, inputKeyStr ?: "", "",
            "", ArrayList()
        )
    }

    /**
     * A null input becomes "", which falls through to the last branch below: both boxes are
     * cleared and every option is unchecked.
     */
    override fun setValue(columnValue: ColumnValue) {
        var inputKey = columnValue.inputValue
        if (inputKey == null) {
            inputKey = ""
        }
        // 检查是否为选项值
        val isUnNormal = FormFieldHelper.instance.isUnNormalContent(inputKey)
        // Option text is treated as an option only while the adapter has options; otherwise it
        // goes through the week/day parsing below.
        if (isUnNormal) {
            val data = optionAdapter?.data
            if (data != null && !data.isEmpty()) {
                // 将输入的key转换为对应的标准显示字符串
                val mappedValue =
                    FormFieldHelper.instance.formatDisplayValue(inputKey, viewColumn)
                // 直接在周输入框中显示该选项
                etWeek.setText(mappedValue)
                // 日输入框同时显示该选项
                etDay.setText(mappedValue)

                // Checks the option whose text equals the mapped value, then returns so the
                // week/day parsing is skipped.
                syncOptionChecks(mappedValue)


                return
            }
        }
        if (inputKey.contains("周") && inputKey.contains("日")) {
            // "12周3日" becomes "12周3" once 日 is removed, and splitting on 周 gives ["12", "3"];
            // "周3日" gives an empty week and a day of "3".
            val split = inputKey.replace("日", "").split("周")
            etWeek.setText(if (split[0].isEmpty()) "" else split[0])
            etDay.setText(if ((split[1].isEmpty())) "" else split[1])
        } else if (inputKey.contains("周") && !inputKey.contains("日")) {
            // "12周" fills the week box with "12" and clears the day box.
            val weekValue = inputKey.replace("周", "")
            etWeek.setText(if (weekValue.isEmpty()) "" else weekValue)
            etDay.setText("")
        } else if (!inputKey.contains("周") && inputKey.contains("日")) {
            // "3日" fills the day box with "3" and clears the week box.
            val dayValue = inputKey.replace("日", "")
            etWeek.setText("")
            etDay.setText(if ((dayValue.isEmpty())) "" else dayValue)
        } else {
            // Text with neither unit, such as a bare number, leaves both boxes empty.
            etWeek.setText("")
            etDay.setText("")
        }

        // The raw text is matched against the option texts, so "12周3日" leaves every option
        // unchecked.
        syncOptionChecks(inputKey)
    }

    /**
     * 依据文本回填选中项
     */

    fun syncOptionChecks(inputKey: String?) {
        // Null or empty input unchecks every option and leaves the list's visibility unchanged.
        if (inputKey.isNullOrEmpty()) {
            optionAdapter?.clearAllChecked()
            return
        }
        // 只改动已存在的选项对象
        val list = optionAdapter?.data
        var found = false
        // Matching is exact and case-sensitive, and every option that does not match is unchecked.
        list?.forEach {
            val optionKey = it.optionStr
            if (!optionKey.isNullOrEmpty() && optionKey == inputKey) {
                it.isChecked = true
                found = true
            } else {
                it.isChecked = false
            }
        }
        // The same list, with its flags now changed, is handed back to the adapter.
        optionAdapter?.data = list
        // A match shows the list but leaves listVisible unchanged.
        if (found) {
            groupRecycler?.visibility = View.VISIBLE
        }
    }

    override fun initListeners() {
        super.initListeners()
        // The click is wired only when bindViews has found iv_pull; repeat taps within 300 ms are
        // ignored.
        val pull = pullIcon
        if (pull != null) {
            pull.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    click(pull, 300L)
                }

            })
        }
    }

    override fun onItemClick(position: Int) {
        // 判断是否为只读类型
        if (viewColumn != null && viewColumn!!.columnType == 7) {
            ToastUtils.showToast(context.getString(R.string.only_read))
            return
        }
        // The item is read after toggleCheck, so isChecked holds the new state.
        optionAdapter?.toggleCheck(position)
        val optionBean = optionAdapter?.getItem(position)
        if (optionBean != null) {
            L.d("optionTag", "isChecked:" + optionBean.isChecked)
            if (optionBean.isChecked) {
                // Both boxes show the option text, for example "NA", and become non-editable, so
                // getValue finds that text in the week box.
                etWeek.setText(optionBean.optionStr)
                etDay.setText(optionBean.optionStr)
                FormViewUtils.instance.setTextViewEditable(etWeek, false)
                FormViewUtils.instance.setTextViewEditable(etDay, false)
            } else {
                // Unchecking clears both boxes and makes them editable again.
                etWeek.setText("")
                etDay.setText("")
                FormViewUtils.instance.setTextViewEditable(etWeek, true)
                FormViewUtils.instance.setTextViewEditable(etDay, true)
            }
        }
    }

    override fun setData(viewColumn: ViewColumn) {
        // The super call runs first so that viewColumn is set before updateOptions reads it.
        super.setData(viewColumn)
        // 更新可见选项
        updateOptions()
        // 特殊列或只读时禁用输入
        if (isSpecialColumnType() || isReadOnly()) {
            // This method disables the boxes but never re-enables them.
            etWeek.isEnabled = false
            etDay.isEnabled = false
        }
    }

    /**
     * Each flag equal to 1 adds an option, in the order NA, ND, UK, UC; for example na=1 and uk=1
     * give [NA, UK].
     */
    fun updateOptions() {
        val column = viewColumn
        if (column == null) {
            return
        }
        val optionList: ArrayList<OptionStateBean> = ArrayList()
        // 顺序：na nd uk uc
        if (column.na == 1) {
            optionList.add(OptionStateBean("NA"))
        }
        if (column.nd == 1) {
            optionList.add(OptionStateBean("ND"))
        }
        if (column.uk == 1) {
            optionList.add(OptionStateBean("UK"))
        }
        if (column.uc == 1) {
            optionList.add(OptionStateBean("UC"))
        }
        // With any options, the icon shows and the list starts hidden. With none, both are hidden
        // and the adapter keeps whatever data it had before.
        if (!optionList.isEmpty()) {
            pullIcon?.visibility = View.VISIBLE
            groupRecycler?.visibility = View.GONE
            optionAdapter?.data = optionList
        } else {
            pullIcon?.visibility = View.GONE
            groupRecycler?.visibility = View.GONE
        }
    }

    /**
     * 设置EditText为输入数字
     */
    fun setNumericKeyboard(editText: EditText) {
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        // 仅允许数字
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"))
    }

    override fun bindViews(view: View) {
        tvTitle = view.findViewById<TextView>(R.id.tv_title)
        // The !! makes a missing et_week or et_day fail at once, while the list and the icon may
        // be absent.
        etWeek = view.findViewById<EditText>(R.id.et_week)!!
        etDay = view.findViewById<EditText>(R.id.et_day)!!
        groupRecycler = view.findViewById<RecyclerView>(R.id.rv_group)
        pullIcon = view.findViewById<ImageView>(R.id.iv_pull)
        // 设置输入为数字
        setNumericKeyboard(etWeek)
        setNumericKeyboard(etDay)
        // The adapter exists only after this call, and until then updateOptions and
        // syncOptionChecks have no adapter to fill.
        setupRecycler()
    }

    // 间隔内的重复点击不响应，Checkable 控件除外
    private fun click(view: View, interval: Long) {
        // ViewClickUtils keeps each view's last click time. With an interval of 300, a click 200
        // ms after the last one is ignored, but Checkable views are never ignored. Special or
        // read-only columns still record the click but never toggle the list.
        val now = System.currentTimeMillis()
        val lastClickTime = ViewClickUtils.getLastClickTime(view)
        if (now - lastClickTime > interval || view is Checkable) {
            ViewClickUtils.setLastClickTime(view, (now))
            if (!isSpecialColumnType() && !isReadOnly()) {
                toggleList()
            }
        }
    }

    fun setupRecycler() {
        val lm = LinearLayoutManager(context)
        lm.setOrientation(LinearLayoutManager.HORIZONTAL)
        groupRecycler?.setLayoutManager(lm)
        optionAdapter = CheckOptionAdapter()
        // Item clicks come back to this view's onItemClick.
        optionAdapter!!.setItemClickListenerNonNull(this)
        groupRecycler?.setAdapter(optionAdapter)
    }

    private fun toggleList() {
        // Shows the list, clears the flag and passes the list to parseListener; the next call
        // hides the list and sets the flag back to true.
        if (listVisible) {
            listVisible = false
            groupRecycler?.visibility = View.VISIBLE
            parseListener?.onViewClicked(groupRecycler!!)
        } else {
            listVisible = true
            groupRecycler?.visibility = View.GONE
        }
    }
}
