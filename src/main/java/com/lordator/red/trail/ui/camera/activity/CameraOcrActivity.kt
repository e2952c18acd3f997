/*
 * Runs a back-camera capture screen on CameraX that returns a photo path, and optionally a cropped
 * copy, to the caller through setResult. init binds the layout, starts a single-thread executor,
 * posts startCamera onto the preview view and registers an orientation listener, then shows the
 * camera panel. startCamera binds preview, capture and analysis use cases to this activity's
 * lifecycle. A shutter press or a gallery pick stores the image path in filePath, decodes a
 * downsampled, rotated bitmap into the crop view or a plain image view, and swaps to the confirm
 * panel while the camera is closed. Whether cropping applies is a stored per-project, per-menu
 * flag that the OCR button toggles; confirm saves the crop on an IO thread and picks one of three
 * result intents, while cancel deletes a captured photo and reopens the camera.
 */
package com.lordator.red.trail.ui.camera.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.DisplayMetrics
import android.util.Size
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.luck.picture.lib.config.PictureConfig
import io.reactivex.Observable
import io.reactivex.Observer
import app.callback2.throttledClick
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityCameraOcrBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.camera.weight.OcrOpenTypeWindow
import com.lordator.red.trail.ui.follow.activity.StartVideoFollowActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ImageUtil
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import app.zenvira.AppPreferences

/**
 * Acts as its own View.OnClickListener, so each throttled button registered in initEvent is
 * handled by the single onClick switch keyed by view id.
 */
class CameraOcrActivity : BaseActivity(), View.OnClickListener {
    private var singleExecutor: ExecutorService? = null

    /**
     * Set by bindView at the start of init; the views used by every later method come through it,
     * so nothing may touch it before init runs.
     */
    private lateinit var binding: ActivityCameraOcrBinding
    /**
     * Read from the launch intent. Together with isCaptured it decides whether the confirm panel
     * shows rotateButton, whose checked option is returned as EXTRA_IS_ADDITION_OPEN.
     */
    private var contentIsOcr = false
    /**
     * Second half of the preference key "<project id>_<menuName>" that stores whether cropping is
     * on. A null project id or menu name becomes the text "null" inside the key.
     */
    private var menuName: String? = null
    /**
     * Path of the image on the confirm panel: a new file from Utils.getFilePath for a shot, or the
     * first gallery item's url for a pick. It is returned as the original image, and
     * resetToCameraView deletes it after a shot.
     */
    private var filePath: String? = null
    /**
     * Null until the provider listener in startCamera builds it; the flash toggle, the orientation
     * listener and takePhoto all skip their work while it is null.
     */
    private var imageCapture: ImageCapture? = null
    private var imageAnalysis: ImageAnalysis? = null
    private var preview: Preview? = null
    /**
     * Created in initCameraExecutor and shut down in onDestroy. takePicture delivers its save
     * callback on this thread, which is why onImageSaved switches back with runOnUiThread.
     */
    private lateinit var cameraExecutor: ExecutorService
    private var orientation = 0// 目标旋转角度（Surface.ROTATION_*），从相册选图时为 -1
    var camera: Camera? = null
    /**
     * True only after a shutter capture and false after a gallery pick. It guards the file
     * deletion in resetToCameraView, so a picked gallery file is not removed, and it gates
     * rotateButton visibility.
     */
    private var isCaptured = false
    var orientationListener: OrientationEventListener? = null
    /**
     * Mirrors the tvOriginal checkbox and is sent back as EXTRA_IS_ORIGINAL by all three result
     * builders.
     */
    private var isOriginal = false
    /**
     * Created on the first OCR-button click and reused afterwards.
     */
    private var ocrTypeWindow: OcrOpenTypeWindow? = null
    /**
     * Resolved on first use. Only project[0].isAutoGraffiti is read, and the value "1" sends
     * confirm through the name-based routing in submitCrop.
     */
    private val userInfo by lazy { Constants.UserCommon.userInfo }


    /**
     * Order matters: binding must exist before initOrientation posts startCamera onto the preview
     * view and touches the buttons. initCamera then forces the camera panel visible and brings the
     * crop icon up to date.
     */
    override fun init() {
        bindView()
        initOrientation()
        initCamera()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_camera_ocr
    }

