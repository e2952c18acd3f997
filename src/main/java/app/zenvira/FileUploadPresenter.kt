/*
 * Abstract presenter that lets a question fragment pick document or audio files, upload them, and
 * add the uploaded items to the view that asked for them. The PhotoActionListener selection
 * callbacks store the target view and check storage access: all-files access on Android 11 and
 * later, the runtime storage permissions below that. They then open a scan activity through
 * launchers registered at construction. The result handlers show a loading popup and upload the
 * file, using FilePushCommon under the patient id for documents and AliOSSManager for audio. On
 * success they append the item to chooseView or chooseAudioView. Photo actions are routed by type
 * to abstract hooks that subclasses implement.
 */
package app.zenvira

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.callback.PhotoActionListener
import app.callback2.PushListener
import app.photo.PhotoDataSource
import com.lordator.red.trail.bean.FileItem
import com.lordator.red.trail.bean.parse.AudioVoiceModel
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.main.activity.ScanAudioFileActivity
import com.lordator.red.trail.ui.main.activity.ScanFileActivity
import com.lordator.red.trail.ui.ocr.OcrDataResultActivity
import com.lordator.red.trail.ui.parse.weight.ChAudioVoiceView
import com.lordator.red.trail.ui.parse.weight.ChAutographChildView
import com.lordator.red.trail.ui.parse.weight.ChTableView
import com.lordator.red.trail.ui.parse.weight.ChUploadFileView
import com.lordator.red.trail.utils.AliOSSManager
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.FilePushCommon
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.ToastUtils
import java.io.File
import kotlinx.coroutines.launch

