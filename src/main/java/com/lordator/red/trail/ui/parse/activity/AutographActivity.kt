/*
 * Collects a handwritten signature and, unless only a signature is wanted, a second handwritten
 * image for the date stage, then returns the resulting file paths to the caller. start launches it
 * for a result with extras that initIntent reads back. init binds the views, sets up the toolbar
 * and asks Glide for any previously saved images, which updateSignatureView pushes into the
 * drawing view. In two-stage mode the first save uploads the signature stage and switches
 * isShowDate on, and the second save uploads the date stage and finishes. In isOnlySign mode a
 * single save uploads through uploadSignatureFile and also returns the server file id, and every
 * exit goes through finishWithResult.
 */
package com.lordator.red.trail.ui.parse.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.PushListener
import app.callback2.TokenCallback
import app.callback2.ViewClickUtils.clicks
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.CTMSUploadFile
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.databinding.ActivityAutographBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.ImageUtil
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.UploadUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import io.reactivex.disposables.Disposable
import java.io.File
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody

/**
 * 签名页面
 */
class AutographActivity : BaseActivity() {
    private lateinit var binding: ActivityAutographBinding
    private lateinit var headBinding: LayoutHeadViewBinding
    /**
     * Starts as the caller's value and is replaced by the uploaded path, or by an empty string
     * when the signature stage is saved blank; returned as saveSignaturePath.
     */
    private var signaturePath: String? = null
    /**
     * Same rules as signaturePath but for the date stage; returned as saveDatePath.
     */
    private var signatureDatePath: String? = null
    private var title: String? = null
    private var patientId: String? = null

    //是否只保存图片
    private var isOnlySign = false
    /**
     * Selects the stage: false shows the signature stage, backed by signatureDateBitmap and
     * signaturePath; true shows the date stage, backed by signatureBitmap and signatureDatePath,
     * so bitmap and path names pair crosswise.
     */
    private var isShowDate: Boolean = false

    /**
     * Bitmap for the date stage, filled from signatureDatePath or from the drawing saved while
     * isShowDate is true.
     */
    private var signatureBitmap: Bitmap? = null
    /**
     * Bitmap for the signature stage, filled from signaturePath or from the drawing saved while
     * isShowDate is false.
     */
    private var signatureDateBitmap: Bitmap? = null

    companion object {
        /**
         * The caller matches this code in its result handling to read the extras set in
         * finishWithResult.
         */
        const val REQUEST_CODE = 1356
        fun start(
            activity: Activity, title: String?, signaturePath: String?, signatureDatePath: String?, isOnlySign: Boolean = false,
            patientId: String? = "",
        ) {
            // These keys must match the ones initIntent reads, otherwise the values arrive as null
            // or false.
            AnkoInternals.internalStartActivityForResult(
                activity,
                AutographActivity::class.java, REQUEST_CODE,
                arrayOf(
                    "signaturePath" to signaturePath,
                    "signatureDatePath" to signatureDatePath,
                    "title" to title,
                    "isOnlySign" to isOnlySign,
                    "patientId" to patientId
                )
            )
        }
    }

