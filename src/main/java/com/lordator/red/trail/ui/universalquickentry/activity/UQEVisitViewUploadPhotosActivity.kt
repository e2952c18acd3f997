/*
 * Lets the user add photos for one module of a visit, shows them in a four-column grid, and
 * uploads, retries or deletes them. initIntent reads the visit context, init binds the views and
 * builds the grid adapter, and the add tile opens a camera or gallery sheet whose picks come back
 * in onActivityResult. Picked images go into the adapter and are uploaded one after another in a
 * single coroutine: each item is first marked status 1, then the adapter is refreshed with the
 * record the upload returns. visitType picks between two upload requests and two delete requests,
 * and 10 selects the id-based ones. dataId is shared state: once an upload returns one, later
 * uploads and deletes send it.
 */
package com.lordator.red.trail.ui.universalquickentry.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.databinding.ActivityUqeVisitViewUploadPhotosBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.ui.universalquickentry.adapter.UQEAddImgAdapter
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.UploadUtils
import com.lordator.red.trail.utils.Utils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.flyco.dialog.widget.ActionSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.reactivex.disposables.Disposable
import session.SessionManager
import com.luck.picture.lib.config.PictureConfig

/**
 * UQE 访视视界面 - 拍摄照片界面
 */
@SuppressLint("NotifyDataSetChanged")
class UQEVisitViewUploadPhotosActivity : BaseActivity(), UQEAddImgAdapter.OnItemClickListener {

    /**
     * Both toolbar getters read through headBinding, so they only work after bindView has run in
     * init.
     */
    private val toolbar: Toolbar get() = headBinding.toolbar

    private val tv_title: TextView get() = headBinding.tvTitle

    private val recyclerView: RecyclerView get() = binding.recQuick

    private lateinit var binding: ActivityUqeVisitViewUploadPhotosBinding
    private lateinit var headBinding: LayoutHeadViewBinding

    /**
     * Visit context copied from the launching intent in initIntent and sent with every upload and
     * delete request.
     */
    private var patientId: String? = null
    private var moduleId: String? = null
    /**
     * Starts as the intent value and may be null or empty; the first upload that returns a dataId
     * fills it, so later requests in the same screen attach to that record.
     */
    private var dataId: String? = null
    private var visitId: String? = null
    /**
     * Selects the request style: 10 uses uploadAsNew and deleteImgById, and any other value,
     * including the default 0 when the extra is missing, uses uploadWithReplace and
     * deleteUpdatePic.
     */
    private var visitType: Int? = null
    private var photoAdapter: UQEAddImgAdapter? = null
    /**
     * Created lazily on the first add click and reused, so its item listener is registered only
     * once.
     */
    private var sourceDialog: ActionSheetDialog? = null
    private var moduleName: String = ""
    private var userId: String = ""
    private var projectId: String = ""
    private var activeName: String = ""


    override fun getLayoutId(): Int {
        return R.layout.activity_uqe_visit_view_upload_photos
    }

    override fun init() {
        bindView()
        // 初始化view
        initViews()
    }

    override fun initIntent() {
        super.initIntent()
        // User and project ids fall back to empty strings, so the request maps never hold null for
        // them.
        val userInfo = Constants.UserCommon.userInfo
        userId = userInfo?.userId ?: ""
        projectId = Constants.UserCommon.projectBean?.id ?: ""
        visitType = intent.getIntExtra("visitType", 0)
        visitId = intent.getStringExtra("visitId")
        dataId = intent.getStringExtra("dataId")
        patientId = intent.getStringExtra("patientId")
        moduleId = intent.getStringExtra("moduleId")
        moduleName = intent.getStringExtra("moduleName") ?: ""
        activeName = intent.getStringExtra("activeName") ?: ""
    }

    private fun initViews() {
        setupToolbar()
        setupRecyclerView()
    }

