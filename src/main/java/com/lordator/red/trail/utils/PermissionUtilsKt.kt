@file:JvmName("PermissionUtilsKt")

package com.lordator.red.trail.utils

import android.Manifest

/**
 * 签名权限
 */
val NEED_SIGNATURE_PERMISSIONS =
    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
