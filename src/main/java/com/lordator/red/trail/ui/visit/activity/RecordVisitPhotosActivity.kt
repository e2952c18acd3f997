/*
 * Shows a patient visit's photo album in a three-column grid, uploads newly picked photos one by
 * one, and saves the resulting image URLs against a chosen visit. Intent extras fill the ids, and
 * init then loads the existing album (only when a dataId was passed) and the list of visits the
 * album can be moved to. Each picked photo becomes a GalleryData whose status (0 uploading, 1
 * uploaded, 2 failed) and progress are changed by upload callbacks and redrawn through the
 * adapter. Saving runs through saveGallery for a new album or submitVisit when a dataId was
 * passed. Both refuse while uploads run and can stop to ask for confirmation through one shared
 * TipsDialog, whose type code calls back into them.
 */
package com.lordator.red.trail.ui.visit.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.PushListener
import app.callback2.ResponseCallback
import app.callback2.clickWithTrigger as clickDebounce
import app.zenvira.GsonHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.GalleryData
import com.lordator.red.trail.bean.SkipVisit
import com.lordator.red.trail.bean.SwitchVisitData
import com.lordator.red.trail.bean.VisitGallery
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.databinding.ActivityRecordVisitPhotosBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.ui.parse.adapter.VisitPhotoAdapter
import com.lordator.red.trail.ui.widget.TipsDialog
import com.lordator.red.trail.utils.BottomDialogView
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.PushFromTypeEnum
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.UploadUtils
import com.lordator.red.trail.utils.Utils
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.flyco.dialog.widget.ActionSheetDialog
import kotlinx.coroutines.launch
import io.reactivex.disposables.Disposable

/**
 * 记录访视相册：上传图片并关联到访视
 * */
class RecordVisitPhotosActivity : BaseActivity() {
    /**
     * Assigned in bindView, which init calls first; reading it earlier throws
     * UninitializedPropertyAccessException because it is lateinit.
     */
    private lateinit var binding: ActivityRecordVisitPhotosBinding
    private var adapter: VisitPhotoAdapter? = null
    /**
     * True while the delete checkboxes are shown; it turns a grid tap from preview or retry into
     * toggling that item's check.
     */
    private var isEditing = false
    private var patientId = ""
    private var visitId = ""//访视阶段ID
    /**
     * The visit the album will be saved to. It starts as initialDataId when one was passed and
     * otherwise stays empty until a visit is confirmed in the visit dialog; the value "no" is sent
     * to the server as a null DataId.
     */
    private var dataId = ""
    /**
     * Fixed from the intent. When non-empty it selects the submitVisit path and enables the
     * unsaved-changes prompt before switching visits.
     */
    private var initialDataId = ""
    private var visitName = ""
    /**
     * Filled by loadSkipVisits and used as the rows of the visit dialog, indexed by its
     * checkedPosition.
     */
    private val skipVisits = mutableListOf<SkipVisit>()
    /**
     * Read once when the activity is constructed; if Constants.UserCommon has no project or user
     * yet, null is sent in every request.
     */
    private val projectId = Constants.UserCommon.projectBean?.id
    private val userId = Constants.UserCommon.userInfo?.userId
    /**
     * Image URLs from the last successful loadGallery, kept as the baseline that hasUnsavedChanges
     * compares the grid against.
     */
    private var imgUrls = arrayListOf<String>()
    private var visitDialog: BottomDialogView? = null

    /**
     * 提示弹窗
     * */
    private var tipsDialog: TipsDialog? = null

    /**
     * 拍照相册选择弹窗
     * */
    private var pickerDialog: ActionSheetDialog? = null

    @Volatile
    private var selectedCount = 0

    companion object {
        /**
         * Passed as maxSelectNum to the gallery picker, so one pick can add at most 50 photos.
         */
        const val MAX_SELECT_COUNT = 50
    }

    override fun getLayoutId(): Int =
        R.layout.activity_record_visit_photos

