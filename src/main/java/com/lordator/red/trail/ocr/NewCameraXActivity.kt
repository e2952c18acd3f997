/*
 * Runs a CameraX preview and still capture tied to this activity's lifecycle, and collects every
 * saved photo in photoList, the state the other paths read and rewrite. init binds the layout
 * already set, registers with EventBus and queues startCamera on the preview view. The provider
 * then feeds bindCameraUseCases, which sets imageCapture, mCameraControl and the preview's touch
 * listener, and runs again on each lens switch. A saved photo updates the counters and flies to a
 * thumbnail. A SelectPhotoActivity result or a DeleteImgEvent rewrites the list, and returnResult
 * sends the paths back. initEvent reads binding, so init must run first.
 */
package com.lordator.red.trail.ocr

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.DeleteImgEvent
import com.lordator.red.trail.bean.UpdatePicEvent
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.databinding.ActivityNewCameraLayoutBinding
import com.lordator.red.trail.listener.CameraXPreviewViewTouchListener
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.concurrent.Executor

/**
 * 连拍相机：拍下的照片飞入缩略图，点缩略图进入 SelectPhotoActivity 预览/删除，
 * 确认后把本地路径通过 "camera_return_local_list" 交回调用方（随访相册模式）。
 */
class NewCameraXActivity : BaseActivity() {

    /**
     * Assigned in init by binding to the existing content view; any use before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityNewCameraLayoutBinding

    /** 相机控制器，绑定成功后才有值 */
    lateinit var mCameraControl: CameraControl

    /** 拍照、对焦回调都回到主线程，可直接更新视图 */
    val cameraExecutor: Executor by lazy { ContextCompat.getMainExecutor(this) }

    /** 本次拍下的照片，按拍摄先后 */
    val photoList: MutableList<UpdatePic> = ArrayList()

    /**
     * Chooses the CRC thumbnail as the fly-in target, and is passed on to SelectPhotoActivity.
     */
    var isCrcPhotoNoteMode = false
    /**
     * When true, a successful result from SelectPhotoActivity closes this screen with the photo
     * paths.
     */
    private var isVisitAlbumMode = false
    var patientId: String? = null
    var visitId: String? = null

    /**
     * Null until the provider future completes. bindCameraUseCases returns early before then, so
     * an early lens switch only flips lensFacing.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Null until the first successful bind; takePhoto and switchFlash both check it.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * Starts on the back lens. Each switch rebinds with a freshly built ImageCapture whose flash
     * mode is off.
     */
    private var lensFacing = CameraSelector.LENS_FACING_BACK

