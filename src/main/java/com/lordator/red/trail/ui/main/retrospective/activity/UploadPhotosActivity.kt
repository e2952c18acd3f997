/*
 * photos is the one list the page works on. On a fresh load, server pictures come first with
 * imgStatus 2, then device pictures, and picked pictures are appended with imgStatus 0. The
 * adapter always gets a fresh copy of that list holding the same UpdatePic objects, so status
 * changes made during an upload show in the grid and in pendingPhotos(). Device copies live in the
 * PatientImage table, keyed by user, project, patient, module and path. Both ways of leaving the
 * page post RefreshPatientImageListEvent and set RESULT_OK before closing, and every server call
 * hands its disposable to addDisposables.
 */
package com.lordator.red.trail.ui.main.retrospective.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.HgPatientModuleImg
import com.lordator.red.trail.bean.RefreshPatientImageListEvent
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.databinding.ActivityHgUploadPhotosBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.main.retrospective.adapter.HgImgAdapter
import com.lordator.red.trail.ui.main.retrospective.local.db.AppDatabase
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.UploadUtils
import com.flyco.dialog.widget.ActionSheetDialog
import entity.PatientImage
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * 回顾性患者 - 模块图片上传. Shows the module's uploaded pictures (api/Image/GetSignImages) and the
 * ones kept on the device (PatientImage), takes new ones, and either keeps the new ones on the
 * device for the list's one-click upload ("稍后上传") or uploads them now and marks the module done
 * ("完成").
 */
@SuppressLint("NotifyDataSetChanged")
class UploadPhotosActivity : BaseActivity(), HgImgAdapter.ItemClickListener {

    companion object {
        /**
         * Request code matched in onActivityResult.
         */
        private const val REQUEST_CODE_PICTURE = 188

        /**
         * Puts every argument in as an extra; initIntent reads back patientId, moduleId,
         * moduleName and isAlbumUp.
         */
        fun start(
            context: Context,
            patientId: String,
            moduleName: String?,
            moduleId: String?,
            isAlbumUp: Int,
            status: Int?,
            isShowField: Int?,
            mongoId: String,
            dataId: String
        ) {
            context.startActivity(Intent(context, UploadPhotosActivity::class.java).apply {
                putExtra("patientId", patientId)
                putExtra("moduleName", moduleName)
                putExtra("moduleId", moduleId)
                putExtra("isAlbumUp", isAlbumUp)
                putExtra("status", status)
                putExtra("isShowField", isShowField)
                putExtra("mongoId", mongoId)
                putExtra("dataId", dataId)
            })
        }
    }

    private lateinit var binding: ActivityHgUploadPhotosBinding
    private lateinit var headBinding: LayoutHeadViewBinding
    private val photoAdapter = HgImgAdapter()
    private val photos = mutableListOf<UpdatePic>()
    private var sourceDialog: ActionSheetDialog? = null

    private var patientId = ""
    private var moduleId = ""
    private var moduleName = ""
    private var isAlbumUp = 0
    /**
     * Read from Constants on each access, so they follow the current user and project and fall
     * back to an empty string when none is set. The same pair keys every PatientImage query and
     * delete.
     */
    private val userId: String get() = Constants.UserCommon.userInfo?.userId ?: ""
    private val projectId: String get() = Constants.UserCommon.projectBean?.id ?: ""

    override fun getLayoutId(): Int = R.layout.activity_hg_upload_photos

    override fun initIntent() {
        patientId = intent.getStringExtra("patientId") ?: ""
        moduleId = intent.getStringExtra("moduleId") ?: ""
        moduleName = intent.getStringExtra("moduleName") ?: ""
        isAlbumUp = intent.getIntExtra("isAlbumUp", 0)
    }

    override fun init() {
        // The layout is the first child of the content view; the head binding is bound to the
        // toolbar's parent, which holds both the toolbar and tvTitle.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityHgUploadPhotosBinding.bind(rootView)
        headBinding = LayoutHeadViewBinding.bind(rootView.findViewById<View>(R.id.toolbar)!!.parent as View)
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.title = ""
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener { finish() }
        headBinding.tvTitle.text = moduleName

        // Four pictures per row; the adapter stays empty until loadPhotos fills it.
        binding.recQuick.layoutManager = GridLayoutManager(this, 4)
        photoAdapter.setItemClickListener(this)
        photoAdapter.setData(mutableListOf())
        binding.recQuick.adapter = photoAdapter

        binding.tvUploadLater.setOnClickListener { saveForLater() }
        binding.tvCompleted.setOnClickListener { uploadAndComplete() }
        loadPhotos()
    }

