package com.lordator.red.trail.ui.submit

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.ui.submit.activity.PicHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Picture history of a submitted module (the after-submission photo view's history link). */
@RunWith(RobolectricTestRunner::class)
class PicHistoryActivityTest {

    private fun views(v: View): List<View> = listOf(v) + (if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf())

    @Test
    fun historyListsEveryUploadOfTheModule() {
        // the seeded upload log of 张三's 第1周期 生命体征 (IL1, IL2; IL3 is another visit's), from its photo view's history link
        val after = PicHistoryLinkTest.openFromQuestionRow()
        // the visible history link (the photo view holds a second, hidden one)
        views(after.window.decorView).single { it.id == R.id.tv_view_his_history && it.isShown }.performClick()
        val history = Robolectric.buildActivity(PicHistoryActivity::class.java, shadowOf(after).nextStartedActivity).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.rv_data)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // Only this module's uploads: the other data's log is not shown.
        assertEquals(2, list.adapter!!.itemCount)
        // Each entry's operation in its colour (OperationColor).
        val first = PrescreenTestSupport.rowShowing(list, "CRC 上传")
        assertEquals(0xff2db7f5.toInt(), first.findViewById<android.widget.TextView>(R.id.tv_type)!!.currentTextColor)
        val second = PrescreenTestSupport.rowShowing(list, "李护士")

        // A picture of an entry opens the photo viewer on that picture.
        val pictures = second.findViewById<RecyclerView>(R.id.rec_child)!!
        PrescreenTestSupport.rowShowing(pictures, "身高测量记录.jpg").findViewById<View>(R.id.img_old)!!.performClick()
        val viewer = shadowOf(history).nextStartedActivity
        assertEquals(PhotoViewActivity::class.java.name, viewer.component!!.className)
        assertEquals(listOf("files/IMG-1202/身高测量记录.jpg"), viewer.getStringArrayListExtra("image_data"))
    }
}
