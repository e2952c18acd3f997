/*
 * Opens the shared dictionary selection dialog for a text view on a throttled click, passing the
 * activity's account list.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.lordator.red.trail.utils.CommonDialog
import app.callback2.lastClickTime

class DictSelectDialogClickListener(
    private val target: View,
    private val delayMillis: Long,
    private val activity: TaskCTMSAgreementProgressActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - target.lastClickTime > delayMillis || target is Checkable) {
            target.lastClickTime = now
            // The target must be a TextView or the cast throws; its tag is passed as a string, or
            // null when it has no tag.
            CommonDialog.showDictSelectDialog(
                activity.supportFragmentManager,
                target as TextView, target.tag?.toString(), activity.accountList
            )
        }
    }
}
