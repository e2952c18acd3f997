package app.db.patient

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entity.PatientImage

/**
 * Every lookup and the scoped delete filter by userId and projectId, so rows of another user or
 * project are never returned or removed.
 */
@Dao
interface PatientImageDao {
    /**
     * @param userId  用户id
     * @param projectId  项目id
     * @param patientId  患者id
     * @param moduleId  模块id
     * @return  患者画像リスト
     */
    @Query(value = "SELECT * FROM patient_images WHERE userId = :userId AND projectId = :projectId AND patientId = :patientId AND moduleId = :moduleId")
    fun findPatientImages(
        userId: String,
        projectId: String,
        patientId: String,
        moduleId: String
    ): List<PatientImage>

    /**
     * @param userId  ユーザーユーザid
     * @param projectId  projectId
     * @return 患者画像リスト
     */
    @Query(value = "SELECT * FROM patient_images WHERE userId = :userId AND projectId = :projectId")
    fun findPatientImagesByProject(userId: String, projectId: String): List<PatientImage>

    /**
     * @param userId  ユーザーid
     * @param projectId  プロジェクトid
     * @param patientId  患者id
     * @param moduleId  モジュールid
     * @param imagePath  画像パス
     */
    @Query(value = "DELETE FROM patient_images WHERE userId = :userId AND projectId = :projectId AND patientId = :patientId AND moduleId = :moduleId AND imagePath = :imagePath")
    fun deletePatientImage(
        userId: String,
        projectId: String,
        patientId: String,
        moduleId: String,
        imagePath: String
    )

    /**
     * データベースに患者のためにイメージを挿入する
     *
     * @param patientImages  患者画像リスト
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertPatientImages(patientImages: MutableList<PatientImage>)

    /**
     * With IGNORE, a row whose key conflicts with an existing one is skipped without error, and
     * the stored row is kept rather than replaced.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertPatientImage(patientImage: PatientImage)

    /**
     * Removes rows for every user and project, unlike the scoped delete above.
     */
    @Query(value = "DELETE FROM patient_images")
    fun deleteAllPatientImages()
}