abstract class FileUploadPresenter<T : BaseFragment,K : BaseQuestionArguments>(val fragment: T, val dataManager: K)
    : PhotoActionListener {

    /**
     * Assigned in onUploadFileSelected and read in onFileResult, so a file result must follow that
     * selection callback or the access throws.
     */
    private lateinit var chooseView: ChUploadFileView
    /**
     * Assigned in onAudioVoiceSelected and read when an audio upload succeeds.
     */
    private lateinit var chooseAudioView: ChAudioVoiceView


    /**
     * Checked at runtime only below Android 11; onPermissionResult needs both entries granted.
     */
    private val storagePermissions = arrayOf(
        android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    private val mimeTypes = arrayOf(
        "application/msword", // DOC
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // DOCX
        "application/pdf", // PDF
        "application/vnd.ms-excel", // XLS
        "application/x-excel", // XLS
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" // XLSX
    )

    /**
     * Shared by launchScanFile and openDocumentPicker, so both results go through onFileResult.
     */
    private val fileLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onFileResult(result)
    }
    private val permissionLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        onPermissionResult(permissions)
    }

    private val audioLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onAudioResult(result)
    }

    /**
     * Only RESULT_OK with data is handled; the cast of the "audio" extra throws if it is absent or
     * of another type.
     */
    private fun onAudioResult(result: ActivityResult){
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val audioVoiceModel = result.data?.getSerializableExtra("audio") as AudioVoiceModel
            // The loading popup is posted to the main looper 100 ms later rather than shown at
            // once.
            Handler(Looper.getMainLooper()).postDelayed({
                fragment.showLoadingPopup()
            },100)
            val audioFile = audioVoiceModel.audioUrl
            L.d("音频文件路径：${audioFile}")
            val activity = fragment.requireActivity()
            activity.lifecycleScope.launch {
                // Uploads the local audioUrl. On success a new model keeps the original name and
                // duration but takes the returned OSS URL, and it is appended to chooseAudioView.
                // On failure a retry toast is shown and the dialogs are dismissed.
                AliOSSManager.uploadImage(fragment.requireActivity().lifecycleScope, audioFile, true, null, { ossUrl ->
                    fragment.dismissDialogs()
                    val audioModel = AudioVoiceModel().apply {
                        this.audioName = audioVoiceModel.audioName
                        this.audioTime = audioVoiceModel.audioTime
                        this.audioUrl = ossUrl
                    }
                    chooseAudioView.addAudioModel(audioModel)
                }, null, { message ->
                    ToastUtils.showToast("上传失败，请重新上传！")
                    fragment.dismissDialogs()
                }, false)
            }
        }
    }

    private fun onFileResult(result: ActivityResult){
        // Any result with data is handled whatever its result code; a result without a File under
        // "file" is ignored.
        if (result.data != null) {
            val file = result.data!!.getSerializableExtra("file") as? File ?: return
            fragment.showLoadingPopup()
            // Uploads under dataManager.patientId. On success the pushed path and the local file
            // name form one FileItem that is added to chooseView. Progress updates are ignored.
            FilePushCommon.pushFile(fragment,file.path,object : PushListener{
                override fun pushSuccess(path: String) {
                    chooseView.addFiles(mutableListOf(FileItem(path,file.name)))
                    fragment.dismissDialogs()
                }

                override fun pushFail(msg: String?) {
                    fragment.dismissDialogs()
                    ToastUtils.showToast("上传失败，请重新上传！")
                }

                override fun pushProgress(progress: Int) {

                }
            },dataManager.patientId)
        }
    }

    private fun onPermissionResult(permissions: Map<String, Boolean>){
        // A missing key yields null, which fails the == true test, so the scan screen opens only
        // when both permissions are granted.
        if (permissions[android.Manifest.permission.READ_EXTERNAL_STORAGE] == true &&
            permissions[android.Manifest.permission.WRITE_EXTERNAL_STORAGE] == true) {
            launchScanFile()
        }
    }

    /**
     * On Android 11 and later without all-files access, this shows an explanation dialog whose
     * confirm opens the system settings screen. The picker is not launched then, so the user must
     * select again after granting. Otherwise isAudio chooses between the audio and the file scan
     * screens.
     */
    fun checkStorageManagerPermission(isAudio : Boolean = false){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            if (!Environment.isExternalStorageManager()){
                CommonDialog.showTipsDialog(fragment.requireContext(),"为了您能正常使用文件选择功能，我们需要访问您的文件相关访问权限。我们承诺仅用于上述功能，不会收集无关信息。",listener = object :
                    CommonDialog.ConfirmListener{
                    override fun onConfirm() {
                        val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                        fragment.startActivity(intent)
                    }

                    override fun onCancel() {

                    }
                })
            }else{
                if (isAudio){
                    launchScanAudio()
                }else {
                    launchScanFile()
                }
            }
        }else{
            if (isAudio){
                launchScanAudio()
            }else {
                launchScanFile()
            }
        }
    }
    fun launchScanFile(){
        val intent = Intent(fragment.requireContext(), ScanFileActivity::class.java)
        fileLauncher.launch(intent)
    }

    fun launchScanAudio() {
        val intent = Intent(fragment.requireContext(), ScanAudioFileActivity::class.java)
        audioLauncher.launch(intent)
    }

    /**
     * Opens the system document picker instead of ScanFileActivity; its result is delivered to
     * onFileResult through the shared fileLauncher.
     */
    fun openDocumentPicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = "*/*" // Optional: Specify file type, e.g., "application/pdf"
            putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        fileLauncher.launch(intent)
    }

    override fun onViewClicked(v: View) {
        super.onViewClicked(v)
    }

    /**
     * Type 1 goes to onPhotoAdded, 3 to onPhotoRemoved with the position, and 4 to onPhotoUpdated
     * only when updatePic is non-null. Any other type is only logged.
     */
    override fun onPhotoAction(
        chPhotoView: PhotoDataSource,
        type: Int,
        updatePic: UpdatePic?,
        position: Int
    ) {

        L.d("patientTag","chPhotoView:$chPhotoView")
        L.d("patientTag","type:$type")
        L.d("patientTag","updatePic:$updatePic")
        when (type) {
            1 -> onPhotoAdded(chPhotoView)
            3 -> onPhotoRemoved(chPhotoView, position)
            4 -> updatePic?.let { onPhotoUpdated(chPhotoView, it) }
        }
    }

    override fun onReset() {
        fragment.dismissDialogs()
    }

    override fun onComplete() {
        fragment.showLoadingPopup()
    }

    /**
     * The view is stored before any permission step so the later result can reach it. Below
     * Android 11, the scan screen opens only when requestCameraPermission returns true for the
     * storage permissions.
     */
    override fun onUploadFileSelected(chooseView: ChUploadFileView) {
        this.chooseView = chooseView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //11.0
            checkStorageManagerPermission()
        } else {

            val granted = PermissionUtils.requestCameraPermission(
                fragment.requireActivity(), storagePermissions,
                "需要访问所有文件权限才能使用文件选择功能。请打开应用程序设置，授予该权限。"
            )
            if (granted) {
                launchScanFile()
            }

        }
    }

    override fun onAutographChildSelected(chAutographChildView: ChAutographChildView) {

    }

    override fun onDataRefresh() {
        L.d("patientTag","demoClick")
    }

    /**
     * Null or empty messages are dropped; any other message opens the OCR result screen with
     * request code 2012.
     */
    override fun onMessage(msg: String?) {
        if (msg.isNullOrEmpty()) return

        OcrDataResultActivity.startForResult(fragment,2012,msg)
    }

    /**
     * Same flow as onUploadFileSelected but for audio: it stores the audio view and opens the
     * audio scan screen.
     */
    override fun onAudioVoiceSelected(chooseView: ChAudioVoiceView) {
        this.chooseAudioView = chooseView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //11.0
            checkStorageManagerPermission(true)
        } else {

            val granted = PermissionUtils.requestCameraPermission(
                fragment.requireActivity(), storagePermissions,
                "需要访问所有文件权限才能使用文件选择功能。请打开应用程序设置，授予该权限。"
            )
            if (granted) {
                launchScanAudio()
            }

        }
    }

    /**
     * Subclasses receive the routed photo actions here, along with table selection.
     */
    abstract fun onPhotoAdded(chPhotoView: PhotoDataSource)
    abstract fun onPhotoRemoved(chPhotoView: PhotoDataSource, position: Int)
    abstract fun onPhotoUpdated(chPhotoView: PhotoDataSource, updatePic: UpdatePic)
    abstract fun onTableSelected(chTableView: ChTableView)
}
