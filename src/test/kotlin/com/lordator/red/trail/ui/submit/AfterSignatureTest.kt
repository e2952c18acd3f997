/*
 * These Robolectric tests check signature fields: type 56, with a 57 signature child and a 58 date
 * child. `openSeededSignature` opens a seeded form and finds its signature view, and `signOnPad`
 * takes a signers' page through the drawing pad, where two strokes are each saved and uploaded.
 * The pad's result is then handed back by hand, because each screen is built on its own from a
 * recorded intent. The third test puts its own column records into `ServerRecords` and opens the
 * after-submission list. From there it goes to the signature view and to the field page, signs
 * again, and removes everything it put in a `finally` block. `ServerRecords`' count of `file`
 * records is how a test tells that an upload has happened.
 */
package com.lordator.red.trail.ui.submit

import org.junit.After
import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.task.QuestionLauncher
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.bean.task.NewPatientMode
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.parse.activity.AutographActivity
import com.lordator.red.trail.ui.parse.activity.AutographEditActivity
import com.lordator.red.trail.ui.parse.activity.AutographInputActivity
import com.lordator.red.trail.ui.parse.weight.ChAutographView
import com.lordator.red.trail.ui.patient.activity.AddPatientActivity
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import com.lordator.red.trail.ui.submit.activity.AfterSubmissionActivity
import com.lordator.red.trail.ui.submit.activity.FieldHandleActivity
import com.lordator.red.trail.utils.NEED_SIGNATURE_PERMISSIONS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** After-submission signatures: a signed and an unsigned field, the signature view, and signing again from the field page. */
@RunWith(RobolectricTestRunner::class)
class AfterSignatureTest {

    /**
     * Runs after each test, pass or fail, so screens from one test are closed before the next one
     * starts.
     */
    @After
    fun closeScreens() = SignIn.closeWindows()

    /**
     * Builds one column record. `extra` is pasted raw before the closing brace, so it must start
     * with a comma. For example, `column("C-sgB1", "受试者签字", 57, ",\"ParentId\":\"C-sgB\"")` ends
     * in `"ColumnInputType":57,"ParentId":"C-sgB"}`. `ColumnType` and `ColumnStatus` are always 1.
     */
    private fun column(id: String, name: String, type: Int, extra: String = "") =
        """{"Id":"$id","ColumnId":"$id","ColumnName":"$name","ColumnStatus":1,"ColumnType":1,"ColumnInputType":$type$extra}"""

    /**
     * Every column id that `signaturesAreShownAndSignedAgain` puts into the store; its `finally`
     * block removes each one.
     */
    private val ids = listOf("C-sgA", "C-sgA1", "C-sgA2", "C-sgB", "C-sgB1", "C-sgB2")

