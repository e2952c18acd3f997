package com.lordator.red.trail.bean.follow

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

class TabDataBean:BaseBean(){
    var tabStructure:List<TabStructureBean>? = null
    class TabStructureBean:BaseBean(){
        // Capitalized names match the keys of the serialized data
        @SerializedName("Type")
        var type:Int = 0
        /**
         * Type defaults to 0 and Text stays null until set.
         */
        @SerializedName("Text")
        var text:String? = null
    }
}
