/*
 * Holds patient, visit, module and ID-card values in one mutable data class that extends BaseBean,
 * so screens can hand them around as a single object.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

/**
 * As a data class, equals, hashCode and copy cover every constructor property. Every property is a
 * var, so a mutated instance stops matching its old hash. Callers may omit the last six
 * properties, which have defaults; every earlier one must be passed.
 */
data class PatientModuleParams(
    var resultCode: Int,
    var imgStr: String?,
    var isEdit: Int,
    var moduleId: String?,
    var visitId: String?,
    var checkModuleType: Int,
    var tips: String?,
    var patientId: String?,
    var dataId: String?,
    var hostId: String?,
    var sqlId: String?,
    var isShowPhoto: Boolean,
    var title: String?,
    var indexIntent: Int,
    var activityName: String?,
    var isShowSubmit: Int,
    var editStatus: Int,
    var columnId: String?,
    var columnModuleIdStr: String?,
    var columnDataIdStr: String?,
    var ocrSupplier: Int,//OCR
    var addNewPatient: Boolean,
    var idCareName: String?,
    var idCareCode: String?,
    var idCareFolk: String?,
    var idCareAddress: String?,
    var isLoadMedicine: Int,
    var patientName: String?,
    var patientNumber: String?,
    var visitName: String?,
    var isEPROPattern:Int,
    var skipVisitStr:String?=null,//跳转检查报告的就诊
    var isPrescreenSys:Boolean=false,
    var quickEntry:Boolean=false,   //是否是快速录入
    var isUQEComeIn:Boolean=false,   //是否是语音转写跳到表单界面
    var isWebViewPageEnter:Boolean=false,   //是否是从网页界面跳转
    var familyMemberId:String?=null   //家庭成员id
 ) : BaseBean()