    /** 赵六's 筛选期 (D8) holds the module 研究者签名 (M5): its form and its signature field (56, with a 57 signature and a 58 date). */
    private fun openSeededSignature(): Pair<AddPatientActivity, ChAutographView> {
        val main = PrescreenTestSupport.openProject("示例临床试验")
        val visit = PrescreenTestSupport.openFromPatient(main, "赵六", "筛选期", VisitActivity::class.java)
        val modules = PrescreenTestSupport.lists(visit.window.decorView).first()
        // `rowShowing` throws until the row is there, so `runCatching` turns it into a condition
        // that `waitFor` retries.
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(modules, "研究者签名") }.isSuccess }
        val form = PrescreenTestSupport.open(visit, modules, "研究者签名", AddPatientActivity::class.java)
        // Depth-first search that returns the first `ChAutographView` under `v`, or null.
        fun signature(v: View): ChAutographView? = v as? ChAutographView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { signature(g.getChildAt(it)) } }
        // The form adds its field views after loading, so the search is retried until the
        // signature view exists.
        SignIn.waitFor { signature(form.binding.llContent) != null }
        // Signature permissions are granted to the app before any test taps the field.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*NEED_SIGNATURE_PERMISSIONS)
        return form to signature(form.binding.llContent)!!
    }

    /** On the signers' page: the pad takes the signature, then its date (each drawn and uploaded), and 保存 hands both back. */
    private fun signOnPad(signers: AutographInputActivity) {
        // Tapping the result row on the signers' page starts the pad for a result.
        signers.findViewById<View>(R.id.ll_content)!!.findViewById<View>(R.id.ll_result_path)!!.performClick()
        val padIntent = shadowOf(signers).nextStartedActivityForResult
        val pad = Robolectric.buildActivity(AutographActivity::class.java, padIntent.intent).setup().get()
        // Measures and lays out the pad at 1080×1920, so the board has a known size that contains
        // the touch points below.
        pad.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
        // Baseline count of file records: step 1 waits for baseline + 1 and step 2 for baseline +
        // 2, one upload per save.
        val files = ServerRecords.all("file").size
        for (step in 1..2) {
            val board = pad.findViewById<View>(R.id.signature)!!
            // One short stroke: down at (20,20), move to (60,30), up at (100,40), from x = 20 +
            // 40i and y = 20 + 10i.
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, a ->
                board.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, 20f + 40f * i, 20f + 10f * i, 0))
            }
            // A real pause between drawing and tapping save.
            Thread.sleep(350)
            pad.findViewById<View>(R.id.btn_save)!!.performClick()
            SignIn.waitFor { ServerRecords.all("file").size == files + step }
            // The signature's upload turns the pad to its (cleared) date page before the date is drawn.
            if (step == 1) SignIn.waitFor { pad.findViewById<View>(R.id.tv_switch_type)!!.visibility == View.VISIBLE }
        }
        // The pad finishes after the second upload.
        SignIn.waitFor { pad.isFinishing }
        // Its result intent is passed to the signers' page by hand, because the two activities
        // were built separately; 保存 then runs on that result.
        shadowOf(signers).receiveResult(padIntent.intent, Activity.RESULT_OK, shadowOf(pad).resultIntent)
        signers.findViewById<View>(R.id.tv_save)!!.performClick()
    }

    @Test
    fun seededSignatureFieldOpensTheDrawingPad() {
        // The seeded signature field opens the signers' page and there the drawing pad.
        val (form, field) = openSeededSignature()
        field.findViewById<View>(R.id.ll_item)!!.performClick()
        // Fails with a readable message if the tap started no screen for a result.
        val signersIntent = shadowOf(form).nextStartedActivityForResult ?: error("no signers' page started")
        val signers = Robolectric.buildActivity(AutographInputActivity::class.java, signersIntent.intent).setup().get()
        assertTrue(PrescreenTestSupport.texts(signers.findViewById(R.id.ll_content)!!).toString(),
            PrescreenTestSupport.texts(signers.findViewById(R.id.ll_content)!!).contains("研究者签字"))
        signers.findViewById<View>(R.id.ll_content)!!.findViewById<View>(R.id.ll_result_path)!!.performClick()
        assertEquals(AutographActivity::class.java.name, shadowOf(signers).nextStartedActivityForResult.intent.component!!.className)
    }

    /** Signed on the pad, the field lists its signed children (signature, date) under it, none with 点击签名 under its value. */
    @Test
    fun signedChildrenShowNoSignPrompt() {
        val (form, field) = openSeededSignature()
        field.findViewById<View>(R.id.ll_item)!!.performClick()
        val signersIntent = shadowOf(form).nextStartedActivityForResult
        val signers = Robolectric.buildActivity(AutographInputActivity::class.java, signersIntent.intent).setup().get()
        signOnPad(signers)
        // The signers' result is handed to the form the same way the pad's result was handed to
        // the signers' page.
        shadowOf(form).receiveResult(signersIntent.intent, Activity.RESULT_OK, shadowOf(signers).resultIntent)

        // The two children are the signature and its date.
        assertEquals(2, field.findViewById<ViewGroup>(R.id.ll_child_content)!!.childCount)
        val shown = PrescreenTestSupport.shown(field)
        assertTrue(shown.toString(), shown.containsAll(listOf("研究者签字", "签字日期")) && "点击签名" !in shown)
    }

    @Test
    fun signaturesAreShownAndSignedAgain() {
        PrescreenTestSupport.pickProject()
        // Puts a `columnnumber` record only when the store has none, so a record that already
        // exists is kept.
        if (ServerRecords.all("columnnumber").isEmpty()) {
            ServerRecords.put("columnnumber", """{"ColumnStatusName":"全部","ColumnsCount":1}""")
        }
        val sign = TestServer.url() + "files/sg-a.png"
        // Escaped JSON for field A's `ColumnJson`: the field and its 57 and 58 children. It is
        // passed as `extra`, so it starts with a comma.
        val json = ""","ColumnJson":"[{\"Id\":\"C-sgA\",\"ColumnName\":\"研究者签名\",\"ColumnType\":1,\"ColumnInputType\":56,\"IsRequired\":0,\"TableColumn\":[{\"Id\":\"C-sgA1\",\"ColumnName\":\"研究者签字\",\"ColumnInputType\":57},{\"Id\":\"C-sgA2\",\"ColumnName\":\"签字日期\",\"ColumnInputType\":58}]}]""""
        // Field A is signed (a signature image and a date); field B has two empty children.
        ServerRecords.put("column", column("C-sgA", "研究者签名", 56, json))
        ServerRecords.put("column", column("C-sgA1", "研究者签字", 57, ""","ParentId":"C-sgA","ColumnValueImg":"$sign""""))
        ServerRecords.put("column", column("C-sgA2", "签字日期", 58, ""","ParentId":"C-sgA","ColumnValue":"2026-12-01","InputVal":"2026-12-01""""))
        ServerRecords.put("column", column("C-sgB", "受试者签名", 56))
        ServerRecords.put("column", column("C-sgB1", "受试者签字", 57, ""","ParentId":"C-sgB""""))
        ServerRecords.put("column", column("C-sgB2", "受试者签字日期", 58, ""","ParentId":"C-sgB","ColumnValue":"未填写""""))
        // Everything after the seeding runs inside `try`, so the `finally` block removes the
        // seeded columns and any question even when an assertion fails.
        try {
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            // Launches the question flow in mode 1 for M1, V1, D1 and PT1. The host's next started
            // activity is then built as the after-submission screen.
            QuestionLauncher.launchQuestion(host, 1, NewPatientMode().apply {
                moduleID = "M1"; visitID = "V1"; dataStatusInfoID = "D1"; patientId = "PT1"; moduleName = "人口学资料"; visitName = "筛选期"
            })
            val after = Robolectric.buildActivity(AfterSubmissionActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            SignIn.waitFor { after.findViewById<RecyclerView>(R.id.rc_data) != null }
            val list = after.findViewById<RecyclerView>(R.id.rc_data)!!
            // Waiting for the unsigned row means the list has loaded past both signature fields.
            SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(list, "受试者签名") }.isSuccess }

            // Signed: the children are shown under the title (signature image, date text) and the view icon is there.
            val signed = PrescreenTestSupport.rowShowing(list, "研究者签名")
            val children = signed.findViewById<ViewGroup>(R.id.ll_child)!!
            assertEquals(2, children.childCount)
            assertEquals(View.VISIBLE, children.getChildAt(0).findViewById<View>(R.id.ig_autograph_path)!!.visibility)
            assertEquals("2026-12-01", children.getChildAt(1).findViewById<TextView>(R.id.tv_value)!!.text.toString())
            assertEquals(View.VISIBLE, signed.findViewById<View>(R.id.ig_edit)!!.visibility)
            // Unsigned ("未填写" is no value): no children, no view icon; its children are not rows of their own.
            val unsigned = PrescreenTestSupport.rowShowing(list, "受试者签名")
            assertEquals(View.GONE, unsigned.findViewById<View>(R.id.ig_edit)!!.visibility)
            assertEquals(0, unsigned.findViewById<ViewGroup>(R.id.ll_child)!!.childCount)
            // Only rows that are bound are checked: `findViewHolderForAdapterPosition` gives null
            // for other positions, and those count as not showing 受试者签字.
            assertTrue((0 until list.adapter!!.itemCount).none { i ->
                list.findViewHolderForAdapterPosition(i)?.itemView?.let { PrescreenTestSupport.texts(it).contains("受试者签字") } == true
            })

            // The view icon opens the signature view with the signature and its date.
            signed.findViewById<View>(R.id.ig_edit)!!.performClick()
            // The view icon's started intent becomes the signature view, whose title is the field
            // name.
            val view = Robolectric.buildActivity(AutographEditActivity::class.java, shadowOf(after).nextStartedActivity).setup().get()
            assertEquals("研究者签名", view.title.toString())
            val shown = PrescreenTestSupport.texts(view.findViewById(R.id.ll_content)!!)
            assertTrue(shown.toString(), shown.containsAll(listOf("研究者签字", "签字日期", "2026-12-01")))

            // Tapping the field opens its page, where the signature field shows the signed values.
            signed.findViewById<View>(R.id.ig_input)!!.performClick()
            val next = shadowOf(after).nextStartedActivity
            assertEquals(FieldHandleActivity::class.java.name, next.component!!.className)
            val page = Robolectric.buildActivity(FieldHandleActivity::class.java, next).setup().get()
            assertEquals("研究者签名", page.findViewById<TextView>(R.id.tv_title_two)!!.text.toString())
            // The field page fills its children after loading; the test waits for exactly 2.
            SignIn.waitFor { page.findViewById<ViewGroup>(R.id.ll_child_content)?.childCount == 2 }
            val field = PrescreenTestSupport.texts(page.findViewById(R.id.ll_child_content)!!)
            assertTrue(field.toString(), field.containsAll(listOf("研究者签字", "签字日期", "2026-12-01")))

            // Signing again: the field -> its signers' page -> the pad (signature, then date; each drawn and uploaded).
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*NEED_SIGNATURE_PERMISSIONS)
            // The `ll_item` inside the table content starts the signers' page for a result.
            page.findViewById<ViewGroup>(R.id.ll_table_content)!!.findViewById<View>(R.id.ll_item)!!.performClick()
            val signersIntent = shadowOf(page).nextStartedActivityForResult
            val signers = Robolectric.buildActivity(AutographInputActivity::class.java, signersIntent.intent).setup().get()
            // Ids of file records before re-signing, so that the two new uploads can be picked out
            // by id afterwards.
            val before = ServerRecords.all("file").map { it.get("Id").asString }.toSet()
            signOnPad(signers)
            shadowOf(page).receiveResult(signersIntent.intent, Activity.RESULT_OK, shadowOf(signers).resultIntent)

            // Saving needs an instruction; with one, the new signature goes to the server.
            page.findViewById<View>(R.id.tvSaveData)!!.performClick()
            // The first save has no instruction: it shows the `fill_instruction` toast and sends
            // no question for C-sgA.
            assertEquals(page.getString(R.string.fill_instruction), ShadowToast.getTextOfLatestToast())
            assertTrue(ServerRecords.all("question").none { it.get("ColumnId")?.asString == "C-sgA" })
            page.findViewById<EditText>(R.id.et_content_cra)!!.setText("研究者重新签名")
            page.findViewById<View>(R.id.tvSaveData)!!.performClick()
            // With an instruction, the save finishes the page. Exactly one question for C-sgA must
            // then exist.
            SignIn.waitFor { page.isFinishing }
            val saved = ServerRecords.all("question").single { it.get("ColumnId")?.asString == "C-sgA" }
            val changed = saved.get("ChangeDataJson").asString
            val uploaded = ServerRecords.all("file").filter { it.get("Id").asString !in before }.map { it.get("fileUrl").asString }
            assertEquals(2, uploaded.size)
            // The question's `ChangeDataJson` must hold both new file URLs and no longer hold the
            // old `sg-a.png`.
            assertTrue(changed, uploaded.all { changed.contains(it) } && !changed.contains("sg-a.png"))
        } finally {
            // Removes each seeded column by id. Questions are removed by the store's own id field
            // for `question`, whatever that field is named.
            ids.forEach { ServerRecords.store().remove("column", it) }
            ServerRecords.all("question").filter { it.get("ColumnId")?.asString == "C-sgA" }
                .forEach { ServerRecords.store().remove("question", it.get(ServerRecords.store().idField("question")).asString) }
        }
    }
}
