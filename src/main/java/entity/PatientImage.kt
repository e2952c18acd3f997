package entity

import androidx.room.Entity

/**
 * A photo taken for a retrospective patient module and kept on the device until it is uploaded.
 * The key is the same set of columns PatientImageDao.deletePatientImage filters by, so inserting
 * the same image twice (IGNORE) keeps one row.
 */
@Entity(
    tableName = "patient_images",
    primaryKeys = ["userId", "projectId", "patientId", "moduleId", "imagePath"]
)
data class PatientImage(
    val userId: String,
    val projectId: String,
    val patientId: String,
    val moduleId: String,
    val imagePath: String
)
