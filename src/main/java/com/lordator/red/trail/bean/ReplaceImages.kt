/*
 * Gson-mapped record of one image: its id, number, full-size URL and thumbnail URL, each read from
 * a capitalised JSON key.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so a missing key leaves an empty string or zero rather than null.
 */
data class ReplaceImages(
    @SerializedName("Id")
    var imageId: String? = "",

    @SerializedName("ImgNumber")
    var imageNumber: Int = 0,

    @SerializedName("ImgUrl")
    var imageUrl: String? = "",

    @SerializedName("ThumbnailUrl")
    var thumbnailUrl: String? = ""
) : BaseBean()
