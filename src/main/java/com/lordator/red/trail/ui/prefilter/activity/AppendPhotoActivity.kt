/*
 * Lets the user add photos to a grid, either picked from the gallery or taken with the camera, and
 * uploads each one to the server. New picks are put at the front of imgItems, the list behind the
 * four-column grid adapter. One coroutine then uploads them in order and writes each result's
 * status, url, id, module and date back onto the matching item. The status numbers drive three
 * things: how each cell is drawn, whether picking is allowed, and whether leaving asks for
 * confirmation first. A failed cell can be tapped to retry, an uploaded cell can be deleted on the
 * server, and the preview screen's result can delete an item or change its date and module name.
 */
package com.lordator.red.trail.ui.prefilter.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ImgItem
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.user.UserInfoBean
import com.lordator.red.trail.databinding.ActivityAppendPhotoBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.PushFromTypeEnum
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.UploadUtils
import com.bumptech.glide.Glide
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

@SuppressLint("SetTextI18n", "NotifyDataSetChanged")
class AppendPhotoActivity : BaseActivity() {
    private var currentPosition: Int = 0
    lateinit var binding: ActivityAppendPhotoBinding
    lateinit var headBinding: LayoutHeadViewBinding
    lateinit var emptyBinding: LayoutEmptyViewBinding

    // 列表数据
    private var photoAdapter: BaseRecyclerAdapter<ImgItem>? = null
    /**
     * Backing list handed to the adapter in setupRecyclerView, so each change here is followed by
     * a notify call on photoAdapter to redraw the grid.
     */
    private val imgItems = mutableListOf<ImgItem>()

    // 入参数据
    private var projectId = ""
    private var visitId = ""
    private var patientId = ""
    private var dataId = ""
    private var moduleId = ""
    private var dateShort = ""

    // 用户信息（延迟初始化）
    private val userInfo: UserInfoBean? by lazy { Constants.UserCommon.getUserInfo() }

    companion object {
        /**
         * Used both when starting PreviewLargeImgActivity and when matching its result in
         * onActivityResult.
         */
        private const val REQUEST_CODE_PREVIEW = 100
    }

    // ==================== 初始化相关 ====================

    override fun getLayoutId(): Int {
        return R.layout.activity_append_photo
    }

    private fun bindView() {
        // The binding classes bind to views that already exist rather than inflating them. This
        // needs the layout's first content child to contain a toolbar and an emptyView, and the !!
        // throws if either id is missing.
        val activityRoot = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityAppendPhotoBinding.bind(activityRoot)

        val toolbarParent = activityRoot.findViewById<View>(R.id.toolbar)!!.parent as View
        headBinding = LayoutHeadViewBinding.bind(toolbarParent)

        emptyBinding = LayoutEmptyViewBinding.bind(activityRoot.findViewById(R.id.emptyView)!!)
    }

    override fun init() {

        bindView()
        setupToolbar()
        setupRecyclerView()

    }

    private fun setupToolbar() {
        headBinding.toolbar.apply {
            setNavigationIcon(R.drawable.ac_default_back)
            title = ""
            setSupportActionBar(this)
            setNavigationOnClickListener { exitWithConfirm() }
        }
        headBinding.tvTitle.text = "添加图片"

        // Reads the id of the first project in the user info, or an empty string when the user
        // info or project is null.
        projectId = Constants.UserCommon.getUserInfo()?.project?.get(0)?.id ?: ""
    }

    override fun initEvent() {
        binding.tvSelectPhoto.setOnClickListener {
            // Refuses a new pick while any item is still unsettled, so a second batch cannot be
            // prepended while the first batch's indices are still in use.
            if (isUploading()) {
                ToastUtils.showToast("图片正在上传中，请稍后操作！")
                return@setOnClickListener
            }

            // Gallery pick without cropping, capped at 50 images per batch.
            PictureUtils.onPickFromGallery(
                this,
                isCrop = false,
                maxSelectNum = 50
            )
        }

        binding.tvTakePhoto.setOnClickListener {
            if (isUploading()) {
                ToastUtils.showToast("图片正在上传中，请稍后操作！")
                return@setOnClickListener
            }

            // If the permission helper returns false, the tap stops here and the camera is not
            // opened.
            if (!PermissionUtils.requestCameraPermission(this)) {
                return@setOnClickListener
            }

            PictureUtils.onPickFromCapture(this)
        }
    }

