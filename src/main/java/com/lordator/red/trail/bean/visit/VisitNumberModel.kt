package com.lordator.red.trail.bean.visit

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

class VisitNumberModel : BaseBean() {
    var dataId // 就诊记录Id    出组编辑数据上报，需要传，否则报错。
            : String? = null
    /**
     * Starts at 0, which is none of the listed states until it is set.
     */
    var editStatus // -1 编辑  1 创建   -2 是展示的就诊    -3 是筛选的就诊    -4 补漏的就诊
            = 0
    /**
     * Gson maps this field to the JSON key is_Import, not isImport.
     */
    @SerializedName("is_Import")
    var isImport // 0或空时不导入  ，1时自动导数据并隐藏“导入”及“新增入组记录”
            = 0
    var isShowSubmit // 隐藏本记录的“变更访视”
            = 0
    var maxTime // 新增访视时间
            : String? = null
    var moduleId // 模块ID   需要传就诊ID
            : String? = null
    var tableType // 数据录入方式 1 快速录入 2 表格录入 3 模版录入
            = 0
    var visitId // 访视ID
            : String? = null
    var visitName // 访视名称
            : String? = null
    var visitNum // 实际第几次访视 剔除无效访视
            = 0
    /**
     * Defaults to 1, while the other flags here default to 0.
     */
    var isEdit // 可异常编辑
            = 1
}
