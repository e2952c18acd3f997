/*
 * Shows a swipeable set of photos, one ImageView per page, and reports taps on a page to an
 * ItemClickListener. The page count and each page's URL come from photoList. updatePhotoList
 * replaces that list and addPhotoUrl resets it to a single entry, and both then call
 * notifyDataSetChanged. Because getItemPosition answers POSITION_NONE, every notify makes the
 * ViewPager drop and rebuild all pages, so the position each page captures matches the current
 * list.
 */
package com.lordator.red.trail.ui.task.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import app.callback2.lastClickTime
import com.lordator.red.trail.R
import com.lordator.red.trail.utils.aliPhotoUrl
import com.bumptech.glide.Glide

class DoubtPagerAdapter constructor(val context: Context) : PagerAdapter() {

    var photoList: MutableList<String>? = null

    var clickListener: ItemClickListener? = null

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun getCount(): Int {
        return photoList?.size ?: 0
    }

    /**
     * Pages are the views themselves, so isViewFromObject is an identity check and removal needs
     * only removeView.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = ImageView(context)
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        // A null, empty or out-of-range list yields an empty URL, which falls through to the
        // default icon.
        val photoUrl = if (photoList != null && photoList?.isNotEmpty() == true) {
            if (position in photoList!!.indices) {
                photoList!![position]
            } else ""
        } else ""
        if (photoUrl.isNullOrEmpty()) {
            Glide.with(context).load(R.drawable.default_icon).into(view)
        } else {
            Glide.with(context)
                .load(photoUrl?.aliPhotoUrl())
                .placeholder(R.drawable.default_icon)
                .into(view)
        }
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // 300ms 内的重复点击忽略
                val currentTimeMillis = System.currentTimeMillis()
                // Taps within 300 ms of the last one recorded on this view are dropped; Checkable
                // views skip that check.
                if (currentTimeMillis - view.lastClickTime > 300L || view is Checkable) {
                    view.lastClickTime = currentTimeMillis
                    clickListener?.onItemClick(position)
                }
            }
        })
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getItemPosition(obj: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * 当一进去后，没有图片可以选择，显示一个占位图
     */
    fun addPhotoUrl(url: String?) {
        if (photoList == null) {
            photoList = mutableListOf()
        }
        photoList?.clear()
        // A blank URL still becomes one empty entry, so the count is 1 and the single page shows
        // the default icon.
        if (url.isNullOrEmpty()) {
            photoList?.add("")
        } else {
            photoList?.add(url)
        }
        notifyDataSetChanged()
    }

    fun updatePhotoList(photoList: MutableList<String>?) {
        this.photoList = photoList
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(itemClickListener: ItemClickListener) {
        this.clickListener = itemClickListener
    }

}
