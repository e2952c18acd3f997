/*
 * Lets the user attach follow-up visit pictures, upload them, and save the uploaded addresses as
 * one visit record. The launching intent supplies the ids and edit flags. Images picked from the
 * camera or gallery go into the PhotoAdapter grid and are uploaded one by one. Each upload
 * callback rewrites the item's status and progress and refreshes its cell. Saving checks these
 * statuses, joins the addresses of the finished uploads and posts them through the API service. On
 * success it returns the new data id to the caller and finishes.
 */
package com.lordator.red.trail.ui.picture

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.MessageCallback
import app.callback2.PushListener
import app.callback2.singleClick
import app.validate.ColumnValueHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.SaveVisit
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.databinding.ActivityAddFollowUpVisitPictureBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.camera.activity.VideoPlayerActivity
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.ui.parse.adapter.PhotoAdapter
import com.lordator.red.trail.ui.widget.TipsDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.FilePushCommon
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.UploadUtils
import com.lordator.red.trail.utils.Utils
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.flyco.dialog.widget.ActionSheetDialog as BottomMenuDialog
import kotlinx.coroutines.launch
import io.reactivex.disposables.Disposable as DisposeHandle

/**
 * Receives tap, add and retry events from PhotoAdapter. The adapter's data list is the only record
 * of picked pictures and their upload state.
 */
class AddFollowUpVisitPictureActivity : BaseActivity(), PhotoAdapter.ItemClickListener {

    private lateinit var binding: ActivityAddFollowUpVisitPictureBinding
    private lateinit var headBinding: LayoutHeadViewBinding
    private var patientId: String? = null
    private var dataId: String? = null
    private var mangoId: String? = null
    private var moduleId: String? = null
    private var visitId: String? = null
    private var titleStr: String? = null
    private var menuName: String? = null
    /**
     * The value 3 makes the page read-only: it blocks adding pictures and hides the save button.
     * It defaults to 0 when the extra is missing.
     */
    private var editStatus = 0
    /**
     * A value of 0 hides the save button. It defaults to 1 when the extra is missing.
     */
    private var isEdit = 1
    private var photoAdapter: PhotoAdapter? = null
    /**
     * Both dialogs are created on first use and reused afterwards, so each show call sets their
     * texts and listeners again.
     */
    private var uploadFailDialog: TipsDialog? = null
    private var exitDialog: TipsDialog? = null
    private var pickerDialog: BottomMenuDialog? = null
    /**
     * Holds the bundled sample image paths shown through sampleLayout, not the user's pictures. It
     * is rebuilt on each loadPictureData call.
     */
    private val photoPaths = mutableListOf<String>()
    private val pictureTitles = mutableListOf<String>()

    override fun init() {
        bindView()
        // Passes the ids that initIntent read from the intent. onDestroy clears them again.
        FilePushCommon.saveLogIdData(dataId, patientId, visitId, moduleId)
        // bindView must run first, because setupToolbar and setupRecycler use both bindings.
        initViews()
        updateViews()
    }

    private fun bindView() {
        // Binds to the first child of the content view rather than inflating. The toolbar view
        // must exist in that layout, or the non-null assertion throws.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityAddFollowUpVisitPictureBinding.bind(rootView)
        val toolbarView = rootView.findViewById<View>(R.id.toolbar)!!
        // The head layout is bound from the toolbar's parent, so tvTitle and tvRight must be
        // siblings of the toolbar.
        headBinding = LayoutHeadViewBinding.bind(toolbarView.parent as View)
    }

    override fun initEvent() {
        super.initEvent()
        // The 300 ms singleClick window ignores repeated taps. Video paths are filtered out
        // because PhotoViewActivity is given still images only.
        binding.sampleLayout.singleClick(300L) {
            val list = photoPaths.filterNotTo(ArrayList()) { Utils.isVideoUrlStr(it) }
            PhotoViewActivity.start(this@AddFollowUpVisitPictureActivity, 0, list)
        }
    }

