/*
 * Fills one tab row with a patient's number, name and hospital name. A null field shows an empty
 * string, so a recycled row never keeps the previous item's text.
 */
package com.lordator.red.trail.ui.message.adapter

import android.view.View
import com.lordator.red.trail.bean.message.MessageTabModel
import com.lordator.red.trail.databinding.ItemMessageTabViewBinding
import com.lordator.red.trail.ui.base.holder.BaseRecHolder

class MessageTabHolder(containerView: View) : BaseRecHolder<MessageTabModel>(containerView) {

    private val binding = ItemMessageTabViewBinding.bind(containerView)

    override fun bindItem(data: MessageTabModel, i: Int) {
        binding.tvNumber.text = data.patientNumber ?: ""
        binding.tvName.text = data.patientName ?: ""
        binding.tvHos.text = data.hosName ?: ""
    }
}
