/*
 * Carries one nullable Int that Gson reads from the JSON Inconformity key, left null when that key
 * is absent.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class PreScreenPatientStatusDto(
    @SerializedName("Inconformity")
    val inconformity: Int? // 0:全部符合，但是有未操作的项即，当前患者状态为待办 1:有任务不符合、2:全部不符合；、3:全部符合但是没有任务；、4:全部符合并且全部已操作；
) : BaseBean()
