/*
 * Shows a list of HospitalDDLBean items, one row each from item_hospital_view: createHolder
 * inflates the row and wraps it in HospitalHolder, whose bindItem fills a name label and an
 * edit-rights label from the bean.
 */
package com.lordator.red.trail.ui.settings.adapter

import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.user.HospitalDDLBean
import com.lordator.red.trail.databinding.ItemHospitalViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder

class HospitalAdapter : BaseRecAdapter<HospitalDDLBean>() {

    class HospitalHolder(containerView: View) : BaseRecHolder<HospitalDDLBean>(containerView) {

        private val binding: ItemHospitalViewBinding = ItemHospitalViewBinding.bind(containerView)

        override fun bindItem(data: HospitalDDLBean, position: Int) {
            // A null or empty name shows as an empty label.
            binding.hospitalName.text = if (data.name.isNullOrEmpty()) "" else {
                data.name
            }
            // Only is_EditHos == 1 shows the first label; 0 or any other value shows the second.
            binding.hospitalEdit.text = if (data.is_EditHos == 1) "可编辑" else {
                "仅查看"
            }
        }
    }

    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<HospitalDDLBean> {
        val inflateItemView = inflateItemView(R.layout.item_hospital_view, viewGroup)
        return HospitalHolder(inflateItemView)
    }

}
