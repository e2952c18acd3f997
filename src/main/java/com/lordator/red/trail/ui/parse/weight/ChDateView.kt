/*
 * Shows a date field whose value is picked through a DateTimePicker built on first use and
 * mirrored in a Calendar, so the picker reopens on the current date. setData decides whether
 * future dates may be chosen. setValue and setContentText keep the Calendar in step with the
 * label. A pick runs setTimeStr, which restyles the label, fills a sibling age field for birthday
 * columns, optionally shows an age, then triggers the base view's calculation, show/hide and
 * real-time refresh. canEdit accepts placeholders and checks other text by type.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.parse.base.BaseDateView
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.utils.L
import app.form.FormFieldHelper
import app.form2.AgeCalculator
import app.form2.DateTimePicker
import app.form2.TypeLabelResolver
import app.form2.ViewVisibilityHelper
import app.validate.ColumnValueHelper
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Description: 日期控件
 */
@SuppressLint("ViewConstructor")
class ChDateView(
    context: Context,
    isBottomNA: Boolean,
    isShowAge: Boolean,
    private val isAllTimeUK: Boolean,
    isEditShow: Boolean,
) : BaseDateView(context, isBottomNA, isShowAge, isEditShow) {
    /**
     * 选择器
     */
    private var picker: DateTimePicker? = null
    /**
     * Set by setData from canEnterFuture. It is only read when the picker is first built, so a
     * later change has no effect on a picker that already exists.
     */
    var futureAllowed: Boolean = false
    /**
     * 日历相关
     */
    private val calendar = Calendar.getInstance()
    override fun getTypeName(): String = ""

    override fun getContentText(): String = ""

    override fun setValue(value: ColumnValue) {
        super.setValue(value)
        // The picker opens on the shown date.
        setCalendarDate(FormFieldHelper.formatDisplayValue(value.inputValue, viewColumn))
    }

    /**
     * 选中的时间回调
     *
     * @param date 时间字符串，例如：1970-01-01
     */
    private fun setTimeStr(date: String?) {
        if (date.isNullOrEmpty()) {
            tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_99))
            tvContent?.text =
                if (isUnClickable) "- -"
                else if (viewColumn?.columnType==7) "- -"
                else context.getString(R.string.select)
            tvAgeValue?.visibility = View.GONE
        } else {
            tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_33))
            tvContent?.text = date

            // Text flagged by isUnNormalContentOrNone returns here, so the sibling age field,
            // calculation, show/hide and real-time refresh are all left untouched for it.
            if (FormFieldHelper.isUnNormalContentOrNone(date)) {
                // 值无法直接处理时不显示年龄
                tvAgeValue?.visibility = View.GONE
                return
            }
            val  viewColumn= this.viewColumn
            val mapName:String? = viewColumn?.mapName
            if ( viewColumn != null && mapName?.isNotEmpty() == true){
                val calculateIds = viewColumn.calculateColIds
                // Only a column with no calculateColIds and one of these three birthday mapNames
                // pushes an age into a sibling field, which is looked up first as "age" and then
                // as "年龄".
                val isBirthday = calculateIds.isNullOrEmpty() && (mapName == "birthday" || mapName == "生日"|| mapName == "出生年月" )
                if(isBirthday){
                    L.i("UUU","viewByMapName开始: ")
                    var view:BaseView? = viewByMapName("age")
                    if (view == null){
                        L.i("UUU","viewByMapName==null: ")
                        view = viewByMapName("年龄")
                    }
                    if (view!=null){
                        L.i("UUU","viewByMapName!=null: ")
                        val age: Int = AgeCalculator.calculateAgeFromString(date)
                        L.i("UUU","viewByMapName!=null:"+age+" ")
                        // If calculateAgeFromString returns 2 and calculateMonthsSinceBirth
                        // returns 30, the sibling shows "30" with isUnitMonth set. From 3 on it
                        // shows years with the 岁 unit. Counts that are not positive become "0".
                        if (age < 3) {
                            val months = AgeCalculator.calculateMonthsSinceBirth(date)
                            view.isUnitMonth = true
                            view.setValue(if (months > 0) months.toString() else "0")
                        } else {
                            view.setValue(if (age > 0) "$age" else "0")
                            view.tvUnit?.text = "岁"
                        }
                    }else{
                        L.i("UUU","viewByMapName==null2: ")
                    }
                }else{
                    L.i("UUU","VIEWCONTENT ")
                }
            }
            if (isShowAge) {
                setDataAge(date)
            }
            // 值改变时的效果
            submitCalculation()
            submitShowHideValues()
            loadRealTimeData()
        }
    }
    /**
     * 日期时间点击事件
     */
    override fun onDateClick() {
        if (picker == null) {
            picker = DateTimePicker(
                context, isBottomNA, if (isAllTimeUK) 10000006 else 10000001, ucLists,
              futureAllowed,
                false,
                viewColumn?.dateLinkType == 0
            ).apply {
                setTimeSelectListener(object : DateTimePicker.TimeSelectListener {
                    override fun selectTime(date: String?) {
                        // The Calendar is updated before setTimeStr, so the next click reopens on
                        // the picked date.
                        setCalendarDate(date)
                        setTimeStr(date)
                    }
                })
            }
        }
        // Passes both the trimmed label text and the Calendar, so the picker gets the shown value
        // and the last parsed date.
        picker?.updateSelection(
            (tvContent?.text?.toString()?.trim().orEmpty()),calendar
        )
    }
    fun canEnterFuture(mapName: String?): Boolean {
        if (mapName.isNullOrEmpty()) {//如果名字为空，不允许选择
            return false
        }
        for (whiteLabel in timeLabels) { //如果mapName名字在包含，允许选择
            if (whiteLabel == mapName) {
                return true
            }
        }
        return viewColumn?.is_Can_Enter_Futuretime==1//未来时间字段值里面要传1才能选择
    }

    fun viewByMapName(mapName: String):BaseView?{
        // The search starts from the parent, so this view must be attached to a ViewGroup; a null
        // or other parent makes the cast throw.
        return ViewVisibilityHelper.findBaseViewByMapName(parent as ViewGroup,mapName)
    }

    /**
     * 判断当前的日期控件是否支持UK格式
     */

    fun getAllTimeUK():Boolean{
        return isAllTimeUK
    }

    /**
     * 判断文本内容是否包含ucLists中的任意非空项
     * @return 是否存在有效匹配项
     */
    fun containsUcItem(otherStr: String): Boolean {
        if (ucLists.isEmpty()) return false
        // Empty entries are skipped because every string contains the empty string, which would
        // make any text match.
        return ucLists.any { it.isNotEmpty() && otherStr.contains(it) }
    }
    /**
     * 判断文本是否为包含ucLists项的非常规文本
     */
    fun isValidDateText(text:String): Boolean {
        // 空文本直接返回false 不做处理
        if (text.isEmpty()) return false
        // 非常规文本且包含ucLists中的项
        return ColumnValueHelper.isUnnormalText(text)&&containsUcItem(text)
    }
    /**
     * 通过源字符串设置日历
     *
     * @param date 时间字符串，例如：1970-01-01
     */
    @SuppressLint("SimpleDateFormat")
    fun setCalendarDate(date: String?) {
        if (date.isNullOrEmpty()) {
            return
        }
        try {
            // A new yyyy-MM-dd format is built on each call. Any parse exception is printed, and
            // the Calendar stays as it was.
            val format = SimpleDateFormat("yyyy-MM-dd")
            calendar.time = format.parse(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun canEdit(): Boolean {
        val text = tvContent?.text?.toString()?.trim() ?: ""
        // "- -" counts as empty, so empty text, "- -" and the select prompt all pass. Other text
        // passes if it is unusual text holding a ucLists item, or if isAllTimeUK is set; otherwise
        // it goes to the type check.
        val content = if (text == "- -") "" else text
        // 占位文本（ - - 、空字符、请选择）直接判定为有效
        if ((content.isNotEmpty() && content != context.getString(R.string.select))) {
            if (isValidDateText(content)){
                return true
            }
            // Both branches yield 3, so the type check always runs with type 3.
            val columnType = if (viewColumn?.columnType == 3) viewColumn?.columnType ?: 3 else 3
            if (isAllTimeUK) {
                return true
            }
            return TypeLabelResolver.validate(columnType, content)
        }
        return true
    }
    /**
     * 设置时间
     */
    override fun setContentText(content: String?, isGetFocus: Boolean) {
        super.setContentText(content, isGetFocus)
        setCalendarDate(content)
    }
    override fun setData(viewColumn: ViewColumn) {
        super.setData(viewColumn)
        // Recomputed each time a column is set, but only a picker built afterwards uses the new
        // value.
        futureAllowed = canEnterFuture(viewColumn.mapName)
    }
    companion object {
        /**
         * An exact mapName match here lets canEnterFuture allow future dates without
         * is_Can_Enter_Futuretime being 1.
         */
        val timeLabels = arrayOf(// 标记支持选择未来日期的字段
            "OBV/PTV/r_DSV结束时间",
            "LDV/SOF结束时间",
            "计划结束时间_VEL/SOF",
            "计划结束时间_SOF_RBV",
            "DCV_ASV结束时间",
            "计划结束时间_SOF_DCV",
            "计划结束时间_SMV_PegIFN/RBV",
            "计划结束时间_Elbasvir_Grazoprevir",
            "计划结束时间_Danoprevir _PegIFN/RBV利托那韦",
            "计划结束时间_Ravidasvir_Danoprevir _RBV利托那韦",
            "计划结束时间_其他方案",
            "预约下次访视时间",
            "结束时间",
            "计划结束时间",
            "next visit time",
            "Next follow up time",
        )
    }
}