    /**
     * Missing extras become empty strings, which is why later checks test isEmpty rather than
     * null.
     */
    override fun initIntent() {
        patientId = intent.getStringExtra("patientId") ?: ""
        visitId = intent.getStringExtra("visitId") ?: ""
        initialDataId = intent.getStringExtra("dataId") ?: ""
        visitName = intent.getStringExtra("visitName") ?: ""
    }

    /**
     * bindView must run first because every later step uses binding. The visit list is always
     * fetched, while the album is loaded only when an initial dataId exists, which also becomes
     * the current dataId and shows visitName.
     */
    override fun init() {
        bindView()
        setupToolbar()
        setupRecycler()
        adapter?.setData(null)
        if (initialDataId.isNotEmpty()) {
            dataId = initialDataId
            binding.visitText.text = visitName
            loadGallery()
        }
        loadSkipVisits()
    }

    override fun initEvent() {
        // The size counts every adapter entry, including an add entry if present, so one entry or
        // fewer is treated as nothing to manage.
        binding.managerText.clickDebounce {
            val dataSize = adapter?.getData()?.size ?: 0
            if (dataSize <= 1) {
                ToastUtils.showToast("暂无可管理的图片")
                return@clickDebounce
            }
            binding.btnOperationContainer.visibility = View.VISIBLE
            it.visibility = View.GONE
            isEditing = true
            adapter?.setDeleteCheckBoxVisible(true) // 显示复选框
        }
        // Leaves edit mode without removing anything and resets all check marks.
        binding.cancelText.clickDebounce {
            binding.btnOperationContainer.visibility = View.GONE
            binding.managerText.visibility = View.VISIBLE
            isEditing = false
            adapter?.setDeleteCheckBoxVisible(false) // 隐藏复选框
            adapter?.clearChecked()
        }

        // removeCheckedItems runs before clearChecked, so removal still sees which items were
        // checked.
        binding.deleteText.clickDebounce {
            binding.btnOperationContainer.visibility = View.GONE
            binding.managerText.visibility = View.VISIBLE
            isEditing = false
            adapter?.removeCheckedItems()            // 删除选中项
            adapter?.setDeleteCheckBoxVisible(false) // 隐藏复选框
            adapter?.clearChecked()
        }

        // The save prompt appears only for an album opened with a dataId whose grid differs from
        // the loaded URLs; its type 4 buttons either save first or just open the visit dialog.
        binding.visitSwitchLayout.clickDebounce {
            if (initialDataId.isNotEmpty() && hasUnsavedChanges()) {
                showTipsDialog(4, "相册图片发生变化，是否需要保存？", "不保存", "保存")
                return@clickDebounce
            }
            showVisitDialog() // 弹出选择访视的对话框
        }
        // 绑定“保存”按钮点击事件
        binding.saveText.clickDebounce {
            // No initial dataId means a new album is created through saveGallery; otherwise
            // submitVisit updates the existing one.
            if (initialDataId.isEmpty()) {
                saveGallery()
            } else {
                submitVisit()
            }
        }
    }

    /**
     * 判断是否有变化
     * */
    private fun hasUnsavedChanges(): Boolean {
        // Both lists are turned into JSON and compared as strings, so order matters: baseline
        // ["a","b"] against grid ["b","a"] counts as a change.
        val dataUrlsStr = GsonHelper.instance.toJsonOrEmpty(imgUrls)
        val newImgUrls = arrayListOf<String?>()
        adapter?.getData()?.forEach {
            if (it.itemType == 0) newImgUrls.add(it.imgUrl)
        }
        return dataUrlsStr != GsonHelper.instance.toJsonOrEmpty(newImgUrls)
    }

