package com.lordator.red.trail.ui.follow

import android.Manifest
import android.app.Activity
import com.lordator.red.trail.bean.VideoParams
import com.lordator.red.trail.ui.follow.activity.StartVideoFollowActivity
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.utils.PreferenceUtils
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
 * Video follow-up: the call screen, launched as VideoFollowUpActivity launches it once the server
 * gave a room. The video service (stand-in) refuses the room: the app shows the error and leaves.
 */
@RunWith(RobolectricTestRunner::class)
class StartVideoFollowTest {

    @Test
    fun refusedRoomIsShownAndLeft() {
        SignIn.seeded()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        PreferenceUtils.setVideoParams(
            VideoParams(userId = "crc01", userSig = "sig", roomId = "R100", callId = "C1", appSdkId = 1400000000)
        )
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        StartVideoFollowActivity.launch(
            host, "crc01", "sig", 1400000000, "R100", "C1", true, true, true,
            "D1", "PT1", "张三", "V1", "筛选期"
        )
        val room = Robolectric.buildActivity(StartVideoFollowActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        SignIn.waitFor { room.isFinishing }
        assertEquals("ID:  R100", room.binding.titleVText.text.toString())
        assertTrue(ShadowToast.showedToast("TRTC service not available"))
        assertTrue(room.isFinishing)
    }
}
