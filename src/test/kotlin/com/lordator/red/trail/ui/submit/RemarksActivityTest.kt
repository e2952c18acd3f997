package com.lordator.red.trail.ui.submit

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.submit.activity.RemarksActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A submitted module's remarks (the after-submission menu's 备注): the list, an empty remark refused, a new one sent. */
@RunWith(RobolectricTestRunner::class)
class RemarksActivityTest {

    private fun item(id: String, user: String, text: String) =
        """{"Id":"$id","ModuleId":"M-RM1","CreateUserName":"$user","CreateRolename":"CRC","ModuleRemark":"$text","CreateTime":"2024-06-02 09:00"}"""

    private fun sent() = ServerRecords.all("remark").filter { it.get("DatastatusinfoId")?.asString == "D-RM1" }

    @Test
    fun remarkIsSentOnlyWithText() {
        PrescreenTestSupport.pickProject()
        ServerRecords.put("remark", """{"Id":"RMK-RM1","ProjectId":"P1","DataId":"D-RM1","ModuleId":"M-RM1","IsEdit":1,
            "Remark":[${item("RI-1", "张医生", "血压复测一次")},${item("RI-2", "李护士", "空腹采血")}]}""")
        try {
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            RemarksActivity.start(host, "D-RM1", "M-RM1")
            val remarks = Robolectric.buildActivity(RemarksActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            val list = remarks.findViewById<RecyclerView>(R.id.rv_remark)!!
            SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
            assertEquals(2, list.adapter!!.itemCount)
            PrescreenTestSupport.rowShowing(list, "血压复测一次")
            PrescreenTestSupport.rowShowing(list, "空腹采血")

            // 提交 with an empty remark: the code refuses it and sends nothing.
            val submit = remarks.findViewById<View>(R.id.rl_title)!!.findViewById<View>(R.id.tv_right)!!
            submit.performClick()
            assertEquals(remarks.getString(R.string.empty_content), ShadowToast.getTextOfLatestToast())
            assertTrue(sent().isEmpty())

            Thread.sleep(350) // the submit button takes one tap per 300 ms
            remarks.findViewById<EditText>(R.id.et_remark)!!.setText("患者自述头晕")
            submit.performClick()
            SignIn.waitFor { sent().isNotEmpty() && ShadowToast.getTextOfLatestToast() == remarks.getString(R.string.operate_successful) }
            val saved = sent().single()
            assertEquals("患者自述头晕", saved.get("ModuleRemark").asString)
            assertEquals("M-RM1", saved.get("ModuleId").asString)
            assertEquals("0", saved.get("Type").asString)
            assertEquals("", remarks.findViewById<EditText>(R.id.et_remark)!!.text.toString())
        } finally {
            ServerRecords.store().remove("remark", "RMK-RM1")
            sent().forEach { ServerRecords.store().remove("remark", it.get("Id").asString) }
        }
    }
}
