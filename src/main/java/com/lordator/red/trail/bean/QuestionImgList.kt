/*
 * Describes one image record read by Gson, with each property bound to the JSON key named in its
 * SerializedName annotation. Every property is declared nullable. The var properties can be
 * reassigned after parsing, while the val ones stay fixed.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals and hashCode cover all constructor properties, mutable ones included, so
 * reassigning a var changes both. The 0 default for isHaveTips applies only when Kotlin code calls
 * the constructor and leaves that argument out.
 */
data class QuestionImgList(

        @SerializedName("ImgUrl")
        val imgUrl: String?,

        @SerializedName("ImgId")
        val imgId: String?,

        @SerializedName("UploadDate")
        val uploadDate: String?,

        @SerializedName("Label")
        val label: String?,

        @SerializedName("IsPeding")
        var isPending: Int?,

        @SerializedName("ImgSource")
        var imgSource: Int?,

        @SerializedName("ModuleId")
        var moduleId: String?,

        @SerializedName("ModuleName")
        var moduleName: String?,

        @SerializedName("FiledId")
        var fileId: String?,

        @SerializedName("IsHaveTips")
        var isHaveTips: Int? = 0,

        @SerializedName("ImgNumber")
        var imgNumber: Int?,

        @SerializedName("EdcDate")
        var edcDate: String?,

        @SerializedName("PictureExceptions")
        val pictureExceptions: String?,

        @SerializedName("ImgPatientName")
        val imgPatientName: String?,

        @SerializedName("ImgPatientSex")
        val imgPatientSex: String?,

        @SerializedName("RecogResultType") // 信息异常类型
        val recogResultType: Int?,

        @SerializedName("RecogResultStr") // 信息异常Str
        val recogResultExceptionStr: String?,

        @SerializedName("LabelToVisitName")
        val labelToVisitName: String?,

        @SerializedName("LabelToModuleNames")
        val labelToModelNames: String?,

        @SerializedName("SignId")
        var signId: Int?,

        @SerializedName("PhotoId")
        var photoId: Int?,
) : BaseBean()
