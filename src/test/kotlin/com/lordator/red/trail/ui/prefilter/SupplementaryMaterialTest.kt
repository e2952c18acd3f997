package com.lordator.red.trail.ui.prefilter

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.prefilter.activity.HandleScreenQaActivity
import com.lordator.red.trail.ui.prefilter.activity.NextFollowActivity
import com.lordator.red.trail.ui.prefilter.activity.SupplementaryMaterialActivity
import com.lordator.red.trail.ui.submit.ServerRecords
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Supplementary material of a prescreen patient (as the filter result's "view case" opens it): its report
 * modules list with their counts and actions; "confirm" sends the module's completion, "handle" opens the
 * screening questions of that module, the follow-up entry opens the follow-up records.
 */
@RunWith(RobolectricTestRunner::class)
class SupplementaryMaterialTest {

    private fun viewWithText(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text && root.isShown) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun lastDialogRoot(): View = ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView


    @Test
    fun modulesListAndTheHandledModuleShowsItsReports() {
        PrescreenTestSupport.pickProject()
        ServerRecords.put("prescreen", """{"Id":"PS-SM","PatientId":"PT-SM","DataId":"DSM","PatientName":"钱七","ReserveNumber":"R-SM",
            "ProjectMsg":"病理报告、影像报告","DateImg":[],"Inconformity":0,"ModuleImg":[
            {"ModuleId":"SM-A","ModuleName":"病理报告","CheckImgCount":2,"UploadImg":1,"ModuleStatus":1,"Remark":"缺少签名页"},
            {"ModuleId":"SM-B","ModuleName":"影像报告","CheckImgCount":2,"UploadImg":2,"ModuleStatus":4}]}""")

        val intent = Intent(RuntimeEnvironment.getApplication(), SupplementaryMaterialActivity::class.java)
            .putExtra("patientId", "PT-SM").putExtra("visitId", "").putExtra("dataId", "DSM").putExtra("isFromResultPage", true)
        val screen = Robolectric.buildActivity(SupplementaryMaterialActivity::class.java, intent).setup().get()
        val modules = screen.findViewById<RecyclerView>(R.id.headRecyclerView)!!
        SignIn.waitFor { modules.adapter?.itemCount == 2 }
        val handleRow = PrescreenTestSupport.rowShowing(modules, "病理报告  (1/2)")
        val confirmRow = PrescreenTestSupport.rowShowing(modules, "影像报告  (2/2)")
        assertTrue(PrescreenTestSupport.texts(handleRow).toString(), PrescreenTestSupport.texts(handleRow).containsAll(listOf("缺少签名页", "去处理")))
        assertEquals("确认完成", confirmRow.findViewById<TextView>(R.id.tvHandle)!!.text.toString())
        // No photos yet: the empty state invites adding some.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.rlEmpty)!!.visibility)

        confirmRow.findViewById<View>(R.id.tvHandle)!!.performClick()
        viewWithText(lastDialogRoot(), "确定")!!.performClick()
        SignIn.waitFor { ServerRecords.store().get("prescreen", "PS-SM")!!.entrySet().any { it.key.equals("isCompleted", true) } }
        val judged = ServerRecords.store().get("prescreen", "PS-SM")!!.entrySet().filter { it.value.isJsonPrimitive }.associate { it.key.lowercase() to it.value.asString }
        assertEquals("1", judged["iscompleted"])
        assertEquals("SM-B", judged["moduleid"])

        screen.findViewById<View>(R.id.tvFollowUp)!!.performClick()
        val follow = shadowOf(screen).nextStartedActivity
        assertEquals(NextFollowActivity::class.java.name, follow.component!!.className)
        assertEquals("PT-SM", follow.getStringExtra("patientId"))

        PrescreenTestSupport.rowShowing(modules, "病理报告  (1/2)").findViewById<View>(R.id.tvHandle)!!.performClick()
        val handleIntent = shadowOf(screen).nextStartedActivity
        assertEquals(HandleScreenQaActivity::class.java.name, handleIntent.component!!.className)
        assertEquals("SM-A", handleIntent.getStringExtra("moduleId"))
    }
}
