/*
 * Holds an integer SDK app id with a user id and user signature, all three non-null.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

data class UserSigData(val sdkAppId:Int,val userId:String,val userSig:String):BaseBean()
