/*
 * Loads a remote image into an ImageView through Glide, either circle-cropped or left uncropped. A
 * gray rounded drawable stands in while the image loads, when the load fails, when the URL is
 * empty, and when setting up the request throws. Both methods cache every version on disk and use
 * the same fallback steps.
 */
package app.image

import android.content.Context
import android.widget.ImageView
import com.lordator.red.trail.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * 图片加载工具类
 * 封装 Glide，提供统一的图片加载方法
 */
object ImageLoader {

    /**
     * 加载圆形图片（头像等场景）
     * @param context 上下文
     * @param imageUrl 图片地址
     * @param imageView ImageView
     */
    fun loadCircleImage(context: Context, imageUrl: String, imageView: ImageView) {
        // An empty URL never reaches Glide; the gray drawable is set directly on the view.
        if (imageUrl.isNotEmpty()) {
            try {
                Glide.with(context)
                    .load(imageUrl)
                    .apply(
                        RequestOptions()
                            .circleCrop()  // 圆形裁剪
                            .diskCacheStrategy(DiskCacheStrategy.ALL)  // 缓存所有版本
                            .placeholder(R.drawable.bg_gray_4radius)  // 占位图
                            .error(R.drawable.bg_gray_4radius)  // 错误图
                    )
                    .into(imageView)
            } catch (e: Exception) {
                // Only exceptions thrown while the request is being built or started land here; a
                // failed download is shown later through the error drawable instead.
                imageView.setImageResource(R.drawable.bg_gray_4radius)
            }
        } else {
            imageView.setImageResource(R.drawable.bg_gray_4radius)
        }
    }

    /**
     * 加载普通图片（不裁剪，完整显示）
     * @param context 上下文
     * @param imageUrl 图片地址
     * @param imageView ImageView
     */
    fun loadImage(context: Context, imageUrl: String, imageView: ImageView) {
        // Same steps as loadCircleImage without circleCrop, so the image keeps its own shape.
        if (imageUrl.isNotEmpty()) {
            try {
                Glide.with(context)
                    .load(imageUrl)
                    .apply(
                        RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)  // 缓存所有版本
                            .placeholder(R.drawable.bg_gray_4radius)
                            .error(R.drawable.bg_gray_4radius)
                    )
                    .into(imageView)
            } catch (e: Exception) {
                imageView.setImageResource(R.drawable.bg_gray_4radius)
            }
        } else {
            imageView.setImageResource(R.drawable.bg_gray_4radius)
        }
    }
}
