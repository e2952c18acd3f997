/*
 * Binds one task row whose content depends on the status code. The code decides which
 * NewPatientMode fields fill three detail lines and the trailing day text, and which two colours
 * are used. bindItem first sets the arrow through applyStatusVisibility, then each matched branch
 * ends in bindFields. bindFields fills placeholders for an empty name or number and hides the
 * first and third lines when they are empty. childStatus only changes the date label for status 9.
 * A status that no branch matches leaves the row's texts unchanged. setClickListener adds a
 * throttled listener to the nameNoWrap view only.
 */
package com.lordator.red.trail.ui.task.holder

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import androidx.core.view.isVisible
import app.callback2.setThrottledClickListener
import com.lordator.red.trail.bean.task.NewPatientMode
import com.lordator.red.trail.databinding.ItemTaskNormalViewBinding
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.RoleUtils

class TaskDetailsHolder(
    containerView: View,
    val status: Int,
    private val childStatus: Int
) : BaseRecHolder<NewPatientMode>(containerView) {

    private val binding: ItemTaskNormalViewBinding =
        ItemTaskNormalViewBinding.bind(containerView)

    override fun bindItem(data: NewPatientMode, position: Int) {
        L.d("taskTag", "position:$position,status:$status")
        applyStatusVisibility(status)
        when (status) {
            // These statuses show visit name, question field and question type, each with "- -"
            // when empty. The day text is empty, and dayColor 0 leaves the day colour untouched.
            1, 5, 15, 51, 52, 69 -> {
                val name = data.patientName
                // Here an empty number becomes "- -" before binding; other branches pass the raw
                // number, and bindFields turns an empty one into "--".
                val number = if (data.patientNumber.isNullOrEmpty()) "- -" else data.patientNumber
                val ss = "访视名称："+(if (data.visitName.isNullOrEmpty())"- -" else data.visitName)
                val ss2 = "质疑字段："+(if (data.columnName.isNullOrEmpty())"- -" else data.columnName)
                val ss3 = "质疑类型："+(if (data.questionTypeStr.isNullOrEmpty())"- -" else data.questionTypeStr)
                bindFields(
                    name, number, ss, ss2, ss3, "",
                    Color.parseColor("#6E6E6E"), 0
                )
            }
            // Shows hospital, visit value and visit date, with "- -" for each empty value.
            2, 16 -> {
                val name = data.patientName
                val number = data.patientNumber
                val ss = "中心："+(if (data.hosName.isNullOrEmpty())"- -" else data.hosName)
                val ss2 = "访视名称："+(if (data.visitValue.isNullOrEmpty())"- -" else data.visitValue)
                val ss3 = "访视日期："+(if (data.visitDate.isNullOrEmpty())"- -" else data.visitDate)
                bindFields(
                    name, number, ss, ss2, ss3, "",
                    Color.parseColor("#6E6E6E"), Color.parseColor("#F96969")
                )
            }
            4 -> {
                val name = data.patientName
                val number = data.patientNumber
                // A null first line hides interviewName, and the null third line hides
                // interviewName3; the day slot shows identifierValue.
                val ss2 = if (data.visitValue.isNullOrEmpty()) 
                    null else "访视名称："+data.visitValue
                val ss3 = "访视期："+(if (data.visitDate.isNullOrEmpty())"- -" else data.visitDate)
                bindFields(
                    name, number, ss2, ss3, null, data.identifierValue,
                    Color.parseColor("#6E6E6E"), Color.parseColor("#F96969")
                )
            }
            6, 7, 8 -> {
                val color = Color.parseColor("#4DD1CB")
                // Checks the marker substrings in order and the first match wins. A match yields
                // the "prev~next" window, the original text and that branch's colour. Text with no
                // marker keeps the default colour and an empty window. Empty or null days gives
                // ("", null, default), so the line reads only its label and the day text is
                // cleared.
                val daysText = data.days.takeIf { !it.isNullOrEmpty() }?.let { d ->
                    when {
                        d.contains("倒计时") -> {
                            val dateWindow = "${data.prevDate}" + "~" + "${data.nextDate}"
                            Triple(dateWindow, d, Color.parseColor("#187EEB"))
                        }
                        d.contains("距超窗") -> {
                            val dateWindow = "${data.prevDate}" + "~" + "${data.nextDate}"
                            Triple(dateWindow, d, Color.parseColor("#4DD1CB"))
                        }
                        d.contains("逾期") -> {
                            val dateWindow = "${data.prevDate}" + "~" + "${data.nextDate}"
                            Triple(dateWindow, d, Color.parseColor("#F96969"))
                        }
                        else -> Triple("", d, color)
                    }
                } ?: Triple("", null, color)
                val ss3 = "访视期："+daysText.first
                    // This branch binds patient_Name_Short and patient_Number, not the patientName
                    // and patientNumber fields used elsewhere.
                    bindFields(
                        data.patient_Name_Short, data.patient_Number,
                        if (data.visitValue.isNullOrEmpty()) null else "访视名称："+data.visitValue, ss3, null, daysText.second,
                        Color.parseColor("#969E9D"), daysText.third
                    )
            }
            9 -> {
                val color = Color.parseColor("#4DD1CB")
                // identifierColor is parsed with Color.parseColor, which throws
                // IllegalArgumentException for a string it cannot read; an empty or null value
                // uses the default colour.
                val identifierColor = data.identifierColor.takeIf { !it.isNullOrEmpty() }?.let {
                    Color.parseColor(it)
                } ?: color
                val name = data.patientName
                val number = data.patientNumber
                val ss2 = if (data.visitValue.isNullOrEmpty())
                    null else "访视名称："+data.visitValue
                // childStatus 5 selects the submission-date label and any other value the
                // entry-date label; an empty visitDate gives the label followed by "- -".
                val ss3 = (if (childStatus == 5) "提交日期：" else "录入日期：") +
                        if (data.visitDate.isNullOrEmpty())
                    "- -" else data.visitDate

                bindFields(
                    name, number, ss2, ss3, null, data.identifierValue,
                    Color.parseColor("#6E6E6E"), identifierColor
                )
            }

            67 -> {
                val color = Color.parseColor("#4DD1CB")
                // The day text is identifierValue. Of the triple, only its text reaches
                // bindFields; the day colour comes from identifierColor or the default.
                val day = data.identifierValue.takeIf { !it.isNullOrEmpty() }
                val daysJson = (day ?: "").let {
                    when {
                        it.contains("倒计时") -> {
                            val dateWindow = "${data.prevDate}" + "~" + "${data.nextDate}"
                            Triple(dateWindow, day, Color.parseColor("#187EEB"))
                        }
                        it.contains("距超窗") -> {
                            val dateWindow = "${data.prevDate}" + "~" + "${data.nextDate}"
                            Triple(dateWindow, day, Color.parseColor("#4DD1CB"))
                        }
                        it.contains("逾期") -> {
                            val dateWindow = "${data.prevDate}" + "~" + "${data.nextDate}"
                            Triple(dateWindow, day, Color.parseColor("#F96969"))
                        }
                        else -> Triple("", day, color)
                    }
                }
                val ss = if (data.visitValue.isNullOrEmpty()) null else "访视名称："+data.visitValue
                val ss3 = "计划时间："+(data.nextVisitTime)
                bindFields(
                    data.patientName, data.patientNumber,
                    ss, ss3, null, daysJson.second,
                    Color.parseColor("#969E9D"),
                    data.identifierColor.takeIf { !it.isNullOrEmpty() }?.let { Color.parseColor(it) } ?: color
                )
            }
            // Shows hospital, visit value and module name, each with "- -" when empty.
            58 -> {
                val name = data.patientName
                val number = data.patientNumber
                val ss = "中心："+(if (data.hosName.isNullOrEmpty()) "- -" else data.hosName)
                val ss2 = "访视名称："+(if (data.visitValue.isNullOrEmpty()) "- -" else data.visitValue)
                val ss3 = "模块名称："+(if (data.moduleName.isNullOrEmpty()) "- -" else data.moduleName)
                bindFields(
                    name, number, ss, ss2, ss3, "",
                    Color.parseColor("#6E6E6E"), Color.parseColor("#F96969")
                )
            }
        }
    }

    /**
     * Statuses 1 and 2 always show the arrow, and 4 to 8 show it only when RoleUtils.isCRA() is
     * false. Any other status leaves the arrow as it was.
     */
    fun applyStatusVisibility(status: Int) {
        val isCRA = RoleUtils.isCRA()
        when (status) {
            1, 2 -> {
                binding.arrow.isVisible = true
            }
            4, 5, 6, 7, 8 -> {
                if (!isCRA) {
                    binding.arrow.isVisible = true
                } else{
                    binding.arrow.isVisible = false
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindFields(
        name: String?,
        number: String?,
        interView1: String?,
        interView2: String?,
        interView3: String?,
        day: String?,
        interViewColor: Int,
        dayColor: Int
    ) {
        // An empty or null name or number is shown as "--".
        if (!name.isNullOrEmpty()) {
            binding.name.text = name
        } else {
            binding.name.text = "--"
        }
        if (!number.isNullOrEmpty()) {
            binding.number.text = number
        } else {
            binding.number.text = "--"
        }
        // interviewName gets new text only when the value is non-empty, and it is hidden
        // otherwise. interviewName2 is never hidden and keeps its text when the value is empty.
        if (!interView1.isNullOrEmpty()) {
            binding.interviewName.text = interView1
        }
        binding.interviewName.isVisible = !interView1.isNullOrEmpty()
        if (!interView2.isNullOrEmpty()) {
            binding.interviewName2.text = interView2
        }
        if (!interView3.isNullOrEmpty()) {
            binding.interviewName3.text = interView3
            binding.interviewName3.isVisible = true
        } else {
            binding.interviewName3.isVisible = false
        }
        // Empty day text clears the view, so no text from a previous binding stays.
        if (!day.isNullOrEmpty()) {
            binding.day.text = day
        } else {
            binding.day.text = ""
        }

        // A colour of 0 means keep the current colour, so branches that pass 0 leave the day
        // colour as set by an earlier binding.
        if (interViewColor != 0) {
            binding.interviewName2.setTextColor(interViewColor)
        }
        if (dayColor != 0) {
            binding.day.setTextColor(dayColor)
        }
    }

    fun setClickListener(clickListener: View.OnClickListener) {
        binding.nameNoWrap.setThrottledClickListener(clickListener)
    }
}
