/*
 * Drives the CTMS task screens end to end under Robolectric, reading and checking the records in
 * ServerRecords.store(). Each test reaches its task through openTask, which walks the main
 * screen's bar, the task tab's CTMS page, a centre row and the centre's task list, then builds the
 * activity the tapped row started. From there, edit taps the edit bar and builds the next screen
 * from the intent it started. Pickers, the signature pad and the document picker are driven the
 * same way, and their results are handed back by hand with receiveResult. Records a test changes
 * are copied before it and written back after it, so each test starts from the same data.
 */
package com.lordator.red.trail.ui.main.task

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.CTMSAgreementTaskDetails
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.main.task.activity.TaskCTMSAgreementDetailActivity
import com.lordator.red.trail.ui.main.task.activity.TaskCTMSAgreementProgressActivity
import com.lordator.red.trail.ui.main.task.activity.TaskCTMSChoiceCompanyActivity
import com.lordator.red.trail.ui.main.task.activity.TaskCTMSDetailActivity
import com.lordator.red.trail.ui.main.task.activity.TaskCTMSSignAgreementActivity
import com.lordator.red.trail.ui.main.task.activity.TaskCTMSSuperviseAutographActivity
import com.lordator.red.trail.ui.main.task.activity.TaskCTMSSuperviseDetailActivity
import com.lordator.red.trail.ui.main.task.activity.TaskCTMSWriteActivity
import com.lordator.red.trail.ui.main.task.activity.TaskListCTMSActivity
import com.lordator.red.trail.ui.main.task.fragment.TaskCTMSFragment
import com.lordator.red.trail.ui.main.task.fragment.TaskManagerFragment
import com.lordator.red.trail.ui.parse.activity.AutographActivity
import com.lordator.red.trail.ui.submit.ServerRecords
import java.io.ByteArrayInputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * CTMS centre tasks, from the task tab's workbench and the centre's task list: a task result saved and submitted,
 * a supervision signed, an agreement's first draft submitted and its progress updated twice.
 */
@RunWith(RobolectricTestRunner::class)
class TaskCTMSDetailActivityTest {

    /**
     * A getter, so every use asks ServerRecords for the store again rather than holding one
     * reference taken when the test instance was built.
     */
    private val store get() = ServerRecords.store()
    /**
     * The kind and id of every record the tests change; agreement appears twice because both
     * agreements are edited by different tests.
     */
    private val seeded = listOf("ctmstask" to "301", "audit" to "AUD302", "agreement" to "AGR303", "agreement" to "AGR304")
    /**
     * JUnit builds a new instance for each test, so this list starts empty every time and holds
     * only the copies taken for the current test.
     */
    private val kept = mutableListOf<Pair<String, JsonObject>>()

    /**
     * deepCopy is needed because paymentAmountTypedFromItsDecimalPoint edits the object store.get
     * returns in place; keeping that reference would keep the edited version rather than the seed.
     */
    @Before
    fun keepSeed() = seeded.forEach { (kind, id) -> kept.add(kind to store.get(kind, id).deepCopy()) }

    /**
     * Runs after every test, pass or fail, so an edited result, signature, agreement or payment
     * never leaks into the next test.
     */
    @After
    fun putSeedBack() = kept.forEach { (kind, rec) -> store.put(kind, rec) }

    companion object {
        /**
         * Measures and lays out the whole window at a fixed 1080 by 1920, so RecyclerViews bind
         * view holders that row lookups can then find.
         */
        private fun layout(screen: Activity) = screen.window.decorView.run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }

        /** The row of [list] showing [text], once it shows. */
        private fun row(screen: Activity, list: RecyclerView, text: String): View {
            // Layout is redone on each check because rows only bind after their data arrives and a
            // new pass runs; a failing rowShowing counts as not shown yet.
            SignIn.waitFor { layout(screen); runCatching { PrescreenTestSupport.rowShowing(list, text) }.isSuccess }
            // Looked up again after the wait, since the wait only reports success and keeps no
            // view.
            return PrescreenTestSupport.rowShowing(list, text)
        }

