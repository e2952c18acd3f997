/*
 * Selectable option pairing display text with an id value, unchecked at first.
 */
package com.lordator.red.trail.bean.follow

import com.lordator.red.trail.bean.base.BaseBean

class IndexScreenBean : BaseBean() {
    var text /*显示文字*/: String? = null
    var value /*id*/: String? = null
    var isChecked = false
}
