/*
 * Builds a data-entry form from a column configuration and drives it from loading through saving.
 * It loads the configuration, fills values from saved data or OCR results, takes and uploads
 * photos, and then saves or commits the visit and moves to the next screen. initIntent must run
 * before init, because init and almost every other method read the lateinit patientDataManager,
 * which holds this page's shared state, including photoCallback, the photo field that receives new
 * pictures. init binds the layouts, creates AddPatientPresenter and AddPatientFormPresenter,
 * configures uiMode and calls reloadColumnConfig, and handleColumnResult then adds the field views
 * for the loaded configuration. Results from the camera, OCR, mosaic and other screens return
 * through onActivityResult, keyed by the request codes below. Leaving the page goes through
 * onSaveAndExit, which compares the current values with the snapshot taken in saveEditData.
 */
package com.lordator.red.trail.ui.patient.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.addpatient.AddPatientNavigator
import app.addpatient.AddPatientParams
import app.addpatient.AddPatientPresenter
import app.addpatient.AddPatientFormPresenter
import app.addpatient.ModuleColumnParser
import app.callback.LoadingView
import app.callback.TextValidator
import app.callback2.ResponseCallback
import app.callback2.ScanCallback
import app.callback2.SoftKeyboardWatcher
import app.callback2.setThrottledClickListener
import app.dialog.BottomPhotoDialog
import app.draft.DraftStore
import app.form.FormFieldHelper
import app.form.ValueFiller
import app.form2.FormViewUtils
import app.form2.ViewVisibilityHelper
import app.menu.MenuConfigFilter
import app.photo.PhotoDataSource
import app.prescreen.PrescreenRepository
import app.prescreen.clearPrescreen
import app.validate.ColumnValueHelper
import app.visit.VisitNavigator
import app.zenvira.AppPreferences
import app.zenvira.GsonHelper
import app.zenvira.MemberCache
import com.flyco.dialog.widget.ActionSheetDialog
import com.google.gson.Gson
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.AutomaticCoding
import com.lordator.red.trail.bean.ModuleImageStatus
import com.lordator.red.trail.bean.ModuleJson
import com.lordator.red.trail.bean.PatientBaseData
import com.lordator.red.trail.bean.PatientModuleParams
import com.lordator.red.trail.bean.RefreshPatientListEvent
import com.lordator.red.trail.bean.ReplaceImages
import com.lordator.red.trail.bean.ToggleMode
import com.lordator.red.trail.bean.event.EventBusBean
import com.lordator.red.trail.bean.event.FinishEventBus
import com.lordator.red.trail.bean.ocr.OcrDataBean
import com.lordator.red.trail.bean.parse.ColumnState
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.SaveVisit
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.patient.ColumResultBean
import com.lordator.red.trail.bean.patient.ConfigChildEntity
import com.lordator.red.trail.bean.visit.ConfigMenuXC
import com.lordator.red.trail.bean.visit.ImagesDataBean
import com.lordator.red.trail.bean.visit.MenuChild
import com.lordator.red.trail.bean.visit.MenuItem
import com.lordator.red.trail.databinding.ActivityAddPatientBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.databinding.LayoutLoadingViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.card.activity.IdCardActivity
import com.lordator.red.trail.ui.follow.activity.NewFollowPatientActivity
import com.lordator.red.trail.ui.follow.activity.PatientMessageActivity
import com.lordator.red.trail.ui.image.activity.MosaicActivity
import com.lordator.red.trail.ui.main.retrospective.activity.RetrospectivePatientModuleListActivity
import com.lordator.red.trail.ui.ocr.OcrDataResultActivity
import com.lordator.red.trail.ui.parse.UIModeImpl
import com.lordator.red.trail.ui.parse.adapter.PhotoAdapter
import com.lordator.red.trail.ui.parse.base.RangeBean
import com.lordator.red.trail.ui.parse.weight.ChEditText
import com.lordator.red.trail.ui.parse.weight.ChPhotoView
import com.lordator.red.trail.ui.parse.weight.ChPhotoWidget
import com.lordator.red.trail.ui.parse.weight.ChRangeValueView
import com.lordator.red.trail.ui.parse.weight.ChTableView
import com.lordator.red.trail.ui.parse.weight.OcrTextView
import com.lordator.red.trail.ui.submit.activity.RemarksActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQECollectProcessActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEMultiVisitProcessActivity
import com.lordator.red.trail.ui.visit.activity.VisitGalleryActivity
import com.lordator.red.trail.ui.visit.activity.VisitNumberActivity
import com.lordator.red.trail.ui.visit.pop.RightWindow
import com.lordator.red.trail.ui.widget.TipsDialog
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CleanDataUtils
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.FilePushCommon
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.OCRDiscernUtils
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.UploadUtils
import com.lordator.red.trail.utils.Utils
import com.lordator.red.trail.utils.convertMosaicUrl
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import launch.ActivityLaunchFlags
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 根据ColumnList提供的数据生成相应的数据录入界面
 */
class AddPatientActivity : BaseActivity(), View.OnClickListener, LoadingView {

    companion object {
        private const val REQUEST_CODE = 1009
        // message handed on with the "yes" answer of the random-group question
        private const val MSG_RANDOM_GROUP = "随机入组"

        /**
         * onActivityResult dispatches on these values, usually together with the result code, so
         * each one must equal the code the returning screen was started with.
         */
        private const val REQUEST_CODE_CAMERA = 188
        private const val REQUEST_CODE_UPDATE_PHOTO = 0
        private const val REQUEST_CODE_UPDATE_VIDEO = 1009
        private const val REQUEST_CODE_DIALOG = 333
        /**
         * REQUEST_CODE_CAMERA_OCR is checked against two result codes. RESULT_CODE_OCR_FILL brings
         * field JSON to fill into the form, and RESULT_OK brings mosaic-edited photos.
         */
        private const val REQUEST_CODE_CAMERA_OCR = 11113
        private const val RESULT_CODE_OCR_FILL = 11111
        private const val REQUEST_CODE_OCR_TEXT = 2020
        private const val REQUEST_CODE_OCR_PHOTO = 4112
        private const val REQUEST_CODE_MOSAIC = 8233
        private const val REQUEST_CODE_TO_MOSAIC = 11
        private const val REQUEST_CODE_REPLACE_PICTURE = 4160
        private const val REQUEST_CODE_IMAGE_REQUEST = 1092
        private const val REQUEST_CODE_DRAWN_TEXT = 1033
        private const val REQUEST_CODE_AUTOGRAPH = 13400

    }

    /**
     * The user info is read on first use and then kept, so later changes to
     * Constants.UserCommon.userInfo are not seen through getUserInfo.
     */
    private val userInfoLazy = lazy { Constants.UserCommon.userInfo }

    lateinit var binding: ActivityAddPatientBinding
    lateinit var loadingBinding: LayoutLoadingViewBinding
    private lateinit var emptyBinding: LayoutEmptyViewBinding

    /**
     * The patient name and sex confirmation dialog built in setPatientInfo. It is created once and
     * reused, and it is dismissed after a successful save or on cancel.
     */
    private var confirmDialog: Dialog? = null
    private var isEditing = false
    /**
     * Built from the launch intent in initIntent. Because it is lateinit, touching it before
     * initIntent throws.
     */
    lateinit var patientDataManager: AddPatientParams
    var presenter: AddPatientPresenter? = null
    /**
     * Handles form commit, OCR upload and trigger binding, and it is also uiMode.parseListener.
     * Both presenters are set to null in onDestroy, so every call made through ?. does nothing
     * after the page is destroyed.
     */
    private var ocrPresenter: AddPatientFormPresenter? = null

    //处理离开页面时是否保存数据弹窗
    private var exitDialog: TipsDialog? = null
    /**
     * Each of these TipsDialogs is created on first use and reused. Its listeners are set again
     * before each show, so they always use the arguments of the latest call.
     */
    private var uploadFailedDialog: TipsDialog? = null
    private var cancelDialog: TipsDialog? = null
    private var saveVisitDialog: TipsDialog? = null
    private var randomGroupDialog: TipsDialog? = null
    //删除数据弹窗
    private var deleteDialog: TipsDialog? = null
    /**
     * Limits handleColumnResult to one reload when the configuration JSON fails to parse. It is
     * true after the first reload and goes back to false once the empty state is shown.
     */
    private var isSubmitting: Boolean = false
    /**
     * The popup menu opened from the title bar. Its click listener is cleared in onDestroy.
     */
    private var rightWindow: RightWindow? = null
    var tableView: ChTableView? = null
    /**
     * Set in hideLoading. onResume reloads photos only after this flag is set, so a resume before
     * the form exists does nothing.
     */
    private var hasInitialized = false
    /**
     * Both dialogs are set back to null when they are dismissed, so the next show builds a new
     * dialog with the current labels.
     */
    private var sheetDialog: ActionSheetDialog? = null
    private var bottomDialog: BottomPhotoDialog? = null
    private var tipsDialog: TipsDialog? = null

    /**
     * Builds the field views and reads or fills their values. It is created when the activity
     * object is constructed, with the user id available at that moment.
     */
    val uiMode = UIModeImpl(this, Constants.UserCommon.userInfo?.userId)

    /**
     * A key unique to this instance, made of the class name and the identity hash. It registers
     * navParams in MemberCache and removes them again, so two open copies of this screen never
     * share an entry.
     */
    private val activityName = "${AddPatientActivity::class.java.name}@${System.identityHashCode(this)}"

    /**
     * The range-version selection shown preselected in the range popup. It is replaced as a whole
     * whenever a new version is chosen.
     */
    private var optionList = mutableListOf<Option>()

    /**
     * The parent job of scope. Cancelling it in onDestroy stops any uploads still running in
     * scope.
     */
    private val ioDispatcher: CompletableJob = Job()
    /**
     * Coroutines in scope start on the main thread and move to IO only inside uploadPic.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main.plus(ioDispatcher))

    override fun getLayoutId() = R.layout.activity_add_patient

    /** 当图片列表改变时的回调  */
    private val onPhotoListChanged: (List<UpdatePic>?, Boolean) -> Unit =
        { imagePathList, _ -> imagePathList?.isEmpty() }

    /**
     * Confirmation for "remove current": it deletes the photo with the cascade flag set to false.
     * position is one past the list index, so position 1 reads the first photo.
     */
    private class PhotoRemoveConfirmListener
        (
        private val photoView: ChPhotoView,
        private val position: Int,
        private val activity: AddPatientActivity
    ) : CommonDialog.ConfirmListener {

        override fun onConfirm() {
            val pathInfo = photoView.getPhotoList()[position - 1]
            activity.presenter?.deleteImageCascade(position, pathInfo, false)
        }

        override fun onCancel() {
            // No operation for cancel
        }
    }

    /**
     * Photo replace confirmation listener inner class
     */
    private class PhotoReplaceConfirmListener
        (
        private val photoView: ChPhotoView,
        private val position: Int,
        private val activity: AddPatientActivity
    ) : CommonDialog.ConfirmListener {

        override fun onConfirm() {
            // Uses the same position lookup as the remove listener. Only the last argument
            // differs: true here, for "delete fully".
            val pathInfo = photoView.getPhotoList()[position - 1]
            activity.presenter?.deleteImageCascade(position, pathInfo, true)
        }

        override fun onCancel() {
            // No operation for cancel
        }
    }

