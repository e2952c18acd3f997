/*
 * Keeps one shared holder, reached through instance, that shows a single AlertDialog at a time.
 * That dialog is either a non-cancelable loading spinner or a cancelable alert with a title,
 * content and an OK button. Each show method first dismisses the dialog already held and then
 * replaces the dialog field, so a later call takes over from the earlier one. dismissDialog clears
 * the field, and any exception from building, showing or dismissing is caught and printed rather
 * than thrown.
 */
package app.form2

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.lordator.red.trail.R

class LoadingDialog private constructor() {
    var dialog: AlertDialog? = null

    fun dismissDialog() {
        try {
            if (dialog != null) {
                dialog?.dismiss()
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Cleared again outside the try, so a dismiss that throws still leaves no stale reference
        // behind.
        dialog = null
    }

    fun showLoading(mContext: Context?) {
        try {
            if (dialog != null) {
                dialog?.dismiss()
            }
            dialog = AlertDialog.Builder(mContext).create()
            // A fully transparent window background lets the inflated layout draw its own shape.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
            dialog?.setCancelable(false)
            dialog?.show()
            // The content is set only after show(), because AlertDialog installs its own default
            // layout when first shown, which would replace content set earlier.
            val layout = View.inflate(mContext, R.layout.loading_process_dialog_anim, null)
            dialog?.setContentView(layout)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showAlert(mContext: Context?, s: String?, content: String?) {
        try {
            if (dialog != null) {
                dialog!!.dismiss()
            }
            dialog = AlertDialog.Builder(mContext).create()
            dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
            dialog?.setCancelable(true)
            dialog?.show()
            val layout = View.inflate(mContext, R.layout.layout_alert, null)
            val tx_title = layout.findViewById<View>(R.id.tx_title) as TextView
            tx_title.text = s
            val tx_content = layout.findViewById<View>(R.id.tx_content) as TextView
            tx_content.text = content
            val bu_okbtn = layout.findViewById<View>(R.id.bu_okbtn) as Button
            // OK goes through dismissDialog, so the holder's field is reset as well as the window
            // closed.
            bu_okbtn.setOnClickListener { v: View? ->
                dismissDialog()
            }
            dialog?.setContentView(layout)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private var sInstance: LoadingDialog? = null
        val instance: LoadingDialog
            get() {
                return ensureInstance()!!
            }

        private fun ensureInstance(): LoadingDialog? {
            // Created on first access and reused afterwards, so this never returns null and the !!
            // in instance cannot fail.
            if (sInstance == null) sInstance = LoadingDialog()
            return sInstance
        }
    }
}
