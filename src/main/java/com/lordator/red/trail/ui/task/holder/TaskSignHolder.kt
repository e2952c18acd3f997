/*
 * Shows a patient entry as a sign row with visitValue, visitDate and moduleName, putting a dash
 * placeholder in any field that is null.
 */
package com.lordator.red.trail.ui.task.holder

import android.view.View

import com.lordator.red.trail.bean.task.NewPatientMode
import com.lordator.red.trail.databinding.ItemSignLayoutBinding
import com.lordator.red.trail.ui.base.holder.BaseRecHolder

class TaskSignHolder(view: View) : BaseRecHolder<NewPatientMode>(view) {

    private val binding = ItemSignLayoutBinding.bind(view)

    override fun bind(data: NewPatientMode, position: Int) {
        binding.run {
            // Only null gets the placeholder; an empty string is shown as empty.
            tvName.text = data.visitValue ?: "— —"
            tvType.text = data.visitDate ?: "— —"
            tvContent.text = data.moduleName ?: "— —"
        }
    }
}
