/*
 * Drives the AE search screen opened from the AE list's search button. The search is triggered by
 * calling onEditorAction with IME_ACTION_SEARCH on the keyword field, first with it empty and then
 * with a keyword. Results arrive asynchronously, so each check waits through SignIn.waitFor before
 * reading the adapter count, the total label and the rows. The last step checks the intent started
 * by the found AE's row.
 */
package com.lordator.red.trail.ui.ae

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** AE search, opened from the AE processing list: an empty keyword sends nothing; an AE's name finds its patient with that AE. */
@RunWith(RobolectricTestRunner::class)
class AeSearchActivityTest {

    @Test
    fun aeNameFindsItsPatient() {
        val list = AeProcessingActivityTest.openAeList()
        list.findViewById<View>(R.id.btn_search)!!.performClick()
        val next = shadowOf(list).nextStartedActivity
        assertEquals(AeSearchActivity::class.java.name, next.component!!.className)
        val search = Robolectric.buildActivity(AeSearchActivity::class.java, next).setup().get()
        val results = search.findViewById<RecyclerView>(R.id.recyclerView)!!
        val keyword = search.findViewById<EditText>(R.id.et_express)!!

        // Empty keyword: the code sends no request, the screen stays blank.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // No result is expected here, so there is no condition to poll. The wait simply runs out a
        // one-second deadline, giving any request that was sent time to fill the list before the
        // zero count is read.
        val end = System.currentTimeMillis() + 1000
        SignIn.waitFor { System.currentTimeMillis() > end }
        assertEquals(0, results.adapter!!.itemCount)
        assertEquals(View.GONE, search.findViewById<View>(R.id.tv_total_count)!!.visibility)

        keyword.setText("血小板")
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The wait only needs a first row. The assertion below then requires exactly one.
        SignIn.waitFor { results.adapter!!.itemCount > 0 }
        assertEquals(1, results.adapter!!.itemCount)
        assertEquals("总数 (1)", search.findViewById<TextView>(R.id.tv_total_count)!!.text.toString())
        val row = PrescreenTestSupport.rowShowing(results, "王五 02-001")
        assertEquals(listOf("血小板减少 | 3级"), PrescreenTestSupport.texts(row).filter { it.contains(" | ") })

        // The found AE opens its follow-up screen.
        PrescreenTestSupport.rowShowing(row.findViewById(R.id.processingRecyclerView)!!, "血小板减少").performClick()
        val followUp = shadowOf(search).nextStartedActivity
        assertEquals(AEFollowUpActivity::class.java.name, followUp.component!!.className)
        // aeId travels as a String extra, so it is compared with "62" rather than a number.
        assertEquals("62", followUp.getStringExtra("aeId"))
    }
}
