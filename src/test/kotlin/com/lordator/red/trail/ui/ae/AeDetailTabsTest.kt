package com.lordator.red.trail.ui.ae

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.submit.ServerRecords
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import org.robolectric.RuntimeEnvironment
import android.graphics.Bitmap
import com.lordator.red.trail.ui.ae.image.CommonImagePickerActivity
import com.lordator.red.trail.utils.PermissionUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

/** An AE confirmed as SAE, opened from the AE list: its SAE report tab and a new report; editing its static detail. */
@RunWith(RobolectricTestRunner::class)
class AeDetailTabsTest {

    private val store get() = ServerRecords.store()
    private val seeded = mutableMapOf<String, com.google.gson.JsonObject>()

    /** The seeded AEs of 王五 (61, an SAE with two reports, and 62) as they were before the test changed them. */
    @Before
    fun keepSeed() = listOf("61", "62").forEach { seeded[it] = store.get("ae", it).deepCopy() }

    @After
    fun putSeedBack() {
        seeded.values.forEach { store.put("ae", it) }
        ServerRecords.all("saereport").filter { it.get("ae_Id")?.asString == "61" && it.get("id").asString !in setOf("9101", "9102") }
            .forEach { store.remove("saereport", it.get("id").asString) }
        store.remove("refusal", "upload/UploadFile")
    }

