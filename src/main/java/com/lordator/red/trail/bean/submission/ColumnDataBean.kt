/*
 * Models one form field as Gson maps it: identity, question text, value, unit, reference range,
 * warning tips, status list, audio, signatures, nested table rows and an optional jump record.
 * Several string setters pass each assignment through FormFieldHelper.instance.logFilterValue
 * before storing it. Int flags default to 0 and most strings to null or an empty string, so an
 * absent key leaves that default in place.
 */
package com.lordator.red.trail.bean.submission

import app.form.FormFieldHelper
import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.bean.parse.AudioVoiceModel
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.StatusBean
import com.google.gson.annotations.SerializedName

/**
 * 表单知识点实体类
 */
class ColumnDataBean : BaseBean() {

    @SerializedName("CreateDate")
    var createDate: String? = null

    @SerializedName("Indentation")
    var indentation: Any? = null

    @SerializedName("InputKey")
    var inputKey: String? = null
        set(value) {
            // Only Kotlin assignments run this setter; Gson's reflective deserialisation writes
            // the backing field directly and skips logFilterValue. The same holds for the other
            // filtered setters below.
            field = FormFieldHelper.instance.logFilterValue(value)
        }


    @SerializedName("InputVal")
    var inputVal: String? = null
        set(value) {
            field = FormFieldHelper.instance.logFilterValue(value)
        }

    @SerializedName("IsFrozen")
    var isFrozen = 0

    @SerializedName("IsHasCM")
    var isHasCM = 0

    @SerializedName("IsHasRange")
    var isHasRange = 0

    @SerializedName("Labelcolor")
    var labelColor: String? = null

    @SerializedName("MaxWarnValue")
    var maxWarnValue: Any? = null

    @SerializedName("MinWarnValue")
    var minWarnValue: Any? = null

    @SerializedName("ParentId")
    var parentId: String? = null

    @SerializedName("QuestionDesc")
    var questionDesc: String? = null
        set(value) {
            field = FormFieldHelper.instance.logFilterValue(value)
        }
    @SerializedName("QuestionHistoryId")
    var questionHistoryId: String? = null

    @SerializedName("QuestionTips")
    var questionTips: QuestionTips? = null

    @SerializedName("QuestionType")
    var questionType = 0

    @SerializedName("QuestionTypeStr")
    var questionTypeStr: String? = null

    /**
     * Elements are the StatusBean imported from bean.parse, not the bean.patient StatusBean.
     */
    @SerializedName("StatusList")
    var statusList: List<StatusBean>? = null

    @SerializedName("ColumnInputType")
    var columnInputType:Int =0
    @SerializedName("ColumnRangeIcon")
    var columnRangeIcon: Any?=null
    @SerializedName("ColumnStatus")
    var columnStatus:Int =0
    @SerializedName("ColumnStatusIcon")
    var columnStatusIcon: String?=null
    @SerializedName("ColumnMapName")
    var columnMapName: String? = null

    @SerializedName("ColumnId")
    var columnId: String? = null
        set(value) {
            // Plain assignment, the same as the default accessor.
            field = value
        }
    @SerializedName("ColumnName")
    var columnName: String? = null
    @SerializedName("ColumnType")
    var columnType = 0

    @SerializedName("ColumnAudio")
    var columnAudio: MutableList<AudioVoiceModel>? = null

        set(value) {
            field = value
        }
    /**
     * The key starts lower-case, unlike the rest, and must match the JSON exactly.
     */
    @SerializedName("columnSignatureList")
    var columnSignatureList: MutableList<ColumnValue>? = null
    @SerializedName("ColumnValue")
    var columnValue: String? = null
        set(value) {
            field = FormFieldHelper.instance.logFilterValue(value)
        }
    @SerializedName("TableTitle")
    var tableTitle: String? = null
    @SerializedName("TableColumnData")
    var tableColumnData: MutableList<TableColumnDataBean>? = null
    @SerializedName("ColumnUnit")
    var columnUnit: String? = null
        set(value) {
            field = FormFieldHelper.instance.logFilterValue(value)
        }


    // 选中作为备注的图片列表
    @SerializedName("ColumnValueImg")
    var columnValueImg: String? = null
        set(value) {
            field = FormFieldHelper.instance.logFilterValue(value)
        }
    @SerializedName("Remark")
    var remark: String?=null


    /**
     * refLow, refHigh, clinicalMeaning, refType and the string fields below start as empty
     * strings, so callers see null only when the JSON sends null.
     */
    @SerializedName("RefLow")
    var refLow: String? = ""

    @SerializedName("RefHigh")
    var refHigh: String? = ""

    @SerializedName("ClinicalMeaning")
    var clinicalMeaning: String? = ""

    @SerializedName("RefType")
    var refType: String? = ""

    // 校验是否添加了备注
    @SerializedName("IsHasRemarkConfig")
    var isHasRemarkConfig: String? = ""

    // 参考范围异常的单位记录
    @SerializedName("CMDesc")
    var cmDesc: String? = ""

    // 该数据是否被锁定
    @SerializedName("IsLocked")
    var isLocked: Int? = 0

    // 异常范围提示文字
    @SerializedName("WarningTips")
    var warningTips: String? = ""


    @SerializedName("CloseQuestion")
    var closeQuestion = 0
    @SerializedName("ShowPDConfirm")
    var showPdConfirm=0

    /**
     * Nested jump record, null when the key is absent.
     */
    @SerializedName("AppSkipVisitData")
    var appSkipVisitData: AppSkipBean?=null


    /**
     * Prints only columnName and columnAudio; the audio list is shown through its own toString.
     */
    override fun toString(): String {
        return "ColumnDataBean(ColumnName=$columnName, ColumnAudio=$columnAudio)"
    }


}
