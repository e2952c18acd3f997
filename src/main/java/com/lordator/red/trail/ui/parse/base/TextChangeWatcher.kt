/*
 * Watches one part field of a BaseTextView and re-checks it after every edit. Each change reads
 * the edited text together with the other part field's current text, then either runs the owner's
 * validateRangeInputs or finds the first broken limit and shows it with showWarnValue. Only part
 * indexes 1 and 2 are checked.
 */
package com.lordator.red.trail.ui.parse.base

import android.text.Editable
import android.text.TextWatcher

/**
 * index says which part field this watcher belongs to, and textView is the owner whose fields and
 * limits are read.
 */
class TextChangeWatcher(val index: Int, val textView: BaseTextView) : TextWatcher {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        try {

            // The edited field's text comes from s, and the other part is read from the owner. For
            // index 1 the first value is s and the second comes from etContent2; index 2 is the
            // mirror case.
            val valueStr1 = when (index) {
                1 -> {
                    s.toString()
                }

                2 -> {
                    textView.etContent1?.text.toString()
                }

                else -> {
                    // Index 3 or any other value returns here, so edits to a third field trigger
                    // no checks.
                    return
                }
            }
            val valueStr2 = when (index) {
                1 -> {
                    textView.etContent2?.text.toString()
                }

                2 -> {
                    s.toString()
                }

                else -> {
                    return
                }
            }
            // For type 21, both indexes rebuild the full warning list from both fields.
            if (textView.viewColumn?.columnInputType == 21) {//血压
                if (index == 1) {
                    textView.validateRangeInputs()
                    return
                }
                if (index == 2) {
                    textView.validateRangeInputs()
                    return
                }

            } else {
                // Clearing the edited field removes the warning even when the other field still
                // breaks a limit.
                if (s.isEmpty()) {
                    textView.showWarnValue(null, false)
                    return
                }
                // Limits are tested in a fixed order of first max, first min, first warn max,
                // first warn min, then the same four for the second value. The first one broken is
                // shown and the rest are skipped, and hard limits pass true while warn limits pass
                // false.
                if (textView.viewColumn?.maxValue != null) {
                    if (textView.isGreaterThan(valueStr1, textView.viewColumn?.maxValue)
                        && !textView.isSpecialText(valueStr1)
                    ) {
                        textView.showWarnValue(
                            textView.concatTipText(
                                "第一项最大值为",
                                textView.viewColumn?.maxValue
                            ), true
                        )
                        return
                    }
                }
                if (textView.viewColumn?.minValue != null) {
                    if (textView.isLessThan(valueStr1, textView.viewColumn?.minValue)
                        && !textView.isSpecialText(valueStr1)
                    ) {
                        textView.showWarnValue(
                            textView.concatTipText(
                                "第一项最小值为",
                                textView.viewColumn?.minValue
                            ), true
                        )
                        return
                    }
                }
                // A first-value warn limit of "0" counts as unset and is skipped.
                if (textView.viewColumn?.maxWarnvalue != null) {
                    if (textView.viewColumn?.maxWarnvalue != "0"
                        && textView.isGreaterThan(valueStr1, textView.viewColumn?.maxWarnvalue)
                        && !textView.isSpecialText(valueStr1)
                    ) {
                        textView.showWarnValue(
                            textView.concatTipText(
                                "第一项最大预警值为",
                                textView.viewColumn?.maxWarnvalue
                            ), false
                        )
                        return
                    }
                }
                if (textView.viewColumn?.minWarnvalue != null) {
                    if (textView.viewColumn?.minWarnvalue != "0"
                        && textView.isLessThan(valueStr1, textView.viewColumn?.minWarnvalue)
                        && !textView.isSpecialText(valueStr1)
                    ) {
                        textView.showWarnValue(
                            textView.concatTipText(
                                "第一项最小预警值为",
                                textView.viewColumn?.minWarnvalue
                            ),
                            false
                        )
                        return
                    }
                }
                // The second-value limits have no "0" exception, so a warn limit of "0" is still
                // compared.
                if (textView.viewColumn?.secondMaxValue != null) {
                    if (textView.isGreaterThan(valueStr2, textView.viewColumn?.secondMaxValue)
                        && !textView.isSpecialText(valueStr2)
                    ) {
                        textView.showWarnValue(
                            textView.concatTipText(
                                "第二项最大值为",
                                textView.viewColumn?.secondMaxValue
                            ), true
                        )
                        return
                    }
                }
                if (textView.viewColumn?.secondMinValue != null) {
                    if (textView.isLessThan(valueStr2, textView.viewColumn?.secondMinValue)
                        && !textView.isSpecialText(valueStr2)
                    ) {
                        textView.showWarnValue(
                            textView.concatTipText(
                                "第二项最小值为",
                                textView.viewColumn?.secondMinValue
                            ), true
                        )
                        return
                    }
                }
                if (textView.viewColumn?.secondMaxWarnvalue != null) {
                    if (textView.isGreaterThan(valueStr2, textView.viewColumn?.secondMaxWarnvalue)
                        && !textView.isSpecialText(valueStr2)
                    ) {
                        textView.showWarnValue(
                            textView.concatTipText(
                                "第二项最大预警值为",
                                textView.viewColumn?.secondMaxWarnvalue
                            ), false
                        )
                        return
                    }
                }
                if (textView.viewColumn?.secondMinWarnvalue != null) {
                    if (textView.isLessThan(valueStr2, textView.viewColumn?.secondMinWarnvalue)
                        && !textView.isSpecialText(valueStr2)
                    ) {
                        textView.showWarnValue(
                            textView.concatTipText(
                                "第二项最小预警值为",
                                textView.viewColumn?.secondMinWarnvalue
                            ), false
                        )
                        return
                    }
                }
                // No limit broken, so any earlier warning is cleared.
                textView.showWarnValue(null, false)
            }

        } catch (e: Exception) {
            // Any failure during the checks clears the warning instead of leaving a stale one.
            textView.showWarnValue(null, false)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }
}
