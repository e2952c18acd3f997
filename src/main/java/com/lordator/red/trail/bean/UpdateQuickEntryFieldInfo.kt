/*
 * Holds one field's id, name, value, key and map name, with an integer image flag and an image id.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

/**
 * imgId defaults to null, so callers may leave it out.
 */
data class UpdateQuickEntryFieldInfo(
    var fieldId: String?,
    var fieldName: String?,
    var fieldValue: String?,
    var fieldKey: String?,
    var isImageField: Int?,
    var fieldMapName: String?,
    var imgId: String? = null

) : BaseBean()
