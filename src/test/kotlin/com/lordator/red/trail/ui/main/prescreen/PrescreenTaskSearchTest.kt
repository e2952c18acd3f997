/*
 * Runs the special project's search screens against the in-memory server store. A helper seeds a
 * status-1 patient with a matching visit and a one-group menu. Each test opens the project so the
 * main screen loads that menu into Constants.Config, waits for it, then taps a search row and
 * collects every activity started for result. The @After hook puts back the copied menu and drops
 * the seeded visit and prescreen records, so store edits do not carry into later tests in the same
 * process.
 */
package com.lordator.red.trail.ui.main.prescreen

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.addpatient.AddPatientNavigator
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.activity.StandardPrescreenPatientSearchActivity
import com.lordator.red.trail.ui.prefilter.activity.EntryStandardActivity
import com.lordator.red.trail.ui.prefilter.activity.PrescreenPatientSearchActivity
import com.lordator.red.trail.ui.prefilter.activity.PrescreenTaskSearchActivity
import com.lordator.red.trail.ui.submit.ServerRecords
import com.lordator.red.trail.utils.Constants
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog

/**
 * Prescreen task search of the special project, from its task tab's search icon: a keyword search lists the seeded
 * prescreen task; tapping it opens the project's entry standard screen for that patient the first time, whose page's file
 * chooser gets the photo picked from the album. The project's bottom bar has one task tab, whose to-do task shows under
 * 待处理 and not under 已处理. A patient waiting for entry (status 1), found by the patient search, opens one entry screen.
 */
@RunWith(RobolectricTestRunner::class)
class PrescreenTaskSearchTest {

    /**
     * Project id that the menu record key and the seeded records' ProjectId are built from.
     */
    private val special = "3662b6fa-3817-42f4-a2dc-85a30e5feaa7"
    /**
     * Deep copy taken when the instance is built, before any test edits the store; JUnit builds
     * one instance per test, so restore always puts back the menu as it stood before that test.
     */
    private val menu = ServerRecords.store().get("menu", "MENU-$special")!!.deepCopy()

    @After
    fun restore() {
        ServerRecords.store().put("menu", menu)
        ServerRecords.store().remove("prescreen", "PS-PT93")
        ServerRecords.store().remove("visit", "D93")
    }

    /** The special project's 筛选期 (V91) menu with 血常规, and 郑十七 (PT93) waiting for its entry (status 1) at D93. */
    private fun patientWaitingForEntry() {
        // Edits a second copy so the saved one stays intact; add replaces the existing MenuGroups
        // member, leaving one group (V91) holding one menu item (M91).
        ServerRecords.store().put("menu", menu.deepCopy().apply {
            add("MenuGroups", JsonParser.parseString("""[{"VisitId": "V91", "VisitName": "筛选期", "MenuList": [{"id": "M91", "menuName": "血常规", "visitId": "V91", "moduleId": "M91", "activeName": "edit"}]}]"""))
        })
        // Visit D93 ties PT93 to V91 and lists M91 as both module and shown menu, so the menu
        // group and the visit agree.
        ServerRecords.put("visit", """{"DataId": "D93", "Id": "D93", "PatientId": "PT93", "ProjectId": "$special", "HosId": "H1", "hosId": "H1", "VisitId": "V91", "VistName": "筛选期", "VisitName": "筛选期", "MongoId": "MG-D93", "DataJson": "", "Modules": ["M91"], "ShowMenuIdsList": ["M91"], "ModuleStatusList": [], "StatusList": []}""")
        // Prescreen_Status 1 marks the patient as waiting for entry; DataId D93 and VisitId V91
        // link it to the visit above, and name plus ReserveNumber give the row label "郑十七 R-903".
        ServerRecords.put("prescreen", """{"Id": "PS-PT93", "ProjectId": "$special", "PatientId": "PT93", "Patient_Id": "PT93", "PatientName": "郑十七", "Patient_Name": "郑十七", "Patient_Number": "", "ReserveNumber": "R-903", "Reserve_Number": "R-903", "Prescreen_Status": 1, "PrescreenStatus": "待录入", "Age": "50", "Sex": "女", "HosId": "H1", "HosName": "第一人民医院", "HosNo": "01", "VisitId": "V91", "DataId": "D93", "MongoId": "MG-D93", "IsAIUnderAnalysis": 0}""")
    }

    /** Waits until the main screen has the project's menu config (loaded at its start) with the 筛选期 group. */
    private fun menuLoaded() = SignIn.waitFor { Constants.Config.config?.menuGroups?.any { it.visitId == "V91" } == true }

    /** Taps [patient]'s row of [screen]'s result list and returns every screen started until the menu's entry screen (request 200) is. */
    private fun startedByOneTap(screen: Activity, list: RecyclerView, patient: String): List<ShadowActivity.IntentForResult> {
        // Each call pops one queued start, so this drains starts left from opening the search and
        // the list holds only what the tap starts.
        while (shadowOf(screen).nextStartedActivityForResult != null) Unit
        PrescreenTestSupport.rowShowing(list, patient).performClick()
        val started = mutableListOf<ShadowActivity.IntentForResult>()
        // generateSequence stops at the first null and toCollection appends, so starts gather
        // across polls; e.g. a tap starting request 100 then 200 yields [100, 200], which the
        // single-start check rejects.
        SignIn.waitFor {
            generateSequence { shadowOf(screen).nextStartedActivityForResult }.toCollection(started)
            started.any { it.requestCode == 200 }
        }
        return started
    }