    override fun initEvent() {
        super.initEvent()

        binding.takePictureContainer.btnClose.throttledClick(this)
        binding.confirmResultContainer.confirmButton.throttledClick(this)
        binding.confirmResultContainer.cancelButton.throttledClick(this)
        binding.takePictureContainer.tvIdentifyOcr.throttledClick(this)
        binding.takePictureContainer.lightButton.throttledClick(this)
        binding.takePictureContainer.takePhotoButton.throttledClick(this)
        binding.takePictureContainer.rightTopButton.throttledClick(this)
        binding.takePictureContainer.albumButton.throttledClick(this)

        // The lambda's second parameter is the checked state despite its name; it is copied into
        // isOriginal on every change.
        binding.confirmResultContainer.tvOriginal.setOnCheckedChangeListener { _, checkedId ->
            isOriginal = checkedId
        }
    }


    override fun initIntent() {
        super.initIntent()
        // Reads only the OCR flag, which defaults to false, and the menu name. The "name" extra
        // used by submitCrop is read later, straight from intent.
        intent.run {
            contentIsOcr = getBooleanExtra(EXTRA_CONTENT_IS_OCR, false)
            menuName = getStringExtra(EXTRA_MENU_NAME)
        }
    }


    /**
     * When cropping is off for this project and menu, returns the original path with a null
     * cropped path at once. Otherwise it shows the loading dialog, writes cropView.croppedImage to
     * a new JPEG on the IO scheduler and handles the path on the main thread. A null crop or a
     * failed save reaches onError and a toast, leaving the confirm panel open.
     */
    private fun submitCrop() {
        if (!hasCroppedImage()) {
            finishWithResult(filePath, null)
            return
        }
        showDialogLoad()
        Observable.create<String> { emitter ->
            val croppedImage = binding.confirmResultContainer.cropView.croppedImage
            // croppedImage may be null and saveBitmap returns null when the write fails, so both
            // failures end in the empty check below.
            val croppedText = croppedImage?.let { saveBitmap(it) }
            if (croppedText.isNullOrEmpty()) {
                emitter.onError(Throwable("裁剪失败"))
            } else {
                emitter.onNext(croppedText)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(c: Disposable) {
                    addDisposables(c)
                }

                override fun onNext(s: String) {
                    dismissDialogLoad()
                    // With isAutoGraffiti other than "1", or with no user info, the crop goes back
                    // through finishWithResult. With "1", the "name" launch extra picks the
                    // builder: "ocr" and "allocr" pass an empty string as their filePath argument,
                    // while "tableocr" uses finishWithResult. A null filePath, or any other name,
                    // sets no result and the screen stays open.
                    if (userInfo?.project?.get(0)?.isAutoGraffiti != "1") {
                        finishWithResult(filePath, s)
                    } else {
                        filePath?.let {
                            intent.getStringExtra("name").let { type ->
                                when (type) {
                                    "ocr" -> returnOcrResult("", type, s)
                                    "tableocr" -> finishWithResult(filePath, s)
                                    "allocr" -> returnAutoCodingResult("", type, s)
                                }
                            }

                        }
                    }
                }

                override fun onError(e: Throwable) {
                    dismissDialogLoad()
                    L.d("cameraTag", "e:$e")
                    ToastUtils.showToast("图片裁剪失败")

                }

                override fun onComplete() {
                }
            })
    }


    /**
     * Does not start CameraX; it syncs the OCR icon and resets to the camera panel. On the first
     * run filePath is null, so nothing is deleted, and imageCapture is still null, so nothing is
     * reopened.
     */
    private fun initCamera() {

        updateCropIcon()

        resetToCameraView()
    }


    private fun ensureCameraExecutor(): ExecutorService {
        if (singleExecutor == null || singleExecutor!!.isShutdown) {
            singleExecutor = Executors.newSingleThreadExecutor()
        }
        return singleExecutor!!
    }

    /**
     * Only FLASH_MODE_ON shows the lit icon; a null imageCapture or any other mode shows the off
     * icon.
     */
    private fun updateFlashIcon() {
        when (imageCapture?.flashMode) {
            ImageCapture.FLASH_MODE_ON -> {
                binding.takePictureContainer.lightButton.setImageResource(R.drawable.bd_ocr_light_on)
            }

            else -> {
                binding.takePictureContainer.lightButton.setImageResource(R.drawable.bd_ocr_light_off)
            }
        }
    }

