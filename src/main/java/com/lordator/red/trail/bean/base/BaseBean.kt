package com.lordator.red.trail.bean.base

import java.io.Serializable

/**
 * BaseBean
 */

abstract class BaseBean : Serializable {
    /**
     * type 自定义的字段,在设计统一bean使用时使用,因为并不是所有的数据都会有这个字段
     * 若type有几种不同的状态,
     * 可以在java里面定义,自定义属于自己的不够type的值
     */
    @Transient
    var itemType = 0
}
