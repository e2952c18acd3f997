/*
 * Shows each entry of a module's result list as one line, "columnName：answer", where only the
 * answer is coloured, with an optional remark line below. The colour depends on the answer and on
 * the parent ProcessList's moduleStatus; the parent holder supplies the context for resolving
 * colours.
 */
package com.lordator.red.trail.ui.universalquickentry.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ProcessList
import com.lordator.red.trail.bean.ResultList
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.utils.Utils

class ResultItemAdapter(
    resultList: MutableList<ResultList>,
    private val processList: ProcessList,
    private val parentHolder: BaseProcessViewHolder,
    context: Context,
) :
    BaseRecyclerAdapter<ResultList>(context, resultList, R.layout.item_prescreen_result_layout) {
    @SuppressLint("SetTextI18n")
    override fun onBind(holder: BaseRcvHolder, t: ResultList, position: Int) {
        val result = holder.findView<TextView>(R.id.tvResult)
        val reason = holder.findView<TextView>(R.id.tvReason)

        val label = t.columnName + "：" // 显示标签
        // A null or empty inputValue is shown as "--".
        val answer = t.inputValue?.takeIf { it.isNotEmpty() } ?: "--" // 显示答案
        // The answer "缺失" is always red. Other answers are yellow when moduleStatus is 2 and dark
        // gray otherwise; "--" follows the same rule.
        val resultColor = if (processList.moduleStatus == 2) {
            // 状态为2
            if (answer == "缺失") {
                parentHolder.context.resources.getColor(R.color.color_red_F5222D, null)
            } else {
                parentHolder.context.resources.getColor(R.color.color_yellow_EBA213, null)
            }
        } else {
            // 其他状态
            if (answer == "缺失") {
                parentHolder.context.resources.getColor(R.color.color_red_F5222D, null)
            } else {
                parentHolder.context.resources.getColor(R.color.black_33, null)
            }
        }
        Utils.setTextSpanColor(result, "$label$answer", label, resultColor)
        // The remark line is hidden when the remark is null or empty.
        reason.visibility = if (t.remark.isNullOrEmpty()) View.GONE else View.VISIBLE
        reason.text = t.remark ?: ""
    }

}
