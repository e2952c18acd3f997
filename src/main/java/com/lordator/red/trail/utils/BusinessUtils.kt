/*
 * Both methods send the user to LoginActivity as the only task and wipe the stored session:
 * tokens, ids, cached config and SessionManager state. clearLogout also blanks the stored user
 * info, while noClearLogout keeps it and re-enables the biometric preference.
 */
package com.lordator.red.trail.utils

import android.content.Intent
import app.zenvira.AppPreferences
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.ui.login.activity.LoginActivity
import session.SessionManager

object BusinessUtils {
    /**
     * 跳转到登录界面，清除登录状态
     */
    fun clearLogout() {
        val intent = Intent(MyApp.instance, LoginActivity::class.java)
        // NEW_TASK is needed because MyApp.instance is not an activity, and CLEAR_TASK drops every
        // existing activity so Back cannot return to signed-in screens.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        MyApp.instance.startActivity(intent)

        AppPreferences.setLoggedIn(false)
        AppPreferences.setUserInfo("")
        //记录ctmsToken
        AppPreferences.setCtmsToken("")
        //记录标准id
        AppPreferences.setStandardIds("")
        //记录最后更新时间
        AppPreferences.setLastUpdateDate("")
        //存储医院id
        AppPreferences.setHospitalId("")
        //存储推送id
        AppPreferences.setPushId("")
        Constants.Config.config = null
        Constants.UserCommon.projectBean = null
        SessionManager.reset(true)
        // Login and global tokens are cleared here too, after the session reset, so both logout
        // paths end with no token stored.
        AppPreferences.setLoginToken("")
        AppPreferences.setGlobalToken("")
    }

    /**
     * 跳转到登录界面，不清除登录状态
     */
    fun noClearLogout() {
        val intent = Intent(MyApp.instance, LoginActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        MyApp.instance.startActivity(intent)

        AppPreferences.setLoggedIn(false)
        AppPreferences.setLoginToken("")
        AppPreferences.setGlobalToken("")
        //记录ctmsToken
        AppPreferences.setCtmsToken("")
        //记录标准id
        AppPreferences.setStandardIds("")
        //推送id
        AppPreferences.setPushId("")
        //记录最后更新时间
        AppPreferences.setLastUpdateDate("")
        //存储医院id
        AppPreferences.setHospitalId("")
        Constants.Config.config = null
        Constants.UserCommon.projectBean = null
        SessionManager.reset(true)
        // Unlike clearLogout, this switches the biometric preference back on, which isCanBiometric
        // reads.
        AppPreferences.enableBiometric()
    }
}
