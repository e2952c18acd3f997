/*
 * Immutable Gson target naming the visit, module, hospital and data record behind an image
 * collection, plus its titles.
 */
package com.lordator.red.trail.bean.patient

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

/**
 * Every parameter defaults to null, so Kotlin also generates a no-arg constructor.
 */
data class ImgCollectBean (
    @SerializedName("VisitId")
    val visitId:String?=null,
    @SerializedName("ModuleId")
    val moduleId:String?=null,
    @SerializedName("ModuleName")
    val moduleName:String?=null,
    @SerializedName("HosId")
    val hosId:String?=null,
    @SerializedName("DataId")
    val dataId:String?=null,
    @SerializedName("Title")
    val title:String?=null,
    @SerializedName("SubTitle")
    val subTitle:String?=null
): BaseBean()
