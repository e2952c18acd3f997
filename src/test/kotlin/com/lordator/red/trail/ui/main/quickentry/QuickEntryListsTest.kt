package com.lordator.red.trail.ui.main.quickentry

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prescreen.getPrescreenData
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.bean.QuickEntryVisitList
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.main.quickentry.activity.QuickEntryProcessActivity
import com.lordator.red.trail.ui.main.quickentry.activity.QuickEntryTodoTaskSearchActivity
import com.lordator.red.trail.ui.main.quickentry.activity.QuickEntryVisitListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Quick entry lists (project type 15) from the app's start: the patient tab lists the project's patients and opens the
 * chosen one's process; in the to-do search (as the to-do tab's search opens it) a pending visit with report types opens
 * the visit's module list, whose module opens the process; a module the user marks 无需上传 leaves the visit's list and its count.
 */
@RunWith(RobolectricTestRunner::class)
class QuickEntryListsTest {

    @Test
    fun patientTabListsThePatientsAndOpensTheChosenOne() {
        val main = PrescreenTestSupport.openProject("快速录入示例项目")
        val list = PrescreenTestSupport.tabList(main, 2, "陈十二 R-502")
        PrescreenTestSupport.rowShowing(list, "冯十一 R-501")
        PrescreenTestSupport.rowShowing(list, "陈十二 R-502").performClick()
        SignIn.waitFor { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(QuickEntryProcessActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals("PT52", getPrescreenData().patientId)
        assertEquals("陈十二", getPrescreenData().patientName)
    }

    /** A patient-tab row that showed 冯十一's status 2, reused for a patient of another status, drops its orange text and frame. */
    @Test
    fun aReusedPatientRowDropsTheStatusStyleItShowedBefore() {
        val list = PrescreenTestSupport.tabList(PrescreenTestSupport.openProject("快速录入示例项目"), 2, "陈十二 R-502")
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as BaseRecyclerAdapter<QuickEntryVisitList>
        val holder = adapter.onCreateViewHolder(list, 0)
        val status = holder.findView<TextView>(R.id.tvStatus)
        val plain = status.currentTextColor
        val inProgress = adapter.data.first { it.prescreenStatus == 2 }
        adapter.onBind(holder, inProgress, 0)
        adapter.onBind(holder, inProgress.copy(prescreenStatus = 1), 0)
        assertEquals(plain, status.currentTextColor)
        assertNull(status.background)
    }

    @Test
    fun pendingVisitOpensItsModuleListWhoseModuleOpensTheProcess() {
        val main = PrescreenTestSupport.openProject("快速录入示例项目")
        val search = PrescreenTestSupport.search(main, 0, R.id.iv_right, QuickEntryTodoTaskSearchActivity::class.java)
        val tasks = PrescreenTestSupport.searchFor(search, "冯")
        val visits = PrescreenTestSupport.rowShowing(tasks, "冯十一 R-501").findViewById<RecyclerView>(R.id.visitRecyclerView)!!
        val visitList = PrescreenTestSupport.open(search, visits, "筛选期", QuickEntryVisitListActivity::class.java)
        assertEquals("D51", visitList.intent.getStringExtra("dataId"))
        val types = visitList.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { (types.adapter?.itemCount ?: 0) > 0 }
        assertTrue(PrescreenTestSupport.texts(visitList.window.decorView).contains("冯十一 R-501"))
        val modules = PrescreenTestSupport.rowShowing(types, "检验报告").findViewById<RecyclerView>(R.id.childRecyclerView)!!
        assertEquals(2, modules.adapter!!.itemCount)
        assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(modules, "血常规")).contains("超期1天"))
        PrescreenTestSupport.rowShowing(modules, "尿常规").performClick()
        val process = shadowOf(visitList).nextStartedActivity
        assertEquals(QuickEntryProcessActivity::class.java.name, process.component!!.className)
        assertEquals("M52", process.getStringExtra("moduleId"))
        assertEquals("D51", getPrescreenData().dataId)
    }

    /** Opens 冯十一's process from the patient list and confirms [module] 无需上传 there: the row's status label reads so. */
    private fun notToUpload(module: String) {
        val rows = PrescreenTestSupport.openPatient("快速录入示例项目", "冯十一 R-501", QuickEntryProcessActivity::class.java).findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(rows, module) }.isSuccess }
        PrescreenTestSupport.rowShowing(rows, module).findViewById<View>(R.id.tvNoUpload)!!.performClick()
        SignIn.waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.tv_confirm) != null } }
        ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.tv_confirm) != null }.findViewById<View>(R.id.tv_confirm)!!.performClick()
        // the status label: the row's offer also reads 无需上传
        val status = { PrescreenTestSupport.moduleStatus(rows, module) }
        SignIn.waitFor { status() == "无需上传" }
        assertEquals("无需上传", status())
    }

    /**
     * 冯十一's 尿常规 confirmed 无需上传 in the process: the to-do's 检验报告 counts 1, and the visit's module list keeps 血常规 alone
     * under 检验报告（1）; with 血常规 confirmed too, she leaves the to-do list and its count.
     */
    @Test
    fun aModuleNotToUploadLeavesTheToDoCount() {
        val seeded = TestServer.store().get("screeningprocess", "SP-PT51")!!.deepCopy()
        try {
            notToUpload("尿常规")

            val search = PrescreenTestSupport.search(PrescreenTestSupport.openProject("快速录入示例项目"), 0, R.id.iv_right, QuickEntryTodoTaskSearchActivity::class.java)
            val visits = PrescreenTestSupport.rowShowing(PrescreenTestSupport.searchFor(search, "冯"), "冯十一 R-501").findViewById<RecyclerView>(R.id.visitRecyclerView)!!
            assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(visits, "筛选期")).contains("检验报告:1"))
            val types = PrescreenTestSupport.open(search, visits, "筛选期", QuickEntryVisitListActivity::class.java).findViewById<RecyclerView>(R.id.recyclerView)!!
            SignIn.waitFor { (types.adapter?.itemCount ?: 0) > 0 }
            val modules = PrescreenTestSupport.rowShowing(types, "检验报告（1）").findViewById<RecyclerView>(R.id.childRecyclerView)!!
            assertEquals(1, modules.adapter!!.itemCount)
            PrescreenTestSupport.rowShowing(modules, "血常规")

            // 血常规 too (the process opened again): nothing of her visit is left to upload, and the to-do no longer lists her
            notToUpload("血常规")
            val todo = PrescreenTestSupport.openProject("快速录入示例项目")
            val list = PrescreenTestSupport.tabList(todo, 1, "陈十二 R-502")
            val count = { todo.getPagerFragments()[0].requireView().findViewById<TextView>(R.id.tvWaitHandCount)!!.text.toString() }
            SignIn.waitFor { count() == "待处理患者 (1)" }
            assertEquals("待处理患者 (1)", count())
            assertTrue(PrescreenTestSupport.texts(list).none { it.contains("冯十一") })
        } finally {
            TestServer.store().put("screeningprocess", seeded)
        }
    }
}
