/*
 * Holds two nullable strings, show and hide, both unannotated and null by default.
 */
package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean

class ShowHideEntity: BaseBean() {
    var show:String?= null
    var hide:String?= null
}
