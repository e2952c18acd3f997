/*
 * Room database holding the PatientImage table, version 1, with one DAO accessor. getDatabase
 * builds it lazily under a lock and caches it in a volatile field, so callers share one instance.
 */
package com.lordator.red.trail.ui.main.retrospective.local.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.db.patient.PatientImageDao
import entity.PatientImage

@Database(entities = arrayOf(PatientImage::class), version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun patientImageDao(): PatientImageDao

    companion object {

        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                // Built on the application context so the cached instance keeps no Activity or
                // Fragment alive.
                val instance = Room.databaseBuilder<AppDatabase>(
                        context.applicationContext,
                        AppDatabase::class.java,
                        "patient_image_database"
                ).build() as AppDatabase
                INSTANCE = instance
                instance
            }
        }

    }

}
