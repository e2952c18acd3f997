package com.lordator.red.trail.ui.main.prescreen

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The seeded prescreen project's to-do tasks (it shares, IsShare 1), shared in a batch: share mode shows each row's
 * checkbox, taps select two rows, and 分享 asks the server for one link for both (the seed holds the link for 孙八 and
 * 周九; WeChat is not installed here: the app says so).
 */
@RunWith(RobolectricTestRunner::class)
class PrescreenBatchShareTest {

    @Test
    fun twoTasksSelectedInShareModeAreSharedTogether() {
        val main = PrescreenTestSupport.openProject("预筛示例项目")
        PrescreenTestSupport.pickCentre(main, "01 第一人民医院")
        val page = main.getPagerFragments()[0].requireView()
        val tasks = page.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(tasks, "周九 R-302") }.isSuccess }

        page.findViewById<View>(R.id.ivSelectAll)!!.performClick()
        for (name in listOf("孙八 R-301", "周九 R-302")) {
            val row = PrescreenTestSupport.rowShowing(tasks, name)
            assertEquals(View.VISIBLE, row.findViewById<View>(R.id.ivSelect)!!.visibility)
            row.performClick()
        }
        page.findViewById<View>(R.id.tvBtnShare)!!.performClick()
        SignIn.waitFor { ShadowToast.showedToast("未安装微信") }
        assertTrue(ShadowToast.showedToast("未安装微信"))
    }
}
