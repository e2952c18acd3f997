/*
 * Renders one column cell of a table row: a title, then either a text value with an optional unit
 * or a flexbox of images, chosen by columnInputType. Each bind resets the image container and the
 * warning icon before the type-specific branch, so a recycled holder never keeps images or a
 * warning from its previous column. Most text branches pass the value through
 * FormFieldHelper.formatDisplayValueNoColumn. The fallback branch also opens a tip dialog when the
 * column has warningTips.
 */
package com.lordator.red.trail.ui.submit.adapter

import android.view.View
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.submission.ColumnsDataBean
import com.lordator.red.trail.databinding.ViewTableChildBinding
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Utils
import app.form.FormFieldHelper
import app.form2.FormViewUtils

/**
 * 问卷绘制子项
 */
class SubmitTableChildHolder(containerView: View) :
    BaseRecHolder<ColumnsDataBean>(containerView) {
    private val binding = ViewTableChildBinding.bind(containerView)
    override fun bind(data: ColumnsDataBean, position: Int) {
        // A null or empty name shows the dash placeholder instead of a blank title.
        binding.tvTitle.text = if (data.columnName.isNullOrEmpty()) "- -" else data.columnName
        // Needed because holders are recycled; without it, images from an earlier column would
        // pile up in the flexbox.
        binding.flexLayout.removeAllViews() //移除多图控件所有子View
        binding.ivWarningTips.visibility = View.GONE
        when (data.columnInputType) {
            67 -> {

                binding.llValue.visibility = View.VISIBLE
                binding.flexLayout.visibility = View.GONE
                var value = ""
                // Each comma-separated part longer than 10 characters is cut to its first 4 and
                // last 6 characters joined by an ellipsis, and the parts go on separate lines.
                // Example: abcdefghijkl,xy becomes abcd...ghijkl, a line break, then xy.
                var finalValue = if (data.inputKey.isNullOrEmpty()) {
                    value
                } else if (data.inputKey!!.contains(",")) {
                    val sb = StringBuffer()
                    val split = data.inputKey?.split(",")
                    split?.forEachIndexed { index, item ->
                        val string = if (item.length > 10) {
                            item.substring(
                                0,
                                4
                            ) + "..." + item.substring(
                                item.length - 6,
                                item.length
                            )
                        } else {
                            item
                        }
                        if (index == split.size - 1) {
                            sb.append(string)
                        } else {
                            sb.append(string).append("\n")
                        }
                    }
                    sb.toString()
                } else {
                    data.inputKey!!
                }
                finalValue = FormFieldHelper.formatDisplayValueNoColumn(finalValue)
                binding.tvUnit.text = ""
                binding.tvValue.text = finalValue
            }
            //输入框可能用到文字以及文字加单位
            6 ->
            {
                binding.llValue.visibility = View.VISIBLE
                binding.flexLayout.visibility = View.GONE
                val inputKey = data.inputKey
                // The unit is shown when the key is empty or counts as normal content, and dropped
                // when isUnNormalContentOrNone reports true for a non-empty key.
                val value = if (inputKey.isNullOrEmpty() || !FormFieldHelper.isUnNormalContentOrNone(
                        inputKey
                    )
                ) {
                    if (data.columnUnit.isNullOrEmpty()) "" else String.format(
                        mContext.getString(R.string.unit_content_str),
                        data.columnUnit
                    )
                } else {
                    ""
                }
                binding.tvUnit.text = value
                binding.tvValue.text = FormFieldHelper.formatDisplayValueNoColumn(inputKey)
            }
            53 ->
            {

                binding.llValue.visibility = View.VISIBLE
                binding.flexLayout.visibility = View.GONE
                binding.tvUnit.text = ""
                // Shown raw, with no unit and no display formatting; null becomes an empty text.
                binding.tvValue.text = data.inputKey ?: ""
            }
            //多图
            13, 49, 69, 43, 44 -> {
                binding.llValue.visibility = View.GONE
                binding.flexLayout.visibility = View.VISIBLE

                //处理多图回显数据
                var imgPath =
                    if (data.columnValueImg.isNullOrEmpty()) {
                        data.inputVal
                    } else {
                        data.columnValueImg
                    }
                // The placeholder literal, or content flagged by isUnNormalContentOrNone, switches
                // the cell back to text mode, so no image views are added.
                if ("未填写" == imgPath || FormFieldHelper.isUnNormalContentOrNone(imgPath ?: "")) {
                    binding.flexLayout.visibility = View.GONE
                    binding.llValue.visibility = View.VISIBLE
                    imgPath = FormFieldHelper.formatDisplayValueNoColumn(imgPath)
                    binding.tvValue.text = imgPath
                } else if (!imgPath.isNullOrEmpty()) { //  通过","分割字符串得到图片路径集合
                    // Each comma-separated path gets its own image view in the flexbox; a path
                    // with no comma is added as a single image.
                    if (imgPath.contains(",")) {
                        val split = imgPath.split(",")
                        for (it in split) {
                            Utils.addImage(
                                mContext,
                                binding.flexLayout,
                                it
                            ) //将图片路径添加进FlexboxLayout中
                        }
                    } else {
                        Utils.addImage(
                            mContext,
                            binding.flexLayout,
                            imgPath
                        ) //将图片路径添加进FlexboxLayout中
                    }
                }
            }
            else -> {
                binding.llValue.visibility = View.VISIBLE
                binding.flexLayout.visibility = View.GONE
                val columnInputType = data.columnInputType
                //筛选框展示inputkey
                val value =
                    if (FormViewUtils.isFilterableInputType(columnInputType)) {
                        data.inputKey
                    } else {
                        data.inputVal
                    }
                val unit = if (value.isNullOrEmpty() || !FormFieldHelper.isUnNormalContentOrNone(value)) {
                    if (data.columnUnit.isNullOrEmpty()) "" else String.format(
                        mContext.getString(R.string.unit_content_str),
                        data.columnUnit
                    )
                } else {
                    ""
                }
                binding.tvUnit.text = unit
                binding.tvValue.text = FormFieldHelper.formatDisplayValueNoColumn(value)
                // The icon is shown only when warningTips is non-empty. The click listener is
                // attached either way, but it can only be reached while the icon is visible.
                binding.ivWarningTips.visibility =
                    if (data.warningTips.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.ivWarningTips.setOnClickListener { v: View? ->
                    CommonDialog.showTipsDialog(
                        mContext, data.warningTips ?: "",
                        isShowCancel = false, listener = EmptyConfirmListener()
                    )
                }
            }
        }
    }

    /**
     * Both callbacks are empty, so confirming the tip dialog triggers no further action here.
     */
    private class EmptyConfirmListener : CommonDialog.ConfirmListener {
        override fun onConfirm() {
        }

        override fun onCancel() {
        }
    }

}
