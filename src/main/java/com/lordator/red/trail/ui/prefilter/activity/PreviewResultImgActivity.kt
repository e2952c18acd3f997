/*
 * Shows the images passed in the intent as a swipeable pager and keeps the title counter, module
 * name, date and warning text in step with the selected page. init reads the extras into fields
 * first, then sets up the toolbar and pager. clickPosition is the shared index that swipes,
 * deletion and the header all use. Deleting takes two requests: the first asks whether the image
 * can be deleted and shows either a confirm dialog or the server's reason. Confirming sends a
 * second request with checking off, which removes the image locally and then resubmits the pager,
 * or closes the screen when no images remain.
 */
package com.lordator.red.trail.ui.prefilter.activity

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.viewpager2.widget.ViewPager2
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.prescreen.getPrescreenData
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ImgItemDto
import com.lordator.red.trail.databinding.ActivityPreviewResultImgLayoutBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.prefilter.adapter.ImagePagerAdapter
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.ToastUtils
import io.reactivex.disposables.Disposable

/**
 * 结果图片查看
 */
class PreviewResultImgActivity : BaseActivity() {

    private var imageDate = ""
    private var imageUrl = ""
    private var imageId = ""
    private var moduleName = ""
    private var patientId = ""
    private var visitId = ""
    private var dataId = ""
    /**
     * Local list that the pager shows; deletion changes this list and then hands the adapter a
     * fresh copy.
     */
    private val images = mutableListOf<ImgItemDto>()
    /**
     * Index of the shown image, which falls back to -1 when the intent has no clickPosition extra.
     */
    private var clickPosition = -1
    private var pagerAdapter: ImagePagerAdapter? = null

    //是否展示删除按钮
    private var showDeleteBtn: Boolean = false
    private lateinit var binding: ActivityPreviewResultImgLayoutBinding

    private fun bindView() {
        // Binds to the first child of the content view, so the layout from getLayoutId must
        // already be inflated; init calls this before any use of binding.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityPreviewResultImgLayoutBinding.bind(rootView)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_preview_result_img_layout
    }

    override fun isWhiteStateBarText(): Boolean {
        return true
    }

    override fun init() {
        bindView()
        (intent.getSerializableExtra("images") as? MutableList<ImgItemDto>)?.let {
            this.images.addAll(it)
        }
        clickPosition = intent.getIntExtra("clickPosition", -1)
        imageDate = intent.getStringExtra("imageDate") ?: ""
        moduleName = intent.getStringExtra("moduleName") ?: ""
        imageUrl = intent.getStringExtra("imageUrl") ?: ""
        imageId = intent.getStringExtra("imageId") ?: ""
        patientId = intent.getStringExtra("patientId") ?: ""
        visitId = intent.getStringExtra("visitId") ?: ""
        dataId = intent.getStringExtra("dataId") ?: ""
        showDeleteBtn = intent.getBooleanExtra("showDeleteBtn", false)
        // The toolbar title and pager start position read images and clickPosition, so the extras
        // must be read before these calls.
        initToolbar()
        initViewPager()
        updatePageInfo(clickPosition)
    }

    /**
     * 确认删除图片
     */
    private fun confirmDeleteImage() {
        if (images.isEmpty()) return
        // Deletes whichever page is current, because swipes keep clickPosition updated.
        val imgId = images[clickPosition].imgId
        // A null imgId is sent as an empty string, and the default checkCanDelete of 1 makes this
        // the check pass.
        requestDeleteImage(imgId ?: "")
    }

