package com.lordator.red.trail.ui.main.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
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

/**
 * The patient page's windows: the list loads a page of 10 and the next at its end; the group window lists the project's
 * groups and a pick narrows the list to that group's patients; a patient or follow status from the filter window narrows it; a sort
 * choice orders the list and a hospital choice narrows it.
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
    fun groupWindowNarrowsTheListAndTheNextPageIsLoaded() {
        val (home, list, layout) = openPatientPage()
        // The first hospital holds more patients than a page (10): the list starts with one page, a pull at its end loads the next.
        var shown = rowTexts(list)
        assertEquals(10, list.adapter!!.itemCount)
        assertFalse(shown.toString(), shown.any { it.contains("褚十四") })
        PrescreenTestSupport.nextPagesUntil(list, "褚十四")
        assertTrue(list.adapter!!.itemCount > 10)

        // The group window lists the placeholder and both groups; 'B组' keeps only its patients.
        val window = windowOf(home.requireView().findViewById(R.id.ll_status)!!) {
            (it.findViewById<RecyclerView>(R.id.rec_data)!!.adapter?.itemCount ?: 0) >= 3
        }
        val groups = window.contentView.findViewById<RecyclerView>(R.id.rec_data)!!
        PrescreenTestSupport.rowShowing(groups, "B组").performClick()
        assertFalse(window.isShowing)
        SignIn.waitFor { layout(); shown = rowTexts(list); shown.any { it.contains("钱七") } && shown.none { it.contains("张三") } }
        assertTrue(shown.toString(), shown.any { it.contains("赵六") } && shown.any { it.contains("褚十四") })
        assertFalse(shown.toString(), shown.any { it.contains("张三") || it.contains("李四") || it.contains("孙八") })
    }

    /** The filter window shows each group's options under its heading; a group with no options (P1 has no 就诊类型, 分组, 治疗 or 治疗方案) shows neither. */
    @Test
    fun filterWindowShowsEachGroupsOptionsUnderItsHeading() {
        val (home, _, _) = openPatientPage()
        val window = windowOf(home.requireView().findViewById(R.id.ll_filter)!!) {
            (it.findViewById<RecyclerView>(R.id.rc_patient)!!.adapter?.itemCount ?: 0) > 0
        }
        val content = window.contentView
        fun group(id: Int): List<String> {
            content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            content.layout(0, 0, 1080, content.measuredHeight)
            return PrescreenTestSupport.shown(content.findViewById(id)!!)
        }
        assertEquals(listOf("就诊状态", "待随访", "已随访"), group(R.id.ll_visit_status))
        assertEquals(listOf("患者状态", "在组", "出组"), group(R.id.ll_patient_status))
        val shown = PrescreenTestSupport.shown(content)
        assertTrue(shown.toString(), listOf("就诊类型", "分组", "治疗", "治疗方案").none { it in shown })
        window.dismiss()
    }

    @Test
    fun patientStatusChoiceNarrowsTheListAndAnEmptyChoiceKeepsAll() {
        val (home, list, layout) = openPatientPage()
        fun filter(status: String?) {
            val window = windowOf(home.requireView().findViewById(R.id.ll_filter)!!) { it.findViewById<View>(R.id.rc_patient) != null }
            if (status != null) PrescreenTestSupport.rowShowing(window.contentView.findViewById(R.id.rc_patient)!!, status).performClick()
            window.contentView.findViewById<View>(R.id.tv_confirm)!!.performClick()
        }
        var rows = emptyList<String>()
        // '出组' keeps the patients the server holds under that status.
        filter("出组")
        SignIn.waitFor { layout(); rows = rowTexts(list); rows.any { it.contains("周九") } && rows.none { it.contains("钱七") } }
        assertTrue(rows.toString(), rows.any { it.contains("赵六") } && rows.none { it.contains("张三") || it.contains("李四") })
        // Confirming with the choice taken back (nothing picked) sends no status: all are listed again.
        filter("出组")
        SignIn.waitFor { layout(); rows = rowTexts(list); rows.any { it.contains("钱七") } }
        assertTrue(rows.toString(), rows.any { it.contains("赵六") } && rows.any { it.contains("周九") })
        // The short filtered page ended load-more; the list refreshed to all (11 in the first hospital) pages on again.
        PrescreenTestSupport.nextPagesUntil(list, "褚十四")
    }

    @Test
    fun followStatusChoiceNarrowsTheList() {
        val (home, list, layout) = openPatientPage()
        fun filter(vararg taps: String) {
            val window = windowOf(home.requireView().findViewById(R.id.ll_filter)!!) {
                (it.findViewById<RecyclerView>(R.id.rc_visit)?.adapter?.itemCount ?: 0) >= 2
            }
            taps.forEach { PrescreenTestSupport.rowShowing(window.contentView.findViewById(R.id.rc_visit)!!, it).performClick() }
            window.contentView.findViewById<View>(R.id.tv_confirm)!!.performClick()
        }
        var rows = emptyList<String>()
        // '已随访' keeps the patients seen at a visit (张三, 赵六), not those still to be seen (钱七)
        filter("已随访")
        SignIn.waitFor { layout(); rows = rowTexts(list); rows.any { it.contains("张三") } && rows.none { it.contains("钱七") } }
        assertTrue(rows.toString(), rows.any { it.contains("赵六") })
        // '待随访' in its place: 钱七 and 周九, not 张三
        filter("已随访", "待随访")
        SignIn.waitFor { layout(); rows = rowTexts(list); rows.any { it.contains("钱七") } && rows.none { it.contains("张三") } }
        assertTrue(rows.toString(), rows.any { it.contains("周九") } && rows.none { it.contains("赵六") })
    }

    @Test
    fun sortChoiceOrdersTheListAndHospitalChoiceNarrowsIt() {
        run {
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
        }
    }
}
