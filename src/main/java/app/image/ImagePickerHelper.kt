/*
 * Opens a shared image picker screen for camera or gallery selection and returns the chosen image
 * URI strings to the caller. Each public entry first checks camera permissions. If they are
 * missing, it requests them, shows a toast and returns without opening anything. When the check
 * passes, it stores the caller's lambda in one shared slot and starts CommonImagePickerActivity
 * with extras that set the mode and limits. The lambda runs only when deliverResult is called,
 * which invokes it once and then clears it. Starting a second pick before the first result arrives
 * replaces the earlier callback.
 */
package app.image

import android.content.Context
import android.content.Intent
import com.luck.picture.lib.permissions.PermissionChecker
import com.lordator.red.trail.ui.ae.image.CommonImagePickerActivity
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.ToastUtils
import com.luck.picture.lib.utils.SdkVersionUtils

/**
 * 图片选择工具类
 */
object ImagePickerHelper {
    
    // 图片选择回调
    private var callback: ((List<String>) -> Unit)? = null
    
    /**
     * 检查相机权限
     */
    fun checkCameraPermission(context: Context): Boolean {
        // Android 13 (TIRAMISU) and later use a separate permission list, and older versions use
        // needCameraPermissions. Gallery picks go through this same camera check.
        val permissionCamera = if (SdkVersionUtils.isTIRAMISU()) {
            PermissionUtils.android13CameraPermissions
        } else {
            PermissionUtils.needCameraPermissions
        }
        
        if (PermissionChecker.isCheckSelfPermission(context, permissionCamera)) {
            return true
        }else{
            // 未授权时请求权限并提示
            val message = "为了您能正常上传图片，需要使用相册选择、相机拍摄功能，需要访问您的相机和相册权限。"
            // The request starts here, but the method still returns false at once, so the current
            // pick is dropped. The user must grant the permissions and retry, as the toast asks.
            PermissionUtils.requestCameraPermission(context, tips = message)
            ToastUtils.showToast("请授权相机和存储权限后重试")
        }
        return false
    }
    
    /**
     * 拍照
     * @param context 上下文
     * @param onImagesSelected 选择完成回调
     */
    fun takePhoto(context: Context, onImagesSelected: (List<String>) -> Unit) {
        // 检查权限
        if (!checkCameraPermission(context)) {
            return
        }

        // The callback is stored only after the permission check passes, so a denied check leaves
        // any earlier pending callback in place.
        callback = onImagesSelected
        
        // 启动图片选择界面（拍照模式）
        startPickerActivity(
            context = context,
            allowMultiple = false,
            maxSelectCount = 1,
            title = "拍照",
            contentMsg = "",
            actionType = 1
        )
        
    }
    
    /**
     * 从相册选择图片
     * @param context 上下文
     * @param allowMultiple 是否允许多选
     * @param maxSelectCount 最大选择数量
     * @param onImagesSelected 选择完成回调
     */
    fun pickImages(
        context: Context, 
        allowMultiple: Boolean = true, 
        maxSelectCount: Int = 9,
        onImagesSelected: (List<String>) -> Unit
    ) {
        // 检查权限
        if (!checkCameraPermission(context)) {
            return
        }

        callback = onImagesSelected
        
        // 启动图片选择界面（相册选择模式）
        startPickerActivity(
            context = context,
            allowMultiple = allowMultiple,
            maxSelectCount = maxSelectCount,
            title = "选择图片",
            contentMsg = "",
            actionType = 2
        )
    }
    
    /**
     * 带提示信息的图片选择
     * @param context 上下文
     * @param allowMultiple 是否允许多选
     * @param maxSelectCount 最大选择数量
     * @param title 标题
     * @param contentMsg 内容信息
     * @param onImagesSelected 选择完成回调
     */
    fun pickImagesWithTitle(
        context: Context,
        allowMultiple: Boolean = true,
        maxSelectCount: Int = 9,
        title: String = "选择图片",
        contentMsg: String = "",
        onImagesSelected: (List<String>) -> Unit
    ) {
        // 检查权限
        if (!checkCameraPermission(context)) {
                return
        }

        callback = onImagesSelected
        
        // 启动图片选择界面（选择模式）
        startPickerActivity(
            context = context,
            allowMultiple = allowMultiple,
            maxSelectCount = maxSelectCount,
            title = title,
            contentMsg = contentMsg,
            actionType = 0
        )
    }
    
    /**
     * Callback form of [pickImagesWithTitle]: a non-empty result goes to onPickSuccess, an empty one
     * (the picker closed without a choice) to onCancelled.
     */
    interface PickImageCallback {
        fun onPickSuccess(uris: ArrayList<String>)
        fun onPickError(message: String)
        fun onCancelled()
    }

    fun pickImagesWithTitle(
        context: Context,
        allowMultiple: Boolean = true,
        maxSelectCount: Int = 9,
        title: String = "选择图片",
        contentMsg: String = "",
        callback: PickImageCallback
    ) {
        // This adapter never calls onPickError. The list is copied into an ArrayList to match the
        // interface's parameter type.
        pickImagesWithTitle(context, allowMultiple, maxSelectCount, title, contentMsg) { uris ->
            if (uris.isEmpty()) callback.onCancelled() else callback.onPickSuccess(ArrayList(uris))
        }
    }

    /**
     * 启动图片选择Activity
     */
    private fun startPickerActivity(
        context: Context,
        allowMultiple: Boolean,
        maxSelectCount: Int,
        title: String,
        contentMsg: String,
        actionType: Int
    ) {
        // action_type carries the mode code: 1 from takePhoto (single image, max 1), 2 from
        // pickImages, and 0 from pickImagesWithTitle.
        val intent = Intent(context, CommonImagePickerActivity::class.java).apply {
            putExtra("allow_multiple", allowMultiple)
            putExtra("max_select_count", maxSelectCount)
            putExtra("show_title", title)
            putExtra("show_content_msg", contentMsg)
            putExtra("action_type", actionType)
            // The flag is needed because context may not be an Activity, and Android requires
            // NEW_TASK to start an activity from a non-Activity Context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
    
    /**
     * 处理图片选择结果
     * @param imageUris 选择的图片URI列表
     */
    fun deliverResult(imageUris: List<String>) {
        callback?.invoke(imageUris)
        // Clearing the slot after the call means a repeated deliverResult does nothing. It also
        // stops the singleton from holding the lambda and anything it captures. When no callback
        // is pending, the call is a no-op.
        callback = null
    }
}
