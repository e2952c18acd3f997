/*
 * Shows one module's photos after submission, plus a tabbed pager of per-column fragments, and
 * routes every pick, capture, gallery, mosaic, replace and delete result into
 * submitIntentDataManager.currentPhotoView and on to the upload helpers. initIntent builds
 * submitIntentDataManager from the intent. init reads it, so initIntent must run first or the
 * lateinit access throws. init then creates the presenter objects around the shared data, binds
 * the views and asks SubmitImageHelper to load data. The public methods such as setupColumnTabs,
 * updateTabTitles, applyFieldData and setPhotoList take the loaded results. Leaving is held back
 * while any photo's status is not 1, with a dialog that lets the user abandon.
 */
package com.lordator.red.trail.ui.submit.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.addpatient.AddPatientNavigator
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.form.AudioPlayerManager
import app.callback2.ResponseCallback
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.PatientBaseData
import com.lordator.red.trail.bean.ReplaceImages
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.submission.ColumnNumberBean
import com.lordator.red.trail.bean.submission.FieldListEntity
import com.lordator.red.trail.bean.user.UserInfoBean
import com.lordator.red.trail.bean.visit.ImagesDataBean
import com.lordator.red.trail.bean.visit.MenuItem
import com.lordator.red.trail.databinding.ActivityAfterSubmissionBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BasePagerFgStateAdapter
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.image.activity.MosaicActivity
import com.lordator.red.trail.ui.parse.weight.ChPhotoView
import com.lordator.red.trail.ui.parse.weight.ChPhotoWidget
import com.lordator.red.trail.ui.patient.activity.EProH5Activity
import com.lordator.red.trail.ui.submit.fragment.AfterSubmitFragment
import com.lordator.red.trail.ui.visit.activity.VisitGalleryActivity
import com.lordator.red.trail.ui.visit.pop.RightWindow
import com.lordator.red.trail.ui.widget.TipsDialog
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CleanDataUtils
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.FilePushCommon
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.UploadUtils
import com.lordator.red.trail.utils.Utils
import com.lordator.red.trail.utils.convertMosaicUrl
import com.google.android.material.tabs.TabLayout
import app.dialog.BottomPhotoDialog
import com.luck.picture.lib.config.PictureConfig
import launch.ActivityLaunchFlags
import io.reactivex.disposables.Disposable
import app.zenvira.GsonHelper
import kotlinx.coroutines.launch
import com.flyco.dialog.widget.ActionSheetDialog
import app.submit.AfterSubmissionData
import app.submit.AfterSubmissionPresenter
import app.submit.SubmitImageHelper

/**
 * 提交后拍照
 * */
class AfterSubmissionActivity : BaseActivity() {

    companion object {
        /**
         * Upper bound on photos in the view. openPhotoPicker allows min(50, 1000 - current count)
         * per pick, so 980 existing photos leave room for 20.
         */
        private const val MAX_PIC_COUNT = 1000
        /**
         * Item types on UpdatePic: markSavingPicturesForUpload moves isSaveIng items from 0 to 2,
         * and applyMosaicResult resets a reworked photo back to 0.
         */
        private const val ITEM_TYPE_NORMAL = 0
        private const val ITEM_TYPE_SAVING = 2
    }

    private lateinit var binding: ActivityAfterSubmissionBinding
    /**
     * Set in initIntent from the launching intent and shared with both helpers. It carries
     * questionMode, menuItems, eproPattern and the photo view currently in use.
     */
    lateinit var submitIntentDataManager: AfterSubmissionData
    /**
     * Passed to the photo view as its listener in setupPhotoView, so it must exist before
     * initViews runs.
     */
    private var photoListener: AfterSubmissionPresenter? = null
    /**
     * Does the loading, saving, pushing, deleting and pass-all submission for this screen. Every
     * call is null-safe, so nothing happens before init.
     */
    private var presenter: SubmitImageHelper? = null
    private var pagerAdapter: BasePagerFgStateAdapter? = null
    /**
     * The "全部" page. It is placed at index 0 of fragments, and applyFieldData sends field data
     * only to it.
     */
    private var currentFragment: AfterSubmitFragment? = null
    private var rightWindow: RightWindow? = null

    /**
     * Mirrors the pager's pages in order. Tab positions index into it, so it may hold fewer
     * entries than there are titles.
     */
    private val fragments = mutableListOf<BaseFragment>()
    /**
     * Read once on first access through lazy, so later changes to Constants.UserCommon.userInfo
     * are not seen here. refreshMenuItems reads the constant directly instead.
     */
    private val userInfo: UserInfoBean? by lazy { Constants.UserCommon.userInfo }

