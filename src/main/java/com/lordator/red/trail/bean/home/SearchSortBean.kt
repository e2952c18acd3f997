/*
 * Search condition as text/value pair; toString prints both fields for logging.
 */
package com.lordator.red.trail.bean.home

import com.lordator.red.trail.bean.base.BaseSearchBean

/*首页搜索条件*/
class SearchSortBean(
   var text: String?,
   var value: String? //一般等于text
): BaseSearchBean() {
    override fun toString(): String {
        return "SearchSortBean(text=$text, value=$value)"
    }
    /**
     * Leaves both fields null until they are assigned.
     */
    constructor():this(null,null)
}
