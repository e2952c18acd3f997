/*
 * Lets the user paint a mosaic over a remote image and returns the edited copy to the caller.
 * initIntent builds a MosaicDataManager from the intent and derives oldPath. init binds the views
 * and calls loadImage, which downloads, compresses and decodes that image into the Mosaic view.
 * The undo, redo and reset buttons are tinted white when their action has nothing to act on and
 * main_color otherwise. Done renders the result to a JPEG in the cache, uploads it by one of two
 * routes, and finishes with the new url and oldPath.
 */
package com.lordator.red.trail.ui.image.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.callback2.singleClick
import me.minetsh.imaging.core.IMGMode
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.databinding.ActivityMosaicBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CompressUtils
import com.lordator.red.trail.utils.DownloadUtils
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.UploadUtils
import com.lordator.red.trail.utils.Utils
import com.lordator.red.trail.utils.convertMosaicUrl
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import data.MosaicDataManager

class MosaicActivity : BaseActivity() {
    /**
     * Created from the launching intent in initIntent; it carries the image id, the optional
     * visit, module, data and patient ids, and the flag that picks the upload route.
     */
    private lateinit var mosaicDataManager: MosaicDataManager
    private lateinit var binding: ActivityMosaicBinding
    /**
     * Converted image url: it is the download source, the oldUrl of the uploaded picture and the
     * OLD_PATH_KEY extra of the result.
     */
    private var oldPath: String? = null
    /**
     * Starts true, so the brush-size group is shown at first; the igOpenWidthMosaic button flips
     * it.
     */
    private var toolsVisible: Boolean = true
    override fun getLayoutId(): Int {
        return R.layout.activity_mosaic
    }