    /**
     * Pictures already on the server first, then the ones kept on the device (waiting, status 0).
     */
    private fun loadPhotos() {
        showDialogLoad()
        PatientMode.getInstance().loadVideoSimple(
            ApiClientHolder.getApiService().getSignImages(patientId, moduleId, null),
            object : ResponseCallback<HgPatientModuleImg?> {
                override fun success(data: HgPatientModuleImg?) {
                    dismissDialogLoad()
                    // Cleared only on success: after a failed request, photos keeps what it held
                    // and device pictures are still appended.
                    photos.clear()
                    data?.photos?.forEach {
                        // Status 2 keeps server pictures out of pendingPhotos(), whatever their
                        // url.
                        photos.add(UpdatePic(id = it.imgId, url = it.imgUrl, imgId = it.imgId, imgUrl = it.imgUrl, imgStatus = 2))
                    }
                    // Device pictures load only after the server answers, success or failure, so
                    // they come after server pictures in the grid.
                    loadLocalPhotos()
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                    loadLocalPhotos()
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            })
    }

    private fun loadLocalPhotos() {
        // The query runs on the IO dispatcher, and photos and the adapter are changed only after
        // switching back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val local = AppDatabase.getDatabase(this@UploadPhotosActivity).patientImageDao()
                .findPatientImages(userId, projectId, patientId, moduleId)
            withContext(Dispatchers.Main) {
                // Device rows carry only a path, which becomes both url and imagePath.
                local.forEach { photos.add(UpdatePic(url = it.imagePath, imagePath = it.imagePath, isNewCameraPic = true)) }
                photoAdapter.setData(photos.toMutableList())
            }
        }
    }

    /** Pictures not on the server yet (waiting or failed). */
    private fun pendingPhotos(): List<UpdatePic> =
        photos.filter { it.url?.startsWith("http") != true && (it.imgStatus == 0 || it.imgStatus == 3) }

