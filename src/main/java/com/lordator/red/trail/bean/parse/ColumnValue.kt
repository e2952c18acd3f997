package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean

/**
 * Omitted reference-range arguments default to empty strings, but warningTips defaults to null.
 */
open class ColumnValue(
    fieldID: String?,
    mapName: String?,
    enName: String?,
    columnName: String?,
    isRequired: Int,
    fieldInputType: Int,
    inputValue: String?,
    inputKey: String?,
    inputImg: String?,
    currentUnit: String?,
    inputTableValue: List<InputTableValueBean?>?,
    refLow: String? = "",
    refHigh: String? = "",
    clinicalMeaning: String? = "",
    refType: String? = "",
    cmDesc: String? = "",
    warningTips: String? = null
) : BaseBean(), Cloneable {
    var FieldName: String? = null// 字段名称
    var EnName: String? = null// 字段名称
    var FieldID: String? = null// 字段id
    var ColumnName: String? = null //栏位title
    var IsRequired // 是否必输
            = 0
    var RefLow: String? = null// 如果22<W<23，22是refLow
    var RefHigh: String? = null// 如果22<W<23，23是refHigh
    var ClinicalMeaning: String? = null
    var RefType: String? = null
    var CMDesc: String? = null
    var WarningTips: String? = null
    var CurrentUnit: String? = null



    /**
     * Reads never give null: a null or empty value comes back as an empty string, while the stored
     * value is left as set.
     */
    var InputKey: String? = null
    get() {
        return if (field.isNullOrEmpty()) {
            ""
        } else field
    }

    /**
     * Same rule as InputKey: a null or empty value reads as an empty string.
     */
    var InputImg: String? = null
        get() {
            return if (field.isNullOrEmpty()) {
                ""
            } else field

        }

    var IsInvalid // 是否无效
            = 0
    var FieldInputType // 输入类型
            : Int

    @Transient
    var isShow = false

    @Transient
    var isOcrValueData = false   // 是否ocr识别的数据
    @Transient
    var fieldDisplayName: String? = null


    var InputValue: String? = null
    var InputAudio: List<AudioVoiceModel>?=null

    /**
     * A null value reads as a new empty list on each call, so nothing added to that list is kept.
     */
    var InputTableValue: List<InputTableValueBean?>? = null
        get() {
            return if (field == null) {
                ArrayList<InputTableValueBean?>()
            } else field
        }

    /**
     * Runs after the property initializers above, so constructor values replace their defaults;
     * FieldInputType has no initializer and is set only here.
     */
    init {
        FieldInputType = fieldInputType
        FieldName = mapName
        EnName = enName
        FieldID = fieldID
        ColumnName = columnName
        IsRequired = isRequired
        RefLow = refLow
        RefHigh = refHigh
        ClinicalMeaning = clinicalMeaning
        RefType = refType
        CMDesc = cmDesc
        WarningTips = warningTips
        CurrentUnit = currentUnit
        InputKey = inputKey
        InputImg = inputImg
        InputValue = inputValue
        InputTableValue = inputTableValue
    }

    /**
     * Every input string is empty and both flags are 0; the table value is null.
     */
    constructor() : this("", "", "", "", 0, 0, "", "","" ,"", null)

    override fun toString(): String {
        return "ColumnValue(EnName=$EnName,FieldId=$FieldID, FieldName=$FieldName,CurrentUnit=$CurrentUnit, InputTableValue=$InputTableValue" +
                ",InputImg:$InputImg" +
                ",InputKey:$InputKey" +
                ",InputValue:$InputValue" +
                ",InputAudio:$InputAudio" +
                ")"
    }

    /**
     * If super.clone throws, a blank instance from the no-arg constructor is returned instead of
     * the error.
     */
    override fun clone(): ColumnValue {
        var mCopyInfoBean = ColumnValue()
        try {
            mCopyInfoBean = super.clone() as ColumnValue
            return mCopyInfoBean
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mCopyInfoBean
    }

    /**
     * Same as the primary constructor without an image argument; InputImg becomes an empty string.
     */
    constructor(
        fieldID: String?,
        mapName: String?,
        enName: String?,
        columnName: String?,
        isRequired: Int,
        fieldInputType: Int,
        inputValue: String?,
        inputKey: String?,
        currentUnit: String?,
        inputTableValue: List<InputTableValueBean?>?,
        refLow: String? = "",
        refHigh: String? = "",
        clinicalMeaning: String? = "",
        refType: String? = "",
        cmDesc: String? = "",
        warningTips: String? = null
    ) : this(
        fieldID,
        mapName,
        enName,
        columnName,
        isRequired,
        fieldInputType,
        inputValue,
        inputKey,
        "",
        currentUnit,
        inputTableValue,
        refLow, refHigh, clinicalMeaning, refType, cmDesc, warningTips
    )
}
