package listener

import androidx.fragment.app.FragmentActivity
import com.lordator.red.trail.ui.visit.activity.UploadCallback

/**
 * Recording and upload of one visit recording at a time.
 */
interface RecordManager {
    fun startRecord()

    fun pauseRecord()

    fun stopRecord()

    fun clearRecordListener()

    fun uploadRecord(context: FragmentActivity, callBack: UploadCallback)

    fun uploadRecordFile(context: FragmentActivity, filePath: String, callBack: UploadCallback)
}
