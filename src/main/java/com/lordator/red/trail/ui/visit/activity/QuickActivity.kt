package com.lordator.red.trail.ui.visit.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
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
import com.lordator.red.trail.bean.visit.QuickPatientBean
import com.lordator.red.trail.databinding.ActivityQuickBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.camera.activity.VideoPlayerActivity
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.ui.parse.adapter.PhotoAdapter
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.FilePushCommon
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.UploadUtils
import com.lordator.red.trail.utils.Utils
import com.flyco.dialog.widget.ActionSheetDialog
import com.flyco.dialog.widget.NormalDialog
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * <p>描述：访视极速拍照（菜单“极速拍照”，VisitActivity / VisitChildActivity）</p>
 */
class QuickActivity : BaseActivity(), PhotoAdapter.ItemClickListener {
    companion object{
        const val EXTRA_EDIT_STATUS = "edit_status"
        const val EXTRA_PATIENT_ID = "patient_id"
        const val EXTRA_DATA_ID = "data_id"
        const val EXTRA_VISIT_ID = "visit_id"
        const val EXTRA_VISIT_NAME = "visit_name"
        const val EXTRA_MODULE_ID = "module_id"

        fun start(context: Context, editStatus: Int, patientId: String?, dataId: String?,
                  visitId: String?, visitName: String?, moduleId: String?){
            context.startActivity(Intent(context, QuickActivity::class.java)
                .putExtra(EXTRA_EDIT_STATUS,editStatus)
                .putExtra(EXTRA_PATIENT_ID,patientId)
                .putExtra(EXTRA_DATA_ID,dataId)
                .putExtra(EXTRA_VISIT_ID,visitId)
                .putExtra(EXTRA_VISIT_NAME,visitName)
                .putExtra(EXTRA_MODULE_ID,moduleId))
        }
    }
    private lateinit var binding : ActivityQuickBinding
    private lateinit var headBinding: LayoutHeadViewBinding
    override fun getLayoutId(): Int {
        return R.layout.activity_quick
    }

    private var editStatus = 0
    private var patientId : String? = null
    private var dataId : String? = null
    private var visitId : String? = null
    private var visitName = ""
    private var moduleId : String? = null
    private var photoAdapter: PhotoAdapter? = null
    private var bottomDialog: ActionSheetDialog? = null
    private var deleteDialog: NormalDialog? = null
    private var exitDialog: NormalDialog? = null
    override fun initIntent() {
        super.initIntent()
        editStatus = intent.getIntExtra(EXTRA_EDIT_STATUS, 0)
        patientId = intent.getStringExtra(EXTRA_PATIENT_ID)
        dataId = intent.getStringExtra(EXTRA_DATA_ID)
        visitId = intent.getStringExtra(EXTRA_VISIT_ID)
        // Falls back to "" so the title never shows "null".
        visitName = intent.getStringExtra(EXTRA_VISIT_NAME)?:""
        moduleId = intent.getStringExtra(EXTRA_MODULE_ID)
    }

    private fun bindView() {
        // The layout is set from getLayoutId, so the binding is taken from the content view's
        // first child. The header binding uses the toolbar's parent.
        val root: View = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding  = ActivityQuickBinding.bind(root)
        val view: View = binding.root.findViewById<View>(R.id.toolbar)!!.parent as View
        headBinding = LayoutHeadViewBinding.bind(view)
    }

    override fun init() {
        // bindView must run before initViews, because the toolbar, title and recyclerView getters
        // read the bindings.
        bindView()
        FilePushCommon.saveLogIdData(dataId, patientId, visitId, moduleId)
        initViews()
        refreshData()
    }

    private fun initRecycler() {
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        // 设置recyclerView的item的偏移,4个为一排,偏移8dp
        recyclerView.addItemDecoration(GridSpacingItemDecoration(4, Utils.dip2px(8f), false))
        photoAdapter = PhotoAdapter()
        photoAdapter!!.setItemClickListener(this)
        // Edit status 3 is read-only: no add tile.
        photoAdapter?.setShowAdd(editStatus != 3)
        recyclerView.adapter = photoAdapter
    }

