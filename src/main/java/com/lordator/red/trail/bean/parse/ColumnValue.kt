/*
 * Models one form field: its identity, labels, reference range, unit, and the entered key, image,
 * text, audio and table values, each mapped to a JSON key. Every constructor funnels into the
 * primary one, whose init block copies its arguments over the field defaults. Getters map a
 * missing key or image to an empty string and a missing table to a new empty list, while Gson
 * reads and writes the backing fields directly.
 */
package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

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
    inputTableValue: MutableList<InputTableValueBean>?,
    refLow: String? = "",
    refHigh: String? = "",
    clinicalMeaning: String? = "",
    refType: String? = "",
    cmDesc: String? = "",
    warningTips: String? = null
) : BaseBean(), Cloneable {
    /**
     * Filled from the constructor argument mapName, not from an argument named after it.
     */
    @SerializedName("FieldName")
    var fieldName: String? = null// 字段名称
    @SerializedName("EnName")
    var enName: String? = null// 字段名称
    @SerializedName("FieldID")
    var fieldID: String? = null// 字段id
    @SerializedName("ColumnName")
    var columnName: String? = null //栏位title
    @SerializedName("IsRequired")
    var isRequired // 是否必输
            = 0
    @SerializedName("RefLow")
    var refLow: String? = null// 如果22<W<23，22是refLow
    @SerializedName("RefHigh")
    var refHigh: String? = null// 如果22<W<23，23是refHigh
    @SerializedName("ClinicalMeaning")
    var clinicalMeaning: String? = null
    @SerializedName("RefType")
    var refType: String? = null
    @SerializedName("CMDesc")
    var cmDesc: String? = null
    @SerializedName("WarningTips")
    var warningTips: String? = null
    @SerializedName("CurrentUnit")
    var currentUnit: String? = null



    @SerializedName("InputKey")
    var inputKey: String? = null
    get() {
        // Gson serializes the backing field, so a null key is still left out of its output even
        // though this getter reads it as an empty string.
        return if (field.isNullOrEmpty()) {
            ""
        } else field
    }

    /**
     * Same rule as inputKey: a null or empty value reads as an empty string.
     */
    @SerializedName("InputImg")
    var inputImg: String? = null
        get() {
            return if (field.isNullOrEmpty()) {
                ""
            } else field

        }


    /**
     * No constructor sets it; it stays 0 unless JSON or a setter supplies a value.
     */
    @SerializedName("IsInvalid")
    var isInvalid // 是否无效
            = 0
    @SerializedName("FieldInputType")
    var fieldInputType // 输入类型
            : Int

    /**
     * This field and the next two are transient, so Gson neither reads nor writes them, and no
     * constructor sets them.
     */
    @Transient
    var isShow = false

    @Transient
    var isOcrValueData = false   // 是否ocr识别的数据
    @Transient
    var fieldDisplayName: String? = null




    @SerializedName("InputValue")
    var inputValue: String? = null
    /**
     * No constructor takes audio; this list comes only from the InputAudio key or from a setter.
     */
    @SerializedName("InputAudio")
    var inputAudio: List<AudioVoiceModel>?=null

    @SerializedName("InputTableValue")
    var inputTableValue: MutableList<InputTableValueBean>? = null
        get() {
            // The new list is not stored, so adding to it leaves the field null, and the next read
            // returns another empty list.
            return if (field == null) {
                ArrayList<InputTableValueBean>()
            } else field
        }

    /**
     * Runs after the property initializers above, so constructor values replace their defaults;
     * fieldInputType has no initializer and is set only here.
     */
    init {
        this.fieldInputType = fieldInputType
        this.fieldName = mapName
        this.enName = enName
        this.fieldID = fieldID
        this.columnName = columnName
        this.isRequired = isRequired
        this.refLow = refLow
        this.refHigh = refHigh
        this.clinicalMeaning = clinicalMeaning
        this.refType = refType
        this.cmDesc = cmDesc
        this.warningTips = warningTips
        this.currentUnit = currentUnit
        // Stored as given, even when null; the getter does the mapping to an empty string on read.
        this.inputKey = inputKey
        this.inputImg = inputImg
        this.inputValue = inputValue
        this.inputTableValue = inputTableValue
    }

    /**
     * Gives Gson a constructor to call: strings start empty, the flags and fieldInputType start at
     * 0, and the table and warningTips start null.
     */
    constructor() : this("", "", "", "", 0, 0, "", "","" ,"", null)

    override fun toString(): String {
        return "ColumnValue(EnName=$enName,FieldId=$fieldID, FieldName=$fieldName,CurrentUnit=$currentUnit, InputTableValue=$inputTableValue" +
                ",InputImg:$inputImg" +
                ",InputKey:$inputKey" +
                ",InputValue:$inputValue" +
                ",InputAudio:$inputAudio" +
                ")"
    }

    public override fun clone(): ColumnValue {
        var cloned = ColumnValue()
        // If super.clone() throws, the stack trace is printed and the blank instance made above is
        // returned, so the result is never null; that fallback is a plain ColumnValue even when
        // called on a BasicColumnValue.
        try {
            cloned = super.clone() as ColumnValue
            return cloned
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return cloned
    }

    /**
     * Same as the primary constructor without an image argument; inputImg becomes an empty string.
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
        inputTableValue: MutableList<InputTableValueBean>?,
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
