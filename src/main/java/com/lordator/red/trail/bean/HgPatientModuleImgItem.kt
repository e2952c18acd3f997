/*
 * Describes one image by two ids and a URL; checkDate accepts any type.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

data class HgPatientModuleImgItem(
    val imgId: String?,
    val fileId: String?,
    val imgUrl: String?,
    val checkDate: Any?,
) : BaseBean()
