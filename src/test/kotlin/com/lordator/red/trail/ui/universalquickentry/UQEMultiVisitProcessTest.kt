package com.lordator.red.trail.ui.universalquickentry

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.main.prescreen.activity.TransparentUploadImageActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEMultiVisitProcessActivity
import com.luck.picture.lib.basic.PictureSelector
import org.junit.After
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
 * Universal quick entry, multi-visit process of the seeded patient 杨十八 (as the patient list opens it): its visits
 * as tabs and the current visit's modules; "无需上传" on a module, confirmed, is submitted for the current visit;
 * "拍照上传" opens the album through the photo dialog, and an empty pick opens no upload page; the other visit's tab
 * shows that visit's modules.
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

    private val seeded = TestServer.store().get("quickentry", "QE62")!!.deepCopy()

    @After
    fun restore() {
        TestServer.store().put("quickentry", seeded)
    }

    @Test
    fun multiVisitProcessSubmitsAModuleOfTheCurrentVisit() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val process = PrescreenTestSupport.openPatient("影像采集示例项目（访视任务）", "杨十八 R-602", UQEMultiVisitProcessActivity::class.java)
        val tabs = process.findViewById<TabLayout>(R.id.visitTabLayout)!!
        val rows = process.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { tabs.tabCount == 2 && runCatching { PrescreenTestSupport.rowShowing(rows, "检验报告") }.isSuccess }
        assertEquals(listOf("基线期", "第1周期"), (0 until 2).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tab_text)!!.text.toString() })
        SignIn.waitFor { tabs.selectedTabPosition == 1 }
        assertEquals(1, tabs.selectedTabPosition)
        PrescreenTestSupport.rowShowing(rows, "影像报告")

        // "无需上传" on 生命体征, confirmed: submitted for the current visit 第1周期.
        PrescreenTestSupport.rowShowing(rows, "检验报告").findViewById<View>(R.id.tvNoUpload)!!.performClick()
        viewWithText(dialogWith("是否无需上传？"), "确定")!!.performClick()
        val sent = { TestServer.store().get("quickentry", "QE62")!!.entrySet().filter { it.value.isJsonPrimitive }.associate { it.key.lowercase() to it.value.asString } }
        SignIn.waitFor { sent()["moduleid"] == "M62" }
        assertEquals("M62", sent()["moduleid"])
        assertEquals("D63", sent()["dataid"])

        // "拍照上传" on 人口学资料 opens the photo dialog; the album handing back nothing opens no upload page.
        PrescreenTestSupport.rowShowing(rows, "影像报告").findViewById<View>(R.id.tvUpload)!!.performClick()
        SignIn.pickerReady()
        while (shadowOf(process).nextStartedActivity != null) Unit // earlier screens' starts
        SignIn.waitFor { // a tap the page's click guard drops is tapped again
            photoDialog().findViewById<View>(R.id.btn_album)!!.performClick()
            shadowOf(process).peekNextStartedActivity() != null
        }
        val transparent = shadowOf(process).nextStartedActivity
        assertEquals(TransparentUploadImageActivity::class.java.name, transparent.component!!.className)
        assertEquals("影像报告", transparent.getStringExtra("moduleName"))
        val picker = Robolectric.buildActivity(TransparentUploadImageActivity::class.java, transparent).setup().get()
        val gallery = shadowOf(picker).nextStartedActivityForResult
        shadowOf(picker).nextStartedActivity // the album itself
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(ArrayList()))
        assertTrue(picker.isFinishing)
        assertNull(shadowOf(picker).nextStartedActivity)

        // The 基线期 tab shows that visit's process: its one module.
        tabs.getTabAt(0)!!.select()
        val shown = { runCatching { PrescreenTestSupport.rowShowing(rows, "影像报告") }.isSuccess && PrescreenTestSupport.texts(rows).none { it.contains("检验报告") } }
        SignIn.waitFor { shown() }
        assertTrue(shown())
    }
}
