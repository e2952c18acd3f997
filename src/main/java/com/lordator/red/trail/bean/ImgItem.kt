/*
 * Holds one image record: properties marked with a serialized name map to capitalized JSON keys
 * through Gson, while the rest carry local upload and display state such as progress, source
 * platform and exception tips.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.utils.PushFromTypeEnum
import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor, so fields absent from the JSON keep these defaults; equals and hashCode cover all
 * properties, so changing progress or status changes an item's hash.
 */
data class ImgItem(
    @SerializedName("ImgId") var imgId: String = "",
    @SerializedName("ImgUrl") var imgUrl: String = "",
    @SerializedName("AllotCount") var allotCount: Int = -1,
    @SerializedName("IsAllocated") var isAllocated: Boolean = false,
    @SerializedName("Status") var status: Int = 0,
    var imgStatus: Int = 0,
    var progress: Int = 0,
    var isCheckOriginal: Boolean = false, // 是否选择原图上传
    var pushPlatformEnum: PushFromTypeEnum = PushFromTypeEnum.PUSH_FILE_TO_ALI, // 从哪里上传
    var isNewAdd: Boolean = false, //新增标记
    var isDuplicated: Boolean = false, //去重标记
    var moduleName: String? = "",
    var uploadDate: String? = "",
    var imagePath: String? = null,
    var isNewCameraPic: Boolean = false, //新增(通过相机)标记
    var isPending: Int? = -1,//图片锁
    var imgSource: Int? = -1, //图片来源
    @SerializedName("IsHaveTips") var isHaveTips: Int? = 0, //  图片是否存在异常
    var pictureExceptions: String? = "", // 异常图片集合字符串
    var imgPatientName: String? = "",
    var imgPatientSex: String? = "",
    var exceptionTips: String? = "",    // 存在异常时提示语
    var recogResultType: Int? = 0, // AI识别结果
    val labelToVisitName: String? = "", // 随访记录名称
    val labelToModelNames: String? = "", // 标签归属随访模板名称
    var signId: Int? = -1, // 签名id
    var photoId: Int? = -1  // 照片 id
) : BaseBean()
