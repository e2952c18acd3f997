package com.lordator.red.trail.utils

import kotlinx.coroutines.CoroutineScope

/**
 * 上传失败Toast
 */
internal fun ossUploadFailToast(errMessage: String): suspend CoroutineScope.() -> Unit = {
    L.d("AliOSSManager", "上传失败：$errMessage")
    ToastUtils.showToast(errMessage)
}
