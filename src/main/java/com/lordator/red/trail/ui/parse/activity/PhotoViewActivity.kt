/*
 * Shows a list of image paths in a full-screen pager with a page counter such as "2/5". When it is
 * launched for a result with the mosaic option, it returns the one image the user stopped on. The
 * start helpers pack the list, the start index and the mosaic flag into the intent, and initIntent
 * unpacks them. init binds the layout and builds the toolbar and pager, and the page listener
 * keeps pagerPosition current so returnSelectedImage knows which path to send back. initEvent and
 * the pager listener read binding, so they depend on init having run first.
 */
package com.lordator.red.trail.ui.parse.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.callback2.viewClickListener
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityPhotoViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.PhotoShowAdapter
import com.lordator.red.trail.utils.L

class PhotoViewActivity : BaseActivity() {

    companion object {

        const val REQUEST_CODE = 11
        const val IMAGE_DATA_KEY = "image_data"
        const val IMAGE_POSITION_KEY = "image_position"
        const val IS_SHOW_MOSAIC_KEY = "is_show_mosaic"
        /**
         * Does nothing when context is null; the viewer opens in browse mode with the mosaic
         * button hidden.
         */
        fun start(context: Context?, position: Int, imageList: ArrayList<String>) {
            context?.run {
                startActivity(Intent(this, PhotoViewActivity::class.java).apply {
                    putStringArrayListExtra(IMAGE_DATA_KEY, imageList)
                    putExtra(IMAGE_POSITION_KEY, position)
                    putExtra(IS_SHOW_MOSAIC_KEY, false)
                })
            }
        }

        fun start(fragment: Fragment, position: Int, imageList: ArrayList<String>) {
            fragment.startActivity(Intent(fragment.context, PhotoViewActivity::class.java).apply {
                putStringArrayListExtra(IMAGE_DATA_KEY, imageList)
                putExtra(IMAGE_POSITION_KEY, position)
                putExtra(IS_SHOW_MOSAIC_KEY, false)
            })
        }

        /**
         * Only this launcher lets the caller show the mosaic button, whose tap sends the chosen
         * path back through setResult under the caller's requestCode.
         */
        fun startForResult(context: Activity, isShowMosaic: Boolean, position: Int, imageList: ArrayList<String>, requestCode: Int) {
            context.startActivityForResult(Intent(context, PhotoViewActivity::class.java).apply {
                putStringArrayListExtra(IMAGE_DATA_KEY, imageList)
                putExtra(IMAGE_POSITION_KEY, position)
                putExtra(IS_SHOW_MOSAIC_KEY, isShowMosaic)
                putExtra("is_Photo_Widget", true)
            }, requestCode)
        }

    }

    private var imageList: List<String>? = null

    private var position = 0

    /**
     * Index of the page last reported by the pager; it starts at position and is what
     * returnSelectedImage reads.
     */
    private var pagerPosition = 0

    private var showMosaic = false

    private lateinit var binding: ActivityPhotoViewBinding

    private var adapter: PhotoShowAdapter? = null

    override fun init() {
        // Binds to the first child of the window's content frame instead of inflating, so the
        // layout from getLayoutId must already be set as the content view.
        binding = ActivityPhotoViewBinding.bind((findViewById<ViewGroup>(android.R.id.content))!!.getChildAt(0))
        setBarColor(R.color.black)
        initViews()
        updateViews()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_photo_view
    }

    override fun initEvent() {
        binding.mosaicText.viewClickListener(300, block = {
            returnSelectedImage()
        })
        binding.imagePager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {}
            // The counter is updated from scroll callbacks, which report the left page during a
            // drag; with 5 images and position 2 it shows "3/5".
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                val pagerText = if (imageList.isNullOrEmpty()) {
                    "0/0"
                } else {
                    "${position+1}/${imageList?.size}"
                }
                pagerPosition = position
                binding.pagerText.text = pagerText
            }
        })
    }

    override fun initIntent() {
        position = intent.getIntExtra(IMAGE_POSITION_KEY, 0)
        showMosaic = intent.getBooleanExtra(IS_SHOW_MOSAIC_KEY, false)
        val list = intent.getStringArrayListExtra(IMAGE_DATA_KEY)
        // A missing or empty list closes the viewer at once; imageList then stays null, so later
        // code reads its size as 0.
        if (list.isNullOrEmpty()) {
            finish()
            return
        }
        // Keeps its own copy of the list from the extra.
        imageList = list.toMutableList()
    }

    private fun updateViews() {
        if (showMosaic) {
            binding.mosaicText.visibility = View.VISIBLE
        } else {
            binding.mosaicText.visibility = View.GONE
        }
        val size = imageList?.size ?: 0
        // Uses the launch position rather than pagerPosition; position 0 with 3 images reads
        // "1/3".
        val pageText = "${position + 1}/${size}"
        binding.pagerText.text = pageText
    }

    private fun setupPager() {
        adapter = PhotoShowAdapter(this)
        // Toolbar visibility flag captured by the click closure; each image tap flips it and
        // slides the toolbar up by its own height, or back to 0, over 300 ms.
        var visibility = true
        adapter?.setItemImageClickListener(object : PhotoShowAdapter.ItemImageClickListener {
            override fun onImageClick() {
                visibility = !visibility
                binding.toolbar.animate().translationY((if (visibility) 0 else -binding.toolbar.height).toFloat()).setDuration(300).start()
            }
        })
        binding.imagePager.adapter = adapter
        binding.imagePager.setScroll(true)
        adapter?.setPhotoList(imageList)
        // pagerPosition is set here too, so a tap on the mosaic text before any scroll returns the
        // start image.
        binding.imagePager.currentItem = position
        pagerPosition = position
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { onBackClick(it) }
    }

    private fun onBackClick(it: View) {
        finish()
    }

    private fun initViews() {
        setupToolbar()
        setupPager()
    }

    private fun returnSelectedImage() {
        val normalPosition = pagerPosition
        L.d("photoTag", "imageLists:$imageList,normalPosition:$normalPosition")
        imageList?.let { list ->
            if (list.isNotEmpty() && normalPosition>=0 && normalPosition<list.size) {
                val s = list[normalPosition]
                L.d("photoTag", "s:$s")
                // Reuses the launching intent as the result and overwrites the list extra with the
                // single chosen path under the same key; an out-of-range index leaves the viewer
                // open with no result.
                intent.putExtra(IMAGE_DATA_KEY, s)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }
}
