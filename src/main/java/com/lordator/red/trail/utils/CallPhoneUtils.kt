/*
 * Opens the system dialer prefilled with a number; the CALL_PHONE permission check shows a tips
 * dialog before asking for the permission, but both public methods place calls only through
 * ACTION_DIAL.
 */
package com.lordator.red.trail.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object CallPhoneUtils {

    /**
     * Passed to requestPermissions; the activity's permission result callback receives it to
     * identify this request.
     */
    private const val REQUEST_CALL_PERMISSION = 10111 // 请求码

    /**
     * 打开拨号界面
     */
    fun callPhone(activity: Activity, phone: String) {
        openDialer(activity, phone)
    }


    //打开系统拨号盘
    fun openDialer(context: Context, phone: String) {
        // 使用系统默认拨号应用（无需权限）
        val dialIntent = Intent(Intent.ACTION_DIAL)
        dialIntent.setData(Uri.parse("tel:${phone}"))
        // Lets a non-activity context, such as the application, start the dialer.
        dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(dialIntent)
    }

    /**
     * 申请拨打电话权限
     */
    private fun checkReadPermission(context: Activity): Boolean {
        val isCheck = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CALL_PHONE
        ) == PackageManager.PERMISSION_GRANTED

        if (!isCheck) {
            CommonDialog.showTipsDialog(
                context,
                "申请访问拨打电话权限用于联系和咨询客服",
                null,
                "去授权",
                false,
                null,
                object : CommonDialog.ConfirmListener {
                    override fun onConfirm() {
                        //进行授权
                        ActivityCompat.requestPermissions(context,
                            arrayOf(Manifest.permission.CALL_PHONE), REQUEST_CALL_PERMISSION)
                    }

                    override fun onCancel() {
                    }
                })
        }
        // Returns the state at call time; when it is false, any grant arrives later through the
        // activity's permission result, not through this return value.
        return isCheck
    }
}