    //上传签名
    private fun uploadSignatureFile(file: File) {
        showDialogLoad()
        // The file is sent as a multipart part named "file" with an image/jpeg media type.
        val requestBody = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        val part =
            MultipartBody.Part.createFormData("file", file.name, requestBody)
        PatientMode.instance.loadVideo(
            ApiClientHolder.apiService.uploadCtmsFile(part),
            object : TokenCallback<CTMSUploadFile> {
                override fun subDis(c: Disposable?) {

                }

                // The uploaded URL becomes signaturePath and the server file id is returned as
                // saveSignatureId; missing values fall back to empty strings.
                override fun onSuccessWithToken(data: CTMSUploadFile?, token: String?) {
                    signaturePath = data?.fileUrl ?: ""
                    finishWithResult(data?.fileId ?: "")
                }

                // On failure the activity stays open with the dialog dismissed, so the user can
                // save again.
                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }
            }
        )
    }

    private fun bindView() {
        // 使用 findViewById 确保获取到 Toolbar 的容器
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        // Binds to the first child of the content frame; both !! calls throw if that child or a
        // view with id toolbar is missing.
        binding = ActivityAutographBinding.bind(rootView)
        val toolbarView = rootView.findViewById<View>(R.id.toolbar)!!
        // The header binding uses the toolbar's parent, so toolbar and tvTitle must sit under that
        // same parent.
        headBinding = LayoutHeadViewBinding.bind(toolbarView.parent as View)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_autograph
    }

    /**
     * bindView must run first because initViews and loadSignatureImages read binding and
     * headBinding.
     */
    override fun init() {
        bindView()
        L.d("autographTag", "signaturePath:$signaturePath")
        L.d("autographTag", "signaturePath:$signatureDatePath")
        initViews()
        loadSignatureImages()
    }


    override fun initEvent() {
        super.initEvent()
        // Switches stage without saving anything; 300L is the interval passed to clicks.
        clicks(binding.btnDate, 300L) {
            isShowDate = !isShowDate
            updateSignatureView()
        }
        clicks(binding.btnSave, 300L) {
            onSaveClick()
        }
        // Only the bitmap of the stage on screen is recycled and nulled, so returning to this
        // stage will not restore it, while the other stage keeps its bitmap.
        clicks(binding.igClear, 300L) {
            if (isShowDate) {
                signatureBitmap?.apply {
                    if (!isRecycled) {
                        recycle()
                    }
                }
                signatureBitmap = null
            } else {
                signatureDateBitmap?.apply {
                    if (!isRecycled) {
                        recycle()
                    }
                }
                signatureDateBitmap = null
            }
            binding.signature.doClear()
        }
    }

    /**
     * Absent extras leave the strings null and isOnlySign false.
     */
    override fun initIntent() {
        signaturePath = intent.getStringExtra("signaturePath")
        signatureDatePath = intent.getStringExtra("signatureDatePath")
        title = intent.getStringExtra("title")
        patientId = intent.getStringExtra("patientId")
        isOnlySign = intent.getBooleanExtra("isOnlySign", false)
    }

    /**
     * Back finishes with RESULT_OK and the current paths instead of cancelling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 加载已经保存的签名图片
     */
    private fun loadSignatureImages() {
        // The two loads run independently and may finish in either order; each one only refreshes
        // the view for the stage currently shown.
        if (!signaturePath.isNullOrEmpty()) {
            Glide.with(this)
                .asBitmap()
                .load(signaturePath)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap, transition: Transition<in Bitmap>?,
                    ) {
                        L.d("signatureTag", "resource:$resource")
                        // The image from signaturePath is rotated by 90 degrees through ImageUtil
                        // and stored as the signature-stage bitmap.
                        signatureDateBitmap = ImageUtil.rotateBitmap(
                            resource,
                            90F,
                            false
                        )
                        updateSignatureView()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
        if (!signatureDatePath.isNullOrEmpty()) {
            Glide.with(this)
                .asBitmap()
                .load(signatureDatePath)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap, transition: Transition<in Bitmap>?,
                    ) {
                        L.d("signatureTag", "resource:$resource")
                        // The image from signatureDatePath is rotated the same way and stored as
                        // the date-stage bitmap.
                        signatureBitmap = ImageUtil.rotateBitmap(
                            resource,
                            90F,
                            false
                        )
                        updateSignatureView()

                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }

    /**
     * 更新签名视图
     */
    private fun updateSignatureView() {
        L.d("signatureTag", "isShowDate:$isShowDate")
        // The date stage shows tvSwitchType, relabels btnDate for switching back to the
        // handwritten signature, and turns on the view's text-add flag.
        if (isShowDate) {
            binding.tvSwitchType.visibility = View.VISIBLE
            binding.btnDate.setText("手写签名")
            binding.signature.setIsShowTextAdd(true)
            // The isRecycled check keeps a cleared or finished bitmap out of the view; with no
            // usable bitmap, setSignatureBitmap is not called.
            if (null != signatureBitmap && !signatureBitmap!!.isRecycled) {
                binding.signature.setSignatureBitmap(signatureBitmap)
            }
        } else {
            binding.tvSwitchType.visibility = View.GONE
            binding.btnDate.setText("手写日期")
            binding.signature.setIsShowTextAdd(false)
            if (null != signatureDateBitmap && !signatureDateBitmap!!.isRecycled) {
                binding.signature.setSignatureBitmap(signatureDateBitmap)
            }
        }
    }

    private fun setupToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.title = ""
        setSupportActionBar(headBinding.toolbar)
        // Toolbar navigation also finishes with RESULT_OK and the current paths.
        headBinding.toolbar.setNavigationOnClickListener { finishWithResult() }
        headBinding.tvTitle.text = title ?: ""
    }

    private fun initViews() {
        setupToolbar()
        updateSignatureView()
        // Hiding btnDate keeps isShowDate false in isOnlySign mode, so only the signature stage is
        // used.
        if (isOnlySign) {
            binding.btnDate.visibility = View.GONE
        } else {
            binding.btnDate.visibility = View.VISIBLE
        }
    }

    /**
     * A true result from getEmptyType is treated as nothing drawn.
     */
    private fun onSaveClick() {
        val emptyPaint = binding.signature.getEmptyType()
        L.d("emptyPaintTag", "emptyPaint:$emptyPaint")
        // A blank save finishes with no id; otherwise the drawing is written to a file and sent
        // through uploadSignatureFile.
        if (isOnlySign) {
            if (emptyPaint) {
                finishWithResult()
                return
            }
            val bitmap = binding.signature.getSignatureBitmap()
            if (bitmap == null) {
                ToastUtils.showToast("获取图片失败")
                return
            }
            val savePath = ImageUtil.saveBitmap(bitmap)
            val file = File(savePath.orEmpty())
            uploadSignatureFile(file)
            return
        }

        // A blank save clears the current stage's path: in the signature stage signaturePath
        // becomes "" and the date stage opens, and in the date stage signatureDatePath becomes ""
        // and the activity finishes.
        if (emptyPaint) {
            if (isShowDate) {
                signatureDatePath = ""
                finishWithResult()
            } else {
                signaturePath = ""
                isShowDate = true
                updateSignatureView()
            }
            return
        }
        // 获取 Bitmap 并处理逻辑
        val bitmap = binding.signature.getSignatureBitmap()
        // 更新当前显示的视图对应的Bitmap
        if (isShowDate) {
            // The bitmap is stored before the null check, so a failed getSignatureBitmap also
            // drops this stage's earlier bitmap.
            signatureBitmap = bitmap
        } else {
            signatureDateBitmap = bitmap
        }
        // 检查Bitmap是否为空
        if (bitmap == null) {
            ToastUtils.showToast("获取图片失败")
            return
        }
        // 显示对话框并上传签名
        showDialogLoad()
        val savePath = ImageUtil.saveBitmap(bitmap)
        // The upload runs in lifecycleScope, and both listener callbacks dismiss the loading
        // dialog shown above.
        lifecycleScope.launch {
            val updatePic = UpdatePic(
                url = savePath
            )
            UploadUtils.commonOnlyUploadToAliOss(
                this@AutographActivity,
                updatePic,
                object :
                    PushListener {
                    override fun pushFail(message: String?) {
                        ToastUtils.showToast("图片上传失败")
                        dismissDialogLoad()
                    }

                    override fun pushProgress(progress: Int) {
                    }

                    // Example: saving in the signature stage sets signaturePath to the uploaded
                    // path and opens the date stage; the next save sets signatureDatePath and
                    // finishes with both paths.
                    override fun pushSuccess(path: String) {
                        dismissDialogLoad()
                        if (isShowDate) {
                            signatureDatePath = path
                            finishWithResult()
                        } else {
                            signaturePath = path
                            isShowDate = true
                            updateSignatureView()
                        }
                    }
                }
            )
        }
    }

    /**
     * 结束
     */
    private fun finishWithResult(saveSignatureId: String? = null) {
        // Both bitmaps are recycled and nulled before finishing, so neither can be drawn again.
        signatureDateBitmap?.apply {
            if (!isRecycled) {
                recycle()
            }
        }
        signatureBitmap?.apply {
            if (!isRecycled) {
                recycle()
            }
        }
        signatureDateBitmap = null
        signatureBitmap = null
        // Each path extra may be null, the caller's original value, "" or an uploaded path;
        // saveSignatureId is added only in isOnlySign mode and is null when finishing without an
        // upload.
        val intent = Intent().apply {
            putExtra("saveDatePath", signatureDatePath)
            putExtra("saveSignaturePath", signaturePath)
            if (isOnlySign) {
                putExtra("saveSignatureId", saveSignatureId)
            }
        }
        // RESULT_OK is set on every exit, including back and toolbar navigation, so the caller can
        // tell a save apart only by the returned values.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
