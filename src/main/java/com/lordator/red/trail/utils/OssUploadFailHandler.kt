package com.lordator.red.trail.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.callback.UpdatePicCallback

import com.lordator.red.trail.bean.parse.UpdatePic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 上传失败回传到页面
 */
internal fun ossUploadFailHandler(
    updatePic: UpdatePic,
    callback: UpdatePicCallback,
    lifecycleOwner: LifecycleOwner
): (String) -> Unit = {errMessage ->
    updatePic.status = 2
    updatePic.progress = 100
    updatePic.imgStatus = 3  // 上传失败
    callback.onFail(updatePic)

    lifecycleOwner.lifecycleScope.launch(
        context = Dispatchers.Main,
        block = ossUploadFailToast(errMessage = errMessage)
    )
}
