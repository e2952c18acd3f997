package com.lordator.red.trail.ui.main.prescreen

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.activity.PrescreenProcessActivity
import com.lordator.red.trail.ui.main.prescreen.activity.ProcessUploadImageActivity
import com.lordator.red.trail.ui.prefilter.activity.NextFollowActivity
import com.lordator.red.trail.ui.submit.ServerRecords
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The process of the seeded prescreen project's patient the system judged failed (孔八), opened from the patient list:
 * status, its modules (with the photos uploaded), the follow-up entry; the failure confirmation asks for a reason first; the review submission
 * reaches the server for this patient. A module confirmed as not needing an upload reads so.
 */
@RunWith(RobolectricTestRunner::class)
class PrescreenProcessTest {

    private val seeded = ServerRecords.store().get("prescreen", "PS-PT33")!!.deepCopy()
    private val process32 = ServerRecords.store().get("screeningprocess", "SP-PT32")!!.deepCopy()

    @After
    fun restore() {
        ServerRecords.store().put("prescreen", seeded)
        ServerRecords.store().put("screeningprocess", process32)
    }

    /** 周九's 病理报告 confirmed as not needing an upload: her process, reloaded, reads it so and no longer offers it. */
    @Test
    fun aModuleConfirmedNotToUploadReadsSo() {
        val main = PrescreenTestSupport.openProject("预筛示例项目")
        PrescreenTestSupport.pickCentre(main, "01 第一人民医院")
        val process = PrescreenTestSupport.open(main, PrescreenTestSupport.tabList(main, 2, "周九 R-302"), "周九 R-302", PrescreenProcessActivity::class.java)
        val list = process.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { list.adapter?.itemCount == 2 }
        PrescreenTestSupport.rowShowing(list, "病理报告 待上传").findViewById<View>(R.id.tvNoUpload)!!.performClick()
        val dialog = ShadowDialog.getShownDialogs().last { it.isShowing }
        dialog.findViewById<View>(R.id.tv_confirm)!!.performClick()
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(list, "病理报告 无需上传") }.isSuccess }
        val row = PrescreenTestSupport.rowShowing(list, "病理报告 无需上传")
        assertTrue(row.findViewById<View>(R.id.tvNoUpload)?.visibility != View.VISIBLE)
        PrescreenTestSupport.rowShowing(list, "血常规 待上传")
    }

    /** 孙八's process opens with 血常规 expanded: tapping it closes it, tapping again opens it. */
    @Test
    fun anOpenModuleClosesWhenTapped() {
        val main = PrescreenTestSupport.openProject("预筛示例项目")
        PrescreenTestSupport.pickCentre(main, "01 第一人民医院")
        val process = PrescreenTestSupport.open(main, PrescreenTestSupport.tabList(main, 2, "孙八 R-301"), "孙八 R-301", PrescreenProcessActivity::class.java)
        val list = process.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { list.adapter?.itemCount == 2 }
        val open = { PrescreenTestSupport.rowShowing(list, "血常规").findViewById<View>(R.id.llSampleAndBtn)!!.visibility == View.VISIBLE }
        assertTrue(open())
        PrescreenTestSupport.rowShowing(list, "血常规").performClick()
        assertFalse(open())
        PrescreenTestSupport.rowShowing(list, "血常规").performClick()
        assertTrue(open())
    }

    @Test
    fun processShowsStatusModulesAndSubmitsTheReview() {
        val main = PrescreenTestSupport.openProject("预筛示例项目")
        PrescreenTestSupport.pickCentre(main, "01 第一人民医院")
        val patients = PrescreenTestSupport.tabList(main, 2, "孔八 R-303")
        val process = PrescreenTestSupport.open(main, patients, "孔八 R-303", PrescreenProcessActivity::class.java)
        val list = process.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { list.adapter?.itemCount == 2 }
        assertEquals("系统判定筛选失败", process.findViewById<TextView>(R.id.tvStatusName)!!.text.toString())
        assertEquals("跟进处理", process.findViewById<TextView>(R.id.tvFollowUp)!!.text.toString())
        PrescreenTestSupport.rowShowing(list, "血常规")
        val row = PrescreenTestSupport.rowShowing(list, "病理报告")
        assertTrue(PrescreenTestSupport.texts(row).contains("共2张")) // its uploaded photos
        assertFalse(row.findViewById<View>(R.id.llImgUploading)!!.isShown) // analysed: no (empty) analysing row

        // It shows 人工编辑 and 重新上传: a tap on the first opens the module's upload page, on the second asks for the photos.
        assertTrue(PrescreenTestSupport.shown(row).toString(), PrescreenTestSupport.shown(row).containsAll(listOf("人工编辑", "重新上传")))
        SignIn.tap(process, row.findViewById(R.id.llPersonEdit)!!)
        assertEquals(ProcessUploadImageActivity::class.java.name, shadowOf(process).nextStartedActivity?.component?.className)
        SignIn.tap(process, row.findViewById(R.id.tvContinueUpload)!!)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()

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
        SignIn.waitFor { ServerRecords.store().get("prescreen", "PS-PT33")!!.entrySet().any { it.key.equals("status", true) } }
        val reviewed = ServerRecords.store().get("prescreen", "PS-PT33")!!.entrySet().filter { it.value.isJsonPrimitive }.associate { it.key.lowercase() to it.value.asString }
        assertEquals("true", reviewed["status"])

        process.findViewById<View>(R.id.tvFollowUp)!!.performClick()
        val follow = shadowOf(process).nextStartedActivity
        assertEquals(NextFollowActivity::class.java.name, follow.component!!.className)
        assertEquals("PT33", follow.getStringExtra("patientId"))
    }
}
