package com.lordator.red.trail.ui.follow

import android.Manifest
import android.app.Activity
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.VideoParams
import com.lordator.red.trail.ui.follow.activity.StartVideoFollowActivity
import com.lordator.red.trail.ui.follow.activity.VideoFollowUpActivity
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.utils.PreferenceUtils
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
 * Video follow-up, opened as the visit screen's "video follow-up" menu item opens it: the screen
 * fetches the user's video sig; "start" asks the server for a room (the server assigns the room
 * number) and opens the call screen; the video service (stand-in) refuses the room: the app shows
 * the error and leaves.
 */
@RunWith(RobolectricTestRunner::class)
class StartVideoFollowTest {

    @Test
    fun startGetsARoomAndTheRefusedRoomIsShownAndLeft() {
        PrescreenTestSupport.pickProject()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        PreferenceUtils.setVideoParams(VideoParams(dataId = "D1", patientId = "PT1", visitId = "V1", patientName = "张三", visitName = "筛选期"))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        VideoFollowUpActivity.start(host, "D1", "PT1", "张三", "V1", "筛选期")
        val follow = Robolectric.buildActivity(VideoFollowUpActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("与 张三  视频随访", follow.findViewById<TextView>(R.id.tv_follow_object)!!.text.toString())
        // The user sig comes with the loading window's close; a start tapped before it only fetches the sig again.
        SignIn.waitFor { ShadowDialog.getShownDialogs().none { it.isShowing && FollowTestSupport.texts(it.window!!.decorView).contains("加载中...") } }

        follow.findViewById<TextView>(R.id.tv_btn_start)!!.performClick()
        // the project pick's main screen may be queued too: take the call screen's intent
        var call: android.content.Intent? = null
        SignIn.waitFor { call = FollowTestSupport.started(follow, StartVideoFollowActivity::class.java); call != null }
        val room = FollowTestSupport.store().all("video").last()
        assertEquals("PT1", room.get("patientId").asString)
        assertEquals("D1", room.get("dataId").asString)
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
    }
}
