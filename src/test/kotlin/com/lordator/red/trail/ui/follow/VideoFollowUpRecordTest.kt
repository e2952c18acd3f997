package com.lordator.red.trail.ui.follow

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.VideoParams
import com.lordator.red.trail.ui.follow.activity.VideoFollowUpActivity
import com.lordator.red.trail.ui.follow.activity.VideoFollowUpRecordActivity
import com.lordator.red.trail.ui.follow.activity.VideoFollowUpRecordDetailActivity
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.utils.PreferenceUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Video follow-up records: the follow-up screen's right menu "record history" lists the visit's
 * past calls (two held for visit D2); tapping one opens its detail with its log rows; a call
 * without a recording shows no player.
 */
@RunWith(RobolectricTestRunner::class)
class VideoFollowUpRecordTest {

    private val held = mutableListOf<String>()

    private fun record(id: String, name: String, date: String, records: String) = FollowTestSupport.put("video",
        """{"callId":"$id","dataId":"D2","projectId":"P1","name":"$name","userCount":2,"videoDate":"$date","videoWeek":"星期五",""" +
            """"videoStartTime":"10:00","videoEndTime":"10:05","videoDuration":"00:05:00","records":$records,"historyDetails":[""" +
            """{"id":"${id}1","logTime":"$date 10:00","logTimeStr":"10:00","logType":1,"logTypeStr":"发起视频","userName":"crc01"},""" +
            """{"id":"${id}2","logTime":"$date 10:05","logTimeStr":"10:05","logType":2,"logTypeStr":"结束视频","userName":"crc01"}]}""")

    @After
    fun tearDown() {
        held.forEach { FollowTestSupport.drop("video", it) }
    }

    private fun rows(list: RecyclerView): List<View> {
        FollowTestSupport.layout(list)
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
    }

    @Test
    fun recordHistoryListsTheVisitsCallsAndOpensOne() {
        PrescreenTestSupport.pickProject()
        held += record("VR-A", "张三", "2024-03-15", """[{"appId":1,"fileId":"F1","videoUrl":"http://127.0.0.1/none.mp4"}]""")
        held += record("VR-B", "李四", "2024-03-22", "[]")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        PreferenceUtils.setVideoParams(VideoParams(dataId = "D2", patientId = "PT1", visitId = "V2", patientName = "张三", visitName = "第1周期"))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        VideoFollowUpActivity.start(host, "D2", "PT1", "张三", "V2", "第1周期")
        val follow = Robolectric.buildActivity(VideoFollowUpActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        SignIn.waitFor { ShadowDialog.getShownDialogs().none { it.isShowing && FollowTestSupport.texts(it.window!!.decorView).contains("加载中...") } }

        follow.findViewById<View>(R.id.iv_right)!!.performClick()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rec_visit)!!
        rows(menu)[0].performClick()
        val open = FollowTestSupport.started(follow, VideoFollowUpRecordActivity::class.java)!!

        val history = Robolectric.buildActivity(VideoFollowUpRecordActivity::class.java, open).setup().get()
        val list = history.getRecyclerView()!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        val shown = rows(list).filter { it.findViewById<TextView>(R.id.tv_name) != null }.associateBy { it.findViewById<TextView>(R.id.tv_name)!!.text.toString() }
        assertEquals(setOf("张三的视频随访", "李四的视频随访"), shown.keys)
        assertEquals("2024-03-22 (星期五)", shown.getValue("李四的视频随访").findViewById<TextView>(R.id.tv_date)!!.text.toString())

        shown.getValue("李四的视频随访").performClick()
        val detailIntent = FollowTestSupport.started(history, VideoFollowUpRecordDetailActivity::class.java)!!
        val detail = Robolectric.buildActivity(VideoFollowUpRecordDetailActivity::class.java, detailIntent).setup().get()
        assertEquals("2 人", detail.findViewById<TextView>(R.id.tv_count)!!.text.toString())
        val logs = rows(detail.getRecyclerView()!!).mapNotNull { it.findViewById<TextView>(R.id.tv_record_desc)?.text?.toString() }
        assertEquals(listOf("crc01  发起视频", "crc01  结束视频"), logs)
        // a call without a recording: no player above the log
        assertNull(detail.findViewById<View>(R.id.gsyPlayer))
    }
}