    /**
     * Handles the visit-gallery pick. The returned paths become finished UpdatePic entries
     * (progress 100, status 1, isSaveIng), are shown at once, then are saved by path with an empty
     * old path.
     */
    private val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val imgArray =
                data?.getSerializableExtra("selectImage") as? MutableList<String> ?: return@registerForActivityResult
            val pics = imgArray.map {
                UpdatePic().apply {
                    url = it
                    progress = 100
                    status = 1
                    value = it
                    isSaveIng = true
                }
            }
            submitIntentDataManager.currentPhotoView?.appendPhotos(pics)
            // Without questionMode the photos stay shown but are never saved.
            val questionMode = submitIntentDataManager.questionMode ?: return@registerForActivityResult
            presenter?.saveImages(imgArray, "", questionMode)
        }
    }

    val selectedPaths = mutableListOf<String>()
    private var bottomDialog: BottomPhotoDialog? = null
    private var nameConfirmed = false
    /**
     * Reused across showPatientInfoDialog calls; its window content is replaced each time.
     */
    private var confirmDialog: Dialog? = null
    private var tipsDialog: TipsDialog? = null
    /**
     * Created on the first pick only. The item click listener is reattached on every open so it
     * sees the current canSelectNum.
     */
    private var albumDialog: ActionSheetDialog? = null


    override fun getLayoutId(): Int = R.layout.activity_after_submission

    fun bindView() {
        // Binds to the first child of the content frame, so the layout from getLayoutId must
        // already be set as content; otherwise there is no child to bind.
        binding = ActivityAfterSubmissionBinding.bind((findViewById<ViewGroup>(android.R.id.content)!!).getChildAt(0))
    }

    override fun init() {
        // The helpers are created before initViews because setupPhotoView hands photoListener to
        // the view. initViews comes before loadInitialData because results need binding,
        // pagerAdapter and currentFragment.
        photoListener = AfterSubmissionPresenter(this, submitIntentDataManager)
        presenter = SubmitImageHelper(this, submitIntentDataManager)
        // Stores the module's ids with FilePushCommon for the life of the screen; onDestroy clears
        // them.
        FilePushCommon.saveLogIdData(
            submitIntentDataManager.questionMode?.dataId,
            submitIntentDataManager.questionMode?.patientId,
            submitIntentDataManager.questionMode?.visitId,
            submitIntentDataManager.questionMode?.moduleId
        )
        initViews()
        loadInitialData()
    }

    override fun initEvent() {
        val rightIv = binding.rlTop.ivRight
        // A 300 ms debounce on the right icon, which toggles the RightWindow menu.
        rightIv?.setOnClickListener(DebouncedClickListener(rightIv, 300L) {
            showRightWindow()
        })
        binding.photoView?.setHistoryViewClick {
            // The history entry opens PicHistoryActivity for the same questionMode.
            PicHistoryActivity.start(this, submitIntentDataManager.questionMode)
        }
    }

    override fun initIntent() {
        submitIntentDataManager = AfterSubmissionData(intent)
    }

    private fun setupAppBarVisibility() {
        val isShow = submitIntentDataManager.isShowPhoto
        // When isShowPhoto is false the whole app bar, with its photo area, is hidden.
        binding.appBar?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun loadInitialData() {
        // Four requests are issued one after another with no ordering between their results. Each
        // result arrives later through the public methods of this activity.
        presenter?.loadColumnData()
        presenter?.loadColumnList()
        presenter?.loadFieldList()
        presenter?.loadImages()
    }

    private fun setupViewPager() {
        pagerAdapter = BasePagerFgStateAdapter(supportFragmentManager)
        binding.pager.adapter = pagerAdapter
        binding.tabSubmit.setupWithViewPager(binding.pager)
        // Selecting a tab refreshes that page's fragment. The position check skips tabs beyond
        // fragments, because when the column list has no "全部" entry there is one fewer title than
        // fragment. For example, [全部, A, B] gives 3 titles and 3 fragments, while [A, B] gives 2
        // titles and 3 fragments.
        binding.tabSubmit.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    if (it.position <= fragments.size - 1) {
                        (fragments[it.position] as AfterSubmitFragment).onRefresh()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * Rebuilds the overflow menu from scratch. Pass-all appears only for CRA or PM users with
     * isNotHasModulePassAllButton true, editStatus not 3, and moduleStatus not 3, 5 or 9. Remarks
     * appears when editStatus is not 3, and e-PRO when eproPattern is 1. A CRC user with
     * editStatus 3 and eproPattern 0 gets an empty menu, and the icon is hidden.
     */
    private fun refreshMenuItems() {
        submitIntentDataManager.menuItems.clear()
        val qm = submitIntentDataManager.questionMode
        if (qm != null) {
            if (RoleUtils.isCRA() || RoleUtils.isPM()) {
                val info = Constants.UserCommon.userInfo
                if (
                    info?.isNotHasModulePassAllButton == true
                    && qm.editStatus != 3
                    && qm.moduleStatus != 3
                    && qm.moduleStatus != 5
                    && qm.moduleStatus != 9
                ) {
                    submitIntentDataManager.menuItems.add(
                        MenuItem(R.string.visit_pass, R.drawable.visit_pass)
                    )
                }
            }
        }
        // A null questionMode yields a null editStatus, which is not 3, so the remarks item is
        // still added.
        if (qm?.editStatus != 3) {
            submitIntentDataManager.menuItems.add(
                MenuItem(R.string.dictionaty, R.drawable.remark)
            )
        }
        if (submitIntentDataManager.eproPattern == 1) {
            submitIntentDataManager.menuItems.add(
                MenuItem(R.string.e_pro, R.drawable.visit_commit)
            )
        }
        val rightIv = binding.rlTop.ivRight
        rightIv.visibility = if (submitIntentDataManager.menuItems.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun setupToolbar() {
        binding.rlTop.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        binding.rlTop.toolbar.title = ""
        setSupportActionBar(binding.rlTop.toolbar)
        binding.rlTop.toolbar.setNavigationOnClickListener {
            // Back navigation is swallowed while uploads are pending; hasUploadingPictures shows
            // the abandon dialog itself.
            if (hasUploadingPictures()) {
                return@setNavigationOnClickListener
            } else {
                finish()
            }
        }
        binding.rlTop.ivRight.setImageResource(R.drawable.right_open)

        binding.rlTop.tvRight.text = getString(R.string.save_pic)
    }

    private fun initViews() {
        bindView()
        // Built before setupViewPager so setupColumnTabs can put it at index 0 of the pages.
        currentFragment = AfterSubmitFragment.newInstance(
            "全部",
            submitIntentDataManager.questionMode,
            submitIntentDataManager.activityName,
            submitIntentDataManager.ocrSupplier
        )
        setupToolbar()
        setupViewPager()

        setupPhotoView()

        setupAppBarVisibility()
    }

    /**
     * Any photo whose status is not 1 counts as pending, whether it is waiting, uploading or
     * failed. A missing list counts as none. On true, confirming the dialog finishes the activity
     * and cancelling leaves it open. Callers use the return value to consume the back action.
     */
    private fun hasUploadingPictures(): Boolean {
        val list = binding.photoView?.getPhotoList()

        val hasUploading = list?.any {
            it.status != 1
        } ?: false

        if (hasUploading) {
            CommonDialog.showTipsDialog(
                this,
                "图片正在上传或未上传成功，是否放弃",
                cancelStr = "放弃",
                listener = object : CommonDialog.ConfirmListener {
                    override fun onConfirm() {
                        this@AfterSubmissionActivity.finish()
                    }

                    override fun onCancel() {
                    }
                })

        }
        return hasUploading
    }

    private fun setupPhotoView() {
        // The history view is shown for the listed roles. The add and type controls are hidden for
        // CRA and PM.
        binding.photoView?.setShowHistoryView(RoleUtils.isCRC() || RoleUtils.isAuditor() || RoleUtils.isPI() || RoleUtils.isCRA() || RoleUtils.isPM())
        binding.photoView?.setShowAddType(!RoleUtils.isCRA() && !RoleUtils.isPM())
        binding.photoView.setShowType(!RoleUtils.isCRA() && !RoleUtils.isPM())
        binding.photoView?.setShowTips3(false)
        binding.photoView?.setListener(photoListener)
        // The title changes only when moduleName is non-empty; otherwise the layout's title stays.
        submitIntentDataManager.questionMode?.moduleName?.let {
            if (it.isNotEmpty()) binding.rlTop.tvTitle.text = submitIntentDataManager.questionMode?.moduleName
        }
    }

    /**
     * Called with column counts. The menu is refreshed first, so it updates even when the list is
     * empty. An empty list shows a toast and leaves the pager untouched. A title reads
     * "name(count)" when the count is above 0, so A with 4 becomes "A(4)" and with 0 stays "A".
     * Entries with empty names add neither a title nor a page.
     */
    fun setupColumnTabs(columnNumList: List<ColumnNumberBean>?) {
        refreshMenuItems()
        if (columnNumList.isNullOrEmpty()) {
            ToastUtils.showToast("内容为空")
            return
        }
        val tabTitles = mutableListOf<String>()
        fragments.clear()
        // currentFragment is set in initViews, so this holds once init has run.
        fragments.add(currentFragment!!)

        for (bean in columnNumList) {
            val name = bean.columnStatusName
            if (name.isNullOrEmpty()) continue
            if (bean.columnsCount > 0) {
                tabTitles.add("$name(${bean.columnsCount})")
            } else {
                tabTitles.add(name)
            }
            // "全部" keeps a title but reuses currentFragment rather than adding a second page.
            if (name != "全部") {
                fragments.add(
                    AfterSubmitFragment.newInstance(
                        name,
                        submitIntentDataManager.questionMode,
                        submitIntentDataManager.activityName,
                        submitIntentDataManager.ocrSupplier
                    )
                )
            }
        }
        // Keeping every page alive means a tab's onRefresh reaches a fragment that still has its
        // view.
        binding.pager.offscreenPageLimit = fragments.size
        pagerAdapter?.setFragmentsAndTitles(fragments, tabTitles)
    }

    /**
     * Rebuilds only the titles, with the same skip and count rules as setupColumnTabs. Pages are
     * not rebuilt, so a changed column list would no longer line up with them.
     */
    fun updateTabTitles(columnNumList: List<ColumnNumberBean>?) {
        if (columnNumList.isNullOrEmpty()) return
        val newTitles = mutableListOf<String>()
        for (bean in columnNumList) {
            val name = bean.columnStatusName
            if (name.isNullOrEmpty()) continue
            if (bean.columnsCount > 0) {
                newTitles.add("$name(${bean.columnsCount})")
            } else {
                newTitles.add(name)
            }
        }
        pagerAdapter?.setTitles(newTitles)
    }

    fun applyFieldData(value: FieldListEntity?) {
        currentFragment?.handleFieldListData(value)
    }

    /**
     * The window is created once. Menu data is reset on every tap from the latest menuItems, and
     * each tap toggles between showing and dismissing.
     */
    private fun showRightWindow() {
        if (rightWindow == null) {
            rightWindow = RightWindow(this)
            rightWindow?.setItemClickListener(object : RightWindow.MenuItemListener {
                override fun onMenuItemClick(itemData: MenuItem) {
                    handleMenuAction(itemData.titleId)
                }
            })
        }
        rightWindow?.setMenuData(submitIntentDataManager.menuItems)
        if (rightWindow?.isShowing == true) {
            rightWindow?.dismiss()
        } else {
            rightWindow?.showPopupWindow(binding.rlTop.ivRight)
        }
    }

    /**
     * Dispatches on the menu item's string resource id.
     */
    private fun handleMenuAction(content: Int) {
        when (content) {
            R.string.visit_pass -> {
                // Checked before anything else, so pass-all is refused while Utils.isRejectEdit is
                // true.
                if (Utils.isRejectEdit()) {
                    ToastUtils.showToast("该项目已完结，不可编辑")
                    return
                }

                val info = Constants.UserCommon.userInfo
                // The `!= false` test means a null user info or a null flag also submits without
                // asking. Only an explicit false shows the confirmation first.
                if (info?.isHasModulePassAllWithoutTwoButton != false) {
                    presenter?.submitSubmission()
                } else {
                    CommonDialog.showTipsDialog(
                        this,
                        "确定全部通过？",
                        listener = object : CommonDialog.ConfirmListener {
                            override fun onConfirm() {
                                presenter?.submitSubmission()
                            }

                            override fun onCancel() {}
                        })
                }
            }

            R.string.dictionaty -> RemarksActivity.start(
                this,
                submitIntentDataManager.questionMode?.dataId,
                submitIntentDataManager.questionMode?.moduleId
            )

            // Opens the e-PRO page with the module's ids and the flags that mark it as opened from
            // this page.
            R.string.e_pro -> AnkoInternals.internalStartActivity(
                this,
                EProH5Activity::class.java,
                arrayOf(
                    "moduleId" to submitIntentDataManager.questionMode?.moduleId,
                    "visitId" to submitIntentDataManager.questionMode?.visitId,
                    "patientId" to submitIntentDataManager.questionMode?.patientId,
                    "dataId" to submitIntentDataManager.questionMode?.dataId,
                    "hideRightButton" to ActivityLaunchFlags.toFlag(true),
                    "isFromModuleCommitPage" to true
                )
            )

            R.string.fast_add -> {
                // The add-patient screen is launched before this activity finishes.
                saveFastAdd()
                finish()
            }
        }
    }

    /**
     * Each request code has its own branch. The first check is separate from the else-if chain
     * that follows.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        L.d("resultTable", "requestCode:$requestCode,resultCode:$resultCode")
        // For a batch mosaic result, every photo whose mosaic-converted url equals a returned
        // oldUrl takes the new url and is passed to removePhoto. A missing or wrongly typed extra
        // becomes an empty list, which changes nothing.
        if (requestCode == 11113 && resultCode == Activity.RESULT_OK && data != null) {
            val mosaicData =
                data.getSerializableExtra("mosaic_data") as? ArrayList<UpdatePic> ?: ArrayList()
            submitIntentDataManager.currentPhotoView?.getPhotoList()?.let {
                for (oldItem in it) {
                    for (mosaicItem in mosaicData) {
                        if (oldItem.url.convertMosaicUrl() == mosaicItem.oldUrl) {
                            oldItem.url = mosaicItem.url
                            submitIntentDataManager.currentPhotoView?.removePhoto(oldItem)
                        }
                    }
                }
            }
        }

        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            // Picked media are tagged by whether the current view is a ChPhotoWidget and shown at
            // once. They are then sent to the doodle path when the first project's isAutoGraffiti
            // is "1", otherwise to the normal save path.
            PictureUtils.getTakeImages(data) { resultImages, _ ->
                if (resultImages.isNullOrEmpty()) {
                    return@getTakeImages
                }
                resultImages.forEach {
                    it.isChPhotoWidget = submitIntentDataManager.currentPhotoView is ChPhotoWidget
                }
                submitIntentDataManager.currentPhotoView?.appendPhotos(resultImages)
                if (this.userInfo?.project?.get(0)?.isAutoGraffiti == "1") {
                    startDoodleUpload(resultImages)
                } else {
                    startNormalUpload(resultImages)
                }
            }
        } else if ((requestCode == 1008 || requestCode == 333) && resultCode == Activity.RESULT_OK) {
            L.d("resultTable", "refreshColumnTitle")
            presenter?.loadColumnList()
            if (binding.tabSubmit.selectedTabPosition <= fragments.size - 1) {
                (fragments[binding.tabSubmit.selectedTabPosition] as AfterSubmitFragment).onRefresh()
            }
        } else if (requestCode == 11 && resultCode == Activity.RESULT_OK && data != null) {
            // The returned image is handed to MosaicActivity for editing.
            val inputImageUri: String? = data.getStringExtra("image_data")
            MosaicActivity.start(this, inputImageUri)
        } else if (requestCode == 4160 && resultCode == Activity.RESULT_OK && data != null) {
            val path = data.getStringExtra("mosaic_path")
            val oldPath = data.getStringExtra("old_path")
            L.d("submitTag", "requestCode-oldPath:${oldPath}")
            if (path.isNullOrEmpty()) return
            if (oldPath.isNullOrEmpty()) return
            val mosaicFlag = oldPath.startsWith("http")
            if (mosaicFlag) applyMosaicResult(oldPath, path)
        } else if (requestCode == 1092 && resultCode == Activity.RESULT_OK && data != null) {
            val retData =
                data.getSerializableExtra("result_data_value") as? ArrayList<ReplaceImages>
            // -1 when the extra is absent.
            val oldDataPosition = data.getIntExtra("old_data_position", -1)
            if (!retData.isNullOrEmpty()) {
                submitIntentDataManager.currentPhotoView?.removePhotoAt(oldDataPosition)
                val newPics = mutableListOf<UpdatePic>()
                for (item in retData) {
                    val newPicItem = UpdatePic(100, item.imageId, item.imageUrl, item.imageUrl, 1, 2, null)
                    newPics.add(newPicItem)
                }
                submitIntentDataManager.currentPhotoView?.appendPhotos(newPics)
            } else {
                val oldPic = binding.photoView?.getPhoto(oldDataPosition)
                oldPic?.imgsBean?.approveStatus = 0
                binding.photoView?.removePhoto(oldPic)
            }
            // When the flag is set, the approval fields of the photo now at that position are
            // reset and it is passed to removePhoto. Otherwise, with no replacements, that
            // position is removed again.
            val state = data.getBooleanExtra("IS_SAVE_NOT_MY_SELF_IMG", false)
            if (state) {
                val oldPic = submitIntentDataManager.currentPhotoView?.getPhoto(oldDataPosition)
                oldPic?.imgsBean?.approveStatus = 0
                oldPic?.imgsBean?.approve_Type = 0
                submitIntentDataManager.currentPhotoView?.removePhoto(oldPic)
            } else if (retData.isNullOrEmpty()) {
                submitIntentDataManager.currentPhotoView?.removePhotoAt(oldDataPosition)
            }
        }
    }

    /**
     * Returns the first photo whose mosaic-converted url equals oldP, or null when the view or its
     * list is missing or empty.
     */
    private fun findPicByUrl(oldP: String): UpdatePic? {
        val photoList = submitIntentDataManager.currentPhotoView?.getPhotoList()
        if (photoList.isNullOrEmpty()) {
            return null
        }
        return photoList.find {
            it.url.convertMosaicUrl() == oldP
        }
    }

    private fun openPhotoPicker() {
        // Stops here when the camera permission check returns false.
        if (!PermissionUtils.requestCameraPermission(this)) {
            return
        }
        var canSelectNum = 50
        // The cap counts binding.photoView, while the pending check below counts currentPhotoView.
        val currentSize = binding.photoView?.getPhotoList()?.size ?: 0
        val remaining = MAX_PIC_COUNT - currentSize
        if (remaining < canSelectNum) canSelectNum = remaining
        if (canSelectNum <= 0) {
            ToastUtils.showToast("选择照片已达到最高数量")
            return
        }
        // Status -1 or 0 marks a photo still uploading. Even one of these blocks a new pick.
        val uploadingCount = submitIntentDataManager.currentPhotoView?.getPhotoList()?.filter {
            it.status == -1 ||
                    it.status == 0
        }?.size ?: 0
        if (uploadingCount > 0) {
            ToastUtils.showToast("图片正在上传中，请稍后操作！")
            return
        }

        // When video upload is on, "拍摄" is offered and "相册" opens the video picker instead of the
        // image picker.
        val isVideo = Constants.UserCommon.projectBean?.isUploadVideo == 1

        val menuList = mutableListOf("拍照")
        if (isVideo) menuList.add("拍摄")

        menuList.add("相册")
        if (Constants.UserCommon.projectBean?.IsAddRecordVisitAlbum == 1) menuList.add("记录访视相册")

        if (albumDialog == null) {
            albumDialog = ActionSheetDialog(this, menuList.toTypedArray(), null)
                .isTitleShow(false)
        }
        // Labels, not indexes, pick the action, so the optional entries do not shift the meaning
        // of later ones.
        albumDialog?.setOnOperItemClickL { _, _, position, _ ->
            when (menuList[position]) {
                "拍照" -> PictureUtils.onPickFromCapture(this)
                "拍摄" -> PictureUtils.onPickFromVideoCapture(this)
                "相册" -> {
                    if (isVideo) {
                        PictureUtils.onPickFromVideo(
                            this@AfterSubmissionActivity, isCompress = false, maxSelectNum = canSelectNum
                        )
                    } else {
                        PictureUtils.onPickFromGallery(
                            this@AfterSubmissionActivity, isCompress = false, maxSelectNum = canSelectNum
                        )
                    }
                }

                "记录访视相册" -> {
                    launcher.launch(
                        Intent(
                            this@AfterSubmissionActivity,
                            VisitGalleryActivity::class.java
                        ).apply {
                            putExtra("patientId", submitIntentDataManager.questionMode?.patientId)
                            putExtra("visitId", submitIntentDataManager.questionMode?.visitId)
                            putExtra("dataId", submitIntentDataManager.questionMode?.columnDataId ?: "")
                        })
                }
            }
            albumDialog?.dismiss()
        }
        // Show only if not already showing, so repeated taps do not stack the sheet.
        if (!(albumDialog?.isShowing ?: false)) albumDialog?.show()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press is consumed while uploads are pending; the abandon dialog decides
            // instead.
            if (hasUploadingPictures()) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Clears the stored log ids and cached pictures, and releases the shared audio player
     * instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        FilePushCommon.clearLogIdData()
        CleanDataUtils.clearPic()
        AudioPlayerManager.getOrCreate().release()
    }

    @Synchronized
    fun uploadSingleImage(updatePic: UpdatePic, oldPath: String?) {
        // Synchronized on the activity. Without questionMode nothing is saved. A null url is sent
        // as "". The UpdatePic itself is passed so the helper can update that entry.
        val questionMode = submitIntentDataManager.questionMode ?: return
        val list = mutableListOf<String>()
        list.add(updatePic.url ?: "")
        presenter?.saveImages(list, oldPath, questionMode, updatePic)
    }

    fun showPhotoMenu(chPhotoView: ChPhotoView, position: Int) {
        // Index 0 removes the photo from this record only; index 1 runs the cascade delete. Both
        // go through a confirmation first.
        val arr: Array<String> = arrayOf("移除当前", "彻底删除")
        if (bottomDialog == null) {
            bottomDialog = BottomPhotoDialog(this, arr, null)
                .setItemTextColor(getColor(R.color.red_5A51), 1).setTitleVisible(false)
        }
        bottomDialog?.setOnOperItemClickListener { _, _, index, _ ->
            when (index) {
                0 -> {
                    CommonDialog.showTipsDialog(
                        this,
                        getString(R.string.delete_current_str),
                        confirmString = "移除当前",
                        listener = DeletePhotoConfirmListener(chPhotoView, position)
                    )
                }

                1 -> {
                    CommonDialog.showTipsDialog(
                        this,
                        getString(R.string.delete_fully_str),
                        confirmString = "彻底删除",
                        listener = CascadeDeleteConfirmListener(chPhotoView, position)
                    )
                }
            }
            bottomDialog?.dismiss()
        }
        // Nulling the field on dismiss means the next call builds a fresh dialog bound to the new
        // chPhotoView and position.
        bottomDialog?.setOnDismissListener {
            bottomDialog = null
        }
        if (bottomDialog?.isShowing != true) bottomDialog?.show()
    }

    /**
     * Moves every normal item still flagged isSaveIng to the saving type; items of other types are
     * left alone.
     */
    fun markSavingPicturesForUpload() {
        val photoList = submitIntentDataManager.currentPhotoView?.getPhotoList()
        photoList?.forEach {
            if (it.itemType == ITEM_TYPE_NORMAL && it.isSaveIng) {
                it.itemType = ITEM_TYPE_SAVING
            }
        }
    }

    fun setPhotoList(imageList: MutableList<UpdatePic>?) {
        // A null or empty list is ignored, so the photos already shown stay.
        if (imageList.isNullOrEmpty()) return
        binding.photoView?.setPhotoData(imageList)
    }

    private fun startDoodleUpload(resultImages: MutableList<UpdatePic>?) {
        // Runs on lifecycleScope, so it stops with the activity. `return@forEach` skips only the
        // current item, so with no network the toast can repeat once per photo.
        lifecycleScope.launch {
            resultImages?.forEach { item ->
                if (!Utils.isNetConnected()) {
                    ToastUtils.showToast("请检查网络连接")
                    return@forEach
                }
                uploadWithOptionalDoodle(item)
            }
        }
    }

    private fun applyMosaicResult(oldP: String, newP: String) {
        val oldPic = findPicByUrl(oldP) ?: return
        oldPic.isMosaic = true
        oldPic.oldUrl = oldPic.value
        oldPic.url = newP
        oldPic.progress = 0
        oldPic.status = 0
        oldPic.itemType = ITEM_TYPE_NORMAL
        oldPic.isCheckOriginal = true

        submitIntentDataManager.currentPhotoView?.removePhoto(oldPic)

        presenter?.pushPhoto(oldPic, oldP)
    }

    /**
     * 先上传图片 会判断状态 然后上传
     */
    fun uploadWithOptionalDoodle(updatePic: UpdatePic) {
        // With no network only a toast is shown. In auto-graffiti mode the photo is marked status
        // 0, passed to removePhoto and handed to the doodle uploader with the activity parameters.
        // Otherwise it goes to the OSS-and-server upload with the visit parameters.
        if (!Utils.isNetConnected()) {
            ToastUtils.showToast("请检查网络连接")
            return
        }
        val autoGraffiti = userInfo?.project?.get(0)?.isAutoGraffiti == "1"
        if (autoGraffiti) {
            updatePic.status = 0
            submitIntentDataManager.currentPhotoView?.removePhoto(updatePic)
            UploadUtils.uploadAndDoodle(
                this, updatePic, submitIntentDataManager.currentPhotoView, submitIntentDataManager, buildActivityParams()
            )
        } else {
            UploadUtils.uploadOssAndServer(
                this, updatePic, submitIntentDataManager.currentPhotoView, submitIntentDataManager, buildVisitParams()
            )
        }
    }

    /**
     * Missing ids become "". checkPatient is "1" only when the current view is a ChPhotoWidget;
     * otherwise its key stays in the map with a null value.
     */
    private fun buildActivityParams(): Map<String, String?> {
        val hasName = submitIntentDataManager.currentPhotoView is ChPhotoWidget
        val params = mutableMapOf<String, String?>(
            "activityName" to (submitIntentDataManager.activityName ?: ""),
            "token" to "YOUR_API_TOKEN",
            "version" to "262.0",
            "dataId" to (submitIntentDataManager.questionMode?.dataId ?: ""),
            "moduleId" to (submitIntentDataManager.questionMode?.moduleId ?: ""),
            "visitId" to (submitIntentDataManager.questionMode?.visitId ?: ""),
            "patientId" to (submitIntentDataManager.questionMode?.patientId ?: ""),
            "projectId" to (Constants.UserCommon?.userInfo?.project?.get(0)?.id ?: ""),
            "userId" to (Constants.UserCommon?.userInfo?.userId ?: ""),
            "device" to "and",
            "checkPatient" to if (hasName) "1" else null,
            "appname" to "91trial"
        )
        return params
    }

    /**
     * Unlike buildActivityParams, these values are left null when questionMode or a field is
     * missing.
     */
    private fun buildVisitParams(): Map<String, String?> {
        val params = mutableMapOf<String, String?>(
            "visitId" to submitIntentDataManager.questionMode?.visitId,
            "moduleId" to submitIntentDataManager.questionMode?.moduleId,
            "dataId" to submitIntentDataManager.questionMode?.dataId,
            "patientId" to submitIntentDataManager.questionMode?.patientId
        )
        return params
    }

    /**
     * An existing imgsBean is reused as is. Otherwise a new ImagesDataBean takes url, then value,
     * then "". The list goes out as JSON along with questionMode's fields, passed by position, so
     * the argument order must match launchAddPatientForRole.
     */
    fun saveFastAdd() {
        val imageList: MutableList<ImagesDataBean> = mutableListOf()
        binding.photoView?.getPhotoList()?.forEach {
            if (it.imgsBean != null) {
                imageList.add(it.imgsBean!!)
            } else {
                val pic = ImagesDataBean()
                pic.img_Url = it.url ?: it.value ?: ""
                imageList.add(pic)
            }
        }
        val columnDataId = submitIntentDataManager.questionMode?.columnDataId ?: ""
        val json = GsonHelper.getInstance().toJsonOrEmpty(imageList)
        AddPatientNavigator.launchAddPatientForRole(
            this,
            null,
            json,
            submitIntentDataManager.questionMode?.moduleId,
            submitIntentDataManager.questionMode?.visitId,
            submitIntentDataManager.questionMode?.patientId,
            "",
            submitIntentDataManager.questionMode?.hostIdStr,
            "",
            true,
            submitIntentDataManager.questionMode?.moduleName,
            1,
            submitIntentDataManager.activityName,
            1,
            submitIntentDataManager.questionMode?.editStatus ?: 0,
            submitIntentDataManager.questionMode?.columnId,
            submitIntentDataManager.ocrSupplier,
            false,
            submitIntentDataManager.questionMode?.checkModuleType ?: 0,
            submitIntentDataManager.questionMode?.isMedicineRecycle ?: 0,
            submitIntentDataManager.questionMode?.description,
            null,
            columnDataId,
            submitIntentDataManager.questionMode?.patientName,
            submitIntentDataManager.questionMode?.patientNumber,
            submitIntentDataManager.questionMode?.visitName,
            submitIntentDataManager.eproPattern
        )
    }

    /**
     * Each item is saved one after another, with its own url serving as the old path.
     */
    private fun startNormalUpload(resultImages: MutableList<UpdatePic>?) {
        lifecycleScope.launch {
            resultImages?.forEach { item ->
                uploadSingleImage(item, item.url)
            }
        }
    }

    /**
     * An isImageCollect of 3 requires the patient check before picking; any other value, or none,
     * goes straight to the picker.
     */
    fun checkCollectAndPick() {
        val isCollectImage = Constants.UserCommon.projectBean?.isImageCollect
        if (isCollectImage?.toInt() == 3) {
            requestPatientInfo()
        } else {
            openPhotoPicker()
        }
    }

    /**
     * Without a patientId only a toast is shown. If nameToConfirmed is not 1 the picker opens
     * directly. Otherwise the confirm dialog opens, unless it is already showing. A null response
     * does nothing. The subscription is registered through addDisposables.
     */
    private fun requestPatientInfo() {
        if (submitIntentDataManager.patientId.isNullOrEmpty()) {
            ToastUtils.showToast("患者ID为空")
            return
        }
        val params = mutableMapOf<String, String?>(
            "projectId" to (Constants.UserCommon?.userInfo?.project?.get(0)?.id),
            "patientId" to submitIntentDataManager.patientId
        )
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getUniversalConfirmedPatientBaseData(params),
            object : ResponseCallback<PatientBaseData?> {
                override fun success(data: PatientBaseData?) {
                    data?.let {
                        if (it.nameToConfirmed != 1) {
                            openPhotoPicker()
                            return
                        }
                        nameConfirmed = true
                        if (confirmDialog != null && confirmDialog?.isShowing == true) return
                        showPatientInfoDialog(it.sex, it.patientName)
                    }
                }

                override fun fail(msg: String?) {
                    ToastUtils.showToast(msg)
                    nameConfirmed = false
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            })
    }

    /**
     * The dialog's width is the screen minus twice dp_20, so a 1080 px screen with a 60 px dp_20
     * gives 960 px.
     */
    private fun showPatientInfoDialog(sexStr: Int?, patientName: String?) {
        val view = LayoutInflater.from(this)
            .inflate(R.layout.patient_info_confirm_layout, null)
        if (confirmDialog == null) {
            confirmDialog = Dialog(this, R.style.MyDialog)
        }
        val margin = resources.getDimensionPixelSize(R.dimen.dp_20) * 2
        val screenWidth = resources.displayMetrics.widthPixels - margin
        confirmDialog?.window?.apply {
            setContentView(view)
            decorView.setPadding(0, 0, 0, 0)
            decorView.background = ColorDrawable(Color.TRANSPARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        confirmDialog?.show()
        // Not cancelable, so only tvCancel or a successful confirmation closes it.
        confirmDialog?.setCancelable(false)
        val rgSex = view.findViewById<RadioGroup>(R.id.rgSex)!!
        val etPatientName = view.findViewById<EditText>(R.id.etPatientName)!!
        etPatientName.setText(patientName ?: "")
        etPatientName.addTextChangedListener(NameInputFilterWatcher(etPatientName))
        // A sex value of 1 preselects man and any higher value woman. Null or 0 leaves both
        // unchecked, which forces a choice before confirming.
        if (sexStr != null && sexStr >= 1) {
            if (sexStr == 1) {
                rgSex.check(R.id.rbMan)
            } else {
                rgSex.check(R.id.rbWoman)
            }
        }
        view.findViewById<TextView>(R.id.tvCancel)!!.setOnClickListener {
            confirmDialog?.dismiss()
        }
        view.findViewById<TextView>(R.id.tvConfirm)!!.setOnClickListener {
            // The selected radio button maps to 1 or 2. -1 means nothing was chosen and is
            // rejected below.
            val sex = when (rgSex.checkedRadioButtonId) {
                R.id.rbMan -> 1
                R.id.rbWoman -> 2
                else -> -1
            }
            val fullName = etPatientName.text.toString().trim()
            if (fullName.isEmpty()) {
                ToastUtils.showToast("请先填写姓名!")
                return@setOnClickListener
            }
            if (sex == -1) {
                ToastUtils.showToast("请选择性别!")
                return@setOnClickListener
            }
            showDialogLoad()
            val params = mutableMapOf<String, Any?>(
                "patientId" to submitIntentDataManager.patientId,
                "projectId" to Constants.UserCommon.projectBean?.id,
                "patientName" to fullName,
                "sex" to sex
            )
            // Only a successful, non-null response opens the picker and closes the dialog. On
            // failure the dialog stays open for another try.
            PatientMode.getInstance().loadBase(
                ApiClientHolder.getApiService().confirmUniversalPatientData(params),
                object : ResponseCallback<PatientBaseData?> {
                    override fun success(data: PatientBaseData?) {
                        if (data != null) {
                            openPhotoPicker()
                            confirmDialog?.dismiss()
                        }
                    }

                    override fun fail(msg: String?) {
                        ToastUtils.showToast(msg)
                    }

                    override fun subDis(disposable: Disposable?) {
                        addDisposables(disposable)
                    }

                })
        }
    }

    fun showDeletePictureDialog(position: Int, updatePic: UpdatePic) {
        // The address comes from url, then value. With neither, the image is deleted right away
        // without a prompt.
        val pic = if (!updatePic.url.isNullOrEmpty()) {
            updatePic.url
        } else if (!updatePic.value.isNullOrEmpty()) {
            updatePic.value
        } else {
            ""
        }
        if (pic.isNullOrEmpty()) {
            presenter?.deleteImage(position, updatePic.url, updatePic.id)
            return
        }
        if (tipsDialog == null) {
            tipsDialog = TipsDialog(this)
        }
        tipsDialog?.setCanceledOnTouchOutside(false)

        // The prompt says video or image according to Utils.isVideoUrlStr on the chosen address.
        tipsDialog?.setContentTextAndRefresh("确定要删除已上传的${if (Utils.isVideoUrlStr(pic)) "视频" else "图片"}？")
        tipsDialog?.setConfirmListener {
            tipsDialog?.dismiss()
            presenter?.deleteImage(position, updatePic.url, updatePic.id)
        }
        tipsDialog?.setCancelTextAndRefresh(getString(R.string.cancel))
        tipsDialog?.setConfirmTextAndRefresh(getString(R.string.confirm))
        tipsDialog?.setShowCancelAndRefresh(true)
        if (tipsDialog?.isShowing != true) tipsDialog?.show()

    }

    /**
     * Shows the message and then closes the screen.
     */
    fun showErrorAndFinish(errorMsg: String?) {
        ToastUtils.showToast(errorMsg)
        finish()
    }


}
