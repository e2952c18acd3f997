package com.lordator.red.trail.ui.universalquickentry

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prescreen.PrescreenRepository
import app.prescreen.clearPrescreen
import com.google.android.material.tabs.TabLayout
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.main.prescreen.activity.TransparentUploadImageActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEMultiVisitProcessActivity
import com.lordator.red.trail.ui.submit.ServerRecords
import com.luck.picture.lib.basic.PictureSelector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Universal quick entry, multi-visit process (as the visit task list opens it): the patient's visits as tabs and the
 * current visit's modules; "无需上传" on a module, confirmed, is submitted for the current visit; "拍照上传" opens the
 * album through the photo dialog, and an empty pick opens no upload page.
 */
@RunWith(RobolectricTestRunner::class)
class UQEMultiVisitProcessTest {

    /** The showing dialog that shows [text] (a loading dialog may show beside it), once it is there. */
    private fun dialogWith(text: String): View {
        val root = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && viewWithText(it.window!!.decorView, text) != null } }
        SignIn.waitFor { root() != null }
        return root()!!.window!!.decorView
    }

    /** The showing photo dialog (camera / album), once it is there. */
    private fun photoDialog(): View {
        val root = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.btn_album) != null } }
        SignIn.waitFor { root() != null }
        return root()!!.window!!.decorView
    }

    private fun viewWithText(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun multiVisitProcessSubmitsAModuleOfTheCurrentVisit() {
        ServerRecords.put("quickentry", """{"Id":"UM1","ProjectId":"P1","PatientId":"PUM1","PatientName":"陈一","ReserveNumber":"R-901","DataId":"DUM2","VisitId":"V2"}""")
        ServerRecords.put("screeningprocess", """{"Id":"SPUM1","PatientId":"PUM1","PatientName":"陈一","ReserveNumber":"R-901","VisitId":"V2","DataId":"DUM2",
            "VisitList":[{"VisitId":"V1","VisitName":"筛选期","DataId":"DUM1"},{"VisitId":"V2","VisitName":"第1周期","DataId":"DUM2"}],
            "ProcessList":[{"ModuleId":"M1","ModuleName":"人口学资料","ModuleStatus":1,"IsSecond":0},
                           {"ModuleId":"M2","ModuleName":"生命体征","ModuleStatus":1,"IsSecond":0}]}""")
        PrescreenTestSupport.pickProject()
        clearPrescreen()
        PrescreenRepository.getInstance().setPatientId("PUM1")
        PrescreenRepository.getInstance().setDataId("DUM2")
        PrescreenRepository.getInstance().setVisitId("V2")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val controller = Robolectric.buildActivity(UQEMultiVisitProcessActivity::class.java,
            Intent(app, UQEMultiVisitProcessActivity::class.java).putExtra("titleName", "陈一 R-901").putExtra("hosId", "H1").putExtra("isFromTaskList", true)
        ).setup()
        val process = controller.get()
        val tabs = process.findViewById<TabLayout>(R.id.visitTabLayout)!!
        val rows = process.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { tabs.tabCount == 2 && runCatching { PrescreenTestSupport.rowShowing(rows, "生命体征") }.isSuccess }
        assertEquals(listOf("筛选期", "第1周期"), (0 until 2).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tab_text)!!.text.toString() })
        SignIn.waitFor { tabs.selectedTabPosition == 1 }
        assertEquals(1, tabs.selectedTabPosition)
        PrescreenTestSupport.rowShowing(rows, "人口学资料")

        // "无需上传" on 生命体征, confirmed: submitted for the current visit 第1周期.
        PrescreenTestSupport.rowShowing(rows, "生命体征").findViewById<View>(R.id.tvNoUpload)!!.performClick()
        viewWithText(dialogWith("是否无需上传？"), "确定")!!.performClick()
        val sent = { TestServer.store().get("quickentry", "UM1")!!.entrySet().filter { it.value.isJsonPrimitive }.associate { it.key.lowercase() to it.value.asString } }
        SignIn.waitFor { sent()["moduleid"] == "M2" }
        assertEquals("M2", sent()["moduleid"])
        assertEquals("DUM2", sent()["dataid"])

        // "拍照上传" on 人口学资料 opens the photo dialog; the album handing back nothing opens no upload page.
        PrescreenTestSupport.rowShowing(rows, "人口学资料").findViewById<View>(R.id.tvUpload)!!.performClick()
        SignIn.pickerReady()
        while (shadowOf(process).nextStartedActivity != null) Unit // earlier screens' starts
        photoDialog().findViewById<View>(R.id.btn_album)!!.performClick()
        val transparent = shadowOf(process).nextStartedActivity
        assertEquals(TransparentUploadImageActivity::class.java.name, transparent.component!!.className)
        assertEquals("人口学资料", transparent.getStringExtra("moduleName"))
        val picker = Robolectric.buildActivity(TransparentUploadImageActivity::class.java, transparent).setup().get()
        val gallery = shadowOf(picker).nextStartedActivityForResult
        shadowOf(picker).nextStartedActivity // the album itself
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(ArrayList()))
        assertTrue(picker.isFinishing)
        assertNull(shadowOf(picker).nextStartedActivity)
        controller.pause().stop().destroy()
    }
}
