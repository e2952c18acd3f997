package com.lordator.red.trail.ui.follow

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.Manifest
import com.google.gson.JsonParser
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.follow.activity.FollowPatientActivity
import com.lordator.red.trail.ui.follow.activity.VideoFollowUpActivity
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import trailserver.Store

/** Test support for the follow-up screens: the video follow-up from the start, records on the stand-in server, shown texts. */
object FollowTestSupport {

    /** The records the stand-in server holds (the server TestServer started). */
    fun store(): Store {
        return TestServer.store()
    }

    /** Puts [json] under [kind]; returns its id for [drop]. */
    fun put(kind: String, json: String): String {
        val store = store()
        val rec = store.put(kind, JsonParser.parseString(json).asJsonObject)
        return rec.get(store.idField(kind)).asString
    }

    /**
     * From the app's start: P8, 蒋十五's 第1次访视, the visit menu's 视频随访 (camera, microphone and overlay allowed);
     * returns the video follow-up screen once its user sig has loaded.
     */
    fun openVideoFollowUp(): VideoFollowUpActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        ShadowSettings.setCanDrawOverlays(true)
        val main = PrescreenTestSupport.openProject("影像采集示例项目（病历相册）")
        val visit = PrescreenTestSupport.openFromPatient(main, "蒋十五", "第1次访视", VisitActivity::class.java)
        SignIn.waitFor { PrescreenTestSupport.lists(visit.window.decorView).any { (it.adapter?.itemCount ?: 0) > 0 } }
        visit.findViewById<View>(R.id.iv_right)!!.performClick()
        val menu = PrescreenTestSupport.lists(shadowOf(app).latestPopupWindow.contentView).single()
        val follow = PrescreenTestSupport.open(visit, menu, visit.getString(R.string.video_follow_up), VideoFollowUpActivity::class.java)
        SignIn.waitFor { ShadowDialog.getShownDialogs().none { it.isShowing && texts(it.window!!.decorView).contains("加载中...") } }
        return follow
    }

    /** From the app's start: P9 (follow-up shown with the visits page), the follow tab's row of [name]: the patient screen. */
    fun openFollowPatient(name: String): FollowPatientActivity {
        val main = PrescreenTestSupport.openProject("随访访视页示例项目")
        return PrescreenTestSupport.open(main, PrescreenTestSupport.tabList(main, 1, name), name, FollowPatientActivity::class.java)
    }

    fun drop(kind: String, id: String) {
        store().remove(kind, id)
    }

    /** Takes the queued started screens (newest first) until one of [type]; null when none is queued. */
    fun started(activity: android.app.Activity, type: Class<*>): android.content.Intent? {
        while (true) {
            val next = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity ?: return null
            if (next.component?.className == type.name) return next
        }
    }

    fun texts(view: View): List<String> {
        val out = mutableListOf<String>()
        if (view.visibility != View.VISIBLE) return out
        if (view is TextView) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(texts(view.getChildAt(i)))
        return out
    }

    fun lists(view: View): List<RecyclerView> {
        val out = mutableListOf<RecyclerView>()
        if (view is RecyclerView) out.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(lists(view.getChildAt(i)))
        return out
    }

    /** Lays the whole screen out (pagers create their pages on layout). */
    fun layout(activity: android.app.Activity) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    fun layout(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }
}
