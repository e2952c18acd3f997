/*
 * Groups drug names under one category name, read from the keys CategoryName and DrugNameList;
 * both may be null.
 */
package com.lordator.red.trail.bean.parse

import com.google.gson.annotations.SerializedName

import com.lordator.red.trail.bean.base.BaseBean

/**
 * The names list is mutable.
 */
class DrugBean : BaseBean() {
    @SerializedName("CategoryName")
    var categoryName: String? = null
    @SerializedName("DrugNameList")
    var drugNameList: MutableList<String>? = null
}
