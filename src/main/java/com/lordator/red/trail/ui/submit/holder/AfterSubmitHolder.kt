/*
 * Renders one read-only form field row of a submitted record, choosing its layout from the field's
 * numeric input type: plain text with a unit, images, comma-separated values, tags with a detail
 * dialog, or lab values with a reference range and a clinical-meaning line. bindFields is the
 * entry point and the place a row gets its content; it resets shared views, runs one type branch,
 * then rebuilds the status tag strip. Lab-value rows then call checkRangeWarning, which reads the
 * text the branch just displayed and uses mapClinicalMeaning. The tag detail dialog is reached
 * only through the DropDataLoader passed to the constructor, and the jump icon only through
 * setSkipClickListener.
 */
package com.lordator.red.trail.ui.submit.holder

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.DropDataListener
import app.callback.DropDataLoader
import app.callback2.setThrottledClickListener
import app.form.FormFieldHelper
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.StatusBean
import com.lordator.red.trail.bean.submission.ColumnDataBean
import com.lordator.red.trail.bean.submission.FieldListEntity
import com.lordator.red.trail.databinding.ItemFieldListBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.google.android.flexbox.FlexboxLayout
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.lordator.red.trail.ui.main.weight.applyStatusStyle

/**
 * handleHolderListener may be null; in that case tapping a tag row's detail area silently does
 * nothing, because the call in bindFields is null-safe.
 */
