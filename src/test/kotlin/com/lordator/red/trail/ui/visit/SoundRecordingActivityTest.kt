package com.lordator.red.trail.ui.visit

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.ui.visit.activity.SoundRecordingActivity
import com.lordator.red.trail.ui.visit.sideslip.MyRecordAdapter
import com.lordator.red.trail.utils.Constants
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import recording.RecordSqlStore

/**
 * Visit recording: opened as VisitActivity's "operate record" menu does, the start button creates the
 * server record and starts the recorder; "complete" stops it and uploads. Robolectric's MediaRecorder
 * writes no file, so the upload fails and the recording is kept in Room under the record id and shown
 * again in the list as one to upload again.
 */
@RunWith(RobolectricTestRunner::class)
class SoundRecordingActivityTest {

    @Test
    fun recordingWhoseUploadFailsIsKeptLocallyAndListedAgain() {
        val app = RuntimeEnvironment.getApplication()
        // PatientMode only sends requests while the active network is validated.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        shadowOf(app).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
        )

        // sign in and pick the seeded project P1, as the app does
        val select = Robolectric.buildActivity(SelectProjectActivity::class.java, SignIn.seeded()).setup().get()
        val projects = select.findViewById<RecyclerView>(R.id.rec_data)!!
        SignIn.waitFor { (projects.adapter?.itemCount ?: 0) > 0 }
        projects.measure(1080, 1920)
        projects.layout(0, 0, 1080, 1920)
        projects.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        SignIn.waitFor { Constants.UserCommon.projectBean?.id == "P1" }

        // patient PT1, visit V1 (data D1), with the right to add, rename and delete recordings
        val caller: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        SoundRecordingActivity.startWithParams(
            caller, "PT1", "H1", "D1", "筛选期", null, "V1", 0, 0, null, "PT1", "001",
            1, true, true, true, true
        )
        val intent = shadowOf(caller).nextStartedActivity
        val activity = Robolectric.buildActivity(SoundRecordingActivity::class.java, intent).setup().get()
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
    }
}
