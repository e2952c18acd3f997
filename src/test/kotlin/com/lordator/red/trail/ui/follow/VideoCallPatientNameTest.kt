package com.lordator.red.trail.ui.follow

import android.content.Intent
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.follow.activity.StartVideoFollowActivity
import com.lordator.red.trail.ui.follow.activity.VideoFollowUpActivity
import com.lordator.red.trail.ui.login.activity.SignIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * From the app's start (P8, 蒋十五's 第1次访视, the visit menu's 视频随访), the video follow-up's start hands the call
 * screen the patient's name and the visit it belongs to.
 */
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
        val follow = FollowTestSupport.openVideoFollowUp()

        follow.findViewById<TextView>(R.id.tv_btn_start)!!.performClick()
        var call: Intent? = null
        SignIn.waitFor { call = FollowTestSupport.started(follow, StartVideoFollowActivity::class.java); call != null }
        assertEquals("蒋十五", call!!.getStringExtra("patientName"))
        assertEquals("V82", call!!.getStringExtra("visit_id"))
        assertEquals("第1次访视", call!!.getStringExtra("visitName"))
    }
}
