/*
 * Runs a full-screen CameraX capture screen. It asks for camera permission (plus storage
 * permissions when SdkVersionUtils.isQ() is false), then binds preview, capture and analysis use
 * cases to this activity's lifecycle and wires up gesture zoom and focus and six buttons. The
 * button listeners and the gesture handler reach back into its internal members (imageCapture,
 * cameraControl, binding, lensFacing, outputFile, takePhoto, rebindUseCases). A saved photo swaps
 * the camera container for a result container. The lateinit camera fields are set only once
 * bindCameraUseCases has run, so anything touching them needs the camera bound first.
 */
package com.lordator.red.trail.ui.camera.activity

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.util.Size
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraXConfig
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.CustomCameraxLayoutBinding
import com.lordator.red.trail.listener.CameraXPreviewViewTouchListener
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.luck.picture.lib.utils.SdkVersionUtils
import com.blankj.utilcode.util.BarUtils
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.ScreenUtils
import java.io.File
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

/**
 * 自定义相机页面
 */
class CameraXActivity : BaseActivity(), CameraXConfig.Provider {
    /**
     * Types for rebindUseCases: CHANGE_CAPTURE rebuilds only imageCapture, CHANGE_ALL rebuilds
     * every use case and the lens selector, and CHANGE_PREVIEW_CAPTURE rebuilds preview and
     * imageCapture; SwitchCameraClickListener uses CHANGE_ALL.
     */
    companion object {
        // 重新绑定用例的类型
        const val CHANGE_CAPTURE = 0
        const val CHANGE_ALL = 1
        const val CHANGE_PREVIEW_CAPTURE = 2
    }

    /**
     * Created lazily and shared by the analyzer, the capture callbacks and the focus-result
     * listener, so all of them run on the main thread and may touch views directly.
     */
    internal val mainThreadExecutor: Executor by lazy {
        ContextCompat.getMainExecutor(this)
    }

    /**
     * Read only by setupPreview; capture and analysis take their size from viewFinder instead.
     */
    private var aspectRatio = AspectRatio.RATIO_16_9 // 相机预览的比例
    /**
     * Read by createCameraSelector and toggled by SwitchCameraClickListener; a change reaches the
     * camera only after a rebind that rebuilds cameraSelector.
     */
    internal var lensFacing = CameraSelector.LENS_FACING_BACK // 当前相机类型 前置或后置

    /** 相机相关 */
    private lateinit var cameraProvider: ProcessCameraProvider // 相机的实例
    /**
     * Replaced on every setupImageCapture call, and the orientation listener and
     * FlashClickListener act on the current instance; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var imageCapture: ImageCapture // 拍照指令实例
    private lateinit var imageAnalysis: ImageAnalysis // 分析指令实例
    private lateinit var cameraInfo: CameraInfo // 相机信息实例
    /**
     * Taken from the Camera returned in bindCameraUseCases; the gesture handler and
     * RetakeClickListener drive zoom and focus through it.
     */
    internal lateinit var cameraControl: CameraControl // 相机控制器实例
    private lateinit var preview: Preview // 预览实例
    private lateinit var cameraSelector: CameraSelector // 相机选择器实例
    /**
     * Nullable so that setupPreview can disable the previous listener before it creates a new one.
     */
    private var orientationListener: OrientationEventListener? = null // 方向监听实例

    //照片路径
    internal var outputFile: File? = null

    /**
     * Assigned by bindView during init, and every listener reaches views through it.
     */
    internal lateinit var binding: CustomCameraxLayoutBinding

