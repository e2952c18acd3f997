/*
 * Hosts a feedback form where the user picks a feedback type from a bottom picker, writes a
 * description and attaches photos or videos, then sends them all in one request. Feedback types
 * arrive asynchronously through loadFeedTypes into feedbackTypes, which the picker re-reads each
 * time it opens. Picked media go from onActivityResult into ZenviRaAdapter, and each item starts
 * uploading at once through uploadPhoto. Its callbacks move the item's status among 0 (uploading),
 * 1 (done) and 2 (failed). submitFeedback checks the type, the text and the upload state, then
 * calls postFeedback, which sends only items with status 1; on success the form panel is replaced
 * by a result panel.
 */
package com.lordator.red.trail.ui.settings.activity

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.DataCallback
import app.callback2.PushListener
import app.callback2.singleClick
import app.validate.ColumnValueHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.feed.FeedBean
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.databinding.ActivityFeedbackBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.camera.activity.VideoPlayerActivity
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.ui.task.adapter.ZenviRaAdapter
import com.lordator.red.trail.utils.CleanDataUtils
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.UploadUtils
import com.lordator.red.trail.utils.Utils
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import io.reactivex.disposables.Disposable
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import kotlinx.coroutines.launch
import com.flyco.dialog.widget.ActionSheetDialog
import com.bigkoo.pickerview.view.OptionsPickerView
import java.util.ArrayList
import java.util.HashMap

/**
 * description ：SettingFeedback
 */
class FeedbackActivity : BaseActivity(), ZenviRaAdapter.ItemDataClickListener, BaseRecAdapter.OnItemClickListener {

    /**
     * Bound in init from the already inflated content view rather than inflated here. Every other
     * method reads views through it, so none of them may run before init.
     */
    private lateinit var binding: ActivityFeedbackBinding
    /**
     * Bound to the parent of the toolbar view, so the toolbar and tvTitle are reached through that
     * parent's layout.
     */
    private lateinit var headBinding: LayoutHeadViewBinding

    //反馈类型选择器
    private var pickerView: OptionsPickerView<String>? = null

    //类型列表
    private val feedbackTypes: MutableList<String> = ArrayList()

    //反馈类型：单选，必选
    private var feedbackType: String? = null

    //反馈内容
    private var feedbackContent: String? = null
    /**
     * Created in setupRecycler. Most calls on it use ?., so they do nothing before then. It also
     * holds an add tile of type TYPE_ADD, which onItemClick and the list loops skip.
     */
    private var photoAdapter: ZenviRaAdapter? = null
    /**
     * Built lazily in showPhotoDialog and set back to null when dismissed, so the next opening
     * builds a fresh sheet.
     */
    private var photoDialog: ActionSheetDialog? = null

    override fun init() {
        // Takes the first child of the window's content frame as the layout from getLayoutId, so
        // that layout must already be set when init runs; otherwise getChildAt(0) returns null and
        // bind fails.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!
        val contentView = rootView.getChildAt(0)
        binding = ActivityFeedbackBinding.bind(contentView)
        headBinding = LayoutHeadViewBinding.bind(contentView.findViewById<View>(R.id.toolbar)!!.parent as View)
        // Must run before loadFeedTypes, because it creates photoAdapter and loadFeedTypes clears
        // the adapter through a null-safe call.
        initViews()
        setupPicker()
        // Sets the counter for whatever text the field already holds, before any edit fires the
        // watcher.
        updateWordCount()
        loadFeedTypes()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun initEvent() {
        // setPicker is called on every open, so types that loadFeedTypes delivered after
        // setupPicker built the picker still appear.
        binding.rlSelectType.singleClick(300L) {
            if (pickerView != null) {
                pickerView?.setPicker(feedbackTypes)
                if (!pickerView!!.isShowing) {
                    pickerView?.show()
                }
            }
        }
        binding.cardCommit.singleClick(300L) {
            submitFeedback()
        }
        // tvSuccess sits in the result panel that showSubmitSuccess reveals, so this closes the
        // screen after feedback has been sent.
        binding.tvSuccess.singleClick(300L) {
            finish()
        }
    }

    /**
     * 设置toolbar
     */
    private fun setupToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        // The toolbar's own title is blanked so the heading text shows only in tvTitle.
        headBinding.toolbar.title = ""
        headBinding.tvTitle.text = "意见反馈"
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener { this.finish() }
    }

