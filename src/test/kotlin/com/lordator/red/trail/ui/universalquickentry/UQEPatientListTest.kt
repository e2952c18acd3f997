package com.lordator.red.trail.ui.universalquickentry

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.universalquickentry.activity.UQEPatientListSearchActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Image collection project (collect process 1) from the app's start: the 受试者管理 tab shows each patient by name and
 * reserve number over sex and age; the patient search, as the tab opens it, lists the matching patient the same way.
 */
@RunWith(RobolectricTestRunner::class)
class UQEPatientListTest {

    @Test
    fun patientListAndSearchShowThePatients() {
        val main = PrescreenTestSupport.openProject("影像采集示例项目（访视任务）")
        val tab = PrescreenTestSupport.tabList(main, 2, "褚十三 R-601")
        assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(tab, "褚十三 R-601")).contains("男 56"))

        val search = PrescreenTestSupport.search(main, 1, R.id.et_patient_content, UQEPatientListSearchActivity::class.java)
        val list = PrescreenTestSupport.searchFor(search, "褚")
        assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(list, "褚十三 R-601")).contains("男 56"))
    }

    /** The search field cleared, a pull to refresh asks for a keyword and the refresh ends. */
    @Test
    fun refreshWithoutKeywordEnds() {
        val search = PrescreenTestSupport.search(PrescreenTestSupport.openProject("影像采集示例项目（访视任务）"), 1, R.id.et_patient_content, UQEPatientListSearchActivity::class.java)
        PrescreenTestSupport.searchFor(search, "褚")
        search.findViewById<EditText>(R.id.et_express)!!.text.clear()
        val refresh = search.findViewById<SmartRefreshLayout>(R.id.smartRefresh)!!
        refresh.autoRefresh()
        SignIn.waitFor { !refresh.isRefreshing }
        assertFalse(refresh.isRefreshing)
    }
}