    override fun onItemClick(position: Int) {
        val updatePic =  photoAdapter?.getItem(position)
        updatePic?.apply {
            if (status != 2) {
                // The url field is preferred over value, and an empty result means there is
                // nothing to open.
                val imgUrl = (if (!url.isNullOrEmpty()) url else if (!value.isNullOrEmpty()) value else "")?:""
                if (imgUrl.isEmpty()) return
                if (Utils.isVideoUrlStr(imgUrl)) {
                    VideoPlayerActivity.start(this@QuickActivity, imgUrl)
                } else {
                    val photoList = ArrayList<String>()
                    var photoIndex = 0
                    val picList = photoAdapter?.data ?: return
                    picList.forEach {
                        // Entries with itemType 1 are left out of the viewer list. Videos are left
                        // out too, so indices line up with images only.
                        if (it.itemType != PhotoAdapter.TYPE_ADD) {
                            val url = it.url
                            val value = it.value
                            if (!url.isNullOrEmpty() && !Utils.isVideoUrlStr(url)) {
                                photoList.add(url)
                            } else if (!value.isNullOrEmpty() && !Utils.isVideoUrlStr(value)) {
                                photoList.add(value)
                            }
                        }
                    }
                    // Every matching index overwrites the previous one, so the last duplicate URL
                    // wins. If the tapped URL is not in the list, the viewer opens at 0.
                    for (i in photoList.indices) {
                        if (photoList[i] == imgUrl) {
                            photoIndex = i
                        }
                    }
                    PhotoViewActivity.start(this@QuickActivity, photoIndex, photoList)
                }
            } else {
                // Tapping an item with status 2 retries its upload instead of opening a preview.
                lifecycleScope.launch { uploadPicture(this@apply) }
            }
        }
    }

    private val tv_title: TextView
        get() = headBinding.tvTitle
    @SuppressLint("SetTextI18n")
    private fun initToolbar() {
        toolbar.setNavigationIcon(R.drawable.ac_default_back)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { confirmExit() }
        tv_title.text = "${getString(R.string.please_upload)}${visitName}${getString(R.string.picture)}"
    }

    private val toolbar: Toolbar
        get() = headBinding.toolbar

    override fun onAddClick() {
        // Nothing happens until camera permission is granted.
        if (!PermissionUtils.requestCameraPermission(this)) {
            return
        }
        // Counts entries whose status is -1 or 0 and whose type is not 1. For example, statuses
        // [1, 0, -1, 2] with no type-1 entry give 2, which blocks adding until those uploads
        // settle.
        val unLoadCount = photoAdapter?.data?.count { !(it.status != -1 && it.status != 0 || it.type == 1) } ?: 0
        if (unLoadCount > 0) {
            ToastUtils.showToast("图片正在上传中，请稍后操作！")
            return
        }
        // The sheet is created once and reused. Its click listener is reassigned on every call.
        if (bottomDialog == null) {
            bottomDialog = ActionSheetDialog(this, arrayOf("拍照", "相册"), null).isTitleShow(false)
        }
        bottomDialog?.setOnOperItemClickL { _: AdapterView<*>?, _: View?, which: Int, _: Long ->
            if (which == 0) {
                L.d("patientTag", "patient:" + "拍照")
                PictureUtils.onPickFromCapture(this@QuickActivity)
            } else {
                L.d("patientTag", "patient:" + "相册")
                PictureUtils.onPickFromGallery(this@QuickActivity, false, false, false, false, 50)
            }
            bottomDialog?.dismiss()
        }
        if (!bottomDialog!!.isShowing) {
            bottomDialog?.show()
        }
    }

    override fun onRetryClick(position: Int) {
        val updatePic = photoAdapter?.getItem(position)
        if (updatePic == null) {
            photoAdapter?.removeItem(position)
            return
        }
        // A null status is treated as 0. Status 0 ignores the tap.
        val status = photoAdapter?.getItem(position)?.status?:0
        if (status == 0)return
        val url = (if (!updatePic.url.isNullOrEmpty()) updatePic.url else if (!updatePic.value.isNullOrEmpty()) updatePic.value else "") ?:""
        // An item with no url or value has nothing on the server, so it is removed locally without
        // a request.
        if (url.isEmpty()) {
            photoAdapter?.removeItem(position)
            return
        }
        // Status-2 items are also removed locally, without a delete call.
        if (updatePic.status == 2) {
            photoAdapter?.removeItem(position)
            return
        }
        if (deleteDialog == null) {
            deleteDialog = NormalDialog(this)
        }
        deleteDialog?.setTitle(R.string.warm_prompt)
        deleteDialog?.isTitleShow(false)
        deleteDialog?.content( "确定要删除已上传的" + (if (Utils.isVideoUrlStr(url)) "视频" else "图片") + "？")
        deleteDialog?.setCanceledOnTouchOutside(false)
        deleteDialog?.btnText(getString(R.string.cancel), getString(R.string.confirm))
        deleteDialog?.setOnBtnClickL(
            {
                deleteDialog?.dismiss()
            }, {
                deleteDialog?.dismiss()
                // The id is re-read at confirm time from the same position. toInt() throws if the
                // id is not numeric.
                val id = photoAdapter?.getItem(position)?.id
                if (id != null) {
                    deletePicture(id.toInt(), position)
                }
            }
        )
        if (!deleteDialog!!.isShowing) {
            deleteDialog?.show()
        }
    }

    private fun initViews() {
        initToolbar()
        initRecycler()
    }

