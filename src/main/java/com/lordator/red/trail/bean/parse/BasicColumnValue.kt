/*
 * A ColumnValue that can also hold a nested list of ColumnValue entries. Its arguments match the
 * image-free ColumnValue constructor, so inputImg starts empty. Its optional reference arguments
 * default to null, not to the empty strings that the parent constructor's defaults would give.
 */
package com.lordator.red.trail.bean.parse

class BasicColumnValue(
    fieldID: String?,
    mapName: String?,
    enName: String?,
    columnName: String?,
    isRequired: Int,
    fieldInputType: Int,
    inputValue: String?,
    inputKey: String?,
    currentUnit: String?,
    inputTableValue: MutableList<InputTableValueBean>?,
    refLow: String? = null,
    refHigh: String? = null,
    clinicalMeaning: String? = null,
    refType: String? = null,
    cmDesc: String? = null,
    warningTips: String? = null
) : ColumnValue(
    fieldID, mapName, enName, columnName,
    isRequired, fieldInputType, inputValue,
    inputKey, currentUnit, inputTableValue,
    refLow, refHigh, clinicalMeaning,
    refType, cmDesc, warningTips
) {
    /**
     * Has no SerializedName, so Gson reads and writes it under the key columnValueList.
     */
    var columnValueList: List<ColumnValue>? = null
    /**
     * Gives Gson a constructor to call; inputTableValue starts null, which its getter reads as an
     * empty list.
     */
    constructor() : this("", "", "", "", 0, 0, "", "","",null)


    override fun toString(): String {
        return "BasicColumnValue(FieldName=$fieldName, InputTableValue=$inputTableValue" +
                ",InputKey:$inputKey" +
                ",InputValue:$inputValue" +
                ",InputAudio:$inputAudio" +
                ",columnValueList=$columnValueList)"
    }


}
