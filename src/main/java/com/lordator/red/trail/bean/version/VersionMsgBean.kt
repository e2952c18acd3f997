/*
 * Plain holder for one version record; every field starts null except is_Deleted, the only
 * Boolean.
 */
package com.lordator.red.trail.bean.version

import com.lordator.red.trail.bean.base.BaseBean

class VersionMsgBean : BaseBean() {
    var id: String? = null
    var project_Id: String? = null
    var version_Name: String? = null
    var version: String? = null
    var content: String? = null
    var release_DateFormat: String? = null
    var features: String? = null
    var type: String? = null
    var create_Time: String? = null
    var create_User: String? = null
    var update_Time: String? = null
    var update_User: String? = null
    var confirm_Status: String? = null
    /**
     * Being a non-null Boolean, it reads false rather than null until something sets it.
     */
    var is_Deleted = false
    var create_UserName: String? = null
    var fileSize: String? = null
    var release_Date: String? = null
}
