package com.lordator.red.trail.ui.follow

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.VideoParams
import com.lordator.red.trail.ui.follow.activity.StartVideoFollowActivity
import com.lordator.red.trail.ui.follow.activity.VideoFollowUpActivity
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.utils.PreferenceUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The video follow-up's start hands the call screen the patient's name and the visit it belongs to. */
@RunWith(RobolectricTestRunner::class)
class VideoCallPatientNameTest {

    private fun rooms() = FollowTestSupport.store().all("video").map { it.get("callId").asString }
    private val held = rooms()

    @After
    fun tearDown() {
        (rooms() - held.toSet()).forEach { FollowTestSupport.drop("video", it) }
    }

    @Test
    fun callScreenGetsThePatientNameAndVisit() {
        PrescreenTestSupport.pickProject()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // as the visit screen's "video follow-up" item saves the visit's params and opens the screen
        PreferenceUtils.setVideoParams(VideoParams(dataId = "D6", patientId = "PT3", visitId = "V2", patientName = "王五", visitName = "第1周期"))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        VideoFollowUpActivity.start(host, "D6", "PT3", "王五", "V2", "第1周期")
        val follow = Robolectric.buildActivity(VideoFollowUpActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        SignIn.waitFor { ShadowDialog.getShownDialogs().none { it.isShowing && FollowTestSupport.texts(it.window!!.decorView).contains("加载中...") } }

        follow.findViewById<TextView>(R.id.tv_btn_start)!!.performClick()
        var call: Intent? = null
        SignIn.waitFor { call = FollowTestSupport.started(follow, StartVideoFollowActivity::class.java); call != null }
        assertEquals("王五", call!!.getStringExtra("patientName"))
        assertEquals("V2", call!!.getStringExtra("visit_id"))
        assertEquals("第1周期", call!!.getStringExtra("visitName"))
    }
}
