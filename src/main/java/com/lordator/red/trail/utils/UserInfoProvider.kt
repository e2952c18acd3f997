/*
 * A function object that reads the current global user info anew on each call.
 */
package com.lordator.red.trail.utils

import com.lordator.red.trail.bean.user.UserInfoBean

/** 用户信息提供者，读取全局的用户信息 */
internal object UserInfoProvider : () -> UserInfoBean? {
    override fun invoke(): UserInfoBean? {
        return Constants.UserCommon.getUserInfo()
    }
}
