/*
 * Lets the user add pictures to one follow-up visit record, watch each one upload, and save the
 * uploaded list back to the server. The launch extras are read into fields, and saved paths from
 * the caller are loaded into a PhotoAdapter grid. New picks from the camera or gallery come back
 * through onActivityResult, are appended to the adapter and uploaded one by one, and each upload
 * changes its item's status and progress in place. On save, the items that finished uploading are
 * joined into one comma-separated string and sent with the saveData call, and the returned data id
 * is handed back as the activity result. A flag marks the screen as changed after any add or
 * remove, and leaving with that flag set asks the user to confirm the discard.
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

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.SaveVisit
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.databinding.ActivityEditFollowUpVisitPictureBinding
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

import io.reactivex.disposables.Disposable
import app.callback2.MessageCallback
import app.callback2.PushListener
import app.callback2.singleClick

import app.zenvira.GsonHelper

import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.launch

import com.flyco.dialog.widget.ActionSheetDialog

import app.validate.ColumnValueHelper

/**
 * Screen for editing follow-up visit pictures.
 * Displays and manages pictures related to a follow-up visit, allowing users to add, view, and save pictures.
 */
class EditFollowUpVisitPictureActivity : BaseActivity(), PhotoAdapter.ItemClickListener {

    /**
     * Keys for the launch extras; start writes each one and initIntent reads it back, so a key
     * must keep the same string in both places.
     */
    companion object Launcher {
        // IntentKey
        const val PATIENT_ID_EXTRA = "patient_id"
        const val DATA_ID_EXTRA = "Data_Id"
        const val MANGO_ID_EXTRA = "Mango_Id"
        const val MODULE_ID_EXTRA = "module_id"
        const val VISIT_ID_EXTRA = "visit_id"
        const val PROMPT_STR_EXTRA = "prompt_str"
        const val IS_EDIT_EXTRA = "IS_EDIT"
        const val TITLE_STR_EXTRA = "title_str"
        const val MENU_NAME_EXTRA = "menu_name"
        const val UPDATE_DATA_EXTRA = "updated_ata"
        const val EDIT_STATUS_EXTRA = "edit_status"

        /**
         * Starts this activity for a result with the given extras.
         */
        fun start(
            context: Activity,
            requestCode: Int,
            editStatus: Int,
            patientId: String?,
            dataId: String?,
            mangoId: String?,
            moduleId: String?,
            visitId: String?,
            promptStr: String?,
            isEdit: Int,
            titleStr: String?,
            menuName: String?,
            updateData: String?
        ) {
            // Started for a result so the caller can read back the data_id that savePictures sets
            // on success.
            context.startActivityForResult(
                Intent(context, EditFollowUpVisitPictureActivity::class.java).run {
                    putExtra(PATIENT_ID_EXTRA, patientId)
                    putExtra(DATA_ID_EXTRA, dataId)
                    putExtra(MANGO_ID_EXTRA, mangoId)
                    putExtra(MODULE_ID_EXTRA, moduleId)
                    putExtra(VISIT_ID_EXTRA, visitId)
                    putExtra(PROMPT_STR_EXTRA, promptStr)
                    putExtra(IS_EDIT_EXTRA, isEdit)
                    putExtra(TITLE_STR_EXTRA, titleStr)
                    putExtra(MENU_NAME_EXTRA, menuName)
                    putExtra(UPDATE_DATA_EXTRA, updateData)
                    putExtra(EDIT_STATUS_EXTRA, editStatus)
                },
                requestCode
            )
        }
    }

    private lateinit var binding: ActivityEditFollowUpVisitPictureBinding
    private lateinit var headBinding: LayoutHeadViewBinding
    private var patientId: String? = null
    private var dataId: String? = null
    private var mangoId: String? = null
    private var moduleId: String? = null
    private var visitId: String? = null
    private var promptStr: String? = null
    /**
     * Defaults to 1 when the extra is absent; bindData hides the save button when this is 0.
     */
    private var isEdit: Int = 1
    private var titleStr: String? = null
    private var menuName: String? = null
    private var updateData: String? = null
    /**
     * Set to true after any add or remove and never cleared, so once it is set, the toolbar back
     * and the hardware back key both ask before leaving.
     */
    private var hasChanges = false // Indicates whether there are unsaved changes
    /**
     * A value of 3 hides the save button in bindData and blocks adding in onAddClick.
     */
    private var editStatus = 0
    // Dialog for confirming discarding changes
    private var discardDialog: TipsDialog? = null
    /**
     * Parsed from the JSON in updateData; it stays null when that extra is empty or cannot be
     * parsed.
     */
    private var updatedPaths: MutableList<String>? = null
    private var pictureAdapter: PhotoAdapter? = null

