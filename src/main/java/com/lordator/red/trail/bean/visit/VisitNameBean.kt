/*
 * Holds one visit name, read by Gson from key visitName.
 */
package com.lordator.red.trail.bean.visit

import com.lordator.red.trail.bean.base.BaseBean

class VisitNameBean : BaseBean() {
    var visitName: String? = null
}
