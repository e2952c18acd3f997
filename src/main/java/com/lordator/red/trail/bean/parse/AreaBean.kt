package com.lordator.red.trail.bean.parse

import i8.a_2

/**
 * The picker shows the area name; children stay null unless given.
 */
class AreaBean(
    var code: String,
    var name: String,
    var children: List<AreaBean>? = null
) : a_2 {
    /**
     * Picker text is always the name, not the code.
     */
    override val pickerViewText: String
        get() {
            return name
        }
}
