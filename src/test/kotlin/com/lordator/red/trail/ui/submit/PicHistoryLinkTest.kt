package com.lordator.red.trail.ui.submit

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.task.QuestionLauncher
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.task.NewPatientMode
import com.lordator.red.trail.ui.follow.FollowTestSupport
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.submit.activity.AfterSubmissionActivity
import com.lordator.red.trail.ui.submit.activity.PicHistoryActivity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A submitted form's photo part (opened from a task's question row): the history link it shows opens the picture history. */
@RunWith(RobolectricTestRunner::class)
class PicHistoryLinkTest {

    private fun <T : View> all(v: View, type: Class<T>): List<T> =
        (if (type.isInstance(v)) listOf(type.cast(v)!!) else listOf()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it), type) } else listOf())

    @Test
    fun visibleHistoryLinkOpensPictureHistory() {
        PrescreenTestSupport.pickProject()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        QuestionLauncher.launchQuestion(host, 1, NewPatientMode().apply {
            moduleID = "M1"; visitID = "V1"; dataStatusInfoID = "D1"; patientId = "PT1"
            moduleName = "人口学资料"; visitName = "筛选期"; activeName = "photo"
        })
        val screen = Robolectric.buildActivity(AfterSubmissionActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        val link = all(screen.window.decorView, TextView::class.java).single { it.id == R.id.tv_view_his_history && it.isShown }
        link.performClick()
        assertNotNull(FollowTestSupport.started(screen, PicHistoryActivity::class.java))
    }
}
