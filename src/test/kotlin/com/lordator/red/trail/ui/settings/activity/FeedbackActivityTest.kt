/*
 * Walks the feedback form from the 我的 tab through each refusal and then a full send. The feedback
 * type must be chosen from server-loaded types before the description is checked. Two album photos
 * are uploaded and previewed, and the description is written last. The sent record is read back
 * from the TestServer store and deleted at the end, so other tests do not see it.
 */
package com.lordator.red.trail.ui.settings.activity

import android.app.Activity
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.ui.task.adapter.ZenviRaAdapter
import com.lordator.red.trail.utils.PermissionUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** 意见反馈 (from the 我的 tab): type from the server, two photos picked from the album, preview, sent to the server. */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    @Test
    fun feedbackWithTwoAlbumPhotosIsSaved() {
        // Held for reading back and removing the saved feedback at the end.
        val store = TestServer.store()
        val app = RuntimeEnvironment.getApplication()
        // Grants the Android 13 camera permissions so the album path is not held up by a
        // permission request.
        shadowOf(app).grantPermissions(*PermissionUtils.android13CameraPermissions)
        // Opens the screen from tab index 5 by tapping rl_feedback.
        val activity = SignIn.fromTab(5, R.id.rl_feedback, FeedbackActivity::class.java)
        val commit = activity.findViewById<View>(R.id.card_commit)!!

        // nothing filled in: the type is asked for first
        commit.performClick()
        assertEquals(activity.getString(R.string.please_feed_type), ShadowToast.getTextOfLatestToast())

        // the type picker shows the server's three types; pick the second
        var wheel: NumberPicker? = null
        // Reopens the picker until its NumberPicker shows three values, since the types arrive
        // from the server after the screen opens.
        SignIn.waitFor {
            activity.findViewById<View>(R.id.rl_select_type)!!.performClick()
            wheel = ShadowDialog.getLatestDialog()?.window?.decorView?.let { find(it, NumberPicker::class.java) }
            wheel?.displayedValues?.size == 3
        }
        // Index 1 selects the second of the three types.
        wheel!!.value = 1
        textView(ShadowDialog.getLatestDialog().window!!.decorView, "确定")!!.performClick()
        assertEquals("系统问题", activity.findViewById<TextView>(R.id.tv_feed_type)!!.text.toString())

        // no description yet
        Thread.sleep(350)
        commit.performClick()
        assertEquals(activity.getString(R.string.please_description), ShadowToast.getTextOfLatestToast())

        // add two photos through the album (PictureSelector) and wait for both uploads
        val list = activity.findViewById<RecyclerView>(R.id.rec_photo)!!
        // Without a measure and layout pass the RecyclerView has no view holders, so the lookup
        // below would return null.
        layout(list)
        // Position 0 is the tile that starts adding photos.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm)!!.performClick()
        SignIn.pickerReady()
        // Item position 1 in the chooser list is the album entry; no row view is passed.
        find(ShadowDialog.getLatestDialog().window!!.decorView, ListView::class.java)!!.performItemClick(null, 1, 1)
        val gallery = shadowOf(activity).nextStartedActivityForResult
        // The album must have been launched with request code 188.
        assertEquals(188, gallery.requestCode)
        // Two temporary 64-byte files whose contents differ, each wrapped as a LocalMedia with
        // path, real path and name set.
        val medias = (1..2).map { i ->
            val f = File.createTempFile("feed$i", ".jpg").apply { writeBytes(ByteArray(64) { (it * i).toByte() }) }
            LocalMedia().apply { path = f.path; realPath = f.path; fileName = f.name }
        }
        // Delivers both photos as the album's result for the intent the screen started.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(ArrayList(medias)))
        val adapter = list.adapter as ZenviRaAdapter
        // Both pictures must be listed and each must have reached status 1 before the form goes
        // on.
        SignIn.waitFor { adapter.getDataWithoutAdd()!!.let { pics -> pics.size == 2 && pics.all { it.status == 1 } } }
        assertEquals(2, adapter.getDataWithoutAdd()!!.size)

        // preview: tapping the second photo opens the viewer on it, with both photos
        layout(list)
        // The add tile is still at adapter position 0, so adapter position 2 is the second photo;
        // the viewer is expected at index 1 of the two.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val preview = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PhotoViewActivity::class.java.name, preview.intent.component!!.className)
        assertEquals(2, preview.intent.getStringArrayListExtra(PhotoViewActivity.IMAGE_DATA_KEY)!!.size)
        assertEquals(1, preview.intent.getIntExtra(PhotoViewActivity.IMAGE_POSITION_KEY, -1))

        activity.findViewById<EditText>(R.id.et_feed)!!.setText("上传后无法预览 accam")
        Thread.sleep(350)
        // Type, description and photos are now all set, so this tap sends the feedback.
        commit.performClick()
        // the form gives way to the result panel
        SignIn.waitFor { activity.findViewById<View>(R.id.ll_feed)!!.visibility == View.GONE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_feed)!!.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_result)!!.visibility)
        // single() also requires that exactly one feedback record has this description.
        val saved = store.all("feedback").single { it.get("Feedback")?.asString == "上传后无法预览 accam" }
        assertEquals("系统问题", saved.get("FeedbackType").asString)
        // The login name recorded is the signed-in account, crc01.
        assertEquals("crc01", saved.get("FeedbackLoginName").asString)
        val images = saved.get("Images").asString.split(",")
        assertEquals(2, images.size)
        // Images is a comma-joined list; each URL must point under the test server's files path.
        assertTrue(images.all { it.startsWith(TestServer.url() + "files/") })

        // Deletes by the store's own id field name for feedback records.
        store.remove("feedback", saved.get(store.idField("feedback")).asString)
    }

    private fun layout(list: RecyclerView) {
        // Width is fixed at 1080 and height is capped at 1920, enough to bind the first rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
    }

    /**
     * Depth-first search for the first VISIBLE view of the given type. Only the matched view's own
     * visibility is checked, not its parents'.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) && view.visibility == View.VISIBLE -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    /**
     * Unlike find(), this ignores visibility and returns the first TextView whose text equals the
     * given text exactly.
     */
    private fun textView(view: View, text: String): TextView? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }
}
