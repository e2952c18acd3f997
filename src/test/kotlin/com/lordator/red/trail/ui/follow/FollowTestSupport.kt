package com.lordator.red.trail.ui.follow

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.lordator.red.trail.TestServer
import trailserver.Store

/** Test support for the follow-up screens: records put on the stand-in server, shown texts. */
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
