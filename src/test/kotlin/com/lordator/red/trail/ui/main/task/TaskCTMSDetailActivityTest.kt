package com.lordator.red.trail.ui.main.task

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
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
import com.lordator.red.trail.ui.parse.activity.AutographActivity
import com.lordator.red.trail.ui.submit.ServerRecords
import com.lordator.red.trail.utils.AnkoInternals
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

    private val store get() = ServerRecords.store()
    private val seeded = listOf("ctmstask" to "301", "audit" to "AUD302", "agreement" to "AGR303", "agreement" to "AGR304")
    private val kept = mutableListOf<Pair<String, JsonObject>>()

    @Before
    fun keepSeed() = seeded.forEach { (kind, id) -> kept.add(kind to store.get(kind, id).deepCopy()) }

    @After
    fun putSeedBack() = kept.forEach { (kind, rec) -> store.put(kind, rec) }

    /**
     * Signs in, opens the workbench and the centre's task list, and starts the screen of task [taskId] ([task]) as that
     * list's row does (its rows are not laid out in this build: issue 20); returns it, started.
     */
    private fun <T : Activity> openTask(taskId: Int, task: String, type: Class<T>): ActivityController<T> {
        PrescreenTestSupport.pickProject()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val workbench = TaskCTMSFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, workbench).commitNow()
        val centres = workbench.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { (centres.adapter?.itemCount ?: 0) > 0 }
        val centre = PrescreenTestSupport.rowShowing(centres, "第一人民医院临床试验中心")
        PrescreenTestSupport.rowShowing(centre.findViewById(R.id.childRecyclerView)!!, "示例临床试验").performClick()
        val list = Robolectric.buildActivity(TaskListCTMSActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        SignIn.waitFor { list.findViewById<TextView>(R.id.tv_project_number)!!.text.toString() == "任务(2)" }
        AnkoInternals.internalStartActivity(list, type, arrayOf<Pair<String, Any?>>("taskId" to taskId, "taskType" to "常规任务"))
        val screen = Robolectric.buildActivity(type, shadowOf(list).nextStartedActivity).setup()
        SignIn.waitFor { shown(screen.get()).contains(task) }
        return screen
    }

    private fun shown(screen: Activity) = PrescreenTestSupport.texts(screen.window.decorView)

    /** Taps the task screen's edit bar (past its 300 ms guard) until the screen it starts is [ready]; returns that screen. */
    private fun <T : Activity> edit(task: Activity, type: Class<T>, ready: (Intent) -> Boolean = { true }): T {
        var next: Intent? = null
        SignIn.waitFor {
            Thread.sleep(350)
            task.findViewById<View>(R.id.tvEdit)!!.performClick()
            next = shadowOf(task).nextStartedActivity
            next?.let { it.component?.className == type.name && ready(it) } == true
        }
        assertEquals(type.name, next!!.component!!.className)
        return Robolectric.buildActivity(type, next).setup().get()
    }

    @Test
    fun taskResultSavedThenSubmittedShowsOnTheTask() {
        val detail = openTask(301, "中心启动会", TaskCTMSDetailActivity::class.java)
        fun write(before: String, text: String, submit: Boolean) {
            val write = edit(detail.get(), TaskCTMSWriteActivity::class.java)
            val result = write.findViewById<EditText>(R.id.editResult)!!
            // the task's result has loaded once the (empty) file section is hidden
            SignIn.waitFor { write.findViewById<View>(R.id.llFileResult)!!.visibility == View.GONE }
            assertEquals(before, result.text.toString())
            result.setText(text)
            write.findViewById<View>(if (submit) R.id.tvSubmit else R.id.tvSave)!!.performClick()
            SignIn.waitFor { write.isFinishing }
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
            detail.pause().resume()
        }
        // two drafts, then the result is submitted: it shows on the task, and comes back when it is edited again
        write("", "启动会筹备中", false)
        write("", "启动会已发通知", false)
        write("", "启动会已完成，签到15人", true)
        SignIn.waitFor { shown(detail.get()).contains("启动会已完成，签到15人") }
        write("启动会已完成，签到15人", "启动会已完成，签到16人", true)
        SignIn.waitFor { shown(detail.get()).contains("启动会已完成，签到16人") }
        assertEquals(listOf("启动会已完成，签到16人"), shown(detail.get()).filter { it.startsWith("启动会已完成") })
    }

    @Test
    fun supervisionSignatureShowsOnTheTask() {
        val detail = openTask(302, "首次监查", TaskCTMSSuperviseDetailActivity::class.java)
        SignIn.waitFor { shown(detail.get()).contains("首次监查计划") }
        val autograph = edit(detail.get(), TaskCTMSSuperviseAutographActivity::class.java)
        autograph.findViewById<EditText>(R.id.editName)!!.setText("赵监查")
        autograph.findViewById<View>(R.id.rlSign)!!.performClick()
        val padIntent = shadowOf(autograph).nextStartedActivityForResult
        val pad = Robolectric.buildActivity(AutographActivity::class.java, padIntent.intent).setup().get()
        pad.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
        val board = pad.findViewById<View>(R.id.signature)!!
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, a ->
            board.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, 20f + 40f * i, 20f + 10f * i, 0))
        }
        Thread.sleep(350)
        pad.findViewById<View>(R.id.btn_save)!!.performClick()
        SignIn.waitFor { pad.isFinishing }
        val signed = shadowOf(pad).resultIntent.getStringExtra("saveSignaturePath")!!
        shadowOf(autograph).receiveResult(padIntent.intent, Activity.RESULT_OK, shadowOf(pad).resultIntent)
        autograph.findViewById<View>(R.id.tvSubmit)!!.performClick()
        SignIn.waitFor { autograph.isFinishing }

        // Back on the task, the submitter's signature shows the picture just signed.
        detail.pause().resume()
        val sign = detail.get().findViewById<View>(R.id.viewSubmittedSign)!!.findViewById<View>(R.id.llSignImage)!!
        SignIn.waitFor { sign.tag == signed }
        assertEquals(signed, sign.tag)
        assertEquals(View.VISIBLE, sign.visibility)
    }

    @Test
    fun submittedFirstDraftShowsOnTheAgreement() {
        val detail = openTask(303, "临床试验协议签署", TaskCTMSAgreementDetailActivity::class.java)
        SignIn.waitFor { shown(detail.get()).contains("HT-2024-303") }
        val sign = edit(detail.get(), TaskCTMSSignAgreementActivity::class.java) { it.getSerializableExtra("taskDetails") != null }

        // 乙方's partner list lists the project's centre and counts its two companies (rows not laid out in this build: issue 20)
        sign.findViewById<View>(R.id.llPartyB)!!.performClick()
        val choice = Robolectric.buildActivity(TaskCTMSChoiceCompanyActivity::class.java, shadowOf(sign).nextStartedActivityForResult.intent).setup().get()
        SignIn.waitFor { choice.findViewById<RadioButton>(R.id.rbCompany)!!.text.toString() == "公司(2)" }
        assertEquals("中心(1)", choice.findViewById<RadioButton>(R.id.rbCenter)!!.text.toString())
        // Parties C and D are left out (removed where this build's layout shows them from the start: issue 20).
        if (sign.findViewById<View>(R.id.llPartyD)!!.visibility == View.VISIBLE) sign.findViewById<View>(R.id.llEditD)!!.performClick()
        Thread.sleep(350)
        if (sign.findViewById<View>(R.id.llPartyC)!!.visibility == View.VISIBLE) sign.findViewById<View>(R.id.llEditC)!!.performClick()

        // the draft picked from the documents is uploaded, then submitted
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val files = sign.findViewById<RecyclerView>(R.id.recyclerView)!!
        files.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        files.layout(0, 0, 1080, 1920)
        files.findViewHolderForAdapterPosition(files.adapter!!.itemCount - 1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle() // the granted permissions answer on the main looper
        val picker = shadowOf(sign).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        val draft = Uri.parse("content://com.example.documents/agreement_v2.pdf")
        shadowOf(app.contentResolver).registerInputStream(draft, ByteArrayInputStream("%PDF-1.4 draft".toByteArray()))
        shadowOf(sign).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(draft))
        SignIn.waitFor { ShadowToast.getTextOfLatestToast() == "上传成功" }
        Thread.sleep(350)
        sign.findViewById<View>(R.id.tvSubmit)!!.performClick()
        SignIn.waitFor { sign.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())

        // Back on the task, the agreement lists the submitted draft.
        detail.pause().resume()
        SignIn.waitFor { shown(detail.get()).contains("agreement_v2.pdf") }
        assertTrue(shown(detail.get()).toString(), shown(detail.get()).contains("agreement_v2.pdf"))
    }

    @Test
    fun agreementProgressIsUpdatedTwice() {
        val detail = openTask(304, "协议进度跟进", TaskCTMSAgreementDetailActivity::class.java)
        fun progress(before: String, text: String) {
            // the edit bar hands the progress screen the agreement as the server now holds it
            val screen = edit(detail.get(), TaskCTMSAgreementProgressActivity::class.java) {
                (it.getSerializableExtra("taskDetails") as? CTMSAgreementTaskDetails)?.progressDes == before
            }
            val describe = screen.findViewById<EditText>(R.id.etDescribe)!!
            assertEquals(before, describe.text.toString())
            describe.setText(text)
            screen.findViewById<View>(R.id.tvOperateBtn)!!.performClick()
            SignIn.waitFor { screen.isFinishing }
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
            detail.pause().resume()
        }
        progress("已提交伦理审查", "伦理审查已通过")
        // the second update finds the agreement again and starts from the first one
        progress("伦理审查已通过", "合同已寄出盖章")
        assertEquals("合同已寄出盖章", store.get("agreement", "AGR304").get("progressDes").asString)
    }
}
