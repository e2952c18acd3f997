/*
 * A required visit-name picker row: a title with a red asterisk above a content line that opens a
 * choice dialog when tapped. Options arrive through setOptionList. The selection lives in
 * selectedOptions, which is filled either by the dialog's callback or by matchColumnData. Both
 * paths end in refreshContent, so the shown text follows the first selected option.
 * matchColumnData can also switch the row to read-only, which swaps the tap handler for a toast.
 */
package com.lordator.red.trail.ui.parse.weight

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import androidx.core.content.ContextCompat
import app.callback2.ViewClickUtils
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.patient.VisitSelectBean
import com.lordator.red.trail.databinding.LayoutVisitSelectBinding
import com.lordator.red.trail.ui.parse.utils.CheckTool
import com.lordator.red.trail.ui.parse.view.UnClickableLinearLayout
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils

/**
 * 选择访视控件
 */
class ChVisitSelectView(context: Context) : UnClickableLinearLayout(context) {
    private val binding: LayoutVisitSelectBinding
    private var checkTool: CheckTool? = null
    /**
     * Holds the current selection; matchColumnData may add several entries, but only index 0 is
     * shown or returned by value.
     */
    private val selectedOptions: MutableList<Option>
    private var readOnly = false

    //选择菜单
    private val optionList: MutableList<Option> = ArrayList()



    init {
        binding = LayoutVisitSelectBinding.inflate(LayoutInflater.from(context), this, true)
//        初始化视图标签
        initLabel()
//        设置内容点击事件
        setupClickListener()
        // Assigned after the click listener is installed; this works because the listener only
        // reads it on a tap, after construction has finished.
        selectedOptions = mutableListOf<Option>()
    }

    //  获取选中的值(value)
    val value: String?
        get() {  if (selectedOptions.isEmpty()) {return null }
             // Only the first selected option counts. A read-only field still reports its
             // matched selection.
             return selectedOptions[0].selectValue}

    fun setContentText(content: String?) {
        // Null or empty content shows a grey placeholder: blank when the row is unclickable,
        // otherwise the 'select' string. Any other text is shown dark; the colour is set inside
        // each branch before the text is assigned.
        binding.content.text = if (content.isNullOrEmpty()) {
            binding.content.setTextColor(ContextCompat.getColor(context, R.color.black_99))
            if (this.unClickable) "" else context.getString(R.string.select)
        } else {
            binding.content.setTextColor(ContextCompat.getColor(context, R.color.black_33))
            content
        }
    }

    /**
     * Copies each bean's value into selectValue and its text into selectData. Only the option list
     * is replaced; selectedOptions is left as it was, so an earlier selection stays shown.
     */
    fun setOptionList(visitAllList: List<VisitSelectBean>) {
        val options = mutableListOf<Option>()
        visitAllList.forEach { bean ->
            options.add(Option().apply {
                selectValue = bean.value
                selectData = bean.text
            })
        }
        optionList.clear()
        optionList.addAll(options)
    }

    //    初始化视图标签
    private fun initLabel() {
        val text = "访视名称*"
        val id = "访视名称"
        val spannableStringBuilder = SpannableStringBuilder(text)
        // For the label '访视名称*', start is 0 and end is 4, so the span covers index 4 to 5, which
        // is just the asterisk.
        val start = text.indexOf(id)
        val end = start + id.length
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(Color.RED),
            end, end + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.title.text = spannableStringBuilder
    }


    //  是否有选中项
    fun hasSelectedOptions(): Boolean {
        return selectedOptions.isNotEmpty()
    }

    //    设置为只读模式
    fun makeReadOnly() {
        readOnly = true
        binding.title.setTextColor(ContextCompat.getColor(context, R.color.read_only))
        binding.content.setTextColor(ContextCompat.getColor(context, R.color.read_only))
        val itemList = binding.itemList
        // A view keeps one click listener, so this replaces the dialog-opening listener from
        // setupClickListener; taps now only show the read-only toast, with the same debounce.
        itemList.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                // 300 毫秒内的重复点击不处理
                if (currentTime - ViewClickUtils.getLastClickTime(itemList) > 300L || itemList is Checkable) {
                    ViewClickUtils.setLastClickTime(itemList, currentTime)
                    ToastUtils.showToast("访视名称${context.getString(R.string.only_read)}")
                }
            }
        })
    }
    //    刷新显示内容
    private fun refreshContent() {
        setContentText(if (selectedOptions.isEmpty()) null else selectedOptions[0].selectData)
    }

    //    根据列ID和模块ID匹配并自动选择数据
    fun matchColumnData(columnDataId: String, columnModuleId: String?) {
        L.d("visitSelectTag", "columnDataId:${columnDataId},columnModuleId:${columnModuleId}")
        // The earlier selection is dropped first, so a call with no match leaves the row empty and
        // showing the placeholder.
        selectedOptions.clear()
        for (option in optionList) {
            val columnId = option.selectValue
            L.d("visitSelectTag", "selectValue:${columnId}")
            // 只处理列ID不为空且与目标ID匹配的选项
            if (!columnId.isNullOrEmpty() && columnDataId.trim() == columnId.trim()) {
                selectedOptions.add(option)
            }
        }
        refreshContent()
        // 如果有匹配的选项且模块ID不为空，则设置为只读
        if (selectedOptions.isNotEmpty() && !columnModuleId.isNullOrEmpty()) {
            makeReadOnly()
        }

    }

    //    设置内容点击事件
    private fun setupClickListener() {
        val itemList = binding.itemList
        itemList.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                // 300 毫秒内的重复点击不处理
                if (currentTime - ViewClickUtils.getLastClickTime(itemList) > 300L || itemList is Checkable) {
                    ViewClickUtils.setLastClickTime(itemList, currentTime)
                    openCheckDialog()
                }
            }
        })
    }

    //    打开选择弹窗
    private fun openCheckDialog() {
        // 检查角色权限
        if (RoleUtils.isCRA() || RoleUtils.isPM() || RoleUtils.isCRALeader()) {
            ToastUtils.showToast(context.getString(R.string.cant_edit))
            return
        }

        // 检查选项列表
        if (optionList.isEmpty()) {
            ToastUtils.showToast("没有找到匹配项")
            return
        }

        // 初始化选择弹窗
        if (checkTool == null) {
            // Created on the first opening and kept, so its confirm listener, which writes into
            // selectedOptions, stays attached for later openings.
            checkTool = CheckTool(context).apply {
                // 设置选择监听
                setCheckItemListener(object : CheckTool.ConfirmListener {
                    override fun clickItemPutData(checkList: List<Option>?) {
                        // The dialog's result replaces the selection outright; a null or empty
                        // list leaves nothing selected and brings back the placeholder.
                        selectedOptions.clear()
                        checkList?.let {
                            if (it.isNotEmpty()) {
                                selectedOptions.addAll(it)
                            }
                        }
                        refreshContent()
                    }
                })
            }
        }
        // 显示弹窗
        if (checkTool!!.isShowing()) {
            checkTool?.dismiss()
        } else {
            checkTool?.apply {
                // Title, modes and data are applied after show() on each opening, and the current
                // selection is passed along with the options.
                show()
                setTitleText("请选择关联访视")
                setModes(true, false)
                setSearchVisible(false)
                // 设置选项数据
                setOptionData(optionList, selectedOptions)
            }
        }
    }
}
