package com.lordator.red.trail.ui.follow

import android.Manifest
import android.content.Intent
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.follow.activity.StartVideoFollowActivity
import com.lordator.red.trail.ui.follow.activity.VideoFollowUpActivity
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.patient.activity.PatientDetailsActivity
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings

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
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        ShadowSettings.setCanDrawOverlays(true)
        val main = PrescreenTestSupport.openProject("影像采集示例项目（病历相册）")
        val details = PrescreenTestSupport.open(main, PrescreenTestSupport.tabList(main, 2, "蒋十五"), "蒋十五", PatientDetailsActivity::class.java)
        SignIn.waitFor { (details.getRecyclerView()?.adapter?.itemCount ?: 0) > 1 }
        val visit = PrescreenTestSupport.open(details, details.getRecyclerView()!!, "第1次访视", VisitActivity::class.java)
        SignIn.waitFor { PrescreenTestSupport.lists(visit.window.decorView).any { (it.adapter?.itemCount ?: 0) > 0 } }
        visit.findViewById<android.view.View>(R.id.iv_right)!!.performClick()
        val menu = PrescreenTestSupport.lists(shadowOf(app).latestPopupWindow.contentView).single()
        val follow = PrescreenTestSupport.open(visit, menu, visit.getString(R.string.video_follow_up), VideoFollowUpActivity::class.java)
        SignIn.waitFor { ShadowDialog.getShownDialogs().none { it.isShowing && FollowTestSupport.texts(it.window!!.decorView).contains("加载中...") } }

        follow.findViewById<TextView>(R.id.tv_btn_start)!!.performClick()
        var call: Intent? = null
        SignIn.waitFor { call = FollowTestSupport.started(follow, StartVideoFollowActivity::class.java); call != null }
        assertEquals("蒋十五", call!!.getStringExtra("patientName"))
        assertEquals("V82", call!!.getStringExtra("visit_id"))
        assertEquals("第1次访视", call!!.getStringExtra("visitName"))
    }
}
