/*
 * Declares a Room database with the single RecordSQL entity at schema version 1, handing out its
 * RecordDao through a lazily created, cached reference.
 */
package com.lordator.red.trail.ui.visit.sideslip

import androidx.room.Database
import androidx.room.RoomDatabase
import com.lordator.red.trail.bean.RecordSQL
import dao.RecordDao

//Room 数据库
@Database(entities = [RecordSQL::class], version = 1, exportSchema = false)
abstract class MyAppDatabase : RoomDatabase() {
    abstract fun recordDao(): RecordDao
    private val daoLazy: Lazy<RecordDao> = lazy { recordDao() }
    // 提供对 DAO 的访问方法
    fun getRecordDao(): RecordDao {
        return daoLazy.value
    }
}
