package app.zenvira

import cn.jpush.android.api.JPushInterface
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.utils.PreferenceUtils
import com.lordator.red.trail.utils.TimeUtils

/**
 * Each getter and its setter must use the same key string. The getter's default is what callers
 * see before anything is written.
 */
object AppPreferences {
    val hospitalId: String?
        get() = PreferenceUtils.getString("hospital_id", "")
    val isLoggedIn: Boolean
        get() = PreferenceUtils.getBoolean("config_is_login", false)
    val userInfo: String?
        get() = PreferenceUtils.getString("config_user_info", "")
    val selectedProject: String?
        get() = PreferenceUtils.getString("config_project_select", "")
    val followUpType: Int
        get() = PreferenceUtils.getInt("follow_up_type", 0)
    val loginToken: String?
        get() = PreferenceUtils.getString("login_new_token", "")
    val isProjectTopGuideShown: Boolean
        get() = PreferenceUtils.getBoolean("project_top_guide_shown", false)
    val isBiometricEnabled: Boolean
        get() = PreferenceUtils.getBoolean("biometric_config", false)
    val isHelpClicked: Boolean
        get() = PreferenceUtils.getBoolean("is_click_help_config", false)

    val pushId: String?
        get() {
            // No push id is returned until "is_first_app" is true, which setPrivacyAccepted
            // writes. A stored id wins. Otherwise the JPush registration ID is read, and it is not
            // saved here.
            return if (isFirstAppLaunched) {
                PreferenceUtils.getString("config_push_id", "").orEmpty().ifEmpty {
                    JPushInterface.getRegistrationID(MyApp.getContext())
                }
            } else {
                null
            }
        }
    val currentPushId: String?
        get() = pushId
    val systemId: Int
        get() = PreferenceUtils.getInt("systemId", 0)
    /**
     * A null stored value comes back as "". This matches setCtmsToken and setGlobalToken, which
     * write "" for null.
     */
    val ctmsToken: String
        get() = PreferenceUtils.getString("ctms_token", "") ?: ""
    val globalToken: String
        get() = PreferenceUtils.getString("globalToken", "") ?: ""
    val menuConfig: String?
        get() = PreferenceUtils.getString("config_menu_xc", "")
    val signatureKey: String?
        get() = PreferenceUtils.getString("signature_key", "")
    val signatureDate: String?
        get() = PreferenceUtils.getString("signature_date", "")
    val lastUpdateDate: String?
        get() = PreferenceUtils.getString("last_update_date", "")
    val isFirstAppLaunched: Boolean
        get() = PreferenceUtils.getBoolean("is_first_app", false)
    val standardIds: String
        get() = PreferenceUtils.getString("standard_ids", "") ?: ""
    val automaticLoginDate: String?
        get() = PreferenceUtils.getString("config_automatic_login", "") //登录的时间
    val isCameraTipsRead: Boolean
        get() = PreferenceUtils.getBoolean("camera_tips", false) //是否已读过相机拍摄注意事项
    val isPreviewTipsRead: Boolean
        get() = PreferenceUtils.getBoolean("preview_tips", false) //是否已读过预览注意事项
    /**
     * Defaults to true. markIdCardOpened is the only writer here, and it stores false.
     */
    val isFirstOpenIdCard: Boolean
        get() = PreferenceUtils.getBoolean("is_first_open_id_card", true) //是否第一次打开身份证认页面
    val isWarnTipsShown: Boolean
        get() = PreferenceUtils.getBoolean("show_warn_tips", false) //身份证证件过期提醒
    /**
     * Epoch milliseconds written by updateUserTime. 0 means it was never set.
     */
    val updateUserTime: Long
        get() = PreferenceUtils.getLong("update_user_time", 0) //点击修改入组用户信息时间

    val versionDialogDate: String
        get() = PreferenceUtils.getString("VersionDialogDate", "") ?: ""

