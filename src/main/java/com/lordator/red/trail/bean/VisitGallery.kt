/*
 * Holds three image counts and a nullable album list, each mapped to the JSON key named in its
 * @SerializedName.
 */
package com.lordator.red.trail.bean

import com.google.gson.annotations.SerializedName
data class VisitGallery(
    @SerializedName("UploadImgNum")
    var uploadImgNum: Int,
    @SerializedName("ChooseImgNum")
    var chooseImgNum: Int,
    @SerializedName("ComplateImgNum")
    var complateImgNum: Int,
    @SerializedName("ImgAlbumList")
    var imgAlbumList:List<GalleryData>?
)