    override fun initIntent() {
        with(intent) {
            patientId = getStringExtra(EXTRA_PATIENT_ID)
            dataId = getStringExtra(EXTRA_DATA_ID)
            mangoId = getStringExtra(EXTRA_MANGO_ID)
            moduleId = getStringExtra(EXTRA_MODULE_ID)
            visitId = getStringExtra(EXTRA_VISIT_ID)
            // These keys must match the ones start writes. A missing isEdit becomes 1 and a
            // missing editStatus becomes 0.
            isEdit = getIntExtra(EXTRA_IS_EDIT, 1)
            titleStr = getStringExtra(EXTRA_TITLE_STR)
            menuName = getStringExtra(EXTRA_MENU_NAME)
            editStatus = getIntExtra(EDIT_STATUS, 0)
        }
    }

    override fun getLayoutId() = R.layout.activity_add_follow_up_visit_picture

    /**
     * Removes the tapped entry when its status is anything but 0. A status of 0 marks an upload in
     * progress, and a missing item also reads as 0, so both leave the grid unchanged.
     */
    override fun onRetryClick(position: Int) {
        if (Utils.isRejectEdit()) {
            ToastUtils.showToast("该项目已完结，不可编辑")
            return
        }
        val item = photoAdapter?.getItem(position)
        val imgStatus = item?.status ?: 0
        if (imgStatus == 0) return
        photoAdapter?.removeItem(position)
    }

    override fun onItemClick(position: Int) {
        val adapter = photoAdapter ?: return
        val photoBean = adapter.getItem(position) ?: return
        // Prefers the uploaded url and falls back to value. An item with neither is ignored.
        val imageUrl = photoBean.url
            ?.takeIf { it.isNotEmpty() }
            ?: photoBean.value
            ?.takeIf { it.isNotEmpty() }
            .orEmpty()
        if (imageUrl.isEmpty()) return
        if (Utils.isVideoUrlStr(imageUrl)) {
            VideoPlayerActivity.start(this@AddFollowUpVisitPictureActivity, imageUrl)
            return
        }
        // Builds the viewer list from every non-video picture and finds where the tapped one sits.
        // For example, with data [image a, video v, image b, add tile], tapping b gives images [a,
        // b] and index 1. When an address appears twice, the last match wins. When nothing
        // matches, the index stays 0.
        val images = ArrayList<String>()
        val currentPosition = adapter.data?.let { data ->
            var index = 0
            data.forEach { item ->
                // entries of item type 1 are not pictures
                if (item.itemType != PhotoAdapter.TYPE_ADD) {
                    val url = item.url.orEmpty()
                    val value = item.value.orEmpty()
                    val target = when {
                        url.isNotEmpty() && !Utils.isVideoUrlStr(url) -> url
                        value.isNotEmpty() && !Utils.isVideoUrlStr(value) -> value
                        else -> null
                    }
                    if (target != null) {
                        images.add(target)
                        if (target == imageUrl) index = images.size - 1
                    }
                }
            }
            index
        } ?: return
        PhotoViewActivity.start(this@AddFollowUpVisitPictureActivity, currentPosition, images)
    }

    override fun onAddClick() {
        if (Utils.isRejectEdit()) {
            ToastUtils.showToast("该项目已完结，不可编辑")
            return
        }
        // A read-only page blocks adding pictures. This is separate from the project-wide
        // Utils.isRejectEdit check above.
        if (editStatus == 3) {
            ToastUtils.showToast("当前页面不可编辑")
            return
        }
        showImagePicker()
    }

    private fun initViews() {
        setupToolbar()
        setupRecycler()
    }

