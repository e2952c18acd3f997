/*
 * Gson maps the JSON keys ImgId, ImgUrl and IsDuplicated onto these properties; each has a
 * default, so a no-argument constructor exists.
 */
package com.lordator.red.trail.bean

import com.google.gson.annotations.SerializedName

data class UploadData(
    @SerializedName("ImgId") var imgId: String = "",
    @SerializedName("ImgUrl") var imgUrl: String = "",
    @SerializedName("IsDuplicated") var isDuplicated: Boolean = false
)
