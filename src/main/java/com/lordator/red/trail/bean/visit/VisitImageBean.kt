/*
 * Gson-mapped record for one visit image, with IDs, status, name, URLs, scaling ratio and
 * ownership flag.
 */
package com.lordator.red.trail.bean.visit

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

/**
 * Every parameter has a default, so Kotlin adds a no-arg constructor and missing JSON keys keep
 * these defaults. Unannotated fields such as ThumbnailUrl match JSON keys by exact property name.
 */
data class VisitImageBean(
        @SerializedName("ImgId")
        val imgId: String? = null,
        @SerializedName("RecordId")
        val recordId: String? = null,
        @SerializedName("ImgStatus")
        val imgStatus: Int = 0,
        @SerializedName("ImgName")
        val imgName: String? = null,
        @SerializedName("VisitName")
        val visitName: String? = null,
        @SerializedName("ImgUrl")
        val imgUrl: String? = null,
        val ThumbnailUrl: String? = null,
        @SerializedName("FileId")
        val fileId: String? = null,
        val ScalingRatio:String? = null,
        val DoubtInfo:String? = null,
        val AllotDataIds: String? = null,
        val AlbumImgId: String? = null,
        val IsBelong: Boolean = false
) : BaseBean()
