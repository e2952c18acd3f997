package com.lordator.red.trail.ui.prefilter

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.prefilter.activity.SupplementaryMaterialActivity
import com.lordator.red.trail.ui.submit.ServerRecords
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.TimeUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Photos added on the supplementary material screen of the special project's seeded patient 吴十 (from the patient list): the empty
 * state's album choice hands back a photo; it is uploaded (file store, then AddVisitImg), identified
 * (IdentifyImg, with the ImgId the upload answered) and shown as uploaded with the module and date the identification gave.
 */
@RunWith(RobolectricTestRunner::class)
class SupplementaryUploadTest {

    @After
    fun putBack() {
        val store = ServerRecords.store()
        ServerRecords.all("prescreenimg").filter { it.get("PatientId")?.asString == "PT91" }
            .forEach { store.remove("prescreenimg", it.get("Id").asString) }
    }

    @Test
    fun albumPhotoIsUploadedIdentifiedAndShown() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*PermissionUtils.android13CameraPermissions, *PermissionUtils.needCameraPermissions)
        val main = PrescreenTestSupport.openProject("专病预筛示例项目")
        val patients = PrescreenTestSupport.tabList(main, 2, "吴十 R-901")
        val screen = PrescreenTestSupport.open(main, patients, "吴十 R-901", SupplementaryMaterialActivity::class.java)
        val modules = screen.findViewById<RecyclerView>(R.id.headRecyclerView)!!
        SignIn.waitFor { modules.adapter?.itemCount == 3 }
        // What the backend's identification answers for this patient's photo (the stand-in computes none).
        ServerRecords.put("prescreenimg", """{"Id":"SU-ID","PatientId":"PT91","DataId":"D91","ImgModule":"血常规","Img_Date":"2026-12-05"}""")

        // The empty state offers photo or album; the album (PictureSelector) hands back one photo.
        screen.findViewById<View>(R.id.rlEmpty)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val options = list(ShadowDialog.getLatestDialog().window!!.decorView)!!
        SignIn.pickerReady()
        options.performItemClick(options.adapter.getView(1, null, options), 1, 1)
        val gallery = shadowOf(screen).nextStartedActivityForResult
        val f = File(app.cacheDir, "su_1.jpg")
        f.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val photo = LocalMedia.generateLocalMedia(f.absolutePath, "image/jpeg").apply { realPath = f.absolutePath }
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(photo)))

        val model = screen.dateImgList[0].moduleImgModels!![0]
        SignIn.waitFor { model.moduleName == "血常规" }
        val saved = ServerRecords.all("prescreenimg").single { it.get("PatientId").asString == "PT91" && it.has("Img_Url") }
        assertEquals("D91", saved.get("DataId").asString)
        assertEquals(saved.get("Id").asString, model.imgId) // AddVisitImg answers with the new ImgId, which IdentifyImg is sent
        assertEquals(saved.get("Img_Url").asString, model.imgUrl)
        assertTrue(URL(model.imgUrl).readBytes().isNotEmpty()) // the file store serves the uploaded photo

        val group = PrescreenTestSupport.rowShowing(screen.findViewById(R.id.imgRecyclerView)!!, TimeUtils.getDateShort())
        val row = PrescreenTestSupport.rowShowing(group.findViewById(R.id.photoItemRecycler)!!, "血常规")
        assertEquals("2026-12-05", row.findViewById<TextView>(R.id.tvImgDate)!!.text.toString())
        assertEquals(View.GONE, row.findViewById<View>(R.id.rl_item_status)!!.visibility)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.iv_delete)!!.visibility)
    }

    private fun list(v: View): ListView? =
        v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
}