    /**
     * "稍后上传": the new pictures are stored on the device; the patient list uploads them later.
     */
    private fun saveForLater() {
        // Only pending pictures with a path are stored. For example, a picked picture at
        // /storage/x.jpg with status 0 is saved, while a server picture with status 2 is skipped.
        val images = pendingPhotos().mapNotNull { pic ->
            pic.imagePath?.let { PatientImage(userId, projectId, patientId, moduleId, it) }
        }
        lifecycleScope.launch(Dispatchers.IO) {
            // With nothing pending the insert is skipped, but the refresh event and finish() below
            // still run.
            if (images.isNotEmpty()) {
                AppDatabase.getDatabase(this@UploadPhotosActivity).patientImageDao()
                    .insertPatientImages(images.toMutableList())
            }
            withContext(Dispatchers.Main) {
                EventBus.getDefault().post(RefreshPatientImageListEvent("refresh"))
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * "完成": waiting pictures are uploaded one after another (as the list's one-click upload
     * does); when none is left failing, the module is marked done (status 2) and the page closes.
     */
    private fun uploadAndComplete() {
        // lifecycleScope runs on the main dispatcher and uploadPhoto suspends for each picture, so
        // uploads go one at a time in list order.
        lifecycleScope.launch {
            pendingPhotos().forEach { uploadPhoto(it) }
            // pendingPhotos() is read again after the loop, so only pictures still at status 0 or
            // 3 block completion; in that case the page stays open with a toast.
            if (pendingPhotos().isNotEmpty()) {
                ToastUtils.showToast(getString(R.string.some_pics_upload_failed))
                return@launch
            }
            markModuleDone()
        }
    }

    private suspend fun uploadPhoto(pic: UpdatePic) {
        // Status 1 shows before the upload starts, and the item is refreshed again afterwards with
        // whatever status the upload left.
        pic.imgStatus = 1
        photoAdapter.refreshItem(pic)
        // Captured before the upload as the key of the device row to delete; it falls back to url,
        // then to an empty string.
        val localPath = pic.imagePath ?: pic.url ?: ""
        val params = mutableMapOf<String, Any?>(
            "PatientId" to patientId,
            "moduleId" to moduleId,
            "ProjectId" to projectId,
            "ImgUrl" to ""
        )
        // A null result counts as not finished, so the device copy stays.
        val uploaded = UploadUtils.uploadQuickPhoto(this, pic, params, null, true)
        // Statuses 2, 4 and 5 are final, so the device copy is no longer needed.
        if (uploaded?.imgStatus == 2 || uploaded?.imgStatus == 4 || uploaded?.imgStatus == 5) {
            withContext(Dispatchers.IO) {
                AppDatabase.getDatabase(this@UploadPhotosActivity).patientImageDao()
                    .deletePatientImage(userId, projectId, patientId, moduleId, localPath)
            }
        }
        photoAdapter.refreshItem(pic)
    }

    private fun markModuleDone() {
        showDialogLoad()
        val request = mutableMapOf<String, Any?>(
            "patientId" to patientId,
            "moduleId" to moduleId,
            "projectId" to projectId,
            "status" to 2
        )
        PatientMode.getInstance().loadVideoSimple(
            ApiClientHolder.getApiService().updateModuleStatus(request),
            object : ResponseCallback<Any?> {
                // Only a successful status update closes the page; after a failure the uploaded
                // pictures stay in place and 完成 can be tapped again.
                override fun success(data: Any?) {
                    dismissDialogLoad()
                    EventBus.getDefault().post(RefreshPatientImageListEvent("refresh"))
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            })
    }

    override fun onAddClick() {
        // If requestCameraPermission returns false, nothing opens, not even the album.
        if (!PermissionUtils.requestCameraPermission(this)) return
        // The album is offered only when the module allows album uploads (isAlbumUp 1).
        if (isAlbumUp != 1) {
            PictureUtils.onPickFromCapture(this)
            return
        }
        // The sheet is built once and reused. Position 0 opens the camera, and any other row opens
        // the gallery with up to 50 pictures.
        if (sourceDialog == null) {
            sourceDialog = ActionSheetDialog(this, arrayOf("拍照", "相册"), null).isTitleShow(false)
            sourceDialog?.setOnOperItemClickL { _, _, position, _ ->
                if (position == 0) {
                    PictureUtils.onPickFromCapture(this@UploadPhotosActivity)
                } else {
                    PictureUtils.onPickFromGallery(this@UploadPhotosActivity, maxSelectNum = 50)
                }
                sourceDialog?.dismiss()
            }
        }
        // The isShowing check stops the same sheet from being shown twice on fast taps.
        if (!sourceDialog!!.isShowing) sourceDialog?.show()
    }

    override fun onItemClick(position: Int) {
        // Only pictures with a url go to the viewer, in list order.
        val images = photos.mapNotNull { it.url }
        // The add tile sits at position 0, so the picture index is one less.
        PhotoViewActivity.start(this, position - 1, ArrayList(images))
    }

    override fun onRetryClick(position: Int) {
        // If there is no item at that position, nothing happens; a retry uploads that one picture
        // and does not mark the module done.
        val pic = photoAdapter.getItem(position) ?: return
        lifecycleScope.launch { uploadPhoto(pic) }
    }

    override fun onDeleteClick(position: Int) {
        val pic = photoAdapter.getItem(position) ?: return
        CommonDialog.showTipsDialog(this, "是否删除该图片？", listener = object : CommonDialog.ConfirmListener {
            override fun onConfirm() {
                // An http url means the picture is on the server and needs the delete request
                // first; any other picture is removed only from the list and the device table.
                if (pic.url?.startsWith("http") == true) deleteServerPhoto(pic) else removePhoto(pic)
            }

            override fun onCancel() {}
        })
    }

    private fun deleteServerPhoto(pic: UpdatePic) {
        showDialogLoad()
        val request = mutableMapOf<String, Any?>(
            "ImgId" to pic.imgId,
            "PatientId" to patientId,
            "moduleId" to moduleId,
            "ProjectId" to projectId
        )
        PatientMode.getInstance().loadVideoSimple(
            ApiClientHolder.getApiService().deletePatSignPhoto(request),
            object : ResponseCallback<Any?> {
                override fun success(data: Any?) {
                    dismissDialogLoad()
                    ToastUtils.showToast("删除成功")
                    // The picture leaves the grid only after the server confirms the delete.
                    removePhoto(pic)
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            })
    }

    private fun removePhoto(pic: UpdatePic) {
        // The adapter gets a new copy, so the grid and photos stay in step after the removal.
        photos.remove(pic)
        photoAdapter.setData(photos.toMutableList())
        // A picture without an imagePath changes only the list; the device row is looked up by
        // that exact path.
        val path = pic.imagePath ?: return
        lifecycleScope.launch(Dispatchers.IO) {
            AppDatabase.getDatabase(this@UploadPhotosActivity).patientImageDao()
                .deletePatientImage(userId, projectId, patientId, moduleId, path)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled pick, leaves the list unchanged.
        if (requestCode != REQUEST_CODE_PICTURE || resultCode != Activity.RESULT_OK) return
        PictureUtils.getTakeImages(data) { list, _ ->
            list?.forEach {
                // Each picked picture gets imagePath from url and status 0, which makes it pending
                // for both 稍后上传 and 完成.
                it.imagePath = it.url
                it.isNewCameraPic = true
                it.imgStatus = 0
            }
            if (!list.isNullOrEmpty()) {
                photos.addAll(list)
                photoAdapter.setData(photos.toMutableList())
            }
        }
    }
}
