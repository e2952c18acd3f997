/*
 * Drives the shared PrescreenTestSupport helpers end to end: open the project, find the patient on
 * tab 2, open its result screen, then poll the result text, because the screen fills its fields
 * only after its load returns. The button checks run only after that wait, once the screen is
 * filled.
 */
package com.lordator.red.trail.ui.main.prescreen

import android.widget.LinearLayout
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.prefilter.activity.FilterResultActivity
import com.lordator.red.trail.ui.prefilter.activity.SupplementaryMaterialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Prescreen result of the special project's patient waiting for records (status 2, photos uploaded), opened from the
 * patient list: the screen shows the server's result and remark, and its upload button opens the supplementary
 * material screen.
 */
@RunWith(RobolectricTestRunner::class)
class FilterResultTest {

    @Test
    fun resultWaitingForRecordsOffersTheUpload() {
        val main = PrescreenTestSupport.openProject("专病预筛示例项目")
        val patients = PrescreenTestSupport.tabList(main, 2, "沈十六 R-902")
        val screen = PrescreenTestSupport.open(main, patients, "沈十六 R-902", FilterResultActivity::class.java)
        val result = screen.findViewById<TextView>(R.id.tvResult)!!
        // waitFor polls until the server's result arrives; asserting straight after opening could
        // read the field before it is set.
        SignIn.waitFor { result.text.toString() == "待上传病历" }
        assertEquals("待上传病历", result.text.toString())
        assertEquals("缺少病理报告", screen.findViewById<TextView>(R.id.tvRemark)!!.text.toString())
        assertTrue(PrescreenTestSupport.texts(screen.window.decorView).contains("沈十六 R-902"))

        val buttons = screen.findViewById<LinearLayout>(R.id.llBtnContainer)!!
        // Labels are read in child order, so the next assert pins both which buttons exist and
        // their order; any child that is not a TextView makes the cast throw.
        val labels = (0 until buttons.childCount).map { (buttons.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("跟进记录", "上传病历"), labels)
        // Child 1 is 上传病历, by the order just asserted.
        buttons.getChildAt(1).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(SupplementaryMaterialActivity::class.java.name, next.component!!.className)
        assertEquals("PT92", next.getStringExtra("patientId"))
        assertEquals("D92", next.getStringExtra("dataId"))
        assertTrue(next.getBooleanExtra("isFromResultPage", false))
        // The result screen finishes itself as it hands off to the upload screen.
        assertTrue(screen.isFinishing)
    }
}
