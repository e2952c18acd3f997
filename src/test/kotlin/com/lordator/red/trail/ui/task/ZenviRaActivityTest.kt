/*
 * Drives the questioned-photo flow end to end: with a project picked, it hosts the task tab
 * fragment in a bare activity, taps the 有疑问图片访视数 task and then the 图片模糊 photo in 张三's visit row,
 * and builds the ZenviRaActivity that the detail screen starts. It checks the header texts,
 * chooses the no-upload option, types an explanation and saves. The screen must then finish with
 * RESULT_OK, and the test server's IMG-Q1 image record must hold the explanation as its remark.
 * The finally block resets that remark, because the store is shared with other tests.
 */
package com.lordator.red.trail.ui.task

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.main.task.fragment.TaskEDCFragment
import com.lordator.red.trail.ui.submit.ServerRecords
import com.lordator.red.trail.ui.task.activity.TaskDetailsActivity
import com.lordator.red.trail.ui.task.activity.ZenviRaActivity
import com.lordator.red.trail.ui.task.fragment.TaskDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A questioned photo, from the task tab's 有疑问图片访视数 (ZenviRa): answering it with an explanation instead of a new photo. */
@RunWith(RobolectricTestRunner::class)
class ZenviRaActivityTest {

    @Test
    fun questionedPhotoAnsweredWithExplanation() {
        PrescreenTestSupport.pickProject()
        // The fragment needs a FragmentActivity host, and commitNow attaches it synchronously so
        // requireView works on the next line.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tasks = TaskEDCFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tasks).commitNow()
        val taskList = tasks.requireView().findViewById<RecyclerView>(R.id.rv_data)!!
        // The list loads asynchronously; the count reads 0 while the adapter is still null, so
        // polling continues until rows arrive.
        SignIn.waitFor { (taskList.adapter?.itemCount ?: 0) > 0 }
        PrescreenTestSupport.rowShowing(taskList, "有疑问图片访视数").findViewById<View>(R.id.layout_task_content)!!.performClick()
        val detail = Robolectric.buildActivity(TaskDetailsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val page = detail.supportFragmentManager.fragments.filterIsInstance<TaskDetailFragment>().single()
        val visits = page.requireView().findViewById<RecyclerView>(R.id.rv_data)!!
        SignIn.waitFor { (visits.adapter?.itemCount ?: 0) > 0 }
        // Each visit row holds a nested list of its questioned photos; the row is found by the
        // patient name it shows.
        val photos = PrescreenTestSupport.rowShowing(visits, "张三").findViewById<RecyclerView>(R.id.rec_child)!!
        PrescreenTestSupport.rowShowing(photos, "图片模糊").performClick()

        // nextStartedActivity consumes the queued intent, so it is read only once, here.
        val activity = Robolectric.buildActivity(ZenviRaActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        assertEquals("张三", activity.findViewById<TextView>(R.id.tv_name)!!.text.toString())
        assertEquals("模块：人口学资料", activity.findViewById<TextView>(R.id.tv_module)!!.text.toString())
        assertEquals("质疑类别：图片模糊", activity.findViewById<TextView>(R.id.tv_doubt_type)!!.text.toString())

        activity.findViewById<View>(R.id.rb_no_upload)!!.performClick()
        val explanation = activity.findViewById<EditText>(R.id.ed_rank)!!
        // The explanation field must become visible once no-upload is chosen, before any text is
        // typed into it.
        assertEquals(View.VISIBLE, explanation.visibility)
        explanation.setText("原件已遗失")
        try {
            activity.findViewById<View>(R.id.tvSaveAndNext)!!.performClick()
            // Saving is asynchronous; waitFor polls until the screen finishes.
            SignIn.waitFor { activity.isFinishing }

            assertTrue(activity.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            // The key is matched ignoring case, so either spelling of remark passes; single fails
            // if no such key exists or more than one does.
            assertEquals("原件已遗失", ServerRecords.store().get("image", "IMG-Q1").entrySet().single { it.key.equals("remark", true) }.value.asString)
        } finally {
            // Runs even when an assertion fails, so later tests find the remark empty again.
            ServerRecords.store().get("image", "IMG-Q1").addProperty("Remark", "")
        }
    }
}
