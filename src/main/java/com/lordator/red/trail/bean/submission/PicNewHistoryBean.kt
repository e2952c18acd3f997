/*
 * Describes one upload event in an imaging file history: the upload time, the uploading user and
 * role, the operation with its remark and colour, a question type, and the images it contained.
 */
package com.lordator.red.trail.bean.submission

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

/**
 * 影像学---检查文件历史记录数据
 */
class PicNewHistoryBean : BaseBean() {
    @SerializedName("UploadTime")
    var uploadTime: String? = null
    @SerializedName("ImgContents")
    var imgContents: MutableList<PicBean>? = null

    /**
     * Nested rather than inner, so Gson can create each list element on its own. Fields declared
     * after it still belong to PicNewHistoryBean.
     */
    class PicBean : BaseBean() {
        @SerializedName("ImgName")
        var imgName: String? = null
        @SerializedName("ImgUrl")
        var imgUrl: String? = null
        @SerializedName("ImgId")
        var imgId: String? = null
        @SerializedName("ImgStatus")
        var imgStatus: Int = 0
    }

    //操作的类型
    @SerializedName("Operation")
    var operation: String? = null
    @SerializedName("OperationRemark")
    var operationRemark: String? = null
    @SerializedName("OperationColor")
    var operationColor: String? = null

    //提问类型，问题详情中
    @SerializedName("QuestionType")
    var questionType: String? = null

    //上传的用户和角色
    @SerializedName("UploadUser")
    var uploadUser: String? = null
    @SerializedName("UploadRole")
    var uploadRole: String? = null
}