class AfterSubmitHolder(
        containerView: View,
        private var handleHolderListener: DropDataLoader? = null
    ) :
        BaseRecHolder<ColumnDataBean>(containerView) {

        /**
         * Every view this holder touches is reached through this single binding, so state written
         * by one bindFields call stays on the views until the next call overwrites it.
         */
        val binding = ItemFieldListBinding.bind(containerView)

        /**
         * Clears the flexbox first, so calling this again never stacks images from an earlier
         * value. A null or empty value only hides the box. A real value is split on commas, so
         * "a.jpg,b.jpg" adds two images through Utils.addImage. The "未填写" placeholder, or content
         * FormFieldHelper flags as abnormal or none, is shown as formatted text in contentLayout
         * instead.
         */
        private fun showImages(flxImages: FlexboxLayout, columnValue: String?) {
            flxImages.removeAllViews()
            flxImages.visibility = View.GONE
            if (columnValue.isNullOrEmpty()) {
                flxImages.visibility = View.GONE
                return
            }
            // The contentLayout fallback below makes contentLayout visible again even when the
            // caller hid it before calling, as the 13/69 branch does.
            if (columnValue != "未填写" && !FormFieldHelper.instance.isUnNormalContentOrNone(columnValue)) {
                flxImages.visibility = View.VISIBLE
                // A value with no comma takes the else path and is added as one image unchanged.
                if (columnValue.contains(",")) {
                    val split = columnValue.split(",")
                    for (imageUrl in split) {
                        Utils.addImage(mContext, flxImages, imageUrl)
                    }
                } else {
                    Utils.addImage(mContext, flxImages, columnValue)
                }
                return
            }
            flxImages.visibility = View.GONE
            binding.contentLayout.visibility = View.VISIBLE
            binding.contentText.text = FormFieldHelper.instance.formatDisplayValueNoColumn(columnValue)
        }

        /**
         * Shows or hides rangeWarnText and returns true only when a warning is shown. It needs a
         * numeric input, the bound(s) its refType uses, and a clinical-meaning code of "1" to flag
         * out-of-range or "2"/"3" to flag in-range. Example: refType "3", refLow "3.5", refHigh
         * "5.5", input "6.0", meaning "正常" (code "1"): 6.0 > 5.5, so out_of_range_value is shown
         * and true is returned.
         */
        private fun checkRangeWarning(data: ColumnDataBean?, inputStr: String?): Boolean {
            //isHasRange或isHasCM为0时不展示超范围提示语
            if (data?.isHasRange == 0 || data?.isHasCM == 0) {
                //提示隐藏
                binding.rangeWarnText.visibility = View.GONE
                return false
            }
            // Missing reference fields become empty strings so the refType comparisons below never
            // see null.
            val refType: String = data?.refType ?: ""
            val refLow = data?.refLow ?: ""
            val refHigh = data?.refHigh ?: ""

            // Hidden before any check, so each early return below leaves the warning hidden.
            binding.rangeWarnText.visibility = View.GONE
            //如果 inputVal 为空,直接退出
            if (inputStr.isNullOrEmpty()) return false

            //如果refType为3或为空且refLow,refHigh有一个为空,直接退出
            if ((refType == "3" || refType.isEmpty()) && (refLow.isNullOrEmpty() || refHigh.isNullOrEmpty())) {
                return false
            }

            // Types "1" and "2" compare only against the lower bound and types "4" and "5" only
            // against the upper bound, so each needs just its own bound.
            if ((refType == "1" || refType == "2") && refLow.isNullOrEmpty()) return false
            if ((refType == "4" || refType == "5") && refHigh.isNullOrEmpty()) return false

            // Any parse failure of input or bounds lands in the catch below, which hides the
            // warning and returns false.
            return try {
                // 将数值转换为数字
                val inputValue = inputStr.toDouble()
                // A missing bound becomes 0.0, but the guards above ensure the bound a branch
                // actually uses is present.
                val lowValue = if (!refLow.isNullOrEmpty()) refLow.toDouble() else 0.0
                val highValue = if (!refHigh.isNullOrEmpty()) refHigh.toDouble() else 0.0
                // Code "4" (ND) and the empty code match no branch below, so those meanings never
                // produce a warning.
                val clinicalMeaningCode = mapClinicalMeaning(data)
                // 根据refType判断数值范围
                if (refType == "1") {
                    // 大于下限
                    if (inputValue <= lowValue && clinicalMeaningCode == "1") {
                        binding.rangeWarnText.visibility = View.VISIBLE
                        binding.rangeWarnText.text = mContext.resources.getString(R.string.out_of_range_value)
                        return true
                    } else if (inputValue > lowValue && (clinicalMeaningCode == "2" || clinicalMeaningCode == "3")) {
                        binding.rangeWarnText.visibility = View.VISIBLE
                        binding.rangeWarnText.text = mContext.resources.getString(R.string.inner_range_value)
                        return true
                    }
                }

                if (refType == "2") {
                    // 大于等于下限
                    if (inputValue < lowValue && clinicalMeaningCode == "1") {
                        binding.rangeWarnText.visibility = View.VISIBLE
                        binding.rangeWarnText.text = mContext.resources.getString(R.string.out_of_range_value)
                        return true
                    } else if (inputValue >= lowValue && (clinicalMeaningCode == "2" || clinicalMeaningCode == "3")) {
                        binding.rangeWarnText.visibility = View.VISIBLE
                        binding.rangeWarnText.text = mContext.resources.getString(R.string.inner_range_value)
                        return true
                    }
                }

                // An empty refType is handled the same as "3", both bounds inclusive.
                if (refType == "3" || refType.isEmpty()) {
                    // 区间范围
                    if (clinicalMeaningCode == "1" && (inputValue < lowValue || inputValue > highValue)) {
                        binding.rangeWarnText.visibility = View.VISIBLE
                        binding.rangeWarnText.text = mContext.resources.getString(R.string.out_of_range_value)
                        return true
                    } else if ((clinicalMeaningCode == "2" || clinicalMeaningCode == "3") && inputValue >= lowValue && inputValue <= highValue) {
                        binding.rangeWarnText.visibility = View.VISIBLE
                        binding.rangeWarnText.text = mContext.resources.getString(R.string.inner_range_value)
                        return true
                    }
                }

                if (refType == "4") {
                    // 小于上限
                    if (inputValue >= highValue && clinicalMeaningCode == "1") {
                        binding.rangeWarnText.visibility = View.VISIBLE
                        binding.rangeWarnText.text = mContext.resources.getString(R.string.out_of_range_value)
                        return true
                    } else if (inputValue < highValue && (clinicalMeaningCode == "2" || clinicalMeaningCode == "3")) {
                        binding.rangeWarnText.visibility = View.VISIBLE
                        binding.rangeWarnText.text = mContext.resources.getString(R.string.inner_range_value)
                        return true
                    }
                }

                if (refType == "5") {
                    // 小于等于上限
                    if (inputValue > highValue && clinicalMeaningCode == "1") {
                        binding.rangeWarnText.visibility = View.VISIBLE
                        binding.rangeWarnText.text = mContext.resources.getString(R.string.out_of_range_value)
                        return true
                    } else if (inputValue <= highValue && (clinicalMeaningCode == "2" || clinicalMeaningCode == "3")) {
                        binding.rangeWarnText.visibility = View.VISIBLE
                        binding.rangeWarnText.text = mContext.resources.getString(R.string.inner_range_value)
                        return true
                    }
                }

                // Reached when the value agrees with its clinical meaning, or when refType is none
                // of the handled codes.
                binding.rangeWarnText.visibility = View.GONE
                false
            } catch (e: Exception) {
                // 如果无法转换为数字，直接返回false
                e.printStackTrace()
                binding.rangeWarnText.visibility = View.GONE
                false
            }
        }

        /**
         * Turns the stored clinical-meaning label into the code checkRangeWarning compares
         * against; only these exact labels match, and anything else, including null, gives "".
         */
        private fun mapClinicalMeaning(data: ColumnDataBean?): String {
            return when (data?.clinicalMeaning ?: "") {
                "正常" -> "1"
                "异常，无临床意义" -> "2"
                "异常，有临床意义" -> "3"
                "ND" -> "4"
                else -> ""
            }
        }

        /**
         * Each call resets the shared title, message and content views, then exactly one
         * columnInputType branch sets the row's layout. Type 70 rows also get range text, a
         * high/low icon and a range warning. The status tag strip is rebuilt last for every type.
         */
        @SuppressLint("SetTextI18n")
        fun bindFields(data: ColumnDataBean, rangeValue: FieldListEntity.RangeData?) {
            // Cleared first so a branch that writes no text, such as 11, 13 or 23, never shows
            // text left from an earlier call.
            binding.titleText.text = data.columnName ?: ""
            binding.calculateMessageText.text = ""
            binding.contentText.text = ""

            // calculateMessageText is shown only when rangeValue is non-null and has a message;
            // every other case hides it.
            rangeValue?.let {
                if (!rangeValue.calculateMsg.isNullOrEmpty()) {
                    binding.calculateMessageText.visibility = View.VISIBLE
                    binding.calculateMessageText.text = rangeValue.calculateMsg
                    val colorAttr = rangeValue.colorAttr
                    if (!colorAttr.isNullOrEmpty()) {
                        // colorAttr must be a string Color.parseColor accepts, such as "#RRGGBB"
                        // or "#AARRGGBB".
                        binding.calculateMessageText.setTextColor(Color.parseColor(colorAttr))
                    }
                } else {
                    binding.calculateMessageText.visibility = View.GONE
                }
            } ?: run {
                binding.calculateMessageText.visibility = View.GONE
            }

            //显示跳转按钮框
            binding.jumpImage.visibility = if (data.appSkipVisitData != null) View.VISIBLE else View.GONE

            //title文字显示颜色
            val labelColor = data.labelColor
            // An empty or null labelColor falls back to dark grey.
            binding.titleText.setTextColor(Color.parseColor(if (labelColor.isNullOrEmpty()) "#333333" else labelColor))
            // These defaults are restored on every bind; the branches below hide or show only what
            // their type needs.
            binding.contentLayout.visibility = View.VISIBLE
            binding.imagesFlexbox.visibility = View.GONE
            binding.titleView.visibility = View.GONE
            binding.contentText.setTextColor(MyApp.getInstance().getColor(R.color.black_33))
            // The range row appears only for type 70 whose value is not content FormFieldHelper
            // flags as abnormal.
            binding.rangeValueLayout.visibility = if (data.columnInputType == 70 && !FormFieldHelper.instance.isUnNormalContent(data.columnValue ?: "")) View.VISIBLE else View.GONE
            when (data.columnInputType) {
                // Shows titleView and hides the content, tag and message areas, so this row
                // carries only the title.
                11 -> {
                    binding.flowContainerLayout.visibility = View.GONE
                    binding.contentLayout.visibility = View.GONE
                    binding.calculateMessageText.visibility = View.GONE
                    binding.titleView.visibility = View.VISIBLE
                    binding.itemLayout.setBackgroundColor(Color.parseColor("#ffffff"))
                    binding.warnTagImage.visibility = View.GONE
                }
                //逗号分隔的多个值，每个一行
                67 -> {
                    binding.flowContainerLayout.visibility = View.GONE
                    // A comma-separated value is shown one item per line: "a,b" becomes "a\nb\n"
                    // before formatting, with a trailing newline.
                    if (!data.columnValue.isNullOrEmpty()) {
                        if (data.columnValue != null && data.columnValue!!.contains(",")) {
                            var list = data.columnValue?.split(",")
                            var sb = StringBuffer()
                            list?.forEach {
                                sb.append(it).append("\n")
                            }
                            binding.contentText.text = FormFieldHelper.instance.formatDisplayValueNoColumn(sb.toString())
                        } else {
                            binding.contentText.text = FormFieldHelper.instance.formatDisplayValueNoColumn(data.columnValue)
                        }
                        binding.contentText.setTextColor(MyApp.getInstance().getColor(R.color.main_color))
                    }
                    val columnUnit = data.columnUnit
                    // The unit is dropped when missing or when the value is the "未填写" placeholder,
                    // so a placeholder never shows with a unit.
                    binding.unitText.text = if (columnUnit.isNullOrEmpty() || data.columnValue == "未填写") "" else String.format(
                        mContext.getString(R.string.unit_content_str),
                        data.columnUnit
                    )
                    binding.itemLayout.setBackgroundColor(Color.parseColor("#ffffff"))
                    (binding.titleText.layoutParams)?.run {
                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    binding.warnTagImage.visibility = View.GONE
                }

                //图片
                13, 69 -> {
                    binding.flowContainerLayout.visibility = View.GONE
                    binding.contentLayout.visibility = View.GONE
                    binding.calculateMessageText.visibility = View.GONE
                    // Content is shown only through showImages, which can bring contentLayout back
                    // for a placeholder value.
                    showImages(binding.imagesFlexbox, data.columnValue)
                    binding.itemLayout.setBackgroundColor(Color.parseColor("#ffffff"))
                    binding.warnTagImage.visibility = View.GONE
                }
                // Hides value areas and uses a grey background; no value is shown for this type.
                23 -> {
                    binding.flowContainerLayout.visibility = View.GONE
                    binding.contentLayout.visibility = View.GONE
                    binding.calculateMessageText.visibility = View.GONE
                    binding.itemLayout.setBackgroundColor(Color.parseColor("#F7F8FA"))
                    binding.warnTagImage.visibility = View.GONE
                }
                6 -> {
                    binding.flowContainerLayout.visibility = View.GONE
                    // Type 6 displays inputKey rather than columnValue.
                    val inputKey = data.inputKey ?: ""
                    //特殊符号
                    if (inputKey.contains("~")) {
                        // Each side of "~" is formatted separately, so "1~5" shows as formatted
                        // "1", then "~", then formatted "5"; only the first two pieces are used.
                        val split = inputKey.split("~")
                        binding.contentText.text =
                            FormFieldHelper.instance.formatDisplayValueNoColumn(split[0]) + "~" + FormFieldHelper.instance.formatDisplayValueNoColumn(
                                split[1]
                            )
                    } else {
                        // An empty inputKey leaves contentText as cleared at the top of the
                        // method.
                        if (inputKey.isNotEmpty()) {
                            binding.contentText.text = FormFieldHelper.instance.formatDisplayValueNoColumn(inputKey)
                        }
                    }
                    val columnUnit = data.columnUnit
                    binding.unitText.text = if (columnUnit.isNullOrEmpty() || data.inputKey == "未填写") "" else String.format(
                        mContext.getString(R.string.unit_content_str),
                        data.columnUnit
                    )
                    binding.itemLayout.setBackgroundColor(Color.parseColor("#ffffff"))
                    binding.titleText.layoutParams?.run {
                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    binding.warnTagImage.visibility = View.GONE
                }
                //标签选择（可多选） 展示标签加详情
                71 -> {
                    // The detail link is shown only when the value is a real selection, not the
                    // placeholder or abnormal/none content.
                    binding.flowContainerLayout.visibility = View.VISIBLE
                    binding.flowTagDetailLayout.visibility = if (!data.columnValue.isNullOrEmpty() && data.columnValue != "未填写" && !FormFieldHelper.instance.isUnNormalContentOrNone(data.columnValue ?: "-1")) View.VISIBLE else View.GONE
                    val inputVal = data.columnValue ?: ""
                    // Placeholder or abnormal values are shown as plain text instead of tags.
                    if (FormFieldHelper.instance.isUnNormalContentOrNone(inputVal) || inputVal == "未填写") {
                        binding.contentLayout.visibility = View.VISIBLE
                        binding.contentText.text = inputVal
                    } else {
                        binding.contentLayout.visibility = View.GONE
                        // Each comma-separated item becomes one tag, so "A,B" gives two tags.
                        val list = arrayListOf<String>()
                        if (inputVal.contains(",")) {
                            list.addAll(inputVal.split(","))
                        } else {
                            list.add(inputVal)
                        }

                        // Each tag view is inflated from flow_tag_item_layout without a parent and
                        // shows the item text, or "" for null.
                        val tagAdapter = object : TagAdapter<String>(list) {
                            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                                val inflate =
                                    LayoutInflater.from(mContext).inflate(R.layout.flow_tag_item_layout, null)
                                inflate.findViewById<TextView>(R.id.tvTagValue)!!.text =
                                    t ?: ""
                                return inflate
                            }
                        }
                        binding.tagFlowLayout.adapter = tagAdapter
                    }
                    // The listener is set on every bind, replacing the one set for the field this
                    // holder showed before.
                    binding.flowTagDetailLayout.setOnClickListener {
                        // Options are loaded by columnId only when tapped; on error the message is
                        // shown as a toast.
                        handleHolderListener?.loadDropData(data.columnId, object : DropDataListener {
                            override fun onError(str: String) {
                                ToastUtils.showToast(str)
                            }

                            override fun onSuccess(optionList: List<Option>) {
                                // Matching uses data.inputVal, the stored selected values, not the
                                // columnValue labels shown as tags. Example: inputVal "2,5" and
                                // options with selectValue "1", "2" and "5" give a dialog listing
                                // the options "2" and "5".
                                val checkedString = data.inputVal ?: ""
                                // 已选中的值
                                val checkedList = arrayListOf<String>()
                                if (checkedString.contains(",")) {
                                    checkedList.addAll(checkedString.split(","))
                                } else {
                                    checkedList.add(checkedString)
                                }
                                val list = optionList.filter {
                                    checkedList.contains(it.selectValue)
                                }.toMutableList()

                                showDetailDialog(list)
                            }
                        })
                    }

                }

                // Shows a text value with its unit and, below it, any images stored in
                // columnValueImg.
                43, 44, 49 -> {
                    binding.flowContainerLayout.visibility = View.GONE
                    binding.contentText.text = FormFieldHelper.instance.formatDisplayValueNoColumn(data.columnValue)
                    val columnUnit = data.columnUnit
                    binding.unitText.text = if (columnUnit.isNullOrEmpty() || data.columnValue == "未填写") "" else String.format(
                        mContext.getString(R.string.unit_content_str),
                        data.columnUnit
                    )
                    showImages(binding.imagesFlexbox, data.columnValueImg)
                    binding.itemLayout.setBackgroundColor(Color.parseColor("#ffffff"))
                    binding.warnTagImage.visibility = View.GONE
                }
                else -> {
                    // Default branch for every other type, including 70, which adds
                    // reference-range details after the shared text and unit logic.
                    binding.flowContainerLayout.visibility = View.GONE
                    // "~" values are split and formatted as in type 6, but read from columnValue.
                    val inputVal = data.columnValue ?: ""
                    //特殊符号
                    if (inputVal.contains("~")) {
                        val split = inputVal.split("~")
                        binding.contentText.text =
                            FormFieldHelper.instance.formatDisplayValueNoColumn(split[0]) + "~" + FormFieldHelper.instance.formatDisplayValueNoColumn(
                                split[1]
                            )
                    } else {
                        if (inputVal.isNotEmpty()) {
                            binding.contentText.text = FormFieldHelper.instance.formatDisplayValueNoColumn(inputVal)
                        }
                    }
                    val columnUnit = data.columnUnit
                    binding.unitText.text = if (columnUnit.isNullOrEmpty() || data.columnValue == "未填写") "" else String.format(
                        mContext.getString(R.string.unit_content_str),
                        data.columnUnit
                    )
                    binding.itemLayout.setBackgroundColor(Color.parseColor("#ffffff"))
                    binding.titleText.layoutParams?.run {
                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    // The warning icon starts hidden, so it appears only if the type 70 checks
                    // below turn it on.
                    binding.warnTagImage.visibility = View.GONE
                    //生化检验：参考范围与临床意义
                    if (data.columnInputType == 70) {
                        binding.rangeContainer.visibility = if (data.isHasRange == 1) View.VISIBLE else View.GONE
                        binding.clinicalContainer.visibility = if (data.isHasCM == 1) View.VISIBLE else View.GONE
                        // Any exception here is printed and skips the rest of the block, but
                        // checkRangeWarning below still runs.
                        try {
                            // Range text by refType: "" or "3" gives "low—high", "1" gives "＞low",
                            // "2" gives "≥ low", "4" gives "＜high", "5" gives "≤ high"; a missing
                            // needed bound gives "未填写". Example: refType "2", refLow "3.5" shows
                            // "≥ 3.5".
                            if (data.refType.isNullOrEmpty() || data.refType == "3") {
                                if (!data.refLow.isNullOrEmpty() && !data.refHigh.isNullOrEmpty()) {
                                    binding.rangeValueText.text = "${data.refLow}—${data.refHigh}"
                                } else {
                                    binding.rangeValueText.text = "未填写"
                                }
                            }
                            if (data.refType == "1" || data.refType == "2") {
                                if (data.refLow.isNullOrEmpty()) {
                                    binding.rangeValueText.text = "未填写"
                                } else {
                                    binding.rangeValueText.text = "${
                                        if (data.refType == "1") "＞${data.refLow}" else "≥ ${data.refLow}"
                                    }"
                                }
                            }
                            if (data.refType == "4" || data.refType == "5") {
                                if (data.refHigh.isNullOrEmpty()) {
                                    binding.rangeValueText.text = "未填写"
                                } else {
                                    binding.rangeValueText.text = "${
                                        if (data.refType == "4") "＜${data.refHigh}" else "≤ ${data.refHigh}"
                                    }"
                                }
                            }
                            // An empty clinical meaning shows the placeholder and hides the remark
                            // row.
                            if (data.clinicalMeaning.isNullOrEmpty()) {
                                binding.clinicalValueText.text = "未填写"
                                binding.clinicalRemarkLayout.visibility = View.GONE
                            } else {
                                binding.clinicalValueText.text = FormFieldHelper.instance.formatDisplayValueNoColumn(data.clinicalMeaning)
                                val clinicalMeaningCode = Utils.getClinicalCode(data.clinicalMeaning ?: "")
                                val allowList = data.isHasRemarkConfig?.split(",") ?: arrayListOf()
                                // clinicalContainer visibility is set above in this same bind,
                                // so that line must stay first. The remark row shows only when the
                                // code from Utils.getClinicalCode appears in the comma-separated
                                // isHasRemarkConfig.
                                binding.clinicalRemarkLayout.visibility = if ((allowList.contains(clinicalMeaningCode)) && binding.clinicalContainer.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                                // An empty cmDesc shows the placeholder; a null cmDesc passes null
                                // to setText, which TextView shows as empty.
                                binding.explainRemarkText.text = data.cmDesc?.let { if (it.isEmpty()) "未填写" else it }

                            }
                            //预警标识
                            if (data.isHasRange == 0) {
                                binding.warnTagImage.visibility = View.GONE
                            } else {
                                // A null columnValue is treated as 0.0; a non-numeric one throws,
                                // the catch below swallows it, and the icon stays hidden.
                                val columnValue = data.columnValue?.toDouble() ?: 0.0
                                val high = if (!data.refHigh.isNullOrEmpty()) data.refHigh?.toDouble() ?: 0.0 else 0.0
                                val low = if (!data.refLow.isNullOrEmpty()) data.refLow?.toDouble() ?: 0.0 else 0.0
                                // Each bound is checked only when present. Example: refHigh "5.5"
                                // and value "6.1" show higher_icon. If both checks pass, the lower
                                // icon is set last and wins.
                                if (!data.refHigh.isNullOrEmpty() && columnValue > high) {
                                    binding.warnTagImage.visibility = View.VISIBLE
                                    binding.warnTagImage.setImageResource(R.mipmap.higher_icon)
                                }
                                if (!data.refLow.isNullOrEmpty() && columnValue < low) {
                                    binding.warnTagImage.visibility = View.VISIBLE
                                    binding.warnTagImage.setImageResource(R.mipmap.lower_icon)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        //判断范围提示语
                        checkRangeWarning(data, binding.contentText.text?.toString())
                    }
                }
            }
            /**
             * 展示质控标签
             * 有状态数据且类型不为23、11，或冻结状态下展示标签
             */
            binding.statusTagFlowLayout.removeAllViews()
            //是否有qc质疑，有则只展示qc质疑标签
            val isQc = data.statusList?.any {
                // A "QC有质疑" status makes every other server status hidden, leaving that one plus
                // any frozen or locked tags.
                it.statusDes == "QC有质疑"
            } == true
            // Visible when there are statuses on a row of type other than 23 and 11, or whenever
            // the field is frozen.
            binding.statusTagFlowLayout.visibility = if (!data.statusList.isNullOrEmpty() && data.columnInputType != 23 && data.columnInputType != 11) View.VISIBLE else if (data.isFrozen == 1) {
                View.VISIBLE
            } else View.GONE
            // && binds tighter than ||, so this matches the visibility test above: a frozen field
            // always gets a strip, even with no statuses or type 23/11.
            if (!data.statusList.isNullOrEmpty() && data.columnInputType != 23 && data.columnInputType != 11 || data.isFrozen == 1) {
                val newStatusList = arrayListOf<StatusBean>()
                if (isQc) {
                    newStatusList.addAll(data.statusList?.filter {
                        it.statusDes == "QC有质疑"
                    }?.toMutableList() ?: arrayListOf())
                } else data.statusList?.let { newStatusList.addAll(it) }
                //加一组假数据 状态标签是：冻结 颜色：#0096FF
                if (data.isFrozen == 1) {
                    val statusBean = StatusBean()
                    statusBean.statusDes = "冻结"
                    statusBean.statusColor = "#0096FF"
                    newStatusList.add(statusBean)
                }
                // The locked tag is added only inside this block, so a locked field with no
                // qualifying statuses and not frozen shows no tags.
                if (data.isLocked == 1) {
                    val statusBean = StatusBean()
                    statusBean.statusDes = "已锁库"
                    statusBean.statusColor = "#FC65A2"
                    newStatusList.add(statusBean)
                }
                // Each tag is inflated from layout_module_status and styled by applyStatusStyle
                // from its text and color; the frozen tag also gets an icon at its start.
                binding.statusTagFlowLayout.adapter = object : TagAdapter<StatusBean>(newStatusList) {
                    override fun getView(parent: FlowLayout?, position: Int, t: StatusBean?): View {
                        val inflate =
                            LayoutInflater.from(mContext).inflate(R.layout.layout_module_status, null)
                        val centerView = inflate.findViewById<TextView>(R.id.tv_patient_state)!!
                        centerView.text = t?.statusDes ?: ""
                        applyStatusStyle(centerView, t?.statusDes, t?.statusColor)
                        if (t?.statusDes == "冻结") {
                            setDrawableStart(centerView, R.mipmap.frozen)
                        }
                        return inflate
                    }
                }
            }
        }

        /**
         * setCompoundDrawables draws the drawable only within its bounds, so bounds are set to the
         * drawable's minimum size first; the icon sits at the text's start with 2dp of padding.
         */
        fun setDrawableStart( view: TextView, resId: Int) {
            var drawable = mContext.let { ContextCompat.getDrawable(it, resId) }
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            view.setCompoundDrawables(drawable, null, null, null)
            view.compoundDrawablePadding = Utils.dip2px(2f)
        }

        /**
         * Must be called by the owner for the jump icon to react; clicks go through the throttled
         * listener helper.
         */
        fun setSkipClickListener(clickListener: View.OnClickListener) {
            binding.jumpImage.setThrottledClickListener(clickListener)
        }


        /**
         * Builds a new full-width bottom dialog on every call, reusing the layout_check_tool
         * layout with its confirm button and check-all row hidden so it is view-only. Each option
         * shows selectData and showFieldText, with null remarks as "".
         */
        private fun showDetailDialog(options: MutableList<Option>) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.layout_check_tool, null)
            val dialog = Dialog(mContext)
            // Window size, gravity, animation and a transparent background are set before show, so
            // the dialog opens already positioned at the bottom.
            dialog.window?.let {
                it.setContentView(view)
                val params = it.attributes
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                it.attributes = params
                it.setGravity(Gravity.BOTTOM)
                it.setWindowAnimations(R.style.take_photo_anim)
                it.setBackgroundDrawableResource(android.R.color.transparent)
            }
            dialog.show()
            // Views are looked up after setContentView, as each must already be in the dialog's
            // window.
            view.findViewById<ImageView>(R.id.ig_close)!!.setOnClickListener { dialog.dismiss() }

            view.findViewById<TextView>(R.id.btn_confirm)!!.visibility = View.GONE
            val tv_title: TextView = view.findViewById(R.id.tv_title)!!
            tv_title.text = "查看详情"
            view.findViewById<LinearLayout>(R.id.llCheckAll)!!.visibility = View.GONE

            val rec: RecyclerView = view.findViewById(R.id.rec_tool)!!
            val adapter: BaseRecyclerAdapter<Option> = object : BaseRecyclerAdapter<Option>(mContext, options, R.layout.item_flow_check_detail) {
                override fun onBind(holder: BaseRcvHolder, t: Option, position: Int) {
                    (holder.findView(R.id.tv_name) as TextView).text = t.selectData
                    (holder.findView(R.id.tvRemark) as TextView).text = t.showFieldText ?: ""
                }
            }
            rec.layoutManager = LinearLayoutManager(mContext)
            rec.adapter = adapter
        }

        /**
         * Left empty: rows are filled only through bindFields, so a caller using just bindData
         * gets an unbound row.
         */
        override fun bindData(data: ColumnDataBean, position: Int) {

        }
    }