    override fun initIntent() {
        visitId = intent.getStringExtra("visitId") ?: ""
        patientId = intent.getStringExtra("patientId") ?: ""
        dataId = intent.getStringExtra("dataId") ?: ""
        moduleId = intent.getStringExtra("moduleId") ?: ""
        dateShort = TimeUtils.getDateShort()
    }


    // ==================== 图片选择回调 ====================

    @SuppressLint("NotifyDataSetChanged")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a picker result under PictureConfig.CHOOSE_REQUEST with RESULT_OK is handled here;
        // the preview result is handled separately below.
        data?.takeIf { requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK && it != null }
            ?.let {
                PictureUtils.getTakeImages(it) { imgList, isOriginal ->

                    val pickedItems : MutableList<ImgItem> = mutableListOf()
                    // Each picked image becomes a new ImgItem in the same order as imgList, so
                    // index i of pickedItems matches index i of the list passed to uploadImages.
                    imgList?.forEach { img ->
                        pickedItems.add(ImgItem().apply {
                            this.imgUrl = img.url ?: ""
                            this.status = 0
                            this.isNewAdd = true
                            this.isCheckOriginal = isOriginal
                            // The push target depends on whether the first project's
                            // isAutoGraffiti equals "1"; any other value, or a null, picks
                            // PUSH_FILE_TO_ALI.
                            if (userInfo?.project?.get(0)?.isAutoGraffiti == "1") {
                                this.pushPlatformEnum = PushFromTypeEnum.PUSH_FILE_TO_NET
                            } else {
                                this.pushPlatformEnum = PushFromTypeEnum.PUSH_FILE_TO_ALI
                            }

                        })
                    }

                    imgList?.let {
                        if (it.isNotEmpty()) {
                            // Prepending puts the batch at indices 0..n-1, which uploadImages
                            // relies on. For example, with 3 existing items and 2 picks the list
                            // becomes [new1, new2, old1, old2, old3], and take(2) yields the two
                            // new items.
                            imgItems.addAll(0, pickedItems)
                            // Hides the empty placeholder once any item exists.
                            emptyBinding.root.visibility = if (imgItems.isEmpty()) View.VISIBLE else View.GONE
                            photoAdapter?.notifyItemChanged(0)
                            currentPosition = 0
                            uploadImages(it)
                        }
                    }

                }
            }


