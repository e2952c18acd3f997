/*
 * Reads the local images stored for the fragment's user and project and then shows their count as
 * the upload prompt.
 */
package com.lordator.red.trail.ui.main.retrospective.fragment

import com.lordator.red.trail.ui.main.retrospective.local.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 回顾患者列表数据加载。
 * 查询本地图片后切回主线程更新提示。
 */
class PatientListLoader(private val fragment: RetrospetivePatientListFragment) {

    /**
     * The database query runs on the caller's dispatcher. Only the notifier, which touches views,
     * is moved to Dispatchers.Main.
     */
    suspend fun load() {
        val patientImages = AppDatabase.getDatabase(fragment.requireContext())
            .patientImageDao()
            .findPatientImagesByProject(fragment.userId, fragment.projectId)
        withContext(Dispatchers.Main) {
            LocalImageCountNotifier(patientImages, fragment).update()
        }
    }
}
