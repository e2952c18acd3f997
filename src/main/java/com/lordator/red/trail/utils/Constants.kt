/*
 * Holds app-wide keys, codes, tag strings and project IDs, and also three lazily loaded caches
 * backed by AppPreferences JSON through GsonHelper. Config.config is the menu configuration, and
 * UserCommon holds userInfo and projectBean. On first read, each cache fills from its stored JSON.
 * Writing the menu configuration or the project updates memory and saves the JSON again. When no
 * project is stored, projectBean depends on userInfo and picks the user's first project.
 */
package com.lordator.red.trail.utils

import android.os.Environment
import app.zenvira.AppPreferences
import app.zenvira.GsonHelper
import app.zenvira.MemberCache
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.home.RAConfig
import com.lordator.red.trail.bean.user.ProjectBean
import com.lordator.red.trail.bean.user.UserInfoBean

/**
 * 常量
 */
object Constants {
    /**
     * A mutable global flag shared by every reader of Constants, with no synchronization.
     */
    var isExitLogin = false
    const val KEY_INDICATORS = 53

    //中心现场核查
    val specialProjectIds = mutableListOf("3662b6fa-3817-42f4-a2dc-85a30e5feaa7",
        "6657b7eb-0db9-4cc0-9eed-8875106c9360")

    //头疼专病板块
    const val HEADACHE_PROJECT_ID = "569de6c1-8c35-4d45-8990-88877140b001"
    const val MPN_PROJECT_ID = "f407a3f1-10a0-4103-a7bf-c29e906feb1b"
    const val STAY_CURRENT_PAGE_PROJECT_ID = "ef0bc51a-ab03-4510-9763-0315a4895e3a"
    const val UPDATE_PROJECT_ID = "2f38a8b8-175c-4073-bcbc-0267ca292214"

    //系统不排序标志
    const val NON = "无"
    const val All = "all"
    const val NA = "NA"
    const val ND = "ND"
    const val UC = "UC"
    const val UK = "UK"

    const val VISIT_ID = "visit_id"
    const val PATIENT_ID = "patient_id"
    const val CHECKED_ORIGINAL_IMAGE = "checked_original_image"
    //所有被引用键唯一值
    const val TYPE_DSF_NUMBER = 6
    const val TYPE_WTJ_NUMBER = 4
    const val TYPE_YQ_NUMBER = 8
    const val TYPE_AE_WARNING_NUMBER = 54

    const val TYPE_QUESTION_CRA_NUMBER = 51
    const val TYPE_QUESTION_DM_NUMBER = 52
    const val TYPE_AE_PENDING_CODE = 70
    const val TYPE_WAIT_HANDLE_MODULE = 58
    const val TYPE_WAIT_HANDLE = 16
    //为被检查项目
    const val TYPE_SFZ_NUMBER = 7
    const val TYPE_NOT_REPORT_NUMBER = 57
    const val TYPE_QUESTION_NUMBER = 5
    const val TYPE_AUDIT_NUMBER = 9   //inspection _detail
    const val TYPE_IMG_NUMBER = 3     //in query_detail
    const val TYPE_QC_NUMBER = 15    //in query_detail
    const val TYPE_CRA_UNDONE_NUMBER = 2
    const val TYPE_CRA_QUESTION_NUMBER = 1

    const val TYPE_MM_CODE = 69   //web
    const val TYPE_NEXT_VISIT = 67   //web
    //所有被引用键返回码
    const val UQE_CODE = 68
    /**
     * These request codes are matched against returned results, so each one must differ from the
     * others in use.
     */
    const val SIGN_CODE = 62      //返回刷新主界面
    const val SUPPLEMENT_MATERIAL_CODE = 61
    const val OCR_RESULT_INPUT_CODE = 11111
    const val SCAN_REQUEST_CODE = 8233
    const val PREVIEW_REQUEST_CODE = 11113
    const val SELECT_PHOTO_REQUEST_CODE = 11112

    const val SELECT_FROM_PATIENT = 1
    const val SELECT_FROM_WEB = 2
    const val SELECT_FROM_TASK = 3

    const val Photo = "photo"
    const val Ocr = "ocr"
    const val Edit = "edit"

