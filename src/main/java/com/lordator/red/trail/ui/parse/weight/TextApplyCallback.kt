/*
 * Passes a check result to showWarnValue, flagging a warning only when the result is non-empty,
 * and ignores errors.
 */
package com.lordator.red.trail.ui.parse.weight

import app.callback.CheckCodeListener

class TextApplyCallback(private val chEditText: ChEditText) : CheckCodeListener {
    override fun onSuccess(result: String?) {
        chEditText.showWarnValue(result, !result.isNullOrEmpty())
    }

    override fun onError(error: String?) = Unit
}
