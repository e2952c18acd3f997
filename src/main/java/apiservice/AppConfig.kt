package apiservice

/**
 * Server addresses. The base URL is a setting: the system property "trail.baseUrl", which the
 * README's commands and the tests point at the stand-in server on this machine. Every other server
 * address (CTMS, task, sign, follow-up, feedback, version) derives from that same setting.
 */
object AppConfig {
    private const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"

    @get:JvmName("baseUrlValue")
    val baseUrl: String
        get() = System.getProperty("trail.baseUrl", DEFAULT_BASE_URL).let { if (it.endsWith("/")) it else "$it/" }

    fun getBaseUrl(): String = baseUrl

    fun baseUrl(): String = baseUrl

    /** The same object, for callers that reach the settings through an instance. */
    @JvmStatic
    val instance: AppConfig
        get() = this

    /** Address the server time is read from (DateUtils). */
    fun serverUrl(): String = baseUrl

    val ctmsUrl: String
        get() = baseUrl
    val taskUrl: String
        get() = baseUrl
    val signUrl: String
        get() = baseUrl
    val followUrl: String
        get() = baseUrl
    val feedUrl: String
        get() = baseUrl
    val versionUrl: String
        get() = baseUrl
    /** The OCR services (general: header_ocr_cent, advanced: header_ocr_ali). */
    val ocrCentUrl: String
        get() = baseUrl
    val ocrAliUrl: String
        get() = baseUrl

    /** h5 pages (home pages by role, reports) live under the same base, in h5/. */
    fun getWebBaseUrl(): String = baseUrl + "h5/"

    /** Prefix for the relative page paths the home page hands back through its JS alerts. */
    fun getHttpUrl(): String = baseUrl

    fun getPageUrl(): String = getWebBaseUrl() + "home"

    fun getPiUrl(): String = getWebBaseUrl() + "pi"

    fun getPmUrl(): String = getWebBaseUrl() + "pm"

    fun getCraUrl(): String = getWebBaseUrl() + "cra"

    /** Format: projectId, userId. */
    fun getPiReportUrl(): String = getWebBaseUrl() + "report/pi?projectId=%s&userId=%s"

    /** Format: projectId, userId. */
    fun getFollowReportUrl(): String = getWebBaseUrl() + "report/follow?projectId=%s&userId=%s"

    /** Follow-up module page (FollowWebActivity, indicator chart tab). Format: patientId, moduleId. */
    fun getFollowWebUrl(): String = getWebBaseUrl() + "follow/module?patientId=%s&moduleId=%s"

    /** App name, package, version name and version code, as the Flutter pages are told them. */
    fun getAppName(): String {
        val context = com.lordator.red.trail.MyApp.getContext()
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }

    fun getPackageName(): String = com.lordator.red.trail.MyApp.getContext().packageName

    fun getVersionName(): String {
        val context = com.lordator.red.trail.MyApp.getContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    fun getBuildNumber(): String {
        val context = com.lordator.red.trail.MyApp.getContext()
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(info).toString()
    }
}
