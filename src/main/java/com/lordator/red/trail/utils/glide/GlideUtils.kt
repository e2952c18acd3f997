/*
 * Loads a model into an ImageView through Glide, applying CenterCrop first so the corners are
 * rounded on the cropped image that fills the view.
 */
package com.lordator.red.trail.utils.glide

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Glide 图片加载
 */
object GlideUtils {
    /**
     * 加载圆角图片，model 可以是地址或文件，radius 单位为像素
     */
    fun loadRoundImg(context: Context, model: Any?, radius: Int, imageView: ImageView) {
        Glide.with(context)
            .load(model)
            .transform(CenterCrop(), RoundedCorners(radius))
            .into(imageView)
    }
}
