/*
 * Generic code, message and nullable payload wrapper; unlike the other models here, not a
 * BaseBean.
 */
package com.lordator.red.trail.ui.ae.model

data class AeResponse<T>(
    val code: Int,
    val message: String?,
    val data: T?
)
