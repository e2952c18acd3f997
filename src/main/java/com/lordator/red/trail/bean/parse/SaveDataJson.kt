/*
 * Models the saved-form JSON: a record holds modules, each module holds fields, and a field may
 * hold nested table rows. Most nullable properties have getters that replace a null with an empty
 * string or empty list and store it back, so reading them never yields null. Gson reads and writes
 * the backing fields directly and bypasses those getters. The defaults therefore reach the JSON
 * only for properties that were first read, or assigned through the setter helpers.
 */
package com.lordator.red.trail.bean.parse

import com.google.gson.annotations.SerializedName

import com.lordator.red.trail.bean.base.BaseBean
import java.util.ArrayList

/**
 * Description: 自定义保存json结构数据实体类
 */
class SaveDataJson : BaseBean() {
    @SerializedName("ModuleCollection")
    var moduleCollection: List<ModuleCollectionBean>? = null
        get() {
            // The first read stores a new empty ArrayList, so later reads return that same
            // instance.
            if (field == null) {
                field = ArrayList()
            }
            return field
        }
    @SerializedName("PatientId")
    var patientId: String? = null
        get() {
            if (field == null) {
                field = ""
            }
            return field
        }
    @SerializedName("TableId")
    var tableId: String? = null
        get() {
            if (field == null) {
                field = ""
            }
            return field
        }
    @SerializedName("TableName")
    var tableName: String? = null
        get() {
            if (field == null) {
                field = ""
            }
            return field
        }
    var _id: String? = null
        get() {
            if (field == null) {
                field = ""
            }
            return field
        }

    class ModuleCollectionBean : BaseBean() {
        @SerializedName("ModuleCollection")
        var moduleCollection: Any? =null
        @SerializedName("FieldCollection")
        var fieldCollection: List<FieldCollectionBean>? = null
            get() {
                if (field == null) {
                    field = ArrayList()
                }
                return field
            }
        @SerializedName("TableId")
        var tableId: String? = null
            get() {
                if (field == null) {
                    field = ""
                }
                return field
            }
        @SerializedName("TableName")
        var tableName: String? = null
            get() {
                if (field == null) {
                    field = ""
                }
                return field
            }
    }

    class FieldCollectionBean : BaseBean() {
        @SerializedName("CurrentUnit")
        var currentUnit: String? = null
            get() {
                if (field == null) {
                    field = ""
                }
                return field
            }
        @SerializedName("FieldID")
        var fieldID: String? = null
            get() {
                if (field == null) {
                    field = ""
                }
                return field
            }
        /**
         * Plain Int that stays 0 when the key is missing.
         */
        @SerializedName("FieldInputType")
        var fieldInputType = 0
        @SerializedName("FieldName")
        var fieldName: String? = null
            get() {
                if (field == null) {
                    field = ""
                }
                return field
            }
        /**
         * Unlike its neighbours, this list has no null fallback and may stay null.
         */
        @SerializedName("InputAudio")
        var inputAudio: List<AudioVoiceModel> ?= null
        @SerializedName("InputImg")
        var inputImg :String? = null
            get() {
                if (field == null) {
                    field = ""
                }
                return field
            }
        @SerializedName("InputKey")
        var inputKey: String? = null
            get() {
                if (field == null) {
                    field = ""
                }
                return field
            }
        @SerializedName("InputTableValue")
        var inputTableValue: List<InputTableValueBean>? = null
            get() {
                if (field == null) {
                    field = ArrayList()
                }
                return field
            }
        @SerializedName("InputValue")
        var inputValue: String? = null
            get() {
                if (field == null) {
                    field = ""
                }
                return field
            }

        /**
         * These start as "" but have no fallback getter, so an explicit JSON null or a null
         * assignment stays null.
         */
        @SerializedName("RefLow")
        var refLow: String? = ""
        @SerializedName("RefHigh")
        var refHigh: String? = ""
        @SerializedName("ClinicalMeaning")
        var clinicalMeaning: String? = ""
        @SerializedName("RefType")
        var refType: String? = ""
        @SerializedName("CMDesc")
        var cmDesc: String? = ""
        @SerializedName("WarningTips")
        var warningTips: String? = ""


        /**
         * Maps null and "" to "" and returns any other text unchanged, e.g. " 5" stays " 5".
         */
        private fun filterValue(inputValue: String?, fieldInputType: Int): String? {
            return if (inputValue.isNullOrEmpty()) "" else inputValue
        }

        /**
         * Normalises inputValue and inputKey in every column of every row; a null row list or null
         * column list is skipped.
         */
        private fun filterValueTable(inputTableValue: List<InputTableValueBean>?) {
            inputTableValue?.forEach { tableBean ->
                tableBean.fieldCollection?.forEach { columnValue ->
                    columnValue.inputValue =
                        filterValue(columnValue.inputValue, columnValue.fieldInputType)
                    columnValue.inputKey =
                        filterValue(columnValue.inputKey, columnValue.fieldInputType)
                }
            }
        }

        /**
         * The qualified this is needed because the parameter shadows the property; a null argument
         * stores a fresh empty list at once instead of waiting for the getter.
         */
        fun setInputTableValueData(inputTableValue: List<InputTableValueBean>?) {
            this@FieldCollectionBean.inputTableValue = if (inputTableValue == null) {
                ArrayList()
            } else {
                inputTableValue
            }
        }

        /**
         * Stores "" right away for null input, so the field is non-null in Gson output even if the
         * getter was never called.
         */
        fun setInputValueData(inputValue: String?) {
            this@FieldCollectionBean.inputValue = filterValue(inputValue, this.fieldInputType)
        }
    }
}
