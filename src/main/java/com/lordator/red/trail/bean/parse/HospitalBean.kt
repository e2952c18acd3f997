/*
 * Holds one hospital record: its name, id, numeric level with that level's name, and its province
 * and city.
 */
package com.lordator.red.trail.bean.parse

data class HospitalBean(
    val city: String,
    val cityId: String,
    val hospitalLevel: Int,
    val hospitalLevelName: String,
    val hospitalName: String,
    val id: Int,
    val province: String,
    val provinceId: String
)
