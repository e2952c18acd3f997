/*
 * Mutable image id, URL and cascade flag; each has a default.
 */
package com.lordator.red.trail.bean

data class DeleteRecord(
    var imgId: String="",
    var imgUrl: String="",
    var isCascade:Boolean=false
)
