/*
 * Gson holder for an entry URL and its expiry time, both kept as strings.
 */
package com.lordator.red.trail.bean.patient

import com.google.gson.annotations.SerializedName

class FamilyEproQrCodeBean {
    @SerializedName("EntryUrl")
    var entryUrl:String?=null
    @SerializedName("ExpireTime")
    var expireTime:String?=null
}
