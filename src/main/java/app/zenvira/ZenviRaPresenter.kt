/*
 * Base presenter for form screens that receives callbacks from form widgets and routes them
 * onward: photo actions, table edits, OCR text, and file or audio picks. Photo and table events go
 * to abstract hooks or to ZenviRaActivity. An isEditable() check guards the doubt, OCR and table
 * flows. File and audio picks first pass a storage-permission step, then launch a scan activity
 * through launchers registered when the presenter is built. The chosen file is uploaded and handed
 * to the widget saved at selection time, with a loading dialog shown until the upload ends either
 * way.
 */
package app.zenvira

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import app.addpatient.AddPatientParams
import app.callback.PhotoActionListener
import app.callback2.PushListener
import app.photo.PhotoDataSource
import app.submit.AfterSubmissionData
import com.lordator.red.trail.bean.FileItem
import com.lordator.red.trail.bean.parse.AudioVoiceModel
import com.lordator.red.trail.bean.parse.InputTableValueBean
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.main.activity.ScanAudioFileActivity
import com.lordator.red.trail.ui.main.activity.ScanFileActivity
import com.lordator.red.trail.ui.ocr.OcrDataResultActivity
import com.lordator.red.trail.ui.parse.weight.ChAudioVoiceView
import com.lordator.red.trail.ui.parse.weight.ChAutographChildView
import com.lordator.red.trail.ui.parse.weight.ChTableView
import com.lordator.red.trail.ui.parse.weight.ChUploadFileView
import com.lordator.red.trail.ui.task.activity.ZenviRaActivity
import com.lordator.red.trail.utils.AliOSSManager
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.FilePushCommon
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.ToastUtils
import kotlinx.coroutines.launch
import java.io.File

/**
 * T is the hosting activity, used for launching, dialogs and its lifecycle scope. K supplies the
 * data, module, visit and patient ids sent with doubts and uploads. The launchers below are
 * created in property initializers, so AndroidX requires this presenter to be constructed before
 * the activity reaches STARTED.
 */
