package com.lordator.red.trail.ui.submit

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.submit.activity.AfterSubmissionActivity
import com.lordator.red.trail.ui.submit.activity.RemarksActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A submitted module's remarks (the after-submission menu's 备注): the list, an empty remark refused, a new one sent and listed. */
@RunWith(RobolectricTestRunner::class)
class RemarksActivityTest {

    private fun remarks() = ServerRecords.store().get("remark", "RMK1").getAsJsonArray("Remark")

    /** The submitted form's top menu, 备注: the remarks screen it opens. */
    private fun openRemarks(after: AfterSubmissionActivity): RemarksActivity {
        // the menu is built once the module's tabs answer
        SignIn.waitFor { after.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_submit)!!.tabCount > 0 }
        after.findViewById<View>(R.id.rl_top)!!.findViewById<View>(R.id.iv_right)!!.performClick()
        val menu = PrescreenTestSupport.lists(shadowOf(after.application).latestPopupWindow.contentView).single()
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(menu, after.getString(R.string.dictionaty)) }.isSuccess }
        val remarks = PrescreenTestSupport.open(after, menu, after.getString(R.string.dictionaty), RemarksActivity::class.java)
        return remarks
    }

    @Test
    fun remarkIsSentOnlyWithTextAndIsListed() {
        val seeded = remarks().deepCopy()
        try {
            // 张三's submitted 人口学资料 (D1, M1): its top menu's 备注
            val after = AfterSubmissionActivityTest.openSubmitted()
            val remarks = openRemarks(after)
            val list = remarks.findViewById<RecyclerView>(R.id.rv_remark)!!
            SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
            assertEquals(2, list.adapter!!.itemCount)
            PrescreenTestSupport.rowShowing(list, "血压复测一次")
            PrescreenTestSupport.rowShowing(list, "空腹采血")

            // 提交 with an empty remark: the code refuses it and sends nothing.
            val submit = remarks.findViewById<View>(R.id.rl_title)!!.findViewById<View>(R.id.tv_right)!!
            submit.performClick()
            assertEquals(remarks.getString(R.string.empty_content), ShadowToast.getTextOfLatestToast())
            assertEquals(2, remarks().size())

            Thread.sleep(350) // the submit button takes one tap per 300 ms
            remarks.findViewById<EditText>(R.id.et_remark)!!.setText("患者自述头晕")
            submit.performClick()
            // the list reloads with the new remark
            SignIn.waitFor { list.adapter!!.itemCount == 3 }
            PrescreenTestSupport.rowShowing(list, "患者自述头晕")
            assertEquals(remarks.getString(R.string.operate_successful), ShadowToast.getTextOfLatestToast())
            assertEquals("", remarks.findViewById<EditText>(R.id.et_remark)!!.text.toString())
        } finally {
            ServerRecords.store().get("remark", "RMK1").add("Remark", seeded)
        }
    }

    @Test
    fun remarkFromTheTaskRowReachesItsModule() {
        fun added() = ServerRecords.all("remark").filter { it.get("DataId")?.asString == "D3" }
        try {
            // The CRA question task's row of the question on 年龄 (Q2) opens 李四's 筛选期 人口学资料 (D3, M1): its 备注 takes
            // a remark for that module and lists it.
            val after = PicHistoryLinkTest.openFromQuestionRow("年龄")
            val remarks = openRemarks(after)
            val list = remarks.findViewById<RecyclerView>(R.id.rv_remark)!!
            remarks.findViewById<EditText>(R.id.et_remark)!!.setText("任务中补充备注")
            remarks.findViewById<View>(R.id.rl_title)!!.findViewById<View>(R.id.tv_right)!!.performClick()
            SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(list, "任务中补充备注") }.isSuccess }
            PrescreenTestSupport.rowShowing(list, "任务中补充备注")
            assertEquals("M1", added().single().get("ModuleId").asString)
        } finally {
            added().forEach { ServerRecords.store().remove("remark", it.get("Id").asString) }
        }
    }
}
