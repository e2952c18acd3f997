/*
 * Wraps a nullable list of pay account entries and, unlike neighbouring beans, does not extend
 * BaseBean.
 */
package com.lordator.red.trail.bean

data class PayAccount(
    val data: List<PayAccountDto>?
)