    /**
     * The post defers startCamera until the preview view is attached, so cameraView.display, read
     * inside the provider listener, is available.
     */
    private fun initCameraExecutor() {
        cameraExecutor = Executors.newSingleThreadExecutor()
        binding.takePictureContainer.cameraView.post {
            startCamera()
        }

    }

    /**
     * Reads the same project/menu key as hasCroppedImage, so the icon matches whether confirm will
     * crop.
     */
    private fun updateCropIcon() {
        val key = "${Constants.UserCommon.projectBean?.id}_${menuName}"
        if (AppPreferences.isOcrChecked(key)) {
            binding.takePictureContainer.tvIdentifyOcr.setImageResource(R.drawable.ocr_press)
        } else {
            binding.takePictureContainer.tvIdentifyOcr.setImageResource(R.drawable.ocr_close)
        }
    }

    /**
     * Maps device tilt in degrees to four quadrants centred on 90, 180, 270 and 0. Each quadrant
     * sets the capture target rotation, mirrors it into orientation and counter-rotates the
     * buttons and hint text. For example, a reading of 100 falls in 45..134 and selects
     * ROTATION_270 with a 270f icon rotation. Readings of 315..359 and 0..44, and the listener's
     * unknown value -1, all land in else and select ROTATION_0.
     */
    private fun setupOrientationListener() {
        orientationListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                L.d("rotateTag", "orientation:$orientation")
                when (orientation) {
                    in 45..134 -> {
                        imageCapture?.targetRotation = Surface.ROTATION_270
                        this@CameraOcrActivity.orientation = Surface.ROTATION_270
                        binding.takePictureContainer.lightButton.rotation = 270f
                        binding.takePictureContainer.messageText.rotation = 270f
                        binding.takePictureContainer.rightTopButton.rotation = 270f
                        binding.takePictureContainer.albumButton.rotation = 90f
                        binding.takePictureContainer.rightTopButton.text = "切换竖屏"
                    }

                    in 135..224 -> {
                        imageCapture?.targetRotation = Surface.ROTATION_180
                        this@CameraOcrActivity.orientation = Surface.ROTATION_180
                        binding.takePictureContainer.lightButton.rotation = 180f
                        binding.takePictureContainer.messageText.rotation = 180f
                        binding.takePictureContainer.rightTopButton.rotation = 180f
                        binding.takePictureContainer.albumButton.rotation = 0f
                        binding.takePictureContainer.rightTopButton.text = "切换横屏"
                    }

                    in 225..314 -> {
                        imageCapture?.targetRotation = Surface.ROTATION_90
                        this@CameraOcrActivity.orientation = Surface.ROTATION_90
                        binding.takePictureContainer.lightButton.rotation = 90f
                        binding.takePictureContainer.messageText.rotation = 90f
                        binding.takePictureContainer.rightTopButton.rotation = 90f
                        binding.takePictureContainer.albumButton.rotation = 90f
                        binding.takePictureContainer.rightTopButton.text = "切换竖屏"
                    }

                    else -> {
                        imageCapture?.targetRotation = Surface.ROTATION_0
                        this@CameraOcrActivity.orientation = Surface.ROTATION_0
                        binding.takePictureContainer.lightButton.rotation = 0f
                        binding.takePictureContainer.messageText.rotation = 0f
                        binding.takePictureContainer.rightTopButton.rotation = 0f
                        binding.takePictureContainer.albumButton.rotation = 0f
                        binding.takePictureContainer.rightTopButton.text = "切换横屏"
                    }
                }
            }
        }

        // On a device that cannot report orientation the listener stays disabled, so the target
        // rotation keeps the display rotation set in startCamera.
        if ((orientationListener as OrientationEventListener).canDetectOrientation()) {
            orientationListener?.enable()
        } else {
            orientationListener?.disable()
        }
    }

    private fun initOrientation() {
        initCameraExecutor()
        setupOrientationListener()
    }


    // 当前项目与菜单是否开启了识别裁剪
    private fun hasCroppedImage(): Boolean {
        // Example: project id 12 and menu name "a" give the key "12_a"; with no project bean the
        // key becomes "null_a".
        val key = "${Constants.UserCommon.projectBean?.id}_${menuName}"

        return AppPreferences.isOcrChecked(key)
    }

    /**
     * Flips the on-screen controls between portrait (ROTATION_0) and landscape (ROTATION_90).
     * imageCapture.targetRotation is not changed here, and the next orientation-listener callback
     * overwrites both the field and the button rotations. The -1 set by a gallery pick falls into
     * the else branch and becomes ROTATION_0.
     */
    private fun toggleOrientation() {
        if (orientation == Surface.ROTATION_180 || orientation == Surface.ROTATION_0) {
            orientation = Surface.ROTATION_90
            binding.takePictureContainer.lightButton.rotation = 90f
            binding.takePictureContainer.messageText.rotation = 90f
            binding.takePictureContainer.rightTopButton.rotation = 90f
            binding.takePictureContainer.albumButton.rotation = 90f
            binding.takePictureContainer.rightTopButton.text = "切换竖屏"
        } else {
            orientation = Surface.ROTATION_0
            binding.takePictureContainer.lightButton.rotation = 0f
            binding.takePictureContainer.messageText.rotation = 0f
            binding.takePictureContainer.rightTopButton.rotation = 0f
            binding.takePictureContainer.albumButton.rotation = 0f
            binding.takePictureContainer.rightTopButton.text = "切换横屏"
        }
    }


    /**
     * Returns a new bitmap rotated by angle degrees with filtering on. createBitmap sizes the
     * result to the rotated bounds, so 90 on a 1512x2016 image yields 2016x1512. On
     * OutOfMemoryError the input is returned unrotated.
     */
    private fun rotateBitmap(angle: Int, bitmap: Bitmap): Bitmap {
        val rotatedBitmap: Bitmap?
        val matrix = Matrix().apply {
            postRotate(angle.toFloat())
        }
        try {
            rotatedBitmap = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            )
        } catch (err: OutOfMemoryError) {
            err.printStackTrace()
            return bitmap
        }
        // createBitmap may hand back the source itself, for example when angle is 0, so the source
        // is recycled only when a distinct bitmap was made. The caller must not use the input
        // afterwards.
        if (bitmap != rotatedBitmap) {
            bitmap.recycle()
        }
        return rotatedBitmap
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to a fresh Utils.getFilePath path, replacing any
     * file already there, and returns that path. The bitmap is recycled only after a successful
     * write. File or IO errors are printed and yield null, which submitCrop treats as a crop
     * failure.
     */
    private fun saveBitmap(bitmap: Bitmap): String? {
        L.e("cameraTag", "保存图片")
        val path = Utils.getFilePath()
        val f = File(path)
        if (f.exists()) {
            f.delete()
        }
        try {
            val out = FileOutputStream(f)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()
            bitmap.recycle()
            return path
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Worked example: 3024 wide by 4032 tall against 1080x1920 gives halves of 1512 and 2016. Both
     * pass at 1, so the factor doubles to 2; 2016/2 = 1008 is below 1920, so the loop stops at 2
     * and the decode is 1512x2016. An image within both limits keeps a factor of 1.
     */
    private fun calculateSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int,

        ): Int {//计算图片的采样率，采样率是缩小的比例
        // 源图片的原始尺寸

        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        // 超过目标尺寸时进行缩放
        if (height > reqHeight || width > reqWidth) {
            // 取宽高的一半
            val halfHeight = height / 2
            val halfWidth = width / 2
            // 计算2的指数倍缩放系数
            while ((halfHeight / inSampleSize) >= reqHeight
                && (halfWidth / inSampleSize) >= reqWidth
            ) {
                inSampleSize *= 2  // 每次缩小系数翻倍
            }
        }
        return inSampleSize
    }

    /**
     * Compares the long-to-short side ratio with 4:3 and 16:9 and returns the closer CameraX
     * constant, with ties going to 4:3. A 1080x2340 screen gives 2.17, which is 0.83 from 1.33 but
     * 0.39 from 1.78, so RATIO_16_9 is chosen.
     */
    private fun calculateAspectRatio(width: Int, height: Int): Int {
        val previewRatio = max(width, height).toDouble() / min(width, height)
        return if (abs(previewRatio - RATIO_4_3) <= abs(previewRatio - RATIO_16_9)) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }


    /**
     * Both branches decode the file twice, first for bounds and then downsampled toward 1080x1920.
     * Each rotates the result by the angle ImageUtil.getBitmapDegree reports and displays it,
     * using the crop view when cropping is on for this key and the plain image view otherwise. The
     * angle comes from the filePath field, not path; both callers pass that field. A failed decode
     * toasts and returns without setting an image, while the caller still switches to the confirm
     * panel.
     */
    private fun showPreview(path: String?) {
        val hasCroppedImage = hasCroppedImage()
        if (hasCroppedImage) {
            // 允许裁剪：显示 CropImageView
            binding.confirmResultContainer.rotateButton.visibility = if (contentIsOcr && isCaptured) View.VISIBLE else View.GONE
            binding.confirmResultContainer.cropView.visibility = View.VISIBLE
            binding.confirmResultContainer.igResult.visibility = View.GONE
            val options =
                BitmapFactory.Options().apply { inJustDecodeBounds = true }  // 仅获取尺寸

            BitmapFactory.decodeFile(path, options)

            options.inSampleSize = calculateSampleSize(options, 1080, 1920)
            options.inJustDecodeBounds = false

            val bitmap = BitmapFactory.decodeFile(path, options)
            if (bitmap == null) {
                ToastUtils.showToast("图片加载失败")
                return
            }
            val angle = ImageUtil.getBitmapDegree(filePath ?: "")
            // rotateBitmap recycles bitmap whenever it builds a new one, so previewBitmap is the
            // one to display.
            val previewBitmap = rotateBitmap(angle, bitmap)
            val sizeInfo = "图片的宽：${bitmap.width}--图片的高：${bitmap.height}--图片大小:" + (bitmap.width * bitmap.height * 4 / 1024 / 1024) + "M"
            binding.confirmResultContainer.cropView.setImageBitmap(previewBitmap)
        } else {
            // 不允许裁剪：直接显示原图
            binding.confirmResultContainer.igResult.visibility = View.VISIBLE
            binding.confirmResultContainer.cropView.visibility = View.GONE
            binding.confirmResultContainer.rotateButton.visibility = View.GONE
            val options =
                BitmapFactory.Options().apply { inJustDecodeBounds = true }  // 仅获取尺寸
            BitmapFactory.decodeFile(path, options)
            options.inSampleSize = calculateSampleSize(options, 1080, 1920)
            options.inJustDecodeBounds = false
            val bitmap = BitmapFactory.decodeFile(path, options)//创建bitmap
            if (bitmap == null) {
                ToastUtils.showToast("图片加载失败")
                return
            }
            val angle = ImageUtil.getBitmapDegree(filePath ?: "")
            val previewBitmap = rotateBitmap(angle, bitmap)
            val sizeInfo = "图片的宽：${bitmap.width}--图片的高：${bitmap.height}--图片大小:" + (bitmap.width * bitmap.height * 4 / 1024 / 1024) + "M"
            binding.confirmResultContainer.igResult.setImageBitmap(previewBitmap)
        }


    }

    /**
     * Returns RESULT_OK with the original path, the cropped path (null when cropping is off), the
     * original-image flag and whether tv_radio1 is checked in rotateButton, then closes. The radio
     * state is read even when that group is hidden, so it reflects whatever it last held.
     */
    private fun finishWithResult(filePath: String?, cutFilePath: String?) {
        val resultIntent = Intent().apply {
            // 发送是否原图
            putExtra(EXTRA_IS_ORIGINAL, isOriginal)
            //发送原始图片地址
            putExtra(EXTRA_CAMERA_VALUE_DATA, filePath)
            //发送裁剪图片地址
            putExtra(EXTRA_CAMERA_VALUE_CUT_DATA, cutFilePath)
            putExtra(EXTRA_IS_ADDITION_OPEN, binding.confirmResultContainer.rotateButton.checkedRadioButtonId == R.id.tv_radio1)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Both choices write the project/menu flag and refresh the icon, so the next showPreview and
     * the next confirm follow the new setting immediately. The listener is set again on every
     * click. The window is shown only if it is not already visible, with its text colours taken
     * from the stored flag.
     */
    private fun showOcrTypeWindow() {
        if (ocrTypeWindow == null) ocrTypeWindow = OcrOpenTypeWindow(this)
        ocrTypeWindow?.setOcrTypeClickListener(object : OcrOpenTypeWindow.OcrTypeClickListener {
            override fun onOpenSelected() {
                val key = "${Constants.UserCommon.projectBean?.id}_${menuName}"
                AppPreferences.setOcrChecked(key, true)
                updateCropIcon()
            }

            override fun onCloseSelected() {
                val key = "${Constants.UserCommon.projectBean?.id}_${menuName}"
                AppPreferences.setOcrChecked(key, false)
                updateCropIcon()
            }
        })
        if (!ocrTypeWindow!!.isShowing) {
            ocrTypeWindow?.showPopupWindow(binding.takePictureContainer.tvIdentifyOcr)
            ocrTypeWindow?.updateTextColors(AppPreferences.isOcrChecked("${Constants.UserCommon.projectBean?.id}_${menuName}"))
        }
    }

    /**
     * Closes the capture use case's camera through restricted CameraX API while the confirm panel
     * is up; resetToCameraView opens it again.
     */
    @SuppressLint("RestrictedApi")
    private fun showResultView() {
        imageCapture?.camera?.close()

        binding.takePictureContainer.root.visibility = View.GONE
        binding.confirmResultContainer.root.visibility = View.VISIBLE
    }

    @SuppressLint("RestrictedApi")
    private fun resetToCameraView() {

        // The local copy lets the null check smart-cast, which a mutable property does not allow.
        val filePath = filePath
        // 清理裁剪页面图片
        if (isCaptured && !filePath.isNullOrEmpty()) {
            val file = File(filePath)
            if (file.exists()) {
                file.delete()
            }
        }
        // 重新打开相机
        imageCapture?.camera?.open()
        // 恢复相机界面
        binding.takePictureContainer.root.visibility = View.VISIBLE
        binding.confirmResultContainer.root.visibility = View.GONE

        // Clearing both views drops their references to the last preview bitmap.
        binding.confirmResultContainer.cropView.setImageBitmap(null)
        binding.confirmResultContainer.igResult.setImageBitmap(null)

    }


    @SuppressLint("RestrictedApi")
    private fun startCamera() {
        // Without CAMERA permission it asks for it and returns; onRequestPermissionsResult calls
        // back in once it is granted. Otherwise it waits for the ProcessCameraProvider future on
        // the main executor and builds the use cases there.
        if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            ActivityCompat.requestPermissions(
                this,
                arrayOf(android.Manifest.permission.CAMERA),
                PERMISSION_REQUEST_CODE
            )
            return
        }
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({

            // Real metrics include the system bars, so the aspect ratio and the preview's maximum
            // resolution follow the full screen size.
            val metrics =
                DisplayMetrics().also {
                    binding.takePictureContainer.cameraView.display.getRealMetrics(
                        it
                    )
                }
            val screenAspectRatio = calculateAspectRatio(metrics.widthPixels, metrics.heightPixels)
            val cameraProvider = cameraProviderFuture.get()
            //选择后置摄像头
            val cameraSelector = CameraSelector.Builder().requireLensFacing(
                CameraSelector.LENS_FACING_BACK
            ).build()

            L.d("cropTag", "camera_view.display.rotation:${binding.takePictureContainer.cameraView.display.rotation}" +
                    ",screenAspectRatio:${screenAspectRatio}")
            L.d("cropTag", "metrics:$metrics")
            //使用推荐的预览配置
            try {


                preview = Preview.Builder().setTargetAspectRatio(screenAspectRatio)
                    .setTargetRotation(binding.takePictureContainer.cameraView.display.rotation)
                    .setMaxResolution(Size(metrics.widthPixels, metrics.heightPixels))
                    .build()
                //设置拍照模式、宽高比和旋转角度
                imageCapture = ImageCapture.Builder()
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                    .setTargetAspectRatio(screenAspectRatio)
                    .setTargetRotation(binding.takePictureContainer.cameraView.display.rotation)
                    .build()
                // 图像分析用例
                imageAnalysis = ImageAnalysis.Builder()
                    .setTargetAspectRatio(screenAspectRatio).setTargetRotation(binding.takePictureContainer.cameraView.display.rotation)
                    .build()
                // 在每一次启动相机前先解绑之前的设置，例如摄像头切换之类的
                cameraProvider.unbindAll()
                // 启动相机 绑定生命周期启动相机的时候，将返回Camera对象，该对象可用于查询或控制相机，例如控制相机的缩放或手电筒。
                camera = cameraProvider.bindToLifecycle(
                    this, cameraSelector,
                    preview, imageCapture, imageAnalysis
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            //显示取景器数据，从相机获取实时数据更新。
            preview?.setSurfaceProvider(binding.takePictureContainer.cameraView.surfaceProvider)

        }, ContextCompat.getMainExecutor(this))
        // Runs synchronously, before the provider listener has built imageCapture on the first
        // start, so at that point it shows the off icon.
        updateFlashIcon()

    }

    private fun takePhoto() {
        // filePath is replaced before the capture so that the callback and the later confirm and
        // cancel steps all read the new file. If imageCapture is null, nothing is captured, but
        // the field has already changed.
        val filePath = Utils.getFilePath()
        this.filePath = filePath

        val photoFile = File(filePath)
        val metadata = ImageCapture.Metadata()

        // Asks CameraX not to mirror the saved image horizontally.
        metadata.isReversedHorizontal = false
        val outputFileOptions =
            ImageCapture.OutputFileOptions.Builder(photoFile).setMetadata(metadata).build()
        imageCapture?.let { cap ->
            cap.takePicture(
                outputFileOptions,
                cameraExecutor,
                object : ImageCapture.OnImageSavedCallback {
                    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                        runOnUiThread {
                            println(userInfo?.project?.get(0)?.isAutoGraffiti)
                            // Set before showPreview, which reads isCaptured to decide
                            // rotateButton visibility.
                            isCaptured = true
                            showPreview(this@CameraOcrActivity.filePath)
                            L.d("cropTag", "onImageSaved.rotation:${binding.takePictureContainer.cameraView.display.rotation}")
                            showResultView()
                        }
                    }

                    override fun onError(exception: ImageCaptureException) {
                    }
                })
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_close -> finish()
            R.id.light_button -> {
                if (imageCapture == null) {
                    return
                }
                // Flash mode and torch are switched together, so the torch lights the preview
                // while flash is set for the shot. The icon is then refreshed from flashMode.
                if (imageCapture!!.flashMode == ImageCapture.FLASH_MODE_OFF) {
                    imageCapture!!.flashMode = ImageCapture.FLASH_MODE_ON
                    camera?.cameraControl?.enableTorch(true)
                } else {
                    camera?.cameraControl?.enableTorch(false)
                    imageCapture!!.flashMode = ImageCapture.FLASH_MODE_OFF
                }
                updateFlashIcon()
            }

            R.id.album_button -> {
                // The picked image comes back in onActivityResult under
                // PictureConfig.CHOOSE_REQUEST.
                PictureUtils.onPickFromGallery(this)
                orientation = -1
            }

            R.id.take_photo_button -> {
                takePhoto()
            }

            R.id.right_top_button -> {
                toggleOrientation()
            }

            R.id.cancel_button -> {
                resetToCameraView()
            }

            R.id.confirm_button -> {
                submitCrop()
            }

            R.id.tv_identify_ocr -> showOcrTypeWindow()

        }
    }

    /**
     * Stops tilt callbacks and shuts down cameraExecutor. The CameraX use cases were bound to this
     * activity's lifecycle, so they are unbound when it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        orientationListener?.disable()
        cameraExecutor.shutdown()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first grant result is checked, because CAMERA is the only permission
            // requested.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera()
            }
        }
    }


    /**
     * Binds to the first child of the content frame, so the layout from getLayoutId must already
     * be inflated when init runs.
     */
    private fun bindView() {
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityCameraOcrBinding.bind(rootView)
    }

    /**
     * Like finishWithResult, but it also sends EXTRA_AUTOMATIC_CODING_DATA and the activity name.
     * Here the filePath argument, which submitCrop passes as "", fills both the original-path and
     * auto-coding extras, and the crop path goes into the cut-data extra.
     */
    private fun returnAutoCodingResult(
        filePath: String?,
        activityName: String?,
        cutFilePath: String?
    ) {
        val resultIntent = Intent().apply {
            putExtra(EXTRA_CAMERA_VALUE_CUT_DATA, cutFilePath)
            putExtra(EXTRA_CAMERA_VALUE_DATA, filePath)
            putExtra(EXTRA_IS_ORIGINAL, isOriginal)
            putExtra(EXTRA_AUTOMATIC_CODING_DATA, filePath)
            putExtra(EXTRA_IS_ADDITION_OPEN, binding.confirmResultContainer.rotateButton.checkedRadioButtonId == R.id.tv_radio1)
            putExtra(EXTRA_ACTIVITY_NAME, activityName)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Differs from returnAutoCodingResult only in EXTRA_CAMERA_VALUE_DATA, which comes from the
     * activity's own filePath field rather than the argument. The caller therefore still receives
     * the original image, while the argument ("" from submitCrop) fills the auto-coding extra.
     */
    private fun returnOcrResult(filePath: String?, activityName: String?, cutFilePath: String?) {
        val resultIntent = Intent().apply {
            putExtra(EXTRA_CAMERA_VALUE_CUT_DATA, cutFilePath)
            putExtra(EXTRA_IS_ORIGINAL, isOriginal)
            putExtra(EXTRA_CAMERA_VALUE_DATA, this@CameraOcrActivity.filePath)
            putExtra(EXTRA_IS_ADDITION_OPEN, binding.confirmResultContainer.rotateButton.checkedRadioButtonId == R.id.tv_radio1)
            putExtra(EXTRA_ACTIVITY_NAME, activityName)
            putExtra(EXTRA_AUTOMATIC_CODING_DATA, filePath)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only a successful gallery pick that carries data. The first selected item's url
        // becomes filePath and isCaptured is cleared so cancel keeps the file. The same preview
        // and panel switch as a capture follow; an empty selection only shows a toast.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            PictureUtils.getTakeImages(data) { images, fileType ->
                if (images.isNullOrEmpty()) {
                    ToastUtils.showToast("选择照片失败")
                    return@getTakeImages
                }
                filePath = images[0].url
                L.d("cameraGTag", "filePath:$filePath")
                println(userInfo?.project?.get(0)?.isAutoGraffiti)
                isCaptured = false
                showPreview(filePath)
                showResultView()
            }
        }


    }


    /**
     * The extra keys here are shared by the launchers and the result builders; callers reading the
     * result must use the same strings.
     */
    companion object {
        private const val RATIO_4_3 = 4.0 / 3.0
        private const val RATIO_16_9 = 16.0 / 9.0
        private const val PERMISSION_REQUEST_CODE = 800
        private const val EXTRA_CONTENT_IS_OCR = "key_content_is_ocr"
        private const val EXTRA_MENU_NAME = "key_menu_name"
        private const val EXTRA_CAMERA_VALUE_DATA = "key_camera_value_data"
        private const val EXTRA_CAMERA_VALUE_CUT_DATA = "key_camera_value_cut_data"
        private const val EXTRA_IS_ORIGINAL = "isOriginal"
        private const val EXTRA_IS_ADDITION_OPEN = "key_is_addition_open"
        private const val EXTRA_ACTIVITY_NAME = "activity_name"
        private const val EXTRA_AUTOMATIC_CODING_DATA = "automatic_coding_data"

        /**
         * Launches with only the OCR flag and the menu name; the result comes back to context
         * under the given requestCode.
         */
        fun startForResult(
            context: Activity,
            startResultType: Boolean,
            menuName: String?,
            requestCode: Int
        ) {

            AnkoInternals.internalStartActivityForResult(
                context,
                CameraOcrActivity::class.java,
                requestCode,
                arrayOf(
                    EXTRA_CONTENT_IS_OCR to startResultType,
                    EXTRA_MENU_NAME to menuName
                )
            )
        }

        /**
         * Refuses to open during an active video call and shows a toast instead. Its literal keys
         * "key_content_is_ocr" and "key_menu_name" equal the private constants, and "name" is the
         * extra submitCrop compares with "ocr", "tableocr" and "allocr". The module, visit,
         * patient, data and column ids are passed along but not read anywhere in this activity.
         */
        fun startWithVisit(
            context: Activity,
            startResultType: Boolean,
            name: String?,
            menuName: String?,
            requestCode: Int,
            moduleId: String?,
            visitId: String?,
            patientId: String?,
            dataId: String?,
            columnId: String?
        ) {
            if (StartVideoFollowActivity.isInVideoCall()) {
                ToastUtils.showToast("视频通话中无法使用此功能")
            } else {
                AnkoInternals.internalStartActivityForResult(
                    context,
                    CameraOcrActivity::class.java,
                    requestCode,
                    arrayOf(
                        "key_content_is_ocr" to startResultType,
                        "key_menu_name" to menuName,
                        "name" to name,
                        "moduleId" to moduleId,
                        "visitId" to visitId,
                        "patientId" to patientId,
                        "dataId" to dataId,
                        "columnId" to columnId
                    )
                )
            }


        }


    }

}
