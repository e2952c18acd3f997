package com.lordator.red.trail.ui.patient

import org.junit.After
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.patient.activity.AddPatientActivity
import com.lordator.red.trail.ui.patient.activity.FamilyPatientDetailsActivity
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Patient details of a family follow-up project, from the app's start (P10's patient list): a patient opens the family screen, which lists
 * the patient's visits and the card of the family members' visits (expanded, the members' rows), and offers a member's other
 * visit through its add row; its right icon fetches the ePRO entry the server makes for the patient and shows it as a QR code.
 * A form saved on a member's row (严二's 第1周期) fills that row of the card, and is no visit row of its own.
 */
@RunWith(RobolectricTestRunner::class)
class FamilyEproQrCodeTest {

    @After
    fun closeScreens() = SignIn.closeWindows()

    private fun pause(ms: Long) {
        val end = System.currentTimeMillis() + ms
        SignIn.waitFor { System.currentTimeMillis() > end }
    }

    /** From the app's start: 严一's family screen and its card of the members' visits, expanded. */
    private fun membersCard(): Pair<FamilyPatientDetailsActivity, View> {
        val main = PrescreenTestSupport.openProject("家庭随访示例项目")
        val details = PrescreenTestSupport.open(main, PrescreenTestSupport.tabList(main, 2, "严一"), "严一", FamilyPatientDetailsActivity::class.java)
        val list = details.getRecyclerView()!!
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(list, "家属随访") }.isSuccess }
        PrescreenTestSupport.rowShowing(list, "家属随访").performClick()
        SignIn.waitFor { PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(list, "家属随访")).contains("家属随访-严二") }
        return details to PrescreenTestSupport.rowShowing(list, "家属随访")
    }

    @Test
    fun aMembersSavedFormFillsItsRowOfTheCard() {
        val store = TestServer.store()
        val before = store.all("visit").map { it.get("DataId").asString }.toSet()
        try {
            val (details, card) = membersCard()
            val visit = PrescreenTestSupport.open(details, PrescreenTestSupport.lists(card).single(), "家属随访-严二", VisitActivity::class.java)
            val modules = PrescreenTestSupport.lists(visit.window.decorView).first()
            SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(modules, "生命体征") }.isSuccess }
            val form = PrescreenTestSupport.open(visit, modules, "生命体征", AddPatientActivity::class.java)
            SignIn.waitFor { form.binding.llContent.childCount > 0 }
            fun edits(v: View): List<EditText> = if (v is EditText) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { edits(g.getChildAt(it)) } }.orEmpty()
            edits(form.binding.llContent).first().setText("171")
            form.binding.cardSave.performClick()
            SignIn.waitFor { store.all("visit").any { it.get("DataId").asString !in before } }

            // reopened: 严二's row shows the saved visit's date, and 第1周期 is still only the patient's own row
            val (reopened, filled) = membersCard()
            val today = java.time.LocalDate.now().toString()
            SignIn.waitFor { PrescreenTestSupport.texts(filled).contains(today) }
            val rows = (0 until reopened.getRecyclerView()!!.adapter!!.itemCount).map {
                PrescreenTestSupport.texts(reopened.getRecyclerView()!!.findViewHolderForAdapterPosition(it)!!.itemView)
            }
            assertEquals(rows.toString(), 1, rows.count { it.contains("第1周期") })
        } finally {
            store.all("visit").map { it.get("DataId").asString }.filter { it !in before }.forEach { id ->
                store.remove("visit", id)
                store.remove("formdata", id + "_M2")
            }
        }
    }

    @Test
    fun familyDetailsListVisitsAndShowTheEproQrCode() {
        val main = PrescreenTestSupport.openProject("家庭随访示例项目")
        val details = PrescreenTestSupport.open(main, PrescreenTestSupport.tabList(main, 2, "严一"), "严一", FamilyPatientDetailsActivity::class.java)
        val root = details.window.decorView
        SignIn.waitFor { PrescreenTestSupport.texts(root).any { it.contains("家属随访") } }
        val shown = PrescreenTestSupport.texts(root)
        assertTrue(shown.toString(), shown.any { it.contains("筛选期") })
        assertTrue(shown.toString(), shown.any { it.contains("第1周期") })
        // The family members' visits: a card of two, opened by a tap into the members' rows with their random numbers.
        val list = details.getRecyclerView()!!
        val members = PrescreenTestSupport.rowShowing(list, "家属随访")
        assertTrue(PrescreenTestSupport.texts(members).contains("2项"))
        members.performClick()
        SignIn.waitFor { PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(list, "家属随访")).any { it.contains("随机号 F-002") } }
        val rows = PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(list, "家属随访"))
        assertTrue(rows.toString(), rows.contains("家属随访-严二") && rows.contains("随机号 F-001") && rows.contains("家属随访-严三"))
        // The member's other visit (ElseVisit 1) is not a row; the add row offers it.
        assertTrue(rows.toString(), PrescreenTestSupport.texts(root).none { it.contains("家属临时随访") })
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.rl_add)!!.visibility)

        // The server makes the patient's entry link: the code dialog shows it as a QR code with its expiry (a day on).
        val qrIcon = details.findViewById<View>(R.id.iv_right)!!
        pause(400) // past the icon's repeat-click guard
        qrIcon.performClick()
        // The code dialog (not the loading one) names the entry's expiry.
        fun codeDialog() = ShadowDialog.getShownDialogs().lastOrNull { d ->
            d.isShowing && PrescreenTestSupport.texts(d.window!!.decorView).any { it.startsWith("有效期至") }
        }
        SignIn.waitFor { codeDialog() != null }
        val dialog = codeDialog()!!.window!!.decorView
        val tomorrow = java.time.LocalDate.now().plusDays(1).toString()
        assertTrue(PrescreenTestSupport.texts(dialog).toString(), PrescreenTestSupport.texts(dialog).any { it.startsWith("有效期至：$tomorrow") })
        assertNotNull(dialog.findViewById<ImageView>(R.id.iv_qr_code)!!.drawable)
    }
}
