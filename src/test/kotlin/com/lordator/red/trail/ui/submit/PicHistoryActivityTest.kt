package com.lordator.red.trail.ui.submit

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.task.QuestionMode
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.ui.submit.activity.PicHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Picture history of a submitted module (the after-submission photo view's history link). */
@RunWith(RobolectricTestRunner::class)
class PicHistoryActivityTest {

    private fun log(id: String, dataId: String, user: String, operation: String, img: String) =
        """{"Id":"$id","ProjectId":"P1","PatientId":"PT1","VisitId":"V1","ModuleId":"M1","DataId":"$dataId","UploadTime":"2024-06-01 10:20:00",
           "UploadUser":"$user","UploadRole":"CRC","Operation":"$operation","ImgContents":[{"ImgId":"$id-1","ImgName":"$img","ImgUrl":"files/$id/$img","ImgStatus":0}]}"""

    @Test
    fun historyListsEveryUploadOfTheModule() {
        PrescreenTestSupport.pickProject()
        ServerRecords.put("imagelog", log("IL-PH1", "D-PH1", "张医生", "上传", "化验单.jpg"))
        ServerRecords.put("imagelog", log("IL-PH2", "D-PH1", "李护士", "替换", "CT报告.jpg"))
        ServerRecords.put("imagelog", log("IL-PH3", "D-PH9", "赵医生", "删除", "其他.jpg"))
        try {
            val mode = QuestionMode().apply { dataId = "D-PH1"; visitId = "V1"; moduleId = "M1"; patientId = "PT1" }
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            PicHistoryActivity.start(host, mode)
            val history = Robolectric.buildActivity(PicHistoryActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            val list = history.findViewById<RecyclerView>(R.id.rv_data)!!
            SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
            // Only this module's uploads: the other data's log is not shown.
            assertEquals(2, list.adapter!!.itemCount)
            PrescreenTestSupport.rowShowing(list, "CRC 上传")
            val second = PrescreenTestSupport.rowShowing(list, "李护士")

            // A picture of an entry opens the photo viewer on that picture.
            val pictures = second.findViewById<RecyclerView>(R.id.rec_child)!!
            PrescreenTestSupport.rowShowing(pictures, "CT报告.jpg").findViewById<android.view.View>(R.id.img_old)!!.performClick()
            val viewer = shadowOf(history).nextStartedActivity
            assertEquals(PhotoViewActivity::class.java.name, viewer.component!!.className)
            assertEquals(listOf("files/IL-PH2/CT报告.jpg"), viewer.getStringArrayListExtra("image_data"))
        } finally {
            listOf("IL-PH1", "IL-PH2", "IL-PH3").forEach { ServerRecords.store().remove("imagelog", it) }
        }
    }
}
