/*
 * Pairs a module image path with its image id; both are mutable and start empty.
 */
package com.lordator.red.trail.bean

data class ModuleSaveImg(
    /**
     *模块图片路径
     */
    var imgUrl:String = "",
    /**
     * 模块图片id
     */
    var visitImgId:String = ""
)
