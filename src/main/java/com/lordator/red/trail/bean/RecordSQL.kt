package com.lordator.red.trail.bean

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class RecordSQL {
    /**
     * Room key is NOT NULL; set it before any insert.
     */
    @NonNull
    @PrimaryKey
    var RecordId: String? = null

    var path: String? = null
    var tiem = 0
}
