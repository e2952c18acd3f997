package audio

import android.content.Context
import java.io.File

/**
 * Where a recording named by AudioRecorder.setFileName lives: files/record/<name>.m4a in the
 * app's own storage.
 */
object RecordPathHelper {

    /**
     * A null name has no file, so null is returned.
     */
    @JvmStatic
    fun buildPath(fileName: String?, context: Context): String? {
        if (fileName == null) return null
        val dir = File(context.filesDir, "record")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return File(dir, "$fileName.m4a").absolutePath
    }
}
