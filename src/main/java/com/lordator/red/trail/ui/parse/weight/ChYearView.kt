/*
 * A date field that opens a picker on tap, shows the chosen date and pushes it to related fields.
 * onDateClick builds the picker once and sends its result into setTimeStr. setTimeStr shows the
 * text, fills a sibling age field when this column is a birthday, and then runs the base class's
 * calculation, show/hide and real-time updates. setData decides from the column whether future
 * dates may be chosen, and canEdit checks the shown text.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.form.FormFieldHelper
import app.form2.AgeCalculator
import app.form2.DateTimePicker
import app.form2.TypeLabelResolver
import app.form2.ViewVisibilityHelper
import app.validate.ColumnValueHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.parse.base.BaseDateView
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.utils.L

@SuppressLint("ViewConstructor")
class ChYearView(
    context: Context,
    isBottomNA: Boolean, isShowAge: Boolean,
    isEditShow: Boolean
) : BaseDateView(context, isBottomNA, isShowAge, isEditShow) {

    private var timePicker: DateTimePicker? = null
    private var canEnterFuture = false

    private fun setTimeStr(date: String?) {
        if (date.isNullOrEmpty()) {
            tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_99))
            // An empty date shows '- -' when the view is unclickable or the column type is 7, and
            // the 'select' prompt otherwise. The age label is hidden and no related fields are
            // updated.
            tvContent?.text = if (this.isUnClickable) "- -" else {
                if (viewColumn == null || viewColumn!!.columnType != 7) {
                    context.getString(R.string.select)
                } else {
                    "- -"
                }
            }
            tvAgeValue?.visibility = GONE
            return
        }

        tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_33))
        tvContent?.text = date

        // Text that FormFieldHelper flags as not a normal date is shown but stops here, so age
        // filling and the follow-up updates are skipped.
        if (FormFieldHelper.isUnNormalContentOrNone(date)) {
            tvAgeValue?.visibility = GONE
            return
        }

        // 设置相关字段值
        val setCol: ViewColumn? = viewColumn
        val mapName: String? = setCol?.mapName
        if (setCol != null && !mapName.isNullOrEmpty()) {
            val calculateColIds = setCol.calculateColIds
            var isBirthday = calculateColIds == null || calculateColIds.isEmpty()

            // A column counts as a birthday only when it has no calculateColIds and its mapName is
            // one of the three listed names.
            isBirthday = if (isBirthday) {
                (mapName == "birthday" || mapName == "生日" || mapName == "出生年月")
            } else {
                false
            }

            StringBuilder().append(isBirthday).append("--").append(setCol.calculateColIds)
                .append("--").append(mapName)
            if (isBirthday) {
                L.i("UUU", "viewByMapName开始: ")
                // Looks for a sibling mapped to 'age', then one mapped to '年龄'; if neither exists
                // nothing is filled.
                var view = findViewByMapName("age")
                if (view == null) {
                    L.i("UUU", "viewByMapName==null: ")
                    view = findViewByMapName("年龄")
                }
                if (view != null) {
                    L.i("UUU", "viewByMapName!=null: ")
                    val age = AgeCalculator.calculateAgeFromString(date)
                    L.i("UUU", "viewByMapName!=null:$age ")
                    // Under three years the value is given in months: age 2 with 30 months writes
                    // '30' with the month unit. From three up, years are written, e.g. 45.
                    // Non-positive results become '0'.
                    if (age < 3) {
                        val monthsSinceBirth =
                            AgeCalculator.calculateMonthsSinceBirth(date)
                        view.setUnitMonth(true)
                        view.setValue(if (monthsSinceBirth > 0) monthsSinceBirth.toString() else "0")
                    } else {
                        view.setValue(if (age > 0) age.toString() else "0")
                        view.setUnitMonth(false)
                    }
                } else {
                    L.i("UUU", "viewByMapName==null2: ")
                }
            } else {
                L.i("UUU", "VIEWCONTENT ")
            }
        }

        if (this.isShowAge) {
            this.setDataAge(date)
        }

        // 更新相关视图
        submitCalculation()
        submitShowHideValues()
        loadRealTimeData()
    }

    override fun onDateClick() {
        if (timePicker == null) {
            // Built on the first tap only, so canEnterFuture and the dateLinkType check are fixed
            // at that moment, and a later setData does not reach an existing picker. isControlTail
            // is true only when dateLinkType is exactly 0.
            timePicker = DateTimePicker(context,this.isBottomNA, 10000005, ucLists,
                canEnterFuture, isControlTail = viewColumn?.dateLinkType == 0).apply {
                setTimeSelectListener(object : DateTimePicker.TimeSelectListener {
                    override fun selectTime(date: String?) {
                        setTimeStr(date)
                    }
                })
            }
        }

        // 更新时间选择器当前值
        timePicker?.let { picker ->
            val currentText = if (tvContent == null) "" else tvContent?.text.toString().trim()
            picker.updateSelection(currentText)
        }
    }

    private fun checkCanEnterFuture(mapName: String?): Boolean {
        // A null or empty mapName returns false before the column flag is read. An exact match in
        // TIME_MAP_NAMES allows future dates whatever the flag says; otherwise
        // is_Can_Enter_Futuretime must equal 1.
        if (mapName.isNullOrEmpty()) return false

        // 检查是否是预定的时间字段
        for (str in TIME_MAP_NAMES) {
            if (str == mapName) return true
        }
        return viewColumn?.is_Can_Enter_Futuretime == 1
    }

    override fun getContentText(): String = ""

    override fun getTypeName(): String = ""

    private fun findViewByMapName(mapName: String): BaseView? {
        // Requires the view to sit under a ViewGroup parent; the cast fails when it does not.
        return ViewVisibilityHelper.findBaseViewByMapName(this.parent as ViewGroup,
            mapName)
    }

    private fun matchesUcList(otherStr: String): Boolean {
        if (ucLists.isNullOrEmpty()) return false

        // Matches by substring and skips empty entries, so an entry 'ab' matches 'xaby'.
        for (s in ucLists!!) {
            if (s.isNotEmpty() && otherStr.contains(s)) {
                return true
            }
        }
        return false
    }

    private fun isUcDateText(text: String): Boolean {
        if (text.isEmpty()) return false
        return ColumnValueHelper.isUnnormalText(text) && matchesUcList(text)
    }

    override fun canEdit(): Boolean {
        val text = tvContent?.text?.toString()?.trim()
        // A missing label and the '- -' placeholder both count as empty, and empty or prompt text
        // is editable.
        val content = if (text != null && text != "- -") text else ""
        if (content.isEmpty() || content == context.getString(R.string.select)) {
            return true
        }

        // 检查是否为特殊日期值
        if (isUcDateText(content)) return true

        // 根据列类型验证
        val columnType = viewColumn?.columnType

        // Whatever columnType holds, this expression yields 8, so the content is validated as type
        // 8.
        return TypeLabelResolver.validate(if (columnType == null || columnType != 8) 8 else columnType, content)
    }

    override fun setData(viewColumn: ViewColumn) {
        super.setData(viewColumn)
        // 判断是否允许选择未来时间
        this.canEnterFuture = checkCanEnterFuture(viewColumn.mapName)
    }

    companion object {
        // 允许提前时间的map值列表
        val TIME_MAP_NAMES = arrayOf(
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
            "next visit time"
        )
    }
}
