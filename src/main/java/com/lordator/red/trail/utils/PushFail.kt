/*
 * Logs an upload failure message and shows it as a toast.
 */
package com.lordator.red.trail.utils

internal suspend fun pushFail(it: String) {
    L.d("AliOSSManager", "上传失败：$it")
    ToastUtils.showToast(it)
}
