/*
 * Renders one row per entry of a group's field collection, each with a title and a value plus its
 * unit. Whether the value comes from inputKey or inputValue depends on how FormViewUtils judges
 * the field's input type.
 */
package com.lordator.red.trail.ui.follow.adapter

import android.view.ViewGroup
import android.view.View
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.visit.MenuChild
import com.lordator.red.trail.databinding.ItemPatientChildBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import app.form2.FormViewUtils

class PatientMessageChildAdapter : BaseRecAdapter<MenuChild.FieldCollectionBean>() {
    override fun createHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): BaseRecHolder<MenuChild.FieldCollectionBean> {
        return PatientMessageChildHolder(inflateItemView(R.layout.item_patient_child, viewGroup))
    }

    class PatientMessageChildHolder(containerView: View) :
        BaseRecHolder<MenuChild.FieldCollectionBean>(containerView) {
        val binding = ItemPatientChildBinding.bind(containerView)
        override fun bindItem(data: MenuChild.FieldCollectionBean, position: Int) {
            // 这类输入类型显示输入键key
            val key =
                if (FormViewUtils.instance.isExtendedFilterableInputType(data.fieldInputType)) data.inputKey
                //其他输入类型显示输入值value
                else data.inputValue
            // The unit is appended with no separator, so the value "120" with unit "mmHg" reads
            // "120mmHg". A null or empty value leaves the text empty even when a unit exists.
            binding.typeValue.text = if (key.isNullOrEmpty()) "" else
                key + if (data.currentUnit.isNullOrEmpty()) "" else data.currentUnit
            // 设置检查项标题
            binding.typeTitle.text =
                if (data.columnName.isNullOrEmpty()) "" else data.columnName
        }
    }
}
