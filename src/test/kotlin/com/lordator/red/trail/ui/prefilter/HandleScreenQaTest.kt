/*
 * Drives the screening-question screen through Robolectric. Each activity is built from the intent
 * the previous screen started, not launched directly, and each step waits on the shared server
 * store or on view text through SignIn.waitFor. Both tests reach the screen from the seeded
 * patient's material page by tapping the handle button on the module row. They then check state
 * only through the text and visibility of views and through the store's records. The store
 * outlives each test, so the second report's record is snapshotted when the test instance is built
 * and put back after each test, and extra PT92 records made during a test are deleted.
 */
package com.lordator.red.trail.ui.prefilter

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.prefilter.activity.AppendPhotoActivity
import com.lordator.red.trail.ui.prefilter.activity.HandleScreenQaActivity
import com.lordator.red.trail.ui.submit.ServerRecords
import com.lordator.red.trail.ui.task.activity.ZenviRaActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Screening questions of one module of the special project's seeded patient 沈十六 (as the supplementary material's
 * "去处理" opens them): its two reports, each with its check result, report names and date; the failed one offers
 * handling; report names chosen for a report without a date are saved without one.
 */
@RunWith(RobolectricTestRunner::class)
class HandleScreenQaTest {

    /**
     * Reads a view's current text; the !! makes a missing view fail the test at once instead of
     * comparing against null.
     */
    private fun text(screen: HandleScreenQaActivity, id: Int) = screen.findViewById<TextView>(id)!!.text.toString()

    private val store = ServerRecords.store()
    /**
     * The deep copy is taken when JUnit builds the test instance, before any step rewrites the
     * record, so restore can put back the seeded second report.
     */
    private val seeded = store.get("prescreenimg", "PI-PT92-2")!!.deepCopy()

    @After
    fun restore() {
        store.put("prescreenimg", seeded)
        // Keeps only PT92 records whose Id lacks the seeded prefix, such as one the append page's
        // upload creates; seeded records stay.
        ServerRecords.all("prescreenimg").filter { it.get("PatientId")?.asString == "PT92" && !it.get("Id").asString.startsWith("PI-PT92") }
            .forEach { store.remove("prescreenimg", it.get("Id").asString) }
    }

