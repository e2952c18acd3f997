package com.lordator.red.trail.bean.visit

import com.lordator.red.trail.bean.base.BaseBean

/**
 * All parameters have defaults, so it can be built with no arguments; IsBelong starts false,
 * ImgStatus 0.
 */
data class VisitImageBean(
        val ImgId: String? = null,
        val RecordId: String? = null,
        val ImgStatus: Int = 0,
        val ImgName: String? = null,
        val VisitName: String? = null,
        val ImgUrl: String? = null,
        val ThumbnailUrl: String? = null,
        val FileId: String? = null,
        val ScalingRatio:String? = null,
        val DoubtInfo:String? = null,
        val AllotDataIds: String? = null,
        val AlbumImgId: String? = null,
        val IsBelong: Boolean = false
) : BaseBean()