    /**
     * This path is computed once, when the Constants object is first initialized, from the
     * external storage root.
     */
    val PDF_FOLDER = Environment.getExternalStorageDirectory().absolutePath + "/ExampleCo/"
    const val CHECK_VERSION_TAG: String = "当前您的版本过低，请前往手机应用市场搜索91Trial更新版本。"
    const val FORCE_UPDATE_VERSION_CONTENT = "该项目涉及重要功能升级，为了您的正常使用，请更新到最新版本"
    const val IS_EARLY_SCREEN = "is_early_screen"     // 是否为早期筛选的项目
    const val VERSION_DIALOG_DATE = "VersionDialogDate"

    // OCR识别的字符串
    const val OCR_RESULT = "ocr_result_json"

    const val SYSTEM_ID = "systemId"

    const val GLOBAL_TOKEN = "globalToken"

    const val FOLLOW_UP_TYPE = "follow_up_type"

    const val CALL_PHONE = "4000000000"

    const val BIOMETRIC_CONFIG = "biometric_config"

    // 服务请求的标记
    const val HEADER = "header"

    const val HEADER_IMAGE_OSS = "header_image_oss"

    const val HEADER_OCR_CENT = "header_ocr_cent"

    const val HEADER_TASK = "header_task"

    const val HEADER_SIGN = "header_sign"

    const val HEADER_FEED = "header_feed"

    const val HEADER_WEB = "header_web"

    const val HEADER_VER = "header_ver"

    const val HEADER_OCR_ALI = "header_ocr_ali"

    const val HEADER_CTMS = "header_ctms"

    const val HEADER_FOLLOW = "header_follow"

    const val IS_UQE_MODE = "is_uqe_mode"         //是否为UQE模式
    const val IS_VISIT_ALBUM_MODE = "is_visit_album_mode"
    const val IS_FIRST_APP = "is_first_app"
    const val TAG_ADD_IMAGE = "add_image"
    const val TAG_PRESCREEN_PATIENT = "add_prescreen_patient"

    const val TAG_CUSTOM_PRESCREEN_PATIENT = "add_custom_prescreen_patient"

    const val STANDARD_IDS = "standard_ids"

    const val IS_PHOTO_WIDGET = "is_Photo_Widget"
    const val IS_OCR = "is_ocr"
    const val SHOW_WARN_TIPS = "show_warn_tips"
    const val SIGNATURE_KEY = "signature_key"                          // Signature pad
    const val SIGNATURE_DATE = "signature_date"
    const val SHOW_OCR_BTN = "show_ocr_btn"                          // is show ocr button
    const val IS_FIRST_OPEN_ID_CARD = "is_first_open_id_card"         // Card Scan
    const val CAMERA_TIPS = "camera_tips"
    const val CAMERA_RETURN_LOCAL_LIST = "camera_return_local_list"    // Camera

    const val LAST_UPDATE_DATE = "last_update_date"                  // The date of the last update
    const val IS_CLICK_HELP_CONFIG = "is_click_help_config"

    const val FROM_DATA_ID = "from_data_id"
    const val MOSAIC_DATA = "mosaic_data"

    const val AllOCR = "allocr"

    const val SCALE_OCR = "scaleocr"

    const val PREVIEW_POSITION = "preview_position"

    const val TABLE_OCR = "tableocr"

    const val TABLE_GENERAL_OCR = "tablegeneralocr"
    const val PREVIEW_IMAGES = "preview_images"
    const val IMAGE_PATH_LIST = "image_path_list" // 存储草稿

    const val HOS_ID = "hos_id"
    const val HOSPITAL_ID = "hospital_id"
    const val PREVIEW_TIPS = "preview_tips"                            // Preview of the image
    /**
     * A string, not an Int, so it is sent or compared as text.
     */
    const val CTMS_CLIENT_TYPE = "3"

    // ocr sdk 限制长度
    const val MAX_LENGTH_LIMIT = 10_000

    // ctms token
    const val CTMS_TOKEN_KEY: String = "ctms_token"

    // ctms client id
    const val CTMS_CLIENT_ID: String = "ctms_client_id"

    // CTMS 静态Token
    const val CTMS_STATIC_TOKEN: String = "YOUR_CTMS_STATIC_TOKEN"

    const val UPDATE_USER_TIME = "update_user_time"

    // 是否显示拍照也的引导
    const val PROJECT_TOP_GUIDE_SHOWN = "project_top_guide_shown"

    // 精确时间
    const val EXACTLY_DATE = "精确时间"

    // 时间区间
    const val RANGE_DATE = "时间区间"


