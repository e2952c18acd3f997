/*
 * Three-level region tree: each province holds named cities, and each city holds a list of area
 * names.
 */
package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean

class ProvincesBean: BaseBean() {
    var name:String?=null
    var city:List<CityBean>?=null

    class CityBean:BaseBean(){
        var name:String?=null
        var area:List<String>?=null
    }
}
