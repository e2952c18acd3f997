/*
 * Holds a record's id and title, which Gson fills from the JSON keys "RecordId" and "Title".
 */
package com.lordator.red.trail.bean

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

data class AddRecordBean (
        @SerializedName("RecordId")
        val recordId:String,
        @SerializedName("Title")
        val title:String
):BaseBean()
