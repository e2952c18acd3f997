package com.lordator.red.trail.ui.main.task

import android.view.View
import android.widget.RadioGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.main.task.activity.TaskCTMSSuperviseActivity
import com.lordator.red.trail.ui.main.task.activity.TaskCTMSSuperviseDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** CTMS forms: the supervise form of a supervision not yet planned takes its monitoring way. */
@RunWith(RobolectricTestRunner::class)
class CtmsFormsTest {

    @Test
    fun superviseFormTakesTheChosenWay() {
        val detail = TaskCTMSDetailActivityTest.openTask("第二次监查", TaskCTMSSuperviseDetailActivity::class.java).get()
        Thread.sleep(350)
        detail.findViewById<View>(R.id.tvEdit)!!.performClick()
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(TaskCTMSSuperviseActivity::class.java.name, next.component!!.className)
        val form = Robolectric.buildActivity(TaskCTMSSuperviseActivity::class.java, next).setup().get()
        val submit = form.findViewById<View>(R.id.tvSubmit)!!
        submit.performClick()
        assertEquals("请选择监查方式", ShadowToast.getTextOfLatestToast())

        form.findViewById<View>(R.id.radioOne)!!.performClick()
        assertEquals(R.id.radioOne, form.findViewById<RadioGroup>(R.id.radioGroup)!!.checkedRadioButtonId)
        Thread.sleep(350)
        submit.performClick()
        assertEquals("请输入监查名称", ShadowToast.getTextOfLatestToast())
    }
}
