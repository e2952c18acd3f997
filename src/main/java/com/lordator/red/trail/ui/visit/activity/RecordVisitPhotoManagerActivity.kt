/*
 * Shows the photos of one follow-up visit grouped into date sections, lets the user add photos
 * from the gallery or the camera, and uploads them one at a time before registering each with the
 * album API. Pages of groups come from getAlbumList into albumList, which the outer adapter
 * renders as date rows, each holding a four-column child grid built on every bind. New photos go
 * into today's group. uploadImage and submitUploadedImage then walk the batch through
 * currentUploadIndex, moving each item's imgStatus from 0 (waiting) to 1 (uploading) and then to 2
 * (done), 3 (failed) or 4 (duplicate). While any item is at 0 or 1, refresh, load-more and new
 * picks are refused, and leaving the page needs confirmation. After a camera return,
 * mergeLatestImages folds the server's first page back into the local groups.
 */
package com.lordator.red.trail.ui.visit.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.PushListener
import app.callback2.ResponseCallback
import app.dialog.PhotoPickDialog
import app.prescreen.PrescreenRepository
import app.permission.PermissionChecker
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.AlbumImageData
import com.lordator.red.trail.bean.AlbumListData
import com.lordator.red.trail.bean.ImgItem
import com.lordator.red.trail.bean.UploadData
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.databinding.ActivityVisitPhotoManagerBinding
import com.lordator.red.trail.ocr.NewCameraXActivity
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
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
import com.luck.picture.lib.utils.SdkVersionUtils
import kotlinx.coroutines.launch
import io.reactivex.disposables.Disposable

/**
 * 随访照片管理
 */
@SuppressLint("SetTextI18n", "NotifyDataSetChanged")
class RecordVisitPhotoManagerActivity : BaseActivity() {

    /**
     * Read once on first use. The first project's isAutoGraffiti picks each new photo's push
     * platform: "1" chooses PUSH_FILE_TO_NET, and any other value, or a null user or project list,
     * chooses PUSH_FILE_TO_ALI.
     */
    private val userInfo by lazy {
        Constants.UserCommon.getUserInfo()
    }


    /**
     * Bound in bindView to the view already under android.R.id.content rather than inflated here,
     * so every method that touches views must run after bindView.
     */
    private lateinit var binding: ActivityVisitPhotoManagerBinding

    /**
     * Outer adapter with one row per date group. It stays null until initAdapter runs, which is
     * why callers use safe calls.
     */
    private var adapter: BaseRecyclerAdapter<AlbumImageData>? = null

    /**
     * 当前上传图片的索引
     */
    private var currentUploadIndex = 0

    /**
     * 是否隐藏页面按钮
     */
    private var hideBtn = false

    /**
     * 相册照片数据
     */
    private val albumList = mutableListOf<AlbumImageData>()
    /**
     * Request keys for loadImages, mergeLatestImages and the add call. visitId and patientId come
     * from the launching intent and projectId from the user's first project, each falling back to
     * an empty string.
     */
    private var projectId = ""
    private var visitId = ""
    private var patientId = ""

    /**
     * 页码
     */
    private var pageIndex = 1

    /**
     * 当天日期
     */
    private var todayDate = ""
    /**
     * bindView runs first because the toolbar and adapter setup write through binding. The adapter
     * is created before loadImages so the first page's notify call reaches it.
     */
    override fun init() {
        bindView()
        initToolbar()
        initAdapter()
        loadImages()

    }

    /**
     * Takes the first child of the content frame, which is the root of the activity's layout; the
     * !! fails fast if the content frame is missing.
     */
    private fun bindView() {
        val rootView = (findViewById<ViewGroup>(android.R.id.content))!!.getChildAt(0)
        binding = ActivityVisitPhotoManagerBinding.bind(rootView)
    }

    /**
     * Both upload buttons lead to pickPhoto; the close icon only hides the duplicate/failed upload
     * banner.
     */
    override fun initEvent() {
        binding.tvUpload.setOnClickListener {
            pickPhoto()
        }
        binding.tvUploadImage.setOnClickListener {
            pickPhoto()
        }
        // A pull-to-refresh while uploads are pending is refused and the spinner stopped at once,
        // because clearing albumList would take out of view the items the upload chain is still
        // updating.
        binding.refreshLayout.setOnRefreshListener {
            if (hasUploadingImages()) {
                ToastUtils.showToast("有正在上传或等待上传的图片，请稍后刷新...")
                it.finishRefresh()
                return@setOnRefreshListener
            }
            // Restarts at page 1 and empties the list before the request, so the reply is appended
            // to an empty list. No loading dialog is shown because the refresh header already
            // shows progress.
            pageIndex = 1
            albumList.clear()
            adapter?.notifyDataSetChanged()
            loadImages(false)
        }
        // Load-more is refused during uploads for the same reason. Otherwise it asks for the next
        // page, and the failure path in loadImages steps pageIndex back so a retry asks for the
        // same page.
        binding.refreshLayout.setOnLoadMoreListener {
            if (hasUploadingImages()) {
                ToastUtils.showToast("有正在上传或等待上传的图片，请稍后加载...")
                it.finishLoadMore()
                return@setOnLoadMoreListener
            }
            pageIndex += 1  // 增加页码
            loadImages(false)  // 加载下一页数据
        }
        binding.ivClose.setOnClickListener {
            binding.rlRepeatTips.visibility = View.GONE
        }
    }

