package com.lordator.red.trail.bean.patient

import com.lordator.red.trail.bean.base.BaseBean

/**
 * All seven fields default to null, so an instance can be built with no arguments. As a data
 * class, equality and copy cover every field.
 */
data class ImgCollectBean (
    val VisitId:String?=null,
    val ModuleId:String?=null,
    val ModuleName:String?=null,
    val HosId:String?=null,
    val DataId:String?=null,
    val Title:String?=null,
    val SubTitle:String?=null
): BaseBean()
