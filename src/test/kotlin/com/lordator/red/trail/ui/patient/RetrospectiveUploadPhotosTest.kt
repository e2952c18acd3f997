package com.lordator.red.trail.ui.patient

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.main.retrospective.activity.RetrospectivePatientModuleListActivity
import com.lordator.red.trail.ui.main.retrospective.activity.UploadPhotosActivity
import com.lordator.red.trail.ui.main.retrospective.adapter.HgImgAdapter
import com.lordator.red.trail.ui.main.retrospective.fragment.RetrospetivePatientListFragment
import com.lordator.red.trail.ui.main.retrospective.local.db.AppDatabase
import com.lordator.red.trail.utils.Constants
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import session.SessionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Retrospective project (type 14) from the app's start: the patient list's 郑一 opens the module list (titled with
 * the patient's name and number), whose module
 * opens the upload screen. A photo taken there and left for later ("稍后上传") is kept on the device for the list's
 * one-click upload; one taken and completed ("完成") is saved on the server and shows again when the module reopens, and
 * the patient list counts it on 郑一's row; 郑一's module list reads the module 已完成 with its photo, while the next
 * patient's (王二) lists both modules, neither done nor with photos. A module that needs no pictures (出院小结) offers 无需上传
 * while 未完成; confirmed, that patient's module reads 已完成, the other patient's stays 未完成.
 */
@RunWith(RobolectricTestRunner::class)
class RetrospectiveUploadPhotosTest {

    @After
    fun dropSaved() {
        TestServer.store().all("image").filter { it.get("PatientId")?.asString == "PT41" }
            .forEach { TestServer.store().remove("image", it.get("ImgId").asString) }
        TestServer.store().all("modulestatus").filter { it.get("PatientId")?.asString in setOf("PT41", "PT42") }
            .forEach { TestServer.store().remove("modulestatus", it.get("Id").asString) }
        // The pictures left on the device (Room refuses the main thread) and the one-click upload's idle state.
        Thread { AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).patientImageDao().deleteAllPatientImages() }.apply { start() }.join()
        SessionManager.isUploadAvailable = true
        Thread.currentThread().uncaughtExceptionHandler = null // unset before: the thread's group prints what is uncaught
    }

    /** Signs in, picks the retrospective project and opens 郑一's module [module] on the upload screen. */
    private fun openModule(module: String): Pair<RetrospectivePatientModuleListActivity, UploadPhotosActivity> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val main = PrescreenTestSupport.openProject("回顾性示例项目")
        val patients = PrescreenTestSupport.tabList(main, 1, "郑一")
        val modules = PrescreenTestSupport.open(main, patients, "郑一", RetrospectivePatientModuleListActivity::class.java)
        val list = modules.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(list, module) }.isSuccess }
        val screen = PrescreenTestSupport.open(modules, list, module, UploadPhotosActivity::class.java)
        // The server's pictures replace the list when they come (loading window closed).
        SignIn.waitFor { ShadowDialog.getShownDialogs().none { it.isShowing && PrescreenTestSupport.texts(it.window!!.decorView).contains("加载中...") } }
        return modules to screen
    }

    /** The add tile opens the camera; it hands back one picture, listed beside the add tile. */
    private fun takePhoto(screen: UploadPhotosActivity, name: String): File {
        val grid = screen.findViewById<RecyclerView>(R.id.rec_quick)!!
        val before = grid.adapter!!.itemCount
        SignIn.pickerReady()
        grid.measure(1080, 1920)
        grid.layout(0, 0, 1080, 1920)
        Thread.sleep(350) // the grid drops a click within 300 ms (wall clock) of the one before
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        SignIn.waitFor { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val camera = shadowOf(screen).nextStartedActivityForResult
        val photo = File(screen.cacheDir, name)
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val media = LocalMedia.generateLocalMedia(photo.absolutePath, "image/jpeg").apply { realPath = photo.absolutePath }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
        SignIn.waitFor { grid.adapter!!.itemCount == before + 1 }
        return photo
    }

    @Test
    fun photoLeftForLaterIsKeptOnTheDevice() {
        val (_, screen) = openModule("出院小结")
        val moduleId = screen.intent.getStringExtra("moduleId")!!
        val photo = takePhoto(screen, "retro_later.jpg")
        screen.findViewById<android.view.View>(R.id.tvUploadLater)!!.performClick()
        SignIn.waitFor { screen.isFinishing }
        // Room refuses queries on the main thread, so the table is read from another one.
        val userId = Constants.UserCommon.userInfo?.userId ?: ""
        var kept: List<String> = emptyList()
        SignIn.waitFor {
            val reader = Thread {
                kept = AppDatabase.getDatabase(screen).patientImageDao()
                    .findPatientImages(userId, "P4", "PT41", moduleId).map { it.imagePath }
            }
            reader.start()
            reader.join()
            kept.isNotEmpty()
        }
        assertEquals(listOf(photo.absolutePath), kept)
    }

    /**
     * Back on the module list from a photo left for later, the device's pictures are read off the main thread but handed to
     * the rows on it: a row bound before then keeps the count it had, and the next bind after counts the picture.
     */
    @Test
    fun moduleListTakesTheDevicePicturesOnTheMainThread() {
        val (modules, screen) = openModule("出院小结")
        takePhoto(screen, "retro_back.jpg")
        screen.findViewById<android.view.View>(R.id.tvUploadLater)!!.performClick()
        SignIn.waitFor { screen.isFinishing }
        val list = modules.findViewById<RecyclerView>(R.id.recyclerView)!!
        val local = { list.adapter!!.notifyDataSetChanged(); PrescreenTestSupport.rowShowing(list, "出院小结").findViewById<android.widget.TextView>(R.id.tvLocalImgCount)!!.text.toString() }
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(modules)
        Thread.sleep(1500) // the database read runs meanwhile; the main thread has not run what it posts
        assertEquals("", local())
        SignIn.waitFor { local() == "本地图片1张" }
        assertEquals("本地图片1张", local())
    }

    @Test
    fun oneTapUploadSendsThePhotoLeftForLaterAndClearsItsCount() {
        // An exception the upload's coroutine leaves uncaught reaches this (the main) thread's handler.
        val uncaught = mutableListOf<Throwable>()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> uncaught.add(e) }
        val (_, screen) = openModule("出院小结")
        (1..3).forEach { takePhoto(screen, "retro_one_tap$it.jpg") }
        screen.findViewById<android.view.View>(R.id.tvUploadLater)!!.performClick()
        SignIn.waitFor { screen.isFinishing }
        val main = PrescreenTestSupport.openProject("回顾性示例项目")
        val list = PrescreenTestSupport.tabList(main, 1, "郑一")
        // null while the list reloads (no row yet)
        val local = { runCatching { PrescreenTestSupport.rowShowing(list, "郑一").findViewById<android.widget.TextView>(R.id.tvLocalImgCount)!!.text.toString() }.getOrNull() }
        SignIn.waitFor { local() == "本地图片3张" }
        assertEquals("本地图片3张", local())

        // 一键上传 sends them, without an exception; the row then counts no picture left on the device.
        val saved = { TestServer.store().all("image").count { it.get("PatientId")?.asString == "PT41" } }
        main.getPagerFragments().filterIsInstance<RetrospetivePatientListFragment>().single().binding!!.llClickPass.performClick()
        SignIn.waitFor { saved() == 3 && local() == "" }
        assertEquals(3, saved())
        assertEquals("", local())
        assertEquals(emptyList<Throwable>(), uncaught)
    }

    @Test
    fun completedPhotoIsSavedAndShowsWhenTheModuleReopens() {
        val (modules, screen) = openModule("入院记录")
        // the module list is titled with the patient's name and number
        val title = modules.findViewById<android.widget.TextView>(R.id.tv_title)!!
        SignIn.waitFor { title.text.toString() == "郑一 01-001" }
        assertEquals("郑一 01-001", title.text.toString())
        takePhoto(screen, "retro_done.jpg")
        screen.findViewById<android.view.View>(R.id.tvCompleted)!!.performClick()
        SignIn.waitFor { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        val list = modules.findViewById<RecyclerView>(R.id.recyclerView)!!
        val again = PrescreenTestSupport.open(modules, list, "入院记录", UploadPhotosActivity::class.java)
        val grid = again.findViewById<com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView>(R.id.rec_quick)!!
        val shown = { (grid.originalAdapter as HgImgAdapter).data.orEmpty() }
        SignIn.waitFor { shown().any { it.url?.startsWith(TestServer.url()) == true } } // the saved photo, from the server
        assertEquals(2, shown().single { it.url?.startsWith(TestServer.url()) == true }.imgStatus)


        // 郑一's row on the patient list, opened again, counts the saved photo.
        val saved = TestServer.store().all("image").count { it.get("PatientId")?.asString == "PT41" }
        assertEquals(1, saved)
        val row = PrescreenTestSupport.rowShowing(PrescreenTestSupport.tabList(PrescreenTestSupport.openProject("回顾性示例项目"), 1, "郑一"), "郑一")
        assertEquals("${saved}张", row.findViewById<android.widget.TextView>(R.id.tvCount)!!.text.toString())

        // The status and the count are 郑一's own: his module reads 已完成 with its photo, 王二's modules neither.
        val moduleRow = { name: String, module: String ->
            val main = PrescreenTestSupport.openProject("回顾性示例项目")
            val list = PrescreenTestSupport.open(main, PrescreenTestSupport.tabList(main, 1, name), name, RetrospectivePatientModuleListActivity::class.java)
                .findViewById<RecyclerView>(R.id.recyclerView)!!
            SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(list, module) }.isSuccess }
            PrescreenTestSupport.shown(PrescreenTestSupport.rowShowing(list, module)).filter { it.isNotEmpty() }.toSet()
        }
        assertEquals(setOf("入院记录 已完成", "1张"), moduleRow("郑一", "入院记录"))
        assertEquals(setOf("入院记录 未完成"), moduleRow("王二", "入院记录"))
        assertEquals(setOf("出院小结 未完成", "无需上传"), moduleRow("王二", "出院小结"))
    }

    /** From the app's start: [name]'s module list, once it shows [module]. */
    private fun moduleList(name: String, module: String): RecyclerView {
        val main = PrescreenTestSupport.openProject("回顾性示例项目")
        val list = PrescreenTestSupport.open(main, PrescreenTestSupport.tabList(main, 1, name), name, RetrospectivePatientModuleListActivity::class.java)
            .findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(list, module) }.isSuccess }
        return list
    }

    @Test
    fun moduleNotToUploadIsMarkedDoneForThatPatientOnly() {
        val list = moduleList("王二", "出院小结")
        val row = { PrescreenTestSupport.shown(PrescreenTestSupport.rowShowing(list, "出院小结")).filter { it.isNotEmpty() }.toSet() }
        assertEquals(setOf("出院小结 未完成", "无需上传"), row())
        PrescreenTestSupport.rowShowing(list, "出院小结").findViewById<android.view.View>(R.id.rlNoUpload)!!.performClick()
        val ask = ShadowDialog.getLatestDialog()
        assertEquals("确定无需上传？", ask.findViewById<android.widget.TextView>(R.id.tv_tips)!!.text.toString())
        ask.findViewById<android.view.View>(R.id.tv_confirm)!!.performClick()
        SignIn.waitFor { row() == setOf("出院小结 已完成") }
        assertEquals(setOf("出院小结 已完成"), row())
        // 郑一's 出院小结 is his own: still 未完成
        val other = PrescreenTestSupport.shown(PrescreenTestSupport.rowShowing(moduleList("郑一", "出院小结"), "出院小结"))
        assertTrue(other.toString(), "出院小结 未完成" in other)
    }
}