    private fun setupToolbar() = headBinding.apply {
        toolbar.setNavigationIcon(R.drawable.ac_default_back)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            handleExit()
        }
        // The menu name is filled into the upload_pics format string for the title.
        tvTitle.text = String.format(getString(R.string.upload_pics), menuName)
        tvRight.text = "保存"
        tvRight.singleClick(300L) {
            checkAndSave()
        }
    }

    private fun setupRecycler() {
        // Sets up a 4-column grid with 8 dp spacing. A new PhotoAdapter is created here, so the
        // grid starts empty.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 4)
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(4, Utils.dip2px(8f), false))
        photoAdapter?.setShowAdd(true)
        photoAdapter = PhotoAdapter().apply {
            setItemClickListener(this@AddFollowUpVisitPictureActivity)
        }
        binding.recyclerView.adapter = photoAdapter
    }

    private fun handleExit() {
        // Leaving asks for confirmation only when at least one real picture (not the add tile) is
        // in the grid. onKeyDown applies the same rule to the back key.
        if (getPicCount() > 0) {
            showExitDialog()
        } else {
            finish()
        }
    }

    private fun showExitDialog() {
        if (exitDialog == null) exitDialog = TipsDialog(this)
        exitDialog?.apply {
            setCanceledOnTouchOutside(false)
            setContentTextAndRefresh("是否放弃本次填写？")
            setConfirmListener { confirmView ->
                onExitConfirmClick(confirmView)
            }
            setCancelTextAndRefresh(getString(R.string.cancel))
            setConfirmTextAndRefresh(getString(R.string.confirm))
            setShowCancelAndRefresh(true)
        }
        if (exitDialog?.isShowing == false) exitDialog?.show()
    }

    private fun onExitConfirmClick(confirmView: View) {
        exitDialog?.dismiss()
        finish()
    }

    private fun showImagePicker() {
        // If the permission helper returns false, no picker is shown.
        if (!PermissionUtils.requestCameraPermission(this)) return
        // at most 1000 pictures in total, at most 50 per selection
        val remaining = (1000 - getPicCount()).coerceAtMost(50).let { count ->
            if (count <= 0) {
                ToastUtils.showToast("选择照片已达到最高数量")
                return
            }
            count
        }
        if (pickerDialog == null) {
            pickerDialog = BottomMenuDialog(this, arrayOf("拍照", "相册"), null).isTitleShow(false)
        }
        // The listener is replaced on every call, so the reused dialog always sees the current
        // remaining count.
        pickerDialog?.setOnOperItemClickL { _, _, which, _ ->
            onPickerItemClick(remaining, which)
        }
        if (pickerDialog?.isShowing == false) pickerDialog?.show()
    }

    private fun onPickerItemClick(remaining: Int, which: Int) {
        // Index 0 is the first sheet entry (camera). Any other index opens the gallery, limited to
        // the remaining count.
        if (which == 0) {
            L.d("patientTag", "patient:拍照")
            PictureUtils.onPickFromCapture(this)
        } else {
            L.d("patientTag", "patient:相册")
            PictureUtils.onPickFromGallery(this, false, false, false, false, remaining)
        }
        pickerDialog?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 188: result of the picture picker
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            data?.let { PictureUtils.getTakeImages(data) { list, _ ->
                if (list.isNullOrEmpty()) return@getTakeImages
                // New items are shown first and then uploaded. uploadPendingPics only starts items
                // whose status is not already 0 or 1.
                photoAdapter?.addItemData(list.toMutableList())
                uploadPendingPics(list)
            } }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the ids stored by init.
        FilePushCommon.clearLogIdData()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && getPicCount() > 0) {
            showExitDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Counts every adapter entry except add tiles. Example: [pic, pic, add tile] gives 2. Both an
     * empty and a missing list give 0.
     */
    private fun getPicCount(): Int {
        val list = photoAdapter?.data
        if (list.isNullOrEmpty()) {
            return 0
        }
        var count = 0
        for (item in list) {
            count += if (item.itemType == PhotoAdapter.TYPE_ADD) {
                0
            }else {
                1
            }
        }
        return count
    }

    private fun updateViews() {
        // The save button shows only when editing is allowed (isEdit not 0) and the page is not
        // read-only (editStatus not 3).
        headBinding.tvRight.visibility = if (isEdit != 0 && editStatus != 3) View.VISIBLE else View.GONE
        if (titleStr.isNullOrEmpty()) {
            binding.titleText.visibility = View.GONE
        }else {
            binding.titleText.text = titleStr
            binding.titleText.visibility = View.VISIBLE
        }
        photoAdapter?.setData(null)
        loadPictureData()
    }

    private fun uploadPendingPics(lists: List<UpdatePic>?) {
        if (lists.isNullOrEmpty()) {
            return
        }
        for (pic in lists) {
            // Skips add tiles, and skips pictures that are already uploading (status 0) or already
            // uploaded (status 1). Failed or new pictures are uploaded.
            if (pic.itemType == 0 && (pic.status != 1 && pic.status != 0)) {
                uploadPic(pic)
            }
        }
    }

    /**
     * Marks the item as uploading (status 0, progress 0) before starting, so retries and saves can
     * see it is busy. The upload runs in lifecycleScope. Its callbacks set status 2 on failure or
     * status 1 on success, and set progress to 100 in both cases.
     */
    fun uploadPic(updatePic: UpdatePic) {
        updatePic.status = 0
        updatePic.progress = 0
        photoAdapter?.refreshItem(updatePic)
        lifecycleScope.launch {
            UploadUtils.commonOnlyUploadToAliOss(this@AddFollowUpVisitPictureActivity, updatePic, object : PushListener {
                override fun pushFail(message: String?) {
                    updatePic.status = 2
                    updatePic.progress = 100
                    photoAdapter?.refreshItem(updatePic)
                }

                override fun pushProgress(progress: Int) {
                    updatePic.progress = progress
                    photoAdapter?.refreshItem(updatePic)
                }

                override fun pushSuccess(path: String) {
                    // Both url and value take the uploaded path. onItemClick reads url first, and
                    // submitVisit sends value.
                    updatePic.url = path
                    updatePic.value = path
                    updatePic.status = 1
                    updatePic.progress = 100
                    L.d("updateTag", "path:$path")
                    photoAdapter?.refreshItem(updatePic)
                }
            })
        }
    }

    private fun loadPictureData() {
        photoPaths.clear()
        pictureTitles.clear()
        var isDefault = false
        // Starts with the three bundled samples, asset 0.jpg to 2.jpg, which pair by index with
        // the three titles below.
        repeat(3) { index ->
            val path = "file:///android_asset/$index.jpg"
            photoPaths.add(path)
        }
        pictureTitles.add(getString(R.string.liver_function_test))
        pictureTitles.add(getString(R.string.renal_function_test))
        pictureTitles.add(getString(R.string.blood_outine))
        if (!menuName.isNullOrEmpty()) {
            if (menuName != null) {
                // Names longer than 4 characters are matched by their first 3 characters. Example:
                // a 6-character name uses its 3-character prefix. A name of 4 or fewer characters
                // is matched whole.
                val imageName = if (menuName!!.length > 4) {
                    menuName?.substring(0, 3)
                } else {
                    menuName
                }
                for (i in pictureTitles.indices) {
                    StringBuilder().append("initImageName: ").append(imageName)
                    // On the first title that contains the name, both lists shrink to that one
                    // title and its sample path, and the sample area is shown. If no title
                    // matches, the sample area stays hidden.
                    if (pictureTitles[i].contains(imageName!!)) {
                        pictureTitles.clear()
                        pictureTitles.add(menuName!!)
                        val showImgUrl = photoPaths[i]
                        photoPaths.clear()
                        photoPaths.add(showImgUrl)
                        isDefault = true
                        break
                    }
                }
            }
        }
        binding.sampleLayout.visibility = if (isDefault) View.VISIBLE else View.GONE
    }

    private fun checkAndSave() {
        val picLists = photoAdapter?.data
        // A list with a single entry is rejected the same way as an empty one.
        if (picLists.isNullOrEmpty() || picLists.size == 1) {
            ToastUtils.showToast("请添加图片后，再重新保存")
            return
        }
        // -1: some uploads failed, 1: cannot be saved, 2: still uploading
        when(ColumnValueHelper.checkImageStatus(picLists)) {
            -1 -> showUploadFailDialog()
            1 -> ToastUtils.showToast(getString(R.string.can_not_save_pic))
            2 -> ToastUtils.showToast(getString(R.string.is_uploading_pic))
            else -> submitVisit()
        }
    }

    private fun showUploadFailDialog() {
        if (uploadFailDialog == null) uploadFailDialog = TipsDialog(this)
        uploadFailDialog?.apply {
            setCanceledOnTouchOutside(false)
            setContentTextAndRefresh(getString(R.string.some_pics_upload_failed))
            setConfirmListener { confirmView ->
                onUploadFailConfirmClick(confirmView)
            }
            setCancelTextAndRefresh("取消")
            setConfirmTextAndRefresh("继续")
            setShowCancelAndRefresh(true)
        }
        if (uploadFailDialog?.isShowing == false) uploadFailDialog?.show()
    }

    /**
     * Continues the save anyway. submitVisit only sends pictures with status 1, so failed ones are
     * left out.
     */
    private fun onUploadFailConfirmClick(confirmView: View) {
        uploadFailDialog?.dismiss()
        submitVisit()
    }

    private fun submitVisit() {
        val picLists = photoAdapter?.data
        // Joins the value of each uploaded picture (itemType 0, status 1, non-empty value) with
        // commas. The trailing comma is cut off, so a and b become "a,b".
        val urlStr = StringBuffer()
        picLists?.forEach { pic ->
            if (pic.itemType == 0 && pic.status == 1) {
                val adValueStr = pic.value
                if (!adValueStr.isNullOrEmpty()) {
                    urlStr.append(pic.value).append(",")
                }
            }
        }
        var adValueStr = urlStr.toString()
        if (adValueStr.isNotEmpty()) {
            adValueStr = adValueStr.substring(0, adValueStr.lastIndexOf(","))
        }
        // If no picture has finished uploading, nothing is sent and a toast is shown.
        if (adValueStr.isEmpty()) {
            ToastUtils.showToast("未获取到图片信息，请上传图片")
            return
        }
        // The loading dialog is dismissed in both onSuccessMessage and fail.
        showDialogLoad()
        val commonCache = Constants.UserCommon
        PatientMode.getInstance().loadBaseSimple(
            ApiClientHolder.getApiService().saveData(
                commonCache.projectBean?.id,
                this.patientId.orEmpty(),
                mangoId.orEmpty(),
                dataId.orEmpty(),
                visitId.orEmpty(), moduleId.orEmpty(), commonCache.userInfo?.userId,
                RoleUtils.getRoleId(),
                "", "1",
                adValueStr, "", "", "", -1
            ),
            object : MessageCallback<SaveVisit?> {
                // Returns the saved data id to the caller under the key data_id with RESULT_OK,
                // then closes the page.
                override fun onSuccessMessage(data: SaveVisit?, msg: String?) {
                    dismissDialogLoad()
                    val intent = Intent()
                    intent.putExtra("data_id", data?.dataId)
                    setResult(RESULT_OK, intent)
                    finish()
                }

                // On failure the page stays open, so the user can retry the save.
                override fun fail(msg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(msg)
                }

                // The request's disposable is handed to addDisposables.
                override fun subDis(disposable: DisposeHandle?) {
                    addDisposables(disposable)
                }
            }
        )
    }

    companion object {
        const val EXTRA_PATIENT_ID = "patient_id"
        const val EXTRA_DATA_ID = "Data_Id"
        const val EXTRA_MANGO_ID = "Mango_Id"
        const val EXTRA_MODULE_ID = "module_id"
        const val EXTRA_VISIT_ID = "visit_id"
        const val EXTRA_IS_EDIT = "IS_EDIT"
        const val EXTRA_TITLE_STR = "title_str"
        const val EXTRA_MENU_NAME = "menu_name"
        const val EDIT_STATUS = "edit_status"

        /**
         * Opens the page with startActivityForResult, so the caller receives the data_id result in
         * its onActivityResult under requestCode.
         */
        fun start(
            context: Activity, requestCode: Int, editStatus: Int,
            isEdit: Int, titleStr: String?, patientId: String?,
            dataId: String?, moduleId: String?, visitId: String?, menuName: String?,
            mangoId: String?
        ) {
            val intent = Intent().apply {
                setClass(context, AddFollowUpVisitPictureActivity::class.java)
                putExtra(EXTRA_IS_EDIT, isEdit)
                putExtra(EXTRA_TITLE_STR, titleStr)
                putExtra(EXTRA_PATIENT_ID, patientId)
                putExtra(EXTRA_DATA_ID, dataId)
                putExtra(EXTRA_MODULE_ID, moduleId)
                putExtra(EXTRA_VISIT_ID, visitId)
                putExtra(EXTRA_MENU_NAME, menuName)
                putExtra(EXTRA_MANGO_ID, mangoId)
                putExtra(EDIT_STATUS, editStatus)
            }
            context.startActivityForResult(intent, requestCode)
        }
    }
}
