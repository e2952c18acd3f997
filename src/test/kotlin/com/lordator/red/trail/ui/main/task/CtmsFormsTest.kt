package com.lordator.red.trail.ui.main.task

import android.app.Activity
import android.view.View
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.CTMSAgreementTaskDetails
import com.lordator.red.trail.bean.CTMSTaskDescFile
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.main.task.activity.TaskCTMSChoiceCompanyActivity
import com.lordator.red.trail.ui.main.task.activity.TaskCTMSSignAgreementActivity
import com.lordator.red.trail.ui.main.task.activity.TaskCTMSSuperviseActivity
import com.lordator.red.trail.ui.submit.ServerRecords
import com.lordator.red.trail.utils.AnkoInternals
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** CTMS forms: the supervise form takes its monitoring way, and an agreement goes out with two parties picked from the company list. */
@RunWith(RobolectricTestRunner::class)
class CtmsFormsTest {

    private val added = mutableListOf<Pair<String, String>>()

    private fun put(kind: String, json: String) {
        added += kind to ServerRecords.put(kind, json).get("Id").asString
    }

    @After
    fun removeAdded() {
        added.forEach { (kind, id) -> ServerRecords.store().remove(kind, id) }
    }

    private fun host() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun superviseFormTakesTheChosenWay() {
        SignIn.seeded()
        val host = host()
        // as the supervise task's detail opens its edit form
        AnkoInternals.internalStartActivity(host, TaskCTMSSuperviseActivity::class.java, arrayOf<Pair<String, Any?>>(
            "taskId" to 9401, "projectId" to "P1", "hospitalId" to "C1", "hospitalName" to "第一人民医院", "customId" to "PL-R20", "auditStatus" to 1))
        val form = Robolectric.buildActivity(TaskCTMSSuperviseActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val submit = form.findViewById<View>(R.id.tvSubmit)!!
        submit.performClick()
        assertEquals("请选择监查方式", ShadowToast.getTextOfLatestToast())

        form.findViewById<View>(R.id.radioOne)!!.performClick()
        assertEquals(R.id.radioOne, form.findViewById<RadioGroup>(R.id.radioGroup)!!.checkedRadioButtonId)
        Thread.sleep(350)
        submit.performClick()
        assertEquals("请输入监查名称", ShadowToast.getTextOfLatestToast())
    }

    /** Opens the company list party [row] starts, picks [name] (on the company tab when [company]) and hands it back. */
    private fun pickParty(sign: Activity, row: Int, name: String, company: Boolean) {
        sign.findViewById<View>(row)!!.performClick()
        val asked = shadowOf(sign).nextStartedActivityForResult
        val choice = Robolectric.buildActivity(TaskCTMSChoiceCompanyActivity::class.java, asked.intent).setup().get()
        val list = choice.findViewById<RecyclerView>(R.id.recyclerView)!!
        // the centre tab's own load answers first, so it can't land over the company tab's rows
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        if (company) choice.findViewById<View>(R.id.rbCompany)!!.performClick()
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(list, name) }.isSuccess }
        PrescreenTestSupport.rowShowing(list, name).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(choice).resultCode)
        shadowOf(sign).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(choice).resultIntent)
    }

    @Test
    fun agreementGoesOutWithTwoPartiesFromTheCompanyList() {
        SignIn.seeded()
        put("partner", """{"Id":"PA-R20C","partnerId":"PC-R20","partnerNo":"01","partnerName":"R20第一中心","partyType":2,"projectId":"P1","hospitalId":"C1"}""")
        put("partner", """{"Id":"PA-R20B","partnerId":"PB-R20","partnerNo":"02","partnerName":"R20申办公司","partyType":1,"projectId":"P1","hospitalId":"C1"}""")
        put("agreement", """{"Id":"AG-R20","taskId":9301,"customId":"CU-R20","projectId":"P1","hospitalId":"C1"}""")
        val host = host()
        // as an agreement task's detail opens the signing form, with the draft uploaded before
        val draft = CTMSTaskDescFile(onlyId = 1, fileId = "FD-R20", fileName = "初稿.pdf", fileType = "pdf", fileTypeEnum = 3, fileUrl = "files/FD-R20/初稿.pdf")
        AnkoInternals.internalStartActivity(host, TaskCTMSSignAgreementActivity::class.java, arrayOf<Pair<String, Any?>>(
            "taskId" to 9301, "projectId" to "P1", "hospitalId" to "C1", "customId" to "CU-R20", "agreementStatus" to 1,
            "taskDetails" to CTMSAgreementTaskDetails(contractNo = "HT-R20", agreementFileInfo = draft), "approvalStatus" to 1))
        val sign = Robolectric.buildActivity(TaskCTMSSignAgreementActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        pickParty(sign, R.id.llPartyA, "R20第一中心", company = false)
        pickParty(sign, R.id.llPartyB, "R20申办公司", company = true)
        sign.findViewById<View>(R.id.tvSubmit)!!.performClick()
        SignIn.waitFor { sign.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        val saved = ServerRecords.store().get("agreement", "AG-R20")!!
        assertEquals("R20第一中心", saved.get("PartyA").asString)
        assertEquals(2, saved.get("PartyAType").asInt)
        assertEquals("R20申办公司", saved.get("PartyB").asString)
        assertEquals(1, saved.get("PartyBType").asInt)
    }
}
