/*
 * Holds the random-fill result: RandField entries as name/value pairs, a ShowBtn integer
 * defaulting to 0, FieldValue text and ResultData strings; each list stays null if its key is
 * absent.
 */
package com.lordator.red.trail.bean.parse

import com.google.gson.annotations.SerializedName

import com.lordator.red.trail.bean.base.BaseBean

/**
 *  Describe： 解析客户端随机填充数据
 */
class RandomResultBean:BaseBean(){
    @SerializedName("RandField")
    var randField :List<RandField>?= null
    @SerializedName("ShowBtn")
    var showBtn = 0
    @SerializedName("FieldValue")
    var fieldValue :String?= null
    //触发需要随机填充参数的关联字段，客户端处理好返回给服务端
    @SerializedName("ResultData")
    var resultData :List<String>?= null
}
