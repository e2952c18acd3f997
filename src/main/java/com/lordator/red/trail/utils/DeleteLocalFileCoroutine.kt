package com.lordator.red.trail.utils

import com.lordator.red.trail.bean.parse.UpdatePic

import kotlinx.coroutines.CoroutineScope

/**
 * 删除本地文件
 */
internal fun deleteLocalFileCoroutine(updatePic: UpdatePic): suspend CoroutineScope.() -> Unit = {
    Utils.deleteFile(updatePic.imagePath)
}
