/*
 * Drives the visit album under Robolectric: each test walks from the project list to a photo grid,
 * taps its first photo, picks the album entry on the photo sheet and checks the extras of the
 * Intent that entry starts. Robolectric does not launch started activities, so each test builds
 * VisitGalleryActivity from that Intent and reads its list and, in the first test, its result. The
 * all helper finds views in a tree, and layout gives a RecyclerView a size so that its view
 * holders exist.
 */
package com.lordator.red.trail.ui.visit

import org.junit.After
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.follow.FollowTestSupport
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.parse.weight.ChPhotoWidget
import com.lordator.red.trail.ui.patient.activity.AddPatientActivity
import com.lordator.red.trail.ui.submit.activity.AfterSubmissionActivity
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import com.lordator.red.trail.ui.visit.activity.VisitChildActivity
import com.lordator.red.trail.ui.visit.activity.VisitGalleryActivity
import com.lordator.red.trail.utils.PermissionUtils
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
 * The visit album, from the app's start (P1 has the visit album on): a form's photo sheet offers "记录访视相册", which
 * opens the album of the patient's visit (王五's 第1周期) with the images the server holds for it; 完成 with nothing
 * ticked does nothing; with two images ticked it returns both image addresses to the form. The photo sheet of a
 * submitted module (王五's 筛选期, 人口学资料) opens the album of that visit, with its images.
 */
@RunWith(RobolectricTestRunner::class)
class VisitGalleryTest {

    @After
    fun closeScreens() = SignIn.closeWindows()

    /**
     * Collects every view of the type in pre-order, putting the view before its children's
     * subtrees in child order, so first() returns the outermost, earliest match.
     */
    private fun <T : View> all(v: View, type: Class<T>): List<T> =
        (if (type.isInstance(v)) listOf(type.cast(v)!!) else listOf()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it), type) } else listOf())

    private fun layout(list: RecyclerView) {
        // Width is exactly 1080 px and height at most 1920 px; a RecyclerView that has not been
        // measured and laid out binds no rows, so findViewHolderForAdapterPosition would give
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
    }

    /** Taps the row showing [text] of [screen]'s first list; returns the screen it opens. */
    private fun <T : Activity> tap(screen: Activity, text: String, type: Class<T>): T {
        // Takes the first RecyclerView in the order all returns, so the wanted list must come
        // before any other in the window.
        val list = all(screen.window.decorView, RecyclerView::class.java).first()
        // runCatching counts a throwing rowShowing as not yet shown, so this retries until the row
        // with the text is bound.
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(list, text) }.isSuccess }
        return PrescreenTestSupport.open(screen, list, text, type)
    }

    /** Picks 记录访视相册 on the photo sheet [from] shows; returns the gallery it starts. */
    private fun visitAlbum(from: Activity): Intent {
        // The photo sheet is a dialog that may show only after the tap returns.
        SignIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val options = all(ShadowDialog.getLatestDialog().window!!.decorView, ListView::class.java).first()
        // single fails unless exactly one option's texts contain 记录访视相册; each check builds a fresh
        // row with a null convertView.
        val item = (0 until options.adapter.count).single {
            PrescreenTestSupport.texts(options.adapter.getView(it, null, options)).contains("记录访视相册")
        }
        options.performItemClick(options.adapter.getView(item, null, options), item, item.toLong())
        return FollowTestSupport.started(from, VisitGalleryActivity::class.java)!!
    }

    @Test
    fun visitAlbumOfThePhotoSheetReturnsTheTickedImagesToTheForm() {
        val main = PrescreenTestSupport.openProject("示例临床试验")
        val visit = PrescreenTestSupport.openFromPatient(main, "王五", "第1周期", VisitActivity::class.java)
        val form = tap(tap(visit, "实验室检查", VisitChildActivity::class.java), "病史与检查", AddPatientActivity::class.java)
        // The form's widgets are added after its data loads, so the widget search waits for
        // llContent to have children.
        SignIn.waitFor { form.binding.llContent.childCount > 0 }
        // Granted on Robolectric's application shadow, so permission checks report these
        // permissions as held when the photo is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionUtils.android13CameraPermissions)
        val grid = all(all(form.binding.llContent, ChPhotoWidget::class.java).first { it.title == "检查照片" }, RecyclerView::class.java).first()
        layout(grid)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = visitAlbum(form)
        assertEquals("PT3", intent.getStringExtra("patientId"))
        assertEquals("V2", intent.getStringExtra("visitId"))

        // setup runs create, start, postCreate and resume on the gallery, using the Intent the
        // form started.
        val gallery = Robolectric.buildActivity(VisitGalleryActivity::class.java, intent).setup().get()
        val list = gallery.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, list.adapter!!.itemCount)
        val done = gallery.findViewById<TextView>(R.id.tv_upload)!!
        done.performClick()
        assertFalse(gallery.isFinishing)
        for (i in 0..1) {
            // Laid out again each round, so the holder at position i is bound after the previous
            // tick redrew rows.
            layout(list)
            list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.ivCheck)!!.performClick()
        }
        assertEquals("完成(2/50)", done.text.toString())
        Thread.sleep(350)
        done.performClick()

        assertTrue(gallery.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).resultCode)
        // getSerializableExtra returns a Serializable, and the cast to List<String> cannot be
        // checked at run time.
        @Suppress("UNCHECKED_CAST")
        val picked = shadowOf(gallery).resultIntent.getSerializableExtra(VisitGalleryActivity.EXTRA_SELECT_IMAGE) as List<String>
        // Compared as sets, so the order of the returned addresses does not matter.
        assertEquals(setOf("http://127.0.0.1/ag1.jpg", "http://127.0.0.1/ag2.jpg"), picked.toSet())
    }

    @Test
    fun visitAlbumOfASubmittedModuleShowsTheVisitsImages() {
        val main = PrescreenTestSupport.openProject("示例临床试验")
        val visit = PrescreenTestSupport.openFromPatient(main, "王五", "筛选期", VisitActivity::class.java)
        val submitted = tap(visit, "人口学资料", AfterSubmissionActivity::class.java)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionUtils.android13CameraPermissions)
        val grid = all(submitted.findViewById<View>(R.id.photo_view)!!, RecyclerView::class.java).first()
        // Laid out on each poll, since the grid's rows are bound only once its adapter has items;
        // the wait ends when position 0 has a holder.
        SignIn.waitFor { layout(grid); grid.findViewHolderForAdapterPosition(0) != null }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = visitAlbum(submitted)
        assertEquals("V1", intent.getStringExtra("visitId"))

        val gallery = Robolectric.buildActivity(VisitGalleryActivity::class.java, intent).setup().get()
        val list = gallery.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, list.adapter!!.itemCount)
        assertFalse(gallery.findViewById<View>(R.id.tv_select_all)!!.isShown) // nothing on the screen selects all
    }
}
