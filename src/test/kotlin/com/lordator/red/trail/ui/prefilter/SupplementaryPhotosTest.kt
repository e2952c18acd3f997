package com.lordator.red.trail.ui.prefilter

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.submit.ServerRecords
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Supplementary material of the special project's seeded patient 沈十六, with photos (as the filter result opens it):
 * the photos grouped by upload date; a module with nothing uploaded opens its tips sheet, whose "no upload" asks for
 * a reason: an empty one is refused, a written one reaches the server for that module.
 */
@RunWith(RobolectricTestRunner::class)
class SupplementaryPhotosTest {

    private fun lastDialogRoot(): View = ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView

    private val seeded = ServerRecords.store().get("prescreen", "PS-PT92")!!.deepCopy()

    @After
    fun restore() {
        ServerRecords.store().put("prescreen", seeded)
    }

    @Test
    fun photosGroupByDateAndAModuleCanBeMarkedUnableToUpload() {
        val screen = PrescreenTestSupport.openMaterialOfSeededPatient()
        val groups = screen.findViewById<RecyclerView>(R.id.imgRecyclerView)!!
        SignIn.waitFor { groups.adapter?.itemCount == 2 }
        val first = PrescreenTestSupport.rowShowing(groups, "2026-12-01")
        val second = PrescreenTestSupport.rowShowing(groups, "2026-12-03")
        assertEquals(2, first.findViewById<RecyclerView>(R.id.photoItemRecycler)!!.adapter!!.itemCount)
        assertEquals(1, second.findViewById<RecyclerView>(R.id.photoItemRecycler)!!.adapter!!.itemCount)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.rlEmpty)!!.visibility)

        // 病理报告 has nothing uploaded: its tips sheet opens; "no upload" needs a reason.
        val modules = screen.findViewById<RecyclerView>(R.id.headRecyclerView)!!
        val row = PrescreenTestSupport.rowShowing(modules, "病理报告  (0/1)")
        assertEquals("去上传", row.findViewById<TextView>(R.id.tvHandle)!!.text.toString())
        row.findViewById<View>(R.id.tvHandle)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val sheet = lastDialogRoot()
        assertEquals("请上传近一周的病理报告", sheet.findViewById<TextView>(R.id.tvModuleTips)!!.text.toString())
        sheet.findViewById<View>(R.id.tvNotUpload)!!.performClick()
        val reason = lastDialogRoot()
        ShadowToast.reset()
        reason.findViewById<View>(R.id.tv_confirm)!!.performClick()
        assertEquals("请先填写原因!", ShadowToast.getTextOfLatestToast())

        reason.findViewById<EditText>(R.id.etReason)!!.setText("患者未做该检查")
        reason.findViewById<View>(R.id.tv_confirm)!!.performClick()
        SignIn.waitFor { ShadowToast.getTextOfLatestToast() == "已提交" }
        val marked = ServerRecords.store().get("prescreen", "PS-PT92")!!
        assertEquals("患者未做该检查", marked.get("Remark").asString)
        assertEquals("M95", marked.get("ModuleId").asString)
    }
}