    // Action sheet dialog for picture options
    private var pickerDialog: ActionSheetDialog? = null
    private var saveFailDialog: TipsDialog? = null
    /**
     * Asset paths for the sample images, kept at the same indexes as defaultImageNames until
     * loadDefaultImages narrows both lists to a single match.
     */
    private val defaultImagePaths = mutableListOf<String>()

    private var defaultImageNames = mutableListOf<String>()

    /**
     * bindView has to run first, because initViews and bindData both use the bindings; initViews
     * creates the adapter that bindData then fills.
     */
    override fun init() {
        bindView()
        FilePushCommon.saveLogIdData(dataId, patientId, visitId, moduleId)
        initViews()
        bindData()
    }


    override fun getLayoutId(): Int {

        return R.layout.activity_edit_follow_up_visit_picture
    }

    override fun initEvent() {
        super.initEvent()
        // Opens the sample images in the viewer, starting at the first one; by the time this runs,
        // the list holds either all three samples or the single one that matched.
        binding.llScfl.singleClick(300L) {
            val samplePaths = arrayListOf<String>()
            for (it in defaultImagePaths) {
                samplePaths.add(it)
            }
            PhotoViewActivity.start(this@EditFollowUpVisitPictureActivity, 0, samplePaths)
        }
    }

    override fun initIntent() {
        intent.apply {
            patientId = getStringExtra(PATIENT_ID_EXTRA)
            dataId = getStringExtra(DATA_ID_EXTRA)
            mangoId = getStringExtra(MANGO_ID_EXTRA)
            moduleId = getStringExtra(MODULE_ID_EXTRA)
            visitId = getStringExtra(VISIT_ID_EXTRA)
            promptStr = getStringExtra(PROMPT_STR_EXTRA)
            isEdit = getIntExtra(IS_EDIT_EXTRA, 1)
            titleStr = getStringExtra(TITLE_STR_EXTRA)
            menuName = getStringExtra(MENU_NAME_EXTRA)
            updateData = getStringExtra(UPDATE_DATA_EXTRA)
            editStatus = getIntExtra(EDIT_STATUS_EXTRA, 0)
        }
    }

    override fun onAddClick() {
        // When the status is 3, a toast is shown in place of the picker.
        if (editStatus == 3) {
            ToastUtils.showToast("当前页面不可编辑")
            return
        }
        showPickerDialog()
    }

    /**
     * Uses the item's url, or else its value. A video opens in the player. Any other item opens
     * the photo viewer over every non-video item in the grid, starting at the tapped one.
     */
    override fun onItemClick(position: Int) {
        val item = pictureAdapter?.getItem(position) ?: return
        val url = when {
            !item.url.isNullOrEmpty() -> item.url
            !item.value.isNullOrEmpty() -> item.value
            else -> ""
        }

        if (url.isNullOrEmpty()) return

        val isVideo = url?.let { Utils.isVideoUrlStr(it) }
        if (isVideo == true) {
            VideoPlayerActivity.start(this, url)
            return
        }
        // Collects the images in grid order, skipping the add tile and videos, and takes url
        // before value for each item, just as the tapped item did.
        val suoyin = ArrayList<String>()
        val data = pictureAdapter?.getData() ?: return
        data.forEach {
            if (it.itemType != PhotoAdapter.TYPE_ADD) {
                val media = it.url
                val realMedia = it.value
                when {
                    !media.isNullOrEmpty() && !Utils.isVideoUrlStr(media) -> suoyin.add(media)

                    !realMedia.isNullOrEmpty() && !Utils.isVideoUrlStr(realMedia) -> suoyin.add(realMedia)
                }
            }
        }
        // The last matching index wins. For example, if the list is [a, b, a] and a was tapped,
        // the viewer opens at index 2. If nothing matches, it opens at 0.
        var suoyinP = 0
        for (i in 0 until suoyin.size) {
            if (suoyin[i] == url) {
                suoyinP = i
            }
        }
        PhotoViewActivity.start(this, suoyinP, suoyin)
    }

    override fun onDestroy() {
        super.onDestroy()
        FilePushCommon.clearLogIdData()
    }

