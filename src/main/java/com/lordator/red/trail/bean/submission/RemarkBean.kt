package com.lordator.red.trail.bean.submission

import com.lordator.red.trail.bean.base.BaseBean

/**
 * 备注数据
 */
class RemarkBean: BaseBean() {
    var IsEdit: Int=0
    var Remark: List<RemarkItemBean>?=null
    class RemarkItemBean : BaseBean() {
        var Id:String?=null
        var ModuleId:String?=null
        var CreateRolename:String?=null
        var CreateUserName:String?=null
        /**
         * IsDelete and IsDeleted are separate JSON keys, Boolean and Int; each is filled only from
         * its own key.
         */
        var IsDelete:Boolean=false
        var ModuleRemark:String?=null
        var CreateUser:String?=null
        var CreateTime:String?=null
        var UpdateUser:String?=null
        var UpdateTime:String?=null
        var DatastatusinfoId:String?=null
        var IsDeleted:Int=0
        var IsDataEntity:Boolean = false
        var Type:String?= null
        var Timestamp:Int=0
    }
}
