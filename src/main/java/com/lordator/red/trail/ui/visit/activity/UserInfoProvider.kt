/*
 * Returns whatever Constants.UserCommon.userInfo holds at each call, which may be null.
 */
package com.lordator.red.trail.ui.visit.activity

import com.lordator.red.trail.bean.user.UserInfoBean
import com.lordator.red.trail.utils.Constants

object UserInfoProvider : () -> UserInfoBean? {
    override fun invoke(): UserInfoBean? {
        return Constants.UserCommon.userInfo
    }
}
