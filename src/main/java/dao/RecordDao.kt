package dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lordator.red.trail.bean.RecordSQL

/**
 * Recordings whose upload failed, kept by the server record id until a later upload succeeds.
 */
@Dao
interface RecordDao {
    @Query(value = "SELECT * FROM RecordSQL WHERE recordId = :recordId LIMIT 1")
    fun findByRecordId(recordId: String): RecordSQL?

    // 同一条记录再次失败时覆盖路径和时长
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: RecordSQL)

    @Delete
    fun delete(record: RecordSQL)
}
