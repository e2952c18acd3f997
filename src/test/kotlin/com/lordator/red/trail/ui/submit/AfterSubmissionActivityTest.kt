package com.lordator.red.trail.ui.submit

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.activity.MainActivity
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.patient.activity.AddPatientActivity
import com.lordator.red.trail.ui.submit.activity.AfterSubmissionActivity
import com.lordator.red.trail.ui.submit.activity.FieldHandleActivity
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import com.lordator.red.trail.ui.visit.activity.VisitRepulseActivity
import com.lordator.red.trail.ui.submit.activity.FieldCraQuesListActivity
import com.lordator.red.trail.ui.submit.adapter.HistoryAdapter
import com.lordator.red.trail.ui.submit.fragment.HistoryFragment
import com.lordator.red.trail.utils.Constants
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** After submission: the submitted form's fields, a CRA pass on one field, and a CRA question raised on another, which its history lists. */
@RunWith(RobolectricTestRunner::class)
class AfterSubmissionActivityTest {

    @After
    fun closeScreens() = SignIn.closeWindows()

    companion object {
        /**
         * Signs in (crc01 unless [main] is given), opens P1's [patient] (张三), its visit [visitName] and taps the submitted module
         * [module] (筛选期's 人口学资料: D1, M1).
         */
        fun openSubmitted(main: MainActivity = PrescreenTestSupport.openProject("示例临床试验"), visitName: String = "筛选期",
                          module: String = "人口学资料", patient: String = "张三"): AfterSubmissionActivity {
            val visit = PrescreenTestSupport.openFromPatient(main, patient, visitName, VisitActivity::class.java)
            val modules = PrescreenTestSupport.lists(visit.window.decorView).first()
            SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(modules, module) }.isSuccess }
            return PrescreenTestSupport.open(visit, modules, module, AfterSubmissionActivity::class.java)
        }
    }

    @Test
    fun submittedFormShowsItsFields() {
        val activity = openSubmitted()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_submit)!!
        SignIn.waitFor { tabs.tabCount > 0 }
        assertEquals("全部(3)", tabs.getTabAt(0)!!.text.toString())
        assertTrue(PrescreenTestSupport.texts(activity.findViewById<View>(R.id.rl_top)!!).contains("人口学资料"))
        // The field list's page is added once the tab list answers: the module's seeded fields (COL1, COL2).
        SignIn.waitFor { activity.findViewById<RecyclerView>(R.id.rc_data) != null }
        val list = activity.findViewById<RecyclerView>(R.id.rc_data)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        PrescreenTestSupport.rowShowing(list, "年龄")
        PrescreenTestSupport.rowShowing(list, "姓名缩写")
    }

    @Test
    fun aReloadedTableShowsItsNewRowTitlesAndColumns() {
        // 张三's 筛选期 人口学资料 (D1, M1) gets a flipped table field 用药记录 whose rows are titled 第一次 and 第二次 and list every
        // column, the empty 剂量 too. The screen is left and resumed after the table's titles became 首次 and 复查 (its first row's
        // value too): the reloaded rows read them. Resumed again after the table lost its titles (a plain table), its rows show
        // no titles and leave out the empty column.
        val dose = """{"ColumnId":"F1992","ColumnName":"剂量","ColumnValue":"","InputKey":"","InputVal":""}"""
        fun table(titles: String, drug: String) = """{"Id":"COLT1","ProjectId":"P1","DataId":"D1","ModuleId":"M1","ColumnId":"F199",
            "ColumnName":"用药记录","ColumnStatus":1,"ColumnType":0,"ColumnInputType":9,"TableTitle":"$titles","TableColumnData":[
            {"RowId":"R1","ColumnsData":[{"ColumnId":"F1991","ColumnName":"药名","ColumnValue":"$drug","InputKey":"$drug","InputVal":"$drug"},$dose]},
            {"RowId":"R2","ColumnsData":[{"ColumnId":"F1991","ColumnName":"药名","ColumnValue":"二甲双胍","InputKey":"二甲双胍","InputVal":"二甲双胍"},$dose]}]}"""
        ServerRecords.put("column", table("第一次,第二次", "阿司匹林"))
        try {
            val visit = PrescreenTestSupport.openFromPatient(PrescreenTestSupport.openProject("示例临床试验"), "张三", "筛选期", VisitActivity::class.java)
            val modules = PrescreenTestSupport.lists(visit.window.decorView).first()
            SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(modules, "人口学资料") }.isSuccess }
            while (shadowOf(visit).nextStartedActivity != null) Unit
            PrescreenTestSupport.rowShowing(modules, "人口学资料").performClick()
            SignIn.waitFor { shadowOf(visit).peekNextStartedActivity() != null }
            val controller = Robolectric.buildActivity(AfterSubmissionActivity::class.java, shadowOf(visit).nextStartedActivity).setup()
            val after = controller.get()
            val tableTexts = {
                runCatching { PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(after.findViewById(R.id.rc_data)!!, "用药记录")) }
                    .getOrDefault(emptyList())
            }
            SignIn.waitFor { tableTexts().contains("阿司匹林") }
            assertTrue(tableTexts().toString(), tableTexts().containsAll(listOf("第一次", "第二次", "剂量")))

            ServerRecords.put("column", table("首次,复查", "布洛芬"))
            controller.pause().resume()
            SignIn.waitFor { tableTexts().contains("布洛芬") }
            assertTrue(tableTexts().toString(), tableTexts().containsAll(listOf("首次", "复查")) && "第一次" !in tableTexts())

            ServerRecords.put("column", table("", "布洛芬缓释胶囊"))
            controller.pause().resume()
            SignIn.waitFor { tableTexts().contains("布洛芬缓释胶囊") }
            assertTrue(tableTexts().toString(), tableTexts().none { it in listOf("首次", "复查", "剂量") })
        } finally {
            ServerRecords.store().remove("column", "COLT1")
        }
    }

    /** The questions on D1's fields 姓名缩写 and 年龄: those these tests send. */
    private fun sent() = ServerRecords.all("question").filter { it.get("DataId")?.asString == "D1" && it.get("ColumnId")?.asString in listOf("F101", "F104") }

    /** 年龄's column record, which a raised question marks questioned. */
    private val column = ServerRecords.store().get("column", "COL2").deepCopy()

    @After
    fun dropSent() {
        sent().forEach { ServerRecords.store().remove("question", it.get("Id").asString) }
        ServerRecords.store().put("column", column)
    }

    /**
     * The CRA user signs in and picks P1 (the main screen loads the project's config: its question types); opens [patient]'s
     * (张三's) submitted [module] of [visitName] (人口学资料 of 筛选期).
     */
    fun craSubmitted(visitName: String = "筛选期", module: String = "人口学资料", patient: String = "张三"): AfterSubmissionActivity {
        val login = SignIn.submit("cra01", "Trial@2024")
        SignIn.waitFor { shadowOf(login).peekNextStartedActivity() != null }
        val select = Robolectric.buildActivity(SelectProjectActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val projects = select.findViewById<RecyclerView>(R.id.rec_data)!!
        SignIn.waitFor { (projects.adapter?.itemCount ?: 0) > 0 }
        PrescreenTestSupport.rowShowing(projects, "示例临床试验").performClick()
        SignIn.waitFor { shadowOf(select).peekNextStartedActivity() != null }
        Constants.Config.config = null
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(select).nextStartedActivity).setup().get()
        SignIn.waitFor { Constants.Config.config?.CRAQuestionType != null }
        val after = openSubmitted(main, visitName, module, patient)
        SignIn.waitFor { (after.findViewById<RecyclerView>(R.id.rc_data)?.adapter?.itemCount ?: 0) > 0 }
        return after
    }

    /** Taps the field [name] on the submitted form [after], as a CRA: its question screen ([type]). */
    fun <T : Activity> craField(after: AfterSubmissionActivity, name: String, type: Class<T> = FieldCraQuesListActivity::class.java as Class<T>): T {
        while (shadowOf(after).nextStartedActivity != null) Unit
        Thread.sleep(350)
        PrescreenTestSupport.rowShowing(after.findViewById(R.id.rc_data)!!, name).performClick()
        val next = shadowOf(after).nextStartedActivity
        assertEquals(type.name, next.component!!.className)
        return Robolectric.buildActivity(type, next).setup().get()
    }

    /** Raises, on the CRA question screen of the field [name] of [after], a question of the type [type] with the text [text]. */
    fun raiseQuestion(after: AfterSubmissionActivity, name: String, type: String, text: String) {
        val raise: FieldCraQuesListActivity = craField(after, name)
        SignIn.waitFor { raise.findViewById<View>(R.id.card_save) != null }
        raise.findViewById<View>(R.id.tv_radio2)!!.performClick()
        raise.findViewById<View>(R.id.ll_type)!!.performClick()
        PrescreenTestSupport.rowShowing(ShadowDialog.getLatestDialog().findViewById(R.id.rec_tool)!!, type).performClick()
        raise.findViewById<EditText>(R.id.et_content_cra_ques)!!.setText(text)
        raise.findViewById<View>(R.id.card_save)!!.performClick()
        SignIn.waitFor { raise.isFinishing }
    }

    /** The rows of the history tab of a field's question screen [screen], once it lists any. */
    fun historyRows(screen: FieldCraQuesListActivity): HeaderAndFooterRecyclerView {
        screen.findViewById<TabLayout>(R.id.tab)!!.getTabAt(1)!!.select()
        var rows: HeaderAndFooterRecyclerView? = null
        SignIn.waitFor {
            rows = screen.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().firstOrNull()?.view?.findViewById(R.id.rv_data)
            (rows?.adapter?.itemCount ?: 0) > 0
        }
        return rows!!
    }

    @Test
    fun craQuestionListPassesAField() {
        val activity: FieldCraQuesListActivity = craField(craSubmitted(), "姓名缩写")
        assertEquals("姓名缩写", activity.findViewById<TextView>(R.id.tv_title_two)!!.text.toString())
        SignIn.waitFor { activity.findViewById<View>(R.id.card_save) != null }

        activity.findViewById<View>(R.id.tv_radio1)!!.performClick()
        activity.findViewById<EditText>(R.id.et_content_cra_ques)!!.setText("数据核实无误")
        activity.findViewById<View>(R.id.card_save)!!.performClick()
        SignIn.waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val saved = sent().single { it.get("ColumnId")?.asString == "F101" }
        assertEquals("1", saved.get("OperationType").asString)
    }

    @Test
    fun craRaisesAQuestionThatTheFieldHistoryListsAsTyped() {
        val after = craSubmitted()
        val typed = "年龄与出生日期不符 100% 请核实+确认"
        raiseQuestion(after, "年龄", "数据异常", typed)

        // Opened again, its history tab lists the CRA's question, with the description as typed.
        val again: FieldCraQuesListActivity = craField(after, "年龄")
        val rows = historyRows(again)
        val row = PrescreenTestSupport.rowShowing(rows, "CRA" + again.getString(R.string.put_question))
        // the question's field and type as raised
        assertTrue(PrescreenTestSupport.texts(row).toString(), PrescreenTestSupport.texts(row).containsAll(listOf("年龄", "数据异常")))
        assertEquals(typed, (rows.originalAdapter as HistoryAdapter).getItem(0)!!.description)
    }

    @Test
    fun craRaisesAQuestionOnAFieldOfAVisitTheCrcSubmitted() {
        // crc01 submits 李四's 筛选期 (D3) from its menu; cra01's 人口学资料 of it lists each field of the module, 姓名缩写 with
        // the value of its saved form, and takes a question on it.
        val store = ServerRecords.store()
        val seeded = store.get("visit", "D3")!!.deepCopy()
        fun ours(kind: String) = ServerRecords.all(kind).filter { it.get("DataId")?.asString == "D3" && it.get("Id").asString != "Q2" }
        // fields another test's opening of the module (before submission) left are made again from this saved form
        listOf("column", "columnnumber").forEach { kind -> ours(kind).forEach { store.remove(kind, it.get("Id").asString) } }
        ServerRecords.put("formdata", """{"Id":"D3_M1","DataId":"D3","ModuleId":"M1","PatientId":"PT2","DataJson":"{\"ModuleCollection\":[{\"TableId\":\"M1\",\"FieldCollection\":[{\"FieldID\":\"F101\",\"InputValue\":\"LS\"}]}]}"}""")
        try {
            val visit = PrescreenTestSupport.openFromPatient(PrescreenTestSupport.openProjectAs("crc01", "示例临床试验"), "李四", "筛选期", VisitActivity::class.java)
            SignIn.waitFor { PrescreenTestSupport.lists(visit.window.decorView).any { (it.adapter?.itemCount ?: 0) > 0 } }
            visit.findViewById<View>(R.id.iv_right)!!.performClick()
            val menu = PrescreenTestSupport.lists(shadowOf(visit.application).latestPopupWindow.contentView).single()
            PrescreenTestSupport.rowShowing(menu, visit.getString(R.string.commit_title)).performClick()
            SignIn.waitFor { store.get("visit", "D3")!!.get("DataStatus").asInt == 2 }

            val after = craSubmitted(patient = "李四")
            SignIn.waitFor { after.findViewById<TabLayout>(R.id.tab_submit)!!.tabCount > 0 }
            assertEquals("全部(4)", after.findViewById<TabLayout>(R.id.tab_submit)!!.getTabAt(0)!!.text.toString())
            listOf("性别", "出生日期", "年龄").forEach { PrescreenTestSupport.rowShowing(after.findViewById(R.id.rc_data)!!, it) }
            assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(after.findViewById(R.id.rc_data)!!, "姓名缩写")).contains("LS"))
            raiseQuestion(after, "姓名缩写", "数据异常", "缩写与姓名不符")
            assertEquals("F101", ours("question").single().get("ColumnId").asString)
            assertEquals(2, ours("column").single { it.get("ColumnId").asString == "F101" }.get("ColumnStatus").asInt)
        } finally {
            store.put("visit", seeded)
            store.remove("formdata", "D3_M1")
            listOf("question", "column", "columnnumber").forEach { kind -> ours(kind).forEach { store.remove(kind, it.get("Id").asString) } }
        }
    }

    /** The records of 李四's 第1周期 (D4) of [kind] but the seeded question Q1. */
    private fun d4(kind: String) = ServerRecords.all(kind).filter { it.get("DataId")?.asString == "D4" && it.get("Id").asString != "Q1" }

    /** Runs [steps] on D4, then puts the visit back and drops its saved 生命体征 (D4_M2) and the records [d4] names. */
    private fun onD4(steps: () -> Unit) {
        val store = ServerRecords.store()
        val seeded = store.get("visit", "D4")!!.deepCopy()
        try {
            steps()
        } finally {
            store.put("visit", seeded)
            store.remove("formdata", "D4_M2")
            listOf("question", "column", "columnnumber", "operatelog").forEach { kind -> d4(kind).forEach { store.remove(kind, it.get("Id").asString) } }
        }
    }

    /** [user] opens D4 from the app's start; the visit and its module list. */
    private fun openD4(user: String): Pair<VisitActivity, RecyclerView> {
        val visit = PrescreenTestSupport.openFromPatient(PrescreenTestSupport.openProjectAs(user, "示例临床试验"), "李四", "第1周期", VisitActivity::class.java)
        SignIn.waitFor { PrescreenTestSupport.lists(visit.window.decorView).any { (it.adapter?.itemCount ?: 0) > 0 } }
        return visit to PrescreenTestSupport.lists(visit.window.decorView).first()
    }

    /** crc01 enters [values] (a field's title to its value) on D4's 生命体征 entry form, saves it and submits D4 from its menu. */
    private fun crcSubmitsD4(vararg values: Pair<String, String>) {
        val store = ServerRecords.store()
        val (visit, modules) = openD4("crc01")
        val form = PrescreenTestSupport.open(visit, modules, "生命体征", AddPatientActivity::class.java)
        SignIn.waitFor { form.binding.llContent.childCount > 0 }
        values.forEach { (title, value) -> views(views(form.binding.llContent, BaseView::class.java).first { it.title == title }, EditText::class.java).first().setText(value) }
        form.binding.cardSave.performClick()
        SignIn.waitFor { store.get("formdata", "D4_M2")?.toString()?.contains(values.last().second) == true }
        visit.findViewById<View>(R.id.iv_right)!!.performClick()
        PrescreenTestSupport.rowShowing(PrescreenTestSupport.lists(shadowOf(visit.application).latestPopupWindow.contentView).single(), visit.getString(R.string.commit_title)).performClick()
        SignIn.waitFor { store.get("visit", "D4")!!.get("DataStatus").asInt == 2 }
    }

    @Test
    fun craOpensTheFieldsOfAModuleTheCrcSavedAndSubmitted() = onD4 {
        // crc01 saves 李四's 第1周期 (D4) 生命体征 and submits the visit; cra01's 生命体征 of it is the review screen (not the entry
        // form), listing 身高 and 体重 with the saved values, and takes a question on 体重.
        crcSubmitsD4("身高" to "168.5", "体重" to "61.2")
        val after = craSubmitted("第1周期", "生命体征", "李四")
        val rows = after.findViewById<RecyclerView>(R.id.rc_data)!!
        assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(rows, "身高")).contains("168.5"))
        assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(rows, "体重")).contains("61.2"))
        raiseQuestion(after, "体重", "数据异常", "体重与上期不符")
        assertEquals("F202", d4("question").single().get("ColumnId").asString)
    }

    @Test
    fun craReadsTheCorrectionOfAVisitSentBackAndSubmittedAgain() = onD4 {
        // crc01 submits 李四's 第1周期 (D4) with 生命体征 saved; cra01 questions 身高 and sends D4 back; crc01 corrects 体重 on the
        // entry form and submits again: cra01's 生命体征 reads the corrected 体重, and 身高's history still lists the question.
        crcSubmitsD4("身高" to "170.2", "体重" to "64.0")
        raiseQuestion(craSubmitted("第1周期", "生命体征", "李四"), "身高", "数据异常", "身高与上期不符")
        val (visit, _) = openD4("cra01")
        visit.findViewById<View>(R.id.iv_right)!!.performClick()
        val menu = PrescreenTestSupport.lists(shadowOf(visit.application).latestPopupWindow.contentView).single()
        val back = PrescreenTestSupport.open(visit, menu, visit.getString(R.string.visit_back), VisitRepulseActivity::class.java)
        back.findViewById<EditText>(R.id.et_feed)!!.setText("体重有误")
        Thread.sleep(350)
        back.findViewById<View>(R.id.card_commit)!!.performClick()
        SignIn.waitFor { back.isFinishing }
        crcSubmitsD4("体重" to "64.2")

        val after = craSubmitted("第1周期", "生命体征", "李四")
        val row = PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(after.findViewById(R.id.rc_data)!!, "体重"))
        assertTrue(row.toString(), row.contains("64.2"))
        val history = historyRows(craField<FieldCraQuesListActivity>(after, "身高"))
        assertEquals("身高与上期不符", (history.originalAdapter as HistoryAdapter).getItem(0)!!.description)
    }

    @Test
    fun crcEntersAFieldOfAModuleWithAStatusBeforeItsVisitIsSubmitted() {
        // 李四's 筛选期 (D3) is not submitted; its 人口学资料 has a status (ModuleStatusList), so it opens the review screen,
        // which lists each field of the module; crc01 enters 姓名缩写 through 修改数据 and the list reads it back.
        fun ours(kind: String) = ServerRecords.all(kind).filter { it.get("DataId")?.asString == "D3" && it.get("Id").asString != "Q2" }
        fun opened(): AfterSubmissionActivity {
            val after = openSubmitted(PrescreenTestSupport.openProjectAs("crc01", "示例临床试验"), patient = "李四")
            SignIn.waitFor { (after.findViewById<RecyclerView>(R.id.rc_data)?.adapter?.itemCount ?: 0) > 0 }
            assertEquals("全部(4)", after.findViewById<TabLayout>(R.id.tab_submit)!!.getTabAt(0)?.text.toString())
            return after
        }
        try {
            val after = opened()
            PrescreenTestSupport.rowShowing(after.findViewById(R.id.rc_data)!!, "姓名缩写").performClick()
            val handle = Robolectric.buildActivity(FieldHandleActivity::class.java, shadowOf(after).nextStartedActivity).setup().get()
            SignIn.waitFor { handle.findViewById<ViewGroup>(R.id.ll_table_content)?.let { views(it, EditText::class.java).isNotEmpty() } == true }
            views(handle.findViewById(R.id.ll_table_content)!!, EditText::class.java).first().setText("LS")
            handle.findViewById<EditText>(R.id.et_content_cra)!!.setText("据原始病历录入")
            handle.findViewById<View>(R.id.tvSaveData)!!.performClick()
            SignIn.waitFor { handle.isFinishing }
            assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(opened().findViewById(R.id.rc_data)!!, "姓名缩写")).contains("LS"))
        } finally {
            listOf("question", "column", "columnnumber").forEach { kind -> ours(kind).forEach { ServerRecords.store().remove(kind, it.get("Id").asString) } }
        }
    }

    private fun <T : View> views(view: View, type: Class<T>): List<T> = listOfNotNull(view.takeIf { type.isInstance(it) }?.let(type::cast)) +
        (if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it), type) } else emptyList())
}
