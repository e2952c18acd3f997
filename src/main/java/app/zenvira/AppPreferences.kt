/*
 * Stores the app's login state, tokens, selected project, push id and one-off UI flags in
 * key-value preferences through PreferenceUtils, and re-reads the key on every access instead of
 * caching it. Most keys have three forms: a Kotlin property, a setX or markX writer, and a getX or
 * isX function that returns the property. The @JvmName annotations rename the JVM getters and
 * setters so they do not clash with those functions of the same JVM signature. The push id depends
 * on the flag that setPrivacyAccepted writes, and several aliases lead to the same keys.
 */
package app.zenvira

import cn.jpush.android.api.JPushInterface
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.utils.PreferenceUtils
import com.lordator.red.trail.utils.TimeUtils

object AppPreferences {
    /**
     * Without the renamed accessors, the getter would compile to getHospitalId() and the setter to
     * setHospitalId(String), and the object declares both of those below; the property and the
     * functions share the "hospital_id" key.
     */
    @get:JvmName("hospitalIdValue")
    @set:JvmName("hospitalIdSet")
    var hospitalId: String?
        get() = PreferenceUtils.getString("hospital_id", "")
        set(value) = PreferenceUtils.setString("hospital_id", value)
    @get:JvmName("isLoggedInValue")
    val isLoggedIn: Boolean
        get() = PreferenceUtils.getBoolean("config_is_login", false)
    @get:JvmName("userInfoValue")
    val userInfo: String?
        get() = PreferenceUtils.getString("config_user_info", "")
    @get:JvmName("selectedProjectValue")
    val selectedProject: String?
        get() = PreferenceUtils.getString("config_project_select", "")
    /**
     * Defaults to 0, and setFollowUpType also stores 0 for a null type, so reading 0 cannot tell
     * "never set" from "set to null".
     */
    @get:JvmName("followUpTypeValue")
    val followUpType: Int
        get() = PreferenceUtils.getInt("follow_up_type", 0)
    @get:JvmName("loginTokenValue")
    @set:JvmName("loginTokenSet")
    var loginToken: String?
        get() = PreferenceUtils.getString("login_new_token", "")
        set(value) = PreferenceUtils.setString("login_new_token", value)
    @get:JvmName("isProjectTopGuideShownValue")
    val isProjectTopGuideShown: Boolean
        get() = PreferenceUtils.getBoolean("project_top_guide_shown", false)
    @get:JvmName("isBiometricEnabledValue")
    val isBiometricEnabled: Boolean
        get() = PreferenceUtils.getBoolean("biometric_config", false)
    @get:JvmName("isHelpClickedValue")
    val isHelpClicked: Boolean
        get() = PreferenceUtils.getBoolean("is_click_help_config", false)

    /**
     * Returns null until "is_first_app" is true, and only setPrivacyAccepted writes that key.
     * After that, the stored id is used if present; a missing or empty one falls back to JPush's
     * registration id, which is returned but not saved here.
     */
    @get:JvmName("pushIdValue")
    val pushId: String?
        get() {
            return if (isFirstAppLaunched) {
                // orEmpty turns a null read into "", so the single ifEmpty covers both the missing
                // case and the empty case.
                PreferenceUtils.getString("config_push_id", "").orEmpty().ifEmpty {
                    JPushInterface.getRegistrationID(MyApp.getContext())
                }
            } else {
                null
            }
        }
    /**
     * Needs no renamed getter, because the JVM name getCurrentPushId matches no declared function.
     */
    val currentPushId: String?
        get() = pushId
    @get:JvmName("systemIdValue")
    val systemId: Int
        get() = PreferenceUtils.getInt("systemId", 0)
    /**
     * The elvis gives callers a non-null value. Since setCtmsToken also stores "" for null, a
     * token that was never set and one that was cleared read the same.
     */
    @get:JvmName("ctmsTokenValue")
    val ctmsToken: String
        get() = PreferenceUtils.getString("ctms_token", "") ?: ""
    @get:JvmName("globalTokenValue")
    val globalToken: String
        get() = PreferenceUtils.getString("globalToken", "") ?: ""
    @get:JvmName("menuConfigValue")
    val menuConfig: String?
        get() = PreferenceUtils.getString("config_menu_xc", "")
    @get:JvmName("signatureKeyValue")
    @set:JvmName("signatureKeySet")
    var signatureKey: String?
        get() = PreferenceUtils.getString("signature_key", "")
        set(value) = PreferenceUtils.setString("signature_key", value)
    @get:JvmName("signatureDateValue")
    @set:JvmName("signatureDateSet")
    var signatureDate: String?
        get() = PreferenceUtils.getString("signature_date", "")
        set(value) = PreferenceUtils.setString("signature_date", value)
    /**
     * Only the setter is renamed, because the object declares setLastUpdateDate but no
     * getLastUpdateDate function.
     */
    @set:JvmName("lastUpdateDateSet")
    var lastUpdateDate: String?
        get() = PreferenceUtils.getString("last_update_date", "")
        set(value) = PreferenceUtils.setString("last_update_date", value)
    /**
     * Written only by setPrivacyAccepted, despite the key name. Its default of false is what keeps
     * pushId null on a fresh install.
     */
    val isFirstAppLaunched: Boolean
        get() = PreferenceUtils.getBoolean("is_first_app", false)
    @get:JvmName("standardIdsValue")
    @set:JvmName("standardIdsSet")
    var standardIds: String
        get() = PreferenceUtils.getString("standard_ids", "") ?: ""
        set(value) = PreferenceUtils.setString("standard_ids", value)
    val automaticLoginDate: String?
        get() = PreferenceUtils.getString("config_automatic_login", "") //登录的时间
    val isCameraTipsRead: Boolean
        get() = PreferenceUtils.getBoolean("camera_tips", false) //是否已读过相机拍摄注意事项
    val isPreviewTipsRead: Boolean
        get() = PreferenceUtils.getBoolean("preview_tips", false) //是否已读过预览注意事项
    /**
     * Unlike the other flags, this one defaults to true, so it reads as a first open until
     * markIdCardOpened stores false.
     */
    val isFirstOpenIdCard: Boolean
        get() = PreferenceUtils.getBoolean("is_first_open_id_card", true) //是否第一次打开身份证认页面
    @get:JvmName("isWarnTipsShownValue")
    val isWarnTipsShown: Boolean
        get() = PreferenceUtils.getBoolean("show_warn_tips", false) //身份证证件过期提醒
    /**
     * The property reads the stored epoch milliseconds, or 0 if never set. The function
     * updateUserTime() of the same name writes the current time, and its JVM name does not clash
     * with the getter getUpdateUserTime.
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

    /**
     * Stores whatever string TimeUtils.getDateStr() returns, so the format is defined there.
     */
    fun setAutomaticLoginDate() {
        PreferenceUtils.setString("config_automatic_login", TimeUtils.getDateStr())
    }

