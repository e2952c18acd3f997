package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

/**
 * 校验字段
 */
data class VerifyField(var EntryFieldId:String?,var EntryModuleId:String?,var Visit_Id:String?):BaseBean()
