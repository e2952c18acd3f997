/*
 * Keeps one search's state: the chosen value and its name, the typed text, and the SearchSortBean
 * options offered.
 */
package com.lordator.red.trail.bean.home

import com.lordator.red.trail.bean.base.BaseBean

/*搜索详情*/
class SearchDetail : BaseBean() {
    /*这是选中的数据*/
    var searchVal: String? = null // 选中的值
    /**
     * Starts at 0 when no type has been set.
     */
    var searchType: Int = 0
    var searchName: String? = null // 选中的值的名称
    var searchText: String? = null // 搜索框内容
    var searchData: List<SearchSortBean>? = null //选项

    override fun toString(): String {
        return "SearchDetail(searchVal=$searchVal, searchType=$searchType, searchName=$searchName, searchText=$searchText, searchData=$searchData)"
    }


}
