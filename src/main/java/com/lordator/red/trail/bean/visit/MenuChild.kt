/*
 * Holds one visit form record as Gson reads it from JSON: ids linking it to a patient, hospital,
 * table and signature, lock and invalid flags, images, visit status entries and a list of module
 * collections. Each ModuleCollectionBean groups a table's FieldCollectionBean entries. Each field
 * carries its input value and input type, unit, reference range, warning text and any audio or
 * table inputs, so data nests as record, then module, then field. All three classes extend
 * BaseBean and only hold mutable state, with no logic of their own.
 */
package com.lordator.red.trail.bean.visit

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.bean.parse.AudioVoiceModel
import com.lordator.red.trail.bean.parse.InputTableValueBean
import com.lordator.red.trail.bean.parse.StatusBean

class MenuChild : BaseBean() {
    @SerializedName("CanSign")
    var canSign: kotlin.Boolean? = null

    @SerializedName("ColumnDataId")
    var columnDataId: String? = null

    @SerializedName("DataId")
    var dataId: String? = null

    @SerializedName("HospitalId")
    var hospitalId: String? = null

    @SerializedName("Images")
    var images: MutableList<ImagesDataBean>? = null

    /**
     * These Int flags stay 0 when their JSON key is absent, because Gson writes fields over the
     * defaults set by the no-argument constructor.
     */
    @SerializedName("IsInvalid")
    var isInvalid = 0

    @SerializedName("IsLocked")
    var isLocked = 0

    @SerializedName("ModuleCollection")
    var moduleCollection: MutableList<ModuleCollectionBean>? = null

    @SerializedName("PatientId")
    var patientId: String? = null

    @SerializedName("SignId")
    var signId: String? = null

    @SerializedName("TableId")
    var tableId: String? = null

    @SerializedName("TableName")
    var tableName: String? = null

    var VisitStatus = 0

    @SerializedName("VisitStatusList")
    var visitStatusList: MutableList<StatusBean>? = null

    /**
     * Mapped the same way, to the key _id.
     */
    var _id: String? = null

    class ModuleCollectionBean : BaseBean(){
        @SerializedName("FieldCollection")
        var fieldCollection: MutableList<FieldCollectionBean>? = null

        @SerializedName("TableId")
        var tableId: String? = null

        @SerializedName("TableName")
        var tableName:String? = null
    }

    class FieldCollectionBean : BaseBean() {
        var CMDesc: String? = null

        @SerializedName("ClinicalMeaning")
        var clinicalMeaning: String? = null

        @SerializedName("ColumnName")
        var columnName:String? = null

        @SerializedName("CurrentUnit")
        var currentUnit:String? = null

        @SerializedName("EnName")
        var enName:String? = null

        @SerializedName("FieldID")
        var fieldID:String? = null

        /**
         * Stays 0 when the key is missing, so an input type of 0 cannot be told apart from an
         * absent value.
         */
        @SerializedName("FieldInputType")
        var fieldInputType = 0

        @SerializedName("FieldName")
        var fieldName: String? = null

        @SerializedName("InputAudio")
        var inputAudio: MutableList<AudioVoiceModel>? = null

        @SerializedName("InputImg")
        var inputImg: String? = null

        @SerializedName("InputKey")
        var inputKey: String? = null

        @SerializedName("InputTableValue")
        var inputTableValue: MutableList<InputTableValueBean>? = null

        @SerializedName("InputValue")
        var inputValue: String? = null

        @SerializedName("RefHigh")
        var refHigh: String? = null

        @SerializedName("RefLow")
        var refLow: String? = null

        @SerializedName("RefType")
        var refType: String? = null

        @SerializedName("WarningTips")
        var warningTips: String? = null

    }

}