    /**
     * 请求接口删除图片
     * @param imgId String 图片id
     * @param checkCanDelete Int 是否检测能否删除 1=检测 0=删除
     */
    fun requestDeleteImage(imgId: String, checkCanDelete: Int = 1) {
        // The loading dialog is dismissed in both success and fail.
        showDialogLoad()
        val activity = this
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService()
                .deleteQuickImg(
                    mutableMapOf(
                        "visitId" to getPrescreenData().visitId,
                        "patientId" to getPrescreenData().patientId,
                        "dataId" to getPrescreenData().dataId,
                        "moduleId" to getPrescreenData().moduleId,
                        "imgId" to imgId,
                        "checkCanDelete" to checkCanDelete//是否检测能否删除 1=检测 0=删除
                    )
                ),
            object : ResponseCallback<String?> {
                override fun subDis(c: Disposable?) {
                    // Registers the request's disposable with the activity so the base class can
                    // manage it.
                    addDisposables(c)
                }

                @RequiresApi(24)
                override fun success(data: String?) {
                    dismissDialogLoad()
                    // Check pass: an empty reply means the image can be deleted, so a confirm
                    // dialog appears and its listener calls back with 0. Any other reply is shown
                    // as the reason in a dialog with one button. In both cases the list is left
                    // unchanged.
                    if (checkCanDelete == 1) {
                        if (data.isNullOrEmpty()) {
                            CommonDialog.showTipsDialog(
                                activity,
                                "删除这张病历图片？",
                                tipsTitle = "删除确认",
                                listener = DeleteConfirmListener(activity, imgId)
                            )
                        } else {
                            CommonDialog.showTipsDialog(
                                activity,
                                data,
                                confirmString = "知道了",
                                isShowCancel = false,
                                tipsTitle = "删除确认"
                            )
                        }
                        return
                    } else {
                        ToastUtils.showToast("删除成功")
                    }
                    //从显示集合中删除它
                    images.removeAt(activity.clickPosition)
                    if (images.isEmpty()) {
                        activity.finish()
                        return
                    }
                    //最好滑动到上一页显示
                    if (activity.clickPosition >= activity.images.size) {
                        activity.clickPosition = activity.images.size - 1
                    }
                    //更新viewpager
                    pagerAdapter?.submitList(images.toList()) {
                        scrollToPosition(activity)
                    }
                }

                override fun fail(message: String?) {
                    // On failure the list and pager stay as they were.
                    ToastUtils.showToast(message)
                    dismissDialogLoad()
                }

            }

        )
    }


    /**
     * Jumps without animation and refreshes the header for the new index.
     */
    private fun scrollToPosition(activity: PreviewResultImgActivity) {
        val newIndex = activity.clickPosition
        activity.binding.viewPager.setCurrentItem(newIndex, false)
        updatePageInfo(newIndex)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Finishes on back and still passes the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("SetTextI18n")
    private fun initToolbar() {
        setBarColor(R.color.white)
        binding.include.toolbar.setNavigationIcon(R.mipmap.back_icon)
        binding.include.toolbar.title = ""
        binding.include.toolbar.setBackgroundResource(R.color.white)
        setSupportActionBar(binding.include.toolbar)
        binding.include.tvTitle.setTextColor(resources.getColor(R.color.black_33, null))
        // Counter is 1-based: clickPosition 0 with five images reads "1/5".
        binding.include.tvTitle.text = "${clickPosition + 1}/${images.size}"
        // The delete button shows only when the showDeleteBtn extra is true.
        binding.include.tvRight.visibility = if (showDeleteBtn) View.VISIBLE else View.GONE
        binding.include.tvRight.text = "删除图片"
        binding.include.tvRight.setTextColor(getColor(R.color.black_33))
        binding.include.tvRight.setOnClickListener {
            confirmDeleteImage()
        }
        binding.include.toolbar.setNavigationOnClickListener { finish() }
    }

    private fun initViewPager() {
        // Fills the module name and date only for a valid index; updatePageInfo in init sets them
        // again right after.
        if (clickPosition != -1 && clickPosition < images.size) {
            binding.tvModuleName.text = images[clickPosition].moduleName
            binding.tvDate.text = images[clickPosition].uploadDate
        }
        pagerAdapter = ImagePagerAdapter()
        binding.viewPager.adapter = pagerAdapter
        // The first submission passes a copy of images.
        pagerAdapter?.submitList(images.toList())
        // Opens on the tapped image without a slide animation.
        binding.viewPager.setCurrentItem(clickPosition, false)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeps clickPosition matched to the visible page so a later delete targets it.
                clickPosition = position
                updatePageInfo(clickPosition)
            }
        })
    }

    private fun updatePageInfo(position: Int) {
        // Uses the current size, so after a deletion the total drops, for example from "2/3" to
        // "2/2".
        val pageInfo = "${(position + 1)}/${images.size}"
        binding.include.tvTitle.text = pageInfo
        binding.tvModuleName.text = images[position].moduleName
        binding.tvDate.text = images[position].uploadDate
        // recogResultType：识别结果，2 时显示识别提示
        val recogResultType = images[position].recogResultType
        // Only type 2 shows the warning, using recogResultStr or the fixed fallback text when it
        // is null.
        if (recogResultType == 2) {
            binding.tvWarnText.visibility = View.VISIBLE
            binding.tvWarnText.text = images[position].recogResultStr ?: "非病人病历"
        } else {
            binding.tvWarnText.visibility = View.GONE
        }
    }


}