    @SuppressLint("SetTextI18n")
    private fun setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ac_default_back)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            handleBack()
        }
        // Title is the please_upload string, then the module name, then the picture string; an
        // empty moduleName leaves just the two strings joined.
        tv_title.text = getString(R.string.please_upload) + moduleName + getString(R.string.picture)
    }

    private fun setupRecyclerView() {
        // Four columns, matching the span count given to the spacing decoration below; the true
        // flag also adds spacing on the outer edges.
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        // 防止重复设置ItemDecoration
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                GridSpacingItemDecoration(
                    4,
                    resources.getDimensionPixelOffset(R.dimen.dp_10),
                    true
                )
            )
        }

        photoAdapter = UQEAddImgAdapter()

        photoAdapter?.run {
            setItemClickListener(this@UQEVisitViewUploadPhotosActivity)
            // The adapter starts with an empty list and the add tile showing, so the first tap
            // always reaches onAddClick.
            setShowAddItem(true)
            setData(mutableListOf())
            recyclerView.adapter = this
        }
    }

    /**
     * Every path that leaves the screen returns RESULT_OK, whether or not uploads are still
     * running; only the confirmation step depends on hasUploadingImage.
     */
    private fun handleBack() {
        // 检查是否有上传中的图片
        val hasUploadingImages = hasUploadingImage()
        if (hasUploadingImages) {
            // 显示确认对话框
            CommonDialog.showTipsDialog(
                this,
                this.getString(R.string.you_have_make_sure_to_quit),
                listener = object : CommonDialog.ConfirmListener {
                    override fun onConfirm() {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }

                    override fun onCancel() {}
                })
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // super is not called for the back key, so the default back handling is skipped and
            // handleBack's dialog and finish are the only exit path.
            handleBack()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onItemClick(position: Int) {
        // Builds the viewer list from entries of itemType 0 that have a url, skipping the add tile
        // and items without a url.
        val images = photoAdapter?.data
            ?.filter { it.itemType == 0 && !it.url.isNullOrEmpty() }
            ?.map { it.url ?: "" }?.toMutableList() ?: mutableListOf()

        // The adapter position is reduced by one before being used as the start index into the
        // filtered url list.
        PhotoViewActivity.start(this, position - 1, ArrayList(images))
    }

    override fun onDeleteClick(position: Int) {
        // The item and position are captured now and used later, when the dialog is confirmed.
        val item = photoAdapter?.getItem(position) ?: return
        // 检查是否有上传中的图片
        if (!SessionManager.isIdle()) {
            // 有上传中的图片，提示用户
            ToastUtils.showToast("图片正在上传中，请稍后操作！")
            return
        }

        // 显示确认对话框
        CommonDialog.showTipsDialog(this,
            "是否删除该图片？",
            listener = object : CommonDialog.ConfirmListener {
                @SuppressLint("NotifyDataSetChanged")
                override fun onConfirm() {
                    // 如果是网图：访视10之前；10之后是图片id
                    if (item.url?.startsWith("http") == true) {
                        if (visitType != 10) {
                            deleteUpdatePic(position, item)
                        } else {
                            deleteImgById(item.imgId ?: "", position)
                        }
                    } else {
                        // A url without an http prefix is a local file: it is deleted on the IO
                        // dispatcher, then the list entry is removed on the main thread, and no
                        // server request is made.
                        lifecycleScope.launch(Dispatchers.IO) {
                            //删除文件,主线程删除item
                            Utils.deleteFile(item.url)
                            withContext(Dispatchers.Main) {
                                try {
                                    // Removing at the captured position can throw if the list has
                                    // changed since then; the catch keeps that from crashing the
                                    // screen.
                                    photoAdapter?.data?.removeAt(position)
                                    photoAdapter?.notifyDataSetChanged()
                                    ToastUtils.showToast("删除成功")
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }

                override fun onCancel() {}

            })
    }

    override fun onRetryClick(position: Int) {
        // Re-runs the same upload branch uploadPhotos would use, for just this item, on the
        // main-thread lifecycle scope.
        val item = photoAdapter?.getItem(position) ?: return
        lifecycleScope.launch {
            if (visitType != 10) {
                uploadWithReplace(item)
            } else {
                uploadAsNew(item)
            }
        }
    }

    override fun onAddClick() {
        // Stops without a message when the permission call reports it is not yet granted; the user
        // has to tap again after granting.
        if (!PermissionUtils.requestCameraPermission(this)) {
            return
        }

        // 检查是否有正在上传的图片
        if (!SessionManager.isIdle()
            || hasUploadingImage()
        ) {
            ToastUtils.showToast("图片正在上传中，请稍后操作！")
            return
        }

        if (sourceDialog == null) {
            sourceDialog = ActionSheetDialog(
                this,
                arrayOf("拍照", "相册"),
                null
            ).isTitleShow(false)
            // Sheet index 0 is the camera; any other index opens the gallery with up to 50
            // selections.
            sourceDialog?.setOnOperItemClickL { _, _, position, _ ->
                if (position == 0) {
                    L.d("patientTag", "patient:拍照")
                    // 拍照
                    PictureUtils.onPickFromCapture(this@UQEVisitViewUploadPhotosActivity)
                } else {
                    L.d("patientTag", "patient:相册")
                    // 相册
                    PictureUtils.onPickFromGallery(this@UQEVisitViewUploadPhotosActivity,
                        maxSelectNum = 50
                    )
                }
                sourceDialog?.dismiss()
            }
        }

        // The non-null assertion holds because the dialog is created just above when missing.
        if (!sourceDialog!!.isShowing) {
            sourceDialog?.show()
        }
    }

    /**
     * 检查是否有正在上传的图片
     */
    private fun hasUploadingImage(): Boolean {
        val data = photoAdapter?.data
        if (data?.isEmpty() == true) {
            return false
        }
        return data?.filter { it.itemType == 0 }
            ?.any { (it).imgStatus == 0 || (it).imgStatus == 1 || (it).imgStatus == 3 } ?: false
    }

    /**
     * One coroutine walks the list and awaits each upload before starting the next, so the dataId
     * saved by the first upload is already set when the second one builds its parameters.
     */
    private fun uploadPhotos(lists: List<UpdatePic>?) {
        if (lists.isNullOrEmpty()) return
        lifecycleScope.launch {
            lists.forEach { item ->
                if (visitType != 10) {
                    uploadWithReplace(item)
                } else {
                    uploadAsNew(item)
                }
            }
        }
    }

    /**
     * Runs on the lifecycle scope's main dispatcher, so the status 1 refresh happens on the UI
     * thread before the upload suspends.
     */
    private suspend fun uploadWithReplace(updatePic: UpdatePic) {
        updatePic.imgStatus = 1
        photoAdapter?.refreshItem(updatePic)
        // This variant sends replaceImg false, creatUserId, roleId and an empty imgUrls list, and
        // passes true as the last upload argument.
        val parametersMap = mutableMapOf<String, Any?>(
            "patientId" to patientId,
            "moduleId" to moduleId,
            "projectId" to projectId,
            "visitId" to visitId,
            "dataId" to dataId,
            "replaceImg" to false,
            "creatUserId" to userId,
            "roleId" to RoleUtils.roleId,
            "imgUrls" to arrayListOf<String>(),
            "activeName" to activeName
        )

        val uploadPic = UploadUtils.uploadUQEModulePhoto(
            this, updatePic, parametersMap, true
        )

        // 更新dataId,用于下次上传
        if (dataId.isNullOrEmpty()) {
            dataId = uploadPic?.dataId
        }
        L.d("uploadModuleFile", "dataId = $dataId")
        withContext(Dispatchers.Main) {
            // The adapter is refreshed with the returned record, which stands in for the item's
            // new state after the upload.
            photoAdapter?.refreshItem(uploadPic)
        }
    }

    private suspend fun uploadAsNew(updatePic: UpdatePic) {
        updatePic.imgStatus = 1
        photoAdapter?.refreshItem(updatePic)
        // Unlike uploadWithReplace, this map sends userId instead of creatUserId, repeats dataId
        // as initialDataId, has an empty imgUrl and no role, and the upload gets false as its last
        // argument.
        val parametersMap = mutableMapOf<String, Any?>(
            "projectId" to projectId,
            "userId" to userId,
            "patientId" to patientId,
            "dataId" to dataId,
            "moduleId" to moduleId,
            "visitId" to visitId,
            "initialDataId" to dataId,
            "imgUrl" to "",
            "activeName" to activeName
        )

        val uploadPic = UploadUtils.uploadUQEModulePhoto(
            this, updatePic, parametersMap, false
        )

        // 更新dataId,用于下次上传
        if (dataId.isNullOrEmpty()) {
            dataId = uploadPic?.dataId
        }
        L.d("uploadModuleFile", "dataId = $dataId")
        withContext(Dispatchers.Main) {
            photoAdapter?.refreshItem(uploadPic)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                // Only the picture selector's request code is handled, and only for RESULT_OK with
                // a non-null intent; cancelled or failed picks change nothing.
                PictureConfig.CHOOSE_REQUEST -> {
                    PictureUtils.getTakeImages(data) { beanList, _ ->
                        if (!beanList.isNullOrEmpty()) {
                            // New images are added at index 1 and then uploaded in the order the
                            // selector returned them.
                            photoAdapter?.addItemDataSafely(beanList, 1)
                            uploadPhotos(beanList)
                        }
                    }
                }
            }
        }
    }

    private fun bindView() {
        // Takes the first child of the content frame as the layout root, so the layout must
        // already be set as the content view before init calls this.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityUqeVisitViewUploadPhotosBinding.bind(rootView)
        // The header binding's root is the parent of the view with id toolbar.
        headBinding = LayoutHeadViewBinding.bind(rootView.findViewById<View>(R.id.toolbar)!!.parent as View)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun deleteImgById(imgId: String, position: Int) {
        showDialogLoad()
        val paramsMap: MutableMap<String, Any> = HashMap()
        paramsMap["imgId"] = imgId
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.deleteAlbumImage(paramsMap),
            object : ResponseCallback<Any?> {
                override fun success(result: Any?) {
                    dismissDialogLoad()
                    ToastUtils.showToast("删除成功")
                    try {
                        photoAdapter?.data?.removeAt(position)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    photoAdapter?.notifyDataSetChanged()

                }

                override fun fail(errMsg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(errMsg)
                }

                // This request's subscription is not kept, unlike deleteUpdatePic, which hands it
                // to addDisposables.
                override fun subDis(d: Disposable?) {
                }
            })
    }

    @SuppressLint("NotifyDataSetChanged")
    fun deleteUpdatePic(position: Int, updatePic: UpdatePic) {
        showDialogLoad()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.deleteImgs(
                updatePic.id,
                updatePic.url,
                Constants.UserCommon.userInfo?.userId,
                Constants.UserCommon.projectBean?.id,
                Constants.UserCommon.projectBean?.roleList?.getOrNull(0)?.id,
                dataId ?: "",
                moduleId ?: ""
            ), object : ResponseCallback<Any?> {
                override fun success(result: Any?) {
                    dismissDialogLoad()
                    ToastUtils.showToast("删除成功")
                    try {
                        // Runs only after the server confirms, so a failed request leaves the item
                        // visible and shows the error message instead.
                        photoAdapter?.data?.removeAt(position)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    photoAdapter?.notifyDataSetChanged()

                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

                override fun fail(errMsg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(errMsg)
                }

            }
        )
    }
}
