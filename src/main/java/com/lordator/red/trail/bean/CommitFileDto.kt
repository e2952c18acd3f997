/*
 * Mutable, unannotated file record whose status defaults to "done".
 */
package com.lordator.red.trail.bean

data class CommitFileDto(
    var uid: String?,
    var name: String?,
    var status: String? = "done",
    var type: String?,
    var id: String?
)
