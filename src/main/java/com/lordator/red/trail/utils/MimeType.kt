/*
 * Constant MIME type strings for PDF and Office document formats, usable wherever a type string is
 * required.
 */
package com.lordator.red.trail.utils

object MimeType {
    const val PDF = "application/pdf"
    const val XLS = "application/vnd.ms-excel application/x-excel"
    const val XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
    const val PPT = "application/vnd.ms-powerpoint"
    const val PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation"
    const val DOC = "application/msword"
    const val DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
}
