/*
 * Pairs a user name with a password; equality compares both values.
 */
package com.lordator.red.trail.bean.user

import com.lordator.red.trail.bean.base.BaseBean

data class AccountModel(var userName: String, var password: String) : BaseBean()
