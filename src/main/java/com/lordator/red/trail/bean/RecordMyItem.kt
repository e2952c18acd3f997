/*
 * Describes one recording: its ids, duration, status, time, URL and title, plus a local file path
 * and a flag named again.
 */
package com.lordator.red.trail.bean

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

data class RecordMyItem(
        @SerializedName("DataId")
        var dataId:String,
        @SerializedName("PatientId")
        var patientId:String,
        @SerializedName("ProjectId")
        var projectId:String,
        @SerializedName("RecordDuration")
        var recordDuration:Int,
        @SerializedName("RecordId")
        var recordId:String,
        var RecordStatus:Int,
        var RecordTime:String,
        @SerializedName("RecordUrl")
        var recordUrl:String,
        @SerializedName("TargetId")
        var targetId:String,
        @SerializedName("Title")
        var title:String,
        var again:Boolean = false,
        var filePath:String):BaseBean()
