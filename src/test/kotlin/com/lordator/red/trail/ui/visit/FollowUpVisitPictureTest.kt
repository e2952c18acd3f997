package com.lordator.red.trail.ui.visit

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.picture.AddFollowUpVisitPictureActivity
import com.lordator.red.trail.ui.picture.EditFollowUpVisitPictureActivity
import com.lordator.red.trail.utils.PermissionUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import com.lordator.red.trail.ui.patient.activity.PatientDetailsActivity
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Follow-up visit pictures, from the app's start: P1, patient 张三, visit 第1周期, its picture module 检查报告照片 opens the
 * add page; save with no picture is refused with its toast; two album pictures are uploaded and saved. Back on the
 * visit, the module now opens the edit page with both; one more picture is added there and the save keeps all three.
 */
@RunWith(RobolectricTestRunner::class)
class FollowUpVisitPictureTest {

    private val store get() = TestServer.store()
    private val seeded = TestServer.store().get("visit", "D2")!!.deepCopy()

    @After
    fun restore() {
        store.put("visit", seeded)
    }

    private fun <T : View> views(view: View, type: Class<T>): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)!!) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it), type) } else emptyList())

    /** Taps the visit's module row and returns the page it opens for result, built. */
    private fun <T : Activity> openModule(visit: Activity, type: Class<T>): Pair<T, ShadowActivity.IntentForResult> {
        val list = PrescreenTestSupport.lists(visit.window.decorView).first { it.adapter != null }
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        PrescreenTestSupport.rowShowing(list, "检查报告照片").performClick()
        val started = shadowOf(visit).nextStartedActivityForResult
        assertEquals(type.name, started.intent.component!!.className)
        return Robolectric.buildActivity(type, started.intent).setup().get() to started
    }

    /** The 保存 button: saves once the uploads are done and returns the visit id to [visit]. */
    private fun save(page: Activity, visit: Activity, started: ShadowActivity.IntentForResult) {
        Thread.sleep(350)
        views(page.window.decorView, android.widget.TextView::class.java).first { it.text.toString() == "保存" }.performClick()
        SignIn.waitFor { page.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals("D2", shadowOf(page).resultIntent.getStringExtra("data_id"))
        shadowOf(visit).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(page).resultIntent)
    }

    @Test
    fun picturesSavedToTheModuleReopenOnTheEditPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionUtils.android13CameraPermissions)
        val main = PrescreenTestSupport.openProject("示例临床试验")
        val details = PrescreenTestSupport.open(main, PrescreenTestSupport.tabList(main, 2, "张三"), "张三", PatientDetailsActivity::class.java)
        SignIn.waitFor { (details.getRecyclerView()?.adapter?.itemCount ?: 0) > 1 }
        val visit = PrescreenTestSupport.open(details, details.getRecyclerView()!!, "第1周期", VisitActivity::class.java)

        val (add, added) = openModule(visit, AddFollowUpVisitPictureActivity::class.java)
        views(add.window.decorView, android.widget.TextView::class.java).first { it.text.toString() == "保存" }.performClick()
        assertEquals("请添加图片后，再重新保存", ShadowToast.getTextOfLatestToast())
        pickFromAlbum(add, "vp_a.jpg", "vp_b.jpg")
        SignIn.waitFor { uploaded(add) == 2 }
        save(add, visit, added)

        // the visit opened again: its module now holds the two pictures and opens the edit page with them
        val again = PrescreenTestSupport.open(details, details.getRecyclerView()!!, "第1周期", VisitActivity::class.java)
        val (edit, edited) = openModule(again, EditFollowUpVisitPictureActivity::class.java)
        assertEquals(2, uploaded(edit))
        pickFromAlbum(edit, "vp_c.jpg")
        SignIn.waitFor { uploaded(edit) == 3 }
        save(edit, again, edited)
        val img = store.get("visit", "D2")!!.get("Img").asString.split(",")
        assertEquals(img.toString(), 3, img.distinct().size)
        assertTrue(img.toString(), img.all { it.startsWith(TestServer.url()) && it.contains("/files/") })
    }

    /** How many of the page's pictures finished uploading (status 1). */
    private fun uploaded(page: Activity): Int {
        val grid = views(page.window.decorView, RecyclerView::class.java).first()
        val adapter = grid.adapter as com.lordator.red.trail.ui.parse.adapter.PhotoAdapter
        return adapter.data?.count { it.itemType == 0 && it.status == 1 } ?: 0
    }

    /** Taps the grid's add tile, picks 相册 on the sheet and returns [names] (files of their own) from the picker. */
    private fun pickFromAlbum(page: Activity, vararg names: String) {
        val grid = views(page.window.decorView, RecyclerView::class.java).first()
        SignIn.pickerReady()
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        grid.layout(0, 0, 1080, 1920)
        val add = (0 until grid.adapter!!.itemCount).first {
            (grid.adapter as com.lordator.red.trail.ui.parse.adapter.PhotoAdapter).data!![it].itemType == 1
        }
        grid.findViewHolderForAdapterPosition(add)!!.itemView.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog()
        val options = views(sheet.window!!.decorView, ListView::class.java).first()
        options.performItemClick(options.adapter.getView(1, null, options), 1, 1)
        val gallery = shadowOf(page).nextStartedActivityForResult
        assertEquals(188, gallery.requestCode)
        val medias = names.map { name ->
            val f = File(page.cacheDir, name).apply { writeBytes(ByteArray(2048) { it.toByte() }) }
            LocalMedia().apply { path = f.path; realPath = f.path; fileName = f.name }
        }
        shadowOf(page).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(ArrayList(medias)))
    }
}
