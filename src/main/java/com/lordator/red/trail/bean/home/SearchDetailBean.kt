/*
 * Title/value item on a BaseSearchBean, with a no-argument constructor that leaves both null.
 */
package com.lordator.red.trail.bean.home

import com.lordator.red.trail.bean.base.BaseSearchBean

/*常用搜索项中的item*/
class SearchDetailBean(var title:String?,
                       var value:String?) : BaseSearchBean() {
    constructor():this(null,null)
}