    /**
     * 判断是否有上传失败的图片
     * */
    private fun hasFailedUploads(): Boolean {
        // Counts failed photos (status 2). When any exist it also opens the type 2 dialog, so
        // callers just return, and confirming calls the save again with type 2, which skips this
        // check.
        val failedGalleryDatas =
            adapter?.getData()
                ?.filter { it.itemType == 0 && it.status == 2 }
                ?.map { it.url ?: "" }
                ?.toMutableList() ?: mutableListOf()
        if (failedGalleryDatas.size > 0) {
            showTipsDialog(2, "您有${failedGalleryDatas.size}张图片未上传成功，请问需要继续保存吗？")
        }
        return failedGalleryDatas.size > 0
    }

    /**
     * The toolbar's own title is blanked so only the custom tvTitle text shows, and the back arrow
     * goes through onBackClick.
     */
    private fun setupToolbar() {
        binding.headBinding.tvTitle.text = "记录访视相册"
        binding.headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        binding.headBinding.toolbar.title = ""
        setSupportActionBar(binding.headBinding.toolbar)
        binding.headBinding.toolbar.setNavigationOnClickListener {
            onBackClick(it)
        }
    }

    /**
     * Leaves at once when nothing changed; otherwise the type 3 dialog asks, and confirming
     * finishes without saving.
     */
    fun onBackClick(v: View) {
        if (!hasUnsavedChanges()) {
            finish()
            return
        }
        showTipsDialog(3, "访视相册图片还未保存，确定退出？")
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupRecycler() {
        // Created here once; every later adapter?. call relies on this having run from init.
        adapter = VisitPhotoAdapter()
        // 3 列宫格
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                Utils.dip2px(6f),
                false
            )
        )
        binding.recyclerView.setAdapter(adapter)
        adapter?.setItemClickListener(object : VisitPhotoAdapter.ItemClickListener {
            override fun onCheckClick(position: Int) {

            }

            // The order of checks matters: a failed item is retried only outside edit mode, edit
            // mode then toggles the check, and only otherwise is the photo previewed.
            override fun onItemClick(position: Int) {
                val item = adapter?.getItem(position) ?: return
                // 点击失败项 -> 重传
                if (item.status == 2 && !isEditing) {
                    // The loading dialog is closed again by pushSuccess or pushFail.
                    showDialogLoad()
                    uploadPhoto(item, true)
                    return
                }
                // 编辑模式 -> 切换选中状态
                if (isEditing) {
                    // Flips the item's check flag and redraws the whole list.
                    adapter?.getData()?.get(position)?.isChecked =
                        !(adapter?.getData()?.get(position)?.isChecked == true)
                    adapter?.notifyDataSetChanged()
                    return
                }
                // 普通模式 -> 预览
                val link = if (!item.url.isNullOrEmpty()) item.url
                else if (!item.value.isNullOrEmpty()) item.value else ""
                if (link.isNullOrEmpty()) return
                // Collects every non-add entry that is not a video, taking url when present and
                // value otherwise.
                val arrayList = arrayListOf<String>()
                adapter?.getData()?.forEach {
                    if (it.itemType != VisitPhotoAdapter.VIEW_TYPE_ADD) {
                        val itemUrl = it.url ?: ""
                        val itemValue = it.value ?: ""
                        if (itemUrl.isNotEmpty() && !Utils.isVideoUrlStr(itemUrl)) {
                            arrayList.add(itemUrl)
                        } else if (itemValue.isNotEmpty() && !Utils.isVideoUrlStr(itemValue)) {
                            arrayList.add(itemValue)
                        }
                    }
                }
                // index ends at the last entry equal to link. For list [a, b, c] and link b it
                // becomes 1; if link is a video and so absent, it stays 0 and the first image
                // opens.
                var index = 0
                arrayList.forEachIndexed { i, v ->
                    if (v == link) index = i
                }
                PhotoViewActivity.start(
                    this@RecordVisitPhotosActivity,
                    index,
                    arrayList
                )
            }

            override fun onAddClick() {
                showPickerDialog()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful picker result with data is handled. Each chosen file becomes a
        // GalleryData carrying its local url and the original-image flag, is added to the adapter,
        // and is then handed to uploadPending.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            PictureUtils.getTakeImages(data) { urls, check ->
                if (urls.isNullOrEmpty()) return@getTakeImages
                val list = urls.map {
                    GalleryData().apply {
                        url = it.url
                        isCheckOriginal = check
                    }
                }
                selectedCount = list.size
                adapter?.addItemDataSafely(list.toMutableList(), 1)
                uploadPending(list)
            }
        }
    }

