/*
 * Data holder for a file record and its review details. Every field is nullable and defaults to
 * null, so an instance can be built from any subset of values.
 */
package com.lordator.red.trail.bean

import java.io.Serializable

/**
 * Implements Serializable, and commentFileInfo nests further instances of this same type, so
 * comment files form a tree that may be empty or null at any level.
 */
data class CTMSTaskDescFile(
    val onlyId: Int? = null,

    val customId: String? = null,

    var fileId: String? = null,

    var fileName: String? = null,

    var fileType: String? = null,

    var fileTypeEnum: Int? = null,

    var fileUrl: String? = null,

    var isDeleted: Boolean? = null,

    val status: Int? = null,

    val isCheck: Int? = null,

    val question: String? = null,

    val questionTime: String? = null,

    val latestResolutionDate: String? = null,

    val commentFile: String? = null,

    val commentFileInfo:List<CTMSTaskDescFile>?=null

) : Serializable
