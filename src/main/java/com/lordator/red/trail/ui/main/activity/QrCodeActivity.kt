/*
 * Shows the signed-in doctor's QR codes for the current project in a list. Each card's image loads
 * from its file URL and saves to the photo gallery on long press. init binds the views, sets up
 * the toolbar and adapter, then loads the data once; a success replaces the list the adapter
 * already holds. Saving writes a JPEG file directly below Android 10, where the storage permission
 * is required first, and inserts through MediaStore from Android 10 on.
 */
package com.lordator.red.trail.ui.main.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.QrCodeDto
import com.lordator.red.trail.databinding.ActivityQrCodeBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import com.bumptech.glide.Glide
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 二维码展示页
 */
class QrCodeActivity : BaseActivity() {

    /**
     * The head binding is bound to the toolbar's parent view, not to an include id.
     */
    private lateinit var binding: ActivityQrCodeBinding
    private lateinit var headBinding: LayoutHeadViewBinding

    private lateinit var mAdapter: BaseRecyclerAdapter<QrCodeDto>
    /**
     * This list is the same instance the adapter holds, so it is changed in place and never
     * reassigned.
     */
    private val qrCodes = mutableListOf<QrCodeDto>()


    /**
     * Requires R.id.toolbar inside the content root; its parent is treated as the head layout.
     */
    private fun bindView() {
        val rootView =
            findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityQrCodeBinding.bind(rootView)
        val header = rootView.findViewById<View>(R.id.toolbar)!!.parent as View
        headBinding = LayoutHeadViewBinding.bind(header)
    }

    fun getIv_right(): ImageView {
        return headBinding.ivRight
    }

    fun getToolbar(): Toolbar {
        return headBinding.toolbar
    }

    fun getTv_title(): TextView {
        return headBinding.tvTitle
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_qr_code
    }

    /**
     * The adapter must exist before loading, because the success callback notifies the lateinit
     * mAdapter.
     */
    override fun init() {

        bindView()
        // 初始化工具栏
        setupToolbar()
        // 初始化适配器
        setupAdapter()
        // 加载二维码
        loadQrCodes()
    }

    //检查写Sd卡权限
    private  fun hasStoragePermission(context: Context): Boolean {
        // The MediaStore branch (Android 10 and above) needs no write permission; below that,
        // saving on long press is gated on this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return true
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }
    /**
     * 获取 RecyclerView
     */
    private fun getRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    /**
     * 设置适配器
     */
    private fun setupAdapter() {
        // Each bind sets the doctor, hospital and project text, starts a Glide load of the QR
        // image and attaches the save-on-long-press handler.
        mAdapter =
            object : BaseRecyclerAdapter<QrCodeDto>(this@QrCodeActivity, qrCodes, R.layout.qr_code_item) {
                override fun onBind(holder: BaseRcvHolder, t: QrCodeDto, position: Int) {
                    holder.findView<TextView>(R.id.tvName).text = t.doctorName
                    holder.findView<TextView>(R.id.tvHospitalName).text = t.hosName
                    holder.findView<TextView>(R.id.tvDesc).text = t.projectName
                    val qrView: ImageView = holder.findView(R.id.ivQrCode)
                    Glide.with(this@QrCodeActivity).load(t.fileUrl).into(qrView)
                // The handler is set again on every bind, replacing the earlier one, so a recycled
                // view saves whatever image it currently shows.
                bindLongClick(qrView,this@QrCodeActivity)
                }
            }
        getRecyclerView().adapter = mAdapter
    }

    /**
     * 加载二维码数据
     */
    private fun loadQrCodes() {
        showDialogLoad()
        // A null reply leaves the list as it was but still closes the loading dialog; a failure
        // also shows the server message.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.getDocQrCode(
                Constants.UserCommon.userInfo?.userId,
                Constants.UserCommon.projectBean?.id
            ), object : ResponseCallback<List<QrCodeDto>> {
                @SuppressLint("NotifyDataSetChanged")
                override fun success(data: List<QrCodeDto>?) {
                   dismissDialogLoad()
                    // Clears and refills in place so the adapter's list reference stays valid.
                    data?.run {
                       qrCodes.clear()
                       qrCodes.addAll(data)
                       mAdapter.notifyDataSetChanged()
                   }
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(disposable: Disposable?) {}
            }
        )
    }

    /**
     * 设置工具栏
     */
    private fun setupToolbar() {
        // The toolbar title is blanked and the text is shown in the head layout's title view; the
        // right icon is hidden, and back finishes the page.
        getToolbar().setNavigationIcon(R.drawable.ac_default_back)
        getToolbar().title = ""
        setSupportActionBar(getToolbar())
        getTv_title().text = "二维码"
        getIv_right().visibility = View.GONE
        getToolbar().setNavigationOnClickListener { finish() }
    }
    /**
     * Returns true only when a JPEG at quality 100 was written. Below Android 10 it writes a
     * timestamped file to the public Pictures folder and also inserts the bitmap into the gallery,
     * and an IOException returns false. From Android 10 on, a null MediaStore uri or a failed
     * compress returns false.
     */
    private fun saveBitmap(context: Context, bitmap: Bitmap):Boolean{
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // 对于低于Android 10的设备，直接使用文件系统
            val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val file = File(picturesDir, "image_${System.currentTimeMillis()}.jpg")

            try {
                val out = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
                out.close()

                // 插入系统图库
                MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "Title", null)
                return true
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } else {
            // 对于Android 10及以上设备，使用MediaStore
            val contentResolver = context.contentResolver
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "image_${System.currentTimeMillis()}.jpg")
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }

            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

            uri?.let {
                val stream = contentResolver.openOutputStream(it)
                // use closes the stream even on the early return when compress fails.
                stream.use { outputStream ->
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream!!)) return false
                }
                return true
            }
        }
        return  false
    }
    /**
     * 设置ImageView长按保存图片
     */
    fun bindLongClick(
        imageView: ImageView,
        activity: Activity
    ) {
        // With permission, only a BitmapDrawable is saved; any other drawable, such as one still
        // loading, does nothing and shows no toast. Without permission, a rationale dialog or a
        // direct request (code 1) is shown, and the user must long press again after granting.
        imageView.setOnLongClickListener {
                if(hasStoragePermission(activity)){
                    val drawable = imageView.drawable
                    if (drawable is BitmapDrawable) {
                        val bitmap = drawable.bitmap
                        val saveBitmap = saveBitmap(activity, bitmap)
                        if (saveBitmap) ToastUtils.showToast("图片保存成功") else ToastUtils.showToast("图片保存失败")
                    }
                }else{
                    if(ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AlertDialog.Builder(activity).setMessage("我们需要存储权限来保存图片到相册")
                            .setPositiveButton("确定") { _, _ ->
                                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
                            }
                            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                            .create().show()
                    }else ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)

                }

            // Returning true consumes the long press.
            true
        }
    }


}
