/*
 * Checks runtime permissions with ContextCompat and asks for missing ones through PermissionX. A
 * request is built in order: with picks the context and optionally a fragment, permission calls
 * add to one list, and request runs the checks. If all permissions are already granted, the
 * callback gets onGranted at once. With no fragment or FragmentActivity, it gets onDenied without
 * any prompt. Otherwise it gets the granted and denied lists from PermissionX's result. checkMode
 * is shared by every request and makes request fail early on permissions missing from the
 * manifest.
 */
package app.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionX

/**
 * Runtime permission checks and requests (requests go through PermissionX). Callers check with
 * isGranted / hasPermissions / isCheckSelfPermission and ask with
 * with(context).permission(...).request(PermissionCallback).
 */
object PermissionChecker {

    /** Whether request() first verifies the permissions are declared in the manifest. */
    @Volatile
    private var checkMode = true

    @JvmStatic
    fun setCheckMode(check: Boolean) {
        // checkMode is volatile, so a change is seen by requests made on other threads.
        checkMode = check
    }

    @JvmStatic
    fun isCheckSelfPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun isGranted(context: Context, vararg permissions: String): Boolean =
        permissions.all { isCheckSelfPermission(context, it) }

    @JvmStatic
    @JvmName("isGrantedArray")
    fun isGranted(context: Context, permissions: Array<String>): Boolean = isGranted(context, *permissions)

    @JvmStatic
    fun hasPermissions(context: Context, vararg permissions: String): Boolean = isGranted(context, *permissions)

    @JvmStatic
    @JvmName("hasPermissionsArray")
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean = isGranted(context, *permissions)

    @JvmStatic
    fun with(context: Context): Request = Request(context, null)

    /**
     * requireContext throws if the fragment is not attached, so call this only while the fragment
     * is attached.
     */
    @JvmStatic
    fun with(fragment: Fragment): Request = Request(fragment.requireContext(), fragment)

    class Request internal constructor(private val context: Context, private val fragment: Fragment?) {
        // Duplicates are kept, so a permission added twice appears twice in the list passed to the
        // callback.
        private val permissions = mutableListOf<String>()

        fun permission(vararg permissions: String): Request {
            this.permissions.addAll(permissions)
            return this
        }

        @JvmName("permissionArray")
        fun permission(permissions: Array<String>): Request = permission(*permissions)

        fun permission(permissions: List<String>): Request {
            this.permissions.addAll(permissions)
            return this
        }

        fun request(callback: PermissionCallback?) {
            if (checkMode) {
                // If package info cannot be read, or the manifest declares no permissions,
                // declared is null. The filter below then keeps nothing and the check passes.
                val declared = runCatching {
                    context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
                        .requestedPermissions?.toSet()
                }.getOrNull()
                val missing = permissions.filter { declared != null && it !in declared }
                // Throws IllegalArgumentException before any prompt, and the callback is not
                // called.
                require(missing.isEmpty()) { "Permissions not declared in the manifest: $missing" }
            }
            if (isGranted(context, *permissions.toTypedArray())) {
                // An empty permission list also takes this path and gets onGranted with an empty
                // list.
                callback?.onGranted(permissions.toMutableList(), true)
                return
            }
            val mediator = when {
                // A fragment takes precedence over the context's type when choosing where
                // PermissionX asks from.
                fragment != null -> PermissionX.init(fragment)
                context is FragmentActivity -> PermissionX.init(context)
                else -> {
                    // No screen to ask from: report what is missing as denied.
                    val denied = permissions.filterNot { isCheckSelfPermission(context, it) }.toMutableList()
                    callback?.onDenied(denied, false)
                    return
                }
            }
            // Collects the permissions PermissionX forwards to settings. doNotAskAgain is true
            // only when every denied permission is among them.
            val askAgainDenied = mutableListOf<String>()
            mediator.permissions(permissions)
                .onForwardToSettings { _, deniedList -> askAgainDenied.addAll(deniedList) }
                .request { allGranted, grantedList, deniedList ->
                    if (grantedList.isNotEmpty()) callback?.onGranted(grantedList.toMutableList(), allGranted)
                    // When some permissions are granted and some denied, both callbacks run for
                    // one request; onGranted then receives allGranted = false.
                    if (deniedList.isNotEmpty()) {
                        callback?.onDenied(deniedList.toMutableList(), askAgainDenied.containsAll(deniedList))
                    }
                }
        }
    }
}

/** Result of PermissionChecker.with(..).request(..). */
interface PermissionCallback {
    /** allGranted: every requested permission is now granted. */
    fun onGranted(permissions: MutableList<String>, allGranted: Boolean)

    /** doNotAskAgain: the system will not ask again; only the app settings can grant them. */
    fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {}
}
