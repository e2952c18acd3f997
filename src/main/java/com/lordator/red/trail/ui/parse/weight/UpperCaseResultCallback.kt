/*
 * Writes a loaded result into the target BaseView, upper-cased under Locale.ROOT so
 * locale-specific case rules do not apply, and clears the text on failure.
 */
package com.lordator.red.trail.ui.parse.weight

import android.view.View

import app.callback.PatientLoadListener

import com.lordator.red.trail.ui.parse.base.BaseView

import java.util.Locale

class UpperCaseResultCallback(private val target: View) : PatientLoadListener {
    override fun onSuccess(result: String?) {
        (target as BaseView).setContentText(result?.uppercase(Locale.ROOT))
    }

    override fun fail(message: String?) {
        (target as BaseView).setContentText("")
    }
}
