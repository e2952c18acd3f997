package com.lordator.red.trail.bean.visit

import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.bean.parse.AudioVoiceModel
import com.lordator.red.trail.bean.parse.InputTableValueBean
import com.lordator.red.trail.bean.parse.StatusBean

/**
 * Count, list and flag fields default to 0 or null, so callers must tell null (unset) from an
 * empty list before iterating.
 */
class MenuChild : BaseBean() {
    /**
     * Nullable, so null (unset) stays distinct from false.
     */
    var CanSign: kotlin.Boolean? = null

    var ColumnDataId: String? = null

    var DataId: String? = null

    var HospitalId: String? = null

    var Images: MutableList<ImagesDataBean>? = null

    /**
     * IsInvalid and IsLocked are Int flags, not Boolean. 0 is the default.
     */
    var IsInvalid = 0

    var IsLocked = 0

    var ModuleCollection: MutableList<ModuleCollectionBean>? = null

    var PatientId: String? = null

    var SignId: String? = null

    var TableId: String? = null

    var TableName: String? = null

    var VisitStatus = 0

    var VisitStatusList: MutableList<StatusBean>? = null

    var _id: String? = null

    class ModuleCollectionBean : BaseBean(){
        var FieldCollection: MutableList<FieldCollectionBean>? = null

        var TableId: String? = null

        var TableName:String? = null
    }

    /**
     * Per-field input data. RefLow, RefHigh and InputValue are strings, and nothing here compares
     * them.
     */
    class FieldCollectionBean : BaseBean() {
        var CMDesc: String? = null

        var ClinicalMeaning: String? = null

        var ColumnName:String? = null

        var CurrentUnit:String? = null

        var EnName:String? = null

        var FieldID:String? = null

        var FieldInputType = 0

        var FieldName: String? = null

        var InputAudio: MutableList<AudioVoiceModel>? = null

        var InputImg: String? = null

        var InputKey: String? = null

        var InputTableValue: MutableList<InputTableValueBean>? = null

        var InputValue: String? = null

        var RefHigh: String? = null

        var RefLow: String? = null

        var RefType: String? = null

        var WarningTips: String? = null

    }

}
