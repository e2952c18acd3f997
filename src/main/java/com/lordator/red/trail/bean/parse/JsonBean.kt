/*
 * Models a province with its cities, each city holding a list of area names. The province name is
 * the text the picker shows.
 */
package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean

import com.contrarywind.interfaces.IPickerViewData

class JsonBean : BaseBean(), IPickerViewData {
    var name: String? = null
    var city: List<CityBean>? = null
    class CityBean : BaseBean() {
        var name: String? = null
        var area: List<String>? = null
    }

    /**
     * May return null when no name was set.
     */
    override fun getPickerViewText() = name
}
