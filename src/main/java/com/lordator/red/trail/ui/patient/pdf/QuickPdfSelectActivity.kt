/*
 * Lets the user pick a PDF stored on the device, then either returns it to the caller or forwards
 * it to the upload screen. On start, initView checks storage access. If access is missing, a
 * dialog leads to the runtime permission request below Android R, or to the all-files-access
 * settings screen from R on. The permission callback or the next onResume then calls loadFiles.
 * loadFiles scans MediaStore on an IO coroutine and hands the list to the adapter on the main
 * thread. Confirm reads the adapter's selection and packs its path, name and size into an Intent.
 */
package com.lordator.red.trail.ui.patient.pdf

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityQuickPdfSelectBinding
import com.lordator.red.trail.mvvm.base.BaseActivity
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.FilePathRequest
import com.lordator.red.trail.utils.MyViewUtils
import com.lordator.red.trail.utils.ToastUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.pdf.PdfFileInfo

/**
 * 选择 PDF 文件
 *
 * - 扫描本机 PDF 文件
 * - 确认后返回结果或进入上传页
 */
class QuickPdfSelectActivity : BaseActivity<ActivityQuickPdfSelectBinding, QuickPdfSelectViewModel>() {

    companion object {
        const val EXTRA_PDF_PATH = "extra_pdf_path"
        const val EXTRA_PDF_NAME = "extra_pdf_name"
        const val EXTRA_PDF_SIZE = "extra_pdf_size"

        /**
         * If the launching intent carries EXTRA_UPLOAD_SOURCE, confirm starts
         * QuickPdfUploadActivity instead of returning a result.
         */
        internal const val EXTRA_UPLOAD_SOURCE = "extra_upload_source"
        internal const val EXTRA_FROM_DATA_ID = "extra_from_data_id"
        internal const val UPLOAD_SOURCE_DEFAULT = 1
        internal const val UPLOAD_SOURCE_ALT = 2

        internal const val REQUEST_CODE_STORAGE = 9201
        internal val STORAGE_PERMISSIONS = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        /**
         * API 30 (R) and above map to the settings screen, so SDK 29 gives
         * PLATFORM_STORAGE_PERMISSION. Both the access check and the request use this, so they
         * always agree.
         */
        fun fromSdkInt(sdkInt: Int): StorageAccessMode {
            return if (sdkInt >= Build.VERSION_CODES.R) {
                StorageAccessMode.ALL_FILES_ACCESS_SETTINGS
            } else {
                StorageAccessMode.PLATFORM_STORAGE_PERMISSION
            }
        }
    }

    enum class StorageAccessMode {
        ALL_FILES_ACCESS_SETTINGS,
        PLATFORM_STORAGE_PERMISSION
    }

    /**
     * This is the backing list given to the adapter when it is constructed.
     */
    private val files = mutableListOf<PdfFileInfo>()
    /**
     * Limits loadFiles to one scan per activity instance, even if both the permission callback and
     * onResume see that access was granted.
     */
    private var loadingStarted = false
    /**
     * Set when access is requested. onResume relies on it to notice access granted in the settings
     * screen, which sends no permission callback.
     */
    private var waitingForPermission = false
    private val quickViewModel by viewModels<QuickPdfSelectViewModel>()

    /**
     * The item callback is empty; confirm reads the selection from the adapter instead.
     */
    private val adapter = QuickPdfFileAdapter(files) {}

    override fun createBinding(): ActivityQuickPdfSelectBinding {
        return ActivityQuickPdfSelectBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): QuickPdfSelectViewModel = quickViewModel

    override fun initView() {
        binding.rlTop.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        binding.rlTop.tvTitle.text = "选择PDF"
        binding.rlTop.toolbar.setNavigationOnClickListener { onBackClick() }

        binding.rvPdf.adapter = adapter
        binding.tvConfirm.setOnClickListener { onConfirmClick() }

        checkPermissionAndLoad()
    }

    private fun onBackClick() {
        finish()
    }

    private fun onConfirmClick() {
        val selected = adapter.getSelectedItem()
        if (selected == null) {
            ToastUtils.showToast("请选择PDF文件")
            return
        }

        val data = Intent().apply {
            putExtra(EXTRA_PDF_PATH, selected.path)
            putExtra(EXTRA_PDF_NAME, selected.name)
            putExtra(EXTRA_PDF_SIZE, selected.size)
        }

        // When forwarding, a missing source defaults to UPLOAD_SOURCE_DEFAULT and a missing data
        // id to an empty string. Otherwise the data becomes the RESULT_OK payload for the caller.
        if (intent.hasExtra(EXTRA_UPLOAD_SOURCE)) {
            val uploadIntent = Intent(this, QuickPdfUploadActivity::class.java).apply {
                putExtras(data)
                putExtra(
                    EXTRA_UPLOAD_SOURCE,
                    intent.getIntExtra(EXTRA_UPLOAD_SOURCE, UPLOAD_SOURCE_DEFAULT)
                )
                putExtra(EXTRA_FROM_DATA_ID, intent.getStringExtra(EXTRA_FROM_DATA_ID).orEmpty())
            }
            startActivity(uploadIntent)
        } else {
            setResult(RESULT_OK, data)
        }
        // Both branches finish, so the picker does not stay on the back stack.
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_CODE_STORAGE) return

