/*
 * Room entity keyed by a record id string, with an optional path and an integer tiem that starts
 * at zero.
 */
package com.lordator.red.trail.bean

import com.google.gson.annotations.SerializedName
import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class RecordSQL {
    @NonNull
    @PrimaryKey
    @SerializedName("RecordId")
    var recordId: String = ""

    var path: String? = null
    var tiem = 0
}
