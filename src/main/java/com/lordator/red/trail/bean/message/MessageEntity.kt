/*
 * Holds one message-box entry parsed from JSON, with @SerializedName tying each property to its
 * capitalized key and the nested Data carrying the project and patient identifiers. Int fields
 * such as isRead and type stay 0 when their key is missing, so an absent IsRead reads the same as
 * the sample's 0.
 */
package com.lordator.red.trail.bean.message

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * 消息盒子
 */

class MessageEntity : BaseBean() {
    /**
     * Data : {"ProjectId":"100LXQsbljr","PatientNumber":"14272606"}
     * Content : 尊敬的用户，请把高血压状况录入
     * Icon : 0
     * Id : e9c8ba37-5e64-4fdd-811a-f7f65e1712a0
     * InfoType : 1
     * IsRead : 0
     * PushStyle : 1
     * PushStyleDec :
     * SendTime : 2021-06-24 10:08:43
     * Title : 恭喜及格
     * Type : 0
     */
    @SerializedName("Data")
    var data: Data? = null
    @SerializedName("Content")
    var content: String? = null
    @SerializedName("Icon")
    var icon: String? = null
    @SerializedName("Id")
    var id: String? = null
    @SerializedName("InfoType")
    var infoType = 0
    @SerializedName("IsRead")
    var isRead = 0
    @SerializedName("PushStyle")
    var pushStyle = 0
    @SerializedName("PushStyleDec")
    var pushStyleDec: String? = null
    /**
     * Kept as the raw server text; nothing here parses it into a time.
     */
    @SerializedName("SendTime")
    var sendTime: String? = null
    @SerializedName("Title")
    var title: String? = null
    @SerializedName("Type")
    var type = 0
}
