/*
 * Gson model of a remark payload: an Int edit flag and a nullable list of remark entries. Each
 * property is read from the key in its annotation, or from its own field name when it has none.
 */
package com.lordator.red.trail.bean.submission

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

/**
 * 备注数据
 */
class RemarkBean: BaseBean() {
    @SerializedName("IsEdit")
    var isEdit: Int=0
    @SerializedName("Remark")
    var remark: List<RemarkItemBean>?=null
    /**
     * Declared as a nested class rather than an inner one, so Gson can build entries without an
     * outer RemarkBean.
     */
    class RemarkItemBean : BaseBean() {
        @SerializedName("Id")
        var id:String?=null
        @SerializedName("ModuleId")
        var moduleId:String?=null
        @SerializedName("CreateRolename")
        var createRolename:String?=null
        @SerializedName("CreateUserName")
        var createUserName:String?=null
        /**
         * Unannotated, so under Gson's default naming the key is the field name IsDelete. It is
         * apart from the Int read from IsDeleted below, and UpdateUser, UpdateTime and
         * DatastatusinfoId are matched the same way.
         */
        var IsDelete:Boolean=false
        @SerializedName("ModuleRemark")
        var moduleRemark:String?=null
        @SerializedName("CreateUser")
        var createUser:String?=null
        @SerializedName("CreateTime")
        var createTime:String?=null
        var UpdateUser:String?=null
        var UpdateTime:String?=null
        var DatastatusinfoId:String?=null
        @SerializedName("IsDeleted")
        var isDeleted:Int=0
        var IsDataEntity:Boolean = false
        @SerializedName("Type")
        var type:String?= null
        @SerializedName("Timestamp")
        var timestamp:Int=0
    }
}
