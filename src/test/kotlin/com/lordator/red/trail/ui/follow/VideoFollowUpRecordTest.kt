package com.lordator.red.trail.ui.follow

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.follow.activity.VideoFollowUpRecordActivity
import com.lordator.red.trail.ui.follow.activity.VideoFollowUpRecordDetailActivity
import com.lordator.red.trail.ui.login.activity.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Video follow-up records, from the app's start (P8's visit D82): the follow-up screen's right menu "record history"
 * lists the visit's past calls (two seeded); tapping one opens its detail with its log rows; a call
 * without a recording shows no player.
 */
@RunWith(RobolectricTestRunner::class)
class VideoFollowUpRecordTest {

    private fun rows(list: RecyclerView): List<View> {
        FollowTestSupport.layout(list)
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
    }

    @Test
    fun recordHistoryListsTheVisitsCallsAndOpensOne() {
        val follow = FollowTestSupport.openVideoFollowUp()
        follow.findViewById<View>(R.id.iv_right)!!.performClick()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rec_visit)!!
        rows(menu)[0].performClick()
        val open = FollowTestSupport.started(follow, VideoFollowUpRecordActivity::class.java)!!

        val history = Robolectric.buildActivity(VideoFollowUpRecordActivity::class.java, open).setup().get()
        val list = history.getRecyclerView()!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        val shown = rows(list).filter { it.findViewById<TextView>(R.id.tv_date) != null }.associateBy { it.findViewById<TextView>(R.id.tv_date)!!.text.toString() }
        // the seeded calls, and any a test started here before, each under its date
        assertTrue(shown.keys.toString(), shown.keys.containsAll(setOf("2024-06-01 (星期六)", "2024-06-08 (星期六)")) && shown.keys.none { "null" in it })
        assertEquals("蒋十五的视频随访", shown.getValue("2024-06-08 (星期六)").findViewById<TextView>(R.id.tv_name)!!.text.toString())

        shown.getValue("2024-06-08 (星期六)").performClick()
        val detailIntent = FollowTestSupport.started(history, VideoFollowUpRecordDetailActivity::class.java)!!
        val detail = Robolectric.buildActivity(VideoFollowUpRecordDetailActivity::class.java, detailIntent).setup().get()
        assertEquals("2 人", detail.findViewById<TextView>(R.id.tv_count)!!.text.toString())
        val logs = rows(detail.getRecyclerView()!!).mapNotNull { it.findViewById<TextView>(R.id.tv_record_desc)?.text?.toString() }
        assertEquals(listOf("crc01  发起视频", "crc01  结束视频"), logs)
        // a call without a recording: no player above the log
        assertNull(detail.findViewById<View>(R.id.gsyPlayer))
    }
}
