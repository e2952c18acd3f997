/*
 * Mutable visit record with a no-argument constructor, so every field starts as null, an empty
 * string or 0 and is filled later by setters or deserialization. visitDesc starts as an empty
 * string rather than null, and dataCount is a nullable Int that starts at 0.
 */
package com.lordator.red.trail.bean.follow

import com.lordator.red.trail.bean.base.BaseBean

class CarryBean : BaseBean() {

    var visitDate /*年月---提前访视*/: String? = null
    var visitName: String? = null
    var visitId: String? = null
    var hosId: String? = null
    var visitType = 0
    var visitColor: String? = null
    var visitDesc /*描述*/: String?= ""
    var visitDateColor /*日期颜色值*/: String? = null
    var dataId: String? = null
    var editStatus /*编辑模式:1-编辑;2-新建;3-查看*/ = 0

    /**
     * H5使用：
     */
    // 定界符，查看模式下，使用其他其访视id显示,对于第一次入组病人，那么就是全部病例所有的完整的访视阶段
    var visitDateRange: String? = null

    //0-全部（其他在组访视）;1-需要显示的标签
    var elseVisit /*0-全部（其他在组访视）;1-需要显示的标签*/ = 0
    var mongoId /*定位医学影像id*/: String? = null
    var dataCount /*实验指标录入数量*/: Int? = 0
}
