/*
 * Checks the supplementary material screen reached from the patient list. The test verifies its
 * three module rows, their counts and action labels, and then triggers three actions in turn.
 * Confirming a module writes into the seeded prescreen record PS-PT91. For that reason each test
 * instance deep-copies the record when it is constructed, and @After puts the copy back. Each
 * started intent is read from nextStartedActivity, which removes it from the queue. The confirm,
 * follow-up and handle steps therefore have to stay in this order.
 */
package com.lordator.red.trail.ui.prefilter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.prefilter.activity.HandleScreenQaActivity
import com.lordator.red.trail.ui.prefilter.activity.NextFollowActivity
import com.lordator.red.trail.ui.prefilter.activity.SupplementaryMaterialActivity
import com.lordator.red.trail.ui.submit.ServerRecords
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Supplementary material of the special project's seeded patient 吴十 (status 2, nothing uploaded: the patient list opens it): its report
 * modules list with their counts and actions; "confirm" sends the module's completion, "handle" opens the
 * screening questions of that module, the follow-up entry opens the follow-up records.
 */
@RunWith(RobolectricTestRunner::class)
class SupplementaryMaterialTest {

    private fun viewWithText(root: View, text: String): View? {
        // isShown requires the view and every ancestor to be visible. This skips matching text in
        // a hidden part of the dialog.
        if (root is TextView && root.text.toString() == text && root.isShown) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun lastDialogRoot(): View = ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView


    /**
     * Taken at construction, before the test body changes the record. JUnit builds a fresh
     * instance for each test, so every test gets its own copy.
     */
    private val seeded = ServerRecords.store().get("prescreen", "PS-PT91")!!.deepCopy()

    @After
    fun restore() {
        // Overwrites the record with the saved copy, removing the completion fields the confirm
        // step wrote.
        ServerRecords.store().put("prescreen", seeded)
    }

    @Test
    fun modulesListAndTheHandledModuleShowsItsReports() {
        val main = PrescreenTestSupport.openProject("专病预筛示例项目")
        val patients = PrescreenTestSupport.tabList(main, 2, "吴十 R-901")
        val screen = PrescreenTestSupport.open(main, patients, "吴十 R-901", SupplementaryMaterialActivity::class.java)
        val modules = screen.findViewById<RecyclerView>(R.id.headRecyclerView)!!
        SignIn.waitFor { modules.adapter?.itemCount == 3 }
        // The labels include two spaces before the count and must match exactly. "(1/2)" is the
        // incomplete module and "(2/2)" is the complete one.
        val handleRow = PrescreenTestSupport.rowShowing(modules, "病理报告  (1/2)")
        val confirmRow = PrescreenTestSupport.rowShowing(modules, "影像报告  (2/2)")
        assertTrue(PrescreenTestSupport.texts(handleRow).toString(), PrescreenTestSupport.texts(handleRow).containsAll(listOf("缺少签名页", "去处理")))
        // A module whose count is full offers "确认完成" instead of a handle action.
        assertEquals("确认完成", confirmRow.findViewById<TextView>(R.id.tvHandle)!!.text.toString())
        // No photos yet: the empty state invites adding some.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.rlEmpty)!!.visibility)

        confirmRow.findViewById<View>(R.id.tvHandle)!!.performClick()
        // The confirm action first shows a dialog; its "确定" button sends the completion.
        viewWithText(lastDialogRoot(), "确定")!!.performClick()
        // The key is matched case-insensitively because the test does not fix the casing of the
        // field the completion writes.
        SignIn.waitFor { ServerRecords.store().get("prescreen", "PS-PT91")!!.entrySet().any { it.key.equals("isCompleted", true) } }
        // Only primitive fields are kept, since asString fails on objects and arrays. Keys are
        // lowercased so the lookups below ignore casing.
        val judged = ServerRecords.store().get("prescreen", "PS-PT91")!!.entrySet().filter { it.value.isJsonPrimitive }.associate { it.key.lowercase() to it.value.asString }
        assertEquals("1", judged["iscompleted"])
        // M93 is the module id of the confirmed "(2/2)" row.
        assertEquals("M93", judged["moduleid"])

        screen.findViewById<View>(R.id.tvFollowUp)!!.performClick()
        // Takes the follow-up intent off the queue, so the read at the handle step sees only the
        // handle intent.
        val follow = shadowOf(screen).nextStartedActivity
        assertEquals(NextFollowActivity::class.java.name, follow.component!!.className)
        assertEquals("PT91", follow.getStringExtra("patientId"))

        // The handle action of the incomplete module opens the question screen for that module,
        // with moduleId M92.
        PrescreenTestSupport.rowShowing(modules, "病理报告  (1/2)").findViewById<View>(R.id.tvHandle)!!.performClick()
        val handleIntent = shadowOf(screen).nextStartedActivity
        assertEquals(HandleScreenQaActivity::class.java.name, handleIntent.component!!.className)
        assertEquals("M92", handleIntent.getStringExtra("moduleId"))
    }
}
