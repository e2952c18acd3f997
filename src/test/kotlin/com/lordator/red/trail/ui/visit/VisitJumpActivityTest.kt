package com.lordator.red.trail.ui.visit

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import apiclient.ApiClientHolder
import app.visit.VisitNavigator
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.visit.activity.VisitJumpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The skip-visit record list (visitType 10), opened the way the follow-up list opens it. */
@RunWith(RobolectricTestRunner::class)
class VisitJumpActivityTest {
    @Test
    fun visitJumpListShowsTheSkipRecordsFromTheServer() {
        SignIn.seeded()
        // one skip record on the stand-in server, stored through the app's own call
        val saved = ApiClientHolder.getApiService()
            .patientSkipVisit("COL1", "CM1", "CDJ1", "ROW1", "D2", "U1").blockingFirst()!!
        assertEquals(1, saved.result)

        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        VisitNavigator.openVisitJump(
            context = host, columnId = null, visitName = "第1周期",
            patientId = "PT1", dataId = "D2", hostId = "H1",
            mangoId = null, visitId = "V2", editStatus = 1,
            columnModuleId = null, columnDataId = null,
            patientName = "患者一", patientNumber = "001",
            isDeleted = 0, telFollowEditable = 0, visitType = 10
        )
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(VisitJumpActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(VisitJumpActivity::class.java, intent).setup().get()
        assertEquals("第1周期", activity.findViewById<android.widget.TextView>(R.id.tv_title)!!.text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.rvVisitJump)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        val rows = activity.recAdapter!!.data!!
        assertTrue(rows.any { it.columnDataId == "CDJ1" })
        assertEquals(rows.size, list.adapter!!.itemCount)
        // nothing on the record visit allows a loss, so the loss entry stays hidden
        assertEquals(View.GONE, activity.findViewById<View>(R.id.llVisitMissing)!!.visibility)
    }
}
