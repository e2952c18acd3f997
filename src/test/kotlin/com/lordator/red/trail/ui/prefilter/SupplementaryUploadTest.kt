package com.lordator.red.trail.ui.prefilter

import android.app.Activity
import android.content.Intent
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Photos added on the supplementary material screen (as the filter result's "view case" opens it): the empty
 * state's album choice hands back a photo; it is uploaded (file store, then AddVisitImg), identified
 * (IdentifyImg) and shown as uploaded with the module and date the identification gave.
 */
@RunWith(RobolectricTestRunner::class)
class SupplementaryUploadTest {

    @After
    fun putBack() {
        val store = ServerRecords.store()
        store.remove("prescreen", "PS-SU")
        ServerRecords.all("prescreenimg").filter { it.get("PatientId")?.asString == "PT-SU" }
            .forEach { store.remove("prescreenimg", it.get("Id").asString) }
    }

    @Test
    fun albumPhotoIsUploadedIdentifiedAndShown() {
        PrescreenTestSupport.pickProject()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*PermissionUtils.android13CameraPermissions, *PermissionUtils.needCameraPermissions)
        ServerRecords.put("prescreen", """{"Id":"PS-SU","PatientId":"PT-SU","DataId":"DSU","PatientName":"孙九","ReserveNumber":"R-SU",
            "ProjectMsg":"血常规","DateImg":[],"Inconformity":0,
            "ModuleImg":[{"ModuleId":"SU-A","ModuleName":"血常规","CheckImgCount":1,"UploadImg":0,"ModuleStatus":0}]}""")
        // What the backend's identification answers for this patient's photo.
        ServerRecords.put("prescreenimg", """{"Id":"SU-ID","PatientId":"PT-SU","DataId":"DSU","ImgModule":"血常规","Img_Date":"2026-12-05"}""")

        val intent = Intent(app, SupplementaryMaterialActivity::class.java)
            .putExtra("patientId", "PT-SU").putExtra("visitId", "").putExtra("dataId", "DSU").putExtra("isFromResultPage", true)
        val screen = Robolectric.buildActivity(SupplementaryMaterialActivity::class.java, intent).setup().get()
        val modules = screen.findViewById<RecyclerView>(R.id.headRecyclerView)!!
        SignIn.waitFor { modules.adapter?.itemCount == 1 }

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
        val saved = ServerRecords.all("prescreenimg").single { it.get("PatientId").asString == "PT-SU" && it.has("Img_Url") }
        assertEquals("DSU", saved.get("DataId").asString)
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
