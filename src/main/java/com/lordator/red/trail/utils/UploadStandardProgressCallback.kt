/*
 * Progress handler usable as an (Int) -> Unit, storing each reported value on updatePic.
 */
package com.lordator.red.trail.utils

import com.lordator.red.trail.bean.ImgItem

class UploadStandardProgressCallback(
    private val updatePic: ImgItem
) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        updatePic.progress = progress
    }
}
