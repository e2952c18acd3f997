/*
 * Builds OcrDataResultActivity with recognised text in its ocr_result extra and checks two ways
 * out. Confirming through tv_right sets RESULT_OK, returns the edited text trimmed under the same
 * key, and finishes. Pressing back after an edit shows a dialog and leaves the activity open.
 */
package com.lordator.red.trail.ui.ocr

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import com.lordator.red.trail.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The OCR result screen: the user corrects the recognised text and confirms it. */
@RunWith(RobolectricTestRunner::class)
class OcrDataResultActivityTest {
    /**
     * setup() takes the activity through create, start and resume, so its views exist when the
     * tests look them up.
     */
    private fun open(text: String) = Robolectric.buildActivity(
        OcrDataResultActivity::class.java,
        Intent().putExtra("ocr_result", text)
    ).setup().get()

    @Test
    fun confirmReturnsTheEditedText() {
        val activity = open("收缩压 120")
        val edit = activity.findViewById<EditText>(R.id.et_result)!!
        assertEquals("收缩压 120", edit.text.toString())
        // The surrounding spaces test the trimming: the result comes back as 收缩压 130.
        edit.setText(" 收缩压 130 ")
        activity.findViewById<TextView>(R.id.tv_right)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("收缩压 130", shadowOf(activity).resultIntent.getStringExtra("ocr_result"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backWithAnEditAsksBeforeLeaving() {
        val activity = open("收缩压 120")
        activity.findViewById<EditText>(R.id.et_result)!!.setText("收缩压 999")
        // onKeyDown is called directly with a back event, so the activity's own key handling
        // decides what happens; no real key dispatch takes place.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertNotNull(ShadowDialog.getLatestDialog())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(!activity.isFinishing)
    }
}