    /**
     * 初始化各个View
     */
    private fun initViews() {
        // 设置toolbar
        setupToolbar()

        // 文字监听
        setupTextWatcher()

        // 设置图片列表
        setupRecycler()
    }

    /**
     * 上传未上传的照片
     */
    private fun uploadPendingPhotos() {
        // Items with itemType 0 are uploaded unless their status is 0 (in progress) or 1 (done).
        // Running this again after each pick therefore leaves active uploads alone and retries
        // failed ones (status 2).
        val itemList = photoAdapter?.getDataWithoutAdd()
        if (itemList == null || itemList.isEmpty()) {
            return
        }
        for (updatePic in itemList) {
            if (updatePic.itemType != 0) {
                continue
            }
            if (updatePic.status != 1 && updatePic.status != 0) {
                uploadPhoto(updatePic)
            }
        }
    }

    /**
     * 上传图片
     *
     * @param updatePic 图片
     */
    fun uploadPhoto(updatePic: UpdatePic) {
        // Status 0 marks the item as uploading before the coroutine starts, so uploadPendingPhotos
        // will not start it a second time.
        updatePic.status = 0
        updatePic.progress = 0
        photoAdapter?.refreshItem(updatePic)
        // Launched in lifecycleScope, so the coroutine is tied to this activity's lifecycle.
        lifecycleScope.launch {
            UploadUtils.commonOnlyUploadToAliOss(
                this@FeedbackActivity,
                updatePic,
                object : PushListener {
                    override fun pushSuccess(path: String) {
                        // Both url and value take the uploaded path. buildImagesParam reads value
                        // and onItemClick prefers url, so both point at the uploaded file after
                        // success.
                        updatePic.url = path
                        updatePic.value = path
                        updatePic.status = 1
                        updatePic.progress = 100
                        L.d("updateTag", "path:$path")
                        photoAdapter?.refreshItem(updatePic)
                    }

                    override fun pushProgress(progress: Int) {
                        updatePic.progress = progress
                        photoAdapter?.refreshItem(updatePic)
                    }

                    override fun pushFail(message: String?) {
                        // Status 2 marks a failure. Tapping the item in onItemClick retries it,
                        // and the next uploadPendingPhotos pass also picks it up.
                        updatePic.status = 2
                        updatePic.progress = 100
                        photoAdapter?.refreshItem(updatePic)
                    }
                })
        }
    }

    /**
     * 提交反馈
     */
    private fun submitFeedback() {
        // The type is read from the label that the picker callback fills, so an empty label means
        // no choice was made. Both values are stored in fields for postFeedback to read.
        feedbackType = binding.tvFeedType.text.toString().trim()
        feedbackContent = binding.etFeed.text.toString().trim()
        if (feedbackType.isNullOrEmpty()) {
            ToastUtils.showToast(getString(R.string.please_feed_type))
            return
        }
        if (feedbackContent.isNullOrEmpty()) {
            ToastUtils.showToast(getString(R.string.please_description))
            return
        }

        //检测图片上传状态
        when (ColumnValueHelper
            .checkImageStatus(photoAdapter?.getDataWithoutAdd())) {
            -1, 1 -> {
                // checkImageStatus results -1 and 1 stop submission with one message, and 2 stops
                // it with another; any other value lets the request go ahead.
                ToastUtils.showToast(getString(R.string.can_not_save_pic))
                return
            }

            2 -> {
                ToastUtils.showToast(getString(R.string.is_uploading_pic))
                return
            }

            else -> {}
        }

        // The loading dialog is dismissed in the success callback, after the result panel is
        // shown, or in the fail callback.
        showDialogLoad()
        postFeedback()
    }

