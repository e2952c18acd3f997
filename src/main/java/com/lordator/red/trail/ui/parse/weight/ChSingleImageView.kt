package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context

/**
 * 图片选项（columnInputType 43）：与 ChMulTypeImgView 相同，setSingleImage(true) 后只能选一项。
 */
@SuppressLint("ViewConstructor")
class ChSingleImageView(context: Context, isShowAdd: Boolean) : ChMulTypeImgView(context, isShowAdd) {

    private var singleImage = false

    fun setSingleImage(singleImage: Boolean) {
        this.singleImage = singleImage
    }

    /**
     * The option dialog runs in single mode when this is true.
     */
    override fun isTitleVisible(): Boolean = singleImage
}
