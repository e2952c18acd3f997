/*
 * One node of a code and name tree; a picker row shows its name, and a null children list marks a
 * leaf.
 */
package com.lordator.red.trail.bean.parse

import com.contrarywind.interfaces.IPickerViewData

class AreaBean(
    var code: String,
    var name: String,
    var children: List<AreaBean>? = null
) : IPickerViewData {
    override fun getPickerViewText(): String {
        return name
    }
}
