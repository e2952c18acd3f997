package com.lordator.red.trail.ui.follow

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.follow.activity.StartVideoFollowActivity
import com.lordator.red.trail.ui.follow.activity.VideoFollowUpRecordActivity
import com.lordator.red.trail.ui.login.activity.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Video follow-up, from the app's start through the visit screen's "video follow-up" menu item (P8): the screen
 * fetches the user's video sig; "start" asks the server for a room (the server assigns the room
 * number) and opens the call screen; the video service (stand-in) refuses the room: the app shows
 * the error and leaves; the record history then lists the call under the patient's name.
 */
@RunWith(RobolectricTestRunner::class)
class StartVideoFollowTest {

    @Test
    fun startGetsARoomAndTheRefusedRoomIsShownAndLeft() {
        val follow = FollowTestSupport.openVideoFollowUp()
        assertEquals("与 蒋十五  视频随访", follow.findViewById<TextView>(R.id.tv_follow_object)!!.text.toString())

        follow.findViewById<TextView>(R.id.tv_btn_start)!!.performClick()
        // the project pick's main screen may be queued too: take the call screen's intent
        var call: android.content.Intent? = null
        SignIn.waitFor { call = FollowTestSupport.started(follow, StartVideoFollowActivity::class.java); call != null }
        val room = FollowTestSupport.store().all("video").last()
        assertEquals("PT81", room.get("patientId").asString)
        assertEquals("D82", room.get("dataId").asString)
        assertEquals(room.get("callNum").asString, call!!.getStringExtra("roomId"))
        assertEquals("U1", call!!.getStringExtra("userId"))

        val controller = Robolectric.buildActivity(StartVideoFollowActivity::class.java, call!!).setup()
        val screen = controller.get()
        SignIn.waitFor { screen.isFinishing }
        assertEquals("ID:  " + room.get("callNum").asString, screen.binding.titleVText.text.toString())
        assertTrue(ShadowToast.showedToast("TRTC service not available"))
        assertTrue(screen.isFinishing)
        // The system then destroys the finished screen; its onDestroy ends the call (StartVideoFollowActivity.isInVideoCall).
        controller.pause().stop().destroy()

        // the record history lists the started call under the patient's name
        follow.findViewById<View>(R.id.iv_right)!!.performClick()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rec_visit)!!
        FollowTestSupport.layout(menu)
        menu.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val history = Robolectric.buildActivity(VideoFollowUpRecordActivity::class.java, FollowTestSupport.started(follow, VideoFollowUpRecordActivity::class.java)!!).setup().get()
        val list = history.getRecyclerView()!!
        val date = room.get("videoDate").asString + " (" + room.get("videoWeek").asString + ")"
        SignIn.waitFor { FollowTestSupport.layout(list); FollowTestSupport.texts(list).contains(date) }
        val row = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .first { it.findViewById<TextView>(R.id.tv_date)?.text?.toString() == date }
        assertEquals("蒋十五的视频随访", row.findViewById<TextView>(R.id.tv_name)!!.text.toString())
    }
}