    /**
     * 反馈意见
     */
    private fun postFeedback() {
        // If no user info is held, the method returns and no request is sent.
        val userInfo = Constants.UserCommon.userInfo ?: return
        val params: HashMap<String, Any?> = HashMap()
        params["projectId"] = Constants.UserCommon.projectBean?.id
        // contact, deviceInfo and contactPhone are sent as empty strings, because the form has no
        // inputs for them.
        params["contact"] = ""
        params["projectName"] = Constants.UserCommon.projectBean?.projectName
        params["deviceInfo"] = ""
        params["contactPhone"] = ""
        params["feedback"] = feedbackContent
        params["feedbackLoginName"] = userInfo.loginName
        params["feedbackUserName"] = userInfo.realName
        params["feedbackType"] = feedbackType
        // images is a comma-joined string of uploaded paths; for example, two finished uploads a
        // and b give "a,b".
        params["images"] = buildImagesParam()
        PatientMode.getInstance().loadFeed(
            ApiClientHolder.getApiService().saveFeedback(params),
            object : DataCallback<Any?> {
                override fun subDis(d: Disposable?) {
                    // Registers the subscription with the activity's disposables, alongside the
                    // type-list request.
                    this@FeedbackActivity.addDisposables(d)
                }

                override fun success(t: Any?) {
                    L.d("sendFeedTag", "success:$t")
                    //反馈成功
                    showSubmitSuccess()
                    dismissDialogLoad()
                }

                override fun fail(errorMsg: String?) {
                    dismissDialogLoad()
                    // A failure with an empty message only dismisses the dialog, with no toast.
                    if (!errorMsg.isNullOrEmpty()) {
                        ToastUtils.showToast(errorMsg)
                    }
                }
            }
        )
    }

