/*
 * Holds one image path for an entry in CaseBean's imageDatas list.
 */
package com.lordator.red.trail.bean.follow

import com.lordator.red.trail.bean.base.BaseBean

class CaseChildBean : BaseBean() {
    var imgUrl /*图片路径*/: String? = null
}