    private fun deletePicture(imageId: Int, position: Int) {
        showDialogLoad()
        val params: MutableMap<String, Any?> = mutableMapOf()
        params["ImgId"] = imageId
        PatientMode.getInstance().loadBase(ApiClientHolder.getApiService().deleteQuickImg(params), object : ResponseCallback<Any?> {
            override fun success(data: Any?) {
                dismissDialogLoad()
                photoAdapter?.removeItem(position)
                ToastUtils.showToast("删除成功")
            }

            override fun fail(msg: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(msg)
            }

            override fun subDis(disposable: Disposable?) {
                this@QuickActivity.addDisposables(disposable)
            }
        })
    }

    private fun  fetchPatients() {
        showDialogLoad()
        PatientMode.getInstance().loadFollow(ApiClientHolder.getApiService().getQuickPatientImgs(patientId), object : ResponseCallback<MutableList<QuickPatientBean>?> {
            override fun success(list: MutableList<QuickPatientBean>?) {
                dismissDialogLoad()
                bindPatientList(list)
            }

            override fun fail(msg: String?) {
                dismissDialogLoad()
            }

            override fun subDis(disposable: Disposable?) {
                this@QuickActivity.addDisposables(disposable)
            }
        })
    }

    private fun bindPatientList(list: MutableList<QuickPatientBean>?) {
        // If the adapter has not been created yet, fetched results are dropped.
        photoAdapter?:return
        val tempList = mutableListOf<UpdatePic>()
        list?.forEach {
            // Every fetched image is built with the same fixed numeric arguments, and imgUrl is
            // used for both url and value.
            tempList.add(UpdatePic(100,"${it.imgId}", it.imgUrl, it.imgUrl, 1, 0))
        }
        photoAdapter?.setData(tempList)
    }

    private fun uploadPictures(photoList: MutableList<UpdatePic>?) {
        if (photoList.isNullOrEmpty()) return
        lifecycleScope.launch {
            // uploadPicture suspends, so uploads in one batch run one after another, not in
            // parallel.
            photoList.forEach { data -> uploadPicture(data) }
        }
    }

    private suspend fun uploadPicture(data: UpdatePic) {
        // Setting status 0 and refreshing first shows the item as in progress. It also makes
        // onAddClick refuse new picks until the upload finishes.
        data.status = 0
        photoAdapter?.refreshItem(data)
        val localPics = mutableMapOf<String, Any?>()
        localPics["PatientId"] = patientId
        localPics["ProjectId"] = Constants.UserCommon.projectBean?.id
        localPics["VisitId"] = visitId
        localPics["DataId"] = dataId
        localPics["ModuleId"] = moduleId
        localPics["ImgUrl"] = ""
        UploadUtils.uploadQuickPhoto(this,data, localPics).apply {
            // The adapter is touched only on the main thread, whatever context the upload returned
            // on.
            withContext(Dispatchers.Main){
                photoAdapter?.refreshItem(this@apply)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 188 that are RESULT_OK and carry data are handled.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            PictureUtils.getTakeImages(data) { photoList: MutableList<UpdatePic>?,_ ->
                if (photoList.isNullOrEmpty()) return@getTakeImages
                // New items are inserted from position 1, so the entry at position 0 stays first.
                photoAdapter?.addItemDataSafely(photoList,1)
                uploadPictures(photoList)
            }
        }
    }

    private fun confirmExit() {
        var hasUnLoadSuccess = false
        photoAdapter?.data?.forEach {
            // Only entries with itemType 0 are checked. Any of them whose status is not 1 triggers
            // the quit prompt instead of an immediate finish.
            if (it.itemType == 0){
                if (it.status != 1){
                    hasUnLoadSuccess = true
                    // return@forEach only skips to the next entry and does not end the loop. The
                    // flag stays true once set, so the result is the same.
                    return@forEach
                }
            }
        }

        if (hasUnLoadSuccess) {
            if (exitDialog == null) {
                exitDialog = NormalDialog(this)
            }
            exitDialog?.setTitle(R.string.warm_prompt)
            exitDialog?.isTitleShow(false)
            exitDialog?.content(getString(R.string.you_have_make_sure_to_quit))
            exitDialog?.setCanceledOnTouchOutside(false)
            exitDialog?.btnText(getString(R.string.cancel), getString(R.string.confirm))
            exitDialog?.setOnBtnClickL(
                {
                    exitDialog?.dismiss()
                }, {
                    exitDialog?.dismiss()
                    finish()
                }
            )
            if (!exitDialog!!.isShowing) {
                exitDialog?.show()
            }
        } else {
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit()
            // Back never closes the screen directly. Finishing happens only through confirmExit.
            return false
        }
        return super.onKeyDown(keyCode,event)
    }

    private val recyclerView: RecyclerView
        get() = binding.quickRecycler

    private fun refreshData() {
        // The list is cleared before the fetch, so stale items are not shown while loading.
        photoAdapter?.setData(null)
        fetchPatients()
    }
}
