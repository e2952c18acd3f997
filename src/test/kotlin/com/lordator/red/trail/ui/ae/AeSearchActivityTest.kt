package com.lordator.red.trail.ui.ae

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.submit.ServerRecords
import com.lordator.red.trail.utils.AnkoInternals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** AE search, opened from the AE processing list: an empty keyword sends nothing; a keyword lists every patient it matches. */
@RunWith(RobolectricTestRunner::class)
class AeSearchActivityTest {

    private fun group(id: String, name: String, number: String, aeId: Int, ae: String) =
        """{"Id":"$id","projectId":"P1","patientId":"PT1","patientNumber":"$number","patientName":"$name","patientNameShort":"ZS","latestAeTime":"2024-05-01",
           "patientPendingAe":[{"aeId":$aeId,"projectId":"P1","patientId":"PT1","patientNumber":"$number","patientName":"$name","patientNameShort":"ZS",
           "hosId":"H1","hosName":"第一人民医院","aeName":"$ae","ctcaeLevel":1,"ctcaeLevelString":"1级","startTime":"2024-05-01",
           "startTimeString":"2024-05-01","createTime":"2024-05-01","createTimeString":"2024-05-01","aeStatus":1,"aeStatusString":"未判定","waitDays":1}]}"""

    @Test
    fun keywordListsEveryMatchingPatient() {
        PrescreenTestSupport.pickProject()
        ServerRecords.put("aegroup", group("AEG-S1", "周搜甲", "S01", 51, "咳嗽"))
        ServerRecords.put("aegroup", group("AEG-S2", "周搜乙", "S02", 52, "乏力"))
        try {
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            AnkoInternals.internalStartActivity(host, AeProcessingActivity::class.java, arrayOf<Pair<String, Any?>>())
            val list = Robolectric.buildActivity(AeProcessingActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            list.findViewById<View>(R.id.btn_search)!!.performClick()
            val next = shadowOf(list).nextStartedActivity
            assertEquals(AeSearchActivity::class.java.name, next.component!!.className)
            val search = Robolectric.buildActivity(AeSearchActivity::class.java, next).setup().get()
            val results = search.findViewById<RecyclerView>(R.id.recyclerView)!!
            val keyword = search.findViewById<EditText>(R.id.et_express)!!

            // Empty keyword: the code sends no request, the screen stays blank.
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            val end = System.currentTimeMillis() + 1000
            SignIn.waitFor { System.currentTimeMillis() > end }
            assertEquals(0, results.adapter!!.itemCount)
            assertEquals(View.GONE, search.findViewById<View>(R.id.tv_total_count)!!.visibility)

            keyword.setText("周搜")
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            SignIn.waitFor { results.adapter!!.itemCount > 0 }
            assertEquals(2, results.adapter!!.itemCount)
            assertEquals("总数 (2)", search.findViewById<TextView>(R.id.tv_total_count)!!.text.toString())
            PrescreenTestSupport.rowShowing(results, "周搜甲 S01")
            val second = PrescreenTestSupport.rowShowing(results, "周搜乙 S02")

            // A found AE opens its follow-up screen.
            PrescreenTestSupport.rowShowing(second.findViewById(R.id.processingRecyclerView)!!, "乏力").performClick()
            val followUp = shadowOf(search).nextStartedActivity
            assertEquals(AEFollowUpActivity::class.java.name, followUp.component!!.className)
            assertEquals("52", followUp.getStringExtra("aeId"))
        } finally {
            ServerRecords.store().remove("aegroup", "AEG-S1")
            ServerRecords.store().remove("aegroup", "AEG-S2")
        }
    }
}
