/*
 * Name/value pair; without annotations, JSON keys must match the property names.
 */
package com.lordator.red.trail.bean.parse

/**
 *  Describe：数据类，描述rand方法返回的数据包含的字段
 */
class RandField {
    var mapName : String? = null
    var value : String? = null
}
