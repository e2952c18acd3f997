package com.lordator.red.trail.bean.parse

import androidx.lifecycle.LifecycleOwner
import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.bean.visit.ImagesDataBean
import com.lordator.red.trail.utils.PushFromTypeEnum

data class UpdatePic(
    var progress: Int = 0, var id: String? = null,
    var url: String? = null, var value: String? = null,
    var status: Int = -1, var type: Int = 0,
    var imgsBean: ImagesDataBean? = null, var isShowCha: Int = 0,
    var isMosaic: Boolean = false,
    var oldUrl: String? = null, var isSaveIng: Boolean = false,
    // 是否选中，表示是否进行原图保存
    var patientName: String? = null, var isCheckOriginal: Boolean = false,
    // 是否选中可以删除图片的
    var isChecked: Boolean = false, var isShowDeleteCheckBox: Boolean = false,
    // 用来指示当前展示的图片来自哪个功能调用，默认是图片由阿里处理
    var pushFromTypeEnum: PushFromTypeEnum = PushFromTypeEnum.PUSH_FILE_TO_ALI, // 如果之前对图片进行过旋转的话，这个就是旋转过后的图片地址。不为空则去显示该图片
    var cutPath: String? = null,
    // 免疫的接种信息 json 数据
    var autoCodingData: String? = "",
    // 是否为补充 默认是补充
    var isSuperAddition: Boolean = true, /**
     * 是否需要图片的识别
     * 0 不需要，1需要
     */
    var isNeedOcrTag: String? = "", /**
     * 新增时图片的路径地址
     */
    var imagePath: String? = null, /**
     * 识别时图片的状态，状态为：  -1：OcrActivity未开始识别  1:OcrActivity正在识别（鼠标可点击）  -2:OcrActivity识别描述
     */
    var imgOcrStatus: Int = -1, /**
     * 是否为新增时新照的图片，即通过打开相机拍摄的图片
     */
    var isNewCameraPic: Boolean = false, /**
     * 原图完美控件接口Bean
     */
    // 图片日期
    var imgDate: String = "", /**
     * 原图完美控件接口Bean
     */
    // 图片模块
    var imgModule: String = "", /**
     * 原图完美控件接口Bean
     */
    // 图片状态
    var imgStatus: Int = 0,
    val fileId: String? = "", /**
     * 原图完美控件接口Bean
     */
    // 图片ID
    var imgId: String? = "", /**
     * 原图完美控件接口Bean
     */
    // 图片URL
    var imgUrl: String? = "",
    var checkDate: String? = "",
    var labelList: MutableList<String>? = null,
    val createTime: String? = "", /**
     * 来自个阿里的图片使用于衰减，消炎镇痛贴地址未上传时展示的图片
     */
    var isChPhotoWidget: Boolean = false, /**
     * 图片删除等操作需要的secret
     * */
    var params: Map<String, String>? = null, /**
     * 图片是否是上传状态
     * 0，1，2 代表不同的状态
     * */
    var isPending: Int? = -1, /**
     * 图片来源
     * */
    var imgSource: Int? = -1, /**
     *Android新增字段
     * 上传图像：data_id
     *手机端从已有的图库找图像上传，无需填data_id，后台会自动生成uuid，并回传给前台
     *手机端的图像是新照片，需生成uuid传给后台
     */
    // 识别成功的id
    var dataId: String? = null, /**
     * 上传图像：hos_id
     */
    // 是否为手机图片 1 不是 0 是
    var hosId: String? = null, /**
     * 上传图像：file_name
     */
    var fileName: String? = null, /**
     * 上传图像：uqe_params
     * 用于获取上传昇腾oss时，png +自增长编号
     */
    var uploadUQEParams: Map<String, Any?>? = null, /**
     * 上传图像：上传模式, 区分是拍照还是上传
     */
    var uploadMode: String? = null, /**
     * [已废弃] 上传图片的 LifecycleOwner。
     * 
     * **重要提示**: 此字段已不再使用。新方案中，PhotoUploadManager 会自动管理
     * 上传任务的生命周期，无需由 UI 层传递 LifecycleOwner。
     * 
     * @deprecated 不再使用，新方案中由 PhotoUploadManager 自动管理生命周期
     */
    @Transient
    @Deprecated("不再使用，新方案中由 PhotoUploadManager 自动管理生命周期")
    val lifecycleOwner: LifecycleOwner? = null
) : BaseBean() {
    // Copies type into itemType once, at construction. Setting type later does not change
    // itemType, while copy() builds a new instance and runs this again.
    init {
        itemType = type
    }
}
