package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 *
 * 设置签名图片保存
 */
data class SaveSignPhotoRequest(
    /** Json:photoId  保存签名的文件 */
    @SerializedName(value = "photoId")
    val photoId:Int,
    /** Json:imgDate  签名时间*/
    @SerializedName(value = "imgDate")
    val imgDate:String,
    /** Json:visitDataId  签名的visitData*/
    @SerializedName(value = "visitDataId")
    val visitDataId:Int,
    /** Json:visitId  操作者的visitId*/
    @SerializedName(value = "visitId")
    val visitId:String,
    /** Json:visitModules  置页面中的modelid*/
    @SerializedName(value = "visitModules")
    val visitModules: List<SaveSignPhotoModuleId>,
    /** Json:photoStatus  图片的类型*/
    @SerializedName(value = "photoStatus")
    val photoStatus:Int
) : BaseBean()
