/*
 * Holds an uploaded file's two nullable URLs, as listed in AeFieldConfig's fileList.
 */
package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

data class AeFileItem(
    val originalUrl: String?,
    val overviewUrl: String?
) : BaseBean()
