package com.lordator.red.trail.bean.visit

import com.lordator.red.trail.bean.base.BaseBean

/**
 * Carries the same three fields as MenuList, under the same names.
 */
class PatientVisitModuleBean : BaseBean() {
    var IsShowLostBtn //是否显示已失访按钮 0：不显示 1：显示
            : Int = 0
    var IsShowSubmit //是否显示批量提交 0：不显示 1：显示
            : Int = 0

    var ShowMenuIdsList //批量提交和姓名右侧显示的menuid集合
            : MutableList<String>? = null
}
