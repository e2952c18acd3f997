/*
 * Builds colored text for Android views by wrapping the input in a SpannableString and attaching
 * ForegroundColorSpan objects, with the ranges either given as index pairs or found as the first
 * occurrence of each target substring. It also joins nullable patient fields into one
 * space-separated title string. The methods keep no state and do not call each other, so they can
 * be used in any order.
 */
package com.lordator.red.trail.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

object TextSpanUtils {

    /**
     * 高亮
     * @param text 原文本
     * @param targets 需要被高亮的区间
     * @param color 处理之后的颜色
     */
    fun applyColorToNamesForPair(
        text: String,
        targets: List<Pair<Int, Int>>,
        color: Int
    ): SpannableString {
        // Spans are attached to a SpannableString copy, so the characters never change and every
        // index pair refers to positions in the original text.
        val spannableStringBuilder = SpannableString(text)
        for (target in targets) {
            val start = target.first
            val end = target.second
            // Only a start of -1 is filtered out; the end is passed on as given, so callers must
            // supply 0 <= start <= end <= text.length for each pair.
            if (start != -1) {
                // 设置高亮颜色
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(color),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannableStringBuilder
    }

    /**
     * 修改姓名颜色
     * @param text 原文本
     * @param targets 需要被高亮的文字
     * @param color 处理之后的颜色
     */
    fun applyColorToNames(
        text: String,
        targets: List<String>,
        color: Int
    ): SpannableString {
        val spannableStringBuilder = SpannableString(text)
        for (target in targets) {
            // indexOf finds only the first match, so in "Li and Li" the target "Li" colors only
            // 0..2; an empty target gives a zero-length span at 0.
            val start = text.indexOf(target)
            val end = start + target.length
            if (start != -1) {
                // 设置颜色
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannableStringBuilder
    }


    //特殊字体处理
    fun applyColorToNames(text: String, targetColorMap: Map<String, Int>): SpannableString {
        val spannableStringBuilder = SpannableString(text)
        // Each map entry is colored with its own color at its first occurrence only; missing keys
        // are skipped.
        for ((target, color) in targetColorMap) {
            val start = text.indexOf(target)
            val end = start + target.length
            if (start != -1) {
                // 设置颜色
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(color),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannableStringBuilder
    }


    // 创建包含姓名、预约号、性别和年龄的标题字符串
    fun createTitleString(
        patientName: String?,
        patientNameShort: String?,
        reserveNumber: String?,
        sex: String?,
        age: String?
    ): String {
        val title = StringBuilder()

        // 设置患者姓名
        val name = patientName ?: patientNameShort
        name?.let {
            title.append(it)
        }

        // 设置患者预约号
        reserveNumber?.takeIf { it.isNotBlank() }?.let {
            title.append(" $it")
        }


        // 设置患者性别
        sex?.takeIf { it.isNotBlank() }?.let {
            title.append(" $it")
        }

        // 设置患者年龄
        age?.takeIf { it.isNotBlank() }?.let {
            title.append(" $it")
        }

        return title.toString()
    }


}
