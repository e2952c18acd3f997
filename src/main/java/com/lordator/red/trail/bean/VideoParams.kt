package com.lordator.red.trail.bean

/**
 * Every field is optional. Most ids default to empty strings, but videoUserId and appSdkId start
 * null. Voice, camera and earpiece all start on.
 */
data class VideoParams(
    /**
     * 当前登陆者信息
     */
     var userId: String? = "",//用户id
     var videoUserId: String? = null,//用户id
     var userSig: String? = "",//用户签名
     var roomId: String? = "",//房间号
     var callId: String? = "",

    /**
     * sdkId
     */
    var appSdkId: Int? = null,
    var dataId: String? ="",

    /**
     * 视频信息
     */
    var patientId: String? = "",//患者id
    var visitId: String? = "",//就医流水号

    var patientName: String? = "",//患者姓名
    var visitName: String? = "",//就医流程名称


    var  isVoice:Boolean?=true,//是否开启声音
    var  isCamera:Boolean?=true,//是否开启摄像头
    var  isEar:Boolean?=true//是否开启听筒
)
