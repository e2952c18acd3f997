/*
 * Wraps a nullable list of HgPatientModuleImgItem entries under the name photos.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

data class HgPatientModuleImg(
    val photos: List<HgPatientModuleImgItem>?
) : BaseBean()
