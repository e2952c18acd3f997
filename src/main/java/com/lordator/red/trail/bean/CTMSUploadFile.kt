/*
 * Holds an uploaded file's id and URLs, each defaulting to null.
 */
package com.lordator.red.trail.bean

data class CTMSUploadFile(
    val fileId: String? = null,
    val fileUrl: String? = null,
    val reSizeFile: String? = null
)
