/*
 * Unannotated bean holding a hospital's code, id and name, all nullable.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

class CrcSceneNoteCenterInfo : BaseBean() {
    var hospitalCode: String? = null

    var hospitalId: String? = null

    var hospitalName: String? = null
}
