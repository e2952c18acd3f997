/*
 * Opens a platform date picker dialog preset to a given date, optionally bounded by minimum and
 * maximum dates, and hands the chosen day back through a callback as a Date.
 */
package com.lordator.red.trail.utils.picker

import android.app.DatePickerDialog
import android.content.Context
import java.util.Calendar
import java.util.Date

/**
 * 日期选择器封装
 */
object DatePickerUtil {

    /**
     * 显示日期选择器
     * @param context 上下文
     * @param currentDate 当前选中的日期，默认为当前时间
     * @param onDateSelected 日期选择回调，返回选中的日期 Date 对象
     */
    fun showDatePicker(
        context: Context,
        currentDate: Date = Date(),
        minDate: Date? = null,
        maxDate: Date? = null,
        onDateSelected: (Date) -> Unit
    ) {
        val calendar = Calendar.getInstance().apply {
            time = currentDate  // 设置默认日期
        }

        // 创建日期选择器
        val datePickerDialog = DatePickerDialog(
            context,
            { _, year, month, dayOfMonth ->
                // 选择日期后回调
                val selectedCalendar = Calendar.getInstance().apply {
                    set(year, month, dayOfMonth)
                }
                // The calendar starts at the current moment and only year, month and day are
                // replaced, so the Date keeps the time of day at which the user picked.
                onDateSelected(selectedCalendar.time)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        // 设置最小日期和最大日期（如果有传入）
        minDate?.let {
            // Bounds are applied in epoch milliseconds after the dialog is built but before show()
            // is called.
            datePickerDialog.datePicker.minDate = it.time
        }
        maxDate?.let {
            datePickerDialog.datePicker.maxDate = it.time
        }

        // 显示日期选择器
        datePickerDialog.show()
    }
}
