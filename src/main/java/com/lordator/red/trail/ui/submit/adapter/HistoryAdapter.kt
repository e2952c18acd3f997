/*
 * Shows a submission's history records in a RecyclerView, one HistoryHolder per row built from the
 * item layout. The holder's bindData resets views that reused rows may have changed and splits the
 * timestamp. It then turns historyType and changeType into an operation text through
 * getOperationText and picks which detail groups to show by matching that text against fixed
 * strings. Because the match is on the resolved text, a resource string that differs from every
 * literal in the when falls to the branch that hides all detail groups. Separately, onItemBound
 * asks the holder to trim its divider lines using the row position and the list size.
 */
package com.lordator.red.trail.ui.submit.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.submission.HistoryEntity
import com.lordator.red.trail.databinding.ItemHistoryFragmentBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder

class HistoryAdapter : BaseRecAdapter<HistoryEntity>() {

    /**
     * There is a single row layout, so viewType is not consulted.
     */
    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<HistoryEntity> {
        return HistoryAdapter.HistoryHolder(inflateItemView(R.layout.item_history_fragment, viewGroup))
    }

    override fun onItemBound(viewHolder: BaseRecHolder<HistoryEntity>, position: Int) {
        if (viewHolder is HistoryAdapter.HistoryHolder) {
            // A null data list skips the divider update; otherwise the holder receives the row
            // position and the current list size.
            data?.let { list ->
                viewHolder.updateItemDivider(position, list.size)
            } ?: return
        }
    }

    class HistoryHolder(containerView: View) : BaseRecHolder<HistoryEntity>(containerView) {

        val binding: ItemHistoryFragmentBinding = ItemHistoryFragmentBinding.bind(containerView)

