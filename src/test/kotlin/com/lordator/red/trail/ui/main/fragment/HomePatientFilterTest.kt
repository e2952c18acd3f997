package com.lordator.red.trail.ui.main.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.activity.MainActivity
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The patient page's windows: the group window lists the project's groups and a pick narrows the list to that
 * group's patients; with no filter config from the server the filter window is answered "拉取筛选条件失败"; a sort choice
 * orders the list and a hospital choice narrows it.
 */
@RunWith(RobolectricTestRunner::class)
class HomePatientFilterTest {

    /** Signs in, picks P1 and opens the 受试者管理 tab; returns the page, its list and a layout pass. */
    private fun openPatientPage(): Triple<HomeFragment, RecyclerView, () -> Unit> {
        val select = Robolectric.buildActivity(SelectProjectActivity::class.java, SignIn.seeded()).setup().get()
        val projects = select.findViewById<RecyclerView>(R.id.rec_data)!!
        SignIn.waitFor { (projects.adapter?.itemCount ?: 0) > 0 }
        projects.measure(1080, 1920)
        projects.layout(0, 0, 1080, 1920)
        projects.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        SignIn.waitFor { shadowOf(select).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(select).nextStartedActivity).setup().get()
        val root = main.window.decorView
        fun layout() {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
        }
        SignIn.waitFor { layout(); main.getPagerFragments().size == 4 }
        main.findViewById<ViewGroup>(R.id.bar_view)!!.findViewWithTag<View>(2).performClick()
        val home = main.getPagerFragments()[1] as HomeFragment
        val list = home.requireView().findViewById<RecyclerView>(R.id.rv_data)!!
        SignIn.waitFor { layout(); (list.adapter?.itemCount ?: 0) > 0 }
        return Triple(home, list, ::layout)
    }

    /**
     * Clicks [button] until the window it opens shows content that is [ready]: the groups and the filter config load
     * after the list, and a window opened before them stays empty.
     */
    private fun windowOf(button: View, ready: (View) -> Boolean): PopupWindow {
        var window: PopupWindow? = null
        SignIn.waitFor {
            window?.takeIf { it.isShowing }?.dismiss()
            Thread.sleep(310) // the buttons take one click per 300 ms
            button.performClick()
            ShadowLooper.idleMainLooper()
            window = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
            window?.isShowing == true && ready(window!!.contentView)
        }
        return window!!
    }