abstract class ZenviRaPresenter<T : BaseActivity, K : BaseQuestionIntent>(val activity: T,val dataManager:K) :
    PhotoActionListener {
    /**
     * Set in onUploadFileSelected and read in the push callback of onFileResult, so a file result
     * must follow a selection or the lateinit access throws.
     */
    private lateinit var uploadFileView: ChUploadFileView
    /**
     * Set in onAudioVoiceSelected and read only in the audio upload success callback, under the
     * same ordering rule as uploadFileView.
     */
    private lateinit var audioVoiceView: ChAudioVoiceView

    fun release() {

    }

    /**
     * 编辑照片
     */
    abstract fun editPhoto(chPhotoView: PhotoDataSource, updatePic: UpdatePic)

    /**
     * 处理表格编辑
     */
    abstract fun handleTableEdit(chTableView: ChTableView)

    /**
     * 点击回显照片
     */
    abstract fun onPhotoClick(chPhotoView: PhotoDataSource)

    /**
     * 发起照片疑问
     */
    open fun startDoubt(chPhotoView: PhotoDataSource, updatePic: UpdatePic?,position:Int, isNotMyself:Boolean=false) {
        // The editability check runs before the null check, so a read-only screen shows the toast
        // even when updatePic is null.
        if(!isEditable()){
            ToastUtils.showToast("当前页面不可编辑")
            return
        }
        if (updatePic == null) return
        // Photo fields come from updatePic.imgsBean and may be null. Ids come from dataManager.
        // The activity name is read only when dataManager is AddPatientParams or
        // AfterSubmissionData; any other type sends an empty string.
        ZenviRaActivity.startForResult(
            activity,
            updatePic.patientName,
            updatePic.imgsBean?.patient_Id,
            "",
            "",
            updatePic.imgsBean?.moduleName,
            updatePic.imgsBean?.approveTypeStr,
            updatePic.imgsBean?.remark,
            updatePic.imgsBean?.img_Url,
            updatePic.imgsBean?.imgId,
            true,
            position,
            dataManager.dataId,
            dataManager.moduleId,
            dataManager.visitId,
            when(dataManager){
                is AddPatientParams ->{
                    dataManager.activityName
                }
                is AfterSubmissionData ->{
                    dataManager.activityName
                }
                else ->{
                    ""
                }
            },
            isNotMyself = isNotMyself
        )
    }
    /**
     * 处理照片显示
     */
    abstract fun showPhotoDetail(chPhotoView: PhotoDataSource, position: Int)
    /**
     * 当前界面是否可编辑
     */
    abstract fun isEditable(): Boolean
    override fun onAutographChildSelected(chAutographChildView: ChAutographChildView) {
    }

    /**
     * Maps the widget's action code to a handler; codes other than 1 to 5 are ignored after
     * logging.
     */
    override fun onPhotoAction(
        chPhotoView: PhotoDataSource, type: Int, updatePic: UpdatePic?,position:Int
    ) {
        L.d("patientTag","chPhotoView:$chPhotoView")
        L.d("patientTag","type:$type")
        L.d("patientTag","updatePic:$updatePic")
        when (type) {
            1 -> {
                // 照片点击
                onPhotoClick(chPhotoView)
            }

            2 -> {
                // 照片疑问
                startDoubt(chPhotoView, updatePic,position)
            }


            // Passes the tapped position through so the subclass can show that photo.
            3 -> {
                // 照片详情
                showPhotoDetail( chPhotoView,position)

            }
            // Unlike codes 2 and 5, where startDoubt handles a null picture itself, editing is
            // skipped here when updatePic is null.
            4->{
                // 编辑
                if (updatePic != null) {
                    editPhoto(chPhotoView, updatePic)
                }
            }
            // Same flow as code 2, but with isNotMyself set to true for the launched doubt screen.
            5->{
                // 非本人病历
                L.d("TYPE_NOT_MYSELF","非本人病历")
                startDoubt(chPhotoView,updatePic,position,true)
            }
        }
    }

    /**
     * Hides the loading dialog that onComplete shows; the two are paired by the widget's
     * callbacks.
     */
    override fun onReset() {
        activity.dismissDialogLoad()
    }

    override fun onComplete() {

        activity.showDialogLoad()
    }

    /**
     * Saves the widget first so the later file result can add to it. On Android 11 and above,
     * all-files access is checked. Below that, the scan opens only when PermissionUtils reports
     * the storage permissions as available.
     */
    override fun onUploadFileSelected(chooseView: ChUploadFileView) {
        uploadFileView = chooseView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            checkAllFilesAccess()
        } else {
            if (PermissionUtils.requestCameraPermission(
                    activity,
                    storagePermissions,
                    "需要访问所有文件权限才能使用文件选择功能。请打开应用程序设置，授予该权限。"
                )
            ) {
                openFileScan()
            }
        }
    }

    override fun onDataRefresh() {
        L.d("patientTag","demoClick")

    }

    /**
     * OCR text is logged and then opened in OcrDataResultActivity, but only on an editable screen.
     */
    override fun onMessage(str: String?) {
        L.d("ocrResultTag","str:$str")
        if(!isEditable()){
            ToastUtils.showToast("当前页面不可编辑")
            return
        }
        OcrDataResultActivity.start(activity, str)
    }

    /**
     * Table edits are forwarded to handleTableEdit only when the screen is editable and the
     * changed column is non-null.
     */
    override fun onTableColumnChanged(
        chTableView: ChTableView, dataColumn: ViewColumn?, data: InputTableValueBean?,position: Int
    ) {
        if(!isEditable()){
            ToastUtils.showToast("当前页面不可编辑")
            return
        }
        if (dataColumn == null) return
        handleTableEdit(chTableView)
    }

    /**
     * Mirrors onUploadFileSelected, but passes true so checkAllFilesAccess opens the audio scanner
     * instead of the file scanner.
     */
    override fun onAudioVoiceSelected(chooseView: ChAudioVoiceView) {
        audioVoiceView = chooseView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            checkAllFilesAccess(true)
        } else {
            if (PermissionUtils.requestCameraPermission(
                    activity,
                    storagePermissions,
                    "需要访问所有文件权限才能使用文件选择功能。请打开应用程序设置，授予该权限。"
                )
            ) {
                openAudioScan()
            }
        }
    }

    private val storagePermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )

    /**
     * On Android 11 and above without all-files access, a tips dialog is shown. Confirming opens
     * the system settings page but launches no scan, so the user must pick again after granting.
     * In every other case, including below Android 11, the chosen scanner opens at once.
     */
    fun checkAllFilesAccess(isAudio: Boolean = false) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            CommonDialog.showTipsDialog(activity,
                "为了您能正常使用文件选择功能，我们需要访问您的文件相关访问权限。我们承诺仅用于上述功能，不会收集无关信息。",
                listener = object : CommonDialog.ConfirmListener {
                    override fun onConfirm() {
                        // 重定向到允许所有档案权限的活动
                        val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                        activity.startActivity(intent)
                    }

                    override fun onCancel() {
                         //不做任何事

                    }
                })
        } else {
            if (isAudio) {
                openAudioScan()
            } else {
                openFileScan()
            }
        }
    }

    /**
     * Word, PDF and Excel types, used only by openDocumentPicker to narrow the document chooser.
     */
    private val mimeTypes = arrayOf(
        "application/msword",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "application/pdf",
        "application/vnd.ms-excel",
        "application/x-excel",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
    )

    /**
     * Shared by openFileScan and openDocumentPicker; both results go to onFileResult.
     */
    private val fileLauncher =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onFileResult(result)
        }
    private val audioLauncher =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onAudioResult(result)
        }

    private fun showLoadDialog() {
        activity.showDialogLoad()
    }

    /**
     * Acts only on RESULT_OK with data, and expects an AudioVoiceModel under the "audio" extra.
     */
    private fun onAudioResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            if (result.data != null) {
                val model = (result.data?.getSerializableExtra("audio")) as AudioVoiceModel
                // The loading dialog is posted to the main thread 100 ms later, not shown at once.
                Handler(Looper.getMainLooper()).postDelayed({ showLoadDialog() }, 100)
                val audioUrl = model.audioUrl
                L.d("音频文件路径：$audioUrl")
                activity.lifecycleScope.launch {
                    // On success, a new model is built with the original name and duration but
                    // with audioUrl replaced by the uploaded URL, then added to the saved widget.
                    // On failure, a toast is shown and the dialog dismissed. Compression is turned
                    // off for audio.
                    AliOSSManager.uploadImage(activity.lifecycleScope,
                        audioUrl,
                        true,
                        onSuccess = { ossUrl ->
                            activity.dismissDialogLoad()
                            val audioVoiceModel = AudioVoiceModel()
                            audioVoiceModel.audioName = model.audioName
                            audioVoiceModel.audioTime = model.audioTime
                            audioVoiceModel.audioUrl = ossUrl
                            audioVoiceView.addAudioModel(audioVoiceModel)
                        },
                        onFailure = { message ->
                            ToastUtils.showToast("上传失败，请重新上传！")
                            activity.dismissDialogLoad()
                        },
                        isCompress = false)
                }

            }
        }
    }

    /**
     * Unlike onAudioResult, the result code is not checked; only a non-null data intent is
     * required. The document picker returns its choice as a data URI, so unless a File extra is
     * present the method returns before uploading.
     */
    private fun onFileResult(result: ActivityResult) {
        if (result.data != null) {
            val data = result.data
            // Expects a File under "file"; a result without one is ignored.
            val file = (data!!.getSerializableExtra("file")) as? File ?: return
            activity.showDialogLoad()

            // Uploads the local path tagged with the patient id. On success the widget gets a
            // FileItem pairing the returned path with the local file name, and the dialog is
            // dismissed either way.
            FilePushCommon.pushFile(
                activity, file.path, object : PushListener {
                    override fun pushSuccess(path: String) {
                        uploadFileView.addFiles(
                            mutableListOf(FileItem(path, file.name))
                        )
                        activity.dismissDialogLoad()
                    }

                    override fun pushProgress(progress: Int) {

                    }

                    override fun pushFail(message: String?) {
                        activity.dismissDialogLoad()
                        ToastUtils.showToast("上传失败，请重新上传！")
                    }

                }, dataManager.patientId
            )
        }
    }

    /**
     * 打开文件扫描界面
     */
    fun openFileScan() {
        val intent = Intent(activity, ScanFileActivity::class.java)
        fileLauncher.launch(intent)
    }

    /**
     * The chosen audio comes back through audioLauncher to onAudioResult.
     */
    fun openAudioScan() {
        val intent = Intent(activity, ScanAudioFileActivity::class.java)
        audioLauncher.launch(intent)
    }

    /**
     * Comparing with == true treats a missing key the same as a denial, so the scanner opens only
     * when both storage permissions are present and granted.
     */
    private fun onPermissionResult(result: Map<String, Boolean>) {
        if (result[Manifest.permission.READ_EXTERNAL_STORAGE] == true && result[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true) {
            openFileScan()
        }

    }

    private val permissionLauncher = activity.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result -> onPermissionResult(result) }


    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun openDocumentPicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = "*/*"
            putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        fileLauncher.launch(intent)
    }

}
