package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

/**
 * again has a default but filePath follows it, so omitting again needs named arguments.
 */
data class RecordMyItem(
        var DataId:String,
        var PatientId:String,
        var ProjectId:String,
        var RecordDuration:Int,
        var RecordId:String,
        var RecordStatus:Int,
        var RecordTime:String,
        var RecordUrl:String,
        var TargetId:String,
        var Title:String,
        var again:Boolean = false,
        var filePath:String):BaseBean()