        // 处理预览页返回
        data?.takeIf { requestCode == REQUEST_CODE_PREVIEW && resultCode == RESULT_OK }?.let {

            // parentPosition is the adapter position sent when the preview was opened; the edit
            // path uses getOrNull, so a position outside the list changes nothing there.
            val parentPosition = it.getIntExtra("parentPosition", -1)
            val imgModuleName = it.getStringExtra("moduleName") ?: ""
            val imgDate = it.getStringExtra("imgDate") ?: ""
            val isDelete = it.getBooleanExtra("isDelete", false)
            if (isDelete) {
                imgItems.removeAt(parentPosition)
                photoAdapter?.notifyDataSetChanged()
            } else {
                imgItems.getOrNull(parentPosition)?.apply {
                    uploadDate = imgDate
                    moduleName = imgModuleName
                }
                // Only the date and module name shown on the cell change; status, url and id stay
                // as they were.
                photoAdapter?.notifyDataSetChanged()
            }

        }


    }

    // ==================== 返回键确认 ====================

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed (true) so leaving always goes through the same confirmation as the
        // toolbar arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithConfirm()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Picking is refused while any item is unsettled, so only one batch uploads at a time.
     */
    private fun isUploading(): Boolean {
        return hasUnsavedImages()
    }

    /**
     * An empty list or an all-settled list leaves at once. Both ways of leaving return RESULT_OK
     * with an empty Intent.
     */
    private fun exitWithConfirm() {
        if (hasUnsavedImages()) {
            val tips = getString(R.string.photo_manager_back_warn_str)
            CommonDialog.showTipsDialog(
                this,
                tips,
                "离开",
                null,
                false,
                null,
                object : CommonDialog.ConfirmListener {
                    override fun onConfirm() {}
                    // Only the dialog's cancel callback leaves; onConfirm keeps the user on this
                    // screen.
                    override fun onCancel() {
                        setResult(Activity.RESULT_OK, Intent())
                        finish()
                    }
                })
        } else {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    private fun uploadImages(imageList: List<UpdatePic>) {
        lifecycleScope.launch {
            // The items at 0..n-1 of imgItems are taken once, right after this batch was
            // prepended, so later removals from the list do not change which item each result
            // goes to. Uploads run one after another in a single coroutine tied to the activity's
            // lifecycle. A null result marks the item failed (3), keeps its url and leaves an
            // empty id.
            val batch = imgItems.take(imageList.size)
            imageList.forEachIndexed { index, image ->
                batch[index].imgStatus = 1
                photoAdapter?.notifyDataSetChanged()

                val result = UploadUtils.uploadCaseImage(this@AppendPhotoActivity, image, buildUploadParams())
                val item = batch[index]
                item.imgUrl = result?.url ?: item.imgUrl
                item.imgStatus = result?.status ?: 3
                item.imgId = result?.id ?: ""
                // Module and date come only from the server result; on failure both become null,
                // which hides the date text in onBind.
                item.moduleName = result?.imgModule
                item.uploadDate = result?.imgDate

                photoAdapter?.notifyDataSetChanged()
            }
        }

    }

    /**
     * The loading dialog is shown until either callback runs. The server is asked to delete by
     * imgId and patientId, and the local item is removed only on success, so a failure keeps the
     * cell and shows the error message.
     */
    private fun deleteImage(item: ImgItem) {
        showDialogLoad()
        PatientMode.instance.loadBase(ApiClientHolder.apiService.deletePrescreenVisitImg(
            mutableMapOf(
                "imgId" to item.imgId,
                "patientId" to patientId
            )
        ), object : ResponseCallback<Any?> {
            override fun fail(errorMsg: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(errorMsg)
            }

            override fun subDis(disposable: Disposable?) {
                // The request's Disposable is handed to addDisposables from the base activity.
                addDisposables(disposable)
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun success(data: Any?) {
                dismissDialogLoad()
                imgItems.remove(item)
                photoAdapter?.notifyDataSetChanged()
            }

        })
    }

    // ==================== 列表相关 ====================


    private fun buildUploadParams(): MutableMap<String, String?> {
        // Built fresh for every upload, including retries. The map type allows null values because
        // getProjectBean may return null, leaving projectId null.
        val projectBean = Constants.UserCommon.getProjectBean()
        return mutableMapOf(
            "imgUrl" to "",
            "patientId" to patientId,
            "visitId" to visitId,
            "dataId" to dataId,
            "moduleId" to moduleId,
            "projectId" to projectBean?.id
        )
    }

    /**
     * Statuses 2 (uploaded), 3 (failed) and 4 (duplicate) count as settled. Waiting (0), uploading
     * (1) and any other status count as unsaved.
     */
    private fun hasUnsavedImages(): Boolean {
        // On an empty list this is false, so picking is allowed and leaving needs no confirmation.
        return imgItems.any {
            it.imgStatus != 2 &&
                    it.imgStatus != 3 &&
                    it.imgStatus != 4
        }
    }

    private fun setupRecyclerView() {
        photoAdapter = object : BaseRecyclerAdapter<ImgItem>(this, imgItems, R.layout.photo_manager_item_layout) {
            // Views are recycled, so every branch below sets each visibility again instead of
            // relying on the previous item's state.
            override fun onBind(holder: BaseRcvHolder, item: ImgItem, position: Int) {

                val ivImage = holder.findView<ImageView>(R.id.iv_image)
                val deleteIcon = holder.findView<ImageView>(R.id.iv_delete)
                val rlItemStatus = holder.findView<RelativeLayout>(R.id.rl_item_status)
                val statusIcon = holder.findView<ImageView>(R.id.iv_status)
                val statusText = holder.findView<TextView>(R.id.tv_status)
                val rlLoading = holder.findView<RelativeLayout>(R.id.rl_loading)
                val llInputType = holder.findView<LinearLayout>(R.id.llInputType)
                val tvImgDate = holder.findView<TextView>(R.id.tvImgDate)
                val tvImgType = holder.findView<TextView>(R.id.tvImgTypeName)
                llInputType.visibility = View.VISIBLE
                tvImgDate.text = item.uploadDate ?: ""
                tvImgDate.visibility = if (item.uploadDate.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Comma-separated module names are shown with slashes, for example "A,B" becomes
                // "A/B".
                tvImgType.text = item.moduleName?.replace(",", "/") ?: ""

                Glide.with(this@AppendPhotoActivity).load(item.imgUrl).placeholder(R.drawable.default_icon).into(ivImage)

                // 1 上传中，2 上传成功，3 上传失败，4 重复
                when (item.imgStatus) {
                    1 -> {
                        deleteIcon.visibility = View.GONE
                        rlItemStatus.visibility = View.GONE
                        statusIcon.visibility = View.GONE
                        rlLoading.visibility = View.VISIBLE
                    }

                    2 -> {
                        deleteIcon.visibility = View.VISIBLE
                        rlItemStatus.visibility = View.GONE
                        statusIcon.visibility = View.GONE
                        rlLoading.visibility = View.GONE
                    }

                    3 -> {
                        deleteIcon.visibility = View.GONE
                        rlItemStatus.visibility = View.VISIBLE
                        rlLoading.visibility = View.GONE
                        statusIcon.visibility = View.VISIBLE
                        statusIcon.setImageResource(R.mipmap.retry_upload)
                        statusText.text = "上传失败"
                    }

                    4 -> {
                        deleteIcon.visibility = View.GONE
                        rlItemStatus.visibility = View.VISIBLE
                        rlLoading.visibility = View.GONE
                        statusIcon.visibility = View.VISIBLE
                        statusIcon.setImageResource(R.mipmap.repet_tag)
                        statusText.text = "此图重复"
                    }

                    else -> {
                        deleteIcon.visibility = View.GONE
                        rlItemStatus.visibility = View.VISIBLE
                        statusIcon.visibility = View.GONE
                        rlLoading.visibility = View.GONE
                        statusText.text = "等待上传"
                    }
                }

                deleteIcon.setOnClickListener {
                    // An item whose status is 1 gets an extra tip in the dialog; other items get
                    // an empty tip above the delete question.
                    val tipsMsg = if (item.status == 1) {
                        getString(R.string.isAllocated_tips)
                    } else {
                        ""
                    }

                    CommonDialog.showTipsDialog(
                        this@AppendPhotoActivity,
                        tipsMsg,
                        null,
                        null,
                        false,
                        "确定删除图片吗？",
                        object : CommonDialog.ConfirmListener {
                            override fun onConfirm() {
                                deleteImage(item)
                            }

                            override fun onCancel() {}
                        })
                }

                // Clears any retry listener a recycled holder kept from an earlier item, so only
                // failed cells react to taps on the status strip.
                rlItemStatus.setOnClickListener(null)
                if (item.imgStatus == 3) {
                    rlItemStatus.setOnClickListener {
                        // Setting status 1 first redraws the cell as loading and blocks new picks
                        // until the retry settles. The retry updates only the url, status and id;
                        // module name and date keep their earlier values.
                        item.imgStatus = 1
                        notifyDataSetChanged()

                        lifecycleScope.launch {
                            val result = UploadUtils.uploadCaseImage(
                                this@AppendPhotoActivity,
                                UpdatePic(url = item.imgUrl),
                                buildUploadParams()
                            )

                            item.apply {
                                imgUrl = result?.url ?: imgUrl
                                imgStatus = result?.status ?: 3
                                imgId = result?.id ?: ""
                            }
                            notifyDataSetChanged()
                        }
                    }
                }

                // The adapter position is passed as parentPosition and comes back in the preview
                // result, where onActivityResult uses it to find the item. The date is sent under
                // "imageDate" but read back as "imgDate".
                ivImage.setOnClickListener {
                    AnkoInternals.internalStartActivityForResult(
                        this@AppendPhotoActivity,
                        PreviewLargeImgActivity::class.java,
                        REQUEST_CODE_PREVIEW,
                        arrayOf(
                            "imageDate" to item.uploadDate,
                            "moduleName" to item.moduleName,
                            "imageUrl" to item.imgUrl,
                            "imageId" to item.imgId,
                            "patientId" to patientId,
                            "visitId" to visitId,
                            "dataId" to dataId,
                            "parentPosition" to position
                        )
                    )
                }
            }
        }

        // Adds the spacing decoration only when none is present, so running this setup again does
        // not stack extra spacing.
        val itemDecoration = binding.photoRecyclerView.itemDecorationCount
        if (itemDecoration == 0) {
            binding.photoRecyclerView.addItemDecoration(GridSpacingItemDecoration(4, 8, true))
        }
        // The span count of 4 matches the 4 passed to GridSpacingItemDecoration above.
        binding.photoRecyclerView.layoutManager = GridLayoutManager(this, 4)
        binding.photoRecyclerView.adapter = photoAdapter
    }
}
