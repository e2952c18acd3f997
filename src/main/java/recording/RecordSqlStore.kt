package recording

import android.annotation.SuppressLint
import android.content.Context
import androidx.room.Room
import com.lordator.red.trail.bean.RecordSQL
import com.lordator.red.trail.ui.visit.sideslip.MyAppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Local copies of recordings whose upload failed, in MyAppDatabase. Room refuses the main thread,
 * so every access runs on Dispatchers.IO; the saves wait for it so a following reload sees them.
 */
object RecordSqlStore {

    @SuppressLint("StaticFieldLeak")
    @Volatile
    private var database: MyAppDatabase? = null

    private fun database(context: Context): MyAppDatabase {
        return database ?: synchronized(this) {
            database ?: Room.databaseBuilder(
                context.applicationContext,
                MyAppDatabase::class.java,
                "record_database"
            ).build().also { database = it }
        }
    }

    /**
     * Keeps path and duration under the record id; an earlier row of the same id is replaced.
     */
    fun saveLocal(context: Context, record: RecordSQL) {
        runBlocking(Dispatchers.IO) {
            database(context).getRecordDao().insert(record)
        }
    }

    /**
     * The file has reached the server, so the local row of that record id is dropped.
     */
    fun saveUploaded(context: Context, record: RecordSQL) {
        runBlocking(Dispatchers.IO) {
            database(context).getRecordDao().delete(record)
        }
    }

    /**
     * An id with no local row gives an empty RecordSQL (null path).
     */
    suspend fun findByRecordId(context: Context, recordId: String?): RecordSQL {
        if (recordId == null) return RecordSQL()
        return withContext(Dispatchers.IO) {
            database(context).getRecordDao().findByRecordId(recordId)
        } ?: RecordSQL()
    }
}