    /** The texts of every row the list holds. */
    private fun rowTexts(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight.coerceAtLeast(1920))
        return (0 until list.adapter!!.itemCount).flatMap { i -> list.findViewHolderForAdapterPosition(i)?.itemView?.let { PrescreenTestSupport.texts(it) } ?: emptyList() }
    }

    @Test
    fun groupWindowNarrowsTheListAndFilterWithoutConfigIsRefused() {
        val store = TestServer.store()
        val group = store.put("group", com.google.gson.JsonParser.parseString("""{"Id":"G9","GroupId":"G9","ProjectId":"P1","GroupName":"B组"}""").asJsonObject)
        fun patient(id: String, name: String, number: String) = store.put("patient", store.get("patient", "PT1").deepCopy().apply {
            addProperty("Id", id); addProperty("PatientId", id); addProperty("PatientName", name)
            addProperty("PatientNumber", number); addProperty("GroupId", "G9"); addProperty("GroupName", "B组")
        })
        val added = listOf(patient("PT-B1", "孙七", "01-091"), patient("PT-B2", "周八", "01-092"))
        try {
            val (home, list, layout) = openPatientPage()
            // The group window lists the placeholder and both groups; 'B组' keeps only its patients.
            val window = windowOf(home.requireView().findViewById(R.id.ll_status)!!) {
                (it.findViewById<RecyclerView>(R.id.rec_data)!!.adapter?.itemCount ?: 0) >= 3
            }
            val groups = window.contentView.findViewById<RecyclerView>(R.id.rec_data)!!
            PrescreenTestSupport.rowShowing(groups, "B组").performClick()
            assertFalse(window.isShowing)
            var shown = emptyList<String>()
            SignIn.waitFor { layout(); shown = rowTexts(list); shown.any { it.contains("周八") } && shown.none { it.contains("张三") } }
            assertTrue(shown.toString(), shown.any { it.contains("孙七") } && shown.any { it.contains("周八") })
            assertFalse(shown.toString(), shown.any { it.contains("张三") || it.contains("李四") })

            // The server holds no filter config (patient/GetPatientListDDL): the filter window does not open.
            home.requireView().findViewById<View>(R.id.ll_filter)!!.performClick()
            assertEquals("拉取筛选条件失败", ShadowToast.getTextOfLatestToast())
        } finally {
            added.forEach { store.remove("patient", it.get("Id").asString) }
            store.remove("group", group.get("Id").asString)
        }
    }

    @Test
    fun patientStatusChoiceNarrowsTheListAndAnEmptyChoiceKeepsAll() {
        val store = TestServer.store()
        // Only the real backend holds the filter config; the patient status values are the server's own.
        val ddl = store.put("patientddl", com.google.gson.JsonParser.parseString(
            """{"Id":"DDL9","ProjectId":"P1","PatientStatusDDL":[{"Text":"在组","Value":"1"},{"Text":"出组","Value":"2"}]}""").asJsonObject)
        fun patient(id: String, name: String, status: String) = store.put("patient", store.get("patient", "PT1").deepCopy().apply {
            addProperty("Id", id); addProperty("PatientId", id); addProperty("PatientName", name); addProperty("PatientStatus", status)
        })
        val added = listOf(patient("PT93", "吴九", "2"), patient("PT94", "郑十", "2"), patient("PT95", "冯一", "1"))
        try {
            val (home, list, layout) = openPatientPage()
            fun filter(status: String?) {
                val window = windowOf(home.requireView().findViewById(R.id.ll_filter)!!) { it.findViewById<View>(R.id.rc_patient) != null }
                if (status != null) PrescreenTestSupport.rowShowing(window.contentView.findViewById(R.id.rc_patient)!!, status).performClick()
                window.contentView.findViewById<View>(R.id.tv_confirm)!!.performClick()
            }
            var rows = emptyList<String>()
            // '出组' keeps the patients the server holds under that status.
            filter("出组")
            SignIn.waitFor { layout(); rows = rowTexts(list); rows.any { it.contains("郑十") } && rows.none { it.contains("冯一") } }
            assertTrue(rows.toString(), rows.any { it.contains("吴九") })
            // Confirming with the choice taken back (nothing picked) sends no status: all are listed again.
            filter("出组")
            SignIn.waitFor { layout(); rows = rowTexts(list); rows.any { it.contains("冯一") } }
            assertTrue(rows.toString(), rows.any { it.contains("吴九") } && rows.any { it.contains("郑十") })
        } finally {
            added.forEach { store.remove("patient", it.get("Id").asString) }
            store.remove("patientddl", ddl.get("Id").asString)
        }
    }

    @Test
    fun sortChoiceOrdersTheListAndHospitalChoiceNarrowsIt() {
        val store = TestServer.store()
        // The sort codes are the server's own: this one names the field the stand-in orders by.
        val ddl = store.put("patientddl", com.google.gson.JsonParser.parseString(
            """{"Id":"DDL8","ProjectId":"P1","OrderTypeDDL":[{"Text":"按年龄","Value":"Age"}]}""").asJsonObject)
        try {
            val (home, list, layout) = openPatientPage()
            var rows = emptyList<String>()
            fun at(name: String) = rows.indexOfFirst { it.contains(name) }
            val sort = windowOf(home.requireView().findViewById(R.id.ll_sort)!!) {
                (it.findViewById<RecyclerView>(R.id.rec_data)!!.adapter?.itemCount ?: 0) >= 2
            }
            // The seeded patients by age: 李四 (38), 张三 (45), 王五 (52).
            PrescreenTestSupport.rowShowing(sort.contentView.findViewById(R.id.rec_data)!!, "按年龄").performClick()
            SignIn.waitFor { layout(); rows = rowTexts(list); at("李四") in 0 until at("张三") }
            assertTrue(rows.toString(), at("李四") in 0 until at("张三") && at("张三") < at("王五"))

            val hospitals = windowOf(home.requireView().findViewById(R.id.ll_hospital)!!) {
                (it.findViewById<RecyclerView>(R.id.rec_data)!!.adapter?.itemCount ?: 0) >= 2
            }
            PrescreenTestSupport.rowShowing(hospitals.contentView.findViewById(R.id.rec_data)!!, "第二人民医院").performClick()
            SignIn.waitFor { layout(); rows = rowTexts(list); at("王五") >= 0 && at("张三") < 0 }
            assertTrue(rows.toString(), at("王五") >= 0 && at("张三") < 0 && at("李四") < 0)
        } finally {
            store.remove("patientddl", ddl.get("Id").asString)
        }
    }
}