        // Cleared whether or not access was granted. On denial nothing is loaded and the dialog is
        // not shown again here.
        waitingForPermission = false
        if (hasStoragePermission()) loadFiles()
    }

    override fun onResume() {
        super.onResume()
        // Handles the return from the all-files-access settings page.
        if (waitingForPermission && hasStoragePermission()) {
            waitingForPermission = false
            loadFiles()
        }
    }

    private fun checkPermissionAndLoad() {
        if (hasStoragePermission()) {
            loadFiles()
        } else {
            showPermissionDialog()
        }
    }

    private fun requestStoragePermission() {
        waitingForPermission = true
        if (fromSdkInt(Build.VERSION.SDK_INT) == StorageAccessMode.ALL_FILES_ACCESS_SETTINGS) {
            openAllFilesAccessSettings()
        } else {
            ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE)
        }
    }

    private fun showPermissionDialog() {
        CommonDialog.showTipsDialog(
            this,
            "为了扫描本机PDF文件并用于上传解析，需要访问您的文件相关权限。授权仅用于选择PDF文件，不会收集无关信息。",
            confirmString = "去授权",
            listener = object : CommonDialog.ConfirmListener {
                override fun onConfirm() {
                    requestStoragePermission()
                }

                // Cancelling starts no scan, so the list stays empty.
                override fun onCancel() {
                    // no-op
                }
            }
        )
    }

    private fun loadFiles() {
        // The flag is set before the coroutine starts, so a second call made while the scan is
        // running also returns at once.
        if (loadingStarted) return
        loadingStarted = true

        // The query and the file checks run on IO, while the adapter and the empty view are
        // updated on Main. lifecycleScope ties the job to the activity.
        lifecycleScope.launch(Dispatchers.IO) {
            val data = scanPdfFiles()
            withContext(Dispatchers.Main) {
                adapter.submitList(data)
                MyViewUtils.setEmptyView(this@QuickPdfSelectActivity, binding.rvPdf, "暂无PDF文件")
            }
        }
    }

    private fun scanPdfFiles(): List<PdfFileInfo> {
        // Keyed by absolute path, so a file reported by several volume URIs appears once, in
        // first-seen order.
        val records = LinkedHashMap<String, PdfFileInfo>()
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.MIME_TYPE
        )
        // The query matches either the MIME type or a ".pdf" name. The loop then requires the name
        // to end in ".pdf" ignoring case, so a MIME-only match named "report" is skipped.
        val selection =
            "(${MediaStore.Files.FileColumns.MIME_TYPE} = ? OR LOWER(${MediaStore.Files.FileColumns.DISPLAY_NAME}) LIKE ?)"
        val selectionArgs = arrayOf("application/pdf", "%.pdf")

        getScanRoots().forEach { scanRoot ->
            contentResolver.query(
                scanRoot,
                projection,
                selection,
                selectionArgs,
                "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC"
            )?.use { cursor ->
                val dataIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                val nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
                val sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
                val idIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)

                while (cursor.moveToNext()) {
                    val name = cursor.getString(nameIndex).orEmpty()
                    if (!name.endsWith(".pdf", true)) continue

                    val id = cursor.getLong(idIndex)
                    val directPath = if (dataIndex >= 0) cursor.getString(dataIndex) else null
                    val path = resolveFilePath(scanRoot, id, directPath) ?: continue
                    val file = File(path)
                    // A row is dropped if its file is missing, unreadable, or its resolved path
                    // lacks a pdf extension.
                    if (!file.exists() || !file.canRead() || !file.extension.equals("pdf", true)) continue

                    // A MediaStore size of 0 or less falls back to the file's length on disk.
                    val size = cursor.getLong(sizeIndex).takeIf { it > 0L } ?: file.length()
                    // A repeated path replaces the stored value but keeps its original position.
                    records[path] = PdfFileInfo(path, name.ifEmpty { file.name }, size)
                }
            }
        }
        return records.values.toList()
    }

    private fun resolveFilePath(scanRoot: Uri, id: Long, directPath: String?): String? {
        // The DATA path is used when it exists. Otherwise the row URI is built as root plus "/"
        // plus id, for example ".../files/42", and resolved. Any exception gives null, so the
        // caller skips the row.
        if (directPath != null && File(directPath).exists()) return directPath
        return runCatching {
            FilePathRequest.getFileAbsolutePath(this, Uri.withAppendedPath(scanRoot, id.toString()))
        }.getOrNull()
    }

    private fun getScanRoots(): LinkedHashSet<Uri> {
        val roots = linkedSetOf<Uri>()
        // From Q on, each external volume gets its own Files URI, and errors while listing volumes
        // are ignored. "external" is always added, and the set drops duplicates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            runCatching {
                MediaStore.getExternalVolumeNames(this).forEach { volume ->
                    roots += MediaStore.Files.getContentUri(volume)
                }
            }
        }
        roots += MediaStore.Files.getContentUri("external")
        return roots
    }

    private fun hasStoragePermission(): Boolean {
        return when (fromSdkInt(Build.VERSION.SDK_INT)) {
            // isExternalStorageManager is only reached on R and above, where that API exists.
            StorageAccessMode.ALL_FILES_ACCESS_SETTINGS -> Environment.isExternalStorageManager()
            StorageAccessMode.PLATFORM_STORAGE_PERMISSION -> {
                // Below R, both read and write must be granted.
                STORAGE_PERMISSIONS.all { permission ->
                    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
                }
            }
        }
    }

    private fun openAllFilesAccessSettings() {
        // Opens the app-specific settings page first. If that cannot be started, it falls back to
        // the general all-files-access list.
        val packageUri = Uri.parse("package:$packageName")
        val targetedIntent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, packageUri)
        runCatching {
            startActivity(targetedIntent)
        }.onFailure {
            startActivity(Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION))
        }
    }
}
