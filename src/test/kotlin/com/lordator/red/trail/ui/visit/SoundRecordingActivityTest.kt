package com.lordator.red.trail.ui.visit

import android.Manifest
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import com.lordator.red.trail.ui.visit.activity.SoundRecordingActivity
import com.lordator.red.trail.ui.visit.sideslip.MyRecordAdapter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import recording.RecordSqlStore

/**
 * Visit recording, from the app's start: P1, patient 张三, visit 筛选期, the visit menu's record entry opens the recordings;
 * the start button creates the server record (its title shown on the recording panel) and starts the recorder;
 * "complete" stops it and uploads. Robolectric's MediaRecorder writes no file, so the upload fails and the recording is
 * kept in Room under the record id and listed again, with its title, as one to upload again; its rename starts from it.
 */
@RunWith(RobolectricTestRunner::class)
class SoundRecordingActivityTest {

    companion object {
        /** 张三's 筛选期 (P1) from the app's start, its top menu's recordings. */
        fun openRecordings(): SoundRecordingActivity {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            )
            val main = PrescreenTestSupport.openProject("示例临床试验")
            val visit = PrescreenTestSupport.openFromPatient(main, "张三", "筛选期", VisitActivity::class.java)
            SignIn.waitFor { PrescreenTestSupport.lists(visit.window.decorView).any { (it.adapter?.itemCount ?: 0) > 0 } }
            visit.findViewById<View>(R.id.iv_right)!!.performClick()
            val menu = PrescreenTestSupport.lists(shadowOf(app).latestPopupWindow.contentView).single()
            return PrescreenTestSupport.open(visit, menu, visit.getString(R.string.operate_record), SoundRecordingActivity::class.java)
        }
    }

    @Test
    fun recordingWhoseUploadFailsIsKeptLocallyAndListedAgain() {
        val activity = openRecordings()
        val list = activity.findViewById<RecyclerView>(R.id.rv_data_record)!!
        val empty = activity.findViewById<View>(R.id.rl_empty)!!
        // the first list load shows either the rows or the empty view
        SignIn.waitFor { empty.visibility == View.VISIBLE || (list.adapter?.itemCount ?: 0) > 0 }

        val panel = activity.findViewById<View>(R.id.ll_dialog)!!
        activity.findViewById<View>(R.id.ll_start_record)!!.performClick()
        SignIn.waitFor { activity.recordBean != null && activity.recording }
        assertTrue(activity.recording)
        assertEquals(View.VISIBLE, panel.visibility)
        val recordId = activity.recordBean!!.recordId
        val title = activity.recordBean!!.title
        assertTrue(title, Regex("录音\\d+").matches(title))
        assertTrue(PrescreenTestSupport.texts(panel).contains(title))
        // the recorder (one shared instance) keeps the first context it was given: the file lies in that one's record dir
        val localPath = "/record/" + activity.soundRecordingInstance.recordName + ".m4a"

        activity.findViewById<View>(R.id.tvComplete)!!.performClick()
        val records = (list.adapter as MyRecordAdapter).records!!
        SignIn.waitFor { records.any { it.recordId == recordId && it.again } }

        assertEquals(View.GONE, panel.visibility)
        val kept = runBlocking { RecordSqlStore.findByRecordId(activity, recordId) }
        assertTrue(kept.path, kept.path!!.endsWith(localPath))
        val item = records.single { it.recordId == recordId }
        assertTrue(item.again)
        assertEquals(kept.path, item.filePath)
        assertEquals(View.VISIBLE, list.visibility)
        assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(list, title)).contains(title))
        activity.onItemRename(records.indexOf(item))
        assertEquals(title, activity.changeNameDialog!!.findViewById<EditText>(R.id.it_content)!!.text.toString())
    }

    @Test
    fun recordingKeptLocallyPlaysItsFile() {
        val activity = openRecordings()
        val list = activity.findViewById<RecyclerView>(R.id.rv_data_record)!!
        SignIn.waitFor { activity.findViewById<View>(R.id.rl_empty)!!.visibility == View.VISIBLE || (list.adapter?.itemCount ?: 0) > 0 }
        activity.findViewById<View>(R.id.ll_start_record)!!.performClick()
        SignIn.waitFor { activity.recordBean != null && activity.recording }
        val recordId = activity.recordBean!!.recordId
        activity.findViewById<View>(R.id.tvComplete)!!.performClick()
        val adapter = list.adapter as MyRecordAdapter
        SignIn.waitFor { adapter.records!!.any { it.recordId == recordId && it.again } }
        val item = adapter.records!!.single { it.recordId == recordId }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(item.filePath), ShadowMediaPlayer.MediaInfo(5000, 0))

        // its row's play button loads the kept file
        PrescreenTestSupport.rowShowing(list, item.title).findViewById<View>(R.id.imageStatus)!!.performClick()
        val player = adapter.managers[adapter.records!!.indexOf(item)]?.manager?.player
        assertNotNull(player)
        assertEquals(DataSource.toDataSource(item.filePath), shadowOf(player).dataSource)
    }
}
