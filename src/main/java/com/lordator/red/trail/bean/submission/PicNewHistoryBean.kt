package com.lordator.red.trail.bean.submission

import com.lordator.red.trail.bean.base.BaseBean

/**
 * 影像学---检查文件历史记录数据
 */
class PicNewHistoryBean : BaseBean() {
    var UploadTime: String? = null
    var ImgContents: MutableList<PicBean>? = null

    /**
     * Nested, not inner, so Gson can create it without an enclosing instance. The properties below
     * still belong to PicNewHistoryBean.
     */
    class PicBean : BaseBean() {
        var ImgName: String? = null
        var ImgUrl: String? = null
        var ImgId: String? = null
        var ImgStatus: Int = 0
    }

    //操作的类型
    var Operation: String? = null
    var OperationRemark: String? = null
    var OperationColor: String? = null

    //提问类型，问题详情中
    var QuestionType: String? = null

    //上传的用户和角色
    var UploadUser: String? = null
    var UploadRole: String? = null
}
