/*
 * Top-level album response: a total image count plus nullable per-date image groups.
 */
package com.lordator.red.trail.bean

import com.google.gson.annotations.SerializedName

data class AlbumListData(
    @SerializedName("TotalCount")
    val totalCount: Int? = 0,
    @SerializedName("ImgData")
    var imageData: List<AlbumImageData>?,
)