    fun setLoggedIn(isLogin: Boolean) {
        PreferenceUtils.setBoolean("config_is_login", isLogin)
    }

    fun setUserInfo(result: String?) {
        PreferenceUtils.setString("config_user_info", result)
    }

    fun setStandardIds(ids: String) {
        PreferenceUtils.setString("standard_ids", ids)
    }

    fun setCtmsToken(token: String?) {
        PreferenceUtils.setString("ctms_token", token ?: "")
    }

    fun setGlobalToken(token: String?) {
        PreferenceUtils.setString("globalToken", token ?: "")
    }

    fun setAutomaticLoginDate() {
        // Stores the current date as text from TimeUtils.getDateStr, which automaticLoginDate
        // reads back.
        PreferenceUtils.setString("config_automatic_login", TimeUtils.getDateStr())
    }

    fun setPushId(pushId: String?) {
        PreferenceUtils.setString("config_push_id", pushId)
    }

    fun setFollowUpType(type: Int?) {
        // Null is stored as 0, the getter's default, so an unset value and a cleared one read the
        // same.
        PreferenceUtils.setInt("follow_up_type", type ?: 0)
    }

    fun setSystemId(systemId: Int?) {
        PreferenceUtils.setInt("systemId", systemId ?: 0)
    }

    fun setSelectedProject(project: String?) {
        PreferenceUtils.setString("config_project_select", project)
    }

    fun setProjectTopGuideShown(read: Boolean) {
        PreferenceUtils.setBoolean("project_top_guide_shown", read)
    }

    fun setLastUpdateDate(date: String) {
        PreferenceUtils.setString("last_update_date", date)
    }

    fun setMenuConfig(menu: String?) {
        PreferenceUtils.setString("config_menu_xc", menu)
    }

    fun setPreviewTipsRead(read: Boolean) {
        PreferenceUtils.setBoolean("preview_tips", read)
    }

    /**
     * The caller supplies the key, so it must not match any fixed key used in this object.
     */
    fun setOcrChecked(ocrKey: String, isChecked: Boolean) {
        PreferenceUtils.setBoolean(ocrKey, isChecked)
    }

    fun isOcrChecked(ocrKey: String): Boolean {
        // Defaults to true, so an OCR option counts as checked until it is set to false.
        return PreferenceUtils.getBoolean(ocrKey, true)
    }

    fun setHospitalId(id: String) {
        PreferenceUtils.setString("hospital_id", id)
    }


    fun setCameraTipsRead(read: Boolean) {
        PreferenceUtils.setBoolean("camera_tips", read)
    }



    fun setVersionDialogDate(versionDialogDate: String) {
        PreferenceUtils.setString("VersionDialogDate", versionDialogDate)
    }

    fun setSignatureDate(signatureDate: String) {
        PreferenceUtils.setString("signature_date", signatureDate)
    }

    fun setSignatureKey(signatureKey: String) {
        PreferenceUtils.setString("signature_key", signatureKey)
    }

    fun setLoginToken(token: String) {
        PreferenceUtils.setString("login_new_token", token)
    }


    fun setWarnTipsShown(read: Boolean) {
        PreferenceUtils.setBoolean("show_warn_tips", read)
    }

    fun setPrivacyAccepted(isPrivacy: Boolean) {
        // Writes the key that isFirstAppLaunched reads, which gates pushId.
        PreferenceUtils.setBoolean("is_first_app", isPrivacy)
    }

    fun markHelpClicked() {
        PreferenceUtils.setBoolean("is_click_help_config", true)
    }

    fun markIdCardOpened() {
        PreferenceUtils.setBoolean("is_first_open_id_card", false)
    }

    fun enableBiometric() {
        PreferenceUtils.setBoolean("biometric_config", true)
    }

    fun updateUserTime() {
        PreferenceUtils.setLong("update_user_time", System.currentTimeMillis())
    }
}
