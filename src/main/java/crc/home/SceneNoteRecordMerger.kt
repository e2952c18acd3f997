/*
 * Decides which scene-note records to display. API results are preferred over cached ones, and a
 * record still marked as uploading is appended at the end without leaving a duplicate of the same
 * id. Also supplies hospital-id helpers and the fixed text for the empty assistant screen.
 */
package crc.home

import com.lordator.red.trail.bean.CrcSceneNoteRecord

object SceneNoteRecordMerger {
    /**
     * Matched case-insensitively, so "UPLOADING" also counts.
     */
    const val STATUS_UPLOADING = "uploading"

    fun resolveRecords(
        apiRecords: List<CrcSceneNoteRecord>,
        cachedRecords: List<CrcSceneNoteRecord>,
        uploadingRecord: CrcSceneNoteRecord?
    ): List<CrcSceneNoteRecord> {
        // An empty API list falls back to the cache, even when the API really had no records.
        val baseRecords = if (apiRecords.isEmpty()) cachedRecords else apiRecords
        return withUploadingRecord(baseRecords, uploadingRecord)
    }

    fun withUploadingRecord(
        records: List<CrcSceneNoteRecord>,
        uploadingRecord: CrcSceneNoteRecord?
    ): List<CrcSceneNoteRecord> {
        // A non-null record whose status is not uploading is ignored, and the list is returned
        // unchanged.
        if (uploadingRecord == null || !isUploadingRecord(uploadingRecord)) {
            return records
        }
        val uploadingRecordId = uploadingRecord.recordId.orEmpty()
        // A null or empty id removes nothing, so the pending record is simply appended.
        val recordsWithoutPending = if (uploadingRecordId.isEmpty()) {
            records
        } else {
            records.filterNot { it.recordId == uploadingRecordId }
        }
        // For example, ids [a, b] with uploading record b give [a, b(uploading)], with b moved to
        // the end.
        return recordsWithoutPending + uploadingRecord
    }

    fun isUploadingRecord(record: CrcSceneNoteRecord): Boolean {
        return record.status.equals(STATUS_UPLOADING, ignoreCase = true)
    }

    fun normalizeHospitalId(currentHospitalId: String?): String {
        return currentHospitalId.orEmpty()
    }

    fun getBlankHospitalId(currentHospitalId: String?): String {
        return ""
    }

    fun hasPendingUpload(): Boolean {
        return false
    }

    fun createEmptyGuide(): EmptyAssistantGuide {
        return EmptyAssistantGuide(
            title = "你好，我是速记助手",
            subtitle = "说一段话或给我发送文字",
            description = "我会自动识别患者并整理记录",
            exampleTitle = "试试这样开始",
            exampleText = "\"018-023 患者今日反馈头晕...\""
        )
    }

    data class EmptyAssistantGuide(
        val title: String,
        val subtitle: String,
        val description: String,
        val exampleTitle: String,
        val exampleText: String
    )
}
