package com.lordator.red.trail.ui.main.prescreen

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.prefilter.activity.EntryStandardActivity
import com.lordator.red.trail.ui.prefilter.activity.PrescreenTaskSearchActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Prescreen task search of the special project, from its task tab's search icon: a keyword search lists the seeded
 * prescreen task; tapping it opens the project's entry standard screen for that patient the first time, whose page's file
 * chooser gets the photo picked from the album. The project's bottom bar has one task tab, whose to-do task shows under
 * 待处理 and not under 已处理.
 */
@RunWith(RobolectricTestRunner::class)
class PrescreenTaskSearchTest {

    @Test
    fun searchListsTheServerTasksAndOpensTheTappedOne() {
        val main = PrescreenTestSupport.openProject("专病预筛示例项目")
        val screen = PrescreenTestSupport.search(main, 0, R.id.iv_right, PrescreenTaskSearchActivity::class.java)
        val list = PrescreenTestSupport.searchFor(screen, "吴十")
        val row = PrescreenTestSupport.rowShowing(list, "吴十 R-901")
        assertEquals("类型：补充材料", row.findViewById<TextView>(R.id.tvType)!!.text.toString())
        assertEquals("内容：缺少病理报告", row.findViewById<TextView>(R.id.tvContent)!!.text.toString())

        row.performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(EntryStandardActivity::class.java.name, next.component!!.className)
        assertEquals("PT91", next.getStringExtra("patientId"))
        assertEquals("D91", next.getStringExtra("dataId"))
        assertEquals("R-901", next.getStringExtra("reserveNumber"))
        assertTrue(screen.isFinishing)

        val entry = Robolectric.buildActivity(EntryStandardActivity::class.java, next).setup().get()
        var files: Array<Uri>? = null
        shadowOf(entry.getWebView()).webChromeClient.onShowFileChooser(entry.getWebView(), { files = it }, null)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val options = list(ShadowDialog.getLatestDialog().window!!.decorView)!!
        SignIn.pickerReady()
        options.performItemClick(options.adapter.getView(1, null, options), 1, 1) // 相册
        val gallery = shadowOf(entry).nextStartedActivityForResult
        val photo = LocalMedia.generateLocalMedia("/sdcard/DCIM/p1.jpg", "image/jpeg")
        shadowOf(entry).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(photo)))
        assertEquals(listOf(Uri.fromFile(File("/sdcard/DCIM/p1.jpg"))), files?.toList())
    }

    @Test
    fun theTaskTabListsTheToDoTaskUnderItsFirstTabOnly() {
        val main = PrescreenTestSupport.openProject("专病预筛示例项目")
        val tasks = PrescreenTestSupport.tabList(main, 1, "吴十")
        val bar = main.findViewById<ViewGroup>(R.id.bar_view)!!
        assertEquals(1, PrescreenTestSupport.texts(bar).count { it == "任务" })
        val page = main.getPagerFragments()[0].requireView()
        page.findViewById<TabLayout>(R.id.tbLayout)!!.getTabAt(1)!!.select()
        SignIn.waitFor { page.findViewById<View>(R.id.rl_empty)!!.visibility == View.VISIBLE }
        assertEquals(0, tasks.adapter!!.itemCount)
    }

    private fun list(v: View): ListView? =
        v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
}