    /** 飞入动画用的临时图片 */
    private val tempImageViews: MutableList<ImageView> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_new_camera_layout
    }

    override fun initIntent() {
        isVisitAlbumMode = intent.getBooleanExtra(Constants.IS_VISIT_ALBUM_MODE, false)
        isCrcPhotoNoteMode = intent.getBooleanExtra("isCrcPhotoNoteMode", false)
        patientId = intent.getStringExtra("patient_id")
        visitId = intent.getStringExtra("visit_id")
    }

    override fun init() {
        // The layout is already set by the base class, so bind to it instead of inflating again.
        binding = ActivityNewCameraLayoutBinding.bind(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        EventBus.getDefault().register(this)
        updatePhotoCount()
        // Posting defers the provider request until after init has returned on the main thread.
        binding.cameraPreview.post { startCamera() }
    }

    override fun initEvent() {
        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.captureImageButton.setOnClickListener { takePhoto() }
        binding.switchCamera.setOnClickListener {
            // Toggles between the two lenses; the rebind below replaces every bound use case.
            lensFacing = if (lensFacing == CameraSelector.LENS_FACING_BACK) {
                CameraSelector.LENS_FACING_FRONT
            } else {
                CameraSelector.LENS_FACING_BACK
            }
            bindCameraUseCases()
        }
        binding.ivLight.setOnClickListener { switchFlash() }
        binding.rlThumbnail.setOnClickListener { openSelectPhoto() }
        binding.rlCrcThumbnail.setOnClickListener { openSelectPhoto() }
        binding.tvCameraConfirm.setOnClickListener { returnResult() }
    }

    private fun startCamera() {
        val future = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main executor once the future is done, so future.get() returns
        // the provider without blocking.
        future.addListener({
            cameraProvider = future.get()
            bindCameraUseCases()
        }, cameraExecutor)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindCameraUseCases() {
        val provider = cameraProvider ?: return
        val preview = Preview.Builder().build()
        val capture = ImageCapture.Builder()
            .setFlashMode(ImageCapture.FLASH_MODE_OFF)
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
            .build()
        val selector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
        try {
            // Unbinding first lets the same call serve both the first bind and a lens switch,
            // without two previews or captures bound at once.
            provider.unbindAll()
            val camera = provider.bindToLifecycle(this, selector, preview, capture)
            preview.setSurfaceProvider(binding.cameraPreview.surfaceProvider)
            imageCapture = capture
            // Reassigned on each successful bind, so it follows the lens of the latest bind.
            mCameraControl = camera.cameraControl
            val touchListener = CameraXPreviewViewTouchListener(this)
            touchListener.setCustomTouchListener(CameraTouchListener(camera.cameraInfo.zoomState, this))
            // Each bind installs a new touch listener, replacing the one built from the previous
            // camera's zoom state.
            binding.cameraPreview.setOnTouchListener(touchListener)
        } catch (e: Exception) {
            L.e("NewCameraX", "相机绑定失败：${e.message}")
            ToastUtils.showToast("相机启动失败")
        }
    }

    private fun switchFlash() {
        val capture = imageCapture ?: return
        // Any mode other than ON, such as AUTO, switches to ON; ON switches to OFF, and the icon
        // is updated to match.
        if (capture.flashMode == ImageCapture.FLASH_MODE_ON) {
            capture.flashMode = ImageCapture.FLASH_MODE_OFF
            binding.ivLight.setImageResource(R.drawable.picture_ic_flash_off)
        } else {
            capture.flashMode = ImageCapture.FLASH_MODE_ON
            binding.ivLight.setImageResource(R.drawable.picture_ic_flash_on)
        }
    }

    private fun takePhoto() {
        val capture = imageCapture
        if (capture == null) {
            ToastUtils.showToast("相机未就绪")
            return
        }
        val file = File(Utils.generatePhotoPath())
        val options = ImageCapture.OutputFileOptions.Builder(file).build()
        capture.takePicture(options, cameraExecutor, object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                onPhotoSaved(file)
            }

            override fun onError(exception: ImageCaptureException) {
                L.e("NewCameraX", "拍照失败：${exception.message}")
                ToastUtils.showToast("拍照失败：${exception.message}")
            }
        })
    }

    private fun onPhotoSaved(file: File) {
        val pic = UpdatePic()
        pic.imagePath = file.path
        pic.fileName = file.name
        pic.isNewCameraPic = true
        // Appended before the count update so the new photo is counted at once. A
        // SelectPhotoActivity result later replaces the whole list.
        photoList.add(pic)
        updatePhotoCount()
        flyToThumbnail(file)
    }

    /**
     * 拍下的照片从预览中央缩小飞到缩略图位置，结束后由 ImageFlyAnimatorListener 移除临时图片并刷新缩略图
     */
    private fun flyToThumbnail(file: File) {
        // The target follows the mode: the CRC thumbnail in CRC note mode, the regular thumbnail
        // otherwise.
        val targetView = if (isCrcPhotoNoteMode) binding.ivCrcThumbnail else binding.thumbnailView
        val flyView = ImageView(this)
        flyView.scaleType = ImageView.ScaleType.CENTER_CROP
        // The flying square is half the preview width, e.g. 540 px for a 1080 px preview. It is 0
        // if the preview has not been laid out yet.
        val size = binding.cameraPreview.width / 2
        binding.container.addView(flyView, RelativeLayout.LayoutParams(size, size))
        tempImageViews.add(flyView)
        Glide.with(this).load(file).into(flyView)

        val previewLocation = IntArray(2)
        val targetLocation = IntArray(2)
        val containerLocation = IntArray(2)
        binding.cameraPreview.getLocationInWindow(previewLocation)
        targetView.getLocationInWindow(targetLocation)
        binding.container.getLocationInWindow(containerLocation)
        // Translations are measured from the container's top-left, so window positions are taken
        // relative to it. The start centers the square on the preview: for a 1080x1440 preview at
        // the container origin with size 540, start is (270, 450). Integer division rounds odd
        // differences down.
        val startX = (previewLocation[0] - containerLocation[0] + (binding.cameraPreview.width - size) / 2).toFloat()
        val startY = (previewLocation[1] - containerLocation[1] + (binding.cameraPreview.height - size) / 2).toFloat()
        // The end places the square's center on the target's center. Scaling uses the default
        // center pivot, so the square shrinks in place over that center.
        val endX = (targetLocation[0] - containerLocation[0] + (targetView.width - size) / 2).toFloat()
        val endY = (targetLocation[1] - containerLocation[1] + (targetView.height - size) / 2).toFloat()
        // Scales down to the target's width, e.g. 120 / 540 ≈ 0.22. A size of 0 would divide by
        // zero, so 1 is used instead.
        val endScale = if (size > 0) targetView.width.toFloat() / size else 1f

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(flyView, View.TRANSLATION_X, startX, endX),
            ObjectAnimator.ofFloat(flyView, View.TRANSLATION_Y, startY, endY),
            ObjectAnimator.ofFloat(flyView, View.SCALE_X, 1f, endScale),
            ObjectAnimator.ofFloat(flyView, View.SCALE_Y, 1f, endScale)
        )
        // All four animators share the 300 ms duration and start together.
        animatorSet.duration = 300L
        animatorSet.addListener(ImageFlyAnimatorListener(this, flyView, file, targetView))
        animatorSet.start()
    }

    /**
     * Drops the view from both the tracking list and the container. onDestroy calls this for each
     * view still present.
     */
    fun removeTempImageViewOf(view: ImageView) {
        tempImageViews.remove(view)
        binding.container.removeView(view)
    }

    /**
     * 按本地路径更新照片的上传状态（1 成功，2 失败），并通知预览页
     */
    fun updatePicStatus(status: Int, url: String?, path: String) {
        // Matches on the local path. Only the first match is updated, and an unknown path is
        // ignored.
        val pic = photoList.firstOrNull { it.imagePath == path } ?: return
        pic.status = status
        pic.url = url
        pic.imgUrl = url
        EventBus.getDefault().post(UpdatePicEvent(pic.imgId, pic.fileName, url, status))
    }

    private fun updatePhotoCount() {
        val count = photoList.size
        // Both counters get the text, but only tvImageCount is shown or hidden by the count.
        binding.tvImageCount.text = count.toString()
        binding.tvCrcImageCount.text = count.toString()
        binding.tvImageCount.visibility = if (count > 0) View.VISIBLE else View.GONE
        binding.tvCameraConfirm.visibility = if (count > 0) View.VISIBLE else View.GONE
        // With no photos left, both thumbnails are cleared so the last deleted photo does not stay
        // on screen.
        if (count == 0) {
            binding.thumbnailView.setImageDrawable(null)
            binding.ivCrcThumbnail.setImageDrawable(null)
        }
    }

    private fun openSelectPhoto() {
        if (photoList.isEmpty()) return
        val intent = Intent(this, SelectPhotoActivity::class.java)
        // A copy of the list goes out as a Serializable extra, so UpdatePic instances must be
        // serializable, and the preview works on its own copies.
        intent.putExtra("initFiles", ArrayList(photoList))
        intent.putExtra("isCrcPhotoNoteMode", isCrcPhotoNoteMode)
        startActivityForResult(intent, SELECT_PHOTO_REQUEST_CODE)
    }

    private fun returnResult() {
        // Photos with a null imagePath are left out of the returned list.
        val localList = ArrayList(photoList.mapNotNull { it.imagePath })
        val result = Intent()
        result.putStringArrayListExtra("camera_return_local_list", localList)
        setResult(RESULT_OK, result)
        finish()
    }

    /**
     * 预览页删除照片时同步移除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteImage(event: DeleteImgEvent) {
        // Removes every photo with that file name, so duplicates by name are all removed.
        photoList.removeAll { it.fileName == event.fileName }
        updatePhotoCount()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK with data from the preview is acted on; a cancel keeps the current
        // list.
        if (requestCode == SELECT_PHOTO_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            val list = data.getSerializableExtra("image_path_list") as? ArrayList<UpdatePic>
            if (list != null) {
                // The returned list replaces photoList wholesale, so the preview's version becomes
                // the only one.
                photoList.clear()
                photoList.addAll(list)
                updatePhotoCount()
            }
            // The preview's save button means the user is done, so the photos go back right away.
            if (isVisitAlbumMode) {
                // When no list came back, the photos already held are what gets returned.
                returnResult()
            }
        }
    }

    override fun onBackPressed() {
        // Called before super.onBackPressed, so it runs while photoList still holds this session's
        // photos.
        clearUnsavedPics(this)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in init, so no events reach the destroyed activity.
        EventBus.getDefault().unregister(this)
        // Iterates over a copy because removeTempImageViewOf removes from tempImageViews, which
        // would break iteration over the live list.
        tempImageViews.toList().forEach { removeTempImageViewOf(it) }
    }

    companion object {
        private const val SELECT_PHOTO_REQUEST_CODE = 1001
    }
}
