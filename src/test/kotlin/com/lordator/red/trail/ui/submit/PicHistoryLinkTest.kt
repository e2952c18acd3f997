package com.lordator.red.trail.ui.submit

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.parse.weight.ChPhotoView
import com.lordator.red.trail.ui.submit.activity.AfterSubmissionActivity
import com.lordator.red.trail.ui.task.activity.TaskDetailsActivity
import com.lordator.red.trail.ui.task.fragment.TaskDetailFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A submitted form's photo part, opened from a task's question row, shows the module's saved photos (its history link: PicHistoryActivityTest). */
@RunWith(RobolectricTestRunner::class)
class PicHistoryLinkTest {

    companion object {
        /** Signs in, opens P1's task tab and the CRA question task; returns it and its question list once [shown] shows. */
        fun openQuestionTask(shown: String = "质疑字段：身高"): Pair<TaskDetailsActivity, RecyclerView> {
            val main = PrescreenTestSupport.openProject("示例临床试验")
            val tasks = PrescreenTestSupport.tabList(main, 4, "CRA质疑")
            while (shadowOf(main).nextStartedActivity != null) Unit
            PrescreenTestSupport.rowShowing(tasks, "CRA质疑").findViewById<View>(R.id.layout_task_content)!!.performClick()
            val detail = Robolectric.buildActivity(TaskDetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            val list = detail.supportFragmentManager.fragments.filterIsInstance<TaskDetailFragment>().single().requireView().findViewById<RecyclerView>(R.id.rv_data)!!
            SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(list, shown) }.isSuccess }
            return detail to list
        }

        /**
         * Signs in, opens P1's task tab, the CRA question task, and taps the question on [field] (身高: 张三, 第1周期, 生命体征;
         * 年龄: the question Q2 on 李四's 筛选期 人口学资料).
         */
        fun openFromQuestionRow(field: String = "身高"): AfterSubmissionActivity {
            val (detail, list) = openQuestionTask("质疑字段：$field")
            return PrescreenTestSupport.open(detail, list, "质疑字段：$field", AfterSubmissionActivity::class.java)
        }
    }

    @Test
    fun savedPhotosOfTheModuleShowInThePhotoView() {
        val screen = openFromQuestionRow()
        val photos = screen.findViewById<ChPhotoView>(R.id.photo_view)!!
        val seeded = listOf("files/IMG-1201/体重秤读数.jpg", "files/IMG-1202/身高测量记录.jpg") // images 1201, 1202 of D2's 生命体征
        SignIn.waitFor { photos.getPhotoList().map { it.url }.containsAll(seeded) }
        assertTrue(photos.getPhotoList().map { it.url }.toString(), photos.getPhotoList().map { it.url }.containsAll(seeded))
        // only D2's 生命体征 images: none of other projects' images (IMG-P2-1, IMG-P9-2: no Img_Url, so shown without a URL)
        assertTrue(photos.getPhotoList().map { it.url }.toString(), photos.getPhotoList().none { it.url.isNullOrEmpty() })
        assertTrue(photos.isShown)
    }
}
