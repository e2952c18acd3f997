/*
 * Holds one image's local and cut paths, current and old URLs, id, status and upload target in a
 * mutable data class.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.utils.PushFromTypeEnum

/**
 * With no arguments, status is -1, every string is empty, isOriginal is false and uploads target
 * PUSH_FILE_TO_ALI.
 */
data class ImageEntity(
    var imageStatus: Int = -1,
    var imagePath: String = "",
    var imageCutPath: String = "",
    var imageUrl: String = "",
    var imageOldUrl: String = "",
    var imageId: String = "",
    var isOriginal: Boolean = false,
    var pushServerType: PushFromTypeEnum = PushFromTypeEnum.PUSH_FILE_TO_ALI
) : BaseBean()