    private fun assertOneEntryScreenFor93(started: List<ShadowActivity.IntentForResult>) {
        // Exactly one start and it is request 200; any extra screen started by the same tap fails
        // here.
        assertEquals(listOf(200), started.map { it.requestCode })
        assertEquals("D93", started[0].intent.getStringExtra("data_id"))
        assertEquals("PT93", started[0].intent.getStringExtra("patient_id"))
        // The default is true, so a missing extra fails too: the flag must be present and false.
        assertEquals(false, started[0].intent.getBooleanExtra(AddPatientNavigator.EXTRA_ADD_NEW_PATIENT_FLAG, true))
    }

    @Test
    fun aPatientWaitingForEntryFoundBySearchOpensOneEntryScreen() {
        patientWaitingForEntry()
        val main = PrescreenTestSupport.openProject("专病预筛示例项目")
        menuLoaded()
        val screen = PrescreenTestSupport.search(main, 1, R.id.et_patient_content, PrescreenPatientSearchActivity::class.java)
        val list = PrescreenTestSupport.searchFor(screen, "郑十七")
        assertOneEntryScreenFor93(startedByOneTap(screen, list, "郑十七 R-903"))
    }

    /** The standard prescreen search, opened while the special project is current, routes the same tap the same way. */
    @Test
    fun theStandardSearchOpensOneEntryScreenForAPatientWaitingForEntry() {
        patientWaitingForEntry()
        PrescreenTestSupport.openProject("专病预筛示例项目")
        menuLoaded()
        // Built directly with no intent extras; it relies on the project opened just above being
        // the current one.
        val screen = Robolectric.buildActivity(StandardPrescreenPatientSearchActivity::class.java).setup().get()
        val list = PrescreenTestSupport.searchFor(screen, "郑十七")
        assertOneEntryScreenFor93(startedByOneTap(screen, list, "郑十七 R-903"))
    }

    @Test
    fun searchListsTheServerTasksAndOpensTheTappedOne() {
        val main = PrescreenTestSupport.openProject("专病预筛示例项目")
        // Tab 0 with iv_right is the task tab's search icon.
        val screen = PrescreenTestSupport.search(main, 0, R.id.iv_right, PrescreenTaskSearchActivity::class.java)
        val list = PrescreenTestSupport.searchFor(screen, "吴十")
        val row = PrescreenTestSupport.rowShowing(list, "吴十 R-901")
        assertEquals("类型：补充材料", row.findViewById<TextView>(R.id.tvType)!!.text.toString())
        assertEquals("内容：缺少病理报告", row.findViewById<TextView>(R.id.tvContent)!!.text.toString())

        row.performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(EntryStandardActivity::class.java.name, next.component!!.className)
        assertEquals("PT91", next.getStringExtra("patientId"))
        assertEquals("D91", next.getStringExtra("dataId"))
        assertEquals("R-901", next.getStringExtra("reserveNumber"))
        assertTrue(screen.isFinishing)

        // Built from the captured intent, so the entry screen gets the same patient, data and
        // reserve-number extras.
        val entry = Robolectric.buildActivity(EntryStandardActivity::class.java, next).setup().get()
        var files: Array<Uri>? = null
        // Calls the WebView's chrome client as a page's file input would; the callback lambda
        // stores whatever Uris it is handed.
        shadowOf(entry.getWebView()).webChromeClient.onShowFileChooser(entry.getWebView(), { files = it }, null)
        // Idles the main looper so the chooser dialog the call posts is showing before it is
        // searched.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val options = list(ShadowDialog.getLatestDialog().window!!.decorView)!!
        SignIn.pickerReady()
        // Position 1 is the album option; a fresh item view is built for the click.
        options.performItemClick(options.adapter.getView(1, null, options), 1, 1) // 相册
        val gallery = shadowOf(entry).nextStartedActivityForResult
        val photo = LocalMedia.generateLocalMedia("/sdcard/DCIM/p1.jpg", "image/jpeg")
        // Returns PictureSelector's result intent with one photo, as the album would; the entry
        // screen must turn it into the chooser's Uri.
        shadowOf(entry).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(photo)))
        // The picked path must reach the callback as a single file Uri.
        assertEquals(listOf(Uri.fromFile(File("/sdcard/DCIM/p1.jpg"))), files?.toList())
    }

    @Test
    fun theTaskTabListsTheToDoTaskUnderItsFirstTabOnly() {
        val main = PrescreenTestSupport.openProject("专病预筛示例项目")
        val tasks = PrescreenTestSupport.tabList(main, 1, "吴十")
        val bar = main.findViewById<ViewGroup>(R.id.bar_view)!!
        // Exactly one bar label reads 任务.
        assertEquals(1, PrescreenTestSupport.texts(bar).count { it == "任务" })
        val page = main.getPagerFragments()[0].requireView()
        // Index 1 is the 已处理 tab; selecting it reloads the same list.
        page.findViewById<TabLayout>(R.id.tbLayout)!!.getTabAt(1)!!.select()
        SignIn.waitFor { page.findViewById<View>(R.id.rl_empty)!!.visibility == View.VISIBLE }
        // The same adapter now holds no rows, so the to-do task is listed only under 待处理.
        assertEquals(0, tasks.adapter!!.itemCount)
    }

    /**
     * Depth-first: returns v when it is a ListView, else the first ListView found among its
     * children in order, or null when none exists.
     */
    private fun list(v: View): ListView? =
        v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
}
