package com.lordator.red.trail.ui.universalquickentry

import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.universalquickentry.activity.UQEPatientListSearchActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import trailserver.Store

/** Universal quick entry: the patient search, as the patient list tab opens it, lists the server's patients. */
@RunWith(RobolectricTestRunner::class)
class UQEPatientListTest {

    private fun store(): Store {
        return TestServer.store()
    }

    @Test
    fun patientSearchListsThePatients() {
        store().put("quickentry", JsonParser.parseString(
            """{"Id":"QE2","ProjectId":"P1","PatientId":"PT2","PatientName":"李四","FirstText":"李四 R-202","SecondText":"女 52岁"}"""
        ).asJsonObject)
        PrescreenTestSupport.pickProject()

        val app = RuntimeEnvironment.getApplication()
        val search = Robolectric.buildActivity(
            UQEPatientListSearchActivity::class.java, Intent(app, UQEPatientListSearchActivity::class.java)
        ).setup().get()
        val input = search.findViewById<EditText>(R.id.et_express)!!
        input.setText("李四")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = search.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        val row = PrescreenTestSupport.rowShowing(list, "李四 R-202")
        assertTrue(PrescreenTestSupport.texts(row).contains("女 52岁"))
    }
}