    private fun bindView() {
        // Binds to the content view's first child, so the layout must already be set, presumably
        // through getLayoutId.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityEditFollowUpVisitPictureBinding.bind(rootView)
        // The header binding is made from the parent of the toolbar view, so the toolbar has to
        // sit directly inside the header layout's root.
        val headView =
            rootView.findViewById<View>(R.id.toolbar)!!.parent as View
        headBinding = LayoutHeadViewBinding.bind(headView)
    }

    private fun initViews() {
        setupHeader()
        setupRecycler()
    }

    private fun bindData() {
        if (!titleStr.isNullOrEmpty()) binding.tvTishi.text = titleStr
        try {
            // Without saved picture data only the parsing is skipped
            if (!updateData.isNullOrEmpty()) {
                // Expects a JSON array of strings, such as ["p1","p2"]. Any parse error is only
                // printed, which leaves the grid empty.
                var listType = object : TypeToken<MutableList<String>>() {}.type
                updatedPaths = GsonHelper.getInstance().gson.fromJson(updateData, listType)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Each saved path becomes an UpdatePic with the path passed twice, so a tap can open it
        // from either url or value.
        val list = mutableListOf<UpdatePic>()
        updatedPaths?.forEach {
            list.add(UpdatePic(100, "", it, it, 1, 0))
        }

        pictureAdapter?.setData(list)
        // Saving is hidden when isEdit is 0 or editStatus is 3.
        headBinding.tvRight.visibility = if (isEdit == 0||editStatus==3) View.GONE else View.VISIBLE
        loadDefaultImages()
    }

    private fun loadDefaultImages() {
        defaultImagePaths.clear()
        defaultImageNames.clear()
        // Builds the three asset paths 0.jpg, 1.jpg and 2.jpg, which pair with the three names
        // added below by index.
        for (i in 0..2) {
            // assets文件夹
            var imagePath = "file:///android_asset/${i}.jpg"
            defaultImagePaths.add(imagePath)
        }

        defaultImageNames.add(getString(R.string.liver_function_test))
        defaultImageNames.add(getString(R.string.renal_function_test))
        defaultImageNames.add(getString(R.string.blood_outine))

        var ishide = false
        if (!menuName.isNullOrEmpty()) {
            var initImageName = menuName!!
            // A menu name longer than four characters is cut to its first three before matching. A
            // six-character name is matched on three characters, while a four-character name is
            // matched whole.
            if (initImageName.length > 4) {
                initImageName = initImageName.substring(0, 3)
            }
            //循环匹配默认图片，以菜单名作为判断，匹配不到则隐藏示例图片入口
            for (i in 0 until defaultImageNames.size) {
                // On the first name that contains the cut text, both lists shrink to one entry:
                // the menu name and the asset path at the same index.
                if (defaultImageNames[i].contains(initImageName)) {
                    ishide = true
                    defaultImageNames.clear()
                    defaultImageNames.add(menuName!!)

                    val tPath = defaultImagePaths[i]
                    defaultImagePaths.clear()
                    defaultImagePaths.add(tPath)
                    break
                }
            }
        }
        // The samples entry shows only when a match was found, and stays hidden when the menu name
        // is empty or nothing matched.
        binding.llScfl.visibility = if (ishide) View.VISIBLE else View.GONE
    }

    private fun setupHeader() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.title = ""
        setSupportActionBar(headBinding.toolbar)
        // The navigation arrow goes through the same unsaved-changes check as the hardware back
        // key.
        headBinding.toolbar.setNavigationOnClickListener { onBack() }
        headBinding.tvTitle.text = String.format(getString(R.string.edit_pic), menuName)
        headBinding.tvRight.singleClick(300L) {
            onSubmit()
        }
        headBinding.tvRight.text = "保存"
    }

    private fun setupRecycler() {
        binding.recPicture.layoutManager = GridLayoutManager(this, 4)
        val spacing = Utils.dip2px(8f)
        binding.recPicture.addItemDecoration(
            GridSpacingItemDecoration(
                4, spacing, false
            )
        )
        pictureAdapter?.setShowAdd(true)
        // A four-column grid; this activity registers itself as the listener for clicks on items,
        // on the add tile and on retry.
        pictureAdapter = PhotoAdapter()
        pictureAdapter?.setItemClickListener(this)
        binding.recPicture.adapter = pictureAdapter
    }

    /**
     * Leaving without changes finishes at once; otherwise the user has to confirm the discard
     * first.
     */
    private fun onBack() {
        if (hasChanges) {
            showDiscardDialog()
        } else finish()
    }

    private fun onSubmit() {
        if (Utils.isRejectEdit()) {
            ToastUtils.showToast("该项目已完结，不可编辑")
            return
        }
        val list = pictureAdapter?.getData()
        // A list holding just one entry is treated the same as an empty one, and the save is
        // refused.
        if (list.isNullOrEmpty() || list.size == 1) {
            ToastUtils.showToast("请添加图片后，再重新保存")
            return
        }
        // The status code picks the path: 1 and 2 each show a toast, -1 asks whether to save
        // anyway, and any other value saves straight away.
        val status = ColumnValueHelper.instance.checkImageStatus(list)
        when (status) {
            1 -> {
                ToastUtils.showToast(getString(R.string.can_not_save_pic))
            }

            2 -> {
                ToastUtils.showToast(getString(R.string.is_uploading_pic))
            }

            -1 -> {
                showUploadFailedDialog()
            }

            else -> {
                savePictures()
            }
        }

    }

    private fun showUploadFailedDialog() {
        if (saveFailDialog == null) {
            saveFailDialog = TipsDialog(this)
        }
        saveFailDialog?.apply {
            setCanceledOnTouchOutside(false)
            setContentTextAndRefresh(getString(R.string.some_pics_upload_failed))
            // Confirming here saves whatever has uploaded; the other items are left out, because
            // savePictures keeps only status 1.
            setConfirmListener {
                saveFailDialog?.dismiss()
                savePictures()
            }
            setCancelTextAndRefresh("取消")
            setConfirmTextAndRefresh("继续")
            setShowCancelAndRefresh(true)
        }
        if (saveFailDialog?.isShowing == false) {
            saveFailDialog?.show()
        }
    }

    /**
     * Keeps only items of type 0 with status 1 and a non-empty value, which means pictures whose
     * upload succeeded. Two such values, a and b, give "a,b," and then "a,b" once the trailing
     * comma is cut.
     */
    private fun savePictures() {
        val list = pictureAdapter?.getData()
        var files:StringBuffer = StringBuffer()
        list?.forEach {
            if(it.itemType==0){
                if(it.status==1){
                    if(!it.value.isNullOrEmpty()){
                        files.append(it.value).append(",")
                    }
                }
            }
        }
        var s = files.toString()
        if(s.length>0){
            s = s.substring(0, s.lastIndexOf(","))
        }
        // Nothing is sent when no item qualified; only a toast is shown.
        if(s.isEmpty()){
            ToastUtils.showToast("未获取到图片信息，请上传图片")
            return
        }
       showDialogLoad()
        // The joined string is sent as one of the fixed arguments of saveData, along with the ids
        // read from the launch extras and the current user's id and role.
        PatientMode.getInstance()
            .loadBaseSimple(
                ApiClientHolder.getApiService()
                    .saveData(
                        Constants.UserCommon.projectBean?.id,
                        patientId,
                        mangoId,
                        dataId,
                        visitId,
                        moduleId,
                        Constants.UserCommon.userInfo?.userId,
                        RoleUtils.roleId,
                        "",
                        "1",
                        s,
                        "",
                        "",
                        null,
                        -1
                    ), object : MessageCallback<SaveVisit?> {
                    // Returns the server's dataId to the caller as the data_id extra with
                    // RESULT_OK, then closes.
                    override fun onSuccessMessage(t: SaveVisit?, msg: String?) {
                        dismissDialogLoad()
                        val resultIntent = Intent()
                            resultIntent.putExtra("data_id",t?.dataId)
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()
                    }

                    // On failure the loading dialog closes and the message is shown, and the
                    // screen stays open so the user can try again.
                    override fun fail(msg: String?) {
                        dismissDialogLoad()
                        ToastUtils.showToast(msg)
                    }

                    // The request's disposable is handed to the base activity.
                    override fun subDis(d: Disposable?) {
                        addDisposables(d)
                    }
                }
            )
    }

    /**
     * The dialog is created once and reused; the isShowing check stops a second tap from showing
     * it twice.
     */
    private fun showDiscardDialog() {
        if (discardDialog == null) {
            discardDialog = TipsDialog(this)
        }
        discardDialog?.apply {
            setCanceledOnTouchOutside(false)
            setContentTextAndRefresh("是否放弃本次修改?")
            setConfirmListener {
                discardDialog?.dismiss()
                finish()
            }
            setCancelTextAndRefresh(getString(R.string.cancel))
            setConfirmTextAndRefresh(getString(R.string.confirm))
            setShowCancelAndRefresh(true)
        }
        if (discardDialog?.isShowing == false) {
            discardDialog?.show()
        }
    }

    /**
     * Returns early when requestCameraPermission gives false.
     */
    private fun showPickerDialog() {
        if (!PermissionUtils.requestCameraPermission(this)) return

        val imageTotal = 1000
        val imageListSize = countUserPictures()
        // The room left under 1000 pictures is capped at 50 per pick. For example, 980 pictures
        // already in the grid give 20, and 1000 give 0, which shows a toast instead.
        var totalLimit = imageTotal - imageListSize
        if (totalLimit >= 50) {
            totalLimit = 50
        }
        if(totalLimit<=0){
            ToastUtils.showToast("选择照片已达到最高数量")
            return
        }
        if (pickerDialog == null) {
            pickerDialog = ActionSheetDialog(this, arrayOf("拍照", "相册"), null).isTitleShow(false)
        }
        // The listener is set again on every call, even though the dialog is reused, so that the
        // gallery limit uses this call's totalLimit.
        pickerDialog?.setOnOperItemClickL { _, _, pos, _ ->
            when (pos) {
                0 -> {
                    L.d("patientTag", "patient:拍照")
                    PictureUtils.onPickFromCapture(this)
                }

                else -> {
                    L.d("patientTag", "patient:相册")

                    PictureUtils.onPickFromGallery(this, maxSelectNum = totalLimit)
                }

            }
            pickerDialog?.dismiss()
        }
        if (pickerDialog?.isShowing == false) {
            pickerDialog?.show()
        }

    }

    /**
     * Counts every item except the add tile, videos included.
     */
    private fun countUserPictures(): Int {
        val list = pictureAdapter?.getData() ?: return 0
        var count = 0
        list.forEach {
            if (it.itemType != PhotoAdapter.TYPE_ADD) {
                count++
            }
        }
        return count
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick that carries data is handled; each picked item is appended to the
        // grid and then started uploading.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK && data != null) {
            PictureUtils.getTakeImages(data) { localMedia, isCamera ->
                if (localMedia.isNullOrEmpty()) return@getTakeImages
                pictureAdapter?.addItemData(localMedia.toMutableList())
                uploadPending(localMedia)
                hasChanges = true
            }
        }
    }


