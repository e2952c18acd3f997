package com.lordator.red.trail.ui.visit

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.picture.AddFollowUpVisitPictureActivity
import com.lordator.red.trail.ui.picture.EditFollowUpVisitPictureActivity
import com.lordator.red.trail.utils.PermissionUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Follow-up visit pictures (add): the picture page as the visit router opens it for a picture module, on a visit of
 * its own (VP1). Save with no picture is refused with its toast; two album pictures picked through the add tile and
 * the picker sheet are uploaded and saved to the visit on the server, and the page returns the visit id.
 */
@RunWith(RobolectricTestRunner::class)
class FollowUpVisitPictureTest {

    private val store get() = TestServer.store()

    private fun <T : View> views(view: View, type: Class<T>): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)!!) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it), type) } else emptyList())

    @Test
    fun twoAlbumPicturesAreUploadedAndSavedToTheVisit() {
        store.put("visit", JsonParser.parseString(
            """{"DataId":"VP1","Id":"VP1","PatientId":"PT1","ProjectId":"P1","HosId":"H1","VisitId":"V2",
                "VisitName":"第1周期","MongoId":"MG-VP1","EditStatus":1,"IsEdit":1,"DataJson":""}""").asJsonObject)
        try {
            PrescreenTestSupport.pickProject()
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionUtils.android13CameraPermissions)
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            AddFollowUpVisitPictureActivity.start(host, 200, 1, 1, "请上传化验单", "PT1", "VP1", "MP1", "V2", "血常规", "MG-VP1")
            val page = Robolectric.buildActivity(AddFollowUpVisitPictureActivity::class.java,
                shadowOf(host).nextStartedActivity).setup().get()
            val save = views(page.window.decorView, android.widget.TextView::class.java).first { it.text.toString() == "保存" }

            // nothing added yet: refused
            save.performClick()
            assertEquals("请添加图片后，再重新保存", ShadowToast.getTextOfLatestToast())

            // add tile -> sheet -> 相册 -> the picker returns two album pictures
            pickFromAlbum(page, "vp_a.jpg", "vp_b.jpg")
            SignIn.waitFor { uploaded(page) == 2 }

            Thread.sleep(350)
            save.performClick()
            SignIn.waitFor { page.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
            assertEquals("VP1", shadowOf(page).resultIntent.getStringExtra("data_id"))
            // the visit holds both uploaded pictures' server addresses
            val img = store.get("visit", "VP1")!!.get("Img").asString.split(",")
            assertEquals(img.toString(), 2, img.distinct().size)
            assertTrue(img.toString(), img.all { it.startsWith(TestServer.url()) && it.contains("/files/") })
        } finally {
            store.remove("visit", "VP1")
        }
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

    /**
     * Follow-up visit pictures (edit): the edit page as the router opens it when the module already has pictures (their
     * addresses as a JSON list); one more album picture is added and uploaded, and the save keeps all three.
     */
    @Test
    fun editKeepsSavedPicturesAndAddsANewOne() {
        store.put("visit", JsonParser.parseString(
            """{"DataId":"VP2","Id":"VP2","PatientId":"PT1","ProjectId":"P1","HosId":"H1","VisitId":"V2",
                "VisitName":"第1周期","MongoId":"MG-VP2","EditStatus":1,"IsEdit":1,"DataJson":""}""").asJsonObject)
        try {
            PrescreenTestSupport.pickProject()
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionUtils.android13CameraPermissions)
            val old = listOf("${TestServer.url()}files/OLD-1/p1.jpg", "${TestServer.url()}files/OLD-2/p2.jpg")
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            EditFollowUpVisitPictureActivity.start(host, 200, 1, "PT1", "VP2", "MG-VP2", "MP1", "V2", "请上传化验单", 1,
                "血常规", "血常规", com.google.gson.Gson().toJson(old))
            val page = Robolectric.buildActivity(EditFollowUpVisitPictureActivity::class.java,
                shadowOf(host).nextStartedActivity).setup().get()
            assertEquals(2, uploaded(page))

            pickFromAlbum(page, "vp_c.jpg")
            SignIn.waitFor { uploaded(page) == 3 }
            Thread.sleep(350)
            views(page.window.decorView, android.widget.TextView::class.java).first { it.text.toString() == "保存" }.performClick()
            SignIn.waitFor { page.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
            val img = store.get("visit", "VP2")!!.get("Img").asString.split(",")
            assertEquals(img.toString(), 3, img.size)
            assertTrue(img.toString(), img.containsAll(old) && img.last().contains("/files/"))
        } finally {
            store.remove("visit", "VP2")
        }
    }
}
