/*
 * Feeds a ViewPager with zoomable images, one page per string in the photo list, each loaded with
 * Glide into a PhotoView. instantiateItem inflates a page, adds it to the container and returns
 * the page view itself as the key. isViewFromObject compares against that key and destroyItem
 * removes it. A loading overlay stays on until the request succeeds or fails, and taps on the
 * image are throttled before they reach the registered listener.
 */
package com.lordator.red.trail.ui.base.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import com.lordator.red.trail.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.luck.picture.lib.photoview.PhotoView
import com.luck.picture.lib.utils.DensityUtil
import app.callback2.getLastClickTime
import app.callback2.setLastClickTime

class PhotoShowAdapter(val context: Context) : PagerAdapter() {

    interface ItemImageClickListener {
        fun onImageClick()
    }

    private var itemImageClickListener: ItemImageClickListener? = null

    fun setItemImageClickListener(itemImageClickListener: ItemImageClickListener) {
        this.itemImageClickListener = itemImageClickListener
    }

    /**
     * Each string is handed to Glide as the load model; a null list means an empty pager.
     */
    private var photoList: List<String>? = null

    /**
     * Notifies the pager so getCount is read again; passing null shows no pages.
     */
    fun setPhotoList(beanList: List<String>?) {
        photoList = beanList
        notifyDataSetChanged()
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * A null list yields 0 pages, so no page is ever created for it.
     */
    override fun getCount() = photoList?.size ?: 0

    override fun isViewFromObject(view: View, obj: Any) = view == obj

    @SuppressLint("CheckResult")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.item_pager_view, container, false)
        val photoView: PhotoView = inflate.findViewById<PhotoView>(R.id.photo_view)!!
        val rlLoad: RelativeLayout = inflate.findViewById<RelativeLayout>(R.id.rl_load)!!
        photoView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // 300ms 内的重复点击不响应
            if (currentTimeMillis - photoView.getLastClickTime() > 300L || photoView is Checkable) {
                // Only accepted taps update the stored time. If taps come at 0, 200 and 400 ms and
                // the first is accepted, 200 is dropped (200 ms after 0) and 400 fires (400 ms
                // after 0).
                photoView.setLastClickTime(currentTimeMillis)
                itemImageClickListener?.onImageClick()
            }
        }
        val attacher = photoView.attacher
        // Allows zooming up to 6x; if the attacher is null the default limit stays.
        attacher?.maximumScale = 6f
        // The overlay covers the freshly inflated page until one of the listener callbacks hides
        // it.
        rlLoad.visibility = View.VISIBLE
        val url = photoList?.get(position)
        val width = DensityUtil.getRealScreenWidth(context)
        val height = DensityUtil.getScreenHeight(context)
        // Both disk and memory caching are off, so every new page downloads its image again. A
        // null URL shows default_icon through fallback, a failed load shows it through error, and
        // the request times out after 30000 ms.
        Glide.with(inflate.context)
            .load(url)
            .dontTransform()
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .apply(
                RequestOptions()
                    .override(Target.SIZE_ORIGINAL)
                    .timeout(30000)
            ).fallback(R.drawable.default_icon).error(R.drawable.default_icon)
            .override(width, height)
            .addListener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    rlLoad.visibility = View.GONE
                    // Returning false lets Glide still set the drawable on the PhotoView; the
                    // listener only hides the overlay.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    rlLoad.visibility = View.GONE
                    // The overlay is hidden on failure too, and returning false lets Glide show
                    // the error drawable.
                    return false
                }
            })
            .into(photoView)
        // The page must be in the container before it is returned, since the returned view is the
        // object destroyItem later removes.
        container.addView(inflate)
        return inflate
    }
}
