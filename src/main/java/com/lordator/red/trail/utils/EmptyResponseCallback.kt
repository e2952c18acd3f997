/*
 * Builds a ResponseCallback whose fail, success and subDis all do nothing, so the result and
 * disposable are dropped.
 */
package com.lordator.red.trail.utils

import app.callback2.ResponseCallback

import io.reactivex.disposables.Disposable

/**
 * 空的请求回调
 */
internal fun emptyResponseCallback() = object : ResponseCallback<Any?> {

    override fun fail(message: String?) {}

    override fun subDis(disposable: Disposable?) = Unit

    override fun success(data: Any?) {}

}
