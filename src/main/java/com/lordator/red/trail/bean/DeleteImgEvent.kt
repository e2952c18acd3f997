/*
 * Event naming the image file to delete; fileName may be null.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

data class DeleteImgEvent(val fileName: String?) : BaseBean()