    private fun layOut(activity: Activity) {
        val decor = activity.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts the AE list as the task list does and taps 王五's AE [name] (61 or 62). */
    private fun openFromList(name: String): AEFollowUpActivity = openController(name).get()

    private fun openController(name: String): ActivityController<AEFollowUpActivity> {
        val list = AeProcessingActivityTest.openAeList()
        val groups = list.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { (groups.adapter?.itemCount ?: 0) > 0 }
        val group = PrescreenTestSupport.rowShowing(groups, "王五 02-001")
        PrescreenTestSupport.rowShowing(group.findViewById(R.id.processingRecyclerView)!!, name).performClick()
        val controller = Robolectric.buildActivity(AEFollowUpActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        layOut(controller.get())
        return controller
    }

    @Test
    fun saeTabListsTheReportsAndANewReportNeedsATime() {
        val followUp = openFromList("肝功能异常")
        val tabs = followUp.findViewById<TabLayout>(R.id.tabLayout)!!
        // The SAE tab is added once the AE's SAE report list arrives.
        SignIn.waitFor { layOut(followUp); tabs.tabCount == 4 }
        assertEquals("SAE上报", tabs.getTabAt(3)!!.text.toString())
        tabs.getTabAt(3)!!.select()
        SignIn.waitFor {
            layOut(followUp)
            (followUp.findViewById<RecyclerView>(R.id.rv_sae_reports)?.adapter?.itemCount ?: 0) >= 2
        }
        val reports = followUp.findViewById<RecyclerView>(R.id.rv_sae_reports)!!
        assertEquals(2, reports.adapter!!.itemCount)
        // newest first: only the top row adds its date
        PrescreenTestSupport.rowShowing(reports, "随访报告（2024-05-20）")
        PrescreenTestSupport.rowShowing(reports, "首次报告")
        assertFalse(followUp.findViewById<View>(R.id.tv_empty_tip)!!.isShown) // "暂无SAE报告" goes with the empty state

        // 新增 SAE 上报: saving with no submission time is stopped with the code's message, nothing is sent.
        followUp.findViewById<View>(R.id.tv_add_sae)!!.performClick()
        val next = shadowOf(followUp).nextStartedActivity
        assertEquals(SaeReportActivity::class.java.name, next.component!!.className)
        assertEquals("61", next.getStringExtra("aeId"))
        val sae = Robolectric.buildActivity(SaeReportActivity::class.java, next).setup().get()
        sae.findViewById<View>(R.id.btn_save)!!.performClick()
        SignIn.waitFor { sae.findViewById<TextView>(R.id.tv_upload_status)!!.text.isNotEmpty() }
        assertEquals("请选择递交时间", sae.findViewById<TextView>(R.id.tv_upload_status)!!.text.toString())
        assertEquals(2, ServerRecords.all("saereport").count { it.get("ae_Id")?.asString == "61" })
    }

    @Test
    fun staticDetailEditSavesTheChangedTreatment() {
        val followUp = openFromList("血小板减少")
        SignIn.waitFor { layOut(followUp); followUp.findViewById<TextView>(R.id.tv_ae_status)!!.text.isNotEmpty() }
        followUp.findViewById<View>(R.id.tv_edit)!!.performClick()
        val next = shadowOf(followUp).nextStartedActivity
        assertEquals(AeDetailEditStaticActivity::class.java.name, next.component!!.className)
        val edit = Robolectric.buildActivity(AeDetailEditStaticActivity::class.java, next).setup().get()
        val treatment = edit.findViewById<View>(R.id.layout_treatment_measures)!!.findViewById<EditText>(R.id.et_field_input)!!
        assertEquals("保肝治疗", treatment.text.toString())
        treatment.setText("输注血小板")
        // The description is optional: emptied, it does not stop the save.
        edit.findViewById<View>(R.id.layout_remarks)!!.findViewById<EditText>(R.id.et_field_input)!!.setText("")
        edit.findViewById<View>(R.id.tv_save)!!.performClick()
        SignIn.waitFor { edit.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        val saved = ServerRecords.store().get("ae", "62")
        assertEquals("输注血小板", saved.get("treatment_measures").asString)
        assertEquals("保肝治疗", ServerRecords.store().get("ae", "61").get("treatment_measures").asString)
    }

    @Test
    fun saeTurnedOffAndOnAgainShowsTheDeathDateOfADeathSae() {
        val followUp = openFromList("肝功能异常")
        SignIn.waitFor { layOut(followUp); followUp.findViewById<TextView>(R.id.tv_ae_status)!!.text.isNotEmpty() }
        followUp.findViewById<View>(R.id.tv_edit)!!.performClick()
        val edit = Robolectric.buildActivity(AeDetailEditStaticActivity::class.java, shadowOf(followUp).nextStartedActivity).setup().get()
        fun option(layout: Int, value: String) =
            edit.findViewById<View>(layout)!!.findViewById<android.widget.RadioGroup>(R.id.rg_options)!!.findViewWithTag<View>(value)!!
        val deathDate = edit.findViewById<View>(R.id.layout_time_death)!!
        option(R.id.layout_sae_detail, "1").performClick() // 导致死亡
        assertEquals(View.VISIBLE, deathDate.visibility)
        option(R.id.layout_is_sae, "0").performClick()
        assertEquals(View.GONE, deathDate.visibility)
        // SAE again: the death detail still stands, so its date shows again (nothing is saved).
        option(R.id.layout_is_sae, "1").performClick()
        assertEquals(View.VISIBLE, deathDate.visibility)
    }

    @Test
    fun recordFilesPickedFromTheAlbumAreUploadedAndSaved() {
        val followUp = openFromList("血小板减少")
        SignIn.waitFor { layOut(followUp); followUp.findViewById<TextView>(R.id.tv_ae_status)!!.text.isNotEmpty() }
        followUp.findViewById<View>(R.id.tv_edit)!!.performClick()
        val edit = Robolectric.buildActivity(AeDetailEditStaticActivity::class.java, shadowOf(followUp).nextStartedActivity).setup().get()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*PermissionUtils.android13CameraPermissions)

        // 记录文件 -> the common picker's dialog -> album (PictureSelector's double-tap guard runs on SystemClock).
        edit.findViewById<View>(R.id.layout_record_file)!!.findViewById<View>(R.id.layout_add_file)!!.performClick()
        val pickerIntent = shadowOf(edit).nextStartedActivity
        assertEquals(CommonImagePickerActivity::class.java.name, pickerIntent.component!!.className)
        SignIn.pickerReady()
        val picker = Robolectric.buildActivity(CommonImagePickerActivity::class.java, pickerIntent).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_gallery)!!.performClick()
        val gallery = shadowOf(picker).nextStartedActivityForResult
        val photos = listOf("ae_rec1.jpg", "ae_rec2.jpg").map { n ->
            File(app.cacheDir, n).also { f -> f.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        }
        val medias = photos.map { LocalMedia.generateLocalMedia(it.absolutePath, "image/jpeg").apply { realPath = it.absolutePath } }
        val filesBefore = ServerRecords.all("file").size
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(ArrayList(medias)))
        assertTrue(picker.isFinishing)
        SignIn.waitFor { ShadowToast.getTextOfLatestToast() == "上传成功" }
        assertEquals(filesBefore + 2, ServerRecords.all("file").size)

        edit.findViewById<View>(R.id.tv_save)!!.performClick()
        SignIn.waitFor { edit.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        val ids = ServerRecords.store().get("ae", "62").get("record_file").asString.split(",")
        assertEquals(2, ids.size)
        ids.forEach { id -> assertTrue(id, ServerRecords.store().get("file", id) != null) }
    }

    @Test
    fun dataTabListsThePatientsAes() {
        val followUp = openFromList("肝功能异常")
        val tabs = followUp.findViewById<TabLayout>(R.id.tabLayout)!!
        // The SAE AE's report tab comes with its list, after the detail, and rebuilds the pages: pick a tab once it stands
        // (a data page opened before the detail lists every patient's AEs).
        SignIn.waitFor { layOut(followUp); tabs.tabCount == 4 }
        assertEquals("AE数据", tabs.getTabAt(2)!!.text.toString())
        tabs.getTabAt(2)!!.select()
        // Only patient 王五's 2 AEs (the list reads the AE records' lower-camel keys); other patients' AEs are not listed.
        SignIn.waitFor { layOut(followUp); (followUp.findViewById<RecyclerView>(R.id.ae_data_recyclerview)?.adapter?.itemCount ?: 0) > 0 }
        val rows = followUp.findViewById<RecyclerView>(R.id.ae_data_recyclerview)!!
        assertEquals(2, rows.adapter!!.itemCount)
        PrescreenTestSupport.rowShowing(rows, "肝功能异常")
        PrescreenTestSupport.rowShowing(rows, "血小板减少")
        assertEquals("AE共2条", followUp.findViewById<TextView>(R.id.tv_total_count)!!.text.toString())
        // The retry text belongs to the error state, hidden while the data shows.
        assertFalse((rows.parent as View).findViewById<View>(R.id.tv_retry)!!.isShown)
    }

    @Test
    fun analysisTabShowsTheMedicalHistoryOfTheAe() {
        // The analysis the backend computes for AE 61 (kept as the stand-in's aeanalysis record).
        ServerRecords.put("aeanalysis", """{"Id":"AEA-T61","aeId":"61","projectId":"P1","patientId":"PT3","indicatorDataList":[],"studyDrugList":[],"combinationDrugList":[],
            "medicalHistoryList":[{"id":1,"diseaseName":"高血压","treatment":"氨氯地平","dosage":"5mg","frequency":"qd"},
                                  {"id":2,"diseaseName":"糖尿病","treatment":"二甲双胍","dosage":"0.5g","frequency":"bid"}]}""")
        try {
            val followUp = openFromList("肝功能异常")
            val tabs = followUp.findViewById<TabLayout>(R.id.tabLayout)!!
            // The SAE report tab comes after the detail and rebuilds the pages (back to the first): pick a tab once it stands.
            SignIn.waitFor { layOut(followUp); tabs.tabCount == 4 && followUp.findViewById<TextView>(R.id.tv_ae_status)!!.text.isNotEmpty() }
            assertEquals("分析数据", tabs.getTabAt(1)!!.text.toString())
            tabs.getTabAt(1)!!.select()
            SignIn.waitFor { layOut(followUp); followUp.findViewById<View>(R.id.tvMedicalHistoryEmpty)?.visibility == View.GONE }
            // The 2 history rows fill the table; the empty indicator list shows its empty text.
            assertEquals(View.GONE, followUp.findViewById<View>(R.id.tvMedicalHistoryEmpty)!!.visibility)
            assertEquals(View.VISIBLE, followUp.findViewById<View>(R.id.tvIndicatorDataEmpty)!!.visibility)
            val table = PrescreenTestSupport.texts(followUp.findViewById<View>(R.id.tabView)!!)
            assertTrue(table.toString(), table.containsAll(listOf("高血压", "糖尿病", "5mg/qd")))
        } finally {
            ServerRecords.store().remove("aeanalysis", "AEA-T61")
        }
    }

    /** Taps the add tile of [files], picks [names] from the album through the common picker and waits for their upload. */
    private fun pickInto(screen: Activity, files: RecyclerView, names: List<String>, toast: String = "上传${names.size}个文件成功") {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*PermissionUtils.android13CameraPermissions)
        // The window's own pass (320x470) leaves the weighted lists no height: lay the page out again after it.
        layOut(screen)
        screen.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
        files.getChildAt(0).findViewById<View>(R.id.iv_add_image)!!.performClick()
        SignIn.pickerReady()
        val picker = Robolectric.buildActivity(CommonImagePickerActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_gallery)!!.performClick()
        val gallery = shadowOf(picker).nextStartedActivityForResult
        val medias = names.map { n ->
            val f = File(app.cacheDir, n).also { f -> f.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }
            LocalMedia.generateLocalMedia(f.absolutePath, "image/jpeg").apply { realPath = f.absolutePath }
        }
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(ArrayList(medias)))
        SignIn.waitFor { ShadowToast.getTextOfLatestToast() == toast }
        ShadowToast.reset()
    }

