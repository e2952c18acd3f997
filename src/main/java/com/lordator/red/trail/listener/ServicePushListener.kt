/*
 * Either method may receive null; T is whatever the push returns.
 */
package com.lordator.red.trail.listener

/**
 * 文件上传到服务的结果回调，成功时带回服务返回的数据
 */
interface ServicePushListener<T> {
    fun pushSuccess(path: T?)
    fun pushFail(message: String?)
}
