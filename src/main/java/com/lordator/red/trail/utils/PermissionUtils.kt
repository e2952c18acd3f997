/*
 * Checks and requests Android runtime permissions and the overlay permission, and sends the user
 * to this app's system settings screen when needed. There are two request paths.
 * requestAllPermission checks each permission against the application context and falls back to
 * the platform request dialog. requestCameraPermission goes through PermissionChecker and shows a
 * tips popup that its callback later dismisses. The default camera permission set is picked by SDK
 * level, using the media-specific read permissions on Android 13 and up.
 */
package com.lordator.red.trail.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.permission.PermissionCallback
import app.permission.PermissionChecker
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.R
import com.luck.picture.lib.utils.SdkVersionUtils
import com.lxj.xpopup.core.BasePopupView

/**
 * 权限管理类
 */
object PermissionUtils {
    // 需要申请的存取权限
    val needCameraPermissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)

    // 需要高版本申请的权限 (相机 图片 视频)
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    val android13CameraPermissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

    /**
     * 检查权限是否已开启
     */
    private fun checkPermission(needPermissions: String): Boolean {
        // Checks against the application context, so no Activity is needed. Any state other than
        // granted counts as false.
        return ContextCompat.checkSelfPermission(MyApp.getContext(), needPermissions) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 请求权限
     */
    private fun requestPermission(activity: Activity, needPermissions: Array<String>) {
        // Uses request code 0 on every call, so the activity's result handler sees 0 whichever
        // permission set was asked for.
        ActivityCompat.requestPermissions(activity, needPermissions, 0)
    }

    /**
     * 判断是否有悬浮窗权限
     */
    fun canDrawOverlays(context: Context): Boolean {
        // Below API 27, a negative settings flag is not taken as final. The code adds and removes
        // a zero-sized, untouchable, unfocusable view, and a successful addView counts as having
        // the permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            if (Settings.canDrawOverlays(context)) return true
            try {
                val mgr = context.getSystemService("window") as WindowManager
                val viewToAdd = View(context)
                // Inside this branch, API 26 uses TYPE_APPLICATION_OVERLAY and lower levels use
                // TYPE_SYSTEM_ALERT.
                val params = WindowManager.LayoutParams(0, 0, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT)
                viewToAdd.layoutParams = params
                mgr.addView(viewToAdd, params)
                mgr.removeView(viewToAdd)
                return true
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return false
        } else {
            return Settings.canDrawOverlays(context)
        }
    }

    fun checkFloatPermission(context: Context): Boolean {
        return canDrawOverlays(context)
    }


    /**
     * 请求所有权限
     */
    fun requestAllPermission(activity: Activity, needPermissions: Array<String>): Boolean {
        if (SdkVersionUtils.isMinM()) {
            return true
        }
        var result = true
        // Stops at the first missing permission. One missing entry is enough to request the whole
        // array again, including entries already granted.
        for (i in needPermissions.indices) {
            val permissionGranted = checkPermission(needPermissions[i])
            if (!permissionGranted) {
                result = false
                break
            }
        }
        if (!result) {
            requestPermission(activity, needPermissions)
        }
        // Returns false whenever a request was launched; the user's answer arrives later through
        // the activity, not through this value.
        return result
    }

    /**
     * 动态权限 拍照 访问相册
     */
    /**
     * @param activity 上下文
     * @param permissions 申请的权限数组
     * @param tips 提示的权限语
     * @return 是否已全部授权
     */
    fun requestCameraPermission(
        activity: Context,
        permissions: Array<String> =
            if (SdkVersionUtils.isTIRAMISU()) android13CameraPermissions else needCameraPermissions,
        tips: String? = activity.getString(R.string.permission_tips)
    ): Boolean {
        // The callback captures both locals: it updates the flag and dismisses the popup only if
        // the popup has been assigned by the time it runs.
        var basePopupView: BasePopupView? = null
        var isAllGranted = false
        PermissionChecker.setCheckMode(false)

        PermissionChecker.with(activity)
            .permission(permissions) //申请的权限
            .request(object : PermissionCallback {
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    // Only a permanent denial opens the app details settings screen. An ordinary
                    // denial just clears the flag and dismisses the popup.
                    if (doNotAskAgain) {
                        val localIntent =
                            Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                                .setData(
                                    Uri.fromParts(
                                        "package",
                                        activity.packageName,
                                        null
                                    )
                                )
                        activity.startActivity(localIntent)
                    }
                    isAllGranted = false
                    basePopupView?.dismiss()
                }

                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // A partial grant leaves both the flag and the popup untouched; only
                    // allGranted sets the flag to true.
                    if (allGranted) {
                        isAllGranted = true
                        basePopupView?.dismiss()
                    }
                }
            })
        // The flag is read right after request() returns, and the popup is shown only while it is
        // still false. A callback that ran before this line prevents the popup, and one that runs
        // later dismisses it. A null tips value becomes an empty message.
        if (!isAllGranted) {
            basePopupView = CommonDialog.showPermissionTipsDialog(activity, tips ?: "")
        }
        return isAllGranted
    }

    /**
     * Shows a tips dialog whose confirm button opens this app's details settings screen; cancel
     * does nothing. A null tips value shows empty text.
     */
    fun showOpenSettingsDialog(
        context: Context,
        tips: String? = "为了您能正常上传图片，需要使用相册选择、相机拍摄功能，需要访问您的相机和相册权限。"
    ) {
        CommonDialog.showTipsDialog(context, tips ?: "", listener = object : CommonDialog.ConfirmListener {
            override fun onConfirm() {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
                    Uri.fromParts("package", context.packageName, null)
                )
                context.startActivity(intent)
            }

            override fun onCancel() {
            }
        })
    }

}