        /**
         * Signs in, opens P1, the task tab's CTMS page and the centre's task list, and taps the row of task [task];
         * returns the screen it opens ([type]), started.
         */
        fun <T : Activity> openTask(task: String, type: Class<T>): ActivityController<T> {
            val main = PrescreenTestSupport.openProject("示例临床试验")
            val bar = main.findViewById<ViewGroup>(R.id.bar_view)!!
            // Bar items are found by tag, and the wait covers the bar filling in after the project
            // opens.
            SignIn.waitFor { bar.findViewWithTag<View>(4) != null }
            bar.findViewWithTag<View>(4).performClick()
            var page: TaskCTMSFragment? = null
            SignIn.waitFor {
                layout(main)
                // singleOrNull gives null when the pager holds no task fragment or more than one,
                // and takeIf drops it until its view exists; either way the check fails and the
                // wait goes on.
                val tasks = main.getPagerFragments().filterIsInstance<TaskManagerFragment>().singleOrNull()?.takeIf { it.view != null }
                // Selecting the second tab on every check does nothing once it is selected, and
                // covers the TabLayout being created after an earlier check.
                tasks?.requireView()?.findViewById<TabLayout>(R.id.tabLayout)?.getTabAt(1)?.select()
                // The CTMS page is a child of the task fragment, so it is searched in that
                // fragment's childFragmentManager, again only once its view is created.
                page = tasks?.childFragmentManager?.fragments?.filterIsInstance<TaskCTMSFragment>()?.firstOrNull { it.view != null }
                page != null
            }
            // Each centre row nests its own childRecyclerView of projects, and the project row
            // there is what opens TaskListCTMSActivity.
            val centre = row(main, page!!.requireView().findViewById(R.id.recyclerView)!!, "第一人民医院临床试验中心")
            val list = PrescreenTestSupport.open(main, centre.findViewById(R.id.childRecyclerView)!!, "示例临床试验", TaskListCTMSActivity::class.java)
            // The task list groups tasks into day rows with inner lists, so the task text is found
            // first in the outer list to get its day row, then in that day's inner list to tap.
            val day = row(list, list.findViewById(R.id.recyclerView)!!, task)
            row(list, day.findViewById(R.id.childRecyclerView)!!, task).performClick()
            // peek leaves the intent queued, so nextStartedActivity on the next line can still
            // take it.
            SignIn.waitFor { shadowOf(list).peekNextStartedActivity() != null }
            // Robolectric records the start instead of performing it, so the screen is built from
            // the recorded intent and taken through setup to resumed.
            val screen = Robolectric.buildActivity(type, shadowOf(list).nextStartedActivity).setup()
            // Returning only once the task's name shows means the screen's details have loaded
            // before any caller reads them.
            SignIn.waitFor { PrescreenTestSupport.texts(screen.get().window.decorView).contains(task) }
            return screen
        }
    }

    private fun shown(screen: Activity) = PrescreenTestSupport.texts(screen.window.decorView)

    /** Taps the task screen's edit bar (past its 300 ms guard) until the screen it starts is [ready]; returns that screen. */
    private fun <T : Activity> edit(task: Activity, type: Class<T>, ready: (Intent) -> Boolean = { true }): T {
        var next: Intent? = null
        SignIn.waitFor {
            // Sleeping before each tap keeps every tap past the click guard, including retries
            // right after a rejected one.
            Thread.sleep(350)
            task.findViewById<View>(R.id.tvEdit)!!.performClick()
            // nextStartedActivity removes the intent from the queue, so an intent that fails ready
            // is dropped and the next tap produces a fresh one, for example after the task screen
            // has reloaded its details.
            next = shadowOf(task).nextStartedActivity
            next?.let { it.component?.className == type.name && ready(it) } == true
        }
        assertEquals(type.name, next!!.component!!.className)
        // The screen is built from the accepted intent, so its extras are the ones ready checked.
        return Robolectric.buildActivity(type, next).setup().get()
    }

    @Test
    fun taskResultSavedThenSubmittedShowsOnTheTask() {
        val detail = openTask("中心启动会", TaskCTMSDetailActivity::class.java)
        fun write(before: String, text: String, submit: Boolean) {
            val write = edit(detail.get(), TaskCTMSWriteActivity::class.java)
            val result = write.findViewById<EditText>(R.id.editResult)!!
            // the task's result has loaded once the (empty) file section is hidden
            SignIn.waitFor { write.findViewById<View>(R.id.llFileResult)!!.visibility == View.GONE }
            // Each opening must show the text the previous call wrote, so the chain of calls also
            // checks that saved and submitted results read back; the first call starts empty.
            assertEquals(before, result.text.toString())
            result.setText(text)
            write.findViewById<View>(if (submit) R.id.tvSubmit else R.id.tvSave)!!.performClick()
            SignIn.waitFor { write.isFinishing }
            // Saving a draft and submitting both end with the same 保存成功 toast here.
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
            // The task screen goes through pause and resume before its texts are checked for the
            // new result.
            detail.pause().resume()
            SignIn.waitFor { shown(detail.get()).contains(text) }
            assertTrue(shown(detail.get()).toString(), shown(detail.get()).contains(text))
        }
        // two drafts, then the result is submitted: each shows on the task (结果说明), and comes back when it is edited again
        write("", "启动会筹备中", false)
        write("启动会筹备中", "启动会已发通知", false)
        write("启动会已发通知", "启动会已完成，签到15人", true)
        write("启动会已完成，签到15人", "启动会已完成，签到16人", true)
        // After the second submit only the 16 version starting with 启动会已完成 shows, so the submitted
        // 15 version was replaced rather than listed beside it.
        assertEquals(listOf("启动会已完成，签到16人"), shown(detail.get()).filter { it.startsWith("启动会已完成") })
    }

    @Test
    fun supervisionSignatureShowsOnTheTask() {
        val detail = openTask("首次监查", TaskCTMSSuperviseDetailActivity::class.java)
        SignIn.waitFor { shown(detail.get()).contains("首次监查计划") }
        assertTrue(shown(detail.get()).contains("2024-03-10 至 2024-03-12")) // the plan's period
        // The edit bar of a supervision task leads to the autograph screen, where the supervisor's
        // name and signature are given.
        val autograph = edit(detail.get(), TaskCTMSSuperviseAutographActivity::class.java)
        autograph.findViewById<EditText>(R.id.editName)!!.setText("赵监查")
        autograph.findViewById<View>(R.id.rlSign)!!.performClick()
        // The signing row starts the pad for a result, and the recorded request is kept so the
        // pad's result can be matched back to it.
        val padIntent = shadowOf(autograph).nextStartedActivityForResult
        val pad = Robolectric.buildActivity(AutographActivity::class.java, padIntent.intent).setup().get()
        // The pad is laid out at the same fixed size so the signature board has real bounds for
        // the touch events.
        pad.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
        val board = pad.findViewById<View>(R.id.signature)!!
        // Three events make one stroke: for i = 0, 1, 2 the points are 20 + 40i and 20 + 10i, so
        // down at (20, 20), move at (60, 30) and up at (100, 40).
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, a ->
            board.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, 20f + 40f * i, 20f + 10f * i, 0))
        }
        // Waits past the click guard after the stroke before saving.
        Thread.sleep(350)
        pad.findViewById<View>(R.id.btn_save)!!.performClick()
        SignIn.waitFor { pad.isFinishing }
        // The pad returns the saved picture's path under saveSignaturePath, and that path is what
        // the task screen's sign view is checked against.
        val signed = shadowOf(pad).resultIntent.getStringExtra("saveSignaturePath")!!
        // The pad's result is delivered to the autograph screen by hand, as if the pad had
        // returned to it.
        shadowOf(autograph).receiveResult(padIntent.intent, Activity.RESULT_OK, shadowOf(pad).resultIntent)
        autograph.findViewById<View>(R.id.tvSubmit)!!.performClick()
        SignIn.waitFor { autograph.isFinishing }

        // Back on the task, the submitter's signature shows the picture just signed.
        detail.pause().resume()
        val sign = detail.get().findViewById<View>(R.id.viewSubmittedSign)!!.findViewById<View>(R.id.llSignImage)!!
        // The check goes through the sign view's tag, which must end up equal to the path the pad
        // returned.
        SignIn.waitFor { sign.tag == signed }
        assertEquals(signed, sign.tag)
        assertEquals(View.VISIBLE, sign.visibility)
    }

    /** Opens the partner list party [row] starts, picks [name] (on the company tab when [company]) and hands it back. */
    private fun pickParty(sign: Activity, row: Int, name: String, company: Boolean) {
        // Waits past the click guard, since pickParty is called several times in a row.
        Thread.sleep(350)
        sign.findViewById<View>(row)!!.performClick()
        // The request is kept so the picked party can be returned against it.
        val asked = shadowOf(sign).nextStartedActivityForResult
        val choice = Robolectric.buildActivity(TaskCTMSChoiceCompanyActivity::class.java, asked.intent).setup().get()
        val list = choice.findViewById<RecyclerView>(R.id.recyclerView)!!
        // the centre tab's own load answers first, so it can't land over the company tab's rows
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        if (company) choice.findViewById<View>(R.id.rbCompany)!!.performClick()
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(list, name) }.isSuccess }
        PrescreenTestSupport.rowShowing(list, name).performClick()
        // The tap must set RESULT_OK; the choice screen's result intent is then handed back to the
        // sign screen under the original request.
        assertEquals(Activity.RESULT_OK, shadowOf(choice).resultCode)
        shadowOf(sign).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(choice).resultIntent)
    }

    @Test
    fun submittedFirstDraftShowsOnTheAgreement() {
        val detail = openTask("临床试验协议签署", TaskCTMSAgreementDetailActivity::class.java)
        SignIn.waitFor { shown(detail.get()).contains("HT-2024-303") }
        // The sign screen is accepted only when its intent carries taskDetails, so a tap made
        // before the agreement's details loaded is retried.
        val sign = edit(detail.get(), TaskCTMSSignAgreementActivity::class.java) { it.getSerializableExtra("taskDetails") != null }

        // 甲方 from the partner list's centre tab, 乙方 from its company tab
        pickParty(sign, R.id.llPartyA, "第一人民医院临床试验中心", company = false)
        pickParty(sign, R.id.llPartyB, "示例合同研究组织", company = true)
        // Parties C and D are left out (removed where this build's layout shows them from the start).
        if (sign.findViewById<View>(R.id.llPartyD)!!.visibility == View.VISIBLE) sign.findViewById<View>(R.id.llEditD)!!.performClick()
        // Keeps the second removal tap past the click guard after the first.
        Thread.sleep(350)
        if (sign.findViewById<View>(R.id.llPartyC)!!.visibility == View.VISIBLE) sign.findViewById<View>(R.id.llEditC)!!.performClick()

        // the draft picked from the documents is uploaded, then submitted
        val app = RuntimeEnvironment.getApplication()
        // Storage permissions are granted before the tap, so the upload leads on to the document
        // picker asserted below.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val files = sign.findViewById<RecyclerView>(R.id.recyclerView)!!
        // The file list is measured on its own with an AT_MOST height, so it binds rows for its
        // content, including the last one tapped next.
        files.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        files.layout(0, 0, 1080, 1920)
        // The last row is tapped to add a file, which leads to the picker request checked below.
        files.findViewHolderForAdapterPosition(files.adapter!!.itemCount - 1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle() // the granted permissions answer on the main looper
        val picker = shadowOf(sign).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // The last segment, agreement_v2.pdf, is the file name the task and the reopened form are
        // later checked for.
        val draft = Uri.parse("content://com.example.documents/agreement_v2.pdf")
        // The resolver serves these bytes for the URI, so the upload has a readable body.
        shadowOf(app.contentResolver).registerInputStream(draft, ByteArrayInputStream("%PDF-1.4 draft".toByteArray()))
        shadowOf(sign).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(draft))
        // Submitting is only tried after the upload toast, so the draft is on the server before
        // the agreement is sent.
        SignIn.waitFor { ShadowToast.getTextOfLatestToast() == "上传成功" }
        Thread.sleep(350)
        sign.findViewById<View>(R.id.tvSubmit)!!.performClick()
        SignIn.waitFor { sign.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())

        // The stored record is read straight from the store to check what submit wrote.
        val saved = store.get("agreement", "AGR303")
        // Names and type codes are compared as strings: the centre picked on the centre tab is
        // stored with 2, the company from the company tab with 1.
        assertEquals(listOf("第一人民医院临床试验中心", "2", "示例合同研究组织", "1"), listOf("partyA", "partyAType", "partyB", "partyBType").map { saved.get(it).asString })
        // Back on the task, the agreement lists the submitted draft.
        detail.pause().resume()
        SignIn.waitFor { shown(detail.get()).contains("agreement_v2.pdf") }
        assertTrue(shown(detail.get()).toString(), shown(detail.get()).contains("agreement_v2.pdf"))
        // and 签署协议 opens again with it
        val again = edit(detail.get(), TaskCTMSSignAgreementActivity::class.java) {
            (it.getSerializableExtra("taskDetails") as? CTMSAgreementTaskDetails)?.agreementFileInfo?.fileName == "agreement_v2.pdf"
        }
        // Laid out so the reopened form's file rows are bound before its texts are read.
        layout(again)
        assertTrue(shown(again).toString(), shown(again).contains("agreement_v2.pdf"))
    }

    @Test
    fun savedAgreementDraftShowsOnTheAgreement() {
        val detail = openTask("临床试验协议签署", TaskCTMSAgreementDetailActivity::class.java)
        SignIn.waitFor { shown(detail.get()).contains("HT-2024-303") }
        val sign = edit(detail.get(), TaskCTMSSignAgreementActivity::class.java) { it.getSerializableExtra("taskDetails") != null }
        pickParty(sign, R.id.llPartyA, "示例合同研究组织", company = true)
        // a 丙方 is added, and the agreement made a 补充协议
        sign.findViewById<View>(R.id.llEditC)!!.performClick()
        pickParty(sign, R.id.llPartyC, "示例医药有限公司", company = true)
        // rbType2 is the choice the task later shows as 补充协议.
        sign.findViewById<View>(R.id.rbType2)!!.performClick()
        // it takes a new contract number of the seed's numbering, one no stored agreement holds
        val number = { screen: Activity -> screen.findViewById<TextView>(R.id.tvContractNo)!!.text.toString() }
        // The contract number changes with the type, so the wait ends once it differs from the
        // seed's HT-2024-303.
        SignIn.waitFor { number(sign) != "HT-2024-303" }
        assertTrue(number(sign), number(sign).matches(Regex("HT-2024-\\d+")))
        // No agreement in the store, AGR303 and AGR304 included, may already hold the new number.
        assertTrue(store.all("agreement").none { it.get("contractNo")?.asString == number(sign) })
        val contractNo = number(sign)
        Thread.sleep(350)
        sign.findViewById<View>(R.id.tvSave)!!.performClick()
        SignIn.waitFor { sign.isFinishing }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())

        // back on the task, the agreement shows the saved parties and type, and 签署协议 opens again with them
        detail.pause().resume()
        // Each detail row is an included layout whose value sits in its own tvContent.
        fun row(id: Int) = detail.get().findViewById<View>(id)!!.findViewById<TextView>(R.id.tvContent)!!.text.toString()
        SignIn.waitFor { row(R.id.viewPartyC) == "示例医药有限公司" }
        assertEquals(listOf("示例医药有限公司", "补充协议"), listOf(row(R.id.viewPartyC), row(R.id.viewAgreementType)))
        assertTrue(shown(detail.get()).toString(), shown(detail.get()).contains("示例合同研究组织"))
        val again = edit(detail.get(), TaskCTMSSignAgreementActivity::class.java) {
            (it.getSerializableExtra("taskDetails") as? CTMSAgreementTaskDetails)?.partyC == "示例医药有限公司"
        }
        // The reopened form must show party A and the contract number as saved, not as seeded.
        assertEquals("示例合同研究组织", again.findViewById<TextView>(R.id.tvPartnerA)!!.text.toString())
        assertEquals(contractNo, number(again))

        // the 丙方 removed and saved reads back removed, on the task and in the form
        again.findViewById<View>(R.id.llEditC)!!.performClick()
        Thread.sleep(350)
        again.findViewById<View>(R.id.tvSave)!!.performClick()
        SignIn.waitFor { again.isFinishing }
        detail.pause().resume()
        // A removed party shows as an empty value in its row, not as a missing row.
        SignIn.waitFor { row(R.id.viewPartyC) == "" }
        assertEquals("", row(R.id.viewPartyC))
        // Accepts the form only when partyC in its details is null or empty, which holds once the
        // task has reloaded after the save.
        val third = edit(detail.get(), TaskCTMSSignAgreementActivity::class.java) {
            (it.getSerializableExtra("taskDetails") as? CTMSAgreementTaskDetails)?.partyC.isNullOrEmpty()
        }
        assertEquals(View.GONE, third.findViewById<View>(R.id.llPartyC)!!.visibility)
    }

    @Test
    fun agreementProgressIsUpdatedTwice() {
        val detail = openTask("协议进度跟进", TaskCTMSAgreementDetailActivity::class.java)
        fun progress(before: String, text: String) {
            // the edit bar hands the progress screen the agreement as the server now holds it
            val screen = edit(detail.get(), TaskCTMSAgreementProgressActivity::class.java) {
                (it.getSerializableExtra("taskDetails") as? CTMSAgreementTaskDetails)?.progressDes == before
            }
            val describe = screen.findViewById<EditText>(R.id.etDescribe)!!
            // The description field starts from the details' progressDes, which ready has already
            // matched to before.
            assertEquals(before, describe.text.toString())
            describe.setText(text)
            screen.findViewById<View>(R.id.tvOperateBtn)!!.performClick()
            SignIn.waitFor { screen.isFinishing }
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
            // After the resume the next call's ready check can find the new progressDes in the
            // intent the edit bar starts.
            detail.pause().resume()
        }
        progress("已提交伦理审查", "伦理审查已通过")
        // the second update finds the agreement again and starts from the first one
        progress("伦理审查已通过", "合同已寄出盖章")
        // The store itself must hold the second update, not just the screens.
        assertEquals("合同已寄出盖章", store.get("agreement", "AGR304").get("progressDes").asString)
    }

    @Test
    fun paymentAmountTypedFromItsDecimalPoint() {
        // a signed agreement with one payment paid by amount
        store.get("agreement", "AGR304").apply {
            // Status and payment are written into the live record before the task opens, so the
            // screen loads them; putSeedBack restores the copy afterwards.
            addProperty("agreementStatus", 11)
            // One payment with amountType 1 and amount 100.0, which the payment field must first
            // show as 100.0.
            add("paymentInfos", JsonParser.parseString("""[{"paymentId":1,"paymentNode":1,"amountType":1,"paymentAmount":100.0}]"""))
        }
        val detail = openTask("协议进度跟进", TaskCTMSAgreementDetailActivity::class.java)
        val screen = edit(detail.get(), TaskCTMSAgreementProgressActivity::class.java) {
            (it.getSerializableExtra("taskDetails") as? CTMSAgreementTaskDetails)?.paymentInfos?.size == 1
        }
        layout(screen)
        // With one payment there is one node row, so the first etMoney under the node list is its
        // field.
        val money = screen.findViewById<RecyclerView>(R.id.nodeRecyclerView)!!.findViewById<EditText>(R.id.etMoney)!!
        assertEquals("100.0", money.text.toString())
        // the user clears the amount and starts the new one with its decimal point
        money.setText(".")
        // The field goes through a lone decimal point and then .5, and the screen's payment must
        // end at 0.5.
        money.setText(".5")
        // payments is read from the screen itself; single also requires that exactly one payment
        // is held.
        assertEquals(0.5, screen.payments.single().payment!!, 0.0)
    }
}