    /**
     * Sends a null DataId when dataId is "no". On success every returned item is marked uploaded
     * (status 1, progress 100), gets url copied from imgUrl, and refills imgUrls as the new
     * baseline; the three counters from the response fill the labels.
     */
    private fun loadGallery() {
        showDialogLoad()
        PatientMode.instance.loadBase(
            ApiClientHolder.getApiService()
                .getVisitGallery(
                    mutableMapOf<String, Any?>(
                        "projectId" to projectId,
                        "PatientId" to patientId,
                        "DataId" to if (dataId != "no") dataId else null,
                        "visitId" to visitId
                    )
                ), object : ResponseCallback<VisitGallery?> {
                @SuppressLint("SetTextI18n")
                override fun success(data: VisitGallery?) {
                    dismissDialogLoad()
                    imgUrls.clear()
                    data?.imgAlbumList?.forEach {
                        it.status = 1
                        it.progress = 100
                        it.url = it.imgUrl
                        imgUrls.add(it.imgUrl)
                    }
                    adapter?.setData(data?.imgAlbumList!!.toMutableList())
                    binding.uploadNumText.text = "已上传${data?.uploadImgNum}张"
                    binding.noUploadNumText.text = "未选择${data?.chooseImgNum}张"
                    binding.completeNumText.text = "已完成${data?.complateImgNum}张"
                }

                override fun fail(error: String?) {
                    dismissDialogLoad()
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            }
        )
    }

    /**
     * On success skipVisits is replaced with the server list; on failure it keeps its previous
     * contents, empty at first, and the error is shown.
     */
    private fun loadSkipVisits() {
        showDialogLoad()
        PatientMode.instance.loadBase(
            ApiClientHolder.getApiService()
                .getRelateVisitList(
                    patientId,
                    projectId,
                    visitId,
                    userId
                ), object : ResponseCallback<SwitchVisitData?> {
                override fun success(visitData: SwitchVisitData?) {
                    dismissDialogLoad()
                    skipVisits.clear()
                    visitData?.skipVisitData?.let { skipVisits.addAll(it) }
                }

                override fun fail(error: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(error)
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            }
        )
    }

    /**
     * 保存相册数据
     * */
    private fun saveGallery(type: Int = 0) {
        // Checks run in this order: any photo still uploading (status 0) blocks saving, then
        // having no usable photos, then having no visit, and finally the failed-upload prompt
        // unless type is 2. Example: statuses 1, 1, 2 give two paths, pass the first three checks
        // and prompt about one failed photo.
        val failedGalleryDatas =
            adapter?.getData()
                ?.filter { it.itemType == 0 && it.status == 0 }
                ?.map { it.url ?: "" }
                ?.toMutableList() ?: mutableListOf()
        if (failedGalleryDatas.size > 0) {
            ToastUtils.showToast("还有图片正在上传中，请稍等...")
            return
        }
        // Failed photos are left out, so with type 2 the save goes on with the uploaded ones only;
        // url holds the uploaded path that pushSuccess wrote.
        val filePaths = adapter?.getData()
            ?.filter { it.itemType == 0 && it.status != 2 }
            ?.map { it.url }
            ?.toMutableList() ?: mutableListOf()
        if (filePaths.size < 1) {
            ToastUtils.showToast("请添加图片")
            return
        }
        if (dataId.isEmpty()) {
            ToastUtils.showToast("请选择访视")
            return
        }
        if (type != 2) {
            if (hasFailedUploads()) {
                return
            }
        }
        showDialogLoad()
        // Both callers reach this method only when initialDataId is empty, so that field is always
        // sent empty here.
        val body = mutableMapOf<String, Any?>(
            "projectId" to projectId,
            "userId" to userId,
            "PatientId" to patientId,
            "DataId" to if (dataId != "no") dataId else null,
            "visitId" to visitId,
            "initialDataId" to initialDataId,
            "ImgUrl" to filePaths
        )
        val disposable = ApiClientHolder.getApiService()
            .saveRecordVisitAlbum(
                body
            )
        // Success closes the screen; failure keeps it open with the server message.
        PatientMode.instance.loadBase(disposable, object : ResponseCallback<Any?> {
            override fun success(o: Any?) {
                dismissDialogLoad()
                ToastUtils.showToast("保存成功")
                finish()
            }

            override fun fail(error: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(error)
            }

            override fun subDis(d: Disposable?) {
                addDisposables(d)
            }
        })
    }

    /**
     * 准备上传
     * */
    private fun uploadPending(lists: List<GalleryData>?) {
        // Photos already uploaded (status 1) or uploading (status 0) are skipped, so only the
        // others start an upload.
        if (lists.isNullOrEmpty()) return
        lists.forEach { pic ->
            if (pic.itemType == 0) {
                if (pic.status == 1 || pic.status == 0) return@forEach
                uploadPhoto(pic, false)
            }
        }
    }

    @Synchronized
    fun uploadPhoto(updatePic: GalleryData, isRePush: Boolean) {
        updatePic.status = 0
        updatePic.progress = 0
        adapter?.refreshItem(updatePic)
        lifecycleScope.launch {
            val uploadPic = UpdatePic(url = updatePic.url)
            UploadUtils.commonOnlyUploadToAliOss(
                this@RecordVisitPhotosActivity,
                uploadPic,
                object : PushListener {
                    override fun pushFail(msg: String?) {
                        dismissDialogLoad()
                        updatePic.status = 2
                        updatePic.progress = 100
                        // Each failure moves the item to another push type: PUSH_FILE_TO_ALI goes
                        // to PUSH_FILE_TO_NET, PUSH_FILE_TO_NET goes to PUSH_FILE_TO_TEN, and any
                        // other value goes to PUSH_FILE_TO_ALI, so repeated failures cycle through
                        // the three.
                        val pushFromNextLevel: PushFromTypeEnum = when (updatePic.pushFromTypeEnum) {
                            PushFromTypeEnum.PUSH_FILE_TO_NET -> {
                                PushFromTypeEnum.PUSH_FILE_TO_TEN
                            }

                            PushFromTypeEnum.PUSH_FILE_TO_ALI -> {
                                PushFromTypeEnum.PUSH_FILE_TO_NET
                            }

                            else -> {
                                PushFromTypeEnum.PUSH_FILE_TO_ALI
                            }
                        }
                        updatePic.pushFromTypeEnum = pushFromNextLevel
                        adapter?.refreshItem(updatePic)
                    }

                    override fun pushProgress(progress: Int) {
                        updatePic.progress = progress
                        adapter?.refreshItem(updatePic)
                    }

                    // The returned path replaces both url and value, so saving sends the remote
                    // path and preview shows it.
                    override fun pushSuccess(path: String) {
                        dismissDialogLoad()
                        updatePic.url = path
                        updatePic.value = path
                        updatePic.status = 1
                        updatePic.progress = 100
                        L.d("updateTag", "path:$path")
                        adapter?.refreshItem(updatePic)
                    }
                })
        }
    }

    /**
     * This is the update path for an album opened with a dataId. type is -1 from the save button,
     * 2 after accepting failed uploads, 4 when saving before a visit switch, and 5 after
     * confirming the change of visit.
     */
    private fun submitVisit(type: Int = -1) {
        // Runs the same gates as saveGallery, but type 2 and type 5 both skip the failed-upload
        // prompt.
        val failedGalleryDatas =
            adapter?.getData()
                ?.filter { it.itemType == 0 && it.status == 0 }
                ?.map { it.url ?: "" }
                ?.toMutableList() ?: mutableListOf()
        if (failedGalleryDatas.size > 0) {
            ToastUtils.showToast("还有图片正在上传中，请稍等...")
            return
        }
        val filePaths = adapter?.getData()
            ?.filter { it.itemType == 0 && it.status != 2 }
            ?.map { it.url }
            ?.toMutableList() ?: mutableListOf()
        if (filePaths.size < 1) {
            ToastUtils.showToast("请添加图片")
            return
        }
        if (dataId.isEmpty()) {
            ToastUtils.showToast("请选择访视")
            return
        }
        if (type != 2 && type != 5) {
            if (hasFailedUploads()) {
                return
            }
        }
        // Moving to another visit needs confirmation. Example: initialDataId "A" and dataId "B"
        // with type -1 opens the type 5 dialog, and confirming calls submitVisit(5), which skips
        // this prompt and the failed-upload check.
        if (type != 5 && initialDataId.isNotEmpty() && initialDataId != dataId) {
            // 改变访视Id
            showTipsDialog(5, "确认要改变关联访视？")
            return
        }
        showDialogLoad()
        // initialDataId is sent only when the visit changed; otherwise an empty string goes in its
        // place.
        val body = mutableMapOf<String, Any?>(
            "projectId" to projectId,
            "userId" to userId,
            "PatientId" to patientId,
            "DataId" to if (dataId != "no") dataId else null,
            "visitId" to visitId,
            "initialDataId" to if (initialDataId != dataId) initialDataId else "",
            "ImgUrl" to filePaths
        )
        val disposable = ApiClientHolder.getApiService()
            .addRecordVisitAlbum(
                body
            )
        PatientMode.instance.loadBase(disposable, object : ResponseCallback<Any?> {
            override fun success(o: Any?) {
                dismissDialogLoad()
                ToastUtils.showToast("保存成功")
                // For type 4 the album was saved before a switch, so the gallery is reloaded and
                // the visit dialog opens instead of closing the screen.
                if (type == 4) {
                    loadGallery()
                    showVisitDialog()
                } else {
                    finish()
                }
            }

            override fun fail(error: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(error)
            }

            override fun subDis(d: Disposable?) {
                addDisposables(d)
            }
        })
    }

    private fun showTipsDialog(
        type: Int,
        content: String,
        cancelString: String = "取消",
        confirmString: String = "确定"
    ) {
        // One dialog is reused. Its listeners are replaced on every call, so the last type passed
        // decides what the buttons do. Type 2 saves again without the failed-upload check, 3
        // leaves without saving, 4 saves before switching visits, and 5 saves to the changed visit.
        if (tipsDialog == null) tipsDialog = TipsDialog(this)
        // Outside taps cannot close it, so the user must pick one of the buttons.
        tipsDialog?.setCanceledOnTouchOutside(false)
        tipsDialog?.setContentTextAndRefresh(content)
        tipsDialog?.setConfirmListener {
            tipsDialog?.dismiss()
            if (type == 2) {
                if (initialDataId.isEmpty()) {
                    saveGallery(type)
                } else {
                    submitVisit(type)
                }
            } else if (type == 3) {
                finish()
            } else if (type == 4) {
                submitVisit(type)
            } else if (type == 5) {
                submitVisit(type)
            }
        }
        // Cancelling does nothing more except for type 4, where the visit dialog opens without
        // saving.
        tipsDialog?.setCancelListener {
            tipsDialog?.dismiss()
            if (type == 4) {
                showVisitDialog()
            }
        }
        tipsDialog?.setCancelTextAndRefresh(cancelString)
        tipsDialog?.setConfirmTextAndRefresh(confirmString)
        tipsDialog?.setShowCancelAndRefresh(true)
        // A dialog that is already showing is only updated, not shown again.
        if (!tipsDialog?.isShowing!!) tipsDialog?.show()
    }

    private fun showPickerDialog() {
        val items = arrayOf("拍照", "相册")
        // Built once and reused; the dismiss listener clears it so the next call builds a fresh
        // one.
        if (pickerDialog == null) {
            pickerDialog = ActionSheetDialog(this, items, null)
                .isTitleShow(false)
        }
        // Position 0 opens the camera and any other position opens the gallery, limited to
        // MAX_SELECT_COUNT.
        pickerDialog?.setOnOperItemClickL { parent, view, position, id ->
            if (position == 0) { // 拍照
                PictureUtils.onPickFromCapture(this)
            } else { // 相册
                PictureUtils.onPickFromGallery(
                    this,
                    maxSelectNum = MAX_SELECT_COUNT
                )
            }
            pickerDialog?.dismiss()
        }
        pickerDialog?.setOnDismissListener {
            pickerDialog = null
        }
        if (!pickerDialog?.isShowing!!) pickerDialog?.show()
    }

    private fun showVisitDialog() {
        // A new dialog is built on every call. checkedPosition stays -1 until a row matching
        // dataId is bound or the user taps a row.
        var checkedPosition = -1
        visitDialog = BottomDialogView(
            R.layout.select_visit_dialog,
            object : BottomDialogView.LayoutViewListener {
                override fun layoutView(view: View) {
                    val visitRecyclerView = view.findViewById<RecyclerView>(R.id.visitRecyclerView)
                    val cancelView = view.findViewById<TextView>(R.id.tv_cancel)
                    val confirmView = view.findViewById<TextView>(R.id.tv_confirm)
                    visitRecyclerView!!.setAdapter(object :
                        BaseRecyclerAdapter<SkipVisit>(this@RecordVisitPhotosActivity, skipVisits, R.layout.select_visit_item) {
                        @SuppressLint("NotifyDataSetChanged")
                        override fun onBind(holder: BaseRcvHolder, t: SkipVisit, position: Int) {
                            holder.findView<TextView>(R.id.tv_visit)?.text = t.skipVisitName
                            holder.findView<ImageView>(R.id.iv_check)?.setImageResource(
                                if (checkedPosition == position || (t.skipVisitId == dataId && checkedPosition == -1)) {
                                    R.drawable.check_select
                                } else {
                                    R.drawable.check_normal
                                }
                            )
                            // The first bound row matching dataId records its position, so
                            // confirming without a tap keeps the current visit. Example: if
                            // skipVisits[2] matches, binding row 2 sets checkedPosition to 2.
                            if (t.skipVisitId == dataId) {
                                if (checkedPosition == -1) checkedPosition = position
                            }
                            holder.itemView?.clickDebounce {
                                checkedPosition = position
                                notifyDataSetChanged()

                            }
                        }
                    })
                    cancelView?.clickDebounce {
                        visitDialog?.dismiss()
                    }
                    confirmView?.clickDebounce {
                        // Only an index inside skipVisits is accepted. Confirming sets dataId and
                        // the label but loads no gallery; that takes effect only at the next save.
                        if (checkedPosition >= 0 && checkedPosition <= skipVisits.size - 1) {
                            visitDialog?.dismiss()
                            dataId = skipVisits[checkedPosition].skipVisitId ?: ""
                            binding.visitText.text = skipVisits[checkedPosition].skipVisitName ?: ""
                        } else {
                            ToastUtils.showToast("请选择访视")
                        }
                    }
                }
            },
            0.45f
        )
        visitDialog?.show(
            supportFragmentManager,
            ""
        )
    }

    /**
     * Binds to the first child of the content frame, so the layout must already be set when init
     * runs.
     */
    private fun bindView() {
        val rootView = findViewById<ViewGroup>(android.R.id.content)
        val childView = rootView!!.getChildAt(0)
        binding = ActivityRecordVisitPhotosBinding.bind(childView)
    }


}
