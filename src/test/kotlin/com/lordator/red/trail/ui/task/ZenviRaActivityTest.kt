package com.lordator.red.trail.ui.task

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.submit.ServerRecords
import com.lordator.red.trail.ui.task.activity.ZenviRaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A questioned photo (ZenviRa): answering it with an explanation instead of a new photo. */
@RunWith(RobolectricTestRunner::class)
class ZenviRaActivityTest {

    @Test
    fun questionedPhotoAnsweredWithExplanation() {
        PrescreenTestSupport.pickProject()
        ServerRecords.put("image", """{"ImgId":"IMG-Q1","Img_Url":"old.jpg","DataId":"D1","Remark":""}""")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // As the task's questioned-photo row opens it (TaskDetailFragment).
        ZenviRaActivity.start(
            host, "张三", "PT1", "001", "筛选期", "人口学资料", "图片模糊", "请重新拍摄",
            "old.jpg", "IMG-Q1", false, "D1", "M1", "V1", "edit"
        )
        val next = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(ZenviRaActivity::class.java, next).setup().get()
        assertEquals("张三", activity.findViewById<TextView>(R.id.tv_name)!!.text.toString())
        assertEquals("模块：人口学资料", activity.findViewById<TextView>(R.id.tv_module)!!.text.toString())
        assertEquals("质疑类别：图片模糊", activity.findViewById<TextView>(R.id.tv_doubt_type)!!.text.toString())

        activity.findViewById<View>(R.id.rb_no_upload)!!.performClick()
        val explanation = activity.findViewById<EditText>(R.id.ed_rank)!!
        assertEquals(View.VISIBLE, explanation.visibility)
        explanation.setText("原件已遗失")
        activity.findViewById<View>(R.id.tvSaveAndNext)!!.performClick()
        SignIn.waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("原件已遗失", ServerRecords.store().get("image", "IMG-Q1").entrySet().single { it.key.equals("remark", true) }.value.asString)
    }
}
