package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean
import java.util.ArrayList

/**
 * Description: 自定义保存json结构数据实体类
 */
class SaveDataJson : BaseBean() {
    /**
     * Each getter with a null check stores an empty list or empty string in place of null. Such
     * reads never return null, and the first read changes the object's state.
     */
    var ModuleCollection: List<ModuleCollectionBean>? = null
        get() {
            if (field == null) {
                field = ArrayList()
            }
            return field
        }
    var PatientId: String? = null
        get() {
            if (field == null) {
                field = ""
            }
            return field
        }
    var TableId: String? = null
        get() {
            if (field == null) {
                field = ""
            }
            return field
        }
    var TableName: String? = null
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
        /**
         * This field is untyped and has no getter default, so it can still read as null.
         */
        var ModuleCollection: Any? =null
        var FieldCollection: List<FieldCollectionBean>? = null
            get() {
                if (field == null) {
                    field = ArrayList()
                }
                return field
            }
        var TableId: String? = null
            get() {
                if (field == null) {
                    field = ""
                }
                return field
            }
        var TableName: String? = null
            get() {
                if (field == null) {
                    field = ""
                }
                return field
            }
    }

    class FieldCollectionBean : BaseBean() {
        var CurrentUnit: String? = null
            get() {
                if (field == null) {
                    field = ""
                }
                return field
            }
        var FieldID: String? = null
            get() {
                if (field == null) {
                    field = ""
                }
                return field
            }
        var FieldInputType = 0
        var FieldName: String? = null
            get() {
                if (field == null) {
                    field = ""
                }
                return field
            }
        /**
         * InputAudio has no getter default, so it can read as null.
         */
        var InputAudio: List<AudioVoiceModel> ?= null
        var InputImg :String? = null
            get() {
                if (field == null) {
                    field = ""
                }
                return field
            }
        var InputKey: String? = null
            get() {
                if (field == null) {
                    field = ""
                }
                return field
            }
        var InputTableValue: List<InputTableValueBean>? = null
            get() {
                if (field == null) {
                    field = ArrayList()
                }
                return field
            }
        var InputValue: String? = null
            get() {
                if (field == null) {
                    field = ""
                }
                return field
            }

        /**
         * These fields start as empty strings and have no getter default, so a null that is set is
         * returned as-is.
         */
        var RefLow: String? = ""
        var RefHigh: String? = ""
        var ClinicalMeaning: String? = ""
        var RefType: String? = ""
        var CMDesc: String? = ""
        var WarningTips: String? = ""


        /**
         * Null and empty input both become an empty string, and any other text passes through
         * unchanged.
         */
        private fun filterValue(inputValue: String?, fieldInputType: Int): String? {
            return if (inputValue.isNullOrEmpty()) "" else inputValue
        }

        /**
         * This rewrites inputValue and inputKey of every column in every row in place. A null list
         * or a null fieldCollection is skipped.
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

        fun setInputTableValueData(inputTableValue: List<InputTableValueBean>?) {
            // A null argument becomes a new empty list. A non-null list is stored by reference,
            // not copied.
            this@FieldCollectionBean.InputTableValue = if (inputTableValue == null) {
                ArrayList()
            } else {
                inputTableValue
            }
        }

        fun setInputValueData(inputValue: String?) {
            // Null is stored as an empty string here, so the field holds no null even before the
            // getter runs.
            this@FieldCollectionBean.InputValue = filterValue(inputValue, this.FieldInputType)
        }
    }
}
