package com.lordator.red.trail.utils

/**
 * 上传进度回调
 */
internal val ossProgressListener: (Int) -> Unit = {}
