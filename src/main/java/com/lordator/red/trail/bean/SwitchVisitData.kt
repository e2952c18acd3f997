/*
 * Gson wrapper holding a mutable, nullable list of SkipVisit entries under the SkipVisitData key.
 */
package com.lordator.red.trail.bean

import com.google.gson.annotations.SerializedName
data class SwitchVisitData(
    @SerializedName("SkipVisitData")
    var skipVisitData: MutableList<SkipVisit>?
)
