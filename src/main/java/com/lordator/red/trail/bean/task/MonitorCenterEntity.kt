/*
 * Gson model of one monitoring-center entry: hospital, project, patient, visit and task
 * identifiers and dates, all kept as nullable strings, with a single Int status.
 */
package com.lordator.red.trail.bean.task

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

/**
 * 监查中心数据
 */
class MonitorCenterEntity : BaseBean() {
    @SerializedName("Hos_Name")
    var hos_Name: String?=null
    @SerializedName("Last_Task_Time")
    var last_Task_Time: String?=null
    @SerializedName("Patient_Id")
    var patient_Id: String?=null
    @SerializedName("Project_Id")
    var project_Id: String?=null
    @SerializedName("Visit_ID")
    var visit_ID: String?=null
    @SerializedName("Visit_Date")
    var visit_Date: String?=null
    @SerializedName("Hos_ID")
    var hos_ID: String?=null
    @SerializedName("Data_ID")
    var data_ID: String?=null
    /**
     * Unannotated, so Gson reads the key Data_Status by field name. It stays 0 when that key is
     * absent.
     */
    var Data_Status = 0
    @SerializedName("Visit_Name")
    var visit_Name: String?=null
    @SerializedName("Patient_Number")
    var patient_Number: String?=null
    @SerializedName("Mongo_ID")
    var mongo_ID: String?=null
}
