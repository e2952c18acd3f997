/*
 * Walks from the AE processing list into each AE screen reachable from it, checking that every
 * listed view shows at least one Han character in its text or hint. words() flattens a view
 * subtree into one string, assertWords() runs the Han check for each id and labels a failure with
 * that id's resource entry name, and next() builds the activity that a screen started. The steps
 * must run in this order because each screen is opened from the one before: filter popup, AE
 * follow-up dialogs, SAE report, then the picker sheet.
 */
package com.lordator.red.trail.ui.ae

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.ae.image.CommonImagePickerActivity
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.utils.PermissionUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The AE screens name every button and option in Chinese: list filter, AE dialogs, SAE report and its picker sheet. */
@RunWith(RobolectricTestRunner::class)
class AeScreensWordsTest {

    /**
     * A TextView gives its text followed by its hint, a ViewGroup joins its children's words in
     * child order, and any other view gives "". An EditText with only a hint, such as the reason
     * box, therefore still counts, while an image-only view adds nothing.
     */
    private fun words(view: View): String = when (view) {
        is TextView -> "${view.text}${view.hint ?: ""}"
        is ViewGroup -> (0 until view.childCount).joinToString("") { words(view.getChildAt(it)) }
        else -> ""
    }

    /**
     * The !! fails if an id is missing under root. A failure message reads like "tv_cancel: " plus
     * whatever was found, so an empty view shows up as nothing after the colon.
     */
    private fun assertWords(root: View, vararg ids: Int) = ids.forEach { id ->
        val shown = words(root.findViewById(id)!!)
        assertTrue(root.resources.getResourceEntryName(id) + ": " + shown, Regex("\\p{IsHan}").containsMatchIn(shown))
    }

    /**
     * Takes started intents off the source activity one at a time and skips any intent whose class
     * name differs from type. generateSequence ends at the first null, so if no intent matches,
     * first() throws NoSuchElementException. The matching intent is then built through setup.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T =
        Robolectric.buildActivity(type, generateSequence { shadowOf(from).nextStartedActivity }.first { it.component?.className == type.name }).setup().get()

    @Test
    fun aeScreensNameEveryButtonAndOption() {
        // the AE list's filter
        val list = AeProcessingActivityTest.openAeList()
        list.findViewById<View>(R.id.tv_filter)!!.performClick()
        // Tapping the filter opens a popup window, and its content view holds the three filter
        // checkboxes.
        assertWords(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, R.id.cbFilterAll, R.id.cbFilterConfirm, R.id.cbFilterFollowup)

        // the seeded AE not judged yet, tapped in the list: confirm and "not an AE" dialogs
        val groups = list.findViewById<RecyclerView>(R.id.recyclerView)!!
        // rowShowing throws while no bound row shows 发热, and runCatching turns that into false so
        // the wait keeps polling.
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(groups, "发热") }.isSuccess }
        // The outer row is the patient's group. The click has to land on the AE row inside that
        // group's nested processingRecyclerView.
        PrescreenTestSupport.rowShowing(PrescreenTestSupport.rowShowing(groups, "发热").findViewById(R.id.processingRecyclerView)!!, "发热").performClick()
        val ae = next(list, AEFollowUpActivity::class.java)
        val confirm = ae.findViewById<TextView>(R.id.btn_complete_follow)!!
        // The wait ensures the click reaches the button only once it reads 确认为 AE.
        SignIn.waitFor { confirm.text.toString() == "确认为 AE" }
        confirm.performClick()
        val confirmDialog = ShadowDialog.getLatestDialog()
        assertWords(confirmDialog.window!!.decorView, R.id.rb_record_completed, R.id.rb_record_not_completed, R.id.rb_continuous_ended,
            R.id.rb_continuous_ongoing, R.id.rb_sae_completed, R.id.rb_sae_not_completed, R.id.ll_upload_file, R.id.tv_cancel, R.id.tv_confirm)
        // The confirm dialog is cancelled before btn_next_follow is tapped, so the next
        // getLatestDialog() returns the reason dialog.
        confirmDialog.findViewById<View>(R.id.tv_cancel)!!.performClick()
        ae.findViewById<View>(R.id.btn_next_follow)!!.performClick()
        assertWords(ShadowDialog.getLatestDialog().window!!.decorView, R.id.et_reason, R.id.tv_cancel, R.id.tv_confirm)
        ShadowDialog.getLatestDialog().dismiss()

        // its SAE report, and the sheet its file tile opens
        ae.findViewById<View>(R.id.tv_sae_complete)!!.performClick()
        val report = next(ae, SaeReportActivity::class.java)
        assertWords(report.window.decorView, R.id.btn_cancel, R.id.btn_save, R.id.cb_first_report, R.id.cb_follow_up_report,
            R.id.cb_final_report, R.id.rb_hospital_system, R.id.rb_offline_paper, R.id.tv_submission_time, R.id.tv_voucher_label)
        // The permissions in PermissionUtils.android13CameraPermissions are granted to the
        // application before the file tile is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionUtils.android13CameraPermissions)
        val files = report.findViewById<RecyclerView>(R.id.rv_submission_files)!!
        // The list is measured and laid out at 1080×1920 by hand. Without a layout pass there is
        // no view holder at position 0, and the !! below would fail.
        files.measure(1080, 1920)
        files.layout(0, 0, 1080, 1920)
        files.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_add_image)!!.performClick()
        val picker = next(report, CommonImagePickerActivity::class.java)
        // The sheet is read only after the picker has been built through setup, so the latest
        // dialog is the one shown by then.
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals("选择递交文件（带签字）", sheet.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertWords(sheet.window!!.decorView, R.id.btn_camera, R.id.btn_gallery)
        picker.finish()
    }
}