        @SuppressLint("SetTextI18n")
        override fun bindData(data: HistoryEntity, position: Int) {
            //重置与系统提示有关的信息
            binding.llSystemPrompt.visibility = View.GONE
            // Only the two reply branches hide this label, so it is made visible again here before
            // a reused holder shows another record.
            binding.tvZylxName.visibility = View.VISIBLE

            /** 时间日期*/
            try {
                // The part before the first space goes to `date` and the part after it to `time`;
                // anything after a second space is dropped. With no space, both views are left
                // empty.
                binding.tvDate.text = ""
                binding.tvTime.text = ""
                // A null createTime leaves both views cleared as set just above.
                data.createTime?.let {
                    if (it.contains(" ")) {
                        val msg = it.split(" ")
                        binding.tvDate.text = msg[0]
                        binding.tvTime.text = msg[1]
                    }
                }
            } catch (e: Exception) {
                // A failure only prints the stack trace; whatever text was already set stays, and
                // binding continues.
                e.printStackTrace()
            }

            // An empty operator name leaves `operator` empty.
            if (!data.operatorName.isNullOrEmpty()) {
                binding.tvOperator.text = data.operatorName
            } else {
                binding.tvOperator.text = ""
            }
            // Writes the target role name to standard output on every bind.
            println("回复" + data.toRoleName)
            //设置操作
            /** 类型名称*/
            val historyType = data.historyType
            // A null toRoleName is passed on as an empty string, so getOperationText picks the
            // non-QC variant of the text.
            val changeType = data.changeType

            //数据对比部分
            val operation =
                    getOperationText(historyType, changeType, data.toRoleName ?: "")
            //角色名称 + 操作类型
            binding.tvRoleName.text = "${data.roleName}$operation"

            // Every branch sets the visibility of all three groups (field name, type/value,
            // description), so a reused holder does not keep the previous row's layout; the QC
            // line is handled after the when.
            when (operation) {

                "录入", "补填" -> {
                    // Entry and fill-in rows show the column name and the quoted oldValue, e.g.
                    // columnName "X" and oldValue "1" give "X:" and "\"1\"".
                    binding.llNameGroup01.visibility = View.GONE
                    binding.llZylxGroup2.visibility = View.VISIBLE
                    binding.tvZylxName.text = "${data.columnName}:"
                    binding.tvZylxValue.text = "\"${data.oldValue}\""
                    if (!data.description.isNullOrEmpty()) {
                        binding.tvDescriptionName.text = "说明:"
                        binding.tvDescriptionValue.text = data.description
                        binding.llZymsGroup3.visibility = View.VISIBLE
                    } else {
                        binding.llZymsGroup3.visibility = View.GONE
                    }
                }

                "回复/修改稽查发现", "回复质疑", "修改" -> {
                    binding.llNameGroup01.visibility = View.GONE
                    binding.llZylxGroup2.visibility = View.VISIBLE
                    //1.修改 2.未作修改
                    binding.tvZylxName.text = "${data.columnName}:"
                    //"oldValue"  改为  "newValue"
                    if (data.isModify == 0 && operation == "回复质疑") {
                        binding.tvZylxValue.text = "未作修改"
                        binding.tvZylxName.visibility = View.GONE
                    } else if (data.isModify == 0 && operation == "回复/修改稽查发现") {
                        binding.tvZylxValue.text = "未作修改"
                        binding.tvZylxName.visibility = View.GONE
                    } else {
                        binding.tvZylxName.visibility = View.VISIBLE
                        // An empty oldValue or a null newValue becomes a single space inside the
                        // quotes, e.g. oldValue "" and newValue "5" give "\" \"  改为  \"5\"".
                        binding.tvZylxValue.text =
                            "\"${if (data.oldValue.isNullOrEmpty()) " " else data.oldValue}\"  改为  \"${data.newValue
                                ?: " "}\""
                    }

                    //是否存在说明
                    if (!data.description.isNullOrEmpty()) {
                        binding.tvDescriptionName.text = "说明:"
                        binding.tvDescriptionValue.text = data.description
                        binding.llZymsGroup3.visibility = View.VISIBLE
                    } else {
                        binding.llZymsGroup3.visibility = View.GONE
                    }

                    //修改显示系统提示  ------>> systemPrompt
                    if (data.changeType == 2) {
                        binding.tvSystemPrompt.text = "系统提示:"
                        binding.tvSystemValue.text = "${data.roleName}修改数据请重新检查"
                        binding.llSystemPrompt.visibility = View.VISIBLE
                    } else {
                        binding.llSystemPrompt.visibility = View.GONE
                    }
                }

                "关闭质疑" -> {
                    // Closing a question hides both field groups and shows only the description,
                    // under the "说明:" label.
                    binding.llNameGroup01.visibility = View.GONE
                    binding.llZylxGroup2.visibility = View.GONE
                    if (!data.description.isNullOrEmpty()) {
                        binding.tvDescriptionName.text = "说明:"
                        binding.tvDescriptionValue.text = data.description
                        binding.llZymsGroup3.visibility = View.VISIBLE
                    } else {
                        binding.llZymsGroup3.visibility = View.GONE
                    }
                }

                "取消质疑" -> {
                    // Same as closing, but the description is labelled "描述:".
                    binding.llNameGroup01.visibility = View.GONE
                    binding.llZylxGroup2.visibility = View.GONE
                    if (!data.description.isNullOrEmpty()) {
                        binding.tvDescriptionName.text = "描述:"
                        binding.tvDescriptionValue.text = data.description
                        binding.llZymsGroup3.visibility = View.VISIBLE
                    } else {
                        binding.llZymsGroup3.visibility = View.GONE
                    }
                }

                "提出质疑" -> {
                    // Raising a question shows the questioned field and the question type; an
                    // empty questionStr is replaced by "  --".
                    binding.llNameGroup01.visibility = View.VISIBLE
                    binding.llZylxGroup2.visibility = View.VISIBLE
                    binding.tvZyzdName.text = "质疑字段:"
                    binding.tvZyzdValue.text = data.columnName
                    binding.tvZylxName.text = "质疑类型:"
                    binding.tvZylxValue.text =
                        if (data.questionStr.isNullOrEmpty()) "  --" else data.questionStr
                    if (!data.description.isNullOrEmpty()) {
                        binding.tvDescriptionName.text = "描述:"
                        binding.tvDescriptionValue.text = data.description
                        binding.llZymsGroup3.visibility = View.VISIBLE
                    } else {
                        binding.llZymsGroup3.visibility = View.GONE
                    }
                }

                "稽查发现" -> {
                    // Laid out like raising a question, but questionStr is assigned as is, with no
                    // placeholder for an empty value.
                    binding.llNameGroup01.visibility = View.VISIBLE
                    binding.llZylxGroup2.visibility = View.VISIBLE
                    binding.tvZyzdName.text = "质疑字段:"
                    binding.tvZyzdValue.text = data.columnName
                    binding.tvZylxName.text = "质疑类型:"
                    binding.tvZylxValue.text = data.questionStr
                    if (!data.description.isNullOrEmpty()) {
                        binding.tvDescriptionName.text = "描述:"
                        binding.tvDescriptionValue.text = data.description
                        binding.llZymsGroup3.visibility = View.VISIBLE
                    } else {
                        binding.llZymsGroup3.visibility = View.GONE
                    }
                }

                "关闭稽查发现" -> {
                    binding.llNameGroup01.visibility = View.GONE
                    binding.llZylxGroup2.visibility = View.GONE
                    if (!data.description.isNullOrEmpty()) {
                        binding.tvDescriptionName.text = "描述:"
                        binding.tvDescriptionValue.text = data.description
                        binding.llZymsGroup3.visibility = View.VISIBLE
                    } else {
                        binding.llZymsGroup3.visibility = View.GONE
                    }
                }

                "签名", "取消签名", "锁库", "解锁", "通过", "打回未提交", "冻结", "解冻", "" -> {
                    binding.llNameGroup01.visibility = View.GONE
                    binding.llZylxGroup2.visibility = View.GONE
                    binding.llZymsGroup3.visibility = View.GONE
                    if (!data.description.isNullOrEmpty()) {
                        binding.tvDescriptionName.text = "说明:"
                        binding.tvDescriptionValue.text = data.description
                        binding.llZymsGroup3.visibility = View.VISIBLE
                    } else {
                        binding.llZymsGroup3.visibility = View.GONE
                    }
                }

                else -> {
                    binding.llNameGroup01.visibility = View.GONE
                    binding.llZylxGroup2.visibility = View.GONE
                    binding.llZymsGroup3.visibility = View.GONE
                }
            }


