/*
 * Pairs an int title id and resource id with an optional title string.
 */
package com.lordator.red.trail.bean.visit

import com.lordator.red.trail.bean.base.BaseBean

class MenuItem : BaseBean {
    constructor(titleId: Int, resId: Int, title: String?) {
        this.titleId = titleId
        this.resId = resId
        this.title = title
    }

    /**
     * Delegates with a null title.
     */
    constructor(titleId: Int, resId: Int) : this(titleId, resId, null)

    var titleId = 0
    var resId = 0

    var title: String? = null
}