    /**
     * Declared as a property initializer because registerForActivityResult must be called before
     * the activity is STARTED.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            handlePermissionResult(it)
        }

    /**
     * 处理权限结果
     * @param result 权限结果的Map
     */
    private fun handlePermissionResult(result: Map<String, Boolean>) {
        // When isQ() is true, only CAMERA is checked; otherwise all three grants are required. Any
        // denial leaves the camera unstarted and shows nothing to the user.
        if (SdkVersionUtils.isQ()) {
            if (result[Manifest.permission.CAMERA] == true) {
                startCamera()
            }
        } else if (result[Manifest.permission.READ_EXTERNAL_STORAGE] == true
            && result[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true
            && result[Manifest.permission.CAMERA] == true
        ) {
            startCamera()
        }
    }

    /**
     * 启动相机
     */
    private fun startCamera() {
        lifecycleScope.launch {
            // get() waits for the provider. Binding is then posted to viewFinder because the use
            // case setup reads its width and height, which are 0 until the view has been laid out.
            cameraProvider = ProcessCameraProvider.getInstance(this@CameraXActivity).get()
            binding.viewFinder.post {
                bindCameraUseCases()
            }
        }
    }

    /**
     * 绑定相机的预览、拍照和分析实例
     */
    private fun bindCameraUseCases() {
        // Fresh instances are built first; unbindAll then drops any earlier binding so only the
        // new ones stay attached.
        setupUseCases()
        try {
            cameraProvider.unbindAll()
            val camera = cameraProvider.bindToLifecycle(
                this, cameraSelector, preview, imageCapture, imageAnalysis
            )
            // cameraInfo must be set before setupZoomTouch, which reads its zoomState.
            cameraInfo = camera.cameraInfo
            cameraControl = camera.cameraControl
            setupZoomTouch()
        } catch (exc: ExecutionException) {
            LogUtils.e(exc)
        } catch (exc: InterruptedException) {
            LogUtils.e(exc)
        }
    }

    /**
     * 设置缩放控制触摸
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupZoomTouch() {
        // The handler reads the zoom LiveData at gesture time and sends its commands through
        // cameraControl.
        val listener = ZoomFocusGestureHandler(cameraInfo.zoomState, this)
        val customTouchListener = CameraXPreviewViewTouchListener(this)
        customTouchListener.setCustomTouchListener(listener)
        binding.viewFinder.setOnTouchListener(customTouchListener)
    }

    /**
     * 根据当前的相机类型创建相机选择器
     */
    private fun createCameraSelector() {
        // Built after the other use cases; rebuilding it is what makes a lensFacing change take
        // effect.
        cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
    }

    /**
     * 设置图像分析
     */
    private fun setupImageAnalysis() {
        L.e("屏幕宽度尺寸：" + ScreenUtils.getScreenWidth())
        L.e("屏幕高度尺寸：" + ScreenUtils.getScreenHeight())
        // The viewFinder size in pixels becomes the target resolution, and CameraX picks the
        // closest supported size.
        val screenSize = Size(binding.viewFinder.width, binding.viewFinder.height)
        imageAnalysis = ImageAnalysis.Builder()
            // 设置分辨率
            .setTargetResolution(screenSize)
            // 仅保留最新的图像
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        imageAnalysis.setAnalyzer(mainThreadExecutor) { image -> analyzeImage(image) }
    }

    /**
     * 图像分析
     */
    private fun analyzeImage(image: ImageProxy) {
    }

    /**
     * 设置图像捕获
     */
    private fun setupImageCapture() {
        // Each new instance starts in FLASH_MODE_AUTO with maximum-quality capture, aimed at the
        // viewFinder size.
        imageCapture = ImageCapture.Builder()
            .setFlashMode(ImageCapture.FLASH_MODE_AUTO) // 设置闪光灯
            .setTargetResolution(Size(binding.viewFinder.width, binding.viewFinder.height))
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
            .build()
    }

    /**
     * 设置预览
     */
    private fun setupPreview() {
        // The orientation listener below writes to imageCapture, so setupImageCapture has to run
        // before this.
        preview = Preview.Builder().setTargetAspectRatio(aspectRatio).build()
        preview.setSurfaceProvider(binding.viewFinder.surfaceProvider)

        // 监听旋转并调整拍照的目标方向
        orientationListener?.disable()
        orientationListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientationChanged: Int) {
                val rotation: Int
                // Device degrees map to Surface rotations: 90 gives ROTATION_270, 180 gives
                // ROTATION_180 and 270 gives ROTATION_90. Angles from 315 through 44, and
                // ORIENTATION_UNKNOWN (-1, when the device lies flat), fall to ROTATION_0.
                if (orientationChanged in 45..134) {
                    rotation = Surface.ROTATION_270
                } else if (orientationChanged in 135..224) {
                    rotation = Surface.ROTATION_180
                } else if (orientationChanged in 225..314) {
                    rotation = Surface.ROTATION_90
                } else {
                    rotation = Surface.ROTATION_0
                }
                // Only the capture rotation follows the device, so saved photos match how the
                // device is held.
                imageCapture.targetRotation = rotation
            }
        }
        orientationListener?.enable()
    }

    /**
     * 设置用例
     */
    private fun setupUseCases() {
        // Order matters: imageCapture exists before setupPreview starts the listener that writes
        // to it, and the selector is built last from the current lensFacing.
        setupImageAnalysis()
        setupImageCapture()
        setupPreview()
        createCameraSelector()
    }

    /**
     * 绑定视图
     */
    private fun bindView() {
        // Uses the first child of the content view as the binding root, so a layout matching
        // CustomCameraxLayoutBinding must already be set; the !! throws if the content view is
        // missing.
        binding = CustomCameraxLayoutBinding.bind(window.decorView.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }

    /**
     * 初始化方法
     */
    @RequiresApi(Build.VERSION_CODES.R)
    override fun init() {
        bindView()
        // The back and flash icons get the status bar height plus dp_10, while the switch icon
        // gets the status bar height only.
        applyTopMargin(binding.ivBack)
        applyTopMargin(binding.ivLight)
        applyTopMargin(binding.ivCameraSwitch, 0)

        val permissionsToRequest = if (SdkVersionUtils.isQ()) {
            arrayOf(Manifest.permission.CAMERA)
        } else {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
        // Starts the chain: the grant map goes to handlePermissionResult, which starts the camera.
        permissionLauncher.launch(permissionsToRequest)
    }

    /**
     * 应用顶部边距到视图（加上状态栏高度）
     * @param view 要应用顶部边距的视图
     * @param topMargin 顶部边距
     */
    fun applyTopMargin(view: View, topMargin: Int = resources.getDimension(R.dimen.dp_10).toInt()) {
        // For example, a 72 px status bar with a 30 px margin gives topMargin 102. The cast throws
        // ClassCastException unless the parent is a RelativeLayout.
        val statusBarHeight = BarUtils.getStatusBarHeight()
        val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = statusBarHeight + topMargin
        view.layoutParams = layoutParams
    }

    /**
     * 初始化事件监听器
     */
    @SuppressLint("SwitchIntDef")
    override fun initEvent() {
        // Every button gets a 300 ms debounce and calls back into this activity.
        binding.ivBack.setOnClickListener(BackClickListener(binding.ivBack, 300L, this))
        binding.ivTakePhoto.setOnClickListener(CaptureClickListener(binding.ivTakePhoto, 300L, this))
        binding.ivCameraSwitch.setOnClickListener(SwitchCameraClickListener(binding.ivCameraSwitch, 300L, this))
        binding.ivLight.setOnClickListener(FlashClickListener(binding.ivLight, 300L, this))
        binding.ivCancel.setOnClickListener(RetakeClickListener(binding.ivCancel, 300L, this))
        binding.ivSave.setOnClickListener(ConfirmClickListener(binding.ivSave, 300L, this))
    }

    /**
     * 执行拍照
     */
    internal fun takePhoto() {
        // Each capture writes to a new File from Utils.getFilePath.
        val file = File(Utils.getFilePath())
        val builder = ImageCapture.OutputFileOptions.Builder(file)
        val metadata = ImageCapture.Metadata()
        val outputFileOptions = builder.setMetadata(metadata).build()
        // The callbacks run on mainThreadExecutor, so they can change view visibility directly.
        imageCapture.takePicture(outputFileOptions, mainThreadExecutor, object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                LogUtils.e("自定义相机拍照图片路径 == ${outputFileResults.savedUri}")
                binding.rlResultContainer.visibility = View.VISIBLE
                binding.rlCameraContainer.visibility = View.GONE
                // Set only on success, so a failed save leaves outputFile as it was.
                outputFile = file
                Glide.with(this@CameraXActivity).load(file).into(binding.ivPictures)
            }

            override fun onError(exception: ImageCaptureException) {
                // 如果发生错误，还原视图
                binding.rlResultContainer.visibility = View.GONE
                binding.rlCameraContainer.visibility = View.VISIBLE
                val message = "图片保存失败: ${exception.message}"
                ToastUtils.showToast(message)
                LogUtils.e(message)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.custom_camerax_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 隐藏导航栏并保持沉浸式
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        // 隐藏状态栏
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // 设置透明状态栏
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        // 设置透明导航栏
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )

        //适配安全区域,处理刘海
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // SHORT_EDGES lets the layout extend into a display cutout on the short edges; the
            // attribute exists from API 28.
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }

        //保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // All window flags and the cutout mode are in place before super.onCreate runs.
        super.onCreate(savedInstanceState)
    }

    /**
     * config 默认配置
     */
    override fun getCameraXConfig(): CameraXConfig {
        return Camera2Config.defaultConfig()
    }

    override fun onDestroy() {
        // Stops the orientation callbacks so they no longer write to imageCapture once the
        // activity is gone.
        orientationListener?.disable()
        super.onDestroy()
    }

    /**
     * 按类型重新绑定用例
     */
    internal fun rebindUseCases(type: Int) {
        // Each branch unbinds only what it rebuilds and binds it again with the current
        // cameraSelector, and only CHANGE_ALL rebuilds the selector. Any other type does nothing.
        when (type) {
            CHANGE_CAPTURE -> {
                // The isBound check skips unbinding a use case that isn't attached; the new
                // imageCapture joins whatever else is still bound.
                if (cameraProvider.isBound(imageCapture)) cameraProvider.unbind(imageCapture)
                setupImageCapture()
                cameraProvider.bindToLifecycle(this, cameraSelector, imageCapture)
            }
            CHANGE_ALL -> {
                cameraProvider.unbindAll()
                setupUseCases()
                cameraProvider.bindToLifecycle(
                    this,
                    cameraSelector,
                    preview,
                    imageCapture,
                    imageAnalysis
                )
            }
            CHANGE_PREVIEW_CAPTURE -> {
                // 重新绑定预览和图像捕获实例
                if (cameraProvider.isBound(preview)) cameraProvider.unbind(preview)
                if (cameraProvider.isBound(imageCapture)) cameraProvider.unbind(imageCapture)
                setupPreview() // 重置预览实例...
                setupImageCapture() // 重置图像捕获实例...

                // 绑定到生命周期以刷新预览...
                cameraProvider.bindToLifecycle(
                    this, cameraSelector, preview, imageCapture
                )
            }
            else -> {}
        }
    }
}
