/*
 * Shows each ColumnValue of one table row as a title and value line. setData filters the incoming
 * cells first (unless isFlip is set) and then passes them to BaseRecAdapter. createHolder inflates
 * one ViewTableChildBinding per cell. TableRecycleHolder.bindItem picks a display from
 * fieldInputType: an image strip in flexLayout, a value with a unit, an abbreviated ID list, or
 * plain text with an optional unit and warning icon. Every branch sets the visibility of both
 * llValue and flexLayout, because a recycled holder may have shown the other layout before.
 */
package com.lordator.red.trail.ui.parse.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.form.FormFieldHelper
import app.form2.FormViewUtils
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.databinding.ViewTableChildBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Utils

/**
 * @Description: 表格子控件
 */
class TableRecycleAdapter(private val isFlip: Boolean) :
    BaseRecAdapter<ColumnValue>() {

    class TableRecycleHolder(private val binding: ViewTableChildBinding) :
        BaseRecHolder<ColumnValue>(binding.root) {
        override fun bindItem(data: ColumnValue, position: Int) {
            binding.tvTitle.text = if (data.fieldDisplayName.isNullOrEmpty()) "- -" else data.fieldDisplayName
            // Holders are reused, so images and the warning icon left by the previous item are
            // cleared before any branch runs; only the else branch can show the icon again.
            binding.flexLayout.removeAllViews()
            binding.ivWarningTips.visibility = View.GONE
            when (data.fieldInputType) {
                //表格图片类型展示
                13, 49, 69, 43, 44 -> {
                    binding.llValue.visibility = View.GONE
                    binding.flexLayout.visibility = View.VISIBLE
                    // inputImg is used when it is non-empty, otherwise inputValue, so one value
                    // feeds both the placeholder check and the image list.
                    var imgValue = if (!data.inputImg.isNullOrEmpty()) {
                        data.inputImg
                    } else {
                        data.inputValue
                    }
                    // The literal "未填写", or any value the helper flags as unusual or none, is
                    // shown as formatted text in llValue instead of images; a null value is
                    // checked as an empty string.
                    if(imgValue == "未填写" || FormFieldHelper.isUnNormalContentOrNone(imgValue ?: "")){
                        //统一处理未填写类型的UI样式
                        binding.flexLayout.visibility = View.GONE
                        binding.llValue.visibility = View.VISIBLE
                        binding.tvValue.text = FormFieldHelper.formatDisplayValueNoColumn(imgValue)
                    }else{
                        if(!imgValue.isNullOrEmpty()){
                            // A comma-separated value such as "a.jpg,b.jpg" adds two images in
                            // order; a value without a comma adds one image.
                            if(imgValue.contains(",")){
                                val addImageF = imgValue.split(",")
                                for (value in addImageF) {
                                    Utils.addImage(mContext, binding.flexLayout, value)
                                }
                            }else{
                                Utils.addImage(mContext, binding.flexLayout, imgValue)
                            }
                        }
                    }
                }
                // Type 6 reads its value from inputKey; the unit is blanked when inputKey is
                // non-empty and flagged unusual, so placeholder text never gets a unit suffix.
                6 -> {
                    binding.llValue.visibility = View.VISIBLE
                    binding.flexLayout.visibility = View.GONE
                    binding.tvUnit.let {
                        val inpuKey = data.inputKey
                        if(!inpuKey.isNullOrEmpty() && FormFieldHelper.isUnNormalContentOrNone(inpuKey)){
                            it.text = ""
                        }else{
                            if (!data.currentUnit.isNullOrEmpty()) {
                                // currentUnit is inserted into the unit_content_str format
                                // resource.
                                it.text = String.format(mContext.getString(R.string.unit_content_str), data.currentUnit)
                            } else {
                                it.text = ""
                            }
                        }
                    }
                    binding.tvValue.text = FormFieldHelper.formatDisplayValueNoColumn(data.inputKey)
                }
                // Type 53 shows inputKey with the unit text always cleared.
                53 -> {
                    binding.llValue.visibility = View.VISIBLE
                    binding.flexLayout.visibility = View.GONE
                    binding.tvUnit.text = ""
                    binding.tvValue.text = FormFieldHelper.formatDisplayValueNoColumn(data.inputKey)
                }
                //身份证类型,多个值换行展示,过长的值中间省略
                67 ->{
                    binding.llValue.visibility = View.VISIBLE
                    binding.flexLayout.visibility = View.GONE
                    binding.tvUnit.text = ""
                    // Each comma-separated value longer than 10 characters keeps its first 4 and
                    // last 6 characters, and the values are joined with newlines; for example
                    // "ABCDEFGHIJKL,XY" becomes "ABCD...GHIJKL" on one line and "XY" on the next.
                    val idcardValue = if(!data.inputKey.isNullOrEmpty()){
                        if(data.inputKey?.contains(",") == true){
                            val lastValues = StringBuffer()
                            val spArra = data.inputKey?.split(",")
                            spArra?.forEachIndexed { index, it ->
                                var valueText:String = it
                                if (valueText.length > 10) {
                                    val startVal = valueText.substring(0, 4)
                                    val endVal =
                                        valueText.substring(valueText.length - 6, valueText.length)
                                    valueText = "$startVal...$endVal"
                                }

                                // The last value gets no newline, so the text has no trailing
                                // blank line; an empty segment from ",," still produces an empty
                                // line.
                                if (index == spArra.size - 1) {
                                    lastValues.append(valueText)
                                } else {
                                    lastValues.append(valueText).append("\n")
                                }
                            }
                            lastValues.toString()
                        }else{
                            // A single value is shown unchanged even when it is longer than 10
                            // characters.
                            data.inputKey ?: ""
                        }
                    }else{
                        data.inputKey ?: ""
                    }
                    binding.tvValue.text = FormFieldHelper.formatDisplayValueNoColumn(idcardValue)
                }
                else -> {
                    binding.llValue.visibility = View.VISIBLE
                    binding.flexLayout.visibility = View.GONE
                    //可筛选类型取inputKey,其余取inputValue
                    val showValue = if(FormViewUtils.isFilterableInputType(data.fieldInputType)){
                        data.inputKey
                    }else{
                        data.inputValue
                    }
                    //处理UI
                    binding.tvUnit.text = if (!showValue.isNullOrEmpty() && FormFieldHelper.isUnNormalContentOrNone(showValue)) {
                        ""
                    } else {
                        // Otherwise the unit is shown only when currentUnit is present, using the
                        // same format as type 6.
                        if (!data.currentUnit.isNullOrEmpty()) {
                            String.format(mContext.getString(R.string.unit_content_str), data.currentUnit)
                        } else {
                            ""
                        }
                    }

                    binding.tvValue.text = FormFieldHelper.formatDisplayValueNoColumn(showValue)
                    // The icon is visible only when warningTips is non-empty; the click listener
                    // is attached either way.
                    binding.ivWarningTips.visibility = if (data.warningTips.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    //展示预警文案弹窗
                    binding.ivWarningTips.setOnClickListener {
                        // Shows warningTips in a tips dialog with a "确定" button; both confirm and
                        // cancel callbacks are empty.
                        CommonDialog.showTipsDialog(
                            mContext, data.warningTips ?: "", null, "确定", false, null, object :
                            CommonDialog.ConfirmListener {
                            override fun onConfirm() {}

                            override fun onCancel() {}
                        })
                    }
                }
            }


        }
    }

    /**
     * The view is inflated with the parent but not attached, so RecyclerView can add it itself.
     */
    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<ColumnValue> {
        return TableRecycleHolder(
            ViewTableChildBinding.inflate(
                LayoutInflater.from(
                    viewGroup.context
                ), viewGroup, false
            )
        )
    }


    /**
     * No per-item hook is needed here; clicks are wired by the outer list adapter through
     * setItemClickListenerNonNull.
     */
    override fun onItemBound(viewHolder: BaseRecHolder<ColumnValue>, position: Int) {

    }

    /**
     * Always passes a new list to the base adapter, so the caller's list is never stored; a null
     * or empty input clears the rows.
     */
    override fun setData(lists: MutableList<ColumnValue>?) {
        //方法重载处理数据
        val newList = mutableListOf<ColumnValue>()
        // When isFlip is set, every cell is kept as given, including cells with empty values.
        if (isFlip) {
            if(!lists.isNullOrEmpty()){
                newList.addAll(lists)
            }

        } else {
            val oldList = mutableListOf<ColumnValue>()
            if(!lists.isNullOrEmpty()){
                lists.forEach {
                    // Items are replaced by their clone() results before filtering, so the kept
                    // cells are not the caller's instances.
                    oldList.add(it.clone())
                }
                for (value in oldList) {
                    //可筛选类型按inputKey过滤,文本域类型直接保留,其余按inputValue过滤
                    if (FormViewUtils.isFilterableInputType(value.fieldInputType)) {
                        if (!value.inputKey.isNullOrEmpty()) {
                            newList.add(value)
                        }
                    } else if (FormViewUtils.isTextAreaType(value.fieldInputType)) {
                        newList.add(value)
                    } else {
                        if (!value.inputValue.isNullOrEmpty()) {
                            newList.add(value)
                        }
                    }
                }
            }
        }

        super.setData(newList)
    }


}