    fun bindView() {
        // Takes the first child of the window's content frame, so the layout must already be set
        // as the content view before init runs.
        binding = ActivityMosaicBinding.bind(this.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }

    override fun init() {
        bindView()
        setBarColor(R.color.black)
        loadImage()
    }

    override fun initEvent() {
        super.initEvent()
        // Any new stroke makes undo possible, so only the back button is lit here.
        binding.Mosaic.setMosaicListener {
            onMosaicChanged()
        }
        binding.cancel.singleClick(300) {
            finish()
        }
        // The back button turns white only once the undo history is empty; otherwise it keeps its
        // tint. The next button is tinted from the redo state after every undo.
        binding.igMosaicBack.singleClick(300) {
            binding.Mosaic.undo()
            if (binding.Mosaic.isUndoEmpty()) {
                binding.igMosaicBack.setColorFilter(
                    PorterDuffColorFilter(
                        ContextCompat.getColor(this, R.color.white),
                        PorterDuff.Mode.SRC_ATOP
                    )
                )
            }
            if (binding.Mosaic.isRedoEmpty()) {
                binding.igMosaicNext.setColorFilter(
                    PorterDuffColorFilter(
                        ContextCompat.getColor(this, R.color.white),
                        PorterDuff.Mode.SRC_ATOP
                    )
                )
            } else {
                binding.igMosaicNext.setColorFilter(
                    PorterDuffColorFilter(
                        ContextCompat.getColor(this, R.color.main_color),
                        PorterDuff.Mode.SRC_ATOP
                    )
                )
            }
        }
        binding.igMosaicNext.singleClick(300) {
            binding.Mosaic.redo()
            // After a redo there is at least one step to undo again, so back is lit whenever the
            // undo history is not empty.
            if (!binding.Mosaic.isUndoEmpty()) {
                binding.igMosaicBack.setColorFilter(
                    PorterDuffColorFilter(
                        ContextCompat.getColor(this, R.color.main_color),
                        PorterDuff.Mode.SRC_ATOP
                    )
                )
            }
            if (binding.Mosaic.isRedoEmpty()) {
                binding.igMosaicNext.setColorFilter(
                    PorterDuffColorFilter(
                        ContextCompat.getColor(this, R.color.white),
                        PorterDuff.Mode.SRC_ATOP
                    )
                )
            } else {
                binding.igMosaicNext.setColorFilter(
                    PorterDuffColorFilter(
                        ContextCompat.getColor(this, R.color.main_color),
                        PorterDuff.Mode.SRC_ATOP
                    )
                )
            }
        }
        binding.tvMosaicReset.singleClick(300) {
            // Reset leaves nothing to undo or redo, so both buttons go white.
            binding.Mosaic.reset()
            binding.igMosaicBack.setColorFilter(
                PorterDuffColorFilter(
                    ContextCompat.getColor(this, R.color.white),
                    PorterDuff.Mode.SRC_ATOP
                )
            )
            binding.igMosaicNext.setColorFilter(
                PorterDuffColorFilter(
                    ContextCompat.getColor(this, R.color.white),
                    PorterDuff.Mode.SRC_ATOP
                )
            )
        }
        binding.done.singleClick(300) {
            saveMosaicAndUpload()
        }
        binding.radioGroupMosaic.setOnCheckedChangeListener { _, checkedId ->
            onBrushTypeChanged(checkedId = checkedId)
        }
        binding.igOpenWidthMosaic.singleClick(300) {
            this.toolsVisible = !this.toolsVisible
            applyToolsVisibility()
        }
        // The listener is attached first, so this check fires it and sets brush type 0 as the
        // starting size.
        binding.radioGroupMosaic.check(R.id.radio_small)
    }

    override fun initIntent() {
        mosaicDataManager = MosaicDataManager(intent)
        // Stays null when the intent has no image url.
        oldPath = mosaicDataManager.imageUrl?.convertMosaicUrl()
        L.d("马赛克图片路径", oldPath.toString())
        // A null or empty path shows a load-failure toast and closes the screen.
        if (oldPath.isNullOrEmpty()) {
            ToastUtils.showToast("图片加载失败，请重试")
            this.finish()
        }
    }

    fun loadImage() {
        // Copied into a local val so the null check below smart-casts inside the coroutine; the
        // property is a var.
        val oldPath = oldPath
        L.d("mosaicTag", "oldPath:$oldPath")
        // The spinner is hidden only on the path where the decoded bitmap is handed to the view.
        binding.loading.visibility = View.VISIBLE
        if (oldPath != null) {
            lifecycleScope.launch {
                // The time-stamped name gives each load its own cache file. If either the download
                // or the compression returns null, the same download-failed toast is shown.
                DownloadUtils.downloadImageToCacheWithOkHttpSuspend(
                    this@MosaicActivity,
                    oldPath,
                    "temp_${System.currentTimeMillis()}.png"
                )?.let { tempPath ->
                    CompressUtils.compressFile(this@MosaicActivity, tempPath, false)?.let { compressFile ->
                        L.d("mosaicTag", "compressFile:${compressFile.length()}")
                        // BitmapFactory.decodeFile returns null for a file it cannot decode, and
                        // that null is passed on to setImageBitmap.
                        val bitmap = BitmapFactory.decodeFile(compressFile.getPath())
                        L.d("mosaicTag", "bitmap:${bitmap?.allocationByteCount}")
                        lifecycleScope.launch {
                            // 切换到主线程
                            withContext(Dispatchers.Main) {
                                // 在主线程执行UI相关操作
                                binding.loading.visibility = View.GONE
                                binding.Mosaic.setImageBitmap(bitmap)
                                // 延迟切换马赛克模式
                                binding.Mosaic.postDelayed({
                                    binding.Mosaic.mode = IMGMode.MOSAIC
                                }, 100)
                            }
                        }
                    } ?: ToastUtils.showToast("网络图片下载到本地失败")
                } ?: ToastUtils.showToast("网络图片下载到本地失败")
            }
        }
        // Applies the current toolsVisible value, true on first load, to the brush-size group.
        toolsVisible.let { applyToolsVisibility() }
    }

    private fun onBrushTypeChanged(checkedId: Int) {
        // Radio ids map to brush types big 2, middle 1, small 0; any other id changes nothing.
        when (checkedId) {
            R.id.radio_big -> {
                binding.Mosaic.setSmallType(2)
            }

            R.id.radio_middle -> {
                binding.Mosaic.setSmallType(1)
            }

            R.id.radio_small -> {
                binding.Mosaic.setSmallType(0)
            }
        }
    }

    /**
     * Only the back button is touched; the redo tint is left as it was.
     */
    private fun onMosaicChanged() {
        binding.igMosaicBack.setColorFilter(
            PorterDuffColorFilter(
                ContextCompat.getColor(this, R.color.main_color),
                PorterDuff.Mode.SRC_ATOP
            )
        )
    }

    private fun applyToolsVisibility() {
        binding.radioGroupMosaic.visibility = if (toolsVisible) View.VISIBLE else View.GONE
    }

    private fun saveMosaicAndUpload() {
        // A null result cancels the screen with RESULT_CANCELED and uploads nothing.
        val bitmap = binding.Mosaic.getResultBitmap()
        if (bitmap != null) {
            showDialogLoad()
            val path = Utils.getTempCachePath(this)
            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(path)
                // Written as JPEG at quality 100. The stream is closed in finally whether or not
                // opening it threw.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } finally {
                try {
                    fos?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // isUploadToOss picks the OSS-only upload; otherwise the image goes through the
            // OSS-and-server upload with the id map. Each launch awaits its upload before calling
            // returnResult.
            if (mosaicDataManager.isUploadToOss) {
                lifecycleScope.launch {
                    val picData = async { uploadToOss(path) }.await()
                    returnResult(picData)
                }
            } else {
                lifecycleScope.launch {
                    val picData = async { uploadToServer(path) }.await()
                    returnResult(picData)
                }
            }
        } else {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    private fun returnResult(updatePic: UpdatePic?) {
        // Closes the loading dialog opened in saveMosaicAndUpload.
        dismissDialogLoad()
        val intent = Intent()
        // Holds the uploaded url, or null when the upload returned no picture; the result code is
        // RESULT_OK either way.
        intent.putExtra(MOSAIC_PATH_KEY, updatePic?.url)
        intent.putExtra(OLD_PATH_KEY, oldPath)
        setResult(RESULT_OK, intent)
        finish()
    }

    private suspend fun uploadToServer(path: String?): UpdatePic? {
        // Runs on the main thread. For example, an intent with only visitId and patientId yields a
        // two-entry map.
        val picData = withContext(Dispatchers.Main) {
            // Ids the intent does not carry are left out of the map.
            val params = mutableMapOf<String, String>()
            params.apply {
                mosaicDataManager.visitId?.let { this["visitId"] = it }
                mosaicDataManager.moduleId?.let { this["moduleId"] = it }
                mosaicDataManager.dataId?.let { this["dataId"] = it }
                mosaicDataManager.patientId?.let { this["patientId"] = it }
            }
            // isMosaic marks the picture as the edited copy; url is the local JPEG path, oldUrl
            // the original and id the image id from the intent.
            val updatePic = UpdatePic()
            updatePic.isMosaic = true
            updatePic.url = path
            updatePic.oldUrl = oldPath
            updatePic.id = mosaicDataManager.imageId
            UploadUtils.normalUploadOssAndServer(
                this@MosaicActivity,
                updatePic,
                null,
                mosaicDataManager,
                params
            )
        }
        return picData
    }

    private suspend fun uploadToOss(path: String?): UpdatePic? {
        val picData = withContext(Dispatchers.Main) {
            // Same UpdatePic as uploadToServer, but sent only to OSS, with no id map and no data
            // manager.
            val updatePic = UpdatePic()
            updatePic.isMosaic = true
            updatePic.url = path
            updatePic.oldUrl = oldPath
            updatePic.id = mosaicDataManager.imageId
            UploadUtils.onlyUploadToAliOss(this@MosaicActivity, updatePic, null)
        }
        return picData
    }

    companion object {
        /**
         * Request code passed to startActivityForResult by start; the caller matches it when this
         * screen returns.
         */
        const val REQUEST_CODE: Int = 4160
        const val IMAGE_ID_KEY = "image_id"
        const val OLD_PATH_KEY = "old_path"
        const val MOSAIC_PATH_KEY = "mosaic_path"

        /**
         * "old_path" has the same value as OLD_PATH_KEY. The extras are read back through
         * MosaicDataManager(intent) in initIntent.
         */
        fun start(activity: Activity, oldPath: String?) {
            AnkoInternals.internalStartActivityForResult(
                activity,
                MosaicActivity::class.java,
                REQUEST_CODE,
                arrayOf<Pair<String, Any?>>(
                    "old_path" to oldPath,
                    "is_Photo_Widget" to true
                )
            )
        }
    }
}
