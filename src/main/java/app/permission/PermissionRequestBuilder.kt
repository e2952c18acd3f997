/*
 * Sorts requested permissions into normal and special sets for a PermissionX request, using the
 * library's special-permission list, the device SDK and the app's target SDK. The builder is made
 * from either an activity or a fragment, and buildRequest reads the target SDK from whichever was
 * given. Background location and notification permissions are moved into the normal set on the SDK
 * combinations checked below.
 */
package app.permission

import android.Manifest
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.dialog.allSpecialPermissions
import com.permissionx.guolindev.request.PermissionBuilder as PermissionRequest

class PermissionRequestBuilder {
    @JvmField
    var activity: FragmentActivity? = null
    @JvmField
    var fragment: Fragment? = null

    constructor(activity: FragmentActivity) {
        this.activity = activity
    }

    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    /**
     * Forwards to buildRequest with the varargs as a list.
     */
    fun buildRequestForPermissions(vararg permissions: String): PermissionRequest {
        return buildRequest(listOf(*permissions))
    }

    fun buildRequest(permissions: List<String>): PermissionRequest {
        // LinkedHashSet drops duplicate permissions and keeps their request order.
        val normalPermissions: MutableSet<String> = LinkedHashSet()
        val specialPermissions: MutableSet<String> = LinkedHashSet()

        val sdkVersion = Build.VERSION.SDK_INT
        // The activity is checked first; the fragment path throws if the fragment has no attached
        // context.
        val targetSdkVersion: Int = if (activity != null) {
            activity!!.applicationInfo.targetSdkVersion
        } else {
            fragment!!.requireContext().applicationInfo.targetSdkVersion
        }
        for (permission in permissions) {
            if (allSpecialPermissions.contains(permission)) {
                specialPermissions.add(permission)
            } else {
                normalPermissions.add(permission)
            }
        }
        // Example: an Android 11 device with target SDK 29 moves background location to the normal
        // set, while target SDK 30 keeps it special.
        if (specialPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION) &&
            (sdkVersion == Build.VERSION_CODES.Q ||
                    sdkVersion == Build.VERSION_CODES.R && targetSdkVersion < Build.VERSION_CODES.R)
        ) {
            specialPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            normalPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }
        // Notifications move only when both the device and target SDK are 33 or higher.
        if (specialPermissions.contains(Manifest.permission.POST_NOTIFICATIONS) &&
            sdkVersion >= Build.VERSION_CODES.TIRAMISU && targetSdkVersion >= Build.VERSION_CODES.TIRAMISU
        ) {
            specialPermissions.remove(Manifest.permission.POST_NOTIFICATIONS)
            normalPermissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        return PermissionRequest(activity, fragment, normalPermissions, specialPermissions)
    }
}