    /**
     * 反馈成功
     */
    private fun showSubmitSuccess() {
        // Hides the form and shows the result panel, whose tvSuccess button finishes the activity.
        binding.llFeed.visibility = View.GONE
        binding.llResult.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A CHOOSE_REQUEST result appends the picked items first and then uploads every pending
        // item in one pass.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (resultCode == RESULT_OK && data != null) {
                PictureUtils.getTakeImages(
                    data,
                    { itemList, _ ->
                        if (itemList == null || itemList.isEmpty()) {
                            return@getTakeImages
                        }

                        //添加图片
                        photoAdapter?.addItemData(itemList)
                        //上传待上传图片
                        uploadPendingPhotos()
                    })
            }
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            // Request code 11 is the one onItemClick passes to PhotoViewActivity; its result is
            // only logged.
            L.d("updateTag", "马赛克")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        CleanDataUtils.clearPic()
    }

    override fun onItemClick(position: Int) {
        if (photoAdapter == null) {
            return
        }
        // Returns quietly when the adapter has no item at that position.
        val updatePic = photoAdapter!!.getItem(position) ?: return
        //添加控件
        if (updatePic.itemType == ZenviRaAdapter.TYPE_ADD) {
            // The rationale dialog has no cancel button, and showPhotoDialog runs only from
            // onConfirm.
            CommonDialog.showTipsDialog(this@FeedbackActivity, "上传具体的图片或截图便于我们更好的解决和优化反馈的问题，需要申请相机和相册权限，是否允许授权？", isShowCancel = false, listener = object : CommonDialog.ConfirmListener {
                override fun onConfirm() {
                    //拍照选择弹框
                    showPhotoDialog()
                }

                override fun onCancel() {
                }
            })
        } else {
            //点击上传失败的图片重新上传
            if (updatePic.status == 2) {
                // A failed item is re-uploaded on tap instead of being opened.
                uploadPhoto(updatePic)
                return
            }

            //打开图片
            var videoUrl: String? = ""
            if (!updatePic.url.isNullOrEmpty()) {
                //远程图片
                videoUrl = updatePic.url
            } else if (!updatePic.value.isNullOrEmpty()) {
                //本地图片
                videoUrl = updatePic.value
            }
            // Videos open in the player, and the image viewer list is not built for them.
            if (!videoUrl.isNullOrEmpty() && Utils.isVideoUrlStr(videoUrl)) {
                //点击视频
                VideoPlayerActivity.start(this, videoUrl)
                return
            }
            // Items whose imgsBean has approveStatus 2 open nothing.
            if (updatePic.imgsBean?.approveStatus == 2) {
                return
            }
            // Collects every non-add item that is not a video, taking url when present and
            // otherwise value. For example, [photoA, video, photoB] gives a two-entry list.
            val imgList = ArrayList<String>()
            val list = photoAdapter?.getData()
            if (list != null) {
                for (image in list) {
                    if (image.itemType == ZenviRaAdapter.TYPE_ADD) {
                        continue
                    }
                    val url = image.url
                    val value = image.value
                    if (!url.isNullOrEmpty() && !Utils.isVideoUrlStr(url)) {
                        imgList.add(url)
                    } else if (!value.isNullOrEmpty() && !Utils.isVideoUrlStr(value)) {
                        imgList.add(value)
                    }
                }
                var curUrl = ""
                if (!updatePic.url.isNullOrEmpty()) {
                    curUrl = updatePic.url!!
                } else if (!updatePic.value.isNullOrEmpty()) {
                    curUrl = updatePic.value!!
                }
                // Ends at the last index whose entry equals the tapped item's path, and stays 0 if
                // nothing matches.
                var curPosition = 0
                for (i in imgList.indices) {
                    if (imgList[i] == curUrl) {
                        curPosition = i
                    }
                }
                PhotoViewActivity.startForResult(
                    this@FeedbackActivity,
                    false,
                    curPosition,
                    imgList,
                    11)
            }
        }
    }

    override fun onItemDataClick(position: Int) {
        // Called through the adapter's item-data listener set in setupRecycler; removes the entry
        // at that adapter position.
        photoAdapter?.removeItem(position)
    }

    /**
     * 拍照选择弹框
     */
    private fun showPhotoDialog() {
        //权限同意之后去拍照
        if (!PermissionUtils.requestCameraPermission(this)) {
            // When requestCameraPermission returns false, this call ends without opening the
            // sheet.
            return
        }
        val itemList = photoAdapter?.getDataWithoutAdd()
        // count is how many more items may be chosen. With 3 attached, 1000 - 3 = 997 is passed as
        // the gallery limit.
        val count = 1000 - if (itemList == null || itemList.isEmpty()) 0 else itemList.size
        if (count <= 0) {
            ToastUtils.showToast("选择照片已达到最高数量")
            return
        }
        if (photoDialog == null) {
            // The sheet is built only when none exists. The item listener below is set again on
            // every call, so it captures the current count.
            photoDialog = ActionSheetDialog(this, arrayOf("拍照", "相册"), null).isTitleShow(false)
        }
        (photoDialog?.setOnOperItemClickL { _, _, position, _ ->
            run {
                // Position 0 is the first entry and starts capture; any other position opens the
                // gallery with count as its limit.
                if (position == 0) {
                    L.d("patientTag", "patient:拍照")
                    PictureUtils.onPickFromCapture(this)
                } else {
                    L.d("patientTag", "patient:相册")
                    PictureUtils.onPickFromGallery(this, false, false, false, false, count)
                }
                if (photoDialog != null) {
                    photoDialog!!.dismiss()
                }
            }
        })
        // Clearing the field on dismiss makes the next call build a new sheet.
        photoDialog?.setOnDismissListener { dialog: DialogInterface? ->
            photoDialog = null
        }
        if (!photoDialog!!.isShowing()) {
            photoDialog?.show()
        }
    }

    /**
     * 构建图片参数
     */
    private fun buildImagesParam(): String {
        //获取图片列表
        val imgs = photoAdapter?.getDataWithoutAdd()
        // With no attachments, images is sent as an empty string.
        if (imgs == null || imgs.isEmpty()) {
            return ""
        }
        val urls = StringBuffer()
        for (image in imgs) {
            val url = image.value
            // Skips the add tile, any item whose upload has not succeeded (status other than 1)
            // and any item without a value. Each kept path is followed by a comma.
            if (image.itemType == ZenviRaAdapter.TYPE_ADD || image.status != 1 || url.isNullOrEmpty()) {
                continue
            }
            urls.append("$url,")
        }
        val paramStr = urls.toString()
        // Cuts the string at the last comma, so "a,b," becomes "a,b".
        return paramStr.substring(0, paramStr.lastIndexOf(","))
    }

    /**
     * 加载反馈类型
     */
    private fun loadFeedTypes() {
        // Clears the photo list; since this runs from init, the grid starts empty.
        photoAdapter?.setData(null)

        //请求数据
        PatientMode.getInstance().loadFeed(
            ApiClientHolder.getApiService().getFeedbackTypeList(),
            object : DataCallback<FeedBean?> {
                override fun subDis(d: Disposable?) {
                    this@FeedbackActivity.addDisposables(d)
                }

                override fun success(data: FeedBean?) {
                    // The list is cleared before refilling, so a response without data leaves it
                    // empty. fail leaves the current list as it is.
                    feedbackTypes.clear()
                    if (data?.data != null && !data.data
                            .isNullOrEmpty()
                    ) {
                        feedbackTypes.addAll(data.data!!)
                    }
                }

                override fun fail(errorMsg: String?) {}
            }
        )
    }

    /**
     * 增加输入字数
     */
    @SuppressLint("SetTextI18n")
    private fun updateWordCount() {
        // Counts the trimmed text and caps the shown number at 150. For example, "  hi " shows 2,
        // and 200 characters show 150.
        val feed = binding.etFeed.text.toString().trim()
        if (feed.isEmpty()) {
            binding.tvInputNumber.text = "0"
            binding.tvInputNumber.setTextColor(Color.parseColor("#ffb7b7b7"))
        } else {
            if (feed.length < 150) {
                binding.tvInputNumber.text = "" + feed.length
                binding.tvInputNumber.setTextColor(Color.parseColor("#353535"))
            } else {
                binding.tvInputNumber.text = "150"
                binding.tvInputNumber.setTextColor(Color.parseColor("#353535"))
            }
        }
    }

    /**
     * 设置文字监听
     */
    private fun setupTextWatcher() {
        binding.etFeed.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Runs after every edit, so the counter follows the text as it changes.
            override fun afterTextChanged(s: Editable) {
                updateWordCount()
                checkInput()
            }
        })
    }

    /**
     * 设置图片列表
     */
    private fun setupRecycler() {
        // Lays items out in three columns, with 10dp spacing converted to pixels by dip2px.
        binding.recPhoto.layoutManager = GridLayoutManager(this, 3)
        binding.recPhoto.addItemDecoration(GridSpacingItemDecoration(3, Utils.dip2px(10f), false))
        photoAdapter = ZenviRaAdapter()
        // Registers two listeners: the item-data one goes to onItemDataClick for removal, and item
        // taps go to onItemClick.
        photoAdapter!!.setItemDataClickListener(this)
        photoAdapter!!.setItemClickListenerNonNull(this)
        binding.recPhoto.adapter = photoAdapter
    }

    /**
     * 设置pickerview
     */
    private fun setupPicker() {
        // options1 indexes feedbackTypes, the same list that initEvent hands to setPicker before
        // showing, so the index matches the label the user saw.
        pickerView = OptionsPickerBuilder(this) { options1: Int, _: Int, _: Int, _ ->
            binding.tvFeedType.text = feedbackTypes[options1]
            checkInput()
        }
            .isDialog(true)
            .setSelectOptions(0)
            .build()
        //去除 背景黑白效果
        val dialog = pickerView?.dialog
        if (dialog != null) {
            // Full width, wrapped height and bottom gravity make the picker sit along the bottom
            // edge.
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            //左右边距为0 达到宽度最大
            params.leftMargin = 0
            params.rightMargin = 0
            if (pickerView != null && pickerView!!.dialogContainerLayout != null) {
                pickerView!!.dialogContainerLayout.layoutParams = params
            }
            val window = dialog.window
            //要设置了才有效果
            if (window != null) {
                // Zero decor padding and a MATCH_PARENT width let the dialog span the screen. A
                // dim amount of 0.1 keeps the content behind it mostly visible.
                window.decorView.setPadding(0, 0, 0, 0)
                val layoutParams = window.attributes
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                window.attributes = layoutParams
                window.setWindowAnimations(R.style.picker_view_slide_anim)
                //设置对齐底部显示
                window.setGravity(Gravity.BOTTOM)
                window.setDimAmount(0.1f)
            }
        }
    }

    private fun checkInput() {
        val type = binding.tvFeedType.text.toString()
        val content = binding.etFeed.text.toString()
        if (!TextUtils.isEmpty(type)) {
            if (!TextUtils.isEmpty(content)) {
            }
        }
    }
}
