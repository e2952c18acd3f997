/*
 * Hosts an image pick for ImagePickerHelper: a nearly invisible activity reads its options from
 * intent extras, then either shows CommonImagePickerDialog or goes straight to the camera or
 * gallery through PictureUtils. The dialog's camera and gallery buttons route back into openCamera
 * and openGallery, while its cancel callback ends the flow. Picked images come back in
 * onActivityResult as a list of path strings. Each branch that ends the flow calls
 * ImagePickerHelper.deliverResult, with an empty list on cancel or failure, before finish().
 */
package com.lordator.red.trail.ui.ae.image

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.image.ImagePickerHelper
import com.lordator.red.trail.ui.ae.image.dialog.CommonImagePickerDialog
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.ToastUtils
import com.luck.picture.lib.config.PictureConfig

/**
 * 通用图片选择承载 Activity
 * 提供：
 * 1. 显示带关闭按钮的选择弹框
 * 2. 直接弹出系统相机
 * 3. 直接弹出系统相册
 */
class CommonImagePickerActivity : AppCompatActivity() {

    /**
     * Filled from the intent in onCreate; these defaults match the extra defaults, so a missing
     * extra gives multiple selection of up to 9 images under the default title with no message.
     */
    private var allowMultiple = true
    private var maxSelectCount = 9
    private var showTitle: String = "选择图片"
    private var showContentMsg: String = ""
    private var actionType: Int = ACTION_DIALOG

    /**
     * Held only while the picker dialog is up; each path that dismisses it also clears it, so
     * later dismiss calls here do nothing.
     */
    private var dialog: CommonImagePickerDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 透明且极小的 Activity 窗口
        window.setBackgroundDrawableResource(android.R.color.transparent)
        // The activity window is shrunk to 1x1 and made transparent, so only the dialog or the
        // picker screen it launches is seen.
        val attributes = window.attributes
        attributes.width = 1  // 极小尺寸
        attributes.height = 1
        attributes.x = 0
        attributes.y = 0
        window.attributes = attributes
        // Lets the window show above the lock screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        
        // 读取参数

        intent?.let { intent ->
            allowMultiple = intent.getBooleanExtra(EXTRA_ALLOW_MULTIPLE, true)
            maxSelectCount = intent.getIntExtra(EXTRA_MAX_SELECT_COUNT, 9)
            showTitle = intent.getStringExtra(EXTRA_SHOW_TITLE) ?: "选择图片"
            showContentMsg = intent.getStringExtra(EXTRA_SHOW_CONTENT_MSG) ?: ""
            // An unknown action type, for example 5, is kept as is and handled like ACTION_DIALOG
            // by the else branch below.
            actionType = intent.getIntExtra(EXTRA_ACTION_TYPE, ACTION_DIALOG)
        }

        // 根据动作类型执行不同操作
        when (actionType) {
            ACTION_DIALOG -> showPickerDialog()
            ACTION_CAMERA -> openCamera()
            ACTION_GALLERY -> openGallery()
            else -> showPickerDialog()
        }
    }

    /**
     * 显示图片选择弹框
     */
    private fun showPickerDialog() {
        // The cancel callback runs only when the dialog closes without a camera or gallery choice,
        // so it reports an empty result and ends the activity.
        dialog = CommonImagePickerDialog(this)
            .setTitleText(showTitle)
            .setContentMsg(showContentMsg)
            .setCameraListener {
                openCamera()
            }
            .setGalleryListener {
                openGallery()
            }
            .setCancelListener {
                dialog = null
                ImagePickerHelper.deliverResult(emptyList())
                finish()
            }
        dialog?.show()
    }

    /**
     * 交付给原生系统相机
     */
    private fun openCamera() {
        // Any exception while launching is shown in a toast and turned into an empty result, so
        // the caller still gets an answer.
        try {
            // 关闭弹框
            dialog?.dismiss()
            dialog = null
            
            // 调用PictureUtils的拍照功能
            PictureUtils.onPickFromCapture(this)
        } catch (e: Exception) {
            ToastUtils.showToast("无法打开相机：${e.message}")
            ImagePickerHelper.deliverResult(emptyList())
            finish()
        }
    }

    /**
     * 交付给原生系统相册
     */
    private fun openGallery() {
        // PictureUtils takes a single-select flag here, so allowMultiple is passed negated
        // together with maxSelectCount; the three false flags are passed as they stand.
        try {
            // 关闭弹框
            dialog?.dismiss()
            dialog = null
            
            // 调用PictureUtils的相册功能
            PictureUtils.onPickFromGallery(
                this,
                false,
                false,
                false,
                !allowMultiple, // 是否为单选
                maxSelectCount
            )
        } catch (e: Exception) {
            ToastUtils.showToast("无法打开相册：${e.message}")
            ImagePickerHelper.deliverResult(emptyList())
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        
        // Only a CHOOSE_REQUEST result with RESULT_OK and non-null data counts as a pick; any
        // other request code, a cancel or null data ends with an empty list.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK && data != null) {
            // 处理选择结果
            PictureUtils.getTakeImages(data) { pictures, isAll ->
                if (!pictures.isNullOrEmpty()) {
                    // Pictures without a url are dropped, so three picks with one null url deliver
                    // two paths; a null or empty picture list delivers an empty list.
                    val paths = pictures.mapNotNull { it.url }
                    ImagePickerHelper.deliverResult(paths)
                } else {
                    ImagePickerHelper.deliverResult(emptyList())
                }
                finish()
            }
        } else {
            // 取消或出错情况
            ImagePickerHelper.deliverResult(emptyList())
            finish()
        }
    }

    /**
     * Backing out of the activity itself counts as a cancel: the dialog is closed and an empty
     * result delivered.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        dialog?.dismiss()
        dialog = null
        ImagePickerHelper.deliverResult(emptyList())
        finish()
    }

    /**
     * Dismisses a dialog still held when the activity is destroyed, so it does not outlive its
     * window.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Extra keys and action codes that callers put in the launching intent.
     */
    companion object {
        // Intent extras
        const val EXTRA_ALLOW_MULTIPLE = "allow_multiple"
        const val EXTRA_MAX_SELECT_COUNT = "max_select_count"
        const val EXTRA_SHOW_TITLE = "show_title"
        const val EXTRA_SHOW_CONTENT_MSG = "show_content_msg"
        const val EXTRA_ACTION_TYPE = "action_type"

        // Action types
        const val ACTION_DIALOG = 0    // 显示选择弹框
        const val ACTION_CAMERA = 1    // 直接进入系统相机
        const val ACTION_GALLERY = 2   // 直接进入系统相册
    }
}
