package com.lordator.red.trail.ui.main.prescreen

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prescreen.PrescreenRepository
import app.prescreen.clearPrescreen
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.activity.PrescreenProcessActivity
import com.lordator.red.trail.ui.prefilter.activity.NextFollowActivity
import com.lordator.red.trail.ui.submit.ServerRecords
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A prescreen patient's process (as the patient list opens it, the patient held as the current prescreen
 * patient): status, its modules, the follow-up entry; the failure confirmation asks for a reason first; the
 * review submission reaches the server for this patient.
 */
@RunWith(RobolectricTestRunner::class)
class PrescreenProcessTest {

    @Test
    fun processShowsStatusModulesAndSubmitsTheReview() {
        PrescreenTestSupport.pickProject()
        ServerRecords.put("screeningprocess", """{"Id":"SP-PP","PatientId":"PT-PP","DataId":"DPP","Prescreen_Status":6,"ToConfirmed":1,
            "NewModuleId":"PPM1","ShowFollowUpButton":1,"ShowSubmitReviewButton":1,"ShowSubmitReviewDialog":0,
            "PrescreenOptionFialList":[{"Option_Key":"1","Option_Value":"年龄不符"}],
            "ProcessList":[{"ModuleId":"PPM1","ModuleName":"血常规","ModuleStatus":1,"IsSecond":0},
                           {"ModuleId":"PPM2","ModuleName":"病理报告","ModuleStatus":4,"IsSecond":0}]}""")
        ServerRecords.put("prescreen", """{"Id":"PS-PP","PatientId":"PT-PP","DataId":"DPP"}""")
        clearPrescreen()
        PrescreenRepository.getInstance().setDataId("DPP")
        PrescreenRepository.getInstance().setVisitId("VPP")
        PrescreenRepository.getInstance().setPatientId("PT-PP")
        PrescreenRepository.getInstance().updateIfPresent(patientName = "孔八", reserveNumber = "R-PP")

        val process = Robolectric.buildActivity(PrescreenProcessActivity::class.java).setup().get()
        val list = process.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { list.adapter?.itemCount == 2 }
        assertEquals("系统判定筛选失败", process.findViewById<TextView>(R.id.tvStatusName)!!.text.toString())
        assertEquals("跟进处理", process.findViewById<TextView>(R.id.tvFollowUp)!!.text.toString())
        PrescreenTestSupport.rowShowing(list, "血常规")
        PrescreenTestSupport.rowShowing(list, "病理报告")

        // Failure confirmation without a reason is refused.
        val failure = process.findViewById<TextView>(R.id.tvFailureConfirm)!!
        assertEquals(View.VISIBLE, failure.visibility)
        failure.performClick()
        val dialog = ShadowDialog.getShownDialogs().last { it.isShowing }
        ShadowToast.reset()
        dialog.window!!.decorView.findViewById<View>(R.id.tv_confirm)!!.performClick()
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast())
        dialog.window!!.decorView.findViewById<View>(R.id.tv_cancel)!!.performClick()

        process.findViewById<View>(R.id.tvApproval)!!.performClick()
        SignIn.waitFor { ServerRecords.store().get("prescreen", "PS-PP")!!.entrySet().any { it.key.equals("status", true) } }
        val reviewed = ServerRecords.store().get("prescreen", "PS-PP")!!.entrySet().filter { it.value.isJsonPrimitive }.associate { it.key.lowercase() to it.value.asString }
        assertEquals("true", reviewed["status"])

        process.findViewById<View>(R.id.tvFollowUp)!!.performClick()
        val follow = shadowOf(process).nextStartedActivity
        assertEquals(NextFollowActivity::class.java.name, follow.component!!.className)
        assertEquals("PT-PP", follow.getStringExtra("patientId"))
    }
}
