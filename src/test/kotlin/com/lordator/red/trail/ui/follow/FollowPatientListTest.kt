package com.lordator.red.trail.ui.follow

import com.lordator.red.trail.ui.follow.activity.NewFollowPatientActivity
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The follow-up project (project type 4) from the app's start: the main screen's first tab is the follow patients
 * list of that project, loaded from the server (name, age, number, first and last visit); tapping a patient opens the
 * follow-up patient screen.
 */
@RunWith(RobolectricTestRunner::class)
class FollowPatientListTest {

    @Test
    fun followTabListsPatientsAndOpensOne() {
        val main = PrescreenTestSupport.openProject("随访示例项目")
        val list = PrescreenTestSupport.tabList(main, 1, "赵六")
        val row = FollowTestSupport.texts(PrescreenTestSupport.rowShowing(list, "赵六"))
        assertTrue(row.toString(), row.containsAll(listOf("60岁", "01-001")) && row.any { it.contains("2024-02-01") })
        PrescreenTestSupport.rowShowing(list, "钱七")
        assertTrue(PrescreenTestSupport.texts(list).none { it.contains("张三") }) // patients of the other projects stay out

        val patient = PrescreenTestSupport.open(main, list, "赵六", NewFollowPatientActivity::class.java)
        assertEquals("PT21", patient.intent.getStringExtra("patientId"))
    }
}
