/*
 * Two tests. The first catches the intent PatientDetailsActivity.start issues from a throwaway
 * caller and builds the screen from it. It waits for the visit list, checks the placeholder texts
 * and a phone tap that does nothing, then checks the VisitActivity intent a visit row sends. The
 * second builds EProH5Activity straight from an intent, reads the URL its WebView loaded, and
 * checks what a back key returns, with and without a dataId extra.
 */
package com.lordator.red.trail.ui.patient

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import api.WebUrls
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.patient.activity.EProH5Activity
import com.lordator.red.trail.ui.patient.activity.PatientDetailsActivity
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import androidx.activity.ComponentActivity
import android.content.Intent
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Patient details of a plain project as the patient list opens them: the patient's visits list, unknown
 * age/phone show "--" and a phone tap without a number does nothing; a visit row opens the visit page.
 * The ePRO page (as the visit page opens it) loads the questionnaire of its module and, on back, hands
 * the record id back.
 */
@RunWith(RobolectricTestRunner::class)
class PatientDetailsEproTest {

    /**
     * Depth-first walk that collects the view itself when it is of type, then every descendant,
     * parents before children; the cast follows isInstance, so it cannot fail.
     */
    private fun <T : View> find(view: View, type: Class<T>): List<T> {
        val out = mutableListOf<T>()
        if (type.isInstance(view)) out.add(type.cast(view)!!)
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(find(view.getChildAt(i), type))
        return out
    }

    @Test
    fun detailsListVisitsAndOpenTheChosenOne() {
        PrescreenTestSupport.pickProject()
        // A bare ComponentActivity serves only as the caller, so its shadow can hand back the
        // intent start() issued.
        val caller = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        PatientDetailsActivity.start(caller, "男", "0", "张三", "", "", "", "PT1", "H1", "01-001")
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(PatientDetailsActivity::class.java.name, intent.component!!.className)
        val details = Robolectric.buildActivity(PatientDetailsActivity::class.java, intent).setup().get()
        // The visits load asynchronously, so the poll waits for any list in the window to hold at
        // least two rows, enough for 筛选期 and 第1周期; the next line picks that same list.
        SignIn.waitFor { find(details.window.decorView, RecyclerView::class.java).any { (it.adapter?.itemCount ?: 0) >= 2 } }
        val list = find(details.window.decorView, RecyclerView::class.java).first { (it.adapter?.itemCount ?: 0) >= 2 }
        val row = PrescreenTestSupport.rowShowing(list, "第1周期")
        PrescreenTestSupport.rowShowing(list, "筛选期")
        assertEquals("--", details.binding.ageText.text.toString())
        assertEquals("--", details.binding.phoneText.text.toString())
        // Comparing the shown-dialog count before and after the tap shows that tapping a phone
        // field with no number opened nothing.
        val dialogs = ShadowDialog.getShownDialogs().size
        details.binding.phoneText.performClick()
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)

        row.performClick()
        val visit = shadowOf(details).nextStartedActivity
        assertEquals(VisitActivity::class.java.name, visit.component!!.className)
        assertEquals("PT1", visit.getStringExtra("patient_id"))
        // Either data id is accepted, so the test does not fix which record the 第1周期 row carries.
        assertTrue(visit.getStringExtra("data_id") in listOf("D2", "D1"))
    }

    @Test
    fun eproPageLoadsTheModuleQuestionnaireAndReturnsTheRecord() {
        PrescreenTestSupport.pickProject()
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), EProH5Activity::class.java)
            .putExtra("moduleId", "M2").putExtra("visitId", "V2").putExtra("patientId", "PT1")
            .putExtra("dataId", "D2").putExtra("hideRightButton", false)
        val controller = Robolectric.buildActivity(EProH5Activity::class.java, intent).setup()
        val page = controller.get()
        val web = find(page.window.decorView, WebView::class.java).single()
        // The expected URL is the form URL followed by the extras in the order patientId, visitId,
        // moduleId, dataId, hideRightButton, then device=and.
        assertEquals(WebUrls.getEproFormUrl() + "?patientId=PT1&visitId=V2&moduleId=M2&dataId=D2&hideRightButton=false&device=and",
            shadowOf(web).lastLoadedUrl)
        // Back finishes the page with RESULT_OK and hands the dataId D2 back in the result intent.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals("D2", shadowOf(page).resultIntent.getStringExtra("dataId"))

        // Without a record yet, the page opens the blank questionnaire and hands back no id.
        val blank = Robolectric.buildActivity(EProH5Activity::class.java, Intent(intent).apply { removeExtra("dataId") }).setup().get()
        val blankWeb = find(blank.window.decorView, WebView::class.java).single()
        // With dataId removed from a copy of the intent, the query still carries an empty dataId=
        // parameter rather than leaving it out.
        assertTrue(shadowOf(blankWeb).lastLoadedUrl, shadowOf(blankWeb).lastLoadedUrl.contains("&dataId=&"))
        blank.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // A result intent is still set, but it carries no dataId.
        assertNull(shadowOf(blank).resultIntent.getStringExtra("dataId"))
    }
}
