package com.lordator.red.trail.ui.visit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.bean.AlbumImageData
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.visit.activity.RecordVisitPhotoManagerActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * The visit photo manager of patient PT1's visit V2: album pictures are uploaded one after another and saved to the
 * visit's album; a failed one is retried from its tile while the rest of the batch is still uploading.
 */
@RunWith(RobolectricTestRunner::class)
class RecordVisitPhotoManagerTest {

    private fun records() = TestServer.store().all("albumimage")

    @After
    fun restore() {
        records().toList().forEach { TestServer.store().remove("albumimage", it.get("ImgId").asString) }
    }

    private fun shown(screen: RecordVisitPhotoManagerActivity) =
        ReflectionHelpers.getField<MutableList<AlbumImageData>>(screen, "albumList")[0].imgList

    private fun layout(list: RecyclerView) {
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
    }

    @Test
    fun retryingAFailedPictureWhileTheBatchUploadsSavesEachOtherPictureOnce() {
        PrescreenTestSupport.openProject("示例临床试验")
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(RecordVisitPhotoManagerActivity::class.java,
            Intent(app, RecordVisitPhotoManagerActivity::class.java).putExtra("patientId", "PT1").putExtra("visitId", "V2")).setup().get()
        // The album hands back a picture that is gone by now and two that are there.
        val files = listOf(File(app.cacheDir, "album_gone.jpg").apply { delete() }) + (1..2).map { n ->
            File(app.cacheDir, "album_$n.jpg").apply {
                outputStream().use { Bitmap.createBitmap(8 + n, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
        }
        screen.startActivityForResult(Intent(), PictureConfig.CHOOSE_REQUEST)
        val medias = files.map { LocalMedia.generateLocalMedia(it.absolutePath, "image/jpeg").apply { realPath = it.absolutePath } }
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(ArrayList(medias)))
        val (gone, first, second) = shown(screen)
        SignIn.waitFor { gone.imgStatus == 3 }

        // Retry on the failed tile while the batch goes on with the next pictures.
        val groups = screen.findViewById<RecyclerView>(R.id.photoRecyclerView)!!
        layout(groups)
        val tiles = groups.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.photoItemRecycler)!!
        layout(tiles)
        tiles.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rl_item_status)!!.performClick()
        SignIn.waitFor { shown(screen).none { it.imgStatus == 0 || it.imgStatus == 1 } }
        assertEquals(listOf(3, 2, 2), listOf(gone, first, second).map { it.imgStatus })
        assertEquals(2, records().size)
    }
}
