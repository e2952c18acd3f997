/*
 * Draws the fields of one module as rows with a title and a value. bindItem picks how to show each
 * row from fieldInputType. A fixed set of codes shows comma-separated values as images through
 * addImages. Code 53 shows inputKey with its unit, and every other code shows formatted text with
 * its unit and an optional warning icon that opens a dialog. Missing values show a placeholder
 * text. Each branch sets the visibility of both the image container and the value container,
 * because holders are recycled between rows.
 */
package com.lordator.red.trail.ui.visit.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.bean.visit.MenuChild
import com.lordator.red.trail.databinding.ViewJumpTableChildBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Utils
import com.google.android.flexbox.FlexboxLayout
import app.form.FormFieldHelper
import app.form2.FormViewUtils

class VisitJumpTableAdapter : BaseRecAdapter<MenuChild.FieldCollectionBean>() {

    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<MenuChild.FieldCollectionBean> {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching the view to RecyclerView.
        val binding = ViewJumpTableChildBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return VisitJumpTableHolder(binding)
    }

    class VisitJumpTableHolder(private val binding: ViewJumpTableChildBinding) : BaseRecHolder<MenuChild.FieldCollectionBean>(binding.root) {

        @SuppressLint("SetTextI18n")
        override fun bindItem(data: MenuChild.FieldCollectionBean, position: Int) {
            // 绑定标题
            data.columnName?.takeIf { it.isNotEmpty() }?.let {
                binding.titleView.text = data.columnName
            } ?: run {
                binding.titleView.text = "- -"
            }
            // The warning is hidden first, and only the last branch turns it on, so image rows and
            // code 53 rows on a recycled holder never keep a warning from an earlier row.
            binding.warningTips.visibility = View.GONE
            when (data.fieldInputType) {
                13, 49, 69, 43, 44 -> {
                    // 图片类型数据
                    val inputValue = data.inputValue
                    // An empty value, or one FormFieldHelper reports as abnormal, stays as text;
                    // an abnormal value is shown as it is, and an empty one shows the placeholder.
                    if (inputValue.isNullOrEmpty() || FormFieldHelper.isUnNormalContent(inputValue)) {
                        binding.valueContainer.visibility = View.VISIBLE
                        binding.imgContainer.visibility = View.GONE
                        binding.valueView.text = if (!inputValue.isNullOrEmpty() && FormFieldHelper.isUnNormalContent(inputValue)) inputValue else "未填写"
                        binding.unitView.text = ""
                    } else {
                        binding.valueContainer.visibility = View.GONE
                        // Only the value container is hidden here, because addImages itself makes
                        // the image container visible.
                        binding.imgContainer.let {
                            addImages(it, inputValue)
                        }
                    }
                }

                53 ->{
                    binding.imgContainer.visibility = View.GONE
                    binding.valueContainer.visibility = View.VISIBLE

                    // This code shows inputKey instead of inputValue, and a unit appears only when
                    // the key is present; a null unit shows as empty.
                    val inputKey = data.inputKey
                    if (inputKey.isNullOrEmpty()) {
                        binding.valueView.text = "未填写"
                        binding.unitView.text = ""
                    } else {
                        val unit = data.currentUnit
                        binding.valueView.text = inputKey
                        binding.unitView.text = unit ?: ""
                    }
                }

                else -> {
                    binding.imgContainer.visibility = View.GONE
                    binding.valueContainer.visibility = View.VISIBLE

                    // When FormViewUtils.isFilterableInputType accepts the type, the row shows
                    // inputKey instead of inputValue.
                    val inputValue = if (FormViewUtils.isFilterableInputType(data.fieldInputType)) data.inputKey else data.inputValue
                    if (inputValue.isNullOrEmpty()) {
                        binding.valueView.text = "未填写"
                        binding.unitView.text = ""
                    } else {
                        // For example, "10~20" splits into "10" and "20", each part is formatted,
                        // and the two are joined again with "~"; any parts after the second are
                        // not shown.
                        if (inputValue.contains("~")) {
                            val split = inputValue.split("~")
                            binding.valueView.text = "${FormFieldHelper.formatDisplayValueNoColumn(split[0])}~${FormFieldHelper.formatDisplayValueNoColumn(split[1])}"
                        } else {
                            binding.valueView.text = FormFieldHelper.formatDisplayValueNoColumn(inputValue)
                        }
                        // 判断是否是正常值，如果是正常值展示单位
                        if (data.currentUnit.isNullOrEmpty() || FormFieldHelper.isUnNormalContentOrNone(inputValue)) {
                            binding.unitView.text = ""
                        } else {
                            binding.unitView.text = data.currentUnit
                        }
                    }
                    binding.warningTips.visibility = if (!data.warningTips.isNullOrEmpty()) View.VISIBLE else View.GONE
                    // The click listener is set again on every bind, so the dialog shows the
                    // warning of the row bound last.
                    binding.warningTips.setOnClickListener { view ->
                        showWarningDialog(this, data, view)
                    }
                }
            }
        }

        /**
         * The dialog shows warningTips, or an empty string if it is null. Both callbacks are
         * empty, so the dialog does nothing beyond showing the text.
         */
        private fun showWarningDialog(
            holder: VisitJumpTableHolder,
            data: MenuChild.FieldCollectionBean,
            view: View
        ) {
            CommonDialog.showTipsDialog(
                holder.mContext,
                data.warningTips ?: "",
                null,
                "确定",
                false,
                null,
                object : CommonDialog.ConfirmListener{
                    override fun onCancel() { }
                    override fun onConfirm() {

                    }
                }
            )
        }

        /**
         * The container is cleared first so a recycled holder does not add images to the previous
         * row's images; a null or empty value leaves it hidden.
         */
        fun addImages(flxImages: FlexboxLayout, columnValue: String?) {
            flxImages.removeAllViews()
            flxImages.visibility = View.VISIBLE
            if (columnValue.isNullOrEmpty()) {
                flxImages.visibility = View.GONE
                return
            }

            // For example, "a.jpg,b.jpg" leads to two Utils.addImage calls, and a value with no
            // comma leads to one call.
            if (columnValue.contains(",")) {
                val imgList = columnValue.split(",")
                for (img in imgList) {
                    Utils.addImage(mContext, flxImages, img)
                }
            } else {
                Utils.addImage(mContext, flxImages, columnValue)
            }
        }
    }
}
