package launch

import android.content.Intent

/**
 * Launch values shared by the screens that open the ePRO page (EProH5Activity) and the module
 * form: its request code, the flags of the launch and how its "dataId" result is read.
 */
object ActivityLaunchFlags {

    /** Request code under which the ePRO page is opened for a result. */
    const val REQUEST_EPRO = 1004

    /**
     * The form finishes once the ePRO page is open, so the page's result goes on to the screen
     * that opened the form.
     */
    fun launchFlags(): Int = Intent.FLAG_ACTIVITY_FORWARD_RESULT

    /** Opens the form in place of the same page already on top. */
    fun replaceFlags(): Int = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

    /** Value of the "hideRightButton" extra read by EProH5Activity. */
    fun toFlag(hide: Boolean): Boolean = hide

    /** Whether the result comes from the ePRO page (it carries "dataId"). */
    fun isLaunchRequest(requestCode: Int): Boolean = requestCode == REQUEST_EPRO

    /** The record id the ePRO page hands back; blank gives null. */
    fun parseDataId(value: String?): String? = value?.trim()?.takeIf { it.isNotEmpty() }
}