    /**
     * Text watcher that filters out everything except Chinese characters, letters and spaces
     */
    private class NameInputWatcher(private val editText: EditText) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // No operation needed
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // No operation needed
        }

        /**
         * Replacing the Editable fires afterTextChanged again, but the second pass sees only
         * allowed characters, so the regex matches and no further replace happens. For example,
         * "Li3 Ming!" becomes "Li Ming" and the cursor moves to its end at 7, even if the edit was
         * typed in the middle.
         */
        override fun afterTextChanged(s: Editable) {
            // Filter input in real-time to only allow Chinese characters and letters
            val input = s.toString()
            val regex = "^[\\u4E00-\\u9FA5a-zA-Z ]*$" // Allow Chinese characters, letters and spaces
            if (!input.matches(regex.toRegex())) {
                val filtered = input.replace("[^\\u4E00-\\u9FA5a-zA-Z ]".toRegex(), "")
                if (filtered != input) {
                    s.replace(0, s.length, filtered)
                    editText.setSelection(filtered.length)
                }
            }
        }
    }


    /**
     * Loading confirmation listener inner class
     */
    private class LoadingConfirmListener(private val activity: AddPatientActivity) : CommonDialog.ConfirmListener {

        /**
         * Confirm and cancel both reload the normal ranges. They differ only in the flag passed to
         * loadNormalRanges: true on confirm, false on cancel.
         */
        override fun onConfirm() {
            activity.showDialogLoad()
            activity.presenter?.loadNormalRanges(true)
        }

        override fun onCancel() {
            activity.showDialogLoad()
            activity.presenter?.loadNormalRanges(false)
        }
    }

    /**
     * Patient save callback inner class
     */
    private class PatientSaveCallback(private val activity: AddPatientActivity) : ResponseCallback<PatientBaseData> {

        /**
         * Once the name and sex are saved, this closes the confirmation and goes on to the photo
         * sheet that fetchPatientInfo was holding back.
         */
        override fun success(data: PatientBaseData?) {
            activity.dismissDialogLoad()
            activity.confirmDialog?.dismiss()
            val progressDialog = activity.progressDialog
            progressDialog?.dismiss()
            activity.showCameraOptions()
        }

        /**
         * The confirmation dialog stays open, so the user can correct the input and try again.
         */
        override fun fail(message: String?) {
            activity.dismissDialogLoad()
            ToastUtils.showToast(message)
        }

        override fun subDis(d: Disposable?) {
            activity.addDisposables(d)
        }
    }

    /**
     * Text filter that rejects all input
     */
    private class RejectAllTextFilter : TextValidator {
        /**
         * Used by both saveEditData and onSaveAndExit, so the two value summaries are read with
         * the same filter and can be compared.
         */
        override fun validate(text: String, type: Int): Boolean {
            return false
        }
    }


    /////////////上传图片

    suspend fun normalUploadPictures(picList: List<UpdatePic>) = coroutineScope {
        // Uploads each picture in list order and builds the id parameters again for every picture,
        // so a dataId set by an earlier upload is sent with the later ones. coroutineScope returns
        // only after the whole loop ends.
        var count = 0
        for (item in picList) {
            L.d("TestImage", "开始上传..." + count++)
            val params = buildIdParams()
            L.d("TestImage", "获取到dataId start ..." + patientDataManager.dataId)
            val dataSource = patientDataManager.photoCallback
            UploadUtils.normalUploadOssAndServer(
                this@AddPatientActivity,
                item,
                dataSource,
                patientDataManager,
                params
            )
            L.d("TestImage", "获取到dataId end ..." + patientDataManager.dataId)
        }
    }


    /**
     * Works like normalUploadPictures but sends buildRequestParams through the doodle upload.
     * showPictures launches it when automatic graffiti is on.
     */
    suspend fun doodleUploadPictures(picList: List<UpdatePic>) = coroutineScope {
        var count = 0
        for (item in picList) {
            L.d("TestImage", "开始上传..." + count++)
            val params = buildRequestParams()
            L.d(
                "TestImage",
                "获取到dataId start ..." + patientDataManager.dataId
            )
            val dataSource = patientDataManager.photoCallback
            UploadUtils.doodleUploadAndServer(
                this@AddPatientActivity,
                item,
                dataSource,
                patientDataManager,
                params
            )
            L.d(
                "TestImage",
                "获取到dataId end ..." + patientDataManager.dataId
            )
        }
    }

    // 图片选择回调
    private val galleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onImagePicked(it)
        }

    /**
     * Only a RESULT_OK result whose "selectImage" extra casts to a string list is used; anything
     * else returns. Each URL is added to the photo field as already finished (progress 100, status
     * 1), and no upload is started here.
     */
    private fun onImagePicked(it: ActivityResult) {
        if (it.resultCode == RESULT_OK) {
            val data = it.data
            val selectImage = data?.getSerializableExtra("selectImage") as? MutableList<String> ?: return
            val list = mutableListOf<UpdatePic>()
            selectImage.forEach { url ->
                UpdatePic().apply {
                    this.url = url
                    this.progress = 100 // 标记为已完成
                    this.status = 1
                    this.value = url
                }.let { list.add(it) }
            }
            patientDataManager.photoCallback?.appendPhotos(list)
        }
    }

    // 图片长按菜单：0 移除当前，1 彻底删除
    private fun onDeletePhotoItemClick(chPhotoView: ChPhotoView, position: Int, which: Int) {
        // which is the row chosen in showPhotoActionDialog: 0 is the first label and 1 the second,
        // and any other value only closes the menu. The bottom dialog closes at once while the
        // confirmation stays on screen.
        when (which) {
            0 -> {
                val content = getString(R.string.delete_current_str)
                CommonDialog.showTipsDialog(
                    this, content,
                    confirmString = "移除当前",
                    listener = PhotoRemoveConfirmListener(chPhotoView, position, this)
                )
            }
            1 -> {
                val content = getString(R.string.delete_fully_str)
                CommonDialog.showTipsDialog(
                    this, content,
                    confirmString = "彻底删除",
                    listener = PhotoReplaceConfirmListener(chPhotoView, position, this)
                )
            }
        }
        bottomDialog?.dismiss()
    }

    private fun onConfirmDeletePhoto(position: Int, updatePic: UpdatePic) {
        tipsDialog?.dismiss()
        presenter?.deletePhoto(position, updatePic.url, updatePic.id)
    }

    private fun onBottomDialogDismiss() {
        bottomDialog = null
    }

    /**
     * The "continue" button of the upload-failed dialog. It saves the option values even though
     * some pictures failed to upload.
     */
    private fun onOptionConfirm(columnId: String?, list: List<*>?, valueList: List<*>, isCommit: Boolean) {
        uploadFailedDialog?.dismiss()
        presenter?.updateOptionValues(columnId, list, valueList, isCommit)
    }

    private fun dismissTips(dialog: TipsDialog) {
        dialog.dismiss()
    }

    /**
     * Set as the dismiss listener in showTipsDialog, so the page finishes however that dialog is
     * closed.
     */
    private fun onFinishDialogDismiss() {
        finish()
    }

    /**
     * Writes a log entry, then closes without calling setResult, so the caller gets no data_id
     * back.
     */
    private fun onExitConfirm() {
        FilePushCommon.saveLog(4, null)
        exitDialog?.dismiss()
        finish()
    }

    private fun onConfirmDialogCancel() {
        confirmDialog?.dismiss()
    }

    // 提交修改后的患者姓名和性别
    private fun onEditPatientConfirm(group: RadioGroup, text: EditText) {
        // The radio ids map to 1 for man and 2 for woman, the same codes setPatientInfo reads
        // back. -1 means nothing is chosen.
        val sex = when (group.checkedRadioButtonId) {
            R.id.rbMan -> 1
            R.id.rbWoman -> 2
            else -> -1
        }
        // The name is checked before the sex, so an empty name is reported first even when no sex
        // is chosen either.
        val name = text.text.toString().trim().toString()
        if (name.isEmpty()) {
            ToastUtils.showToast("请先填写姓名!")
            return
        }
        if (sex == -1) {
            ToastUtils.showToast("请选择性别!")
            return
        }
        // Sends the confirmed name and sex for the current project. PatientSaveCallback then
        // continues to the photo sheet.
        showDialogLoad()
        val map = mutableMapOf<String, Any?>(
            "patientId" to patientDataManager.patientId,
            "projectId" to Constants.UserCommon.projectBean?.id,
            "patientName" to name,
            "sex" to sex
        )
        PatientMode.getInstance()
            .loadBase(ApiClientHolder.getApiService().confirmUniversalPatientData(map), PatientSaveCallback(this))
    }

    private fun onPhotoSheetItemClick(
        sheetList: ArrayList<String>,
        isOcr: Boolean,
        startCameraOcr: () -> Unit,
        isVideo: Boolean,
        limit: Int,
        position: Int
    ) {
        // Dispatches on the label text, so these strings must match the labels added in
        // showPhotoSheet exactly. isVideo receives canRecordVideo, so when video is allowed the
        // album opens the video picker. limit caps how many items the album may return.
        when (sheetList[position]) {
            "记录访视相册" -> {
                val intent = Intent(this, VisitGalleryActivity::class.java)
                intent.putExtra("patientId", patientDataManager.patientId)
                intent.putExtra("visitId", patientDataManager.visitId)
                intent.putExtra("dataId", FormFieldHelper.getVisitSelectValue(contentView) ?: "")
                galleryLauncher.launch(intent)
            }
            "拍摄" -> PictureUtils.onPickFromVideoCapture(this)
            "拍照" -> {
                // For OCR modules, taking a photo runs the lambda supplied by showCameraOptions
                // instead of the plain camera.
                if (isOcr) {
                    startCameraOcr()
                } else {
                    PictureUtils.onPickFromCapture(this)
                }
            }
            "相册" -> {
                if (isVideo) {
                    PictureUtils.onPickFromVideo(this, isCrop = false, maxSelectNum = limit)
                } else {
                    PictureUtils.onPickFromGallery(this, isCrop = false, maxSelectNum = limit)
                }
            }
        }
        sheetDialog?.dismiss()
    }

    /**
     * The toolbar back arrow takes the same path as the back key.
     */
    private fun onBackClick() {
        onSaveAndExit()
    }

    private fun onSheetDialogDismiss() {
        sheetDialog = null
    }

    private fun onSaveVisitConfirm(dataId: String?, saveVisit: SaveVisit, isCommit: Boolean) {
        saveVisitDialog?.dismiss()
        presenter?.saveVisitData(dataId, saveVisit, isCommit)
    }

    private fun onCommitVisitConfirm(dataId: String?, saveVisit: SaveVisit, message: String?, isCommit: Boolean) {
        saveVisitDialog?.dismiss()
        commitVisit(dataId, null, saveVisit, message, isCommit)
    }

    private fun onCancelDialogConfirm() {
        cancelDialog?.dismiss()
    }

    // 临时切换保存类型后刷新，再恢复
    private fun onDeleteDialogConfirm() {
        // saveType is 1 only for the duration of the refreshVisitData call. Anything that reads it
        // after this method returns sees -1.
        patientDataManager.saveType = 1
        refreshVisitData(false, null)
        deleteDialog?.dismiss()
        patientDataManager.saveType = -1
    }

    /**
     * Asking the ScrollView to focus the child makes it scroll until view is visible.
     */
    private fun scrollToView(view: View) {
        binding.scrollView.requestChildFocus(view, view)
    }

    /**
     * collectProcess 1 opens the multi-visit process screen and 2 the collect process screen, both
     * with the same ToggleMode built from the saved visit. Any other value, including null, opens
     * nothing. The prescreen state is cleared first and reset to this patient with an empty visit
     * id.
     */
    private fun openProcessActivity(collectProcess: Int?, itemData: SaveVisit) {
        if (collectProcess != null && collectProcess == 1) {
            clearPrescreen()
            PrescreenRepository.getInstance().setPatientId(itemData.patientId.orEmpty())
            PrescreenRepository.getInstance().setVisitId("")

            AnkoInternals.internalStartActivity(
                this,
                UQEMultiVisitProcessActivity::class.java,
                arrayOf(
                    "isToggleFromEDC" to true,
                    "toggleModel" to ToggleMode(
                        itemData.patInfo?.sex,
                        itemData.patInfo?.ageDes,
                        itemData.patientName,
                        itemData.patInfo?.mobile ?: "",
                        itemData.patInfo?.phone ?: "",
                        "",
                        itemData.patientId,
                        itemData.hosId,
                        itemData.patientNumber,
                        0,
                        itemData.dataId
                    )
                )
            )
        }

        if (collectProcess != null && collectProcess == 2) {
            clearPrescreen()
            PrescreenRepository.getInstance().setPatientId(itemData.patientId.orEmpty())
            PrescreenRepository.getInstance().setVisitId("")

            AnkoInternals.internalStartActivity(
                this,
                UQECollectProcessActivity::class.java,
                arrayOf(
                    "isToggleFromEDC" to true,
                    "toggleModel" to ToggleMode(
                        itemData.patInfo?.sex,
                        itemData.patInfo?.ageDes,
                        itemData.patientName,
                        itemData.patInfo?.mobile ?: "",
                        itemData.patInfo?.phone ?: "",
                        "",
                        itemData.patientId,
                        itemData.hosId,
                        itemData.patientNumber,
                        0,
                        itemData.dataId
                    )
                )
            )
        }
    }

    /**
     * 列显隐
     */
    private fun setColumnsVisibility(columnList: List<ColumnState.ColListBean>?, shouldHide: Boolean) {
        // Switches every view registered under a column id, so duplicate views of one column
        // change together. A null or empty list does nothing.
        if (columnList.isNullOrEmpty()) return
        columnList.forEach { columnState ->
            ViewVisibilityHelper.findViewsById(columnState.columnId, binding.llContent)
                ?.forEach {
                    it.visibility = if (shouldHide) View.GONE else View.VISIBLE
                }
        }
    }


    /**
     * 更新本地数据重新布局
     * @param oldP 原始图片地址
     * @param newP 打码后上传的图片地址
     */
    private fun replacePicture(oldP: String, newP: String) {
        // Photos are matched after convertMosaicUrl is applied to their URL, so oldP must already
        // be in that converted form. If no photo matches, nothing changes.
        val oldPic = findPhotoByUrl(oldP) ?: return
        oldPic.apply {
            isMosaic = true
            // Keeps the previous value in oldUrl before url and value (what the form saves) point
            // at the uploaded mosaic picture.
            oldUrl = value
            url = newP
            value = newP
            progress = 100
            status = 1
            itemType = 0
            isCheckOriginal = true
        }
        patientDataManager.photoCallback?.removePhoto(oldPic)
    }

    /**
     * content is the titleId of the menu item tapped in the right window, so each case corresponds
     * to an item added by buildMenuItems or addSwitchRangeMenuItem.
     */
    private fun handleAction(content: Int) {

        when (content) {

            R.string.commit -> {
                // Commit and fast add are both blocked once Utils.isRejectEdit reports that the
                // project is finished.
                if (Utils.isRejectEdit()) {
                    ToastUtils.showToast("该项目已完结，不可编辑")
                    return
                }
                refreshVisitData(true, null)

            }

            R.string.fast_add -> {
                if (Utils.isRejectEdit()) {
                    ToastUtils.showToast("该项目已完结，不可编辑")
                    return
                }
                // Fast add sets photoTaken, then does a plain save with isCommit false.
                patientDataManager.photoTaken = true
                refreshVisitData(false, null)
            }

            R.string.dictionaty -> {
                RemarksActivity.start(
                    this,
                    patientDataManager.dataId,
                    patientDataManager.moduleId
                )

            }
            // Opens the ePRO screen with this form's ids and a PatientModuleParams snapshot, then
            // finishes this page.
            R.string.e_pro -> {
                startActivity(
                    Intent(this, EProH5Activity::class.java)
                        .addFlags(ActivityLaunchFlags.launchFlags())
                        .putExtra("moduleId", patientDataManager.moduleId)
                        .putExtra("visitId", patientDataManager.visitId)
                        .putExtra("patientId", patientDataManager.patientId)
                        .putExtra("dataId", patientDataManager.dataId)
                        .putExtra("hideRightButton", ActivityLaunchFlags.toFlag(false))
                        .putExtra("fromAddPatient", true)
                        .putExtra("patientModuleParams", buildPatientModuleParams())
                )
                finish()
            }

            R.string.switch_range_version -> {

                // A non-empty sourceId is shown as the preselected option in the popup. When
                // sourceId is empty, the previous optionList is kept.
                patientDataManager.sourceId.takeUnless { it.isNullOrEmpty() }?.let {
                    Option().apply { selectValue = it }.let {
                        optionList.clear()
                        optionList.add(it)
                    }
                }

                CommonDialog.showDropPopupDialog(
                    this@AddPatientActivity,
                    patientDataManager.options,
                    optionList,
                    "实验室范围值"
                ) { firstOption, secondOption ->
                    L.d("实验室范围值", "${firstOption?.selectData}")

                    // The new option list replaces the selection unless the same first option is
                    // picked while a selection already exists, so choosing the current version
                    // again changes nothing. "custom" asks whether to clear the entered ranges
                    // before loading; any other version loads the default ranges at once.
                    secondOption?.takeUnless {
                        optionList.isNotEmpty() && patientDataManager.sourceId == firstOption?.selectValue
                    }?.let {
                        optionList.clear()
                        optionList.addAll(it)
                        patientDataManager.sourceId = firstOption?.selectValue

                        if (firstOption?.selectValue == "custom") {
                            CommonDialog.showTipsDialog(
                                this@AddPatientActivity,
                                "如果选择录入其他范围值，系统会开放范围值录入功能，请确认当前页面已存在的范围值是否清空",
                                "不清空",
                                "清空",
                                listener = //清空的回调
                                LoadingConfirmListener(this@AddPatientActivity)
                            )
                        } else {
                            showDialogLoad()
                            presenter?.loadNormalRangesDefault()

                        }
                    }
                }

            }

            else -> {}
        }
    }


    /**
     * 上传图片信息
     * @param updatePic 图片更新信息
     */
    fun uploadPicture(updatePic: UpdatePic) {
        // With no network it shows a toast and stops. isAutoGraffiti comes from the user's first
        // project. Only when it is not "1" and the picture has no OCR tag does the plain upload
        // run with the id parameters; otherwise the doodle upload runs with the full request
        // parameters.
        if (!Utils.isNetConnected()) {
            ToastUtils.showToast("请检查网络连接")
            return
        }

        //涂鸦是否自动识别
        val isAutoGraffiti = getUserInfo()?.project?.get(0)?.isAutoGraffiti
        //判断是否需要进行识别
        if (isAutoGraffiti != "1" && updatePic.isNeedOcrTag.isNullOrEmpty()) {
            UploadUtils.uploadOssAndServer(
                this@AddPatientActivity,
                updatePic,
                patientDataManager.photoCallback,
                patientDataManager,
                buildIdParams(),
            )

        } else {
            UploadUtils.uploadAndDoodle(
                this@AddPatientActivity,
                updatePic,
                patientDataManager.photoCallback,
                patientDataManager,
                buildRequestParams()
            )

        }
    }


    /**
     * 刷新,保存,提交,调用接口
     * @param isCommit 是否提交
     * @param columnId 列Id
     */
    private fun refreshVisitData(isCommit: Boolean, columnId: String?) {
        L.d("saveTag", "isCommit:$isCommit,columnId:$columnId")

        // editStatus 3 blocks saving with a toast. Otherwise the whole save or commit is handed to
        // ocrPresenter along with the field container.
        if (patientDataManager.editStatus == 3) {
            ToastUtils.showToast("当前页面不可操作")
            return
        }
        ocrPresenter?.commitPatient(isCommit, columnId, presenter, uiMode, binding.llContent)
    }



    /**
     * 保存是否红旗
     * @param isCommit 是否提交
     * @param columnId 列Id
     * @param isRed 是否设置为红旗数据
     */
    private fun saveDataWithRedFlag(isCommit: Boolean, columnId: String?, isRed: Boolean) {
        // isRed is stored in isRead before the editStatus check, so it is kept even when the save
        // is then blocked.
        patientDataManager.isRead = isRed
        L.d("saveTag", "isCommit:$isCommit,columnId:$columnId")
        if (patientDataManager.editStatus == 3) {
            ToastUtils.showToast("当前页面不可操作")
            return
        }
        ocrPresenter?.commitPatient(isCommit, columnId, presenter, uiMode, binding.llContent)
    }


    /**
     * 更新本地医药库数据
     */
    private fun fillMedicineData() {
        // Runs only when medicine data has loaded and loadMedicine is 1. Each medicine item's
        // selectData is given to every view carrying its fieldId.
        if (patientDataManager.isMedicineLoaded.not() || (patientDataManager.loadMedicine == 1).not())
            return

        patientDataManager.medicineList.takeUnless { it.isNullOrEmpty() }?.forEach {
            ViewVisibilityHelper.findViewsById(it.fieldId, binding.llContent)?.forEach { view ->
                view.setSelectData(it.selectData)
            }
        }

    }

    /**
     * handleColumnResult calls this before it adds the field views. The steps run in this order:
     * photo options, photos of an existing record, default ranges, the content state, column data
     * (read-only when isRead is set), the OCR title, and finally loadModuleColumns, which leads to
     * loadPatientDetail.
     */
    override fun hideLoading() {
        hasInitialized = true
        ColumnValueHelper.instance.applyPhotoOptions(binding.llContent, patientDataManager, uiMode, this)
        if (!patientDataManager.isAddNewPatient) {
            loadPhotos()
        }

        presenter?.loadNormalRangesDefault()

        showContentState()
        // Setting isDirty lets applyColumnStates act when loadPatientDetail runs.
        patientDataManager.isDirty = true
        ViewVisibilityHelper.registerRootView(this, binding.llContent)
        fillMedicineData()

        if (patientDataManager.isRead) {
            uiMode.loadReadonlyColumnData(patientDataManager.columnDataId, patientDataManager.columnModuleId, binding.llContent, patientDataManager.isRead)
        } else {
            uiMode.loadColumnData(patientDataManager.columnDataId, patientDataManager.columnModuleId, binding.llContent)
        }

        FormViewUtils.findOcrTextView(binding.llContent)?.setOcrTitle(patientDataManager.title)
        loadModuleColumns()
    }

    /**
     * The LoadingView showLoading callback is used here only as the signal that building the
     * layout failed, and it only shows a toast.
     */
    override fun showLoading() {
        ToastUtils.showToast("创建布局失败")
    }

    /**
     * Stores the raw JSON in dataJson, then fills only the fields of the first module as OCR
     * values. A module with no fields passes null to fillData.
     */
    fun fillFromOcrJson(ocrResultJson: String?) {
        patientDataManager.dataJson = ocrResultJson
        val root = GsonHelper.instance2.getGs().fromJson(ocrResultJson, MenuChild::class.java)
        val firstModule = root.moduleCollection?.get(0)
        val firstFieldsJson = firstModule?.fieldCollection
            ?.takeIf { it.isEmpty().not() }
            ?.let { GsonHelper.instance2.getGs().toJson(firstModule.fieldCollection) }
        uiMode.fillData(firstFieldsJson, binding.llContent, true, true)
        lifecycleScope.launch {
            // The short delay lets the filled views lay out before the form scrolls back to the
            // top.
            delay(100)
            binding.scrollView.fullScroll(View.FOCUS_UP)
        }
        // The toast is skipped if the page closed while the fill ran.
        if (!isFinishing && !isDestroyed)
            ToastUtils.showToast("填入成功")
    }

    /**
     * When the bottom panel flag is set, it is cleared and the autograph view is told to select
     * photo 99 unless it is already in selection mode. A null or empty map only hides the loading
     * dialog.
     */
    fun fillFromOcrMap(ocrMapList: HashMap<String, String>?) {
        if (patientDataManager.isBottomVisible) {
            patientDataManager.isBottomVisible = false
            FormFieldHelper.findAutographView(binding.llContent)?.run {
                if (!isSelectionMode())
                    onPhotoSelected(99)
            }
        }
        L.d("ocrResultTag", "ocrMapList:${ocrMapList.isNullOrEmpty()}")
        if (ocrMapList.isNullOrEmpty()) {
            dismissDialogLoad()
            return
        }
        // The two-option radio is set to "是" before any entry is filled. Each non-empty entry then
        // goes to the visible view with that map name; when that view is the OCR text view, the
        // same value also goes to the form's radio button.
        FormViewUtils.findTwoOptionRadioButton(binding.llContent)?.setValue("是")
        ocrMapList.forEach { (mapName, value) ->
            if (mapName.isEmpty() || value.isNullOrEmpty())
                return@forEach
            val baseView = FormViewUtils.findVisibleViewInGroup(mapName, binding.llContent)
            L.d("ocrResultTag", "mapName:${baseView ?: ""},value:$value")
            baseView?.setValue(value)
            if (baseView is OcrTextView)
                FormViewUtils.findRadioButton(binding.llContent)?.setValue(value)

        }
        dismissDialogLoad()
    }

    /**
     * Works like fillFromOcrMap, but the bottom panel is left alone for "allocr" requests.
     */
    fun fillFromOcrDataList(ocrMapList: MutableList<OcrDataBean>?) {
        if (patientDataManager.isBottomVisible &&
            patientDataManager.ocrRequestId != "allocr") {
            patientDataManager.isBottomVisible = false
            FormFieldHelper.findAutographView(binding.llContent)?.run {
                if (!isSelectionMode())
                    onPhotoSelected(99)
            }

        }
        if (ocrMapList.isNullOrEmpty()) {
            dismissDialogLoad()
            return
        }
        // Sorting uses OcrDataBean's own ordering, so when two beans share a mapName, the one
        // later in that order wins.
        ocrMapList.sort()
        ocrMapList.forEach { bean ->
            val mapName = bean.mapName
            val value = bean.value
            if (mapName.isNullOrEmpty() || value.isNullOrEmpty())
                return@forEach
            FormViewUtils.findVisibleViewInGroup(mapName, binding.llContent)?.setValue(value)
        }
        dismissDialogLoad()
    }

    /**
     * Acts only for "ocr" requests with no search keyword. With isAddition, the result is appended
     * to the OCR view's current input, so "A" plus "B" gives "AB". If the form has no OCR view,
     * the raw result is used for the rest of the steps.
     */
    fun addVisitData(resultData: String?, isAddition: Boolean) {
        if (patientDataManager.ocrRequestId == "ocr" &&
            patientDataManager.searchKeyword.isNullOrEmpty()) {
            // The combined text, when appended, is also what gets passed on below
            var filledData = resultData
            FormViewUtils.findOcrTextView(binding.llContent)?.run {
                if (isAddition) {
                    filledData = "${value.inputValue.orEmpty()}${
                        resultData.orEmpty().takeIf {
                            it.isNotEmpty()
                        }.orEmpty()
                    }"
                }
                setValue(filledData)
            }
            FormViewUtils.findRadioButton(binding.llContent)?.setValue("是")
            FormFieldHelper.fillViewValue(binding.llContent, filledData)
            OcrDataResultActivity.start(this, filledData)
        }
    }


    /**
     * Gives each random-data button type and text to the edit texts with that field id. Other view
     * types are skipped.
     */
    fun updateEditButtons(){
        patientDataManager.randomDataList?.forEach { randomDataBean ->
            ViewVisibilityHelper.findViewsById(randomDataBean.fieldId, binding.llContent)?.forEach {
                if (it is ChEditText) {
                    it.setRandomTip(randomDataBean.btnType, randomDataBean.btnText)
                }
            }
        }
    }


    /**
     * Matches each range view (found by type 70 and kept only when it is a ChRangeValueView) to a
     * record. operationType 2 skips the range update and, unless isFirstCommit, resets the values,
     * clearing all of them when clearAllRangeValue is set. operationType 1 updates the range and
     * then locks the inputs, and any other value only updates. Table views found by type 9 get all
     * records, with a flag that is true for operationType 2.
     */
    fun updateRangeValues(
        records: MutableList<RangeBean.RangesBean>,
        operationType: Int,
        isFirstCommit: Boolean,
        clearAllRangeValue: Boolean
    ) {
        val rangeValueViews = FormViewUtils.findViewsByType(binding.llContent, 70)
        val chTableViews = FormViewUtils.findViewsByType(binding.llContent, 9)
        for (baseView in rangeValueViews) {
            if (baseView !is ChRangeValueView) {
                continue
            }

            val itemUnit = baseView.unit ?: ""
            val columnId = baseView.viewColumnData?.id
            println("ColumnName=" + baseView.viewColumnData?.columnName)

            var matchingUnitItem: RangeBean.RangesBean? = null
            // For example, a view with unit "mg" and column id c1 takes the first record with id
            // c1 and unitName "mg". A view with no unit takes the first c1 record whose unitName
            // is null or empty. If nothing matches, the result is null.
            if (itemUnit.isEmpty()) {
                matchingUnitItem = records
                    .filter { it.id == columnId && it.unitName.isNullOrEmpty() }
                    .firstOrNull()
            } else {
                matchingUnitItem = records
                    .filter { it.id == columnId && it.unitName == itemUnit }
                    .firstOrNull()
            }

            if (operationType != 2) {
                baseView.onRangeChanged(matchingUnitItem, dataList = records)
            }
            if (operationType == 1){
                baseView.disableRangeInputs()
            } else if (operationType == 2 && !isFirstCommit) {
                baseView.resetRangeValues(clearAllRangeValue)
            }
        }
        for (baseView in chTableViews) {
            val chTableView = baseView as? ChTableView ?: continue
            chTableView.updateReferenceRanges(operationType == 2, records)
        }
    }

    /**
     * Shows the form and hides the loading and empty views. Together with showEmptyState and
     * hideStatusViews, only one of these states is visible at a time.
     */
    fun showContentState() {
        loadingBinding.loadingLayout?.let { it.visibility = View.GONE }
        binding.llStructure?.let { it.visibility = View.VISIBLE }
        emptyBinding.rlEmpty?.let { it.visibility = View.GONE }
    }

    /**
     * An alert in the first skip-visit entry is shown as a toast. For an existing record that ends
     * the method here; a new patient goes on. indexIntent 0 routes by project type, 1 commits
     * through the presenter with isRead, and any other value shows a page error.
     */
    fun handleSaveVisit(
        selectVisitDataId: String?,
        columnId: String?,
        saveVisit: SaveVisit,
        isCommit: Boolean
    ) {
        val appSkipVisitData = saveVisit.appSkipVisitData
        if (appSkipVisitData != null && appSkipVisitData.isNotEmpty()) {
            val appSkipVisitBean = appSkipVisitData[0]
            val alertMsg = appSkipVisitBean.alertMsg
            if (alertMsg != null && alertMsg.isNotEmpty()) {
                ToastUtils.showToast(appSkipVisitBean.alertMsg)
                if (!patientDataManager.isAddNewPatient) {
                    return
                }
            }
        }
        // Only project type 4 reads this setting: 2 opens the new follow-up screen, and any other
        // value opens the patient message screen.
        val followUpType = AppPreferences.followUpType
        when (patientDataManager.indexIntent) {
            0 -> {
                val projectBean = Constants.UserCommon.projectBean
                when (projectBean?.projectType) {
                    4 -> {
                        if (followUpType == 2) {
                            AnkoInternals.internalStartActivity(
                                this@AddPatientActivity,
                                NewFollowPatientActivity::class.java, arrayOf(
                                    "patientId" to saveVisit.patientId,
                                    "patientName" to saveVisit.patientName,
                                    "gender" to 0,
                                    "phone" to "",
                                    "age" to "",
                                    "patientNumber" to saveVisit.patientNumber,
                                    "hosId" to saveVisit.hosId,
                                    "mongoId" to saveVisit.mongoId
                                )
                            )
                            finish()
                            return
                        } else {
                            openPatientMessage(saveVisit.dataId)
                            return
                        }
                    }
                    6 -> {
                        VisitNumberActivity.start(
                            this@AddPatientActivity,
                            true,
                            saveVisit.patientId,
                            saveVisit.patientName,
                            "",
                            "",
                            "",
                            saveVisit.patientNumber,
                            saveVisit.hosId
                        )
                        finish()
                        return
                    }
                    14 -> {
                        AnkoInternals.internalStartActivity(
                            this@AddPatientActivity,
                            RetrospectivePatientModuleListActivity::class.java,
                            arrayOf(
                                "patientId" to saveVisit.patientId,
                                "patientName" to saveVisit.patientName,
                                "patientNumber" to saveVisit.patientNumber,
                                "hosId" to saveVisit.hosId,
                                "editStatus" to 1,
                                "dataId" to saveVisit.dataId,
                                "mongoId" to saveVisit.mongoId
                            )
                        )
                        finish()
                        return
                    }
                    else -> {
                        val collectProcess = projectBean?.collectProcess
                        val isLocalModel =
                            Constants.Config.config?.features?.noImageModel == 1
                        val isImageCollect = projectBean?.isImageCollect
                        // Image-collect projects go to the collect process unless the no-image model is on
                        if (isImageCollect == 2 && !isLocalModel) {
                            openProcessActivity(collectProcess, saveVisit)
                        } else {
                            VisitNavigator.openVisit(
                                this@AddPatientActivity,
                                saveVisit,
                                patientDataManager.hostId,
                                patientDataManager.visitName,
                                patientDataManager.patientName,
                                patientDataManager.isAddNewPatient
                            )
                        }
                        EventBus.getDefault().post(EventBusBean(Constants.EventConstants.SCROLL_TO_PATIENT))
                        EventBus.getDefault().post(RefreshPatientListEvent("refresh"))
                        finish()
                        return
                    }
                }
            }
            1 -> presenter?.commitVisit(
                selectVisitDataId,
                columnId,
                saveVisit,
                isCommit,
                patientDataManager.isRead
            )
            else -> ToastUtils.showToast(getString(R.string.page_error))
        }
    }

    /**
     * Adds the range-version item only when range options exist and the item is not already in the
     * list. buildMenuItems clears the list and calls this again on each rebuild.
     */
    private fun addSwitchRangeMenuItem() {
        if (patientDataManager.options.isNotEmpty() && patientDataManager.menuItems.find { it.titleId == R.string.switch_range_version } == null) {
            patientDataManager.menuItems.add(
                MenuItem(
                    R.string.switch_range_version,
                    R.drawable.visit_commit
                )
            )
        }
    }

    /**
     * Null or empty JSON leaves the picture untouched. Otherwise the coded OCR fields fill the
     * form first; then the picture is pointed at the graffiti URL, marked finished, and passed to
     * photoCallback.removePhoto.
     */
    fun applyAutomaticCoding(
        stringExtra: String?,
        updatePic: UpdatePic
    ) {
        if (!stringExtra.isNullOrEmpty()) {
            val coding = Gson().fromJson(
                stringExtra,
                AutomaticCoding::class.java
            )
            fillFromOcrDataList(coding.ocrField.toMutableList())
            updatePic.url = coding.graffitiUrl
            updatePic.value = coding.graffitiUrl
            updatePic.status = 1
            updatePic.progress = 100
            patientDataManager.photoCallback?.removePhoto(updatePic)
        }
    }

    private fun updateTitleText() {
        if (!patientDataManager.title.isNullOrEmpty()) {
            binding.titleLayout.tvTitle?.let { it.text = patientDataManager.title }
        }
    }

    /**
     * ocrRequestId picks the OCR type: "allocr" is 1, "ocr" is 2, and anything else is 0, the same
     * mapping runOcrDiscern uses. On a result, the loading dialog closes, addVisitData fills the
     * form with checkFlag as the append switch, and the presenter dispatches the text along with
     * visitId, or an empty string when visitId is null.
     */
    fun recognizeImage(fileCutPath: String?, checkFlag: Boolean, visitId: String?) {
        val ocrSupplier = patientDataManager.ocrSupplier
        val ocrType= when (patientDataManager.ocrRequestId) {
            "allocr" -> 1
            "ocr" -> 2
            else -> 0
        }
        OCRDiscernUtils.ocrDiscernResult(
            this,
            fileCutPath,
            ocrSupplier,
            ocrType ,
            object : ScanCallback {
                override fun onResult(resultData: String?, resultOriginData: String?) {
                    dismissDialogLoad()
                    addVisitData(resultData, checkFlag)
                    presenter?.dispatchOcr(
                        resultData.orEmpty(),
                        resultOriginData,
                        visitId.orEmpty()
                    )
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }

                override fun onCancel() {
                    ToastUtils.showToast("识别失败")
                }
            })
    }

    /**
     * Passes an empty id to ocrPresenter when beTriggeredId is null.
     */
    fun updateContentList(beTriggeredId: String?, idLists: List<String>?) {
        ocrPresenter?.bindTriggers(beTriggeredId.orEmpty(), idLists, binding.llContent, presenter)
    }

    /**
     * Reuses the params the page was opened with, changing only their dataId to the current one.
     * When there are none, new params are built from the current fields. The constructor arguments
     * are positional, so their order must follow PatientModuleParams.
     */
    private fun buildPatientModuleParams(): PatientModuleParams {
        return (patientDataManager.patientModuleParams?.apply {
            dataId = patientDataManager.dataId
        } ?: PatientModuleParams(
            1013,
            patientDataManager.scanResult,
            patientDataManager.editMode,
            patientDataManager.moduleId,
            patientDataManager.visitId,
            patientDataManager.checkModuleType,
            patientDataManager.tips,
            patientDataManager.patientId,
            patientDataManager.dataId,
            patientDataManager.hostId,
            patientDataManager.sqlId,
            patientDataManager.isShowPhoto,
            patientDataManager.title,
            patientDataManager.indexIntent,
            patientDataManager.activityName,
            patientDataManager.showSubmit,
            patientDataManager.editStatus,
            patientDataManager.columnId,
            patientDataManager.columnModuleId,
            patientDataManager.columnDataId,
            patientDataManager.ocrSupplier,
            patientDataManager.isAddNewPatient,
            patientDataManager.idCardName,
            patientDataManager.idCardCode,
            patientDataManager.idCardFolk,
            patientDataManager.idCardAddress,
            patientDataManager.loadMedicine,
            patientDataManager.visitName,
            patientDataManager.patientName,
            patientDataManager.patientNumber,
            patientDataManager.eproPattern,
            patientDataManager.skipVisit,
            patientDataManager.isPrescreenSys,
            patientDataManager.isQuickEntry,
            patientDataManager.isUqeComeIn,
            patientDataManager.isWebviewPageEnter,
            patientDataManager.navParams
        ))
    }

        /**
         * The dialog is built once with two labels, the second one shown in red. The listeners are
         * set again on each call so they use the current photo and position.
         */
        fun showPhotoActionDialog(chPhotoView: ChPhotoView, position: Int) {
            val ss = arrayOf("移除当前", "彻底删除")
            if (bottomDialog == null) {
                bottomDialog = BottomPhotoDialog(this, ss, null)
                    .setItemTextColor(getColor(R.color.red_5A51), 1)
                    .setTitleVisible(false)
            }
            bottomDialog?.setOnOperItemClickListener { parent, view, which, id ->
                onDeletePhotoItemClick(chPhotoView, position, which)
            }
            bottomDialog?.setOnDismissListener { onBottomDialogDismiss() }
            if (!bottomDialog!!.isShowing) {
                bottomDialog?.show()
            }
        }

        /**
         * typeStr is url if it is set, otherwise value. When both are null or empty, the method
         * returns without showing a dialog.
         */
        fun showDeleteUploadDialog(position: Int, updatePic: UpdatePic) {
            val typeStr = updatePic.url.run {
                if (!isNullOrEmpty()) return@run this
                updatePic.value.run {
                    if (!isNullOrEmpty()) return@run this
                    return
                }
            }
            if (typeStr.isEmpty()) return
            if (tipsDialog == null) tipsDialog = TipsDialog(this)
            tipsDialog?.setCanceledOnTouchOutside(false)
            // The prompt names a video or a picture depending on the URL. Confirm deletes the item
            // through the presenter by URL and id.
            val isVideo = com.lordator.red.trail.utils.Utils.isVideoUrlStr(typeStr)
            tipsDialog?.setContentTextAndRefresh("确定要删除已上传的${if (isVideo) "视频" else "图片"}？")
            tipsDialog?.setConfirmListener { onConfirmDeletePhoto(position, updatePic) }
            tipsDialog?.setCancelTextAndRefresh(getString(R.string.cancel))
            tipsDialog?.setConfirmTextAndRefresh(getString(R.string.confirm))
            tipsDialog?.setShowCancelAndRefresh(true)
            if (!tipsDialog!!.isShowing) {
                tipsDialog?.show()
            }
        }

    private fun showPictures(picList: MutableList<UpdatePic>?) {
        // A null list uploads nothing. The uploads run in scope, so onDestroy cancels them.
        scope.launch {
            doodleUploadPictures(picList.orEmpty())
        }

    }

    private fun showEmptyState() {
        loadingBinding.loadingLayout?.visibility = View.GONE
        binding.llStructure?.visibility = View.GONE
        emptyBinding.rlEmpty?.visibility = View.VISIBLE
    }

    /**
     * Collects the form's photos as image beans. An existing bean is reused and edited in place,
     * with imgId cleared when visitType is 10. A photo without a bean gets a new one holding url,
     * or value if url is null, and an empty id.
     */
    private fun submitData() {
        val imgList = mutableListOf<ImagesDataBean>()
        uiMode.getPhotoList(contentView)?.forEach { pic ->
            pic.imgsBean?.let {
                // visitType 为 10 时清空原图片 id
                if (patientDataManager.visitType == 10) {
                    it.imgId = ""
                }
                imgList.add(it)
            } ?: run {
                val imgsBean = ImagesDataBean()
                imgsBean.img_Url = pic.url ?: pic.value ?: ""
                imgsBean.imgId = ""
                imgList.add(imgsBean)
            }
        }
        // The visit select value goes with the image JSON, with an empty string when there is
        // none.
        val relatedValue = FormFieldHelper.getVisitSelectValue(contentView) ?: ""
        val json = GsonHelper.instance.toJsonOrEmpty(imgList)
        // Arguments are positional, so their order must match launchAddPatientForRole's parameter list.
        AddPatientNavigator.launchAddPatientForRole(
            this,
            null,
            json,
            patientDataManager.moduleId,
            patientDataManager.visitId,
            patientDataManager.patientId,
            "",
            patientDataManager.hostId,
            "",
            true,
            patientDataManager.title,
            1,
            patientDataManager.activityName,
            1,
            patientDataManager.editStatus,
            patientDataManager.columnId,
            patientDataManager.ocrSupplier,
            false,
            patientDataManager.checkModuleType,
            patientDataManager.loadMedicine,
            patientDataManager.tips,
            null,
            relatedValue,
            patientDataManager.patientName,
            patientDataManager.patientNumber,
            patientDataManager.visitName,
            0,
            patientDataManager.visitType
        )
    }



    fun showUploadFailedDialog(columnId: String?, imageStr: List<UpdatePic>?, valueList: List<ColumnValue>, isCommit: Boolean) {
        // Confirm saves the values despite the failed pictures, while cancel only closes the
        // dialog.
        if (uploadFailedDialog == null) {
            uploadFailedDialog = TipsDialog(this)
        }
        uploadFailedDialog?.setCanceledOnTouchOutside(false)
        uploadFailedDialog?.setContentTextAndRefresh(getString(R.string.some_pics_upload_failed))
        uploadFailedDialog?.setConfirmListener {
            onOptionConfirm(columnId, imageStr, valueList, isCommit)
        }
        uploadFailedDialog?.setCancelTextAndRefresh("取消")
        uploadFailedDialog?.setConfirmTextAndRefresh("继续")
        uploadFailedDialog?.setShowCancelAndRefresh(true)
        if (!uploadFailedDialog!!.isShowing) {
            uploadFailedDialog?.show()
        }
    }

    /**
     * Parameters for doodle uploads. activityName is ocrRequestId or an empty string, project and
     * user come from the cached user info, and checkPatient is "1" only when the photo field is a
     * ChPhotoWidget, null otherwise.
     */
    private fun buildRequestParams(): MutableMap<String, String?> {
        return mutableMapOf<String, String?>(
            "activityName" to (if (patientDataManager.ocrRequestId == null) "" else patientDataManager.ocrRequestId),
            "token" to "YOUR_API_TOKEN",
            "version" to "262.0",
            "dataId" to patientDataManager.dataId,
            "moduleId" to patientDataManager.moduleId,
            "visitId" to patientDataManager.visitId,
            "patientId" to patientDataManager.patientId,
            "projectId" to Constants.UserCommon.userInfo?.project?.get(0)?.id,
            "userId" to Constants.UserCommon.userInfo?.userId,
            "checkPatient" to if (patientDataManager.photoCallback is com.lordator.red.trail.ui.parse.weight.ChPhotoWidget) "1" else null,
            "device" to "and",
            "appname" to "91trial"
        )
    }

    /**
     * Only the four ids used by plain uploads. They are read at call time, so this is called again
     * for each upload.
     */
    private fun buildIdParams(): MutableMap<String, String?> {
        return mutableMapOf<String, String?>(
            "visitId" to patientDataManager.visitId,
            "moduleId" to patientDataManager.moduleId,
            "dataId" to patientDataManager.dataId,
            "patientId" to patientDataManager.patientId
        )
    }

    /**
     * 提供二次确认弹窗
     * @param msg String?
     */
    fun showTipsDialog(msg: String?) {
        // Builds a new dialog on each call, with no cancel button. Confirm dismisses it and the
        // dismiss listener finishes the page, so the screen closes whichever way this dialog is
        // closed.
        val dialog = TipsDialog(this)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentTextAndRefresh(msg)
        dialog.setConfirmListener {
            dismissTips(dialog)
        }
        dialog.setShowCancelAndRefresh(false)
        dialog.setOnDismissListener { onFinishDialogDismiss() }
        dialog.show()
    }

    /**
     * 校验提示：确定后表单仍在，已填内容保留
     */
    fun showWarning(msg: String?) {
        CommonDialog.showTipsDialog(this, msg ?: "", isShowCancel = false)
    }



    /**
     * 保存当前填写到的数据
     */
    private fun saveEditData() {
        // Takes the baseline that onSaveAndExit compares against. secondaryText is the summary of
        // the field values, and primaryText is the photo values joined in order with no separator.
        // Both are reset to empty first, so missing fields or photos give an empty baseline.
        patientDataManager.secondaryText = ""
        uiMode.getColumnValues(contentView, RejectAllTextFilter(), false)?.let {
            patientDataManager.secondaryText = ColumnValueHelper.instance.buildValueSummary(it.toMutableList())
        }

        L.d("editDataStr", patientDataManager.secondaryText)
        patientDataManager.primaryText = ""
        uiMode.getPhotoList(contentView)?.let {
            it.forEach { pic ->
                patientDataManager.primaryText += pic.value
            }
        }
    }



    /**
     * The container holding every field view; the same view as binding.llContent.
     */
    val contentView: ViewGroup get() = binding.llContent



    /**
     * Binds the generated classes to the content root that is already inflated, rather than
     * inflating a new one. The loading and empty layouts are found inside it, and !! makes a
     * missing id fail at once.
     */
    private fun bindView() {
        val rootView = (findViewById<ViewGroup>(android.R.id.content))!!.getChildAt(0)
        binding = ActivityAddPatientBinding.bind(rootView)
        val rl_loading: View = rootView.findViewById(R.id.rl_loading)!!
        loadingBinding = LayoutLoadingViewBinding.bind(rl_loading)
        val rl_empty: View = rootView.findViewById(R.id.rl_empty)!!
        emptyBinding = LayoutEmptyViewBinding.bind(rl_empty)
    }

    /** 找到照片控件后拉取图片的 OCR 状态，与已有照片合并后刷新控件。 */
    fun loadPhotos() {
        val photoView = ValueFiller.findPhotoView(binding.llContent) ?: return
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getModuleImgOcrStatus(
                patientDataManager.dataId,
                patientDataManager.moduleId,
                getUserInfo()?.userId
            ),
            object : ResponseCallback<List<ModuleImageStatus>> {
                // Each server image becomes an UpdatePic. A current photo whose id matches is
                // replaced by the server entry but keeps its own imgsBean, and current photos
                // without a match stay. If the field had no photos, the server list is used as it
                // is. For example, current [p1, p2] and server [p1'] give [p1' with p1's bean,
                // p2].
                override fun success(data: List<ModuleImageStatus>?) {
                    val oldObject = photoView.getPhotoList()
                    val oldList = arrayListOf<UpdatePic>()
                    data?.forEach {
                        val updatePic = UpdatePic(
                            url = it.imgUrl,
                            oldUrl = it.imgUrl,
                            id = it.imgId,
                            imgOcrStatus = it.ocrStatus,
                            type = 1
                        )
                        oldList.add(updatePic)
                    }
                    oldObject.forEachIndexed { index, updatePic ->
                        val targetPic = oldList.find {
                            updatePic.id == it.id
                        }
                        targetPic?.let {
                            targetPic.imgsBean = oldObject[index].imgsBean
                            oldObject[index] = it
                        }
                    }

                    // 设置照片数据
                    val finalPhotoList = arrayListOf<UpdatePic>()

                    if (oldObject.isEmpty()) {
                        finalPhotoList.addAll(oldList)
                    } else {
                        finalPhotoList.addAll(oldObject)
                    }
                    photoView.setPhotoData(finalPhotoList)
                }

                // A failed request leaves the photo field unchanged.
                override fun fail(message: String?) {
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

            })
    }

    /**
     * 隐藏所有状态视图
     */
    private fun hideStatusViews() {
        // Used while the configuration reloads, so none of the three states shows until
        // handleColumnResult decides.
        loadingBinding.loadingLayout?.visibility = View.GONE
        binding.llStructure?.visibility = View.GONE
        emptyBinding.rlEmpty?.visibility = View.GONE
    }

    /**
     * 根据 URL 查找对应的图片
     */
    private fun findPhotoByUrl(oldP: String): UpdatePic? {
        val photoList =
            patientDataManager.photoCallback?.getPhotoList()
        if (photoList.isNullOrEmpty()) return null

        // 使用 Kotlin 的 find 方法寻找匹配对象
        return photoList.find {
            it.url.convertMosaicUrl() == oldP
        }
    }

    /**
     * 处理拍照或选图返回的结果
     */
    fun handleImageResult(
        activityName: String?,
        filePath: String?,
        fileCutPath: String?,
        stringExtra: String?,
        isOriginal: Boolean,
        isAddition: Boolean,
        updatePic: UpdatePic?
    ) {
        // 按 "项目ID_配置键" 读取是否自动识别
        val isAutoOcr = AppPreferences.getBoolean(
            "${Constants.UserCommon.projectBean?.id}_${patientDataManager.title}"
        )
        // Results from the "ocr" and "allocr" screens carry processed data and need a non-null
        // updatePic. Any other non-empty name is ignored. With no name, the picture is added and
        // OCR runs only if the per-project, per-title switch is on.
        if (!activityName.isNullOrEmpty()) {
            if (activityName == "ocr") {
                applyGraffitiResult(filePath, stringExtra, isAddition, updatePic!!)
            } else if (activityName == "allocr") {
                applyAutomaticCoding(stringExtra ?: "", updatePic!!)
            }
            return
        }
        presenter?.addPhoto(updatePic)
        if (!isAutoOcr) {
            return
        }
        // isAllOcr is true only for "allocr" requests when automatic graffiti is "0".
        var isAllOcr = false
        if (patientDataManager.ocrRequestId == "allocr") {
            if (getUserInfo()?.project?.get(0)?.isAutoGraffiti == "0") {
                isAllOcr = true
            }
        }
        runOcrDiscern(fileCutPath, isOriginal, isAddition, isAllOcr)
    }

    /**
     * 需要确认患者信息时先获取患者信息，否则直接打开拍照选项
     */
    fun checkPatientInfoBeforeCamera() {
        // Only image-collect mode 3 with an unconfirmed patient fetches the patient info first.
        // Every other case goes straight to the photo sheet.
        val isImageCollect = Constants.UserCommon.projectBean?.isImageCollect
        if (isImageCollect != null && isImageCollect == 3) {
            if (!patientDataManager.isPatientConfirmed) {
                fetchPatientInfo()
                return
            }
        }
        showCameraOptions()
    }

    /**
     * 显示拍照 / 拍摄 / 相册选择框
     */
    fun showPhotoSheet(isOCR: Boolean, startCameraOcr: () -> Unit) {
        // Each pick is capped at 50 and reduced so the field never holds more than 1000 photos.
        // For example, 980 photos give a limit of 20, and 1000 or more give 0 or less, which only
        // shows a toast.
        var limit = 50
        val photoList = patientDataManager.photoCallback?.getPhotoList()
        if (!photoList.isNullOrEmpty()) {
            // 照片总数上限为 1000
            val remaining = 1000 - photoList.size
            if (remaining < 50) {
                limit = remaining
            }
        }
        if (limit <= 0) {
            ToastUtils.showToast("选择照片已达到最高数量")
            return
        }
        val sheetList = arrayListOf<String>()
        // Video recording is offered only when the project allows video uploads. The same flag
        // makes the album pick videos in onPhotoSheetItemClick.
        val canRecordVideo = (Constants.UserCommon.projectBean?.isUploadVideo ?: 0) == 1
        sheetList.add("拍照")
        if (canRecordVideo) {
            sheetList.add("拍摄")
        }
        sheetList.add("相册")
        if (Constants.UserCommon.projectBean?.IsAddRecordVisitAlbum == 1) sheetList.add("记录访视相册")
        // The sheet is built with the labels of this call. Because dismissal sets it back to null,
        // the labels are rebuilt each time it opens.
        if (sheetDialog == null) {
            sheetDialog = ActionSheetDialog(this, sheetList.toTypedArray(), null).isTitleShow(false)
        }
        sheetDialog?.setOnOperItemClickL { _, _, position, _ ->
            onPhotoSheetItemClick(sheetList, isOCR, startCameraOcr, canRecordVideo, limit, position)
        }
        sheetDialog?.setOnDismissListener { onSheetDialogDismiss() }
        if (!sheetDialog!!.isShowing) {
            sheetDialog?.show()
        }
    }

    /**
     * The order matters: bindings come before the presenters, the presenters before setupUiMode
     * (which hands them to uiMode as listeners), and loading comes last. The EventBus registration
     * is undone in onDestroy.
     */
    override fun init() {
        bindView()
        EventBus.getDefault().register(this)
        presenter = AddPatientPresenter(this, patientDataManager)
        ocrPresenter = AddPatientFormPresenter(this, patientDataManager)
        FilePushCommon.saveLogIdData(
            patientDataManager.dataId,
            patientDataManager.patientId,
            patientDataManager.visitId,
            patientDataManager.moduleId
        )
        setupUiMode()
        startLoad()
    }

    override fun initIntent() {
        // Registers this page's navParams under activityName; onDestroy removes them.
        patientDataManager = AddPatientParams(this.intent)
        MemberCache.add(
            activityName,
            Constants.UserCommon.projectBean?.id,
            patientDataManager.navParams
        )
    }

    override fun initEvent() {
        // Clicks are throttled and routed to onClick by view id.
        binding.titleLayout.ivRight?.setThrottledClickListener(this)
        binding.cardSave?.setThrottledClickListener(this)
    }

    /**
     * 初始化标题栏
     */
    fun initToolbar() {
        // The back arrow runs the same save-and-exit check as the back key. buildMenuItems then
        // decides whether the right icon shows.
        binding.titleLayout.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        binding.titleLayout.toolbar.title = ""
        setSupportActionBar(binding.titleLayout.toolbar)
        binding.titleLayout.toolbar.setNavigationOnClickListener { onBackClick() }
        binding.titleLayout.ivRight.setImageResource(R.drawable.right_open)
        updateTitleText()
        buildMenuItems()
    }

    /**
     * 初始化数据
     */
    fun startLoad() {
        reloadColumnConfig()
    }


    /**
     * 获取患者信息
     */
    private fun fetchPatientInfo() {
        // An empty patientId stops here with a toast. A null response does nothing.
        if (patientDataManager.patientId.isNullOrEmpty()) {
            ToastUtils.showToast("患者ID为空")
            return
        }
        val projectId =
            Constants.UserCommon.userInfo?.project?.get(0)?.id

        val params = mutableMapOf<String, Any?>()

        params.apply {
            put("projectId", projectId)
            put("patientId", patientDataManager.patientId)
        }

        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService()
                .getUniversalConfirmedPatientBaseData(params),
            object : ResponseCallback<PatientBaseData> {
                override fun success(data: PatientBaseData?) {
                    data?.run {
                        // When the server flags the name for confirmation (nameToConfirmed is 1),
                        // the confirmation dialog opens unless a progress dialog is showing;
                        // otherwise the photo sheet opens.
                        if (nameToConfirmed != null && nameToConfirmed == 1) {
                            isEditing = true
                            progressDialog?.let {
                                if (it.isShowing) return
                            }
                            setPatientInfo(sex, patientName)
                        } else {
                            showCameraOptions()
                        }
                    }
                }

                override fun fail(message: String?) {
                    ToastUtils.showToast(message)
                    isEditing = false
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            })
    }

    private fun setPatientInfo(sex: Int?, patientName: String?) {
        // The view is inflated again on each call and set as the dialog content. The dialog is the
        // screen width minus 20dp on each side and cannot be cancelled.
        val view = LayoutInflater.from(this).inflate(R.layout.patient_info_confirm_layout, null)

        confirmDialog = confirmDialog ?: Dialog(this, R.style.MyDialog)

        val dialogWidth = resources.displayMetrics.widthPixels - (resources.getDimensionPixelSize(R.dimen.dp_20) * 2)

        confirmDialog?.window?.apply {
            setContentView(view)
            decorView.setPadding(0, 0, 0, 0)
            decorView.background = ColorDrawable(Color.TRANSPARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        confirmDialog?.show()
        confirmDialog?.setCancelable(false)

        val sexRadioGroup =  view.findViewById<RadioGroup>(R.id.rgSex)!!
        val nameEditText = view.findViewById<EditText>(R.id.etPatientName)!!

        nameEditText.setText(patientName ?: "")
        nameEditText.addTextChangedListener(NameInputWatcher(nameEditText))

        // sex 1 checks man and any value of 2 or more checks woman. null, or a value below 1,
        // leaves both unchecked.
        if (sex != null && sex >= 1) {
            if (sex == 1) {
                sexRadioGroup.check(R.id.rbMan)
            } else {
                sexRadioGroup.check(R.id.rbWoman)
            }
        }

        view.findViewById<TextView>(R.id.tvCancel)!!.setOnClickListener { onConfirmDialogCancel() }
        view.findViewById<TextView>(R.id.tvConfirm)!!.setOnClickListener { onEditPatientConfirm(sexRadioGroup, nameEditText) }
    }

    private fun getConfigMenu(visitId: String?): ConfigMenuXC? {
        // Returns the first menu of the group for visitId, or null when there is no group or its
        // list is empty.
        val group =
            MenuConfigFilter.findMenuGroupByVisitId(visitId)
        return group?.menuList?.let {
            if (it.isNotEmpty()) {
                it[0]
            } else {
                null
            }
        }
    }
    fun getUserInfo() = userInfoLazy.value

    fun buildMenuItems() {
        // Rebuilds from an empty list. Commit appears only for roles other than CRA and PM, on
        // existing records whose editStatus is not 3, with showSubmit 1 and currentStep 1. ePRO
        // appears when eproPattern is 1 for any role, and remarks appear whenever dataId is set.
        patientDataManager.menuItems.clear()

        val hideMoreByRole = RoleUtils.isCRA() || RoleUtils.isPM()

        if (!hideMoreByRole) {
            if (!patientDataManager.isAddNewPatient && patientDataManager.editStatus != 3) {
              if  (patientDataManager.showSubmit==1){
                   if (patientDataManager.currentStep == 1)
                  patientDataManager.menuItems.add(MenuItem(R.string.commit, R.drawable.visit_commit))

              }
                 }
        }
        if (patientDataManager.eproPattern == 1) {
            // 不用控制角色
            patientDataManager.menuItems.add(MenuItem(R.string.e_pro, R.drawable.visit_commit))
        }
        if (!patientDataManager.dataId.isNullOrEmpty()) {
            patientDataManager.menuItems.add(MenuItem(R.string.dictionaty, R.drawable.remark))
        }
        binding.titleLayout.ivRight.visibility = if (patientDataManager.menuItems.isEmpty()) View.GONE else View.VISIBLE
        addSwitchRangeMenuItem()
    }

    /**
     * Asks whether to assign a random group before the visit is saved.
     */
    fun showSaveConfirmDialog(
        selectVisitDataId: String?, saveVisit: SaveVisit,
        msg: String?,  isCommit: Boolean
    ) {
        // The dialog is reused, and its listeners are replaced on each call so they refer to this
        // saveVisit and message.
        if (randomGroupDialog == null) {
            randomGroupDialog = TipsDialog(this)
        }
        randomGroupDialog?.setCanceledOnTouchOutside(false)
        randomGroupDialog?.setContentTextAndRefresh(getString(R.string.is_or_no_random_in_group))
        randomGroupDialog?.setConfirmListener(View.OnClickListener {
            // "Yes" and "no" both save the visit with the same group string; only the message
            // differs, MSG_RANDOM_GROUP here versus the caller's msg.
            saveVisitData( MSG_RANDOM_GROUP, selectVisitDataId, String.format("%s", saveVisit.randomGroup), saveVisit, isCommit)
        })
        randomGroupDialog?.setCancelListener(View.OnClickListener {
            saveVisitData(msg, selectVisitDataId, String.format("%s", saveVisit.randomGroup), saveVisit, isCommit)
        })
        randomGroupDialog?.setCancelTextAndRefresh("否")
        randomGroupDialog?.setConfirmTextAndRefresh("是")
        randomGroupDialog?.setShowCancelAndRefresh(true)
        if (!randomGroupDialog!!.isShowing) {
            randomGroupDialog?.show()
        }
    }

    /**
     * Both answers of the random-group question go on to the commit step with the group kept on
     * the saved visit; msg is the message that step shows.
     */
    private fun saveVisitData(msg: String?, dataId: String?, group: String?, saveVisit: SaveVisit, isCommit: Boolean) {
        // The group is written onto the visit before commitVisit reads it.
        saveVisit.randomGroup = group
        commitVisit(dataId, null, saveVisit, msg, isCommit)
    }

    fun updateRangeButtonVisibility() {
        // The first matching case wins: editMode 0, the CRA or PM roles, and editStatus 3 each
        // hide the button.
        binding.rangeButton?.visibility = when {
            patientDataManager.editMode == 0 -> View.GONE
            RoleUtils.isCRA() || RoleUtils.isPM() -> View.GONE
            patientDataManager.editStatus == 3 -> View.GONE
            else -> View.VISIBLE
        }
    }

    fun loadPatientDetail() {
        // ocrPresenter builds the form values before saveEditData takes the baseline, so prefilled
        // values count as unchanged on exit. Values filled after it, such as by fillOcrValue,
        // count as edits.
        L.d("patientTag", "dataJson:${patientDataManager.dataJson}")
        ocrPresenter?.prepareFormView(uiMode, binding.llContent, presenter)
        saveEditData()
        applyColumnStates()
        FormFieldHelper.fillOcrValue(binding.llContent)
        binding.llContent?.requestFocus()
    }

    fun setupUiMode() {
        // This must run after the presenters exist, since they become uiMode's listeners.
        if (patientDataManager.isPrescreenSys) {
            binding.tvSave.text = "保存，开始收集病历"
        }

        uiMode.description = patientDataManager.tips
        uiMode.showPhoto = patientDataManager.isShowPhoto
        uiMode.parseListener = ocrPresenter
        uiMode.parseDataListener = presenter

        // Hiding the keyboard clears focus from the focused field in the form.
        SoftKeyboardWatcher.register(this, object : SoftKeyboardWatcher.SoftKeyBoardChangeListener{
            override fun onKeyboardShown(height: Int) {
            }

            override fun onKeyboardHidden(height: Int) {
                binding.llContent?.focusedChild?.clearFocus()
            }

        })
        initToolbar()
        updateRangeButtonVisibility()
    }

    fun showMessageDialog(msg:String) {
        // Confirm finishes the page, and no cancel button is shown.
        if (cancelDialog == null) {
            cancelDialog = TipsDialog(this)
        }
        cancelDialog?.show()
        cancelDialog?.setConfirmListener(View.OnClickListener {
            finish()
        })
        cancelDialog?.setShowCancelAndRefresh(false)
        cancelDialog?.setContentTextAndRefresh(msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results of launch-flag requests only update dataId, when the extra parses to a non-empty
        // id, and then return.
        if (ActivityLaunchFlags.isLaunchRequest(requestCode)) {
            val id = ActivityLaunchFlags.parseDataId(data?.getStringExtra("dataId"))
            if (!id.isNullOrEmpty()) patientDataManager.dataId = id
            return
        }

        // callback of camera fill-in
        if (requestCode == REQUEST_CODE_CAMERA_OCR && resultCode == RESULT_CODE_OCR_FILL && data != null) {
            // Fills only the first module's fields as OCR values and stores the raw JSON in
            // dataJson.
            val jsonData = data.getStringExtra("ocr_result_json")
            patientDataManager.dataJson = jsonData
            val menuChild = GsonHelper.instance2.getGs().fromJson(jsonData, MenuChild::class.java)
            val moduleCollection = menuChild.moduleCollection
            val moduleCollectionBean = moduleCollection?.get(0)
            val dataJson = moduleCollectionBean?.let {
                if (it.fieldCollection.isNullOrEmpty()) null else GsonHelper.instance2.getGs().toJson(it.fieldCollection)
            }
            // notCover is true only when the page's activityName is "tableocr".
            uiMode.fillData(viewGroup = binding.llContent, dataStr = dataJson, notCover = patientDataManager.activityName == "tableocr", isOCRValue = true)
            ToastUtils.showToast("\u586b\u5165\u6210\u529f")
        }
        // photos edited in the mosaic screen take the place of their originals
        if (requestCode == REQUEST_CODE_CAMERA_OCR && resultCode == Activity.RESULT_OK && data != null) {
            // Applies only to ChPhotoWidget fields or new patients. Each photo whose converted URL
            // equals an edited picture's oldUrl takes that picture's new URL.
            if ((patientDataManager.photoCallback is ChPhotoWidget) || patientDataManager.isAddNewPatient) {
                val mosaicData = data.getSerializableExtra("mosaic_data")
                val updatePicList = if (mosaicData is ArrayList<*>) {
                    (mosaicData as? ArrayList<UpdatePic>) ?: ArrayList()
                } else {
                    ArrayList()
                }
                patientDataManager.photoCallback?.getPhotoList()?.forEach {
                    updatePicList.forEach { updatePic ->
                        if (it.url.convertMosaicUrl() == updatePic.oldUrl) {
                            it.url = updatePic.url
                            patientDataManager.photoCallback?.removePhoto(it)
                        }
                    }
                }
            }
        }
        // The root view is registered again before the table result is handled.
        if (requestCode == REQUEST_CODE_DIALOG) {
            ViewVisibilityHelper.registerRootView(this, binding.llContent)
            ocrPresenter?.handleTableResult(resultCode, data)
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
            PictureUtils.getTakeImages(data) { pictures, _ ->
                if (pictures.isNullOrEmpty()) return@getTakeImages

                // Each picture is marked with whether the field is a ChPhotoWidget, then added
                // before upload. Automatic graffiti "1" uploads through the doodle path, and any
                // other value uses uploadPics.
                val isPhoto = patientDataManager.photoCallback is ChPhotoWidget
                pictures.forEach { it.isChPhotoWidget = isPhoto }


                patientDataManager.photoCallback?.appendPhotos(pictures)

                val autoGraffiti = getUserInfo()?.project?.get(0)?.isAutoGraffiti
                if (autoGraffiti == "1") {
                    showPictures(pictures)
                } else {
                    uploadPics(pictures)
                }
            }
        } else if (requestCode == REQUEST_CODE_UPDATE_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
            PictureUtils.getTakeImages(data) { pictures, _ ->
                if(pictures.isNullOrEmpty())return@getTakeImages
                // If any picture fails Utils.isMoreThan, the toast shows and none of the batch is
                // added or uploaded.
                pictures.forEach { it ->
                    if(Utils.isMoreThan(it.url)){
                        ToastUtils.showToast("\u8bf7\u9009\u62e9\u5927\u5c0f\u4e0d\u8d85\u8fc7500M\u7684\u89c6\u9891")
                        return@getTakeImages
                    }
                }
                patientDataManager.photoCallback?.appendPhotos(pictures)
                uploadPics(pictures)
            }
        } else if (requestCode == REQUEST_CODE_UPDATE_VIDEO && resultCode == Activity.RESULT_OK) {
            // nothing to do for this result
        } else if (requestCode == REQUEST_CODE_OCR_TEXT && resultCode == Activity.RESULT_OK && data != null) {

            val ocrResult = data.getStringExtra("ocr_result")
            L.d("ocrResultTag", "ocrData:$ocrResult")

            // The OCR text goes to the OCR view and is also filled into the other form values.
            val drawnView = FormViewUtils.findOcrTextView(binding.llContent)
            drawnView?.setContentText(ocrResult)
            FormFieldHelper.fillViewValue(binding.llContent, ocrResult)
        } else if (requestCode == REQUEST_CODE_MOSAIC && resultCode == Activity.RESULT_OK && data != null) {
            PictureUtils.getTakeImages(data) { _, _ -> }
        } else if (requestCode == REQUEST_CODE_OCR_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
            val filePath = data.getStringExtra("key_camera_value_data")
            val cutPathData = data.getStringExtra("key_camera_value_cut_data")
            val isOriginal = data.getBooleanExtra("isOriginal", false)
            L.d("cameraOcrTag", "filePath:$filePath")
            val activityName = data.getStringExtra("activity_name")
            val resultData = data.getStringExtra("automatic_coding_data")
            val isSuperAdditionSwitch = data.getBooleanExtra("key_is_addition_open", true)
            // The picture keeps the cut path, the append switch and the coding data. isNeedOcrTag
            // holds activity_name, which uploadPicture checks to choose the doodle upload.
            val picture = UpdatePic().apply {
                url = filePath
                cutPath = cutPathData
                isSuperAddition = isSuperAdditionSwitch
                autoCodingData = resultData
                isNeedOcrTag = activityName
            }

            picture.isChPhotoWidget = patientDataManager.photoCallback is ChPhotoWidget
            patientDataManager.photoCallback?.addPhoto(picture)
            val autoGraffiti = getUserInfo()?.project?.get(0)?.isAutoGraffiti
            if (autoGraffiti == "1") {
                showPictures(mutableListOf(picture))
            } else {
                uploadPics(mutableListOf(picture))
                // OCR runs after the upload starts only when the per-project, per-title OCR check
                // is on. Here automatic graffiti is not "1", and the online flag needs "allocr"
                // together with graffiti "0".
                val bool = AppPreferences.isOcrChecked("${Constants.UserCommon.projectBean?.id}_${patientDataManager.title}")
                if (bool) {
                    val onLine = patientDataManager.ocrRequestId == "allocr" && getUserInfo()?.project?.get(0)?.isAutoGraffiti == "0"
                    runOcrDiscern(cutPathData, isOriginal, isSuperAdditionSwitch, onLine)
                }
            }
        } else if (requestCode == REQUEST_CODE_TO_MOSAIC && resultCode == Activity.RESULT_OK && data != null) {
            val imgPath = data.getStringExtra("image_data")
            // The picked image path goes straight to the mosaic editor.
            MosaicActivity.start(this@AddPatientActivity, imgPath)
        } else if (requestCode == REQUEST_CODE_REPLACE_PICTURE && resultCode == Activity.RESULT_OK && data != null) {
            val path = data.getStringExtra("mosaic_path")
            val originalPath = data.getStringExtra("old_path")
            // Both paths must be present, otherwise nothing is replaced.
            if (!(path.isNullOrEmpty() || originalPath.isNullOrEmpty())) {
                replacePicture(originalPath, path)
            }
        } else if (requestCode == REQUEST_CODE_IMAGE_REQUEST) {

            if (resultCode == Activity.RESULT_OK && data != null) {
                // position defaults to -1 when the extra is missing. With returned images, the
                // photo at position is removed and the images are appended as new entries. With
                // none, that photo's approval status is reset to 0 before it is passed to
                // removePhoto.
                val dataList = data.getSerializableExtra("result_data_value") as? ArrayList<ReplaceImages>
                val position = data.getIntExtra("old_data_position", -1)
                if (dataList != null && dataList.isNotEmpty()) {
                    // the chosen images replace the photo at this position
                    patientDataManager.photoCallback?.removePhotoAt(position)
                    val updatePics = mutableListOf<UpdatePic>()
                    dataList.forEach { item ->
                        updatePics.add(UpdatePic(100, item.imageId, item.imageUrl, item.imageUrl, 1, 0, null))
                    }
                    patientDataManager.photoCallback?.appendPhotos(updatePics)

                } else {
                    val photo = patientDataManager.photoCallback?.getPhoto(position)
                    photo?.imgsBean?.approveStatus = 0
                    patientDataManager.photoCallback?.removePhoto(photo)

                }
                // The transfer flag resets the approval status and type again. Without it, an
                // empty result also removes the photo at position.
                val isTransfer = data.getBooleanExtra("IS_SAVE_NOT_MY_SELF_IMG", false)
                if (isTransfer) {
                    val photo = patientDataManager.photoCallback?.getPhoto(position)
                    photo?.imgsBean?.approveStatus = 0
                    photo?.imgsBean?.approve_Type = 0
                    patientDataManager.photoCallback?.removePhoto(photo)
                } else if (dataList.isNullOrEmpty()) {
                    patientDataManager.photoCallback?.removePhotoAt(position)
                }

            }
        } else if (requestCode == REQUEST_CODE_DRAWN_TEXT) {
            if (resultCode == Activity.RESULT_OK) {
                // The reference is dropped whatever the result code, so each launch gets one
                // answer.
                patientDataManager.drownTextView?.setResultText(data?.getStringExtra("result_str"))
            }
            patientDataManager.drownTextView = null
        } else if (requestCode == REQUEST_CODE_AUTOGRAPH) {
            if (resultCode == Activity.RESULT_OK) {
                patientDataManager.autographView?.setResultChildValue(data?.getStringExtra("resultValueList"))
            }
            patientDataManager.autographView = null
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_right -> { showRightWindow() }  // 显示右侧菜单
            // Saves without committing, and is blocked like commit once the project is finished.
            R.id.card_save -> {
                if (Utils.isRejectEdit()) {
                        ToastUtils.showToast("该项目已完结，不可编辑")
                    return
                }
                refreshVisitData(false, null)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the upload coroutines, then releases the popup, log ids, audio, the root
        // registration, the presenters and cached pictures, and finally leaves EventBus.
        MemberCache.removeOwner(activityName)
        ioDispatcher.cancel()
        rightWindow?.setItemClickListener(null)
        rightWindow?.dismiss()
        rightWindow = null
        FilePushCommon.clearLogIdData()
        ViewVisibilityHelper.releaseAudio(this)
        // binding is checked because it is set only in init.
        if (::binding.isInitialized) {
            ViewVisibilityHelper.removeRootView(this, binding.llContent)
        }
        presenter = null
        ocrPresenter = null
        CleanDataUtils.clearPic()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 监听完成页面事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(finishEventBus: FinishEventBus) {
        // Any FinishEventBus posted while this page is registered closes it on the main thread.
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed and goes through the same exit check as the toolbar arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onSaveAndExit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Photos are reloaded on return from other screens only for existing records, and only
        // after hideLoading.
        if (hasInitialized && !patientDataManager.isAddNewPatient) {
            loadPhotos()
        }
    }

    fun onSaveAndExit() {
        // The current field summary is compared with the saveEditData baseline. A difference asks
        // before leaving, except for CRA.
        val list: List<ColumnValue>? =
            uiMode.getColumnValues(binding.llContent, RejectAllTextFilter(), false)
        if (!list.isNullOrEmpty()) {
            val otherValue =
                ColumnValueHelper.instance.buildValueSummary(list.toMutableList())
            L.d(
                "parseColumnConfigTag",
                "parseColumnData:$otherValue"
            )
            L.d(
                "parseColumnConfigTag",
                "editDataStr:${patientDataManager.secondaryText}"
            )
            if (patientDataManager.secondaryText != otherValue) {
                if (!RoleUtils.isCRA()) {
                    showOutNormalDialog(getString(R.string.give_up_data_this_time))
                    return
                }
            }
        }
        val stringBuilder = StringBuilder()
        val photoList = uiMode.getPhotoList(binding.llContent)
        if (!photoList.isNullOrEmpty()) {
            for (e in photoList) {
                stringBuilder.append(e.value)
            }
        }
        // For a new patient, any change in the joined photo values asks. For an existing record,
        // any real photo (not the add tile) with status 0 or 2 asks.
        if (patientDataManager.isAddNewPatient) {
            if (patientDataManager.primaryText != stringBuilder.toString()) {
                showOutNormalDialog(getString(R.string.give_up_pics_this_time))
                return
            }
        } else if (photoList != null) {
            if (photoList.any { it.itemType != PhotoAdapter.TYPE_ADD && (it.status == 0 || it.status == 2) }) {
                showOutNormalDialog(getString(R.string.give_up_pics_this_time))
                return
            }
        }
        // With no pending change, the caller receives data_id and mango_id with RESULT_OK.
        val intent = Intent()
        intent.putExtra("data_id", patientDataManager.dataId)
        intent.putExtra("mango_id", patientDataManager.sqlId)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun reloadColumnConfig() {
        // This is also the retry path that handleColumnResult uses after a parse failure.
        hideStatusViews()
        presenter?.loadColumnConfig()
    }

    fun showCameraOptions() {
        // Stops when the camera permission check returns false; asking for the permission is left
        // to PermissionUtils.
        if (!PermissionUtils.requestCameraPermission(this)) {
            return
        }
        // Pictures with status -1 or 0 count as still uploading and block the sheet until they
        // finish.
        val unUploadPicCount = patientDataManager.photoCallback?.getPhotoList()?.filter {
            (it.status == -1 || it.status == 0)
        }?.size ?: 0
        if (unUploadPicCount > 0) {
            ToastUtils.showToast("图片正在上传中，请稍后操作！")
            return
        }
        L.d(
            "ocrResultActivityTag",
            "configActivityName:${patientDataManager.ocrRequestId},activityName:${patientDataManager.activityName}"
        )
        // The lambda opens the camera with isCheck set to isOCR, and it runs only when "拍照" is
        // chosen on an OCR module.
        val isOCR = Utils.isOCR(patientDataManager.ocrRequestId)
        showPhotoSheet(isOCR) {
            PictureUtils.onPickFromCapture(
                this,
                isCheck = isOCR
            )
        }

    }

    fun loadModuleColumns() {
        // When isEmptyRecord returns false, the detail loads at once. Otherwise dataJson is
        // cleared and the module JSON is fetched and converted into dataJson first.
        if (!ModuleColumnParser.isEmptyRecord(
                patientDataManager.isAddNewPatient,
                patientDataManager.moduleId,
                patientDataManager.dataId
            )
        ) {
            loadPatientDetail()
            return
        } else {
            patientDataManager.dataJson = null
            PatientMode.getInstance().loadBase(
                ApiClientHolder.getApiService().getModuleJson(
                    patientDataManager.moduleId, patientDataManager.dataId
                ), object : ResponseCallback<ModuleJson?> {
                    override fun success(data: ModuleJson?) {
                        patientDataManager.dataJson =
                            ModuleColumnParser.convertModuleJson(
                                data
                            )
                        loadPatientDetail()
                    }

                    // A failed fetch still loads the detail, with dataJson left null, so the form
                    // shows without saved values.
                    override fun fail(message: String?) {
                        ToastUtils.showToast(message)
                        loadPatientDetail()
                    }

                    override fun subDis(disposable: Disposable?) {
                        addDisposables(disposable)
                    }
                })
        }

    }

    /**
     * 显示删除弹窗
     */
    fun showDeleteDialog(msg: String?) {
        if (deleteDialog == null)
            deleteDialog = TipsDialog(this)
        deleteDialog?.setCanceledOnTouchOutside(false)
        deleteDialog?.setContentTextAndRefresh(msg)
        // Confirm refreshes through onDeleteDialogConfirm with saveType 1 for the duration of that
        // call.
        deleteDialog?.setConfirmListener { onDeleteDialogConfirm() }
        deleteDialog?.setShowCancelAndRefresh(true)
        if (!deleteDialog!!.isShowing) {
            deleteDialog?.show()
        }
    }

    fun applyRangeBean(rangeBean: RangeBean?) {
        if (rangeBean == null) {
            return
        }
        // Warn ranges go to the fields with an empty first argument. A null bean, or empty parts,
        // does nothing.
        if (rangeBean.ranges?.isNotEmpty() == true) {
            ColumnValueHelper.instance.applyWarnRanges(
                "", rangeBean.ranges?.filterNotNull(), binding.llContent
            )
        }
        // Each trigger makes a separate request to the presenter for linked values.
        if (rangeBean.triggers?.isNotEmpty() == true) {
            for (trigger in rangeBean.triggers) {
                presenter?.loadLinkedValues(trigger)
            }
        }

    }

    /**
     * 显示取消此次表格和拍照内容弹窗
     */
    fun showOutNormalDialog(msg: String?) {
        if (exitDialog == null)
            exitDialog = TipsDialog(this)
        exitDialog?.setCanceledOnTouchOutside(false)
        exitDialog?.setContentTextAndRefresh(msg)
        // Confirm leaves without saving through onExitConfirm, while cancel keeps the page and its
        // values.
        exitDialog?.setConfirmListener { onExitConfirm() }
        exitDialog?.setCancelTextAndRefresh(getString(R.string.cancel))
        exitDialog?.setConfirmTextAndRefresh(getString(R.string.confirm))
        exitDialog?.setShowCancelAndRefresh(true)
        if (!exitDialog!!.isShowing) {
            exitDialog?.show()
        }
    }

    fun showRightWindow() {
        // The window is built once. The menu data is refreshed on each call, and the window
        // toggles between shown and dismissed.
        if (rightWindow == null) {
            rightWindow = RightWindow(this).apply {
                setItemClickListener(object : RightWindow.MenuItemListener {
                    override fun onMenuItemClick(item: MenuItem) {
                        handleAction(item.titleId)
                    }
                })
            }
        }
        rightWindow?.setMenuData(patientDataManager.menuItems)
        // 显示PopupWindow
        if (rightWindow!!.isShowing) {
            rightWindow?.dismiss()
        } else {
            rightWindow?.showPopupWindow(binding.titleLayout.toolbar)
        }
    }

    /**
     * 焦点
     */
    fun slideDown(view: View) {
        // Posting waits for the pending layout pass, so newly shown views have positions before
        // the scroll.
        binding.scrollView.post {
            scrollToView(view)
        }
    }
    fun handleColumnResult(data: ColumResultBean) {
        // hideLoading runs before the content is checked, so it also runs when the empty state
        // follows.
        patientDataManager.currentStep = data.isShowSubmit
        hideLoading()
        L.d("patientTag", "DataContent: ${data.dataContent}")
        patientDataManager.scanResult =data.aliAppcode
        patientDataManager.serialNo = data.tencentSign
        if (data.dataContent.isNullOrEmpty()) {
            showEmptyState()
            return
        }
        val childEntity = GsonHelper.instance2
            .fromJson2(data.dataContent, ConfigChildEntity::class.java)
        // A parse failure reloads once. A second failure shows the empty state and a config error
        // and clears the flag, so a later load may retry again.
        if (childEntity == null) {
            //配置解析失败时先重新获取一次
            if (!isSubmitting) {
                isSubmitting = true
                reloadColumnConfig()
            } else {
                showEmptyState()
                isSubmitting = false
                ToastUtils.showToast(getString(R.string.config_error))
            }
        } else {
            val viewList = childEntity.fields
            patientDataManager.viewColumns = viewList
            patientDataManager.configChild = childEntity
            if (viewList.isNullOrEmpty()) {
                showEmptyState()
                return
            }
            L.d("editTag", "isEdit:${patientDataManager.editStatus}")
            // Fields are read-only for CRA or PM roles or when editStatus is 3, and editable only
            // for other roles.
            uiMode.addColumnViews(
                binding.llContent,
                childEntity.fields,
                true, patientDataManager.activityName,
                !RoleUtils.isCRA() && !RoleUtils.isPM(),
                (RoleUtils.isCRA() || RoleUtils.isPM()|| patientDataManager.editStatus == 3),
                data.patVisitData, this
            )
        }
    }

    fun commitVisit(
        selectVisitDataId: String?,
        columnId: String?,
        saveVisit: SaveVisit,
        message: String?,
        commit: Boolean
    ) {
        L.d("commitTag", "patientDataManager.indexIntent:${patientDataManager.indexIntent}")
        // Field errors in crcdvpData always stop the save: they mark each field's warning and show
        // message as a toast.
        if (!saveVisit.crcdvpData.isNullOrEmpty()) {
            saveVisit.crcdvpData?.forEach { crcd ->
                ViewVisibilityHelper.findViewsById(crcd.fieldId, binding.llContent)?.forEach {
                    it.showWarnValue(crcd.errMsg, true)
                    it.setWarnIcon(0)
                }
            }
            ToastUtils.showToast(message)
            return
        } else {
            // validationData stops only a commit, and it is cleared on a plain save.
            if (commit) {
                if (!saveVisit.validationData.isNullOrEmpty()) {
                    saveVisit.validationData?.forEach { crcd ->
                        ViewVisibilityHelper.findViewsById(crcd.fieldId, binding.llContent)?.forEach {
                            it.showWarnValue(crcd.errMsg, true)
                            it.setWarnIcon(0)
                        }
                    }
                    ToastUtils.showToast(message)
                    return
                }
            } else saveVisit.validationData = null
            // A commit continues to handleSaveVisit only after the patient summary request
            // succeeds; a plain save continues directly.
            if (commit) {
                presenter?.requestPatientSummary(object : ResponseCallback<Any> {
                    override fun fail(message: String?) {
                        dismissDialogLoad()
                        ToastUtils.showToast(message)
                    }

                    override fun subDis(disposable: Disposable?) {
                        addDisposables(disposable)
                    }

                    override fun success(data: Any?) {
                        dismissDialogLoad()
                        handleSaveVisit(
                            selectVisitDataId,
                            columnId,
                            saveVisit,
                            commit
                        )
                    }
                })
            } else {
                handleSaveVisit(selectVisitDataId, columnId, saveVisit, false)
            }
        }
    }

    /**
     * 打开身份证扫描
     */
    fun openIdCardScan() {
        IdCardActivity.open(this)
    }

    /**
     * 上传图片
     */
    fun uploadPics(picList: List<UpdatePic>) {
        // The pictures upload one after another, because each uploadPic call suspends until its IO
        // work ends. The returned UpdatePic values are discarded here.
        // The field the pictures were added to, so its tiles redraw when each upload answers.
        val photos = patientDataManager.photoCallback
        scope.launch {
            picList.forEach { uploadPic(it, photos) }
        }
    }

    /**
     * 打开患者信息
     */
    fun openPatientMessage(dataId: String?) {
        // The message screen opens and this page finishes.
        PatientMessageActivity.start(this, dataId)
        finish()
    }

    /**
     * 处理涂鸦返回结果
     */
    fun applyGraffitiResult(
        fileCutPath: String?,
        stringExtra: String?,
        isIC: Boolean,
        updatePic: UpdatePic
    ) {
        // Empty JSON does nothing.
        if (!stringExtra.isNullOrEmpty()) {
            val coding = Gson().fromJson(stringExtra, AutomaticCoding::class.java)
            // recognizeImage only starts recognition, so the picture below is updated before any
            // OCR result arrives, with isIC as the append switch.
            recognizeImage(fileCutPath, isIC, patientDataManager.visitId)
            updatePic.url = coding.graffitiUrl
            updatePic.value = coding.graffitiUrl
            updatePic.status = 1
            updatePic.progress = 100
            patientDataManager.photoCallback?.removePhoto(updatePic)
        }
    }

    /**
     * 跳转到随访计划 本页面 or 访视信息
     */
    fun jumpToVisit(
        patientId: String?, hosId: String?, dataId: String?,
        sqlId: String?, visitId: String?, editStatus: Int,
        columnId: String?, visitName: String?, visitType: Int,
        isRed: Boolean, visitJumpRowId: String?,
        columnDataIdStr: String?, skipVisitStr: String?, isSkipRecord: Int?
    ) {
        //跳转到本页面 通过逻辑
        if (visitType == 10) {
            // visitType 10 reopens this kind of page for the first menu of the visit's group,
            // after the draft JSON is cleared. With no menu it returns at once.
            DraftStore.saveDataJson(null)
            val configMenu = getConfigMenu(visitId) ?: return
            // isSkipRecord 1 takes the skip-fill path. Otherwise the page is started for a result
            // with the menu's module settings and this page's module id and title.
            if (isSkipRecord != null && isSkipRecord == 1) {
                //跳过填报时
                VisitNavigator.openVisitJumpWithSkip(
                    this,
                    columnId,
                    visitName,
                    patientId,
                    dataId,
                    hosId,
                    sqlId,
                    visitId,
                    editStatus,
                    visitJumpRowId,
                    columnDataIdStr,
                    patientDataManager.title,
                    patientDataManager.patientName,
                    visitType,
                    skipVisitStr
                )
            } else {
                //正常情况下
                AddPatientNavigator.startVisitAddPatientForResult(
                    this, 1009,
                    configMenu.moduleId, configMenu.visitId, configMenu.checkModuleType,
                    configMenu.description, patientId, dataId, hosId, sqlId,
                    configMenu.menuName, configMenu.activeName, editStatus, columnId,
                    patientDataManager.moduleId, columnDataIdStr, configMenu.ocrSupplier,
                    configMenu.isMedicineRecycle, visitType, patientDataManager.title,
                    patientDataManager.patientName, patientDataManager.patientNumber,
                    isRed, configMenu.isEproPattern, visitJumpRowId
                )
            }
        } else {
            // Other visit types open the column visit screen with this page's module and data ids.
            VisitNavigator.openColumnVisit(
                this,
                patientId,
                hosId,
                dataId,
                visitName,
                sqlId,
                visitId,
                editStatus,
                columnId,
                patientDataManager.moduleId,
                patientDataManager.dataId,
                patientDataManager.title,
                patientDataManager.patientName,
                skipVisitStr,
                patientDataManager.isAddNewPatient
            )
        }
    }

    /**
     * 执行OCR识别任务
     */
    fun runOcrDiscern(fileCutPath: String?, compress: Boolean, isIC: Boolean, isAllOcr: Boolean) {
        // The loading dialog shows first and is dismissed by the recognition callbacks. isAllOcr
        // hands the file to ocrPresenter.uploadFile.
        showDialogLoad()
        // Otherwise recognition fills the form through addVisitData, and pushOrUpload then gets
        // both the result text and the original result. Cancel dismisses the loading dialog and
        // shows a toast.
        if (isAllOcr) {
            ocrPresenter?.uploadFile("", null, fileCutPath, compress, presenter)
        } else {
            val supplier = patientDataManager.ocrSupplier
            val ocr = when (patientDataManager.ocrRequestId) {
                "allocr" -> {
                    1
                }
                "ocr" -> {
                    2
                }
                else -> {
                    0
                }
            }
            OCRDiscernUtils.ocrDiscernResult(this, fileCutPath, supplier, ocr, object :
                ScanCallback {
                override fun onResult(resultData: String?, resultOriginData: String?) {
                    dismissDialogLoad()
                    addVisitData(
                        resultData,
                        isIC
                    )

                    ocrPresenter?.pushOrUpload(
                        false, resultData, resultOriginData,
                        fileCutPath, compress, presenter
                    )
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }

                override fun onCancel() {
                    dismissDialogLoad()
                    ToastUtils.showToast("识别失败")
                }
            })
        }
    }

    suspend fun uploadPic(updatePic: UpdatePic, photos: PhotoDataSource? = patientDataManager.photoCallback): UpdatePic? {
        // The upload runs on the IO dispatcher and its UpdatePic is returned. photos defaults to
        // the photo field current at call time.
        return withContext(
            Dispatchers.IO
        ) { UploadUtils.onlyUploadToAliOss(this@AddPatientActivity, updatePic, photos) }
    }

    /**
     * 打开编辑
     */
    fun openEditVisit() {
        // Reopens the visit jump screen with this page's own ids, title and visit type.
        VisitNavigator.openVisitJumpWithSkip(
            this,
            patientDataManager.columnId,
            patientDataManager.visitName,
            patientDataManager.patientId,
            patientDataManager.dataId,
            patientDataManager.hostId,
            patientDataManager.sqlId,
            patientDataManager.visitId,
            patientDataManager.editStatus,
            patientDataManager.visitJumpRowId,
            patientDataManager.columnDataId,
            patientDataManager.title,
            patientDataManager.patientName,
            patientDataManager.visitType
        )
    }

    fun resetFieldViews() {
        // Releases the voice views inside the form container.
        ViewVisibilityHelper.releaseVoiceViews(binding.llContent)
    }

    fun applyColumnStates() {
        // Acts only when both isPendingSave and isDirty are set, and hideLoading sets isDirty.
        if (!patientDataManager.isPendingSave) {
            return
        }
        if (!patientDataManager.isDirty) {
            return
        }
        updateEditButtons()
        // Only the keys "hide" and "show" change visibility; any other key is ignored.
        patientDataManager.columnStates?.forEach {
            if (!it.key.isNullOrEmpty()) {
                if (it.key == "hide") {
                    setColumnsVisibility(it.colList, true)
                } else if (it.key == "show") {
                    setColumnsVisibility(it.colList, false)
                }
            }
        }
    }
}
