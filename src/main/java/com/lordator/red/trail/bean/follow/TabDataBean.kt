package com.lordator.red.trail.bean.follow

import com.lordator.red.trail.bean.base.BaseBean

class TabDataBean:BaseBean(){
    var tabStructure:List<TabStructureBean>? = null
    class TabStructureBean:BaseBean(){
        // Capitalized names match the keys of the serialized data
        var Type:Int = 0
        /**
         * Type defaults to 0 and Text stays null until set.
         */
        var Text:String? = null
    }
}