    /**
     * todayDate is compared by plain string equality with each group's uploadDate, so both must
     * use the same date format for new photos to join an existing group of today rather than a new
     * one.
     */
    override fun initIntent() {
        visitId = intent.getStringExtra("visitId") ?: ""
        patientId = intent.getStringExtra("patientId") ?: ""
        PrescreenRepository.getInstance().setPatientId(patientId)
        todayDate = TimeUtils.dateShort
    }

    /**
     * Handles two results: gallery picks arrive with PictureConfig.CHOOSE_REQUEST and a data
     * intent, camera captures with CAMERA_REQUEST_CODE. Both add new ImgItems to today's group and
     * start an upload chain at index 0.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 相册回调
        if (data != null && requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // Each picked photo becomes an ImgItem with its local url, isNewAdd for the "new"
            // badge and the original-size flag chosen in the picker. status 0 keeps the
            // assigned/invalid label hidden.
            PictureUtils.getTakeImages(data) { imgList, isCheckOriginal ->
                // 将新选择的图片转换为 ImgItem 对象列表
                val newImgList = imgList?.map { photo ->
                        val imgItem = ImgItem()
                        imgItem.imgUrl = photo.url ?: ""
                        imgItem.status = 0
                        imgItem.isNewAdd = true
                        imgItem.isCheckOriginal = isCheckOriginal
                        val isAutoGraffiti = userInfo?.project?.get(0)?.isAutoGraffiti
                        imgItem.pushPlatformEnum = if (isAutoGraffiti == "1") PushFromTypeEnum.PUSH_FILE_TO_NET else PushFromTypeEnum.PUSH_FILE_TO_ALI
                        imgItem
                    }?.toMutableList() ?: mutableListOf()

                // When the picker returned no images, the list and the upload chain are left
                // untouched.
                if (newImgList.isEmpty()) {
                    return@getTakeImages
                }

                // 如果 albumList 不为空
                if (albumList.size > 0) {
                    // 获取 albumList 中第一个 AlbumImageData 的 uploadDate
                    val uploadDate = albumList[0].uploadDate

                    // 如果 todayDate 等于 uploadDate
                    if (todayDate == uploadDate) {
                        // Only the first group is compared with today. If it holds another date, a
                        // new today group is put at index 0 instead, even if a today group exists
                        // further down.
                        albumList[0].imgList.addAll(0, newImgList)  // 将新增的图片插入到第一个 AlbumImageData 中
                    } else {
                        // 如果日期不相等，在 albumList 的第一个位置插入新的 AlbumImageData
                        albumList.add(0, AlbumImageData(todayDate, 0, newImgList))
                    }
                } else {
                    // 如果 albumList 为空，创建一个新的 AlbumImageData
                    albumList.add(0, AlbumImageData(todayDate, 0, newImgList))
                }

                // 更新UI
                binding.emptyView.visibility = if (albumList.isEmpty()) View.VISIBLE else View.GONE
                // The action bar stays hidden when the launcher passed hideBtn, whatever the list
                // holds.
                binding.llBtn.visibility = if (hideBtn || albumList.isEmpty()) View.GONE else View.VISIBLE


                // 更新数据
                adapter?.data?.get(0)?.isExpanded = true
                // Expands the first group, which now holds the new photos, so every new photo's
                // status is visible even beyond the eight cells of a collapsed group.
                adapter?.notifyItemChanged(0)

                // 重置上传索引
                currentUploadIndex = 0
                // 上传新的OSS（阿里云）
                uploadImage(newImgList[currentUploadIndex], newImgList)
            }
        }
        // 拍照返回
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            // Camera results carry local file paths under camera_return_local_list, and a missing
            // list counts as empty. Whether or not paths came back, mergeLatestImages then pulls
            // the server's first page.
            val localList = data?.getStringArrayListExtra("camera_return_local_list") ?: arrayListOf()
            val newImgList = mutableListOf<ImgItem>()

            if (localList.isNotEmpty()) {
                // 找到今天日期的相册，若不存在则新建
                val todayAlbum = albumList.firstOrNull { it.uploadDate == todayDate }
                    ?: AlbumImageData(todayDate, 0, mutableListOf()).also {
                        albumList.add(0, it)
                    }

                // 倒序遍历，保证最先拍的照片显示在前面
                for (i in localList.indices.reversed()) {
                    // Walking the paths backwards while inserting each at index 0 keeps capture
                    // order at the front. Paths a, b, c are inserted as c, then b, then a, leaving
                    // a, b, c. The upload batch receives them as c, b, a.
                    val path = localList[i]
                    // Empty paths and paths already in today's group are skipped, so a path
                    // returned twice is shown and uploaded once.
                    if (path.isNotEmpty() && todayAlbum.imgList.none { it.imgUrl == path }) {
                        val imgItem = ImgItem().apply {
                            imgUrl = path
                            imgStatus = 0
                            isNewAdd = true
                            val isAutoGraffiti = userInfo?.project?.get(0)?.isAutoGraffiti
                            pushPlatformEnum = if (isAutoGraffiti == "1") PushFromTypeEnum.PUSH_FILE_TO_NET else PushFromTypeEnum.PUSH_FILE_TO_ALI
                        }
                        todayAlbum.imgList.add(0, imgItem)
                        newImgList.add(imgItem)
                    }
                }

                // A full refresh is used because a group may have been inserted at index 0 as well
                // as changed.
                adapter?.notifyDataSetChanged()

                // The chain starts only when at least one path was new; otherwise
                // currentUploadIndex is left as it is.
                if (newImgList.isNotEmpty()) {
                    currentUploadIndex = 0
                    uploadImage(newImgList[currentUploadIndex], newImgList)
                }
            }

            // 拍照返回后拉取服务端最新图片数据并合并
            mergeLatestImages()
        }
    }

    /**
     * 初始化适配器
     */
    private fun initAdapter() {
        adapter = object : BaseRecyclerAdapter<AlbumImageData>(this, albumList, R.layout.photo_manager_recycler_layout) {
            override fun onBind(holder: BaseRcvHolder, t: AlbumImageData, parentPosition: Int) {
                val photoItemRecycler = holder.findView<RecyclerView>(R.id.photoItemRecycler)
                val ivExpand = holder.findView<ImageView>(R.id.iv_expand)
                val llExpandButton = holder.findView<LinearLayout>(R.id.ll_expand)
                val tvDate = holder.findView<TextView>(R.id.tv_date)
                val tvNumber = holder.findView<TextView>(R.id.tv_number)
                tvDate.text = t.uploadDate
                // The header counts only imgStatus 2, so waiting, failed and duplicate images in
                // the group are left out of the number.
                tvNumber.text = "${t.imgList.count { it.imgStatus == 2 }}张"
                ivExpand.setImageResource(if (t.isExpanded) R.mipmap.ic_arrow_down else R.mipmap.ic_arrow_right)
                // A collapsed group with more than eight images shows only its first eight. With
                // 11 images, displayList holds indices 0 to 7 and hiddenCount is 3. Otherwise the
                // whole list is shown and hiddenCount is 0.
                val shouldDisplayList = if (t.imgList.size > 8 && !t.isExpanded) {
                    val hiddenCount = t.imgList.filterIndexed { index, _ -> index >= 8 }.size
                    val displayList = t.imgList.filterIndexed { index, _ -> index < 8 }.toMutableList()
                    Pair(hiddenCount, displayList)
                } else {
                    Pair(0, t.imgList)
                }
                val (hiddenCount, displayList) = shouldDisplayList
                // The arrow toggles only groups with more than eight images, since smaller groups
                // show everything anyway. The full notifyDataSetChanged rebinds every row.
                llExpandButton.setOnClickListener {
                    if (t.imgList.size > 8) {
                        t.isExpanded = !t.isExpanded
                        notifyDataSetChanged()
                    }
                }
                // A new child adapter is built on every bind. It captures this row's group t,
                // parentPosition and hiddenCount for its click handlers.
                val mChildAdapter = object : BaseRecyclerAdapter<ImgItem>(
                    this@RecordVisitPhotoManagerActivity,
                    displayList,
                    R.layout.photo_manager_item_layout
                ) {
                    override fun onBind(holder: BaseRcvHolder, d: ImgItem, position: Int) {
                        val imgItem = holder.findView<ImageView>(R.id.iv_image)
                        val imdDelete = holder.findView<ImageView>(R.id.iv_delete)
                        val ivNewTag = holder.findView<ImageView>(R.id.iv_new_tag)
                        val tvInputType = holder.findView<TextView>(R.id.tv_input_type)
                        val imgItemStatus = holder.findView<RelativeLayout>(R.id.rl_item_status)
                        val ivStatus = holder.findView<ImageView>(R.id.iv_status)
                        val tvStatus = holder.findView<TextView>(R.id.tv_status)
                        val rlShowImg = holder.findView<RelativeLayout>(R.id.rl_more)
                        val tvNumber = holder.findView<TextView>(R.id.tv_count)
                        val rlBottomLoading = holder.findView<RelativeLayout>(R.id.rl_loading)
                        // status is the allocation state, separate from the upload state
                        // imgStatus: 1 shows the assigned label, 2 the invalid label, and any
                        // other value hides it.
                        tvInputType.visibility = if (d.status == 1 || d.status == 2) View.VISIBLE else View.GONE
                        tvInputType.text = if (d.status == 1) "已分配" else if (d.status == 2) "无效" else ""
                        // The eighth cell (position 7) of a collapsed group carries the "+N"
                        // overlay. With hiddenCount 3 it reads "+3", and tapping it expands the
                        // group.
                        if (hiddenCount > 0 && position == 7) {
                            rlShowImg.visibility = View.VISIBLE
                        } else {
                            rlShowImg.visibility = View.GONE
                        }
                        tvNumber.text = "+$hiddenCount"
                        rlShowImg.setOnClickListener {
                            t.isExpanded = true
                            adapter?.notifyDataSetChanged()
                        }
                        // 是否新增上传
                        ivNewTag.visibility = if (d.isNewAdd) View.VISIBLE else View.GONE
                        // Local paths and uploaded urls both load through Glide, so an item shows
                        // its picture while still waiting or uploading.
                        Glide.with(this@RecordVisitPhotoManagerActivity)
                            .load(d.imgUrl)
                            .placeholder(R.drawable.default_icon)
                            .into(imgItem)

                        // Upload states: 1 shows a loading bar, 2 may show delete, 3 and 4 show a
                        // labelled overlay, and any other value, including 0, shows the waiting
                        // label without an icon.
                        when (d.imgStatus) {
                            // 上传中
                            1 -> {
                                imdDelete.visibility = View.GONE
                                imgItemStatus.visibility = View.GONE
                                rlBottomLoading.visibility = View.VISIBLE
                            }
                            // 上传完成（请求素材上传已完成）
                            2 -> {
                                // Delete is offered only for finished images. It is hidden when
                                // the page was opened with hideBtn or when this cell carries the
                                // "+N" overlay.
                                imdDelete.visibility = if (hideBtn || rlShowImg.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                                imgItemStatus.visibility = View.GONE
                                rlBottomLoading.visibility = View.GONE
                            }
                            // 上传失败
                            3 -> {
                                imdDelete.visibility = View.GONE
                                imgItemStatus.visibility = View.VISIBLE
                                rlBottomLoading.visibility = View.GONE
                                ivStatus.setImageResource(R.mipmap.retry_upload)
                                tvStatus.text = "上传失败"
                            }
                            // 重复上传
                            4 -> {
                                imdDelete.visibility = View.GONE
                                imgItemStatus.visibility = View.VISIBLE
                                rlBottomLoading.visibility = View.GONE
                                ivStatus.setImageResource(R.mipmap.repet_tag)
                                tvStatus.text = "此图重复"
                            }
                            // 等待上传
                            else -> {
                                imdDelete.visibility = View.GONE
                                imgItemStatus.visibility = View.VISIBLE
                                ivStatus.visibility = View.GONE
                                rlBottomLoading.visibility = View.GONE
                                tvStatus.text = "等待上传"

                            }
                        }
                        // Deletion asks first. For an assigned image (status 1) the dialog adds
                        // the allocation warning; otherwise the message is empty.
                        imdDelete.setOnClickListener {
                            CommonDialog
                                .showTipsDialog(
                                    this@RecordVisitPhotoManagerActivity,
                                    if (d.status == 1) getString(R.string.isAllocated_tips) else "",
                                    tipsTitle = "确定删除图片吗？",
                                    listener = object : CommonDialog.ConfirmListener {
                                        override fun onConfirm() {
                                            // parentPosition is the group's adapter position at
                                            // bind time, and deleteImage uses it to find the
                                            // group.
                                            deleteImage(d, parentPosition)
                                        }

                                        override fun onCancel() {

                                        }

                                    }
                                )

                        }
                        // 上传失败点击重试
                        if (d.imgStatus == 3)
                            imgItemStatus.setOnClickListener {
                                // An image whose imgUrl already starts with "http" has reached
                                // storage, because pushSuccess replaced its local path with the
                                // uploaded path. Retrying it therefore only resubmits the URL and
                                // does not upload the file again. The empty list passed on retry
                                // makes uploadNextImage return at once, so currentUploadIndex
                                // stays with any batch still running.
                                if (d.imgUrl.startsWith("http")) {
                                    submitUploadedImage(d, d.imgUrl, mutableListOf())
                                } else {
                                    uploadImage(d, mutableListOf())
                                }
                            }
                        // position indexes the displayed list, which is always the leading part of
                        // the group's list, so it matches the same image in the full url list
                        // passed to the viewer.
                        imgItem.setOnClickListener {
                            PhotoViewActivity.start(
                                this@RecordVisitPhotoManagerActivity,
                                position,
                                ArrayList(t.imgList.map { it.imgUrl })
                            )
                        }
                    }
                }
                photoItemRecycler.layoutManager = GridLayoutManager(this@RecordVisitPhotoManagerActivity, 4)
                // 添加默认的分隔线（列数为4，间距为8，包括边缘）
                if (photoItemRecycler.itemDecorationCount == 0) {
                    // The decoration is added once per RecyclerView, because recycled rows keep
                    // earlier decorations and a second one would add its spacing again.
                    photoItemRecycler.addItemDecoration(GridSpacingItemDecoration(4, 8, true))
                }
                photoItemRecycler.adapter = mChildAdapter
            }
        }
        binding.photoRecyclerView.adapter = adapter
    }

    /**
     * 删除图片
     */
    private fun deleteImage(imgItem: ImgItem, pos: Int) {
        // Deletes one image on the server by imgId while a loading dialog shows. Local state
        // changes only after the server confirms.
        showDialogLoad()
        val param = mutableMapOf<String, Any>()
        param["imgId"] = imgItem.imgId
        fun deleteImg() =
            PatientMode.getInstance().loadBase(ApiClientHolder.getApiService().deleteAlbumImage(param), object : ResponseCallback<Any> {
                // The item is removed by object from the group at pos. If that empties the group,
                // the whole group is dropped and the title count is recomputed.
                override fun success(data: Any?) {
                    dismissDialogLoad()
                    // 在对应位置删除图片
                    albumList[pos].imgList.remove(imgItem)
                    adapter?.notifyDataSetChanged()

                    // 判断该组是否还有照片
                    if (albumList[pos].imgList.isEmpty()) {
                        albumList.removeAt(pos)  // 删除整个组
                        refreshAdapterAndCount()  // 更新适配器数据
                    }

                    binding.emptyView.visibility = if (albumList.isEmpty()) View.VISIBLE else View.GONE
                    binding.llBtn.visibility = if (hideBtn || albumList.isEmpty()) View.GONE else View.VISIBLE
                }

                // On failure the dialog closes, the server message is shown, and the list stays
                // unchanged.
                override fun fail(what: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(what)
                }

                override fun subDis(disposable: Disposable?) {}

            })
        deleteImg()
    }


    /**
     * 初始化标题栏
     */
    private fun initToolbar() {
        // The toolbar title is cleared so only tvTitle shows text. Navigation goes through
        // confirmExit, like the hardware back key.
        binding.includeTitle.toolbar.setNavigationIcon(R.drawable.ac_default_back)

        binding.includeTitle.toolbar.title = ""
        setSupportActionBar(binding.includeTitle.toolbar)
        binding.includeTitle.toolbar.setNavigationOnClickListener {
            confirmExit()
        }
        // This initial title is replaced with getSelectedCount once a page with image data loads.
        binding.includeTitle.tvTitle.text = getString(R.string.photo_manager_str) + "(8)"
        // Uses the first project of the signed-in user; with no user or project list the id is
        // empty.
        projectId = Constants.UserCommon.getUserInfo()?.project?.get(0)?.id ?: ""
        // Besides the bottom buttons, hideBtn also hides the per-image delete buttons in the grid.
        hideBtn = intent.getBooleanExtra("hideBtn", false)
    }

    /**
     * 获取已上传的照片
     */
    private fun loadImages(isShowLoading: Boolean = true) {
        // Requests page pageIndex of the visit's album. Loaded groups are appended, so callers
        // clear albumList first when starting over.
        if (isShowLoading) {
            showDialogLoad()
        }
        val params = mutableMapOf<String, Any>()
        params["pageIndex"] = pageIndex
        params["projectId"] = projectId
        params["visitId"] = visitId
        params["patientId"] = patientId
        fun requestAlbumList() =
            PatientMode.getInstance().loadBase(ApiClientHolder.getApiService().getAlbumList(params), object : ResponseCallback<AlbumListData> {
                // Both the refresh and load-more indicators are stopped on any reply, since this
                // one function serves the first load, pull-to-refresh and load-more.
                override fun success(data: AlbumListData?) {
                    dismissDialogLoad()
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                    // 加载完数据后，更新操作按钮显示
                    if (data!= null) {
                        // Images from the server count as finished, so each gets imgStatus 2. A
                        // null imageData leaves the list, empty view and title as they were.
                        data.imageData?.let { imageData ->
                            imageData.forEach { albumImageData ->
                                albumImageData.imgList.forEach { it.imgStatus = 2 }
                            }
                            // Pages are appended without merging, so a date group split across two
                            // pages appears as two rows.
                            albumList.addAll(imageData)
                            adapter?.notifyDataSetChanged()
                            binding.emptyView.visibility = if (albumList.isEmpty()) View.VISIBLE else View.GONE
                            binding.llBtn.visibility = if (hideBtn || albumList.isEmpty()) View.GONE else View.VISIBLE
                            binding.includeTitle.tvTitle.text = getString(R.string.photo_manager_str) + "(${getSelectedCount()})"
                        }

                    }
                }

                override fun fail(what: String?) {
                    // Stepping pageIndex back after a failed load-more keeps the next attempt on
                    // the same page; page 1 is never lowered.
                    if (pageIndex > 1) pageIndex--
                    dismissDialogLoad()
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                    ToastUtils.showToast(what)
                }

                override fun subDis(disposable: Disposable?) {}

            })
        requestAlbumList()
    }

    /**
     * 刷新 Adapter 数据并更新已上传数量显示
     */
    private fun refreshAdapterAndCount() {
        // Rebinds everything and updates the title count. It is called after every upload state
        // change so the grid shows the new status.
        adapter?.notifyDataSetChanged()
        binding.includeTitle.tvTitle.text = getString(R.string.photo_manager_str) + "(${getSelectedCount()})"
    }

    /**
     * 返回前检查是否有正在上传的图片，有则弹窗提醒
     */
    private fun confirmExit() {
        // With an upload waiting or running, leaving needs confirmation. Only the dialog's cancel
        // callback finishes the activity; confirming keeps the user on the page.
        if (hasUploadingImages()) {
            val msg = getString(R.string.photo_manager_back_warn_str)
            CommonDialog.showTipsDialog(
                this,
                msg,
                "离开",
                listener = object : CommonDialog.ConfirmListener {
                    override fun onConfirm() {
                    }

                    override fun onCancel() {
                        // 点击“离开”后退出页面
                        finish()
                    }
                }
            )
        } else {
            finish()
        }
    }

    /**
     * 判断当前 Adapter 中是否有正在上传或等待上传的图片
     */
    private fun hasUploadingImages(): Boolean {
        // Counts waiting (0) and uploading (1) images across all groups. Failed, duplicate and
        // finished images don't block anything, and a null adapter counts as none.
        return (adapter?.data?.sumOf { albumImageData ->
            albumImageData.imgList.count { item -> item.imgStatus == 0 || item.imgStatus == 1 }
        } ?: 0) > 0
    }


    /**
     * 选择照片（相册或拍照）
     */
    private fun pickPhoto() {
        // Only one upload chain runs at a time, because picking is refused while any image waits
        // or uploads.
        if (hasUploadingImages()) {
            ToastUtils.showToast("图片正在上传中，请稍后操作！")
            return
        }
        // 检查相机权限
        val hasCameraPermission = PermissionChecker.isGranted(
            this,
            if (SdkVersionUtils.isTIRAMISU()) PermissionUtils.android13CameraPermissions else PermissionUtils.needCameraPermissions
        )
        // Without camera permission, permission is requested and the picker is not shown, so the
        // user must tap upload again after granting it.
        if (!hasCameraPermission) {
            PermissionUtils.requestCameraPermission(this, tips = getString(R.string.permission_tips))
            return
        }

            // Offers gallery (up to 50 photos, no OCR) or camera. The gallery result returns
            // through PictureConfig.CHOOSE_REQUEST and the camera result through
            // CAMERA_REQUEST_CODE, both in onActivityResult.
            PhotoPickDialog(this, "", "", "", {
                PictureUtils.onPickFromGallery(
                    this@RecordVisitPhotoManagerActivity,
                    scanOCR = false,
                    maxSelectNum = 50
                )
            }, {
                // The camera screen gets the album-mode flag and the visit and patient ids.
                // onActivityResult reads the captured paths back from camera_return_local_list.
                val intent = Intent(this@RecordVisitPhotoManagerActivity, NewCameraXActivity::class.java)
                intent.putExtra("is_visit_album_mode", true)
                intent.putExtra("patient_id", patientId)
                intent.putExtra("visit_id", visitId)
                startActivityForResult(intent, CAMERA_REQUEST_CODE)
            }).show()

    }


    /**
     * 合并随访相册最新已上传数据：
     *
     * 已存在相同 uploadDate 的分组：用服务器返回的图片替换该组图片，并保留本地未上传成功的图片，
     *   服务器返回中按 imgId 或 imgUrl 都不在现有图片里的，标记 isNewAdd = true（显示"新增"角标）。
     *
     * 不存在的日期：将该分组插入到列表头部，所有图片标记 isNewAdd = true。
     *
     * 处理后更新 UI。
     */
    private fun mergeLatestImages() {
        val params = mutableMapOf<String, Any>()
        // Always fetches page 1, whatever page the list has reached, and shows no loading dialog.
        params["pageIndex"] = 1
        params["projectId"] = projectId
        params["visitId"] = visitId
        params["patientId"] = patientId
        PatientMode.getInstance().loadBase(ApiClientHolder.getApiService().getAlbumList(params), object : ResponseCallback<AlbumListData> {
            override fun success(data: AlbumListData?) {
                // A reply without imageData leaves everything unchanged, including the empty view
                // and title.
                val imageData = data?.imageData ?: return
                imageData.forEach { newGroupItem ->
                    // 该日期组下所有图片标记为已上传
                    newGroupItem.imgList.forEach { it.imgStatus = 2 }

                    // Groups are matched by uploadDate only. Example: a local group holds ids A
                    // and B plus a failed local image F, and the server returns A and C. The group
                    // ends as A, C, F, with C marked new, and B is no longer in it.
                    val existIndex = albumList.indexOfFirst { it.uploadDate == newGroupItem.uploadDate }
                    if (existIndex >= 0) {
                        // 相同日期组
                        val existGroup = albumList[existIndex]

                        // 保留本地上传中/失败的图片（服务器可能还没有这些图）
                        val localPendingImgs = existGroup.imgList.filter { it.imgStatus != 2 }

                        // 记录现有图片的 imgId 和 imgUrl 集合，用于判断哪些是新增的
                        val existImgIds = existGroup.imgList.map { it.imgId }.toSet()
                        // Empty ids and urls never count as a match, so a server image with both
                        // empty is always marked new.
                        val existUrls = existGroup.imgList.map { it.imgUrl }.toSet()

                        // 标记服务器返回中新增的图片
                        newGroupItem.imgList.forEach { newImg ->
                            val isExist = (newImg.imgId.isNotEmpty() && existImgIds.contains(newImg.imgId))
                                    || (newImg.imgUrl.isNotEmpty() && existUrls.contains(newImg.imgUrl))
                            if (!isExist) {
                                newImg.isNewAdd = true
                            }
                        }

                        // 构建新的 imgList：服务器返回的已上传图片 + 保留本地上传中/失败图片
                        val mergedImgList = newGroupItem.imgList.toMutableList().apply {
                            addAll(localPendingImgs)
                        }
                        // Local images that were finished but not returned by the server are not
                        // kept, since only unfinished ones are carried over.
                        existGroup.imgList = mergedImgList
                        // 若当前为展开状态，或存在本地待定图片，则保持展开
                        existGroup.isExpanded = existGroup.isExpanded || localPendingImgs.isNotEmpty()
                        adapter?.notifyItemChanged(existIndex)
                    } else {
                        // 不存在的日期，全部标记为新增
                        newGroupItem.imgList.forEach { it.imgStatus = 2 }
                        newGroupItem.imgList.forEach { it.isNewAdd = true }
                        // Each unknown date goes to index 0, so several unknown dates in one reply
                        // end up in reverse of the reply order.
                        albumList.add(0, newGroupItem)
                        adapter?.notifyItemInserted(0)
                    }
                }

                binding.emptyView.visibility = if (albumList.isEmpty()) View.VISIBLE else View.GONE
                binding.llBtn.visibility = if (hideBtn || albumList.isEmpty()) View.GONE else View.VISIBLE
                binding.includeTitle.tvTitle.text = getString(R.string.photo_manager_str) + "(${getSelectedCount()})"
            }

            override fun fail(what: String?) {
                ToastUtils.showToast(what)
            }

            override fun subDis(disposable: Disposable?) {}
        })
    }

    // 获取已上传图片数量
    private fun getSelectedCount(): Int {
        // Counts finished images only, so duplicates (status 4) are excluded, matching the
        // per-group header counts.
        return albumList.sumOf { albumImageData ->
            albumImageData.imgList.count { it.imgStatus == 2 }
        }
    }


    /**
     * Starts one image's upload: marks it uploading and rebinds, then uploads the file through
     * UploadUtils inside a lifecycle-bound coroutine. imgList is the batch the chain walks; an
     * empty list, as passed by a retry, uploads this image alone.
     */
    @Synchronized
    private fun uploadImage(item: ImgItem, imgList: MutableList<ImgItem>) {
        item.imgStatus = 1
        item.progress = 0
        refreshAdapterAndCount()

        // patientId and visitId travel with the file upload as extra params.
        val params = mutableMapOf<String, String>()
        params["patientId"] = patientId
        params["visitId"] = visitId

        lifecycleScope.launch {
            // 创建 UpdatePic 时传入额外参数
            val pic = UpdatePic(
                url = item.imgUrl,
                isCheckOriginal = item.isCheckOriginal,
                pushFromTypeEnum = item.pushPlatformEnum,
                params = params
            )

            UploadUtils.commonOnlyUploadToAliOss(this@RecordVisitPhotoManagerActivity, pic, object : PushListener {
                // A failed file upload marks the item failed, shows the banner and moves on, so
                // one failure does not stop the rest of the batch.
                override fun pushFail(msg: String?) {
                    item.imgStatus = 3
                    refreshAdapterAndCount()
                    binding.rlRepeatTips.visibility = View.VISIBLE
                    uploadNextImage(imgList)
                }

                override fun pushProgress(progress: Int) {
                    // Progress is only stored on the item; nothing is rebound here.
                    item.progress = progress

                }

                // The item's url is switched to the uploaded path and then registered through
                // addAlbumImage, whose reply continues the chain.
                override fun pushSuccess(path: String) {
                    // 更新 ImgItem 的 imgUrl 为 OSS 上传后的实际 URL
                    item.imgUrl = path
                    submitUploadedImage(item, path, imgList)
                }
            })
        }
    }

    /**
     * Advances the shared index and uploads the next item of the batch; after the last item the
     * index returns to 0. With 3 items, the calls after items 0 and 1 start items 1 and 2. The
     * call after item 2 raises the index to 3, then sets it back to 0.
     */
    private fun uploadNextImage(imgList: MutableList<ImgItem>) {
        if (imgList.isEmpty()) return
        currentUploadIndex++
        if (currentUploadIndex < imgList.size) {
            uploadImage(imgList[currentUploadIndex], imgList)
        } else {
            currentUploadIndex = 0
        }
    }


    /**
     * Registers an uploaded url with the visit album. Either reply updates the item, rebinds and
     * advances the chain.
     */
    @Synchronized
    private fun submitUploadedImage(item: ImgItem, imgUrl: String, imgList: MutableList<ImgItem>) {
        val param = mutableMapOf<String, Any>()
        param["imgUrl"] = imgUrl
        param["patientId"] = patientId
        param["visitId"] = visitId
        PatientMode.getInstance().loadBase(ApiClientHolder.getApiService().addAlbumImage(param), object : ResponseCallback<UploadData> {
            // A duplicate reply sets imgStatus 4, which keeps the item out of the uploaded count
            // and shows the banner. A normal reply sets 2 and hides the banner.
            override fun success(data: UploadData?) {
                // 判断重复上传逻辑（注意先判空）
                if (data != null && data.isDuplicated) {
                    item.imgStatus = 4  // 重复上传成功
                } else {
                    item.imgStatus = 2  // 正常上传成功
                }
                item.progress = 100
                // imgId and imgUrl are taken from the reply and fall back to empty strings when it
                // is null; deleteImage later sends this imgId.
                item.imgId = data?.imgId ?: ""
                item.imgUrl = data?.imgUrl ?: ""  // 更新图片 URL
                item.isDuplicated = (data?.isDuplicated ?: false)  // 更新是否重复的标志

                // 刷新适配器数据
                refreshAdapterAndCount()

                // 只有在重复的情况下才显示提示
                binding.rlRepeatTips.visibility = if (data?.isDuplicated == true) View.VISIBLE else View.GONE

                // 继续上传下一张
                uploadNextImage(imgList)
            }

            // A failed registration marks the item 3 and shows the banner, then continues with the
            // next image of the batch.
            override fun fail(what: String?) {
                // 上传失败处理
                item.imgStatus = 3  // 设置为上传失败状态

                // 刷新适配器数据
                refreshAdapterAndCount()

                // 显示提示
                binding.rlRepeatTips.visibility = View.VISIBLE
                // 继续上传下一张
                uploadNextImage(imgList)
            }

            override fun subDis(disposable: Disposable?) {}
        })

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_visit_photo_manager
    }

    /**
     * The hardware back key is consumed and routed through confirmExit, so pending uploads bring
     * up the same warning as the toolbar arrow.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Request code shared by the camera launch in pickPhoto and the result check in
     * onActivityResult.
     */
    companion object {
        /** 拍照请求码 */
        const val CAMERA_REQUEST_CODE = 20101
    }
}