    @Test
    fun reportsOfTheModuleAreCheckedOneByOne() {
        val material = PrescreenTestSupport.openMaterialOfSeededPatient()
        val modules = material.findViewById<RecyclerView>(R.id.headRecyclerView)!!
        // Both module rows must be bound before rowShowing can find the one labelled with its 2/2
        // count.
        SignIn.waitFor { modules.adapter?.itemCount == 2 }
        PrescreenTestSupport.rowShowing(modules, "血常规  (2/2)").findViewById<View>(R.id.tvHandle)!!.performClick()
        // The handle tap uses a plain start, so the intent is taken from the shadow and the screen
        // is built from it by hand.
        val intent = shadowOf(material).nextStartedActivity
        assertEquals(HandleScreenQaActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(HandleScreenQaActivity::class.java, intent).setup().get()
        SignIn.waitFor { text(screen, R.id.tvReportName) == "血常规" }
        assertEquals("已上传 2 份报告，请逐一检查", text(screen, R.id.tvCount))
        assertEquals("2026-12-01", text(screen, R.id.tvDate))
        assertEquals("缺少医生签名", text(screen, R.id.tvRemark))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.rl_empty)!!.visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tvBtnHandle)!!.visibility)
        screen.findViewById<View>(R.id.tvBtnHandle)!!.performClick()
        // The handle button starts its page for a result; only the intent's target is checked, and
        // that page is never built.
        val handle = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ZenviRaActivity::class.java.name, handle.intent.component!!.className)

        // The second report: passed, no handling; it has no date yet.
        val images = screen.findViewById<RecyclerView>(R.id.imgRecyclerView)!!
        assertEquals(2, images.adapter!!.itemCount)
        // With no real window, the recycler is scrolled, measured and laid out by hand so that a
        // view holder exists at position 1 before the click.
        images.scrollToPosition(1)
        images.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
        images.layout(0, 0, 1080, 400)
        images.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        SignIn.waitFor { text(screen, R.id.tvReportName) == "病理报告" }
        assertEquals("请选择", text(screen, R.id.tvDate))
        assertEquals("已核对", text(screen, R.id.tvRemark))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tvBtnHandle)!!.visibility)

        // Both report names chosen while the date is still empty: the names are saved, the placeholder is not sent as a date.
        screen.findViewById<View>(R.id.rlSelectReport)!!.performClick()
        // The report-name picker is the last dialog still showing; its root view is searched for
        // both the list and the confirm button.
        val tool = ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView
        PrescreenTestSupport.rowShowing(tool.findViewById<RecyclerView>(R.id.rec_tool)!!, "血常规").performClick()
        // Both confirm ids must exist in the dialog for the !!, and whichever of the two is shown
        // gets the click.
        listOf(R.id.btn_confirm, R.id.tvConfirm).map { tool.findViewById<View>(it)!! }.first { it.isShown }.performClick()
        // Waits until ModuleIds is stored as a JSON primitive, the form the split below reads as a
        // comma-joined string; comparing sets makes order irrelevant, so "M95,M94" passes too.
        SignIn.waitFor { ServerRecords.store().get("prescreenimg", "PI-PT92-2")!!.get("ModuleIds").isJsonPrimitive }
        val saved = ServerRecords.store().get("prescreenimg", "PI-PT92-2")!!
        assertEquals(setOf("M94", "M95"), saved.get("ModuleIds").asString.split(",").toSet())
        // The date still showed the placeholder 请选择, so the saved record must have no ImgDate key;
        // the record's JSON is the failure message.
        assertFalse(saved.toString(), saved.has("ImgDate"))
        assertTrue(text(screen, R.id.tvReportName), text(screen, R.id.tvReportName).split(",").toSet() == setOf("血常规", "病理报告"))

        // 补充照片: a photo picked on the append page is uploaded and its tile shows the date the server gives it
        screen.findViewById<View>(R.id.llAppendImg)!!.performClick()
        val append = Robolectric.buildActivity(AppendPhotoActivity::class.java, shadowOf(screen).nextStartedActivityForResult.intent).setup().get()
        SignIn.pickerReady()
        append.findViewById<View>(R.id.tvSelectPhoto)!!.performClick()
        val gallery = shadowOf(append).nextStartedActivityForResult
        // An 8×8 JPEG is written to the cache dir so the picked media points at a real, decodable
        // file.
        val file = File(append.cacheDir, "hq_append.jpg").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val media = LocalMedia.generateLocalMedia(file.absolutePath, "image/jpeg").apply { realPath = file.absolutePath }
        // Delivers the gallery's result to the append page, packed with PictureSelector's own
        // result helper.
        shadowOf(append).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
        val tiles = append.findViewById<RecyclerView>(R.id.photoRecyclerView)!!
        // The new tile is matched by today's date in ISO form, yyyy-MM-dd, as LocalDate.now()
        // prints it.
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(tiles, LocalDate.now().toString()) }.isSuccess }
    }

    @Test
    fun handlingAfterAReloadTakesTheReportShown() {
        val material = PrescreenTestSupport.openMaterialOfSeededPatient()
        val modules = material.findViewById<RecyclerView>(R.id.headRecyclerView)!!
        SignIn.waitFor { modules.adapter?.itemCount == 2 }
        PrescreenTestSupport.rowShowing(modules, "血常规  (2/2)").findViewById<View>(R.id.tvHandle)!!.performClick()
        val screen = Robolectric.buildActivity(HandleScreenQaActivity::class.java, shadowOf(material).nextStartedActivity).setup().get()
        SignIn.waitFor { text(screen, R.id.tvReportName) == "血常规" }

        // The second report is looked at, then the append page returns and the list reloads on the first report.
        val images = screen.findViewById<RecyclerView>(R.id.imgRecyclerView)!!
        // Here the screen is scrolled right after it is built, so the wait makes sure both images
        // are bound first.
        SignIn.waitFor { images.adapter!!.itemCount == 2 }
        images.scrollToPosition(1)
        images.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
        images.layout(0, 0, 1080, 400)
        images.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        SignIn.waitFor { text(screen, R.id.tvReportName) == "病理报告" }
        screen.findViewById<View>(R.id.llAppendImg)!!.performClick()
        // An empty OK result from the append page makes the screen reload; the wait below checks
        // that it lands on the first report with both images.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        SignIn.waitFor { text(screen, R.id.tvReportName) == "血常规" && images.adapter!!.itemCount == 2 }
        assertEquals("缺少医生签名", text(screen, R.id.tvRemark))

        // 去处理 handles the report shown, the first one.
        screen.findViewById<View>(R.id.tvBtnHandle)!!.performClick()
        val handle = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(ZenviRaActivity::class.java.name, handle.component!!.className)
        // The handle intent must carry the first report's id, PI-PT92-1, and not PI-PT92-2 of the
        // report viewed before the reload.
        assertEquals("PI-PT92-1", handle.getStringExtra(ZenviRaActivity.EXTRA_DOUBT_ID))
    }
}
