package com.lordator.red.trail.bean.task

import com.lordator.red.trail.bean.base.BaseBean

/**
 * 监查中心数据
 */
class MonitorCenterEntity : BaseBean() {
    var Hos_Name: String?=null
    var Last_Task_Time: String?=null
    var Patient_Id: String?=null
    var Project_Id: String?=null
    var Visit_ID: String?=null
    var Visit_Date: String?=null
    var Hos_ID: String?=null
    var Data_ID: String?=null
    var Data_Status = 0
    var Visit_Name: String?=null
    var Patient_Number: String?=null
    var Mongo_ID: String?=null
}
