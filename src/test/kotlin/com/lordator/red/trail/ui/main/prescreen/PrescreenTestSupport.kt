package com.lordator.red.trail.ui.main.prescreen

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.zenvira.AppPreferences
import com.google.gson.JsonParser
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test support for the prescreen screens: sign-in with project choice, records put on the stand-in server, rows. */
object PrescreenTestSupport {

    /** Signs in the seeded user and taps the first project, as the project list does (sets the current project P1). */
    fun pickProject() {
        SignIn.online()
        val select = Robolectric.buildActivity(SelectProjectActivity::class.java, SignIn.seeded()).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.rec_data)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        SignIn.waitFor { shadowOf(select).peekNextStartedActivity() != null }
    }

    /** Posts [json] to the server's [route] with the signed-in token; returns the record it keeps. */
    fun post(base: String, route: String, json: String): String {
        val conn = URL(base + route).openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        conn.setRequestProperty("Token", AppPreferences.globalToken)
        conn.outputStream.use { it.write(json.toByteArray(Charsets.UTF_8)) }
        val body = conn.inputStream.bufferedReader().readText()
        assertEquals(body, 1, JsonParser.parseString(body).asJsonObject.get("Result").asInt)
        return body
    }

    fun texts(view: View): List<String> {
        val out = mutableListOf<String>()
        if (view is TextView && view.visibility == View.VISIBLE) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(texts(view.getChildAt(i)))
        return out
    }

    /** Lays the list out and returns the row that shows [text] (other tests may have put more rows on the server). */
    fun rowShowing(list: RecyclerView, text: String): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight.coerceAtLeast(1920))
        for (i in 0 until list.adapter!!.itemCount) {
            val row = list.findViewHolderForAdapterPosition(i)?.itemView ?: continue
            if (texts(row).any { it.contains(text) }) return row
        }
        throw AssertionError("no row shows \"$text\"")
    }
}
