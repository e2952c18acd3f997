/*
 * Shows one query raised against a patient photo and lets the user answer it. The user either
 * picks, uploads and optionally mosaics replacement pictures, or types an explanation, and the
 * answer goes to one of three replace endpoints whose returned image list is handed back to the
 * caller. Intent extras read in initIntent fill the fields that the header text, the visit-window
 * request, the upload headers and the submit calls all read later. Each picked file becomes an
 * UpdatePic in ZenviRaAdapter and moves through status 0 while sending, 1 when uploaded and 2 on
 * failure; save only proceeds once the items pass ColumnValueHelper.checkImageStatus. When the
 * photo was uploaded by someone else, the picker and save controls are hidden and the screen
 * instead compares picture and record values and submits a keep or delete decision.
 */
package com.lordator.red.trail.ui.task.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.MessageCallback
import app.callback2.PushListener
import app.callback2.ResponseCallback
import app.callback2.singleClick
import app.validate.ColumnValueHelper
import app.permission.PermissionChecker
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.PatientNameInfo
import com.lordator.red.trail.bean.ReplaceDoodleResult
import com.lordator.red.trail.bean.ReplaceImages
import com.lordator.red.trail.bean.VisitDateRange
import com.lordator.red.trail.bean.image.PushPhotoBean
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.databinding.ActivityZenviRaBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.listener.ServicePushListener
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.camera.activity.VideoPlayerActivity
import com.lordator.red.trail.ui.image.activity.MosaicActivity
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.ui.task.adapter.DoubtPagerAdapter
import com.lordator.red.trail.ui.task.adapter.ZenviRaAdapter
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.FilePushCommon
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.TextSpanUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.UploadUtils
import com.lordator.red.trail.utils.Utils
import com.lordator.red.trail.utils.convertMosaicUrl
import com.flyco.dialog.widget.NormalDialog
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.utils.SdkVersionUtils
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import com.flyco.dialog.widget.ActionSheetDialog
import com.luck.picture.lib.config.PictureConfig

/**
 * 质疑图片详情页面
 */