    fun setPushId(pushId: String?) {
        PreferenceUtils.setString("config_push_id", pushId)
    }

    /**
     * A null type is stored as 0, the same value the getter returns when the key is missing.
     */
    fun setFollowUpType(type: Int?) {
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
     * ocrKey is chosen by the caller, so these switches share the preference store with the fixed
     * keys in this object.
     */
    fun setOcrChecked(ocrKey: String, isChecked: Boolean) {
        PreferenceUtils.setBoolean(ocrKey, isChecked)
    }

    /**
     * Defaults to true, so a switch that was never written reads as on.
     */
    fun isOcrChecked(ocrKey: String): Boolean {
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

    /**
     * Writes the "is_first_app" flag that isFirstAppLaunched reads. Passing false makes pushId
     * return null again.
     */
    fun setPrivacyAccepted(isPrivacy: Boolean) {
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

    /**
     * Saves System.currentTimeMillis(), which is read back through the updateUserTime property.
     */
    fun updateUserTime() {
        PreferenceUtils.setLong("update_user_time", System.currentTimeMillis())
    }

    /** The hospital id under the name some callers use. */
    val hostId: String?
        get() = hospitalId

    /**
     * hostId, getHosId, getHospitalId and the hospitalId getter all read the same "hospital_id"
     * key.
     */
    fun getHosId(): String? = hospitalId

    fun saveHospitalId(id: String) {
        setHospitalId(id)
    }

    /** The per-project automatic OCR switch read with its key alone (see isOcrChecked). */
    fun getBoolean(ocrKey: String): Boolean = isOcrChecked(ocrKey)

    /** Date the hospital was last chosen: the date the daily check (TimeUtils.checkDailyVariable) reads. */
    fun saveHospitalSelectDate(date: String) {
        setLastUpdateDate(date)
    }

    /**
     * Goes through saveHospitalSelectDate to setLastUpdateDate, so all three writers and the
     * lastUpdateDate property share "last_update_date".
     */
    fun setHospitalDate(date: String) {
        saveHospitalSelectDate(date)
    }

    /**
     * A null token is stored as "".
     */
    fun setFollowToken(token: String?) {
        PreferenceUtils.setString("follow_token", token ?: "")
    }

    fun setHelpClicked() {
        markHelpClicked()
    }

    /**
     * Same result as pushId, including null before privacy acceptance.
     */
    fun resolvePushId(): String? = pushId

    /** The day the version tip was last shown; the same value as versionDialogDate. */
    fun getLastVersionTipDate(): String = versionDialogDate

    fun setLastVersionTipDate(date: String) {
        setVersionDialogDate(date)
    }

    /**
     * Each function re-reads its preference through the matching property, so it carries the same
     * default and null handling.
     */
    fun getHospitalId(): String? = hospitalId
    fun getUserInfo(): String? = userInfo
    fun getSelectedProject(): String? = selectedProject
    fun getFollowUpType(): Int = followUpType
    fun getLoginToken(): String? = loginToken
    fun getPushId(): String? = pushId
    fun getSystemId(): Int = systemId
    fun getCtmsToken(): String = ctmsToken
    fun getGlobalToken(): String = globalToken
    fun getMenuConfig(): String? = menuConfig
    fun getSignatureKey(): String? = signatureKey
    fun getSignatureDate(): String? = signatureDate
    fun getStandardIds(): String = standardIds
    fun isLoggedIn(): Boolean = isLoggedIn
    fun isBiometricEnabled(): Boolean = isBiometricEnabled
    fun isHelpClicked(): Boolean = isHelpClicked
    fun isProjectTopGuideShown(): Boolean = isProjectTopGuideShown
    fun isWarnTipsShown(): Boolean = isWarnTipsShown
}
