/*
 * A ResponseCallback whose success, fail and subDis bodies are empty, so the request result and
 * its Disposable are ignored.
 */
package com.lordator.red.trail.utils

import app.callback2.ResponseCallback
import io.reactivex.disposables.Disposable

/**
 * 保存涂鸦(马赛克)图片的回调：结果不影响上传流程，成功和失败都不处理
 */
internal class UploadToServerCallback : ResponseCallback<Any> {
    override fun success(data: Any?) {
    }

    override fun fail(message: String?) {
    }

    override fun subDis(d: Disposable?) {
    }
}