    /**
     * The getter reads stored JSON only while the cache is null. If nothing is stored, it returns
     * null and tries the stored JSON again on the next read.
     */
    object Config {
        var config: RAConfig?
            get() {
                if (configData == null) {
                    val configJson = AppPreferences.getMenuConfig()
                    if (!configJson.isNullOrEmpty()) {
                        configData = GsonHelper.getInstance().fromJson2(configJson, RAConfig::class.java)
                    }
                }
                return configData
            }
            set(value) {
                // The in-memory value changes before the JSON is saved. A null value is also
                // passed to toJsonSafe and saved.
                configData = value
                AppPreferences.setMenuConfig(GsonHelper.getInstance().toJsonSafe(value))
            }

        private var configData : RAConfig? = null


        /*********************************配置文件KEY*********************************/
        //菜单配置
        const val CONFIG_MENU_XC = "config_menu_xc"
        //PUSH注册ID
        const val CONFIG_PUSH_ID = "config_push_id"
        //用户信息
        const val CONFIG_USER_INFO = "config_user_info"
        //是否登录
        const val CONFIG_IS_LOGIN = "config_is_login"
        //token
        const val CONFIG_TOKEN = "YOUR_CONFIG_TOKEN"
        //自动登录
        const val CONFIG_AUTOMATIC_LOGIN = "config_automatic_login"
        //上次项目选择
        const val CONFIG_PROJECT_SELECT = "config_project_select"
    }

    object HttpConstants {
        //登录刷新 token
        const val LOGIN_NEW_TOKEN = "login_new_token"
    }

    object UserCommon {
        /** The stored user and project under the getter-call form most callers use. */
        fun getUserInfo(): UserInfoBean? = userInfo

        fun getProjectBean(): ProjectBean? = projectBean

        /**
         * JvmName renames the property getter so its JVM signature does not clash with the
         * getUserInfo() function above.
         */
        @get:JvmName("userInfoValue")
        var userInfo: UserInfoBean?
        get() {
            check()
            return userInfoBean
        }
            set(value) {
                userInfoBean = value
                // check() runs after the assignment. Setting null therefore reloads the user from
                // preferences, and the in-memory user is only cleared when the stored JSON is
                // empty too.
                check()
            }

        @get:JvmName("projectBeanValue")
        var projectBean: ProjectBean? = null
        get() {
            // Resolution order is the in-memory value, then the stored selected-project JSON, then
            // the first project of the current user.
            if (field == null) {
                val project = AppPreferences.getSelectedProject()
                if (project.isNullOrEmpty()) {
                    val user = userInfo ?: return null
                    if (user.project.isNullOrEmpty()) {
                        return null
                    }
                    field = user.project!![0]
                    // 默认选中第一个项目并保存
                    projectBean = field
                } else {
                    // If parsing yields null, the field stays null, and the next read parses the
                    // stored JSON again.
                    field = GsonHelper.getInstance().fromJson2(project, ProjectBean::class.java)
                }
            }
            // This logs on every read, including reads served from memory.
            L.d("windowTag", "ProjectBean:$field")
            return field
        }
            set(value) {
                // MemberCache is pruned before the field changes, keeping only entries for the new
                // project's id (or null).
                MemberCache.removeOtherProjects(value?.id)
                field = value
                AppPreferences.setSelectedProject(GsonHelper.getInstance().toJsonSafe(value))
            }

        /**
         * Loads the user from preferences when nothing is cached yet. If the stored JSON cannot be
         * parsed, an empty UserInfoBean is kept, which stops later reads from parsing again. In
         * that case the session is cleared and the user is told through a toast.
         */
        private fun check() {
            if (null == userInfoBean) {
                val jsonStr = AppPreferences.getUserInfo()
                if (jsonStr.isNullOrEmpty()) {
                    return
                }
                userInfoBean = GsonHelper.getInstance().fromJson2(jsonStr, UserInfoBean::class.java)
                if (null == userInfoBean) {
                    userInfoBean = UserInfoBean()
                    BusinessUtils.clearLogout()
                    ToastUtils.showToast(MyApp.instance.resources.getString(R.string.login_out_reset))
                }
            }
        }

        private var userInfoBean: UserInfoBean? = null
    }

    /**
     * These are event identifiers, and the enum itself attaches no payload to them.
     */
    enum class EventConstants { UPDATE_PROJECT_DATA, SCROLL_TO_PATIENT }
}