    /**
     * Starts an upload only for items of type 0 whose status is neither 1 nor 0, so items already
     * uploaded or already uploading are skipped.
     */
    private fun uploadPending(pending: List<UpdatePic>?) {
        if (pending.isNullOrEmpty()) return
        for (resource in pending) {
            if (resource.itemType == 0 && resource.status != 1 && resource.status != 0) {
                startUpload(resource)
            }
        }
    }

    /**
     * Sets status 0 and progress 0 before the launch, so the item reads as uploading and
     * uploadPending will not start it a second time.
     */
    fun startUpload(updatePic: UpdatePic) {
        updatePic.status = 0
        updatePic.progress = 0
        pictureAdapter?.refreshItem(updatePic)
        lifecycleScope.launch {
            UploadUtils.commonOnlyUploadToAliOss(this@EditFollowUpVisitPictureActivity, updatePic, object : PushListener {
                // On success the remote path replaces both url and value; savePictures later reads
                // value from items with status 1.
                override fun pushSuccess(path: String) {
                    updatePic.url = path
                    updatePic.value = path
                    updatePic.status = 1
                    updatePic.progress = 100
                    L.d("updateTag", "path:$path")
                    pictureAdapter?.refreshItem(updatePic)
                }

                // Status 2 marks a failed upload; progress is set to 100 even though the upload
                // failed.
                override fun pushFail(msg: String?) {
                    updatePic.status = 2
                    updatePic.progress = 100
                    pictureAdapter?.refreshItem(updatePic)
                }

                override fun pushProgress(progress: Int) {
                    updatePic.progress = progress
                    pictureAdapter?.refreshItem(updatePic)
                }
            })
        }
    }

    /**
     * Removes the item unless its status is 0, and marks the screen as changed.
     */
    override fun onRetryClick(position: Int) {
        val item = pictureAdapter?.getItem(position)
        val status = item?.status ?: 0
        if (status == 0) return
        pictureAdapter?.removeItem(position)
        hasChanges = true
    }

    // Override onKeyDown to handle the back key event
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the back key with unsaved changes is consumed here; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && hasChanges) {
            showDiscardDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
