/*
 * Describes one configurable form field as Gson reads it. Each property takes the JSON key named
 * in its SerializedName. hiddenColumn and tableColumn hold further ViewColumn objects of the same
 * shape, so fields can nest to any depth. Every property has a default value, so a key missing
 * from the JSON leaves that default in place. A list of these objects can be sorted directly,
 * because compareTo orders them by sort.
 */
package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * 表单字段配置（模块 DataContent 的 Fields 里的一项），由 ParseViewFactory 生成对应的字段控件。
 */
class ViewColumn : BaseBean(), Comparable<ViewColumn> {
    @SerializedName("Id")
    var id: String? = null

    @SerializedName("ColumnName")
    var columnName: String? = null

    @SerializedName("MapName")
    var mapName: String? = null

    @SerializedName("EnName")
    var enName: String? = null

    /**
     * A non-null Int defaulting to 0, so an absent ColumnType reads as 0 rather than null. In
     * columnLength, by contrast, null keeps an absent key apart from zero.
     */
    @SerializedName("ColumnType")
    var columnType = 0

    @SerializedName("ColumnInputType")
    var columnInputType = 0

    /**
     * A numeric flag, not a Boolean: 0 when the key is absent, otherwise any number exactly as
     * sent.
     */
    @SerializedName("IsRequired")
    var isRequired = 0

    @SerializedName("Sort")
    var sort = 0

    @SerializedName("ColumnLength")
    var columnLength: Int? = null

    // 小数位数
    @SerializedName("Accuracy")
    var accuracy: String? = null

    /**
     * Null when the Option key is absent; an empty JSON array gives an empty list instead.
     */
    @SerializedName("Option")
    var option: MutableList<Option>? = null

    @SerializedName("Unit")
    var unit: MutableList<UnitData>? = null

    /**
     * This bound and the range and warning bounds below it are kept as text. Nothing in this class
     * parses them or checks one against another.
     */
    @SerializedName("MaxValue")
    var maxValue: String? = null

    @SerializedName("MinValue")
    var minValue: String? = null

    @SerializedName("MaxWarnvalue")
    var maxWarnvalue: String? = null

    @SerializedName("MinWarnvalue")
    var minWarnvalue: String? = null

    @SerializedName("SecondMaxValue")
    var secondMaxValue: String? = null

    @SerializedName("SecondMinValue")
    var secondMinValue: String? = null

    @SerializedName("SecondMaxWarnvalue")
    var secondMaxWarnvalue: String? = null

    @SerializedName("SecondMinWarnvalue")
    var secondMinWarnvalue: String? = null

    @SerializedName("ThirdMaxWarnValue")
    var thirdMaxWarnValue: String? = null

    @SerializedName("ThirdMinWarnValue")
    var thirdMinWarnValue: String? = null

    // 非正常值开关：1 表示可选 NA / ND / UK / UC
    @SerializedName("NA")
    var na: Int? = 0

    /**
     * As with na, the default 0 survives only a missing key. An explicit JSON null sets the
     * property to null, so readers can see three states: 0, null or a sent number.
     */
    @SerializedName("ND")
    var nd: Int? = 0

    @SerializedName("UK")
    var uk: Int? = 0

    @SerializedName("UC")
    var uc: Int? = 0

    // 作为隐藏子字段时，父字段选中此值才显示
    @SerializedName("ValueForShow")
    var valueForShow: String? = null

    // 联动显示隐藏的字段 id（逗号分隔）
    @SerializedName("LinedIds")
    var linedIds: String? = null

    // 选中选项后显示的子字段
    @SerializedName("HiddenColumn")
    var hiddenColumn: MutableList<ViewColumn>? = null

    // 表格字段的列
    @SerializedName("TableColumn")
    var tableColumn: MutableList<ViewColumn>? = null

    @SerializedName("TableTitle")
    var tableTitle: String? = null

    @SerializedName("IsLimitTableRow")
    var isLimitTableRow = 0

    /**
     * The key is "Labelcolor" with a lower-case c, as in ColumnDataBean.
     */
    @SerializedName("Labelcolor")
    var labelcolor: String? = null

    @SerializedName("Is_Can_Enter_Futuretime")
    var is_Can_Enter_Futuretime = 0

    @SerializedName("DateLinkType")
    var dateLinkType: Int? = null

    @SerializedName("TextSymbolRestrictions")
    var textSymbolRestrictions: String? = null

    /**
     * With both keys absent the ruler range is 0 to 0, and no check here keeps rulerMin at or
     * below rulerMax.
     */
    @SerializedName("RulerMin")
    var rulerMin = 0

    @SerializedName("RulerMax")
    var rulerMax = 0

    @SerializedName("ScaleStart")
    var scaleStart: String? = null

    @SerializedName("ScaleEnd")
    var scaleEnd: String? = null

    @SerializedName("ActivityName")
    var activityName: String? = null

    @SerializedName("CalculateColIds")
    var calculateColIds: String? = null

    @SerializedName("IsHasRange")
    var isHasRange = 0

    @SerializedName("IsHasCM")
    var isHasCM = 0

    @SerializedName("IsHasRemarkConfig")
    var isHasRemarkConfig: String? = null

    // 字段说明
    @SerializedName("Remark")
    var remark: String? = null

    @SerializedName("ColumnImg")
    var columnImg: String? = null

    @SerializedName("AudioUrl")
    var audioUrl: String? = null

    @SerializedName("YearConfig")
    var yearConfig: Int? = null

    // 是否在表格页面中显示
    @Transient
    var isTableActivity = false

    /**
     * Natural order is the configured Sort value.
     */
    override fun compareTo(other: ViewColumn): Int {
        // Equal sort values compare as 0, so a stable sort keeps their input order. For example,
        // items a, b, c with Sort 2, 1, 2 come out as b, a, c.
        return sort.compareTo(other.sort)
    }
}
