package com.lordator.red.trail.mvvm.data.net

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 接口返回数据
 */
data class ApiResponse<out T, out R>(
    @SerializedName("Result")        // 返回代码
    val code: Int,

    @SerializedName("ErrorMsg")      // 错误消息
    val errorMsg: String?,

    @SerializedName("Data")          // 返回数据
    val data: T?,

    @SerializedName("ResultData")    // 返回数据
    val resultData: R?,

    @SerializedName("TotalCount")
    val totalCount: Int?
) : BaseBean(), Serializable
