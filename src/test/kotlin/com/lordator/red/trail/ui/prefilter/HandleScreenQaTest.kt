package com.lordator.red.trail.ui.prefilter

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.prefilter.activity.AppendPhotoActivity
import com.lordator.red.trail.ui.prefilter.activity.HandleScreenQaActivity
import com.lordator.red.trail.ui.prefilter.activity.SupplementaryMaterialActivity
import com.lordator.red.trail.ui.submit.ServerRecords
import com.lordator.red.trail.ui.task.activity.ZenviRaActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Screening questions of one module (as the supplementary material's "去处理" opens them): its two reports,
 * each with its check result, report names and date; the failed one offers handling; report names chosen
 * for a report without a date are saved without one.
 */
@RunWith(RobolectricTestRunner::class)
class HandleScreenQaTest {

    private fun text(screen: HandleScreenQaActivity, id: Int) = screen.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun reportsOfTheModuleAreCheckedOneByOne() {
        PrescreenTestSupport.pickProject()
        val files = TestServer.url() + "files/HQ/"
        ServerRecords.put("prescreen", """{"Id":"PS-HQ","PatientId":"PT-HQ","DataId":"DHQ","PatientName":"冯九","ReserveNumber":"R-HQ",
            "DateImg":[],"ModuleImg":[{"ModuleId":"HQ-A","ModuleName":"血常规","CheckImgCount":2,"UploadImg":2,"ModuleStatus":1}]}""")
        ServerRecords.put("prescreenimg", """{"Id":"HQ-CASE","VisitImgId":"HQ-CASE","PatientId":"PT-HQ","DataId":"DHQ","ModuleId":"HQ-A",
            "PrescreenVisitPatient":{"PatientName":"冯九","VistName":"筛选期","PatientNumber":"R-HQ"},
            "PrescreenModuleList":[{"ModuleId":"HQ-A","ModuleName":"血常规"},{"ModuleId":"HQ-B","ModuleName":"病理报告"}],
            "VisitImgList":[
              {"ImgId":"HQ-IMG1","Img_Url":"${files}1.jpg","ModuleName":"血常规","Approve_Type":0,"ApproveStatus":2,"Remark":"缺少医生签名","ApproveTypeStr":"缺页"},
              {"ImgId":"HQ-IMG2","Img_Url":"${files}2.jpg","ModuleName":"病理报告","Approve_Type":1,"ApproveStatus":1,"Remark":"已核对"}]}""")
        ServerRecords.put("prescreenimg", """{"Id":"HQ-IMG1","VisitImgId":"HQ-IMG1","PatientId":"PT-HQ","DataId":"-","ImgDate":"2026-12-01","ModuleIds":["HQ-A"]}""")
        ServerRecords.put("prescreenimg", """{"Id":"HQ-IMG2","VisitImgId":"HQ-IMG2","PatientId":"PT-HQ","DataId":"-","ModuleIds":["HQ-B"]}""")

        val material = Robolectric.buildActivity(SupplementaryMaterialActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SupplementaryMaterialActivity::class.java)
                .putExtra("patientId", "PT-HQ").putExtra("visitId", "").putExtra("dataId", "DHQ").putExtra("isFromResultPage", true)).setup().get()
        val modules = material.findViewById<RecyclerView>(R.id.headRecyclerView)!!
        SignIn.waitFor { modules.adapter?.itemCount == 1 }
        PrescreenTestSupport.rowShowing(modules, "血常规  (2/2)").findViewById<View>(R.id.tvHandle)!!.performClick()
        val intent = shadowOf(material).nextStartedActivity
        assertEquals(HandleScreenQaActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(HandleScreenQaActivity::class.java, intent).setup().get()
        SignIn.waitFor { text(screen, R.id.tvReportName) == "血常规" }
        assertEquals("已上传 2 份报告，请逐一检查", text(screen, R.id.tvCount))
        assertEquals("2026-12-01", text(screen, R.id.tvDate))
        assertEquals("缺少医生签名", text(screen, R.id.tvRemark))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.rl_empty)!!.visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tvBtnHandle)!!.visibility)
        screen.findViewById<View>(R.id.tvBtnHandle)!!.performClick()
        val handle = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ZenviRaActivity::class.java.name, handle.intent.component!!.className)

        // The second report: passed, no handling; it has no date yet.
        val images = screen.findViewById<RecyclerView>(R.id.imgRecyclerView)!!
        assertEquals(2, images.adapter!!.itemCount)
        images.scrollToPosition(1)
        images.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
        images.layout(0, 0, 1080, 400)
        images.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        SignIn.waitFor { text(screen, R.id.tvReportName) == "病理报告" }
        assertEquals("请选择", text(screen, R.id.tvDate))
        assertEquals("已核对", text(screen, R.id.tvRemark))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tvBtnHandle)!!.visibility)

        // Both report names chosen while the date is still empty: the names are saved, the placeholder is not sent as a date.
        screen.findViewById<View>(R.id.rlSelectReport)!!.performClick()
        val tool = ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView
        PrescreenTestSupport.rowShowing(tool.findViewById<RecyclerView>(R.id.rec_tool)!!, "血常规").performClick()
        listOf(R.id.btn_confirm, R.id.tvConfirm).map { tool.findViewById<View>(it)!! }.first { it.isShown }.performClick()
        SignIn.waitFor { ServerRecords.store().get("prescreenimg", "HQ-IMG2")!!.get("ModuleIds").isJsonPrimitive }
        val saved = ServerRecords.store().get("prescreenimg", "HQ-IMG2")!!
        assertEquals(setOf("HQ-A", "HQ-B"), saved.get("ModuleIds").asString.split(",").toSet())
        assertFalse(saved.toString(), saved.has("ImgDate"))
        assertTrue(text(screen, R.id.tvReportName), text(screen, R.id.tvReportName).split(",").toSet() == setOf("血常规", "病理报告"))

        // 补充照片: a photo picked on the append page is uploaded and its tile shows the date the server gives it
        screen.findViewById<View>(R.id.llAppendImg)!!.performClick()
        val append = Robolectric.buildActivity(AppendPhotoActivity::class.java, shadowOf(screen).nextStartedActivityForResult.intent).setup().get()
        SignIn.pickerReady()
        append.findViewById<View>(R.id.tvSelectPhoto)!!.performClick()
        val gallery = shadowOf(append).nextStartedActivityForResult
        val file = File(append.cacheDir, "hq_append.jpg").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val media = LocalMedia.generateLocalMedia(file.absolutePath, "image/jpeg").apply { realPath = file.absolutePath }
        shadowOf(append).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
        val tiles = append.findViewById<RecyclerView>(R.id.photoRecyclerView)!!
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(tiles, LocalDate.now().toString()) }.isSuccess }
    }
}
