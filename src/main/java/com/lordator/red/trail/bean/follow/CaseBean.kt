/*
 * Groups the CaseChildBean image entries that share one imageTime value.
 */
package com.lordator.red.trail.bean.follow

import com.lordator.red.trail.bean.base.BaseBean

class CaseBean : BaseBean() {
    var imageTime /*时间点*/: String? = null
    var imageDatas: List<CaseChildBean>? = null
}