class ZenviRaActivity : BaseActivity(), ZenviRaAdapter.ItemDataClickListener,
    BaseRecAdapter.ItemClickListener {

    /**
     * Bound in bindView from the content view's first child; it is lateinit, so any access before
     * init has run bindView throws.
     */
    private lateinit var binding: ActivityZenviRaBinding
    /**
     * Bound to the parent of the view with id toolbar, which holds the toolbar, tvTitle and
     * tvRight that initHeader configures.
     */
    private lateinit var headBinding: LayoutHeadViewBinding

    /**
     * Sent as a string to every replace endpoint; it stays 0 unless save finds doubtType equal to
     * "缺少图片", which sets it to 1 for the rest of the activity's life.
     */
    private var photoType = 0
    /**
     * Created on the first showPickDialog call and reused afterwards, so its item list comes from
     * that first call; later calls only replace the click listener.
     */
    private var bottomDialog: ActionSheetDialog? = null
    private var patientName: String? = null
    private var patientId: String? = null
    private var patientNumber: String? = null
    private var moduleType: String? = null
    private var moduleName: String? = null
    /**
     * Shown in the header texts and checked by save to decide photoType.
     */
    private var doubtType: String? = null
    private var doubtRank: String? = null
    /**
     * Single URL of the queried photo shown in the pager; when null or empty the pager is hidden.
     */
    private var doubtPhoto: String? = null
    /**
     * Used as the image id in every submit call and in getExceptionImgById.
     */
    private var doubtId: String? = null
    private var dataId: String? = null
    private var visitId: String? = null
    private var moduleId: String? = null
    private var activeName: String? = null
    private var projectId: String? = null
    private var userId: String? = null

    private var doubtFlag = false

    //旧数据的position
    private var oldDataPosition = -1
    /**
     * Created in initRecycler; nearly every method reaches it through ?., so calls made before
     * initRecycler silently do nothing.
     */
    private var adapter: ZenviRaAdapter? = null
    /**
     * Read from the first project of the logged-in user (isAutoGraffiti == "1"); true sends files
     * through FilePushCommon.uploadImageFile, false through UploadUtils.commonOnlyUploadToAliOss.
     */
    private var autoGraffiti = false
    /**
     * Only startForResult can set this; true routes save to submitMosaicReplace and skips
     * loadVisitWindow.
     */
    private var screenType = false
    /**
     * Only start can set this; true makes submitDoodleReplace call replacePrescreenVisitDoubtImgs
     * and also skips loadVisitWindow.
     */
    private var quickEntry = false
    /**
     * Toggled by rgRadio. True requires at least one picture that passes the status check. False
     * requires non-empty edRank text and makes buildImageList return an empty string.
     */
    private var uploadMode = true //true 上传图片 false 输入文字
    /**
     * When true, initViews hides the upload and save controls and loadPatientNameInfo supplies the
     * keep and delete buttons instead.
     */
    private var notMyself = false   //是否是非本人上传的照片


    /**
     * Configures the pager for the single query photo; tapping it opens PhotoViewActivity under
     * request code 11, and onActivityResult forwards that result to MosaicActivity.
     */
    private fun initPager() {
        if (doubtPhoto.isNullOrEmpty()) {
            // Only hides the pager; the adapter below is still created and fed the same value.
            binding.pagerPhoto.visibility = View.GONE
        }

        val adapter = DoubtPagerAdapter(this)
        binding.pagerPhoto.adapter = adapter
        binding.pagerPhoto.setScroll(true)
        adapter.addPhotoUrl(doubtPhoto)
        adapter.setOnItemClickListener(object : DoubtPagerAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                val photos = arrayListOf<String>()
                // The viewer list always has exactly one entry; a null URL becomes an empty
                // string.
                photos.add(doubtPhoto ?: "")
                PhotoViewActivity.startForResult(this@ZenviRaActivity, false, position, photos, 11)
            }
        })
    }

    /**
     * Three-column grid with 10dp gaps and no outer edge spacing; the activity listens both for
     * item taps and for item data clicks, which remove the item.
     */
    private fun initRecycler() {
        binding.recPhoto.layoutManager = GridLayoutManager(this, 3)
        binding.recPhoto.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                Utils.dip2px(10f),
                false
            )
        )

        adapter = ZenviRaAdapter()
        adapter?.apply {
            setItemDataClickListener(this@ZenviRaActivity)
            setItemClickListenerNonNull(this@ZenviRaActivity)
        }
        binding.recPhoto.adapter = adapter
    }

    /**
     * The back arrow goes through finishAc so pending pictures trigger the confirmation dialog;
     * the right-hand save text is created hidden but carries the same guarded save handler as
     * tvSaveAndNext.
     */
    private fun initHeader() {
        headBinding.apply {
            toolbar.setNavigationIcon(R.drawable.ac_default_back)
            toolbar.title = ""
            setSupportActionBar(toolbar)
            toolbar.setNavigationOnClickListener {
                finishAc()
            }
            tvRight.text = "保存"
            tvRight.visibility = View.GONE
            tvTitle.text = "疑问详情"
            tvRight.singleClick(300L) {
                // Utils.isRejectEdit blocks editing with a toast before save can run.
                if (Utils.isRejectEdit()) {
                    ToastUtils.showToast("不可编辑")
                    return@singleClick
                }
                save()
            }
        }
    }

    /**
     * Order matters: bindView must run first because the other initialisers dereference binding
     * and headBinding, and initRecycler must run before fillHeaderTexts calls adapter?.setData.
     */
    private fun initViews() {
        bindView()
        initHeader()
        initPager()
        initRecycler()
        // notMyself must already hold the intent value here, so initIntent has to have run before
        // init.
        if (notMyself) {
            //不是本人上传的图片处理，不能上传图片
            binding.apply {
                rgRadio.visibility = View.GONE
                edRank.visibility = View.GONE
                recPhoto.visibility = View.GONE
                tvSaveAndNext.visibility = View.GONE
                llHandleNotMyself.visibility = View.VISIBLE
            }
            loadPatientNameInfo()
        }
    }

    /**
     * Picks every item with itemType 0 whose status is not 1, so freshly added items and any item
     * still at status 0 or 2 are all sent; uploaded items are skipped.
     */
    private fun uploadPendingPictures() {
        val photosList: MutableList<UpdatePic> = adapter?.getDataWithoutAdd() ?: return
        if (photosList.isEmpty()) {
            return
        }
        // 只过滤图片类型
        for (photo in photosList) {
            if (photo.itemType == 0 && photo.status != 1) {
                L.d("updateTag", "对象地址值 = " + System.identityHashCode(photo))
                uploadPicture(photo)
            }
        }
    }

    /**
     * Resets the item to status 0 and progress 0 and redraws it before sending, so a retried
     * failure shows as in progress. The callbacks mutate this same UpdatePic instance and call
     * refreshItem, which is how the grid and save's status check see the outcome.
     */
    private fun uploadPicture(picture: UpdatePic) {
        picture.status = 0
        picture.progress = 0
        adapter?.refreshItem(picture)
        if (autoGraffiti) { //上传服务器
            uploadToServer(picture)
        } else { //上传到阿里云
            // Runs in lifecycleScope, so the coroutine is cancelled when the activity is
            // destroyed.
            lifecycleScope.launch {
                UploadUtils.commonOnlyUploadToAliOss(this@ZenviRaActivity,
                    picture,
                    object : PushListener {
                        // A failure sets status 2 with full progress; onItemClick treats status 2
                        // as a tap-to-retry item.
                        override fun pushFail(msg: String?) {
                            picture.status = 2
                            picture.progress = 100
                            adapter?.refreshItem(picture)
                        }

                        override fun pushProgress(progress: Int) {
                            picture.progress = progress
                            adapter?.refreshItem(picture)
                        }

                        // On success both url and value become the remote path; buildImageList
                        // reads value while onItemClick prefers url.
                        override fun pushSuccess(path: String) {
                            picture.url = path
                            picture.value = path
                            picture.status = 1
                            picture.progress = 100
                            L.d("updateTag", "path:$path")
                            adapter?.refreshItem(picture)
                        }

                    })
            }
        }
    }

    /**
     * 处理马赛克替换操作
     * @param path 替换图片路径
     * @param originalPath 原图片路径
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun replaceMosaic(path: String, originalPath: String) {
        // The mosaic result is matched against each item's url after convertMosaicUrl; with no
        // match nothing changes.
        val data = findPictureByUrl(originalPath) ?: return
        data.isMosaic = true
        // Keeps the pre-mosaic value in oldUrl before url and value are overwritten.
        data.oldUrl = data.value
        data.url = path
        data.value = path
        data.progress = 100
        // Status 1 with progress 100 and itemType 0 marks the edited image as ready, so
        // uploadPendingPictures skips it and buildImageList includes its new path.
        data.status = 1
        data.itemType = 0
        // isCheckOriginal is the flag uploadToServer passes to FilePushCommon.uploadImageFile.
        data.isCheckOriginal = true
        adapter?.notifyDataSetChanged()
    }

    /**
     * 提交替换量表刷新页面
     * */
    private fun submitDoodleReplace(imgs: String, des: String) {
        // The loading dialog stays until success or fail dismisses it; the request's disposable
        // goes to addDisposables.
        showDialogLoad()
        val projectBean = Constants.UserCommon.projectBean
        // Both endpoints take the same seven arguments in the same order: comma-joined image
        // values, doubt id, photoType, user id, description, first role id or an empty string, and
        // project id.
        val baseObservable =
            if (quickEntry) { //快速录入
                ApiClientHolder.getApiService().replacePrescreenVisitDoubtImgs(
                    imgs,
                    doubtId,
                    photoType.toString(),
                    Constants.UserCommon.userInfo?.userId,
                    des,
                    projectBean?.roleList?.getOrNull(0)?.id ?: "",
                    projectBean?.id
                )
            } else {
                ApiClientHolder.getApiService().replaceDoubtImgs(
                    imgs,
                    doubtId,
                    photoType.toString(),
                    Constants.UserCommon.userInfo?.userId,
                    des,
                    projectBean?.roleList?.getOrNull(0)?.id ?: "",
                    projectBean?.id
                )
            }
        // On success the returned images go to returnResult, which closes the activity; an empty
        // list is used when the body or its images are null. On failure the message is toasted and
        // the screen stays open.
        PatientMode.getInstance().loadBase(
            baseObservable,
            object : ResponseCallback<ReplaceDoodleResult> {
                override fun success(t: ReplaceDoodleResult?) {
                    dismissDialogLoad()
                    val saveList: List<ReplaceImages> = t?.images ?: mutableListOf()
                    returnResult(saveList)
                }

                override fun fail(msg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(msg)
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            })
    }

    /**
     * Validates according to uploadMode, then picks the endpoint by screenType; nothing is sent
     * when a check fails.
     */
    private fun save() {
        if (!doubtType.isNullOrEmpty()) {
            // This is the only place photoType changes.
            if (doubtType == "缺少图片") {
                photoType = 1
            }
        }
        // Trimmed, so a description made only of spaces counts as empty.
        val des = binding.edRank.text.toString().trim()
        if (uploadMode) {
            if (adapter?.getDataWithoutAdd()?.isEmpty() == true) {
                ToastUtils.showToast("请上传图片")
                return
            }
            // A result of -1 or 1 blocks with can_not_save_pic and 2 blocks with is_uploading_pic;
            // any other value lets the submit go ahead.
            when (ColumnValueHelper.checkImageStatus(adapter?.getDataWithoutAdd())) {
                -1, 1 -> {
                    ToastUtils.showToast(getString(R.string.can_not_save_pic))
                    return
                }

                2 -> {
                    ToastUtils.showToast(getString(R.string.is_uploading_pic))
                    return
                }

                else -> {}
            }
        } else {
            // In text mode the picture list is not checked, and buildImageList returns an empty
            // string.
            if (des.isEmpty()) {
                ToastUtils.showToast("请输入说明")
                return
            }
        }
        if (screenType) {
            submitMosaicReplace(buildImageList(), des)
        } else {
            submitDoodleReplace(buildImageList(), des)
        }
    }

    /**
     * Same flow as submitDoodleReplace but on replacePrescreenDoubtImgs, which also takes
     * moduleId, visitId, patientId and dataId after the project id.
     */
    private fun submitMosaicReplace(imgs: String, des: String) {
        showDialogLoad()
        val projectBean = Constants.UserCommon.projectBean
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().replacePrescreenDoubtImgs(
                imgs,
                doubtId,
                photoType.toString(),
                Constants.UserCommon.userInfo?.userId,
                des,
                projectBean?.roleList?.getOrNull(0)?.id ?: "",
                projectBean?.id,
                moduleId,
                visitId,
                patientId,
                dataId
            ),
            object : ResponseCallback<ReplaceDoodleResult> {
                override fun success(t: ReplaceDoodleResult?) {
                    dismissDialogLoad()
                    val saveList: List<ReplaceImages> = t?.images ?: mutableListOf()
                    returnResult(saveList)
                }

                override fun fail(msg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(msg)
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

            })
    }

    /**
     * Hands the caller the server's images under EXTRA_RESULT_DATA plus the
     * EXTRA_OLD_DATA_POSITION received at start, which is -1 when none was given, then finishes.
     */
    private fun returnResult(saveList: List<ReplaceImages>) {
        L.d("doubtTag", "saveList:$saveList")
        val intent = Intent().apply {
            putExtra(EXTRA_RESULT_DATA, ArrayList(saveList))
            putExtra(EXTRA_OLD_DATA_POSITION, oldDataPosition)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Both buttons dismiss the dialog; the first also finishes without setting a result, dropping
     * the picked pictures. Touching outside does not close it.
     */
    private fun showUnsavedDialog() {
        val dialog = NormalDialog(this)
        dialog.apply {
            setTitle(R.string.tips)
            showIvDel(false)
            setContent(getString(R.string.some_pics_not_uploaded))
            setCanceledOnTouchOutside(false)
            btnText("确定", "取消")
            setOnBtnClickL({
                dismiss()
                finish()
            }, {
                dismiss()
            })
            show()
        }

    }

    /**
     * bindView binds ActivityZenviRaBinding to the first child of the content view, so that
     * binding's views have to exist in this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_doubt_photo
    }

    override fun init() {
        initViews()
        fillHeaderTexts()
    }

    /**
     * Switching mode only changes visibility and uploadMode; pictures already in the adapter stay
     * there and keep uploading.
     */
    override fun initEvent() {
        binding.rgRadio.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_upload -> {
                    binding.edRank.visibility = View.GONE
                    binding.recPhoto.visibility = View.VISIBLE
                    uploadMode = true
                }

                R.id.rb_no_upload -> {
                    binding.edRank.visibility = View.VISIBLE
                    binding.recPhoto.visibility = View.GONE
                    uploadMode = false
                }
            }
        }

        // Same guard as the header save text: isRejectEdit shows a toast and skips save.
        binding.tvSaveAndNext.setOnClickListener {
            if (Utils.isRejectEdit()) {
                ToastUtils.showToast("不可编辑")
                return@setOnClickListener
            }
            save()
        }
    }

    /**
     * Reads every extra into fields; any extra that is absent leaves its field null, false or -1.
     */
    override fun initIntent() {
        patientName = intent.getStringExtra(EXTRA_PATIENT_NAME)
        patientId = intent.getStringExtra(EXTRA_PATIENT_ID)
        patientNumber = intent.getStringExtra(EXTRA_PATIENT_NUMBER)
        moduleType = intent.getStringExtra(EXTRA_MODULE_TYPE)
        moduleName = intent.getStringExtra(EXTRA_MODULE_NAME)
        doubtType = intent.getStringExtra(EXTRA_DOUBT_TYPE)
        doubtRank = intent.getStringExtra(EXTRA_DOUBT_RANK)
        doubtPhoto = intent.getStringExtra(EXTRA_DOUBT_PHOTO)
        doubtId = intent.getStringExtra(EXTRA_DOUBT_ID)
        doubtFlag = intent.getBooleanExtra(EXTRA_DOUBT_FLAG, false)
        oldDataPosition = intent.getIntExtra(EXTRA_OLD_DATA_POSITION, -1)
        dataId = intent.getStringExtra(EXTRA_DATA_ID)
        moduleId = intent.getStringExtra(EXTRA_MODULE_ID)
        visitId = intent.getStringExtra(EXTRA_VISIT_ID)
        activeName = intent.getStringExtra(EXTRA_ACTIVE_NAME)
        screenType = intent.getBooleanExtra(EXTRA_SCREEN_TYPE, false)
        quickEntry = intent.getBooleanExtra(EXTRA_IS_QUICK_ENTRY, false)
        //是否是非本人上传的照片
        notMyself = intent.getBooleanExtra(EXTRA_IS_NOT_MYSELF, false)
        // Both values come from the first entry of the user's project list; a null user or list
        // gives false and an empty projectId.
        autoGraffiti =
            Constants.UserCommon.userInfo?.project?.get(0)?.isAutoGraffiti == "1"
        projectId = Constants.UserCommon.userInfo?.project?.get(0)?.id ?: ""
        userId = Constants.UserCommon.userInfo?.userId
    }


    /**
     * Three request codes are handled. Picker results add and upload items, code 11 from
     * PhotoViewActivity opens MosaicActivity with the chosen image, and the last branch applies a
     * mosaic result to the matching item.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Nothing happens when the picker is cancelled or returns no data.
            PictureConfig.CHOOSE_REQUEST -> if (resultCode == RESULT_OK && data != null) {
                PictureUtils.getTakeImages(data) { updatePics, _ ->
                    if (updatePics.isNullOrEmpty()) {
                        return@getTakeImages
                    }
                    // New items are added before uploadPendingPictures runs, so it finds them
                    // through getDataWithoutAdd.
                    adapter?.addItemData(updatePics)
                    uploadPendingPictures() // 统一处理所有待上传文件
                }
            }

            11 -> if (resultCode == RESULT_OK && data != null) {
                // path may be null; it is passed to MosaicActivity as is.
                val path = data.getStringExtra("image_data")
                MosaicActivity.start(this@ZenviRaActivity, path)
            }

            // Needs both mosaic_path and old_path; if either is empty the result is dropped.
            4160 -> if (resultCode == RESULT_OK && data != null) {
                val path = data.getStringExtra("mosaic_path")
                val originalPath = data.getStringExtra("old_path")
                if (path.isNullOrEmpty() || originalPath.isNullOrEmpty()) {
                    return
                }
                replaceMosaic(path, originalPath)
            }
        }
    }

    /**
     * The back key is consumed and routed through finishAc so the pending-pictures dialog can
     * intercept it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAc()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Removal happens at once, with no confirmation.
     */
    override fun onItemDataClick(position: Int) {
        adapter?.removeItem(position)
    }

    /**
     * Decides by item. The add tile opens the picker after a permission check, a failed item is
     * re-uploaded, and a video plays. An item whose imgsBean.approveStatus is 2 does nothing, and
     * any other image opens the full-screen viewer.
     */
    override fun onItemClick(position: Int) {
        val bean: UpdatePic = (adapter?.getItem(position) ?: return)
        if (bean.itemType == ZenviRaAdapter.TYPE_ADD) {
            // The permission set depends on whether the device runs Android 13 (TIRAMISU) or
            // earlier.
            if (!PermissionChecker.isGranted(
                    this,
                    if (SdkVersionUtils.isTIRAMISU()) PermissionUtils.android13CameraPermissions else PermissionUtils.needCameraPermissions
                )
            ) {
                // Without permission only an explanatory dialog appears; confirming requests the
                // permissions, and the user has to tap the add tile again afterwards.
                CommonDialog.showTipsDialog(this,
                    "申请访问相机和相册权限用于采集患者照片进行医学研究统计",
                    null,
                    "去授权",
                    false,
                    null,
                    object : CommonDialog.ConfirmListener {
                        override fun onConfirm() {
                            PermissionUtils.requestCameraPermission(this@ZenviRaActivity)
                        }

                        override fun onCancel() {}
                    })
                return
            }
            showPickDialog()
            return
        }

        // Status 2 is set only by the failure callbacks of the two upload paths.
        if (bean.status == 2) { //重新上传
            uploadPicture(bean)
            return
        }
        // url wins when non-empty, otherwise value; for example url "" and value "v" give "v", and
        // both empty ends the tap.
        val path = bean.url.takeIf { !it.isNullOrEmpty() } ?: bean.value ?: ""
        if (path.isNullOrEmpty()) {
            return
        }
        if (Utils.isVideoUrlStr(path)) {
            VideoPlayerActivity.start(this, path)
            return
        }
        if (bean.imgsBean?.approveStatus == 2) {
            return
        }

        // Builds the viewer list from every non-add item. It takes url, then value, skipping any
        // that is a video, so videos never appear in the viewer.
        val photos = arrayListOf<String>()
        adapter?.data?.let { items ->
            items.forEach { item ->
                if (item.itemType != ZenviRaAdapter.TYPE_ADD) {
                    val itemUrl = item.url
                    val itemValue = item.value
                    val photoUrl = if (!itemUrl.isNullOrEmpty() && !Utils.isVideoUrlStr(itemUrl)) {
                        itemUrl
                    } else if (!itemValue.isNullOrEmpty() && !Utils.isVideoUrlStr(itemValue)) {
                        itemValue
                    } else {
                        null
                    }
                    photoUrl?.let { photos.add(it) }
                }
            }
            // Request code 11 ties the viewer's result to the mosaic branch of onActivityResult.
            PhotoViewActivity.startForResult(this@ZenviRaActivity, true, position - 1, photos, 11)
        }
    }

    /**
     * Binds by walking the existing content view instead of inflating, so it must run after the
     * layout from getLayoutId is in place.
     */
    private fun bindView() {
        val contentView = findViewById<ViewGroup>(android.R.id.content)!!
        val rootView: View = contentView.getChildAt(0)
        binding = ActivityZenviRaBinding.bind(rootView)
        // headBinding is bound to the toolbar's parent, so the toolbar must sit directly inside
        // the head layout.
        headBinding = LayoutHeadViewBinding.bind(rootView.findViewById<View>(R.id.toolbar)!!.parent as View)
    }

    /**
     * Any item other than the add tile, uploaded or not, triggers the confirmation; an empty list
     * or a missing adapter finishes at once.
     */
    private fun finishAc() {
        val photosList = adapter?.getDataWithoutAdd()
        if (photosList.isNullOrEmpty()) {
            finish()
            return
        }
        showUnsavedDialog()
    }

    /**
     * Caps one selection at 50 and the total at 1000 items. For example, with 980 items
     * remainingMax is 20, so the picker allows 20; with 1000 or more it stops with a toast.
     */
    private fun showPickDialog() {
        val maxSelectNum = 50
        var dialogMaxPick = maxSelectNum

        //计算当前已有图片数量（排除添加按钮）
        val imgData = adapter?.getDataWithoutAdd()
        if (!imgData.isNullOrEmpty()) {
            val currentCount = imgData.size
            val remainingMax = 1000 - currentCount
            if (remainingMax < maxSelectNum) {
                dialogMaxPick = remainingMax
            }
        }
        if (dialogMaxPick <= 0) {
            ToastUtils.showToast("选择照片已达到最高数量")
            return
        }

        //是否支持录像
        val isVideo = Constants.UserCommon.projectBean?.isUploadVideo == 1

        // Indices map to actions. With video, 0 takes a photo, 1 records video and 2 calls
        // onPickFromVideo; without video, 0 takes a photo and 1 opens the gallery.
        val items: Array<String> = if (isVideo) {
            arrayOf("拍照", "拍摄", "相册")
        } else {
            arrayOf("拍照", "相册")
        }
        if (bottomDialog == null) {
            bottomDialog = ActionSheetDialog(this, items, null)
                .isTitleShow(false)
        }

        bottomDialog?.apply {
            // The listener is reset on every call so it captures the current dialogMaxPick and
            // isVideo.
            setOnOperItemClickL { _, _, which, _ ->
                when (which) {
                    0 -> PictureUtils.onPickFromCapture(this@ZenviRaActivity)
                    1 -> if (!isVideo) {
                        PictureUtils.onPickFromGallery(
                            this@ZenviRaActivity,
                            false,
                            false,
                            false,
                            false,
                            dialogMaxPick
                        )
                    } else {
                        PictureUtils.onPickFromVideoCapture(this@ZenviRaActivity)
                    }

                    else -> PictureUtils.onPickFromVideo(
                        this@ZenviRaActivity,
                        false,
                        false,
                        false,
                        false,
                        dialogMaxPick
                    )
                }
                bottomDialog?.dismiss()
            }
        }
        // Avoids showing the dialog a second time while it is already visible.
        if (!bottomDialog!!.isShowing) {
            bottomDialog?.show()
        }
    }

    /**
     * Sends the file at picture.url with request headers built from the intent ids, then writes
     * the returned fileUrl into url and value.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun uploadToServer(picture: UpdatePic) {
        // LinkedHashMap keeps the headers in insertion order; each null id is sent as an empty
        // string.
        val header: MutableMap<String, String> = LinkedHashMap()
        header["token"] = "YOUR_TOKEN"
        header["version"] = "262.0"
        header["activityName"] = activeName ?: ""
        header["dataId"] = dataId ?: ""
        header["moduleId"] = moduleId ?: ""
        header["visitId"] = visitId ?: ""
        header["patientId"] = patientId ?: ""
        header["projectId"] = projectId ?: ""
        header["userId"] = userId ?: ""
        header["device"] = "and"
        header["appname"] = "91trial"
        FilePushCommon.uploadImageFile(this@ZenviRaActivity,
            picture.url ?: "",
            picture.isCheckOriginal,
            header,
            object : ServicePushListener<PushPhotoBean> {
                // Updates the same instance the adapter holds, then refreshItem redraws it.
                override fun pushSuccess(bean: PushPhotoBean?) {
                    picture.url = bean?.fileUrl
                    picture.value = bean?.fileUrl
                    picture.status = 1
                    picture.progress = 100
                    L.d(
                        "updateTag",
                        "刷新数据时对象地址值 = " + System.identityHashCode(picture)
                    )
                    adapter?.refreshItem(picture)
                }

                // Same failure marking as the other upload path: status 2 with progress 100,
                // retried by tapping the item.
                override fun pushFail(msg: String?) {
                    picture.status = 2
                    picture.progress = 100
                    adapter?.refreshItem(picture)
                }
            }
        )
    }

    //提交疑问类型
    private fun submitConfirmType(confirmType: Int) {
        // Sends confirmType 1 from tvSaveImg or 2 from tvDeleteImg. On success the toast names the
        // action and the result carries IS_SAVE_NOT_MY_SELF_IMG, true only for 1, plus the
        // original position.
        showDialogLoad()
        val requestParams = mutableMapOf<String, Any?>()
        requestParams["patientId"] = patientId
        requestParams["visitId"] = visitId
        requestParams["dataId"] = dataId
        requestParams["moduleId"] = moduleId
        requestParams["imgId"] = doubtId
        requestParams["confirmType"] = confirmType
        // NoTask is always 1 in this request.
        requestParams["NoTask"] = 1

        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().confirmNewPrescreenExceptionType(requestParams),
            object : ResponseCallback<String> {
                @RequiresApi(Build.VERSION_CODES.N)
                override fun success(t: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(if (confirmType == 2) "删除成功" else "保存成功")
                    val intent = Intent().apply {
                        putExtra(
                            "IS_SAVE_NOT_MY_SELF_IMG",
                            confirmType == 1
                        )
                        putExtra(EXTRA_OLD_DATA_POSITION, oldDataPosition)
                    }
                    setResult(RESULT_OK, intent)
                    finish()
                }

                override fun fail(msg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(msg)
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            })
    }

    /**
     * 根据URL在适配器数据中查找第一个匹配的图片项
     * @param originalPath 要查找的原始URL
     * @return 匹配的UpdatePic对象，未找到返回null
     */
    private fun findPictureByUrl(originalPath: String): UpdatePic? {
        // Returns null both when the adapter is missing and when it holds no items.
        val photosList: MutableList<UpdatePic> = adapter?.getDataWithoutAdd() ?: return null
        if (photosList.isEmpty()){
            return null
        }
        // 遍历查找第一个URL匹配的条目
        for (data in photosList) {
            // 转换当前条目URL后比对
            val matchUrl = data.url.convertMosaicUrl()
            // The first match wins, so with duplicate URLs only the earliest item receives the
            // mosaic.
            if (matchUrl == originalPath) {
                return data
            }
        }
        return null
    }


    /**
     * Fetches the exception details for doubtId and builds a sentence comparing the picture's
     * value with the record's value. pictureExceptions containing "1" selects the name pair;
     * anything else selects the sex pair.
     */
    private fun loadPatientNameInfo() {
        showDialogLoad()
        PatientMode.getInstance()
            .loadBase(
                ApiClientHolder.getApiService().getExceptionImgById(doubtId),
                object : ResponseCallback<PatientNameInfo> {
                    override fun success(t: PatientNameInfo?) {
                        dismissDialogLoad()
                        val noNamePic = t?.pictureExceptions?.contains("1") ?: false
                        val noSex = t?.pictureExceptions?.contains("4") ?: false
                        val pictureValue = if (noNamePic) {
                            t?.picturePatientName ?: ""
                        } else {
                            t?.pictureSex ?: ""
                        }
                        val label = if (noNamePic) {
                            "上传图片的姓名："
                        } else {
                            "上传图片的性别："
                        }
                        val currentValue = if (noNamePic) {
                            t?.patientName
                        } else {
                            t?.patientSex
                        }
                        // A missing record value is shown as "--" and its span length follows that
                        // text.
                        val currentText = if (currentValue.isNullOrEmpty()) "--" else currentValue
                        val addFaceStr = "$label$pictureValue 与当前 $currentText 不一致，请按照以下方式处理："
                        // indexOf finds the first occurrence of pictureValue, so the first span starts
                        // right after the label.
                        val indexStart = addFaceStr.indexOf(pictureValue)
                        val indexEnd = indexStart + pictureValue.length
                        // The 5 skips the " 与当前 " separator (space, three characters, space).
                        // Example: an 8-character label, pictureValue "ab" and currentText "cd" give spans
                        // (8,10) and (15,17), which colour exactly the two compared values.
                        val currentStart = indexEnd + 5
                        val currentEnd = currentStart + currentText.length
                        val result = listOf(
                            Pair(indexStart, indexEnd),
                            Pair(currentStart, currentEnd)
                        )
                        // The same colour is applied to both spans through
                        // TextSpanUtils.applyColorToNamesForPair.
                        val color = getColor(R.color.red_5A51)
                        val spannableString =
                            TextSpanUtils.applyColorToNamesForPair(addFaceStr, result, color)
                        binding.tvNameInfo.setText(spannableString)
                        // The keep and delete buttons get their handlers only here, after a
                        // successful load.
                        binding.tvDeleteImg.singleClick(300L) {
                            submitConfirmType(2)
                        }
                        binding.tvSaveImg.singleClick(300L) {
                            submitConfirmType(1)
                        }
                    }

                    override fun fail(msg: String?) {
                        ToastUtils.showToast(msg)
                        dismissDialogLoad()
                    }

                    override fun subDis(d: Disposable?) {
                    }

                }
            )
    }

    /**
     * Joins the value of every uploaded item (status 1, non-empty value) and cuts at the last
     * comma; for example values "a" and "b" build "a,b," and return "a,b".
     */
    private fun buildImageList(): String {
        // Text mode sends no images.
        if (!uploadMode) {
            return ""
        }
        val photosList: MutableList<UpdatePic> = adapter?.getDataWithoutAdd() ?: return ""
        if (photosList.isEmpty()) {
            return ""
        }
        val sb = StringBuffer()
        for (photo in photosList) {
            val value = photo.value
            if (photo.itemType != ZenviRaAdapter.TYPE_ADD && photo.status == 1) {
                if (!value.isNullOrEmpty()) {
                    sb.append("$value,")
                }
            }
        }
        return sb.toString().substring(0, sb.toString().lastIndexOf(","))
    }


    //获取访视时间窗口
    private fun loadVisitWindow() {
        // Fetches the visit window for dataId and patientId and rewrites tvType. For example,
        // moduleType "V1" with no visit date and range "X" gives "V1 | - - ( X ) ". When both
        // parts are empty or the window is null, tvType keeps what fillHeaderTexts set.
        showDialogLoad()
        PatientMode.getInstance()
            .loadBaseSimple(
                ApiClientHolder.getApiService().getVisitPartData(dataId, patientId),
                object : MessageCallback<VisitDateRange?> {
                    override fun onSuccessMessage(
                        data: VisitDateRange?,
                        message: String?,
                    ) {
                        dismissDialogLoad()
                        val range = data?.visitWindow
                        range?.let {
                            val typeBuilder = StringBuilder()
                            typeBuilder.append(moduleType)
                            val visitDate = it.visitDate
                            val visitDateRange = it.visitDateRange
                            if (!visitDate.isNullOrEmpty() || !visitDateRange.isNullOrEmpty()) {
                                typeBuilder.append(" | ")
                                if (visitDate.isNullOrEmpty()) {
                                    typeBuilder.append("- -")
                                } else {
                                    typeBuilder.append(visitDate)
                                }
                                if (visitDateRange.isNullOrEmpty()) {
                                    typeBuilder.append("")
                                } else {
                                    typeBuilder.append(" ( ")
                                    typeBuilder.append(visitDateRange)
                                    typeBuilder.append(" ) ")
                                }
                            }
                            binding.tvType.text = typeBuilder.toString()
                        }
                    }

                    override fun fail(msg: String?) {
                        dismissDialogLoad()
                        ToastUtils.showToast(msg)
                    }

                    override fun subDis(d: Disposable?) {
                        addDisposables(d)
                    }
                })
    }

    /**
     * Fills the header from intent fields, with "- -" for a missing module or type; for example
     * doubtRank "R" and doubtType "T" give "说明：R （T）". It ends by calling adapter?.setData(null)
     * and, outside screen and quick-entry modes, requesting the visit window.
     */
    @SuppressLint("SetTextI18n")
    private fun fillHeaderTexts() {
        if (!patientName.isNullOrEmpty()) {
            binding.tvName.text = patientName
        }
        if (!patientNumber.isNullOrEmpty()) {
            binding.tvNumber.text = patientNumber
        }
        if (!moduleType.isNullOrEmpty()) {
            binding.tvType.text = moduleType
        }
        val module = if (!moduleName.isNullOrEmpty()) "模块：$moduleName" else "模块：- -"
        binding.tvModule.text = module
        val doubtTypeTxt = if (!doubtType.isNullOrEmpty()) "质疑类别：$doubtType" else "质疑类别：- -"
        binding.tvDoubtType.text = doubtTypeTxt
        val builder = StringBuilder()
        val rankText = if (!doubtRank.isNullOrEmpty()) {
            builder.append("说明：")
            builder.append(doubtRank)
            builder.append(" （").append(doubtType).append("）")
            builder.toString()
        } else {
            builder.append("说明：- - （").append(doubtType).append("）")
            builder.toString()
        }

        binding.tvRank.text = rankText
        adapter?.setData(null)
        if (!screenType && !quickEntry) {
            loadVisitWindow()
        }
    }

    /**
     * Extra keys shared by start, startForResult and initIntent; REQUEST_CODE_CONFIRM is the
     * request code startForResult uses, so callers match it in their own onActivityResult.
     */
    companion object {
        const val EXTRA_PATIENT_NAME = "patient_name"
        const val EXTRA_PATIENT_ID = "patient_id"
        const val EXTRA_PATIENT_NUMBER = "patient_number"
        const val EXTRA_MODULE_TYPE = "module_type"
        const val EXTRA_MODULE_NAME = "module_name"
        const val EXTRA_DOUBT_TYPE = "doubt_type"
        const val EXTRA_DOUBT_RANK = "doubt_rank"
        const val EXTRA_DOUBT_PHOTO = "doubt_photo"
        const val EXTRA_DOUBT_ID = "doubt_id"
        const val EXTRA_DOUBT_FLAG = "doubt_flag"
        const val REQUEST_CODE_CONFIRM: Int = 1092
        const val EXTRA_RESULT_DATA: String = "result_data_value"
        const val EXTRA_OLD_DATA_POSITION: String = "old_data_position"
        const val EXTRA_DATA_ID: String = "data_id"
        const val EXTRA_MODULE_ID: String = "module_id"
        const val EXTRA_VISIT_ID: String = "visit_id"
        const val EXTRA_ACTIVE_NAME: String = "active_name"
        const val EXTRA_SCREEN_TYPE: String = "screen_type" //true 筛选任务
        const val EXTRA_IS_QUICK_ENTRY: String = "isQuickEntry" //true 快速录入
        const val EXTRA_IS_NOT_MYSELF = "isNotMyself"//true 非本人上传的照片

        /**
         * Plain launch with no result coming back. It can set quick entry but never the screen
         * type or position, so oldDataPosition stays -1. A null context does nothing.
         */
        fun start(
            context: Context?,
            patientName: String?,
            patientId: String?,
            patientNumber: String?,
            moduleType: String?,
            moduleName: String?,
            doubtType: String?,
            doubtRank: String?,
            doubtPhoto: String?,
            doubtId: String?,
            doubtFlag: Boolean,
            dataId: String?,
            moduleId: String?,
            visitId: String?,
            activeName: String?,
            isQuickEntry: Boolean = false,
            isNotMyself: Boolean = false,
        ) {
            if (context != null) {
                context.startActivity(
                    Intent(context, ZenviRaActivity::class.java)
                        .putExtra(EXTRA_PATIENT_NAME, patientName)
                        .putExtra(EXTRA_PATIENT_ID, patientId)
                        .putExtra(EXTRA_PATIENT_NUMBER, patientNumber)
                        .putExtra(EXTRA_MODULE_TYPE, moduleType)
                        .putExtra(EXTRA_MODULE_NAME, moduleName)
                        .putExtra(EXTRA_DOUBT_TYPE, doubtType)
                        .putExtra(EXTRA_DOUBT_RANK, doubtRank)
                        .putExtra(EXTRA_DOUBT_PHOTO, doubtPhoto)
                        .putExtra(EXTRA_DOUBT_ID, doubtId)
                        .putExtra(EXTRA_DOUBT_FLAG, doubtFlag)
                        .putExtra(EXTRA_DATA_ID, dataId)
                        .putExtra(EXTRA_MODULE_ID, moduleId)
                        .putExtra(EXTRA_VISIT_ID, visitId)
                        .putExtra(EXTRA_ACTIVE_NAME, activeName)
                        .putExtra(EXTRA_IS_QUICK_ENTRY, isQuickEntry)
                        .putExtra(EXTRA_IS_NOT_MYSELF, isNotMyself)
                )
            }
        }

        /**
         * Launches for a result under REQUEST_CODE_CONFIRM; position comes back as
         * EXTRA_OLD_DATA_POSITION. isScreenType can be set here, but quick entry cannot.
         */
        fun startForResult(
            activity: Activity,
            patientName: String?,
            patientId: String?,
            patientNumber: String?,
            moduleType: String?,
            moduleName: String?,
            doubtType: String?,
            doubtRank: String?,
            doubtPhoto: String?,
            doubtId: String?,
            doubtFlag: Boolean,
            position: Int,
            dataId: String?,
            moduleId: String?,
            visitId: String?,
            activeName: String?,
            isScreenType: Boolean = false,
            isNotMyself: Boolean = false,
        ) {
            activity.startActivityForResult(
                Intent(activity, ZenviRaActivity::class.java)
                    .putExtra(EXTRA_PATIENT_NAME, patientName)
                    .putExtra(EXTRA_PATIENT_ID, patientId)
                    .putExtra(EXTRA_PATIENT_NUMBER, patientNumber)
                    .putExtra(EXTRA_MODULE_TYPE, moduleType)
                    .putExtra(EXTRA_MODULE_NAME, moduleName)
                    .putExtra(EXTRA_DOUBT_TYPE, doubtType)
                    .putExtra(EXTRA_DOUBT_RANK, doubtRank)
                    .putExtra(EXTRA_DOUBT_PHOTO, doubtPhoto)
                    .putExtra(EXTRA_DOUBT_ID, doubtId)
                    .putExtra(EXTRA_DOUBT_FLAG, doubtFlag)
                    .putExtra(EXTRA_OLD_DATA_POSITION, position)
                    .putExtra(EXTRA_DATA_ID, dataId)
                    .putExtra(EXTRA_MODULE_ID, moduleId)
                    .putExtra(EXTRA_VISIT_ID, visitId)
                    .putExtra(EXTRA_ACTIVE_NAME, activeName)
                    .putExtra(EXTRA_SCREEN_TYPE, isScreenType)
                    .putExtra(EXTRA_IS_NOT_MYSELF, isNotMyself),
                REQUEST_CODE_CONFIRM
            )
        }
    }
}
