/*
 * Holds seven nullable strings for a pushed photo: file id, URL, exceptions, and picture and
 * patient names and sexes.
 */
package com.lordator.red.trail.bean.image

import com.lordator.red.trail.bean.base.BaseBean

 class PushPhotoBean: BaseBean() {

    var pictureExceptions: String? = null
    var fileId: String? = null
    var picturePatientName: String? = null
    var pictureSex: String? = null
    var patientName: String? = null
    var fileUrl: String? = null
    var patientSex: String? = null



}