            //添加QC提示
            if (data.historyType == 2) {
                if (!data.toRoleName.isNullOrEmpty()) {
                    binding.llQcPrompt.visibility = View.VISIBLE
                    binding.tvQcPrompt.text = "质疑对象:"
                    binding.tvQcValue.text = data.toRoleName
                } else {
                    binding.llQcPrompt.visibility = View.GONE
                }
            } else {
                binding.llQcPrompt.visibility = View.GONE
            }

        }


        /**
         * Maps historyType, and for type 4 also changeType, to a display text. Types 1 to 5, 8 and
         * 9 read string resources through the holder's mContext, types 10 to 15 return fixed
         * literals, and any other value keeps the "- -" placeholder. A non-empty toRoleName
         * selects the QC variant for type 2, type 8, and type 4 with change 3.
         */
        fun getOperationText(
                historyType: Int,
                changeType: Int,
                toRoleName: String
        ): String {
            var operatorText = "- -"
            when (historyType) {
                1 -> {
                    operatorText = mContext.resources.getString(R.string.through)
                }
                2 -> {
                    operatorText = if (toRoleName.isNotEmpty()) {
                        mContext.resources.getString(R.string.put_question_qc)
                    } else {
                        mContext.resources.getString(R.string.put_question)
                    }
                }
                3 -> {
                    operatorText = mContext.resources.getString(R.string.cancel_question)
                }
                4 -> {
                    operatorText = when (changeType) {
                        1 -> {
                            mContext.resources.getString(R.string.entry)
                        }
                        2 -> {
                            mContext.resources.getString(R.string.modify)
                        }
                        3 -> {
                            if (toRoleName.isNotEmpty()) {
                                mContext.resources.getString(R.string.respond_to_questions_qc)
                            } else {
                                mContext.resources.getString(R.string.respond_to_questions)
                            }
                        }
                        4 -> {
                            mContext.resources.getString(R.string.fill_to_fill)
                        }
                        else -> {
                            "- -"
                        }
                    }
                }
                5 -> {
                    operatorText = mContext.resources.getString(R.string.back)
                }
                8 -> {
                    operatorText = if (toRoleName.isNotEmpty()) {
                        mContext.resources.getString(R.string.cancel_question_qc)
                    } else {
                        mContext.resources.getString(R.string.close_question_str)
                    }
                }
                9 -> {
                    operatorText = mContext.resources.getString(R.string.return_unsubmit)
                }
                10 -> operatorText = "冻结"
                11 -> operatorText = "解冻"
                12 -> operatorText = "签名"
                13 -> operatorText = "取消签名"
                14 -> operatorText = "锁库"
                15 -> operatorText = "解锁"
            }
            return operatorText
        }

        /**
         * 设置item分割线
         */
        fun updateItemDivider(position: Int, lists: Int) {
            // The top line is hidden for position 0; the bottom line is hidden only when position
            // equals the count passed in. Neither branch sets a line back to visible.
            when (position) {
                0 -> {
                    //top最上边
                    binding.tvViewTop.visibility = View.GONE
                }
                lists -> {
                    //底部
                    binding.tvBottom.visibility = View.GONE
                }

            }
        }
    }

}
