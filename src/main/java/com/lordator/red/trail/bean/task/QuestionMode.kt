/*
 * Holds one question record as a mutable bean. It carries identifiers tying the record to a visit,
 * module, patient, field and row, plus the recorded column value with its image, audio and unit.
 * It also holds reference-range and clinical-meaning data and integer status flags. Every property
 * starts with a default, so an instance is usable before any field is set.
 */
package com.lordator.red.trail.bean.task

import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.bean.parse.AudioVoiceModel
import com.lordator.red.trail.bean.parse.StatusBean
import com.lordator.red.trail.bean.submission.QuestionTips

class QuestionMode : BaseBean() {
    var questionHistoryId: String = ""

    var questionId: String = ""

    var editType = 0

    var visitId: String = ""

    var visitName: String = ""

    var moduleId: String = ""

    var patientId: String = ""

    var moduleName: String = ""

    var dataId: String = ""

    var fieldId: String = ""

    var questionType: String = ""

    var questionescribe: String = ""

    var columnName: String = ""

    var columnValue: String = ""

    var description: String? = null

    var hostIdStr: String? = null

    var columnValueImg: String? = null

    var columnAudio: List<AudioVoiceModel>? = null

    var familyMemberId: String? = null

    var titles: String? = null

    var mongoId: String? = null

    var createDate: String? = null

    var patientNumber: String? = null

    var patientName: String? = null

    /**
     * Nullable but starts as an empty string, as do refType, refHigh, refLow and clinicalMeaning,
     * so these read as "" until something sets them to null.
     */
    var warningTips: String? = ""

    var questionTypeStr: String? = null

    var columnUnit: String? = null

    var statusList: List<StatusBean>? = null

    var editStatus = 0

    /**
     * Unlike the other integer flags this starts at -1, so an unset value differs from an explicit
     * 0.
     */
    var columnInputType = -1

    var isHasRemarkConfig: String = ""

    var isMedicineRecycle = 0

    var rowId: String = ""

    var moduleStatus = 0

    var columnId: String? = null

    var columnDataId: String? = null

    var columnStatus = 0

    var closeQuestion = 0

    var refType: String? = ""

    var refHigh: String? = ""
    var refLow: String? = ""
    var isHasRange = 0

    var clinicalMeaning: String? = ""
    var isHasCM = 0

    var cmDesc: String = ""

    var showPdConfirm = 0

    var questionTips: QuestionTips? = null

    var questionDesc: String? = null

    var checkModuleType = 0
    /**
     * Prints only a subset of the fields. mongoId is the one nullable field included and is
     * unquoted, so an unset value prints as null.
     */
    override fun toString(): String {
        return "QuestionMode(questionHistoryId='$questionHistoryId', questionId='$questionId', editType=$editType, visitId='$visitId', visitName='$visitName', moduleId='$moduleId', patientId='$patientId', moduleName='$moduleName', dataId='$dataId', questionType='$questionType', questionescribe='$questionescribe', columnName='$columnName', columnValue='$columnValue', mongoId=$mongoId, editStatus=$editStatus, columnInputType=$columnInputType, rowId='$rowId')"
    }
}
