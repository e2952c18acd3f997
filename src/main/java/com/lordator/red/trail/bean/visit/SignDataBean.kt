/*
 * Holds one signature's data, image URL, real name, time and user name, all as nullable strings.
 */
package com.lordator.red.trail.bean.visit

import com.lordator.red.trail.bean.base.BaseBean

class SignDataBean : BaseBean() {
    var sign_Data: String? = null

    var sign_Img_Url: String? = null

    var sign_Real_Name: String? = null

    var sign_Time: String? = null

    var sign_User_Name: String? = null
}
