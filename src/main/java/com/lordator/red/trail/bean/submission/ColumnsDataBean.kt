/*
 * Holds one form cell as Gson maps it to and from JSON, with keys fixed by @SerializedName: its
 * value, unit, reference range, warning limits, status, audio, history-section data and
 * indentation. Four text properties run each Kotlin assignment through
 * FormFieldHelper.logFilterValue, and clone returns a copy.
 */
package com.lordator.red.trail.bean.submission

import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.bean.parse.AudioVoiceModel
import com.google.gson.annotations.SerializedName
import app.form.FormFieldHelper

/**
 * @Description     :单个单元格对象.
 */
class ColumnsDataBean : BaseBean(),Cloneable {

    @SerializedName("ColumnId")
    var columnId: String?= null

    @SerializedName("ParentId")
    var parentId: Any? = null

    @SerializedName("ColumnName")
    var columnName: String? = null

    @SerializedName("ColumnValue")
    var columnValue: String? = null
        set(value) {
            // Gson fills the backing field by reflection, so values read from JSON skip this
            // setter. Only assignments made in Kotlin code are filtered.
            field = FormFieldHelper.logFilterValue(value)
        }

    @SerializedName("ColumnInputType")
    var columnInputType = 0

    @SerializedName("ColumnUnit")
    var columnUnit: String? = null

    @SerializedName("CloseQuestion")
    var closeQuestion: Int = 0 // 是否停止提出疑问 0:不停止，1：停止


    // 影像学数据
    @SerializedName("ColumnValueImg")
    var columnValueImg: String? = null
        set(value) {
            field = FormFieldHelper.logFilterValue(value)
        }

    @SerializedName("RefLow")
    var refLow: String? = ""

    @SerializedName("RefHigh")
    var refHigh: String? = ""

    @SerializedName("RefType")
    var refType: String? = ""

    @SerializedName("MaxWarnValue")
    var maxWarnValue: Any? = null

    @SerializedName("MinWarnValue")
    var minWarnValue: Any? = null

    @SerializedName("WarningTips")
    var warningTips: String? = ""

    @SerializedName("ClinicalMeaning")
    var clinicalMeaning: String? = ""

    @SerializedName("CMDesc")
    var cmDesc: String = ""


    @SerializedName("ColumnRangeIcon")
    var columnRangeIcon: Any? = null

    @SerializedName("ColumnStatusIcon")
    var columnStatusIcon: Any? = null

    @SerializedName("QuestionHistoryId")
    var questionHistoryId: Any? = null

    //获取mapName
    @SerializedName("ColumnMapName")
    var columnMapName: String? = null

    @SerializedName("ColumnAudio")
    var columnAudio: List<AudioVoiceModel>? = null

    // 出生史，既往史，个人史，家族史,新增字段数据
    @SerializedName("TableColumnData")
    var tableColumnData: Any? = null


    // 出生史，既往史，个人史，家族史,filed的唯一主键id
    @SerializedName("InputKey")
    var inputKey: String? = null
        set(value) {
            field = FormFieldHelper.logFilterValue(value)
        }

    //出生史，既往史，个人史，家族史,初始值
    @SerializedName("InputVal")
    var inputVal: String? = null
        set(value) {
            field = FormFieldHelper.logFilterValue(value)
        }

    @SerializedName("ColumnStatus")
    var columnStatus: Int = 0


    // 体格检查字段,缩进字段
    @SerializedName("Indentation")
    var indentation: Any? = null


    /**
     * Uses super.clone(). If that throws, the stack trace is printed and a new ColumnsDataBean
     * with default values is returned, so the result is never null but may be blank.
     */
    public override fun clone(): ColumnsDataBean {
        var bean = ColumnsDataBean()
        try {
            bean = super.clone() as ColumnsDataBean
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bean
    }


}
