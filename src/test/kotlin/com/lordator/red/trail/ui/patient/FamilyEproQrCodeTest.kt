package com.lordator.red.trail.ui.patient

import android.view.View
import android.widget.ImageView
import com.google.gson.JsonParser
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.patient.activity.FamilyPatientDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Patient details of a family follow-up project, from the app's start (P10's patient list): a patient opens the family screen, which lists
 * the patient's visits; its right icon fetches the ePRO entry and shows it as a QR code. Without an entry
 * address from the server it says so and shows no code.
 */
@RunWith(RobolectricTestRunner::class)
class FamilyEproQrCodeTest {

    private fun pause(ms: Long) {
        val end = System.currentTimeMillis() + ms
        SignIn.waitFor { System.currentTimeMillis() > end }
    }

    @Test
    fun familyDetailsListVisitsAndShowTheEproQrCode() {
        val store = TestServer.store()
        val main = PrescreenTestSupport.openProject("家庭随访示例项目")
        val details = PrescreenTestSupport.open(main, PrescreenTestSupport.tabList(main, 2, "严一"), "严一", FamilyPatientDetailsActivity::class.java)
        val root = details.window.decorView
        SignIn.waitFor { PrescreenTestSupport.texts(root).any { it.contains("第1周期") } }
        val shown = PrescreenTestSupport.texts(root)
        assertTrue(shown.toString(), shown.any { it.contains("筛选期") })
        assertTrue(shown.toString(), shown.any { it.contains("第1周期") })

        // No entry address on the server yet: the screen says so and opens no code.
        val qrIcon = details.findViewById<View>(R.id.iv_right)!!
        ShadowToast.reset()
        qrIcon.performClick()
        SignIn.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("未获取到问卷地址，请重试", ShadowToast.getTextOfLatestToast())

        store.put("qrcode", JsonParser.parseString(
            """{"Id":"QR-PT101","ProjectId":"P10","PatientId":"PT101","EntryUrl":"https://epro.example/entry?p=PT101","ExpireTime":"2026-12-31 23:59"}"""
        ).asJsonObject)
        try {
            pause(400) // past the icon's repeat-click guard
            qrIcon.performClick()
            // The code dialog (not the loading one) names the entry's expiry.
            fun codeDialog() = ShadowDialog.getShownDialogs().lastOrNull { d ->
                d.isShowing && PrescreenTestSupport.texts(d.window!!.decorView).any { it.startsWith("有效期至") }
            }
            SignIn.waitFor { codeDialog() != null }
            val dialog = codeDialog()!!.window!!.decorView
            assertTrue(PrescreenTestSupport.texts(dialog).toString(), PrescreenTestSupport.texts(dialog).contains("有效期至：2026-12-31 23:59"))
            assertNotNull(dialog.findViewById<ImageView>(R.id.iv_qr_code)!!.drawable)
        } finally {
            store.remove("qrcode", "QR-PT101") // the QR code page lists this kind too
        }
    }
}
