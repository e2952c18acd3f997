/*
 * Holds one upload date's group of album images and their count, with the JSON keys Gson maps onto
 * each field.
 */
package com.lordator.red.trail.bean

import com.google.gson.annotations.SerializedName

data class AlbumImageData(
    @SerializedName("UploadDate")
    var uploadDate: String,
    @SerializedName("UploadCount")
    var uploadCount: Int = 0,
    @SerializedName("ImgList")
    var imgList: MutableList<ImgItem>,
    // 用于控制当前组是否展开，默认false（收起）
    var isExpanded: Boolean = false
)
