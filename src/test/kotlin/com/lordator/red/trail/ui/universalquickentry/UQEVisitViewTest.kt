package com.lordator.red.trail.ui.universalquickentry

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prescreen.PrescreenRepository
import app.prescreen.clearPrescreen
import com.google.gson.JsonParser
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.universalquickentry.activity.UQEAllPhotoOrVisitViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Universal quick entry, visit view of a patient (the collect process's "visit view"): visits, the missing-photo tip, expand/collapse all. */
@RunWith(RobolectricTestRunner::class)
class UQEVisitViewTest {

    @Test
    fun visitViewListsTheVisitsAndTheirMissingPhotos() {
        TestServer.store().put("quickentryvisit", JsonParser.parseString(
            """{"Id":"UVV1","ProjectId":"P1","PatientId":"PUV1","NewQuickPatientVisitDataListModels":[
                 {"VisitId":"V1","DataId":"DUV1","VistName":"筛选期","ViewVisitDate":"2024-01-01~2024-01-07","IsHaveTips":1,
                  "ModuleMenus":[{"VisitId":"V1","DataId":"DUV1","ModuleId":"M1","ModuleName":"人口学资料","ModuleStatus":1}]},
                 {"VisitId":"V2","DataId":"DUV2","VistName":"第1周期","ViewVisitDate":"2024-01-15~2024-01-21","IsHaveTips":0,
                  "ModuleMenus":[{"VisitId":"V2","DataId":"DUV2","ModuleId":"M2","ModuleName":"生命体征","ModuleStatus":1}]}]}"""
        ).asJsonObject)
        PrescreenTestSupport.pickProject()
        clearPrescreen()
        PrescreenRepository.getInstance().setPatientId("PUV1")

        val app = RuntimeEnvironment.getApplication()
        val page = Robolectric.buildActivity(
            UQEAllPhotoOrVisitViewActivity::class.java,
            Intent(app, UQEAllPhotoOrVisitViewActivity::class.java).putExtra("moduleName", "人口学资料").putExtra("showType", 1)
        ).setup().get()
        SignIn.waitFor { (page.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 1 }
        val visits = page.findViewById<RecyclerView>(R.id.recyclerView)!!
        assertEquals(2, visits.adapter!!.itemCount)
        assertEquals("1个访视存在图片缺失", page.findViewById<TextView>(R.id.tvVisitMissingTips)!!.text.toString())
        PrescreenTestSupport.rowShowing(visits, "筛选期")
        PrescreenTestSupport.rowShowing(visits, "第1周期")

        // The visit with missing photos opens first; the expand-all label follows any open visit.
        val expandAll = page.findViewById<TextView>(R.id.tvExpandAll)!!
        assertEquals("一键收起", expandAll.text.toString())
        expandAll.performClick()
        SignIn.waitFor { expandAll.text.toString() == "一键展开" }
        assertEquals("一键展开", expandAll.text.toString())
    }
}
