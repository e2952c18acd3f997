/*
 * File entry whose fields all have defaults, so it can be built with no arguments.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

data class CTMSFile(
    var uid: String? = null,
    var id: String? = null,
    var name: String? = null,
    var size: Int = 0,
    var type: String? = null,
    var fileUrl: String? = null,
    var fileTypeEnum: Int? = null,
    var status: String = "done",
    var itemTy: Int = 0
):BaseBean(){
    /**
     * Copies itemTy into BaseBean's itemType once, at construction; later changes to itemTy don't
     * carry over.
     */
    init {
        itemType = itemTy
    }
}
