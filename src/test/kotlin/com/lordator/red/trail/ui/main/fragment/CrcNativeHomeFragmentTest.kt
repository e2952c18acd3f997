package com.lordator.red.trail.ui.main.fragment

import org.junit.After
import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonParser
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.activity.MainActivity
import com.lordator.red.trail.ui.main.activity.ScanAudioFileActivity
import com.lordator.red.trail.ui.main.activity.ScanFileActivity
import com.lordator.red.trail.ui.agent.activity.AgentChatActivity
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.main.task.fragment.TaskManagerFragment
import com.lordator.red.trail.ui.task.activity.TaskDetailsActivity
import com.lordator.red.trail.ui.task.fragment.TaskDetailFragment
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.patient.activity.AddPatientActivity
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The CRC native home ("工作台"), shown on page 0 when the server's scene-note feature config turns the new
 * home on (the seed's workbench project P12; P1 keeps the web home): its todo entry opens the task page, and a held voice note is uploaded,
 * transcribed and saved as a scene note; a release with nothing recorded is answered "录音时间太短". A visit to enter, entered
 * from its 待录入 list, leaves the count and the list.
 */
@RunWith(RobolectricTestRunner::class)
class CrcNativeHomeFragmentTest {

    @After
    fun closeScreens() = SignIn.closeWindows()

    /** Signs in, picks the workbench project (P12, its feature config turns the new home on) and waits for the pages. */
    private fun openMain(): MainActivity {
        val main = PrescreenTestSupport.openProject("工作台示例项目")
        SignIn.waitFor { layout(main); main.getPagerFragments().size == 4 }
        return main
    }

    private fun layout(main: MainActivity) {
        val root = main.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    private fun touch(view: View, action: Int) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1f, 1f, 0))
    }

    @Test
    fun workbenchOpensTheTodoPageAndSavesAVoiceNote() {
        val store = TestServer.store()
        // A result only the real backend computes: the audio's transcript.
        val transcript = store.put("transcript", JsonParser.parseString("""{"ProjectId":"P12","transcript":"张三今日复诊，血压正常"}""").asJsonObject)
        val before = store.all("scenenote").size
        try {
            val main = openMain()
            val bar = main.findViewById<ViewGroup>(R.id.bar_view)!!
            assertEquals("工作台", bar.getChildAt(0).findViewById<android.widget.TextView>(R.id.tv_bar)!!.text.toString())
            val home = main.getPagerFragments()[0] as CrcNativeHomeFragment
            val view = home.requireView()

            // 全部待办 opens the task page.
            view.findViewById<View>(R.id.btnTodoAll)!!.performClick()
            val pager = main.findViewById<ViewPager>(R.id.pager_main)!!
            SignIn.waitFor { layout(main); pager.currentItem == 2 }
            assertTrue(main.getPagerFragments()[2] is TaskManagerFragment)

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
            val voice = view.findViewById<View>(R.id.btnVoiceNote)!!
            // Held and released with nothing recorded: nothing is sent.
            touch(voice, MotionEvent.ACTION_DOWN)
            touch(voice, MotionEvent.ACTION_UP)
            assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast())
            assertEquals(before, store.all("scenenote").size)

            // Held while the microphone writes the recorder's file, then released. The recorder names the file
            // (cacheDir/edc_agent_voice_<time>.m4a) by the clock when the press began: written for each such instant.
            val pressed = System.currentTimeMillis()
            touch(voice, MotionEvent.ACTION_DOWN)
            val recorded = (pressed..System.currentTimeMillis()).map { File(main.cacheDir, "edc_agent_voice_$it.m4a") }
            recorded.forEach { it.writeBytes(ByteArray(2048) { b -> b.toByte() }) }
            touch(voice, MotionEvent.ACTION_UP)
            SignIn.waitFor { store.all("scenenote").size > before && ShadowToast.getTextOfLatestToast() == "保存成功" }
            recorded.forEach { it.delete() }
            val note = store.all("scenenote").last()
            fun field(name: String) = note.entrySet().first { it.key.equals(name, ignoreCase = true) }.value.asString
            assertEquals(note.toString(), "张三今日复诊，血压正常", field("transcript"))
            assertEquals("P12", field("projectId"))
            assertTrue(note.toString(), field("audioUrl").contains("/files/") && field("audioUrl").endsWith(".m4a"))
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        } finally {
            store.remove("transcript", transcript.get("Id").asString)
        }
    }

    @Test
    fun workbenchShowsTheServersSummaryAndTodoCategories() {
        val main = openMain()
        val home = main.getPagerFragments()[0] as CrcNativeHomeFragment
        val view = home.requireView()
        fun text(id: Int) = view.findViewById<TextView>(id)!!.text.toString()
        // The seed's summary of P12: two todo categories with tasks.
        SignIn.waitFor { text(R.id.tvCenterName) == "第一人民医院" }
        assertEquals("2", text(R.id.tvTodoCategoryCount))
        val page = view.findViewById<LinearLayout>(R.id.layoutTodoPages)!!.getChildAt(0) as LinearLayout
        assertEquals(listOf("待录入 1", "待回复质疑 1"), (0 until page.childCount).map { (page.getChildAt(it) as TextView).text.toString() })
        assertEquals(View.GONE, view.findViewById<View>(R.id.tvTodoEmpty)!!.visibility)

        // A category opens its tasks (with no taskType its numeric code is the type), as many as it counts:
        // 待录入 陈一's 第1周期 (the visits to enter, 4), 待回复质疑 the open question on her 年龄 (5).
        fun open(category: Int, status: Int, row: String) {
            while (shadowOf(main).nextStartedActivity != null) Unit
            page.getChildAt(category).performClick()
            val opened = shadowOf(main).nextStartedActivity
            assertEquals(TaskDetailsActivity::class.java.name, opened.component!!.className)
            assertEquals(status, opened.getIntExtra(TaskDetailsActivity.EXTRA_STATUS, -1))
            val tasks = org.robolectric.Robolectric.buildActivity(TaskDetailsActivity::class.java, opened).setup().get()
            val list = tasks.supportFragmentManager.fragments.filterIsInstance<com.lordator.red.trail.ui.task.fragment.TaskDetailFragment>()
                .single().requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_data)!!
            SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
            assertEquals(1, list.adapter!!.itemCount)
            assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(list, "陈一")).contains(row))
        }
        open(0, 4, "访视名称：第1周期")
        open(1, 5, "质疑字段：年龄")

        // The assistant's card opens the agent chat.
        view.findViewById<View>(R.id.cardAiAssistant)!!.performClick()
        assertEquals(AgentChatActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // 上传 offers 扫描记录 and 语音记录, each opening its page.
        val upload = view.findViewById<ViewGroup>(R.id.btnPhotoNote)!!
        assertEquals(listOf("上传"), PrescreenTestSupport.shown(upload))
        for ((choice, page) in listOf(R.id.ll_scan_record to ScanFileActivity::class.java, R.id.ll_voice_record to ScanAudioFileActivity::class.java)) {
            upload.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(choice)!!.performClick()
            assertEquals(page.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }

    /** 上传 → 扫描记录 on a device with no documents: its tab reads 暂无数据 (drawn on the main thread). */
    @Test
    fun scanRecordsOnADeviceWithNoDocumentsReadsNoData() {
        val main = openMain()
        main.getPagerFragments()[0].requireView().findViewById<View>(R.id.btnPhotoNote)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_scan_record)!!.performClick()
        val picker = Robolectric.buildActivity(ScanFileActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        val content = picker.findViewById<ViewGroup>(android.R.id.content)!!
        SignIn.waitFor { PrescreenTestSupport.shown(content).contains("暂无数据") }
        assertTrue(PrescreenTestSupport.shown(content).toString(), PrescreenTestSupport.shown(content).contains("暂无数据"))
        assertEquals(View.GONE, picker.findViewById<View>(R.id.fileRecycler)!!.visibility)
    }

    private fun <T : View> views(v: View, type: Class<T>): List<T> = (if (type.isInstance(v)) listOf(type.cast(v)!!) else emptyList()) +
        (if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it), type) } else emptyList())

    /** 待录入 陈一's 第1周期 entered (its one form module 生命体征 saved from the list's row): the workbench no longer counts it, nor its list lists it. */
    @Test
    fun anEnteredVisitLeavesTheVisitsToEnter() {
        val store = TestServer.store()
        val seeded = store.all("visit").map { it.get("DataId").asString }.toSet()
        try {
            val main = openMain()
            val page = (main.getPagerFragments()[0] as CrcNativeHomeFragment).requireView().findViewById<LinearLayout>(R.id.layoutTodoPages)!!
            SignIn.waitFor { page.childCount > 0 }
            val toEnter = (page.getChildAt(0) as LinearLayout).getChildAt(0) as TextView
            assertEquals("待录入 1", toEnter.text.toString())
            toEnter.performClick()
            val opened = shadowOf(main).nextStartedActivity
            val tasks = Robolectric.buildActivity(TaskDetailsActivity::class.java, opened).setup().get()
            val list = tasks.supportFragmentManager.fragments.filterIsInstance<TaskDetailFragment>().single().requireView().findViewById<RecyclerView>(R.id.rv_data)!!
            SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
            val visit = PrescreenTestSupport.open(tasks, list, "陈一", VisitActivity::class.java)
            val modules = PrescreenTestSupport.lists(visit.window.decorView).first()
            SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(modules, "生命体征") }.isSuccess }
            val form = PrescreenTestSupport.open(visit, modules, "生命体征", AddPatientActivity::class.java)
            SignIn.waitFor { form.binding.llContent.childCount > 0 }
            fun input(title: String) = views(views(form.binding.llContent, BaseView::class.java).first { it.title == title }, EditText::class.java).first()
            input("身高").setText("160")
            input("体重").setText("52")
            form.binding.cardSave.performClick()
            SignIn.waitFor { store.all("formdata").any { it.get("PatientId")?.asString == "PT121" } }

            // The workbench again: 待录入 is gone; its list, opened again, lists nothing.
            val again = (openMain().getPagerFragments()[0] as CrcNativeHomeFragment).requireView()
            fun categories() = again.findViewById<LinearLayout>(R.id.layoutTodoPages)!!.let { p ->
                if (p.childCount == 0) emptyList() else (p.getChildAt(0) as LinearLayout).let { c -> (0 until c.childCount).map { (c.getChildAt(it) as TextView).text.toString() } }
            }
            SignIn.waitFor { categories() == listOf("待回复质疑 1") }
            assertEquals(listOf("待回复质疑 1"), categories())
            val reopened = Robolectric.buildActivity(TaskDetailsActivity::class.java, opened).setup().get()
                .supportFragmentManager.fragments.filterIsInstance<TaskDetailFragment>().single().requireView()
            SignIn.waitFor { reopened.findViewById<View>(R.id.rl_empty)!!.visibility == View.VISIBLE }
            assertEquals(0, reopened.findViewById<RecyclerView>(R.id.rv_data)!!.adapter!!.itemCount)
        } finally {
            store.all("visit").map { it.get("DataId").asString }.filter { it !in seeded }.forEach {
                store.remove("visit", it)
                store.remove("formdata", it + "_M2")
            }
        }
    }

    @Test
    fun uploadsPickersHandTheirFileOnToTheUploadAndTheRecord() {
        val store = TestServer.store()
        val transcript = store.put("transcript", JsonParser.parseString("""{"ProjectId":"P12","transcript":"李四复诊录音"}""").asJsonObject)
        val notesBefore = store.all("scenenote").map { it.get("Id").asString }.toSet()
        try {
            val main = openMain()
            val upload = main.getPagerFragments()[0].requireView().findViewById<View>(R.id.btnPhotoNote)!!
            // 记录现场's 本周 and 待完成, counted from the stored notes: each rises by the notes saved here.
            fun figures() = listOf(R.id.tvSceneNoteWeekTotal, R.id.tvSceneNotePendingTotal).map { main.getPagerFragments()[0].requireView().findViewById<TextView>(it)!!.text.toString().toIntOrNull() }
            SignIn.waitFor { figures().all { it != null } }
            val figuresBefore = figures().map { it!! }
            /** Taps 上传 → [choice], checks the picker [page] opened and hands back [data] as it does. */
            fun pick(choice: Int, page: Class<*>, data: android.content.Intent) {
                upload.performClick()
                ShadowDialog.getLatestDialog().findViewById<View>(choice)!!.performClick()
                val picker = shadowOf(main).nextStartedActivityForResult
                assertEquals(page.name, picker.intent.component!!.className)
                shadowOf(main).receiveResult(picker.intent, android.app.Activity.RESULT_OK, data)
            }

            // 语音记录: the picked recording is uploaded, transcribed and saved as a record.
            val audio = File(main.cacheDir, "crc_pick.m4a").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
            val model = com.lordator.red.trail.bean.parse.AudioVoiceModel().apply { audioName = audio.name; audioUrl = audio.path }
            pick(R.id.ll_voice_record, ScanAudioFileActivity::class.java, android.content.Intent().putExtra("audio", model))
            val saved = { store.all("scenenote").filter { it.get("Id").asString !in notesBefore } }
            SignIn.waitFor { saved().isNotEmpty() && ShadowToast.getTextOfLatestToast() == "保存成功" }
            val note = saved().single()
            fun field(name: String) = note.entrySet().first { it.key.equals(name, ignoreCase = true) }.value.asString
            assertEquals("李四复诊录音", field("transcript"))
            assertTrue(note.toString(), field("audioUrl").endsWith("/crc_pick.m4a"))
            // A second one: 本周 and 待完成 each count both.
            pick(R.id.ll_voice_record, ScanAudioFileActivity::class.java, android.content.Intent().putExtra("audio", model))
            SignIn.waitFor { saved().size == 2 && figures() == figuresBefore.map { it + 2 } }
            assertEquals(figuresBefore.map { it + 2 }, figures())

            // 扫描记录: the picked file is uploaded while the loading window shows.
            val scan = File(main.cacheDir, "crc_scan.pdf").apply { writeBytes("%PDF-1.4".toByteArray()) }
            pick(R.id.ll_scan_record, ScanFileActivity::class.java, android.content.Intent().putExtra("file", scan))
            val loading = ShadowDialog.getLatestDialog()
            SignIn.waitFor { store.all("file").any { it.get("FileName")?.asString == scan.name } && !loading.isShowing }
            assertTrue(store.all("file").any { it.get("FileName")?.asString == scan.name })
            assertTrue(!loading.isShowing)
        } finally {
            store.remove("transcript", transcript.get("Id").asString)
            store.all("scenenote").filter { it.get("Id").asString !in notesBefore }.forEach { store.remove("scenenote", it.get("Id").asString) }
            store.all("file").filter { it.get("FileName")?.asString in setOf("crc_pick.m4a", "crc_scan.pdf") }.forEach { store.remove("file", it.get("Id").asString) }
        }
    }
}
