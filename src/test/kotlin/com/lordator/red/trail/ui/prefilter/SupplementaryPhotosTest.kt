package com.lordator.red.trail.ui.prefilter

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.prefilter.activity.SupplementaryMaterialActivity
import com.lordator.red.trail.ui.submit.ServerRecords
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Supplementary material with photos (as the filter result opens it): the patient's photos grouped by upload
 * date; a module with nothing uploaded opens its tips sheet, whose "no upload" asks for a reason: an empty one
 * is refused, a written one reaches the server for that module.
 */
@RunWith(RobolectricTestRunner::class)
class SupplementaryPhotosTest {

    private fun lastDialogRoot(): View = ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView

    @Test
    fun photosGroupByDateAndAModuleCanBeMarkedUnableToUpload() {
        PrescreenTestSupport.pickProject()
        val files = TestServer.url() + "files/SP/"
        ServerRecords.put("prescreen", """{"Id":"PS-SP","PatientId":"PT-SP","DataId":"DSP","PatientName":"陈十","ReserveNumber":"R-SP",
            "ProjectMsg":"血常规、病理报告","Inconformity":0,
            "ModuleImg":[
              {"ModuleId":"SP-A","ModuleName":"血常规","CheckImgCount":1,"UploadImg":0,"ModuleStatus":0,
               "ModuleMsg":{"ModuleMsg":"请上传近一周的血常规","ImgMsg":"需含医院抬头","ImgUrl":"${files}sample.jpg"}},
              {"ModuleId":"SP-B","ModuleName":"病理报告","CheckImgCount":1,"UploadImg":3,"ModuleStatus":2}],
            "DateImg":[
              {"UploadDate":"2026-12-01","ModuleImgModels":[
                {"ImgId":"SP-I1","ModuleId":"SP-B","ModuleName":"病理报告","ImgUrl":"${files}1.jpg","UploadDate":"2026-12-01"},
                {"ImgId":"SP-I2","ModuleId":"SP-B","ModuleName":"病理报告","ImgUrl":"${files}2.jpg","UploadDate":"2026-12-01"}]},
              {"UploadDate":"2026-12-03","ModuleImgModels":[
                {"ImgId":"SP-I3","ModuleId":"SP-B","ModuleName":"病理报告","ImgUrl":"${files}3.jpg","UploadDate":"2026-12-03"}]}]}""")

        val intent = Intent(RuntimeEnvironment.getApplication(), SupplementaryMaterialActivity::class.java)
            .putExtra("patientId", "PT-SP").putExtra("visitId", "").putExtra("dataId", "DSP").putExtra("isFromResultPage", true)
        val screen = Robolectric.buildActivity(SupplementaryMaterialActivity::class.java, intent).setup().get()
        val groups = screen.findViewById<RecyclerView>(R.id.imgRecyclerView)!!
        SignIn.waitFor { groups.adapter?.itemCount == 2 }
        val first = PrescreenTestSupport.rowShowing(groups, "2026-12-01")
        val second = PrescreenTestSupport.rowShowing(groups, "2026-12-03")
        assertEquals(2, first.findViewById<RecyclerView>(R.id.photoItemRecycler)!!.adapter!!.itemCount)
        assertEquals(1, second.findViewById<RecyclerView>(R.id.photoItemRecycler)!!.adapter!!.itemCount)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.rlEmpty)!!.visibility)

        // 血常规 has nothing uploaded: its tips sheet opens; "no upload" needs a reason.
        val modules = screen.findViewById<RecyclerView>(R.id.headRecyclerView)!!
        val row = PrescreenTestSupport.rowShowing(modules, "血常规  (0/1)")
        assertEquals("去上传", row.findViewById<TextView>(R.id.tvHandle)!!.text.toString())
        row.findViewById<View>(R.id.tvHandle)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val sheet = lastDialogRoot()
        assertEquals("请上传近一周的血常规", sheet.findViewById<TextView>(R.id.tvModuleTips)!!.text.toString())
        sheet.findViewById<View>(R.id.tvNotUpload)!!.performClick()
        val reason = lastDialogRoot()
        ShadowToast.reset()
        reason.findViewById<View>(R.id.tv_confirm)!!.performClick()
        assertEquals("请先填写原因!", ShadowToast.getTextOfLatestToast())

        reason.findViewById<EditText>(R.id.etReason)!!.setText("患者未做该检查")
        reason.findViewById<View>(R.id.tv_confirm)!!.performClick()
        SignIn.waitFor { ShadowToast.getTextOfLatestToast() == "已提交" }
        val marked = ServerRecords.store().get("prescreen", "PS-SP")!!
        assertEquals("患者未做该检查", marked.get("Remark").asString)
        assertEquals("SP-A", marked.get("ModuleId").asString)
    }
}
