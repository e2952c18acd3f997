/*
 * Drives the follow-up record screen end to end under Robolectric. The test reaches the screen
 * from a filter result and checks the two seeded history rows. It then presses save repeatedly,
 * filling one field between presses, so each validation toast appears in turn before a complete
 * save. Afterwards it reads the saved data back through ServerRecords. restore() deletes the PT92
 * followup and followupmatter records the test created, so later tests see only the seeded data.
 */
package com.lordator.red.trail.ui.prefilter

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.prefilter.activity.FilterResultActivity
import com.lordator.red.trail.ui.prefilter.activity.NextFollowActivity
import com.lordator.red.trail.ui.submit.ServerRecords
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Prescreen follow-up records of the special project's seeded patient 沈十六 (as the filter result opens them): the
 * history lists; saving asks in turn for the matter, the date and the content, then the matter and the new record
 * reach the server and the list reloads with it.
 */
@RunWith(RobolectricTestRunner::class)
class NextFollowTest {

    /**
     * Resets the toast shadow before clicking, so a toast left over from an earlier step cannot
     * satisfy the wait. It then polls until a toast exists and returns the newest toast's text.
     */
    private fun toastAfter(click: View): String? {
        ShadowToast.reset()
        click.performClick()
        SignIn.waitFor { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * Filters on isShowing so that a dialog that was shown and later dismissed, such as a closed
     * picker, is not mistaken for the current one.
     */
    private fun lastDialogRoot(): View = ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly and which
     * is itself VISIBLE. The visibility of its parents is not checked.
     */
    private fun viewWithText(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text && root.visibility == View.VISIBLE) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    @After
    fun restore() {
        // Keeps records whose Id starts with FU-PT92 and removes every other record of patient
        // PT92 from both kinds. This undoes the matter and the record the test saved.
        for (kind in listOf("followup", "followupmatter")) ServerRecords.all(kind)
            .filter { it.get("Patient_Id")?.asString == "PT92" && !it.get("Id").asString.startsWith("FU-PT92") }
            .forEach { ServerRecords.store().remove(kind, it.get("Id").asString) }
    }

    @Test
    fun historyListsAndANewRecordIsSaved() {
        // The patient is found on the list of tab index 2 and opened, and the open must lead to
        // FilterResultActivity.
        val main = PrescreenTestSupport.openProject("专病预筛示例项目")
        val patients = PrescreenTestSupport.tabList(main, 2, "沈十六 R-902")
        val result = PrescreenTestSupport.open(main, patients, "沈十六 R-902", FilterResultActivity::class.java)
        val buttons = result.findViewById<LinearLayout>(R.id.llBtnContainer)!!
        // Waits until the container holds two buttons; the first one is the one that starts
        // NextFollowActivity.
        SignIn.waitFor { buttons.childCount == 2 }
        buttons.getChildAt(0).performClick()
        // Under Robolectric the started intent is only recorded, not launched, so the test builds
        // the activity from that intent itself.
        val screen = Robolectric.buildActivity(NextFollowActivity::class.java, shadowOf(result).nextStartedActivity).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.historyRecyclerView)!!
        // Two rows are expected here: the seeded history before anything is saved.
        SignIn.waitFor { list.adapter?.itemCount == 2 }
        val first = PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(list, "已电话联系"))
        // The row with that situation text must also carry its date and its matter label.
        assertTrue(first.toString(), first.contains("2026-11-01") && first.contains("跟进事项：电话随访"))
        PrescreenTestSupport.rowShowing(list, "约定到院")

        val save = screen.findViewById<View>(R.id.tvBtnSave)!!
        // With nothing filled in, the matter is the first thing the save button asks for.
        assertEquals("请选择当前跟进事项", toastAfter(save))

        // The matter options load beside the history: a picker opened before them is empty, a second tap closes it.
        val things = screen.findViewById<View>(R.id.rlFollowThings)!!
        // The picker is kept across loop passes so the next pass can tell whether a dialog from
        // the previous tap is still open.
        var picker: android.app.Dialog? = null
        SignIn.waitFor {
            if (picker?.isShowing == true) things.performClick()
            things.performClick()
            picker = ShadowDialog.getShownDialogs().last { it.isShowing }
            // runCatching turns a failed row lookup into false, so the loop keeps retrying until
            // the option list has loaded.
            runCatching { PrescreenTestSupport.rowShowing(picker!!.findViewById(R.id.rec_tool)!!, "到院复查") }.isSuccess
        }
        val tool = picker!!.window!!.decorView
        PrescreenTestSupport.rowShowing(tool.findViewById<RecyclerView>(R.id.rec_tool)!!, "到院复查").performClick()
        // The tool dialog's confirm button may carry either id; whichever one is shown is used.
        val confirm = listOf(R.id.btn_confirm, R.id.tvConfirm).map { tool.findViewById<View>(it)!! }.first { it.isShown }
        confirm.performClick()
        // The chosen matter must reach the screen before save is pressed again, or the matter
        // toast would repeat.
        SignIn.waitFor { screen.findViewById<TextView>(R.id.tvFollowThings)!!.text.toString() == "到院复查" }
        assertEquals("请选择跟进时间", toastAfter(save))

        screen.findViewById<View>(R.id.rlFollowTime)!!.performClick()
        // Accepts the date dialog with whatever date it preselects; the exact value is read back
        // below instead of being fixed.
        viewWithText(lastDialogRoot(), "确定")!!.performClick()
        // Kept so it can be compared with the FollowUp_Date of the saved record.
        val date = screen.findViewById<TextView>(R.id.tvFollowTime)!!.text.toString()
        assertTrue(date, Regex("\\d{4}-\\d{2}-\\d{2}").matches(date))
        assertEquals("请填写跟进内容", toastAfter(save))

        screen.findViewById<EditText>(R.id.etFollowContent)!!.setText("复查已完成")
        save.performClick()
        // Three rows means the list has reloaded with the new record added to the two seeded ones.
        SignIn.waitFor { list.adapter?.itemCount == 3 }
        // single() also requires that exactly one followup record carries this content.
        val saved = ServerRecords.all("followup").single { it.get("FollowUp_Situation")?.asString == "复查已完成" }
        assertEquals("PT92", saved.get("Patient_Id").asString)
        // The record must point at matter NF2, the id the chosen matter ends up with.
        assertEquals("NF2", saved.get("FollowUp_Matter_Id").asString)
        assertEquals(date, saved.get("FollowUp_Date").asString)
        // Saving also writes a followupmatter record for this patient with the chosen matter text.
        assertTrue(ServerRecords.all("followupmatter").any { it.get("Patient_Id")?.asString == "PT92" && it.get("FollowUp_Matter")?.asString == "到院复查" })
        PrescreenTestSupport.rowShowing(list, "复查已完成")
        // After the save the date field shows its placeholder "请选择" again.
        assertEquals("请选择", screen.findViewById<TextView>(R.id.tvFollowTime)!!.text.toString())
    }
}
