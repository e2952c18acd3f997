package com.lordator.red.trail.ui.submit

import org.junit.After
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.submit.activity.AfterSubmissionActivity
import com.lordator.red.trail.ui.submit.activity.FieldHandleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Field handling, reply page: a CRC answers the CRA's question on a submitted field (status 2); reopened, the field
 * reads the new value and its history lists the reply, and the CRA question task no longer lists the question nor counts it.
 */
@RunWith(RobolectricTestRunner::class)
class FieldReplyQuestionTest {

    @After
    fun closeScreens() = SignIn.closeWindows()

    /** Selects the field screen's history tab; returns its texts once an entry of [role] shows. */
    private fun historyTexts(field: FieldHandleActivity, role: String): List<String> {
        field.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_handle)!!.getTabAt(1)!!.select()
        SignIn.waitFor { field.supportFragmentManager.fragments.any { it is com.lordator.red.trail.ui.submit.fragment.HistoryFragment && it.view != null } }
        val history = field.supportFragmentManager.fragments.filterIsInstance<com.lordator.red.trail.ui.submit.fragment.HistoryFragment>().single()
        SignIn.waitFor { history.view?.let { v -> PrescreenTestSupport.texts(v).any { it.startsWith(role) } } == true }
        return PrescreenTestSupport.texts(history.view!!)
    }

    /** The CRA question card of P1's task tab: the number of questions its title and its count read (asserted the same). */
    private fun craCardCount(): Int {
        val tasks = PrescreenTestSupport.tabList(PrescreenTestSupport.openProject("示例临床试验"), 4, "CRA质疑")
        val card = PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(tasks, "CRA质疑"))
        val n = card.firstNotNullOf { Regex("共 (\\d+) 条质疑待回复").find(it) }.groupValues[1]
        assertTrue(card.toString(), card.contains(n))
        return n.toInt()
    }

    private fun edits(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { edits(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A question cra01 raises on 年龄 of 张三's 筛选期 reaches crc01: the CRA question task lists it, and the field, now
     * questioned, opens on the reply page showing it as the CRA's question, the one a reply answers.
     */
    @Test
    fun aQuestionTheCraRaisesReachesTheCrc() {
        fun raised() = ServerRecords.all("question").filter { it.get("CreateUser")?.asString == "U2" && it.get("ColumnId")?.asString == "F104" }
        val column = ServerRecords.store().get("column", "COL2").deepCopy()
        try {
            val cra = AfterSubmissionActivityTest()
            cra.raiseQuestion(cra.craSubmitted(), "年龄", "缺失数据", "年龄请补充出生日期")
            val id = raised().single().get("Id").asString

            // crc01's CRA question task: 张三's 年龄, of the type raised
            val (detail, tasks) = PicHistoryLinkTest.openQuestionTask("质疑字段：年龄")
            val row = (0 until tasks.adapter!!.itemCount).mapNotNull { tasks.findViewHolderForAdapterPosition(it)?.itemView }
                .single { PrescreenTestSupport.texts(it).containsAll(listOf("张三", "质疑字段：年龄", "质疑类型：缺失数据")) }
            while (shadowOf(detail).nextStartedActivity != null) Unit
            row.performClick()
            val after = Robolectric.buildActivity(AfterSubmissionActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
            SignIn.waitFor { (after.findViewById<RecyclerView>(R.id.rc_data)?.adapter?.itemCount ?: 0) > 0 }
            PrescreenTestSupport.rowShowing(after.findViewById(R.id.rc_data)!!, "年龄").performClick()
            val field = Robolectric.buildActivity(FieldHandleActivity::class.java, shadowOf(after).nextStartedActivity).setup().get()
            val questions = field.findViewById<ViewGroup>(R.id.llQuestionContainer)!!
            SignIn.waitFor { questions.childCount > 0 }
            assertEquals(listOf("CRA提出质疑", "年龄请补充出生日期"), questions.getChildAt(0).let { q ->
                listOf(R.id.tvReplyRole, R.id.tvReplyDescription).map { q.findViewById<TextView>(it)!!.text.toString() } })
            assertEquals(id, field.modifyRecordId)
        } finally {
            raised().forEach { ServerRecords.store().remove("question", it.get("Id").asString) }
            ServerRecords.store().put("column", column)
        }
    }

    /** The 性别 control of the field screen [field], once its two choices show. */
    private fun sexChoices(field: FieldHandleActivity): RadioGroup {
        fun group() = field.findViewById<ViewGroup>(R.id.ll_table_content)?.findViewById<RadioGroup>(R.id.ll_radio_content)
        SignIn.waitFor { group()?.let { PrescreenTestSupport.shown(it).contains("女") } == true }
        return group()!!
    }

    /** crc01 answers QC1, the QC query on 性别 (男) of 张三's 筛选期, by changing it to 女: the form then reads 女. */
    @Test
    fun crcAnswersTheQcQueryWithAChangedValue() {
        val seeded = listOf("question" to "QC1", "column" to "COL4").map { (kind, id) -> kind to ServerRecords.store().get(kind, id).deepCopy() }
        fun sent() = ServerRecords.all("question").filter { it.get("Description")?.asString == "已核对身份证，改为女" }
        try {
            val after = AfterSubmissionActivityTest.openSubmitted()
            SignIn.waitFor { (after.findViewById<RecyclerView>(R.id.rc_data)?.adapter?.itemCount ?: 0) > 0 }
            PrescreenTestSupport.rowShowing(after.findViewById(R.id.rc_data)!!, "性别").performClick()
            val field = Robolectric.buildActivity(FieldHandleActivity::class.java, shadowOf(after).nextStartedActivity).setup().get()
            val choices = sexChoices(field)
            assertEquals(listOf("男", "女"), PrescreenTestSupport.shown(choices))
            assertEquals(R.id.tv_radio1, choices.checkedRadioButtonId)
            choices.findViewById<View>(R.id.tv_radio2)!!.performClick()
            field.findViewById<EditText>(R.id.et_content_cra)!!.setText("已核对身份证，改为女")
            field.findViewById<View>(R.id.tvSaveData)!!.performClick()
            SignIn.waitFor { field.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(field).resultCode)

            // reopened: 性别 reads 女, and its history lists the CRC's change
            val reopened = Robolectric.buildActivity(AfterSubmissionActivity::class.java, after.intent).setup().get()
            SignIn.waitFor { (reopened.findViewById<RecyclerView>(R.id.rc_data)?.adapter?.itemCount ?: 0) > 0 }
            val row = PrescreenTestSupport.rowShowing(reopened.findViewById(R.id.rc_data)!!, "性别")
            assertTrue(PrescreenTestSupport.texts(row).toString(), PrescreenTestSupport.texts(row).contains("女"))
            row.performClick()
            val again = Robolectric.buildActivity(FieldHandleActivity::class.java, shadowOf(reopened).nextStartedActivity).setup().get()
            assertEquals(R.id.tv_radio2, sexChoices(again).checkedRadioButtonId)
            val listed = historyTexts(again, "CRC")
            assertTrue(listed.toString(), listed.contains("\"男\"  改为  \"女\""))
        } finally {
            seeded.forEach { (kind, rec) -> ServerRecords.store().put(kind, rec) }
            sent().forEach { ServerRecords.store().remove("question", it.get("Id").asString) }
        }
    }

    @Test
    fun crcAnswersTheCraQuestionWithAnInstruction() {
        // the seeded CRA question Q3 on 身高 of 张三's 第1周期, whose field (COL3) is questioned (status 2)
        val seeded = listOf("question" to "Q3", "column" to "COL3").map { (kind, id) -> kind to ServerRecords.store().get(kind, id).deepCopy() }
        try {
            val open = craCardCount()
            val after = PicHistoryLinkTest.openFromQuestionRow()
            SignIn.waitFor { after.findViewById<RecyclerView>(R.id.rc_data) != null }
            val list = after.findViewById<RecyclerView>(R.id.rc_data)!!
            SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
            PrescreenTestSupport.rowShowing(list, "身高").performClick()
            val activity = Robolectric.buildActivity(FieldHandleActivity::class.java, shadowOf(after).nextStartedActivity).setup().get()

            // The reply page lists the CRA's question.
            val questions = activity.findViewById<ViewGroup>(R.id.llQuestionContainer)!!
            SignIn.waitFor { questions.childCount > 0 }
            assertEquals("身高请补充单位", questions.getChildAt(0).findViewById<TextView>(R.id.tvReplyDescription)!!.text.toString())
            assertEquals("CRA提出质疑", questions.getChildAt(0).findViewById<TextView>(R.id.tvReplyRole)!!.text.toString())
            // The history tab lists the field's history: the CRA's question.
            val shown = historyTexts(activity, "CRA")
            assertTrue(shown.toString(), shown.contains("CRA" + activity.getString(R.string.put_question)))
            assertEquals(View.GONE, activity.findViewById<View>(R.id.tvSaveData)!!.visibility)
            activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_handle)!!.getTabAt(0)!!.select()
            SignIn.waitFor { activity.findViewById<ViewGroup>(R.id.ll_table_content)?.let { edits(it).isNotEmpty() } == true }
            val value = edits(activity.findViewById<ViewGroup>(R.id.ll_table_content)!!).first()
            assertEquals("172", value.text.toString())
            value.setText("172.5")

            // No instruction: asked for one, nothing sent.
            activity.findViewById<View>(R.id.tvSaveData)!!.performClick()
            assertEquals(activity.getString(R.string.fill_instruction), ShadowToast.getTextOfLatestToast())
            assertTrue(ServerRecords.all("question").none { it.get("QuestionId4CRA")?.asString == "Q3" })

            activity.findViewById<EditText>(R.id.et_content_cra)!!.setText("已按原始病历补充单位cm")
            activity.findViewById<View>(R.id.tvSaveData)!!.performClick()
            SignIn.waitFor { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            val reply = ServerRecords.all("question").single { it.get("QuestionId4CRA")?.asString == "Q3" }
            assertEquals("已按原始病历补充单位cm", reply.get("Description4CRA").asString)
            assertEquals("F201", reply.get("ColumnId").asString)
            assertTrue(reply.get("ChangeDataJson").asString.contains("172.5"))

            // the submitted view reopened: 身高 reads 172.5 and its history lists the CRC's reply with the change and the text
            val reopened = Robolectric.buildActivity(AfterSubmissionActivity::class.java, after.intent).setup().get()
            SignIn.waitFor { (reopened.findViewById<RecyclerView>(R.id.rc_data)?.adapter?.itemCount ?: 0) > 0 }
            PrescreenTestSupport.rowShowing(reopened.findViewById(R.id.rc_data)!!, "身高").performClick()
            val again = Robolectric.buildActivity(FieldHandleActivity::class.java, shadowOf(reopened).nextStartedActivity).setup().get()
            SignIn.waitFor { again.findViewById<ViewGroup>(R.id.ll_table_content)?.let { edits(it).isNotEmpty() } == true }
            assertEquals("172.5", edits(again.findViewById<ViewGroup>(R.id.ll_table_content)!!).first().text.toString())
            // the reply page lists the CRA's question, not the CRC's reply as one
            val replies = again.findViewById<ViewGroup>(R.id.llQuestionContainer)!!
            SignIn.waitFor { replies.childCount > 0 }
            assertEquals(listOf("CRA提出质疑"), (0 until replies.childCount).map { replies.getChildAt(it).findViewById<TextView>(R.id.tvReplyRole)!!.text.toString() })
            val listed = historyTexts(again, "CRC")
            assertTrue(listed.toString(), listed.containsAll(listOf("CRC回复质疑", "已按原始病历补充单位cm", "\"172\"  改为  \"172.5\"")))

            // reopened from the start: the CRA question task lists Q1 and Q2 but no longer Q3
            val (_, tasks) = PicHistoryLinkTest.openQuestionTask("质疑字段：体重")
            assertTrue(runCatching { PrescreenTestSupport.rowShowing(tasks, "质疑字段：身高") }.isFailure)
            assertEquals(open - 1, craCardCount())
        } finally {
            seeded.forEach { (kind, rec) -> ServerRecords.store().put(kind, rec) }
            ServerRecords.all("question").filter { it.get("QuestionId4CRA")?.asString == "Q3" }
                .forEach { ServerRecords.store().remove("question", it.get(ServerRecords.store().idField("question")).asString) }
        }
    }
}
