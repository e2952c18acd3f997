package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * 下拉框子项数据
 *
 * @param entryValue  value
 * @param entryKey  key
 * @param entryShowValue  展示的值
 */
data class SelectEditData(@SerializedName("EntryValue") val entryValue: String?, @SerializedName("EntryKey") val entryKey: String?, @SerializedName("EntryShowValue") val entryShowValue: String?) :
    BaseBean()
