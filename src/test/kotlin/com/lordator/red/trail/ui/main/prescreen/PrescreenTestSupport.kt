package com.lordator.red.trail.ui.main.prescreen

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.zenvira.AppPreferences
import com.google.gson.JsonParser
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.activity.MainActivity
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.ui.patient.activity.PatientDetailsActivity
import com.lordator.red.trail.ui.prefilter.activity.FilterResultActivity
import com.lordator.red.trail.ui.prefilter.activity.SupplementaryMaterialActivity
import com.lordator.red.trail.ui.widget.BottomSelectHospitalDialog
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Test support for the prescreen screens: sign-in with project choice, records put on the stand-in server, rows. */
object PrescreenTestSupport {

    /** Signs in the seeded user and taps the first project, as the project list does (sets the current project P1). */
    fun pickProject() {
        SignIn.online()
        val select = Robolectric.buildActivity(SelectProjectActivity::class.java, SignIn.seeded()).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.rec_data)!!
        SignIn.waitFor {
            list.measure(1080, 1920)
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(0) != null
        }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        SignIn.waitFor { shadowOf(select).peekNextStartedActivity() != null }
    }

    /** Signs in the seeded user, taps the project named [name] in the project list and opens the main screen it starts. */
    fun openProject(name: String): MainActivity {
        SignIn.online()
        val select = Robolectric.buildActivity(SelectProjectActivity::class.java, SignIn.seeded()).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.rec_data)!!
        SignIn.waitFor { runCatching { rowShowing(list, name) }.isSuccess }
        rowShowing(list, name).performClick()
        SignIn.waitFor { shadowOf(select).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(select).nextStartedActivity).setup().get()
    }

    /** Signs in [user] (its seeded password Trial@2024), taps the project named [name] and opens the main screen it starts. */
    fun openProjectAs(user: String, name: String): MainActivity {
        SignIn.online()
        val login = SignIn.submit(user, "Trial@2024")
        SignIn.waitFor { shadowOf(login).peekNextStartedActivity() != null }
        val select = Robolectric.buildActivity(SelectProjectActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.rec_data)!!
        SignIn.waitFor { runCatching { rowShowing(list, name) }.isSuccess }
        rowShowing(list, name).performClick()
        SignIn.waitFor { shadowOf(select).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(select).nextStartedActivity).setup().get()
    }

    /** Waits for the prescreen page's centre dialog on [main] and picks the centre showing [name]. */
    fun pickCentre(main: MainActivity, name: String) {
        val shown = { ShadowDialog.getShownDialogs().filter { it is BottomSelectHospitalDialog && it.isShowing } }
        SignIn.waitFor { main.window.decorView.run { measure(1080, 1920); layout(0, 0, 1080, 1920) }; shown().isNotEmpty() }
        shown().forEach { dialog ->
            rowShowing(dialog.findViewById(R.id.recyclerView)!!, name).performClick()
            dialog.findViewById<View>(R.id.tvBtnConfirm)!!.performClick()
        }
    }

    /** Taps the bottom bar item [tag] of [main] and waits until its page shows a list with a row showing [text]; returns that list. */
    fun tabList(main: MainActivity, tag: Int, text: String): RecyclerView {
        val bar = main.findViewById<ViewGroup>(R.id.bar_view)!!
        SignIn.waitFor { bar.findViewWithTag<View>(tag) != null }
        bar.findViewWithTag<View>(tag).performClick()
        val pager = main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager_main)!!
        var list: RecyclerView? = null
        SignIn.waitFor {
            val root = main.window.decorView
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            list = main.getPagerFragments().getOrNull(pager.currentItem)?.view?.let { lists(it) }
                ?.firstOrNull { it.adapter != null && runCatching { rowShowing(it, text) }.isSuccess }
            list != null
        }
        return list!!
    }

    /** Taps the view [id] (a search icon or box) on page [page] of [main] and returns the search screen it starts. */
    fun <T : android.app.Activity> search(main: MainActivity, page: Int, id: Int, type: Class<T>): T {
        var icon: View? = null
        SignIn.waitFor {
            main.window.decorView.run { measure(1080, 1920); layout(0, 0, 1080, 1920) }
            icon = main.getPagerFragments().getOrNull(page)?.view?.findViewById(id)
            icon != null
        }
        while (shadowOf(main).nextStartedActivity != null) Unit
        icon!!.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Taps [patient] on [main]'s patient tab and, once its details list [row], that row; returns the screen [type] it starts. */
    fun <T : android.app.Activity> openFromPatient(main: MainActivity, patient: String, row: String, type: Class<T>): T {
        val details = open(main, tabList(main, 2, patient), patient, PatientDetailsActivity::class.java)
        SignIn.waitFor { runCatching { rowShowing(details.getRecyclerView()!!, row) }.isSuccess }
        return open(details, details.getRecyclerView()!!, row, type)
    }

    /** Types [text] into the search screen's box, searches as the keyboard's search key does; returns its list once it has rows. */
    fun searchFor(search: android.app.Activity, text: String): RecyclerView {
        val input = search.findViewById<android.widget.EditText>(R.id.et_express)!!
        input.setText(text)
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        val list = search.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        return list
    }

    /** Taps the row of [list] showing [text] and returns the screen [from] started (its next started intent, built). */
    fun <T : android.app.Activity> open(from: android.app.Activity, list: RecyclerView, text: String, type: Class<T>): T {
        while (shadowOf(from).nextStartedActivity != null) Unit
        rowShowing(list, text).performClick()
        SignIn.waitFor { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Opens project [project], taps the patient tab's row showing [row] and returns the screen [type] it starts. */
    fun <T : android.app.Activity> openPatient(project: String, row: String, type: Class<T>): T {
        val main = openProject(project)
        return open(main, tabList(main, 2, row), row, type)
    }

    /** Opens the special project's seeded patient 沈十六 (photos uploaded) and its result's 上传病历: the supplementary material. */
    fun openMaterialOfSeededPatient(): SupplementaryMaterialActivity {
        val main = openProject("专病预筛示例项目")
        val result = open(main, tabList(main, 2, "沈十六 R-902"), "沈十六 R-902", FilterResultActivity::class.java)
        val buttons = result.findViewById<ViewGroup>(R.id.llBtnContainer)!!
        SignIn.waitFor { buttons.childCount == 2 }
        buttons.getChildAt(1).performClick()
        return Robolectric.buildActivity(SupplementaryMaterialActivity::class.java, shadowOf(result).nextStartedActivity).setup().get()
    }

    fun lists(view: View): List<RecyclerView> = (if (view is RecyclerView) listOf(view) else emptyList()) +
        (if (view is ViewGroup) (0 until view.childCount).flatMap { lists(view.getChildAt(it)) } else emptyList())

    /** Posts [json] to the server's [route] with the signed-in token; returns the record it keeps. */
    fun post(base: String, route: String, json: String): String {
        val conn = URL(base + route).openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        conn.setRequestProperty("Token", AppPreferences.globalToken)
        conn.outputStream.use { it.write(json.toByteArray(Charsets.UTF_8)) }
        val body = conn.inputStream.bufferedReader().readText()
        assertEquals(body, 1, JsonParser.parseString(body).asJsonObject.get("Result").asInt)
        return body
    }

    fun texts(view: View): List<String> {
        val out = mutableListOf<String>()
        if (view is TextView && view.visibility == View.VISIBLE) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(texts(view.getChildAt(i)))
        return out
    }

    /** The texts a user sees under [view]: a hidden group hides all it holds. */
    fun shown(view: View): List<String> = if (view.visibility != View.VISIBLE) emptyList() else
        listOfNotNull((view as? TextView)?.text?.toString()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    /** Pulls [list] up for its next pages (10 rows each), as a finger at its end does, until a row shows [text]; returns that row. */
    fun nextPagesUntil(list: RecyclerView, text: String): View {
        var refresh: android.view.ViewParent = list.parent
        while (refresh !is com.scwang.smart.refresh.layout.SmartRefreshLayout) refresh = refresh.parent
        SignIn.waitFor { runCatching { rowShowing(list, text) }.isSuccess || refresh.autoLoadMore() && false }
        return rowShowing(list, text)
    }

    /** The status label of [module]'s process row, "" while no row shows it (the row also offers a 无需上传 button, whatever the status). */
    fun moduleStatus(rows: RecyclerView, module: String) =
        runCatching { rowShowing(rows, module).findViewById<TextView>(R.id.tvModuleStatus)!!.text.toString() }.getOrDefault("")

    /** Lays the list out and returns the row that shows [text] (other tests may have put more rows on the server). */
    fun rowShowing(list: RecyclerView, text: String): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight.coerceAtLeast(1920))
        for (i in 0 until list.adapter!!.itemCount) {
            val row = list.findViewHolderForAdapterPosition(i)?.itemView ?: continue
            if (texts(row).any { it.contains(text) }) return row
        }
        throw AssertionError("no row shows \"$text\"")
    }
}
