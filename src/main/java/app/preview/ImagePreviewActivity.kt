/*
 * Shows a pager of the UpdatePic images passed in the intent and lets the user send the visible
 * image to an editing screen, keeping each edited result for the caller. initIntent reads the list
 * and start index, and calls finish and skips the rest when the list is missing or empty. init
 * fills the pager with each item's showUrl, and the page listener keeps position on the visible
 * page so the title and the edit button act on it. onActivityResult records the edit, points the
 * current item at the new file and rebuilds the pager.
 */
package app.preview

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.callback2.singleClick
import app.zenvira.IntentExtraKeys
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.databinding.ActivityPreviewLayoutBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.PhotoShowAdapter
import com.lordator.red.trail.ui.image.activity.MosaicActivity
import com.lordator.red.trail.utils.AnkoInternals

/**
 * Pages through a photo widget's images; the mosaic button opens [MosaicActivity] on the shown
 * image. Leaving the screen returns every edited image (url = new, oldUrl = original) under
 * "mosaic_data".
 */
class ImagePreviewActivity : BaseActivity() {

    /**
     * Bound in init, so any use before init throws.
     */
    private lateinit var binding: ActivityPreviewLayoutBinding

    /**
     * Replaced by the intent's list in initIntent; items are changed in place when an edit comes
     * back.
     */
    private var imageList: ArrayList<UpdatePic> = ArrayList()

    /**
     * Gets one entry per successful edit, so editing the same page twice adds two entries.
     */
    private val mosaicList: ArrayList<UpdatePic> = ArrayList()

    /**
     * Zero-based index of the visible page. It is taken from the intent without a range check, and
     * the getOrNull lookups tolerate a bad index.
     */
    private var position = 0

    private var adapter: PhotoShowAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_preview_layout
    }

    @Suppress("UNCHECKED_CAST")
    override fun initIntent() {
        // The safe cast gives null when the extra is absent or not an ArrayList, which ends the
        // screen like an empty list.
        val list = intent.getSerializableExtra(ImagePreviewLauncher.IMAGE_LIST_KEY) as? ArrayList<UpdatePic>
        if (list.isNullOrEmpty()) {
            finish()
            return
        }
        imageList = list
        position = intent.getIntExtra(ImagePreviewLauncher.POSITION_KEY, 0)
    }

    override fun init() {
        // Binds to the view already placed as the content frame's first child instead of inflating
        // a new one.
        binding = ActivityPreviewLayoutBinding.bind((findViewById<ViewGroup>(android.R.id.content))!!.getChildAt(0))
        setBarColor(R.color.black)
        binding.ctlCropContainer.visibility = View.GONE
        binding.llOCR.visibility = View.GONE
        binding.llInput.visibility = View.GONE
        adapter = PhotoShowAdapter(this)
        binding.viewPager.adapter = adapter
        adapter?.setPhotoList(imageList.map { showUrl(it) })
        // Set after the adapter has its pages, so the start index can be shown.
        binding.viewPager.currentItem = position
        updateTitle()
    }

    override fun initEvent() {
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Qualified because the listener's parameter shadows the field.
                this@ImagePreviewActivity.position = position
                updateTitle()
            }
        })
        binding.rlBtnBack.singleClick { returnResult() }
        binding.llMosaic.singleClick {
            val pic = imageList.getOrNull(position) ?: return@singleClick
            // The visible image's showUrl is sent as the old path, and the context extras received
            // from the launcher are forwarded unchanged.
            AnkoInternals.internalStartActivityForResult(
                this,
                MosaicActivity::class.java,
                MosaicActivity.REQUEST_CODE,
                arrayOf<Pair<String, Any?>>(
                    MosaicActivity.OLD_PATH_KEY to showUrl(pic),
                    MosaicActivity.IMAGE_ID_KEY to pic.id,
                    ImagePreviewLauncher.IS_PHOTO_WIDGET_KEY to intent.getBooleanExtra(ImagePreviewLauncher.IS_PHOTO_WIDGET_KEY, false),
                    IntentExtraKeys.VISIT_ID_KEY to intent.getStringExtra(IntentExtraKeys.VISIT_ID_KEY),
                    IntentExtraKeys.DATA_ID_KEY to intent.getStringExtra(IntentExtraKeys.DATA_ID_KEY),
                    IntentExtraKeys.MODULE_ID_KEY to intent.getStringExtra(IntentExtraKeys.MODULE_ID_KEY),
                    IntentExtraKeys.PATIENT_ID_KEY to intent.getStringExtra(IntentExtraKeys.PATIENT_ID_KEY)
                )
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == MosaicActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // Without a new path, nothing is recorded or changed.
            val newUrl = data.getStringExtra(MosaicActivity.MOSAIC_PATH_KEY) ?: return
            val oldUrl = data.getStringExtra(MosaicActivity.OLD_PATH_KEY)
            mosaicList.add(UpdatePic(url = newUrl, oldUrl = oldUrl, isMosaic = true))
            // cutPath is cleared because showUrl prefers it over url, and the new image would stay
            // hidden otherwise.
            imageList.getOrNull(position)?.let {
                it.url = newUrl
                it.cutPath = null
            }
            adapter?.setPhotoList(imageList.map { showUrl(it) })
            binding.viewPager.currentItem = position
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Both exits go through returnResult, so the caller always gets RESULT_OK, with an empty
        // list if nothing was edited.
        returnResult()
    }

    private fun showUrl(pic: UpdatePic): String {
        // For example, cutPath "a" with url "b" gives "a"; when all three are null it gives "".
        return pic.cutPath ?: pic.url ?: pic.imagePath ?: ""
    }

    private fun updateTitle() {
        // Position 0 in a list of 3 shows "1/3".
        binding.tvTitle.text = "${position + 1}/${imageList.size}"
    }

    private fun returnResult() {
        val result = Intent()
        result.putExtra(ImagePreviewLauncher.MOSAIC_DATA_KEY, mosaicList)
        setResult(Activity.RESULT_OK, result)
        finish()
    }
}
