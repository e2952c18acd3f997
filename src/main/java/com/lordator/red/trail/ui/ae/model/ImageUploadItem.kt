package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

/**
 * 图片上传项
 * 用于管理单张图片的上传状态和结果
 */
data class ImageUploadItem(
    val localPath: String,              // 本地图片路径
    var uploadStatus: Int = 0,          // 0=待上传, 1=上传中, 2=成功, 3=失败
    var uploadProgress: Int = 0,        // 上传进度
    var fileUrl: String? = null,        // 上传成功后的URL
    var fileId: String? = null,         // 上传成功后的文件ID
    var errorMessage: String? = null,   // 失败时的错误信息
    var retryCount: Int = 0,            // 重试次数
    var folderName: String? = null,     // 所属文件夹（递交文件 / 凭证）
    var fileType: Int = 0               // 文件类型
) : BaseBean() {
    
    /**
     * 获取用于显示的路径（优先使用远程URL，否则使用本地路径）
     */
    fun getDisplayUrl(): String = fileUrl ?: localPath
    
    /**
     * 是否上传失败
     */
    fun isUploadFailed(): Boolean = uploadStatus == 3
    
    /**
     * 是否上传成功
     */
    fun isUploadSuccess(): Boolean = uploadStatus == 2 && !fileId.isNullOrEmpty()
    
    /**
     * 是否正在上传
     */
    fun isUploading(): Boolean = uploadStatus == 1
}