    @Test
    fun completeSaeReportIsSavedAndListed() {
        val controller = openController("肝功能异常")
        val followUp = controller.get()
        val tabs = followUp.findViewById<TabLayout>(R.id.tabLayout)!!
        SignIn.waitFor { layOut(followUp); tabs.tabCount == 4 }
        tabs.getTabAt(3)!!.select()
        SignIn.waitFor { layOut(followUp); followUp.findViewById<View>(R.id.tv_add_sae) != null }
        followUp.findViewById<View>(R.id.tv_add_sae)!!.performClick()
        val sae = Robolectric.buildActivity(SaeReportActivity::class.java, shadowOf(followUp).nextStartedActivity).setup().get()

        // Submission time from the date picker (today, its confirm button).
        sae.findViewById<View>(R.id.tv_submission_time)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        fun confirm(v: View): View? = if (v is TextView && v.text.toString() == "确定") v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { confirm(g.getChildAt(it)) } }
        confirm(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val time = sae.findViewById<TextView>(R.id.tv_submission_time)!!.text.toString()
        assertTrue(time, time.isNotEmpty())
        sae.findViewById<android.widget.CheckBox>(R.id.cb_first_report)!!.isChecked = true
        sae.findViewById<android.widget.CheckBox>(R.id.cb_final_report)!!.isChecked = true
        sae.findViewById<android.widget.RadioGroup>(R.id.rg_submission_method)!!.check(R.id.rb_hospital_system)

        // No files yet: the code names the missing signed submission file, nothing is sent.
        sae.findViewById<View>(R.id.btn_save)!!.performClick()
        SignIn.waitFor { sae.findViewById<TextView>(R.id.tv_upload_status)!!.text.isNotEmpty() }
        assertEquals("递交文件（带签字）未上传", sae.findViewById<TextView>(R.id.tv_upload_status)!!.text.toString())

        pickInto(sae, sae.findViewById(R.id.rv_submission_files)!!, listOf("sae_sub1.jpg", "sae_sub2.jpg"))
        // The voucher's upload is refused once: the file shows as failed; tapping it uploads it again.
        ServerRecords.put("refusal", """{"Id":"upload/UploadFile"}""")
        val vouchers = sae.findViewById<RecyclerView>(R.id.rv_voucher_files)!!
        pickInto(sae, vouchers, listOf("sae_v1.jpg"), "上传失败: 服务器拒绝了本次请求：upload/UploadFile")
        val failed = PrescreenTestSupport.rowShowing(vouchers, "上传失败，点击重试")
        failed.performClick()
        SignIn.waitFor { ShadowToast.getTextOfLatestToast() == "重试上传成功" }
        sae.findViewById<View>(R.id.btn_save)!!.performClick()
        // Saved only when each file kept the url its upload returned (else "检测到无效的文件"); the page closes on success.
        SignIn.waitFor { sae.isFinishing }
        assertEquals("SAE报告提交成功", ShadowToast.getTextOfLatestToast())
        val saved = ServerRecords.all("saereport").single { it.get("ae_Id")?.asString == "61" && it.get("id").asString !in setOf("9101", "9102") }
        assertEquals(time, saved.get("submission_time").asString)
        assertEquals(2, saved.get("submission_file").asString.split(",").size)
        assertEquals(1, saved.get("voucher_file").asString.split(",").size)

        // Back on the AE, the SAE tab reloads with the new report (its types and its two files).
        assertEquals(View.VISIBLE, followUp.findViewById<View>(R.id.rl_sae_report)!!.visibility)
        controller.pause().resume()
        SignIn.waitFor { layOut(followUp); (followUp.findViewById<RecyclerView>(R.id.rv_sae_reports)?.adapter?.itemCount ?: 0) == 3 }
        val row = PrescreenTestSupport.rowShowing(followUp.findViewById(R.id.rv_sae_reports)!!, "首次报告,总结报告（${time.take(10)}）")
        assertEquals(2, row.findViewById<RecyclerView>(R.id.rv_submission_files)!!.adapter!!.itemCount)
        // A summary report completes the SAE report: its bar goes, 去上报 with it, and 跟进完成 asks to confirm the follow-up's end.
        SignIn.waitFor { layOut(followUp); followUp.findViewById<View>(R.id.rl_sae_report)!!.visibility == View.GONE }
        assertFalse(followUp.findViewById<View>(R.id.tv_sae_complete)!!.isShown)
        followUp.findViewById<View>(R.id.btn_complete_follow)!!.performClick()
        assertTrue(PrescreenTestSupport.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("确定要完成AE跟进吗？"))
    }
}
