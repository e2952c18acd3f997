package com.lordator.red.trail.ui.main.retrospective.fragment

import com.lordator.red.trail.bean.parse.UpdatePic
import entity.PatientImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import manager.DatabaseManager

class RetrospetivePatientListFragment:RetrospetiveBaseFragment()  {

    /**
     * Applies the server's status for one uploaded image, then refreshes the fragment's
     * remaining-upload message from the local table.
     */
    internal class UpdatePicTask(
            private val updatePicResult: UpdatePic?,
            private val fragment: RetrospetivePatientListFragment,
            private val patientImage: PatientImage
    ) {

        suspend fun run() {
            // Statuses 2, 4 and 5 remove the local record; a null result or any other status keeps
            // the record, so it is still counted below.
            when (updatePicResult?.imgStatus) {
                2 -> DatabaseManager.getInstance().patientImageDao().deleteImage(fragment.getUserId(), fragment.getProjectId(), patientImage.patientId, patientImage.visitId, patientImage.imagePath)
                4 -> DatabaseManager.getInstance().patientImageDao().deleteImage(fragment.getUserId(), fragment.getProjectId(), patientImage.patientId, patientImage.visitId, patientImage.imagePath)
                5 -> DatabaseManager.getInstance().patientImageDao().deleteImage(fragment.getUserId(), fragment.getProjectId(), patientImage.patientId, patientImage.visitId, patientImage.imagePath)
            }
            // Queried after the delete so the count already excludes the removed image.
            val list = DatabaseManager.getInstance().patientImageDao().queryImages(fragment.getUserId(), fragment.getProjectId())
            // Fragment views must be touched on the main thread; the database work above runs on
            // the caller's dispatcher.
            withContext(Dispatchers.Main) {
                fragment.bridgeHighlightCount("正在上传图片，还剩" + list.size + "张", list)
            }
        }

    }
}
