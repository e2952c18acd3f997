package com.lordator.red.trail.ui.main.prescreen

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.prefilter.activity.FilterResultActivity
import com.lordator.red.trail.ui.prefilter.activity.SupplementaryMaterialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Prescreen result of a patient waiting for records (status 2): the screen shows the server's
 * result and remark, and its upload button opens the supplementary material screen.
 */
@RunWith(RobolectricTestRunner::class)
class FilterResultTest {

    @Test
    fun resultWaitingForRecordsOffersTheUpload() {
        val base = TestServer.url()
        PrescreenTestSupport.pickProject()
        PrescreenTestSupport.post(
            base, "Prescreen/AddPatientInfo",
            """{"ProjectId":"P1","PatientId":"PT3","VisitId":"V1","DataId":"D5-RESULT","ReserveNumber":"R-303",
               "Prescreen_Status":2,"PrescreenStatus":"待上传病历","Remarks":"缺少病理报告"}"""
        )

        // Opened as the patient list opens it for a status-2 patient whose materials are uploaded.
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, FilterResultActivity::class.java)
            .putExtra("patientName", "王五").putExtra("reserveNumber", "R-303").putExtra("preScreenStatus", 2)
            .putExtra("patientId", "PT3").putExtra("dataId", "D5-RESULT").putExtra("visitId", "V1")
        val screen = Robolectric.buildActivity(FilterResultActivity::class.java, intent).setup().get()
        val result = screen.findViewById<TextView>(R.id.tvResult)!!
        SignIn.waitFor { result.text.toString() == "待上传病历" }
        assertEquals("待上传病历", result.text.toString())
        assertEquals("缺少病理报告", screen.findViewById<TextView>(R.id.tvRemark)!!.text.toString())
        assertTrue(PrescreenTestSupport.texts(screen.window.decorView).contains("王五 R-303"))

        val buttons = screen.findViewById<LinearLayout>(R.id.llBtnContainer)!!
        val labels = (0 until buttons.childCount).map { (buttons.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("跟进记录", "上传病历"), labels)
        buttons.getChildAt(1).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(SupplementaryMaterialActivity::class.java.name, next.component!!.className)
        assertEquals("PT3", next.getStringExtra("patientId"))
        assertEquals("D5-RESULT", next.getStringExtra("dataId"))
        assertTrue(next.getBooleanExtra("isFromResultPage", false))
        assertTrue(screen.isFinishing)
    }
}
