/*
 * Lets the current user info be passed as a () -> UserInfoBean? function, read afresh on each
 * call.
 */
package com.lordator.red.trail.ui.submit.activity

import com.lordator.red.trail.bean.user.UserInfoBean
import com.lordator.red.trail.utils.Constants

object UserInfoProvider : Function0<UserInfoBean?> {
    override fun invoke(): UserInfoBean? {
        return Constants.UserCommon.userInfo
    }
}
