/*
 * Called when a reason option is picked. It stores the option's index in preScreenOptions and
 * shows the option's text. The remark field and its title appear only when the value is "其他".
 */
package com.lordator.red.trail.ui.visit.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lordator.red.trail.bean.PreScreenOption

class ReasonOptionSelectLambda(
    private val activity: VisitJumpActivity,
    private val tvReason: TextView,
    private val editText: EditText,
    private val tvRemarkTitle: TextView
) : (PreScreenOption) -> Unit {
    override fun invoke(checkedOption: PreScreenOption) {
        // indexOf compares with equals, so an option missing from the list stores -1.
        activity.missingReasonIndex=(activity.preScreenOptions.indexOf(checkedOption))
        tvReason.text=(checkedOption.optionValue)
        editText.visibility=(
            if (checkedOption.optionValue == "其他") View.VISIBLE else View.GONE
        )
        tvRemarkTitle.visibility=(
            if (checkedOption.optionValue != "其他") View.GONE else View.VISIBLE
        )
    }
}
