/*
 * Carries one visit's ids, visit date, raw JSON data, module name and FieldItem list, all of them
 * nullable.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

data class RecordVisitDto(
        val dataId:String?,
        val mongoId:String?,
        val visitDate:String?,
        val dataJson:String?,
        val moduleName: String?,
        val fieldList:MutableList<FieldItem>?):BaseBean()
