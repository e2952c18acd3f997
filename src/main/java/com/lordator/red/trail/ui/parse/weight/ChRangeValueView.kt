/*
 * Implements a form field for a numeric result that has a reference range. The field combines a
 * main value edit, lower and upper limit edits, a range-kind button and a clinical-evaluation
 * picker. setData configures the field from a ViewColumn, setValue(ColumnValue) restores saved
 * values, and getValue packs the current view state into a BasicColumnValue. The active range code
 * ("1" to "5") is index 0 of selectedRangeOptions. It decides which limit edits are enabled, how
 * the arrow icon, auto-evaluation and warning checks compare the value, and which limits getValue
 * keeps. State options such as NA or ND in a horizontal list switch the field between typed input
 * (editMode 1) and fixed option text (editMode 0).
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.callback.CardMoreListener
import app.callback2.setThrottledClickListener
import app.column.value.ReferenceRangeClearer
import app.form.FormFieldHelper
import app.form2.AgeCalculator
import app.form2.FormViewUtils
import app.form2.InputValidator
import app.form2.NumberFormatter
import app.form2.TypeLabelResolver
import android.text.style.ImageSpan as BitmapSpan
import app.validate.ColumnValueHelper

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.BasicColumnValue
import com.lordator.red.trail.bean.parse.CardMoreBean
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.InputTableValueBean
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.OptionStateBean
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.parse.UIModeImpl
import com.lordator.red.trail.ui.parse.adapter.CheckOptionAdapter
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.parse.base.RangeBean
import com.lordator.red.trail.ui.parse.utils.CheckTool
import com.lordator.red.trail.ui.widget.TipsDialog
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ImageUtil
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils

import java.util.Locale

/**
 * Input control
 */
class ChRangeValueView(context: Context, val isShowAdd: Boolean) : ChEditText(context),
    BaseRecAdapter.ItemClickListener, View.OnClickListener {

    /**
     * Upper limit edit. setRangeType enables it only for range codes 3, 4 and 5, and getValue
     * reads it as maxValue.
     */
    var etUpperLimit: EditText? = null

    /**
     * Arrow beside the value. updateRangeArrow shows the lower or higher image when the value
     * falls outside the selected range and hides it otherwise.
     */
    var tipsImage: ImageView? = null

    /**
     * Message line written by showWarnMessage when checkRangeResult finds the chosen clinical
     * evaluation at odds with the range.
     */
    var rangeWarn: TextView? = null

    /**
     * Range heading. showNote resets its text and may append a tappable note icon.
     */
    var rangeTitle: TextView? = null

    /**
     * Copy of the list last passed to setOptionData. It is created on first use and then cleared
     * and refilled on each call.
     */
    var selectableOptions: MutableList<Option>? = null

    /**
     * Range record last given to onRangeChanged. checkWarnValue reads its hard and warning bounds,
     * and while it is null no bound is checked.
     */
    var currentRange: RangeBean.RangesBean? = null

    /**
     * Range-kind picker, built once by showRangeTool and reused on later taps.
     */
    var rangeTool: CheckTool? = null

    /**
     * The five range kinds that initViews fills, in the order of codes 3, 4, 5, 1, 2.
     */
    var rangeOptions: MutableList<Option>? = null

    /**
     * Clinical-evaluation picker, built once by showClinicalTool.
     */
    var clinicalTool: CheckTool? = null

    /**
     * Evaluation choices with codes 1 to 4, rebuilt by initViews. selectFirstClinical always takes
     * index 0, which is code 1.
     */
    var clinicalOptions: MutableList<Option>? = null

    /**
     * Created on the first showRangeTipsDialog call and reshown on later calls.
     */
    var rangeTipsDialog: TipsDialog? = null

    /**
     * Horizontal list of state options. toggleOptionList and setOptionChecks change its
     * visibility.
     */
    var groupList: RecyclerView? = null

    /**
     * Toggle for groupList, made visible only when the column enables at least one state option.
     * hasMatchingOption uses its visibility to decide whether tokens must match the list.
     */
    var pullIcon: ImageView? = null

    /**
     * Adapter created by setupOptionList during bindViews. A non-empty data list means state
     * tokens are accepted as content, which getValue, setContentText and setValue test for.
     */
    var stateOptionAdapter: CheckOptionAdapter? = null

    /**
     * Underline below the value, recoloured by setColorType.
     */
    var rangeLineView: View? = null

    /**
     * Line that setCheckType fills with the message from the card lookup. It is hidden when no
     * lookup runs or when the returned type is 0 or less.
     */
    var cardTips: TextView? = null

    /**
     * Shows the symbol of the current range code and opens the range picker when tapped.
     */
    var rangeLimitButton: TextView? = null

    /**
     * Visible only when the column's isHasCM is 1. It opens the clinical-evaluation picker.
     */
    var clinicalButton: RelativeLayout? = null

    /**
     * Shows the chosen evaluation text, or the select prompt when none is chosen. A text watcher
     * added in initListeners shows or hides linked child columns from this text.
     */
    var evaluateView: TextView? = null

    /**
     * Hidden while a state token such as ND is the content, and shown otherwise.
     */
    var rangeValueContainer: LinearLayout? = null

    /**
     * Visible only when the column's isHasRange is 1.
     */
    var rangeContainer: RelativeLayout? = null

    /**
     * Background swapped by setRangeType between the enabled and disabled shapes, following the
     * lower limit's state.
     */
    var floorLimitLayout: LinearLayout? = null

    /**
     * Background swapped by setRangeType between the enabled and disabled shapes, following the
     * upper limit's state.
     */
    var upperLimitLayout: LinearLayout? = null

    /**
     * Shown only when the active range code appears in the column's comma-separated
     * isHasRemarkConfig. getValue reads clinicalExplainEdit only while this layout is visible.
     */
    var rangeRemarkLayout: LinearLayout? = null

    var clinicalExplainEdit: EditText? = null

    /**
     * Type returned by the last card lookup. getCheckCardIsMore reports true when it is 2 for a
     * field that is not a contact field.
     */
    var cardType: Int = 0

    /**
     * Hidden by initViews on every setData.
     */
    var rangeRandomCard: CardView? = null

    var randomText: TextView? = null

    var floorLimitEdit: EditText? = null

    /**
     * Collapsed state of groupList as seen by toggleOptionList, which is the only code that reads
     * or changes this flag.
     */
    var optionListHidden: Boolean = true

    // 1: the content can be typed, 0: it is read-only or chosen from the options
    var editMode: Int = 1

    /**
     * Starts at -1. setData sets it to 0 for column type 1, and otherwise to the parsed accuracy
     * when that parses.
     */
    var rangeDecimalPlaces: Int = -1

    /**
     * Cleared by the first refreshRangeState call and never set back to true.
     */
    var firstLoad: Boolean = true

    /**
     * Range records supplied by onRangeChanged. applyRangeValues searches them by column id and
     * unit, and optionally by range code.
     */
    var rangeRecords: MutableList<RangeBean.RangesBean> = ArrayList()

    /**
     * Every writer clears this list before adding, and index 0's selectValue is read as the active
     * range code. setData seeds it with code 3, so readers that index 0 without a check rely on
     * setData having run.
     */
    var selectedRangeOptions: MutableList<Option> = ArrayList()

    /**
     * Chosen clinical evaluation, with empty meaning none chosen. Index 0's selectValue (codes 1
     * to 4, or empty) is what refreshRangeState passes to checkRangeResult.
     */
    var selectedClinicalOptions: MutableList<Option> = ArrayList()

    /**
     * Validates the main edit's content on focus loss. Content that is not an accepted state token
     * is checked against the column type, and date-like types also get a year check. Errors only
     * toast, while the passing branches restore normal colours. The arrow is refreshed in every
     * case, including focus gain.
     */
    @SuppressLint("SimpleDateFormat")
    private fun validateFormatOnFocus(hasFocus: Boolean) {
        val mColumn = viewColumn ?: return
        // Always reads the main edit, even when the call comes from the lower or upper limit
        // edit's focus change.
        val content: String = if (etContent == null) {
            ""
        } else {
            etContent?.text.toString().trim()
        }
        // A state token such as ND skips the format checks only if hasMatchingOption accepts it.
        // That always happens when the pull icon is hidden, because hasMatchingOption then returns
        // true.
        if (!hasFocus && content.isNotEmpty() &&
            (!FormFieldHelper.isUnNormalContent(content) || !hasMatchingOption(content))
        ) {
            // A failed format check only shows a toast, and the colours are left as they were.
            if (!TypeLabelResolver.validate(mColumn.columnType, content)) {
                mColumn.columnName?.let { columnName ->
                    showFormatError(
                        columnName,
                        context.getString(R.string.fill_format_error)
                    )
                }
            } else if (3 != mColumn.columnType && 8 != mColumn.columnType && 10 != mColumn.columnType &&
                12 != mColumn.columnType && 13 != mColumn.columnType
            ) {
                if (mColumn.columnType == 12 &&
                    !ChDateView.timeLabels.contains(mColumn.mapName) &&
                    !TimeUtils.timeCompare(content)
                ) {
                    mColumn.columnName?.let { columnName ->
                        showFormatError(
                            columnName,
                            context.getString(R.string.beyond_the_reasonable_value)
                        )
                    }
                } else {
                    setColorType(false)
                }
            } else {
                // Types 3, 8, 10, 12 and 13 reach here. The first four characters are taken as the
                // year and compared as text with TimeUtils.getDateShortYear(), which orders
                // correctly only when both are digit strings of equal length.
                val year: String = content.substring(0, 4)
                // 不能大于当前年
                val shortYear = TimeUtils.getDateShortYear()
                // Fields whose mapName is in ChDateView.timeLabels skip the
                // later-than-current-year check.
                if (!ChDateView.timeLabels.contains(mColumn.mapName) && year.compareTo(shortYear) > 0) {
                    mColumn.columnName?.let { columnName ->
                        showNamedToast(
                            columnName,
                            context.getString(R.string.fill_format_date_error)
                        )
                    }
                } else if (mColumn.columnType == 12 &&
                    !ChDateView.timeLabels.contains(mColumn.mapName) &&
                    !TimeUtils.timeCompare(content)
                ) {
                    mColumn.columnName?.let { columnName ->
                        showFormatError(
                            columnName,
                            context.getString(R.string.beyond_the_reasonable_value)
                        )
                    }
                } else {
                    setColorType(false)
                }
            }
        } else {
            setColorType(false)
        }
        // Runs on focus gain and loss alike, so the arrow always matches the current value and
        // limits.
        updateRangeArrow()
    }

    /**
     * Opens the keyboard only when the column is not type 7 and editMode is 1. Otherwise it toasts
     * the column name followed by the read-only text.
     */
    private fun handleContentClick() {
        val mColumn = viewColumn ?: return
        // column type 7 is read-only
        if (mColumn.columnType != 7 && editMode == 1) {
            Utils.openInputMethod(etContent)
        } else {
            ToastUtils.showToast("${mColumn.columnName}${context.getString(R.string.only_read)}")
        }
    }

    /**
     * Blocks unit selection while a state option or read-only mode holds the content (editMode 0).
     */
    override fun openUnitSelectorIfNeeded() {
        if (editMode != 1) return
        super.openUnitSelectorIfNeeded()
    }

    /**
     * Writes an age computed from date into another field's content. Below 3 years it writes
     * months and sets isUnitMonth, and otherwise it writes whole years. For example, a birth date
     * 18 months back gives years 1, so the target receives "18" in months. An invalid date or a
     * negative age leaves the target unchanged.
     */
    private fun setAgeByDate(view: BaseView, date: String) {
        // Falls back to type 3 for validation when the target view has no column data.
        if (!TypeLabelResolver.validate(view.viewColumnData?.columnType ?: 3, date)) return
        val years = AgeCalculator.calculateAgeFromString(date)
        if (years < 0) return
        if (years < 3) {
            val months = AgeCalculator.calculateMonthsSinceBirth(date)
            view.isUnitMonth = true
            view.setContentText(if (months > 0) months.toString() else "0")
        } else {
            view.setContentText(if (years > 0) years.toString() else "0")
            view.isUnitMonth = false
        }
    }

    /**
     * Configure input behaviour based on the current column metadata,
     * including keyboard type, read-only mode, and formatting.
     */
    private fun applyColumnInputType() {
        // With no column the input type stays as initViews set it, which is multi-line free text.
        val columnValue = viewColumn ?: return
        when (columnValue.columnType) {
            // Types 1 and 4 accept digits only.
            1, 4 -> {
                etContent?.inputType = InputType.TYPE_CLASS_NUMBER
                etContent?.keyListener = DigitsKeyListener.getInstance("0123456789")
            }

            // Types 2 and 5 also accept a decimal point. DigitsKeyListener filters characters, not
            // their order, so "1.2.3" can still be typed.
            2, 5 -> {
                etContent?.inputType = InputType.TYPE_CLASS_NUMBER
                etContent?.keyListener = DigitsKeyListener.getInstance("0123456789.")
            }

            // Type 7 is read-only: the edit loses focusability and editMode becomes 0.
            7 -> {
                setReadonlyDecorations()
            }

            // Type 9 accepts digits plus arithmetic and comparison signs, so values such as "<0.5"
            // or "≥10" can be entered.
            9 -> {
                etContent?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                etContent?.keyListener =
                    DigitsKeyListener.getInstance("+-x/0123456789.<>=≥≤")
            }

            18 -> {
                etContent?.inputType = InputType.TYPE_CLASS_NUMBER
                etContent?.keyListener = DigitsKeyListener.getInstance("0123456789")
            }
        }
        L.d("mapNameTag", "MapName:" + columnValue.mapName)
        // This runs after the type switch, so a mapName match overrides the type-based setup
        // above.
        when (columnValue.mapName) {
            "医院科室医生", "HosDeptDoctor", "HosDept", "center No", "中心编号", "医院科室", "研究中心", "research center" -> {
                // These institution and centre labels are forced read-only in the same way as type
                // 7.
                setReadonlyDecorations()
            }

            "药物通用名" -> {
                // Blocks focus but leaves editMode at 1, unlike setReadonlyDecorations.
                etContent?.isClickable = false
                etContent?.isFocusable = false
            }

            "name short" -> {
                // Letters and hyphen only, with an upper-case keyboard hint.
                etContent?.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                etContent?.keyListener =
                    DigitsKeyListener.getInstance("-abcdefghijgklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ")
                // Replaces any focus listener set earlier on etContent. The text is upper-cased
                // when focus leaves.
                etContent?.onFocusChangeListener = View.OnFocusChangeListener { _, b ->
                    if (!b) {
                        // Locale.ROOT keeps upper-casing independent of the device language.
                        etContent?.setText(etContent?.text?.toString()?.uppercase(Locale.ROOT))
                    }
                }
                etContent?.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    // Keeps at most four characters: typing "ABCDE" leaves "ABCD". The setText
                    // call re-enters this watcher, but that pass sees four characters and stops.
                    // The caret is moved to the end because setText resets the selection.
                    override fun afterTextChanged(s: Editable?) {
                        val contentLen: Int = s?.toString()?.length ?: 0
                        if (contentLen > 4) {
                            etContent?.setText(s?.toString()?.substring(0, 4))
                            etContent?.requestFocus()
                            etContent?.setSelection(etContent?.text?.length ?: 0)
                        }
                    }
                })
            }
        }
        L.i("jsc", "setData: ${columnValue.columnLength}")
    }

    /**
     * Makes the main edit unfocusable, hides the state-option toggle and sets editMode 0. That
     * mode then blocks the keyboard in handleContentClick and the unit selector.
     */
    private fun setReadonlyDecorations() {
        etContent?.isClickable = false
        etContent?.isFocusable = false
        pullIcon?.visibility = View.GONE
        etContent?.isFocusableInTouchMode = false
        editMode = 0
        setRangeBackground()
    }

    /**
     * Toasts data immediately followed by tag.
     */
    private fun showNamedToast(data: String, tag: String) {
        val sb = StringBuilder("")
        tvTitle?.text.toString()
        sb.append(data).append(tag)
        ToastUtils.showToast(sb.toString())
    }

    /**
     * When mapName, column type and content pass FormViewUtils.validateContactField, it asks
     * parseDataListener.repealCard for a lookup and hands the result to setCheckType.
     * parseListener.onComplete is called before the request and onReset in both callbacks. When
     * the check fails, cardTips is hidden.
     */
    private fun checkCardMore(content: String?) {
        val mapName: String? = viewColumn?.mapName
        val columnType: Int? = viewColumn?.columnType
        if (!mapName.isNullOrEmpty() && columnType != null &&
            !content.isNullOrEmpty() && FormViewUtils.validateContactField(mapName, content, columnType)
        ) {
            parseListener?.onComplete()
            parseDataListener?.repealCard(mapName, content, object : CardMoreListener {
                override fun onError(msg: String?) {
                    parseListener?.onReset()
                }

                override fun onSuccess(data: CardMoreBean?) {
                    parseListener?.onReset()
                    setCheckType(data)
                }
            })
            // Returns without touching cardTips, so the previous tip stays until a callback
            // arrives.
            return
        }
        cardTips?.visibility = View.GONE
    }

    /**
     * Records the returned type first, even when no message is shown. The message appears only for
     * a positive type with non-empty text: type 1 uses the warn_ls icon and one colour, and any
     * other positive type uses nomal_ls and a second colour.
     */
    private fun setCheckType(bean: CardMoreBean?) {
        if (bean == null) return
        cardType = bean.type
        if (bean.type > 0 && !TextUtils.isEmpty(bean.msg)) {
            cardTips?.visibility = View.VISIBLE
            cardTips?.text = bean.msg
            if (bean.type == 1) {
                cardTips?.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, R.drawable.warn_ls),
                    null,
                    null,
                    null
                )
                cardTips?.setTextColor(Color.parseColor("#FEA50F"))
            } else {
                cardTips?.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, R.drawable.nomal_ls),
                    null,
                    null,
                    null
                )
                cardTips?.setTextColor(Color.parseColor("#FE330F"))
            }
        } else {
            // A type of 0 or less, or an empty message, hides the tip.
            cardTips!!.visibility = View.GONE
        }
    }

    /**
     * Switches title, underline and value between the red error colour and normal colours. In
     * normal mode the title uses the column's labelcolor string when present, which
     * Color.parseColor rejects with an exception unless it is a valid colour string.
     */
    private fun setColorType(isRed: Boolean) {
        if (isRed) {
            tvTitle?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.image_color_red
                )
            )
            rangeLineView?.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.image_color_red
                )
            )
            etContent?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.image_color_red
                )
            )
        } else {
            tvTitle?.setTextColor(
                if (viewColumn?.labelcolor.isNullOrEmpty()) {
                    ContextCompat.getColor(context, R.color.black_33)
                } else {
                    Color.parseColor(viewColumn?.labelcolor)
                }
            )
            rangeLineView?.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.line_color
                )
            )
            etContent?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.black_33
                )
            )
        }
    }

    /**
     * Null or empty content is ignored and the text stays unchanged. Text that contains the select
     * prompt is drawn in the lighter grey, and anything else in the normal text colour.
     */
    private fun setContentTxt(content: String?) {
        if (content.isNullOrEmpty()) return
        if (content.contains(context.getString(R.string.select))) {
            etContent?.setTextColor(ContextCompat.getColor(context, R.color.black_99))
        } else {
            etContent?.setTextColor(ContextCompat.getColor(context, R.color.black_33))
        }
        etContent?.setText(content)
    }

    /**
     * Maps a range code to the button symbol and the enabled limit edits. Codes 1 and 2 enable
     * only the lower edit and clear the upper one, codes 4 and 5 do the reverse, and code 3
     * enables both and keeps their text. Any other code changes nothing except the arrow refresh
     * at the end.
     */
    private fun setRangeType(code: String?) {
        when (code) {
            "1" -> {
                rangeLimitButton?.text = "＞"
                floorLimitEdit?.isEnabled = true
                etUpperLimit?.isEnabled = false
                floorLimitLayout?.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.limit_bg_shape,
                    null
                )
                upperLimitLayout?.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.limit_disable_bg_shape,
                    null
                )
                // Clearing the disabled edit keeps a stale upper bound out of getValue, the arrow
                // and the range checks.
                etUpperLimit?.setText("")
            }

            "2" -> {
                rangeLimitButton?.text = "≥"
                floorLimitEdit?.isEnabled = true
                etUpperLimit?.isEnabled = false
                floorLimitLayout?.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.limit_bg_shape,
                    null
                )
                upperLimitLayout?.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.limit_disable_bg_shape,
                    null
                )
                etUpperLimit?.setText("")
            }

            "3" -> {
                rangeLimitButton?.text = "—"
                floorLimitEdit?.isEnabled = true
                etUpperLimit?.isEnabled = true
                floorLimitLayout?.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.limit_bg_shape,
                    null
                )
                upperLimitLayout?.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.limit_bg_shape,
                    null
                )
            }

            "4" -> {
                rangeLimitButton?.text = "＜"
                floorLimitEdit?.isEnabled = false
                etUpperLimit?.isEnabled = true
                floorLimitLayout?.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.limit_disable_bg_shape,
                    null
                )
                upperLimitLayout?.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.limit_bg_shape,
                    null
                )
                floorLimitEdit?.setText("")
            }

            "5" -> {
                rangeLimitButton?.text = "≤"
                floorLimitEdit?.isEnabled = false
                etUpperLimit?.isEnabled = true
                floorLimitLayout?.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.limit_disable_bg_shape,
                    null
                )
                upperLimitLayout?.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.limit_bg_shape,
                    null
                )
                floorLimitEdit?.setText("")
            }
        }
        // The arrow comparison depends on the code just applied, so it is refreshed here.
        updateRangeArrow()
    }

    /**
     * Called from setData on every bind. It resets tips visibility and multi-line text input, then
     * rebuilds rangeOptions and clinicalOptions as new lists, so any earlier selections held by
     * the pickers refer to old Option objects.
     */
    override fun initViews() {
        tvRealTimeTips?.visibility = View.GONE
        cardTips?.visibility = View.GONE
        rangeRandomCard?.visibility = View.GONE
        etContent?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        etContent?.setSingleLine(false)
        etContent?.setHorizontallyScrolling(false)
        // This insertion order (3, 4, 5, 1, 2) is the order the range picker shows.
        rangeOptions = ArrayList()
        rangeOptions!!.add(Option().apply {
            selectData = "下限-上限"
            selectValue = "3"
        })
        rangeOptions!!.add(Option().apply {
            selectData = "＜ 上限"
            selectValue = "4"
        })
        rangeOptions!!.add(Option().apply {
            selectData = "≤ 上限"
            selectValue = "5"
        })
        rangeOptions!!.add(Option().apply {
            selectData = "＞ 下限"
            selectValue = "1"
        })
        rangeOptions!!.add(Option().apply {
            selectData = "≥ 下限"
            selectValue = "2"
        })
        clinicalOptions = ArrayList()
        // Codes 1 to 3 here match the texts that mapOptionToCode converts back to codes.
        clinicalOptions!!.add(Option().apply {
            selectData = "正常"
            selectValue = "1"
        })
        clinicalOptions!!.add(Option().apply {
            selectData = "异常，无临床意义"
            selectValue = "2"
        })
        clinicalOptions!!.add(Option().apply {
            selectData = "异常，有临床意义"
            selectValue = "3"
        })
        val ndOption = Option()
        // The ND entry's display text depends on whether the global config carries
        // unNormalValueInfo. It is the raw "ND" when that is absent, and FormFieldHelper's display
        // form otherwise.
        if (Constants.Config.config?.unNormalValueInfo == null) {
            ndOption.selectData = "ND"
        } else {
            ndOption.selectData = FormFieldHelper.formatDisplayValueNoColumn("ND")
        }
        ndOption.selectValue = "4"
        clinicalOptions!!.add(ndOption)
    }

    /**
     * Null or empty warnValue hides and clears rangeWarn. Otherwise it shows the text with one of
     * two icon and colour pairs chosen by isRed. It does nothing before bindViews has set
     * rangeWarn.
     */
    fun showWarnMessage(warnValue: String?, isRed: Boolean) {
        if (rangeWarn == null) return
        if (!warnValue.isNullOrEmpty()) {
            rangeWarn?.text = warnValue
            rangeWarn?.visibility = View.VISIBLE
            if (isRed) {
                rangeWarn?.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, R.drawable.nomal_ls),
                    null,
                    null,
                    null
                )
                rangeWarn?.setTextColor(Color.parseColor("#FE330F"))
            } else {
                rangeWarn?.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, R.drawable.warn_ls),
                    null,
                    null,
                    null
                )
                rangeWarn?.setTextColor(Color.parseColor("#FEA50F"))
            }
        } else {
            rangeWarn?.visibility = View.GONE
            rangeWarn?.text = ""
        }
    }

    /**
     * Resolves every child view from the inflated layout and tags llChildContent with
     * "rangeValue". It ends with setupOptionList, which needs groupList resolved first to attach
     * the adapter.
     */
    override fun bindViews(view: View) {
        groupList = view.findViewById(R.id.rv_group)
        pullIcon = view.findViewById(R.id.iv_pull)
        etContent = view.findViewById(R.id.et_content)
        tvTitle = view.findViewById(R.id.tv_title)
        rangeTitle = view.findViewById(R.id.tvRangeTitle)
        tvWarnValue = view.findViewById(R.id.tv_warning)
        tvWarnValueFont = view.findViewById(R.id.tv_warn_tv)
        rangeWarn = view.findViewById(R.id.tvRangeWarn)
        tvUnit = view.findViewById(R.id.tv_unit)
        llItem = view.findViewById(R.id.ll_parent)
        baseLinearView = view.findViewById(R.id.ll_BaseContent)
        rangeLineView = view.findViewById(R.id.v_line)
        tvRealTimeTips = view.findViewById(R.id.tv_real_tips)
        cardTips = view.findViewById(R.id.tv_card_tips)
        rangeRandomCard = view.findViewById(R.id.card_random)
        randomText = view.findViewById(R.id.tv_random)
        rangeLimitButton = view.findViewById(R.id.btnRangeLimit)
        clinicalButton = view.findViewById(R.id.btnClinical)
        evaluateView = view.findViewById(R.id.tvEvaluate)
        rangeValueContainer = view.findViewById(R.id.llRangeValueContainer)
        floorLimitEdit = view.findViewById(R.id.etFloorLimit)
        etUpperLimit = view.findViewById(R.id.etUpperLimit)
        rangeContainer = view.findViewById(R.id.rlRangeValueContainer)
        tipsImage = view.findViewById(R.id.ivTips)
        floorLimitLayout = view.findViewById(R.id.llFloorLimit)
        upperLimitLayout = view.findViewById(R.id.llUpperLimit)
        rangeRemarkLayout = view.findViewById(R.id.llRangeExplainRemark)
        clinicalExplainEdit = view.findViewById(R.id.etClinicalExplain)
        llChildContent = view.findViewById(R.id.ll_child_content)
        llChildContent?.tag = "rangeValue"
        setupOptionList()
    }

    /**
     * Turns the field into a pick-from-list field. It shows the select prompt when nothing is
     * typed, locks the edit, keeps a copy of the options and shows the unit arrow. It then calls
     * setNeedFul(true), which changes the column to read-only type 7. An empty list leaves
     * everything untouched.
     */
    override fun setOptionData(optionList: List<Option>, flag: Boolean) {
        if (optionList.isEmpty()) return
        if (etStr.isEmpty()) {
            setContentText(context.getString(R.string.select))
        }
        etContent?.isClickable = false
        etContent?.isFocusable = false
        etContent?.isFocusableInTouchMode = false
        if (selectableOptions == null) {
            selectableOptions = ArrayList()
        }
        selectableOptions?.clear()
        selectableOptions?.addAll(optionList)
        updateUnitIcon()
        tvUnit?.text = ""
        setTextColor(R.color.black_66)
        tvUnit?.visibility = View.VISIBLE
        // After this the column's type is 7, so handleContentClick, onItemClick and updateUnitIcon
        // treat the field as read-only.
        setNeedFul(true)
    }

    /**
     * Adds the next-arrow icon to the unit text only when the field is clickable and the column is
     * not type 7. Otherwise the existing drawables are left as they are.
     */
    override fun updateUnitIcon() {
        if (!isUnClickable() && !(viewColumn != null && viewColumn?.columnType == 7)) {
            val drawable: Drawable? =
                ContextCompat.getDrawable(context, R.drawable.ch_next)
            // setCompoundDrawables uses the drawable's own bounds, unlike the WithIntrinsicBounds
            // variant, so the bounds must be set first.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvUnit?.setCompoundDrawables(null, null, drawable, null)
        }
    }

    /**
     * The toast text is the column name, then the message, then the type label from getTypeName.
     */
    override fun showFormatError(name: String, string: String) {
        val typeName = getTypeName()
        ToastUtils.showToast(name + string + typeName)
    }

    /**
     * Returns true for no column or empty content. mapName "name" is checked with
     * InputValidator.isValidName. A state token is valid only if hasMatchingOption accepts it, and
     * anything else goes through the type validator.
     */
    override fun canEdit(): Boolean {
        val mColumn = viewColumn ?: return true
        val rule: String? = mColumn.mapName
        val content: String = etContent?.text?.toString()?.trim() ?: ""
        if (content.isEmpty()) {
            return true
        }
        if (!rule.isNullOrEmpty() && rule == "name") {
            return InputValidator.isValidName(content)
        }
        return if (FormFieldHelper.isUnNormalContent(content)) {
            hasMatchingOption(content)
        } else {
            TypeLabelResolver.validate(mColumn.columnType, content)
        }
    }

    /**
     * Toggles the tapped state option. Unchecking returns to typed input: editMode 1, an empty
     * edit and length limits restored. Checking locks the edit and writes the option text. Both
     * paths then recalculate, and show/hide rules rerun only when the visible text changed.
     */
    override fun onItemClick(position: Int) {
        // Read-only columns refuse the toggle with a toast, and the adapter state stays unchanged.
        if (viewColumn != null && viewColumn?.columnType == 7) {
            ToastUtils.showToast(context.getString(R.string.only_read))
            return
        }
        // Captured before the toggle so that the comparison below detects whether the text really
        // changed.
        val originalText: String = etContent?.text.toString().trim()
        stateOptionAdapter?.toggleCheck(position)
        val bean: OptionStateBean? = stateOptionAdapter?.getItem(position)
        if (bean != null) {
            L.d("optionTag", "isChecked:${bean.isChecked}")
            if (!bean.isChecked) {
                editMode = 1
                FormViewUtils.setEditTextEnabled(etContent, true)
                setContentText("")
                // For example, a columnLength of 10 replaces all filters with a single
                // 10-character LengthFilter. A columnLength of 0 or less keeps the other filters
                // but removes every LengthFilter.
                if ((viewColumn?.columnLength ?: 0) > 0) {
                    etContent?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(viewColumn?.columnLength ?: 0))
                } else {
                    var filters: Array<InputFilter>? = etContent?.filters
                    if (etContent == null || filters == null) {
                        filters = null
                    } else {
                        val filtered = ArrayList<InputFilter>()
                        filters.forEach { filter ->
                            if (filter !is InputFilter.LengthFilter) {
                                filtered.add(filter)
                            }
                        }
                        filters = filtered.toTypedArray()
                    }
                    if (filters == null) {
                        etContent?.filters = arrayOf<InputFilter>()
                    } else {
                        etContent?.filters = filters
                    }
                }
            } else {
                editMode = 0
                FormViewUtils.setEditTextEnabled(etContent, false)
                setContentText(bean.optionStr)
            }
            // Runs on both check and uncheck.
            submitCalculation()
            // Compares trimmed text, so switching from "ND" to "ND" again, or from empty to empty,
            // does not rerun the show/hide rules.
            if (originalText != etContent?.text.toString().trim()) {
                submitShowHideValues()
            }
        }
    }

    /**
     * Builds state options from the column flags na, nd, uk and uc, each counted only when equal
     * to 1, in that fixed order. With at least one option the toggle icon is shown but the list
     * stays collapsed. With none, both are hidden, and hasMatchingOption then accepts any token.
     */
    fun setupStateOptions() {
        val mColumn = viewColumn ?: return
        val options = ArrayList<OptionStateBean>()
        if (mColumn.na == 1) {
            options.add(OptionStateBean("NA"))
        }
        if (mColumn.nd == 1) {
            options.add(OptionStateBean("ND"))
        }
        if (mColumn.uk == 1) {
            options.add(OptionStateBean("UK"))
        }
        if (mColumn.uc == 1) {
            options.add(OptionStateBean("UC"))
        }
        if (options.isNotEmpty()) {
            pullIcon?.visibility = View.VISIBLE
            groupList?.visibility = View.GONE
            stateOptionAdapter?.setData(options)
        } else {
            pullIcon?.visibility = View.GONE
            groupList?.visibility = View.GONE
        }
    }

    /**
     * True only when the last card lookup returned type 2 and mapName is non-empty and not a
     * contact field.
     */
    override fun getCheckCardIsMore(): Boolean {
        val mapName: String? = viewColumn?.mapName
        return !mapName.isNullOrEmpty() && !FormViewUtils.isContactField(mapName) && cardType == 2
    }

    /**
     * Trimmed text, or "" before bindViews.
     */
    override fun getContentText(): String {
        return if (etContent == null) {
            ""
        } else {
            etContent?.text.toString().trim()
        }
    }

    /**
     * Same text as getContentText, but null instead of "" before bindViews.
     */
    override fun getText(): String? {
        return if (etContent != null) {
            etContent?.text.toString().trim()
        } else {
            null
        }
    }

    /**
     * Null when no column is set.
     */
    override fun getTypeName(): String? {
        val columnValue = viewColumn ?: return null
        return TypeLabelResolver.getTypeLabel(columnValue.columnType, context)
    }

    /**
     * Builds the saved value. The select prompt counts as empty content. A state token is stored
     * in report form with all range fields empty when state options exist. Otherwise the limits,
     * evaluation and range code come from the views and are pruned to fit the code.
     */
    override fun getValue(): ColumnValue {
        contentStr = if (etContent == null) {
            ""
        } else {
            etContent?.text.toString().trim()
        }
        if (contentStr.equals(context.getString(R.string.select))) {
            contentStr = ""
        }
        inputKeyStr = ""
        val mColumn = viewColumn

        var minValue: String
        var maxValue: String
        var clinicalMeaning: String
        var refType: String
        // The state-token path applies only when the adapter has options, so a token typed into a
        // field without state options is stored with its range fields.
        if (FormFieldHelper.isUnNormalContent(contentStr ?: "") && stateOptionAdapter?.data?.isNotEmpty() == true) {
            contentStr = FormFieldHelper.formatReportValue(contentStr, mColumn)
            minValue = ""
            maxValue = ""
            clinicalMeaning = ""
            refType = ""
        } else {
            minValue = floorLimitEdit?.text.toString()
            maxValue = etUpperLimit?.text.toString()
            clinicalMeaning = evaluateView?.text.toString()
            // This placeholder literal also counts as no evaluation, next to the string-resource
            // prompt compared elsewhere.
            if ("请选择" == clinicalMeaning) clinicalMeaning = ""
            refType = if (selectedRangeOptions.isEmpty()) {
                ""
            } else {
                selectedRangeOptions[0].selectValue ?: ""
            }
            // Codes 1 and 2 drop the upper limit, and codes 4 and 5 drop the lower. For example,
            // code "2" with lower "3.5" and upper "10" saves refLow 3.5 and an empty refHigh.
            if (refType == "1" || refType == "2") maxValue = ""
            if (refType == "4" || refType == "5") minValue = ""
            // Empty content clears every range field, so limits alone are never saved.
            if (contentStr.isNullOrEmpty()) {
                minValue = ""
                maxValue = ""
                clinicalMeaning = ""
                refType = ""
            }
        }
        // The remark is saved only while its layout is visible. A hidden remark is saved as empty
        // even if the edit still holds text.
        val clinicalExplain = if (rangeRemarkLayout?.visibility == View.VISIBLE) {
            clinicalExplainEdit?.text.toString().trim()
        } else {
            ""
        }
        // A temporary column with nd set to 1 formats the evaluation text, so the result does not
        // depend on this field's own state flags.
        val tempColumn = ViewColumn().apply { nd = 1 }
        val clinicalText = FormFieldHelper.formatReportValue(clinicalMeaning, tempColumn)
        val columnValue = BasicColumnValue(
            mColumn?.id,
            mColumn?.mapName, mColumn?.enName, mColumn?.columnName, mColumn?.isRequired ?: 0,
            mColumn?.columnInputType ?: 0, contentStr ?: "", inputKeyStr, getUnitText(mColumn),
            ArrayList<InputTableValueBean>(),
            if (minValue.isEmpty()) "" else minValue,
            if (maxValue.isEmpty()) "" else maxValue,
            if (clinicalText.isEmpty()) "" else clinicalText,
            refType,
            clinicalExplain, if (tvWarnValue?.visibility == View.VISIBLE) {
                // The warning text is saved only while the warning view is visible, and null
                // otherwise.
                tvWarnValue?.text.toString().trim()
            } else {
                null
            }
        )
        // ReferenceRangeClearer receives the column and the built value before valueColumn is
        // attached and returned.
        ReferenceRangeClearer.clearReferenceRange(viewColumn, columnValue)
        columnValue.columnValueList = valueColumn
        return columnValue
    }

    /**
     * Uses only the first entry that getCheckMessages iterates. A false key gives a one-entry map
     * {false: title followed by the out-of-range text}, while a true key or an empty map returns
     * an empty map.
     */
    override fun getTitleValidation(): HashMap<Boolean, String> {
        val iterator = getCheckMessages().entries.iterator()
        val isValid: Boolean = if (iterator.hasNext()) iterator.next().key else true
        val errorMsg = HashMap<Boolean, String>()
        if (!isValid) {
            errorMsg[false] = "${title}${context.getString(R.string.beyond_the_reasonable_value)}"
        }
        return errorMsg
    }

    /**
     * Empty content clears the edit, unchecks every state option, shows the range block and resets
     * the evaluation to the prompt with no selection. Other content is written and synced with the
     * state options, and the edit is optionally focused. A state token with options then hides the
     * range block and clears the value warning before the clinical auto-check.
     */
    override fun setContentText(content: String?, isGetFocus: Boolean) {
        if (content.isNullOrEmpty()) {
            etContent?.setText("")
            rangeValueContainer?.visibility = View.VISIBLE
            // setOptionChecks with empty input only unchecks and returns, so editMode stays as it
            // was.
            setOptionChecks(content)
            updateRangeArrow()
            selectedClinicalOptions.clear()
            evaluateView?.text = context.getString(R.string.select)
            evaluateView?.setTextColor(
                context.resources.getColor(
                    R.color.black_99,
                    null
                )
            )
            return
        }
        etContent?.setText(content)
        // setContentTxt writes the same text again and applies the prompt or normal colour.
        setContentTxt(content)
        setOptionChecks(content)
        if (content.isNotEmpty()) {
            if (isGetFocus) {
                etContent?.requestFocus()
            }
            // Returns before the final updateRangeArrow and checkClinicalValue, which would
            // otherwise run a second time.
            if (FormFieldHelper.isUnNormalContent(content) && stateOptionAdapter?.data?.isNotEmpty() == true) {
                setContentTextWarn(null, false)
                rangeValueContainer?.visibility = View.GONE
                updateRangeArrow()
                checkClinicalValue()
                return
            }
            rangeValueContainer?.visibility = View.VISIBLE
        } else {
            setContentTextWarn(null, false)
            rangeValueContainer?.visibility = View.VISIBLE
        }
        updateRangeArrow()
        checkClinicalValue()
    }

    /**
     * Checks exactly the options whose text equals inputValue and unchecks all others. On a match
     * it shows the list and locks the edit in editMode 0. A value with no match does not unlock
     * the edit; only unchecking in onItemClick does.
     */
    fun setOptionChecks(inputValue: String?) {
        var matched = false
        // Null or empty input unchecks everything and returns without touching editMode or the
        // list's visibility.
        if (inputValue.isNullOrEmpty()) {
            stateOptionAdapter?.clearAllChecked()
            return
        }
        val items = stateOptionAdapter?.data
        items?.forEach {
            if (!it.optionStr.isNullOrEmpty() && it.optionStr == inputValue) {
                it.isChecked = true
                matched = true
            } else {
                it.isChecked = false
            }
        }
        stateOptionAdapter?.setData(items)
        if (matched) {
            groupList?.visibility = View.VISIBLE
            editMode = 0
            FormViewUtils.setEditTextEnabled(etContent, false)
        }
    }

    override fun initListeners() {
        // Base listeners are set first, so the listeners below replace any the base set on the
        // same views.
        super.initListeners()
        pullIcon?.setThrottledClickListener(this)
        llItem?.setThrottledClickListener(this)
        etContent?.setThrottledClickListener(this)
        rangeRandomCard?.setThrottledClickListener(this)
        // The range and clinical buttons use their own listeners, which disable the button for 300
        // ms after a tap.
        rangeLimitButton?.let { it.setOnClickListener(RangeValueClickListener(it, 300L, this)) }
        clinicalButton?.let { it.setOnClickListener(RangeLayoutClickListener(it, 300L, this)) }
        floorLimitEdit?.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus -> onFloorLimitFocusChange(hasFocus) }
        etUpperLimit?.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus -> onUpperLimitFocusChange(hasFocus) }
        // Whenever the evaluation text changes, it is looked up by exact text among
        // clinicalOptions. An unknown text, including the select prompt, hides the linked columns;
        // a known one updates the matching children.
        evaluateView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val clinicalText = evaluateView?.text.toString().trim()
                val filtered: MutableList<Option>? =
                    clinicalOptions?.filter { it.selectData == clinicalText }?.toMutableList()
                if (filtered.isNullOrEmpty()) {
                    L.d("doAfterTextChanged", "text:$clinicalText")
                    hideLinkedColumns(this@ChRangeValueView)
                } else {
                    updateMatchedChildren(filtered)
                }
            }
        })
        etContent?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            onContentFocusChange(hasFocus)
        }
    }

    /**
     * On focus gain the text is reformatted through formatDisplayValue when state options exist,
     * and the caret goes to the end. On focus loss, several steps run in a fixed order.
     * Calculation, card lookup, value save, warning check, state sync and the content listener
     * come first. Type-2 rounding follows, then the clinical auto-check and the range state.
     * validateFormatOnFocus runs last in both cases.
     */
    private fun onContentFocusChange(hasFocus: Boolean) {
        L.d("editTag", "b:$hasFocus")
        var value = etContent?.text.toString().trim()
        // The columnLength limit is applied on every focus change, replacing any other filters.
        if ((viewColumn?.columnLength ?: 0) > 0) {
            etContent?.filters =
                arrayOf<InputFilter>(InputFilter.LengthFilter(viewColumn?.columnLength ?: 0))
        }
        if (etContent == null) return
        value = etContent?.text.toString().trim()
        if (stateOptionAdapter?.data?.isNotEmpty() == true) {
            // Only fields with state options reformat the text, for example to show a token in its
            // display form.
            value = FormFieldHelper.formatDisplayValue(value, viewColumn)
        }
        etContent?.setText(value)
        if (hasFocus) {
            etContent?.setSelection(value.length)
        } else {
            submitCalculation()
            checkCardMore(value)
            // setValue and the content listener receive the text before the type-2 rounding below.
            setValue(value)
            checkWarnValue(value)
            setOptionChecks(value)
            afterChangedListener?.onViewContent(
                this,
                value,
                tvUnit?.text.toString()
            )
            if (viewColumn != null && viewColumn?.columnType == 2) {
                val accuracy: String? = viewColumn?.accuracy
                // -1 is passed when accuracy is blank or not a whole number.
                var accuracyValue = -1
                if (!accuracy.isNullOrEmpty()) {
                    // An accuracy such as "abc" or "1.5" fails toIntOrNull and falls back to -1.
                    accuracyValue = accuracy.toIntOrNull() ?: -1
                }
                etContent?.setText(NumberFormatter.formatDecimal(context, value, accuracyValue))
            } else {
                etContent?.setText(value)
            }
            checkClinicalValue()
            // Reruns the range warning with the evaluation now chosen, since the value may have
            // moved in or out of range.
            refreshRangeState()
        }
        // Called even when focus is gained, so colours and the arrow refresh on every focus
        // change.
        validateFormatOnFocus(hasFocus)
    }

    /**
     * validateFormatOnFocus still inspects the main value, not the lower limit. On focus loss the
     * auto-evaluation and range warning are recomputed against the new limit.
     */
    private fun onFloorLimitFocusChange(hasFocus: Boolean) {
        validateFormatOnFocus(hasFocus)
        if (!hasFocus) {
            checkClinicalValue()
            refreshRangeState()
        }
    }

    /**
     * Mirrors onFloorLimitFocusChange for the upper limit.
     */
    private fun onUpperLimitFocusChange(hasFocus: Boolean) {
        validateFormatOnFocus(hasFocus)
        if (!hasFocus) {
            checkClinicalValue()
            refreshRangeState()
        }
    }

    /**
     * Applies a range record chosen elsewhere. It stores the record for checkWarnValue, sets the
     * range code from the record's valueType, refreshes limit controls and warnings, and replaces
     * rangeRecords with dataList. Limit edits are filled from the record only when there is no
     * token and both edits were empty, or when the token is non-empty and not "custom".
     */
    fun onRangeChanged(
        range: RangeBean.RangesBean?,
        dataList: MutableList<RangeBean.RangesBean>
    ) {
        // Stored before the early return, so passing null clears the hard and warning bounds even
        // when nothing else changes.
        currentRange = range

        if (parseDataListener?.getToken().isNullOrEmpty() && range == null) return
        // Captured before setRangeType, which may clear one edit, so the emptiness checks below
        // see what the user had typed.
        val currentMin: String = floorLimitEdit?.text.toString()
        val currentMax: String = etUpperLimit?.text.toString()

        // An empty valueType counts as code 3, the two-sided range.
        if (range?.valueType.isNullOrEmpty() || range?.valueType == "3") {
            selectedRangeOptions.clear()
            val option = Option()
            option.selectData = "下限-上限"
            option.selectValue = "3"
            selectedRangeOptions.add(option)
        } else if (range?.valueType == "1" || range?.valueType == "2") {
            selectedRangeOptions.clear()
            val option = Option()
            option.selectData = if (range?.valueType == "1") {
                "＞ 下限"
            } else {
                "≥ 下限"
            }
            option.selectValue = range?.valueType
            selectedRangeOptions.add(option)
        } else {
            selectedRangeOptions.clear()
            val option = Option()
            // Any valueType other than empty, 1, 2 or 3 reaches here. Only "4" gets the strict
            // label; every other value gets the non-strict one while selectValue keeps the raw
            // type.
            option.selectData = if (range?.valueType == "4") {
                "＜ 上限"
            } else {
                "≤ 上限"
            }
            option.selectValue = range?.valueType
            selectedRangeOptions.add(option)
        }
        // Applies the new code to the button and edits before the warning check reads the value.
        setRangeType(selectedRangeOptions[0].selectValue)
        checkWarnValue(etContent?.text.toString())
        refreshRangeState()
        println("赋值 MinValue = ${range?.minValue} MaxValue = ${range?.maxValue} ")

        rangeRecords.clear()
        L.d(
            "RangeValueTag",
            "${viewColumn?.columnName}，添加记录${dataList.size}条"
        )
        rangeRecords.addAll(dataList)
        // With no token, limits the user already typed are kept and the record's limits are not
        // written.
        if (parseDataListener?.getToken().isNullOrEmpty() && (currentMin.isNotEmpty() || currentMax.isNotEmpty())) {
            return
        }
        val token = parseDataListener?.getToken()
        // True for any non-empty token except the literal "custom".
        val isCustom: Boolean = token != null && token.isNotEmpty() && token != "custom"
        if (parseDataListener?.getToken().isNullOrEmpty() && currentMin.isEmpty() && currentMax.isEmpty()) {
            floorLimitEdit?.setText(range?.minValue ?: "")
            etUpperLimit?.setText(range?.maxValue ?: "")
        } else if (isCustom) {
            floorLimitEdit?.setText(range?.minValue ?: "")
            etUpperLimit?.setText(range?.maxValue ?: "")
        }
    }

    /**
     * Only the toggle icon, the row and the value edit are handled here. Any other view routed to
     * this listener is ignored.
     */
    override fun onClick(v: View?) {
        val id: Int? = v?.id
        if (id == R.id.iv_pull) {
            toggleOptionList()
        } else if (id == R.id.ll_parent || id == R.id.et_content) {
            handleContentClick()
        }
    }

    /**
     * optionListHidden tracks the list state; parseListener is told when the list opens.
     */
    fun toggleOptionList() {
        if (optionListHidden) {
            optionListHidden = false
            groupList?.visibility = View.VISIBLE
            parseListener?.onViewClicked(groupList!!)
        } else {
            optionListHidden = true
            groupList?.visibility = View.GONE
        }
    }

    /**
     * Chooses index 0 (code 1) as the evaluation and shows it. Setting evaluateView's text also
     * fires its watcher, which updates the linked child columns. It does not run checkRangeResult.
     */
    fun selectFirstClinical() {
        if (!clinicalOptions.isNullOrEmpty()) {
            selectedClinicalOptions.clear()
            selectedClinicalOptions.add(clinicalOptions!![0])
            evaluateView?.text = selectedClinicalOptions[0].selectData
            evaluateView?.setTextColor(
                context.resources.getColor(
                    R.color.black_33,
                    null
                )
            )
            updateRemarkVisibility()
        }
    }

    /**
     * The remark depends on the range code, not on the evaluation. For example, an
     * isHasRemarkConfig of "1,3" with code 3 shows the remark, while a null config or an empty
     * selection hides it.
     */
    fun updateRemarkVisibility() {
        if (selectedRangeOptions.isNotEmpty()) {
            val selectedValue: String? = selectedRangeOptions[0].selectValue
            val codes: List<String>? = viewColumn?.isHasRemarkConfig?.split(",")
            rangeRemarkLayout?.visibility =
                if (codes?.contains(selectedValue) == true) View.VISIBLE else View.GONE
        } else {
            rangeRemarkLayout?.visibility = View.GONE
        }
    }

    /**
     * Hides the arrow, then shows the lower or higher image when the value is outside the range.
     * Code 3 needs both limits. Code 1 counts a value equal to the lower limit as low, code 2 does
     * not, and codes 4 and 5 treat the upper limit the same way. For example, code 1 with lower 5
     * and value 5 shows the lower image; code 2 shows nothing.
     */
    fun updateRangeArrow() {
        val column = viewColumn
        // Columns without a range always hide the arrow.
        if (column != null && column.isHasRange == 0) {
            tipsImage?.visibility = View.GONE
            return
        }
        tipsImage?.visibility = View.GONE
        var rangeValue = ""
        if (selectedRangeOptions.isNotEmpty()) {
            rangeValue = selectedRangeOptions[0].selectValue ?: ""
        }
        val input: String = etContent?.text.toString()
        val floor: String = floorLimitEdit?.text.toString()
        val top: String = etUpperLimit?.text.toString()
        try {
            val current = input.toDouble()
            if (rangeValue == "3" && input.isNotEmpty() && floor.isNotEmpty() && top.isNotEmpty()) {
                val minValue = floor.toDouble()
                val maxValue = top.toDouble()
                if (current < minValue) {
                    tipsImage?.setImageResource(R.mipmap.lower_icon)
                    tipsImage?.visibility = View.VISIBLE
                }
                if (current > maxValue) {
                    tipsImage?.setImageResource(R.mipmap.higher_icon)
                    tipsImage?.visibility = View.VISIBLE
                }
            }
            if (rangeValue == "1" || rangeValue == "2") {
                // An empty lower limit throws here as well, so a one-sided code with no limit
                // shows nothing.
                val minValue = floor.toDouble()
                if (rangeValue == "1" && current <= minValue || rangeValue == "2" && current < minValue) {
                    tipsImage?.setImageResource(R.mipmap.lower_icon)
                    tipsImage?.visibility = View.VISIBLE
                }
            }
            if (rangeValue == "4" || rangeValue == "5") {
                val maxValue = top.toDouble()
                if (rangeValue == "4" && current >= maxValue || rangeValue == "5" && current > maxValue) {
                    tipsImage?.setImageResource(R.mipmap.higher_icon)
                    tipsImage?.visibility = View.VISIBLE
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Outside "custom" mode, it picks a record from rangeRecords by column id and unit, and also
     * by range code when there is no token and notFilterType is false. It then adopts the record's
     * type and writes its limits. In "custom" mode it only copies refLow and refHigh from
     * columnValue. Button symbol, arrow, auto-evaluation and range warning are refreshed
     * afterwards.
     */
    fun applyRangeValues(
        columnValue: ColumnValue? = null,
        notFilterType: Boolean = false
    ) {
        val token: String? = parseDataListener?.getToken()
        if (token != "custom") {
            var rangeValue: String? = ""
            if (selectedRangeOptions.isNotEmpty()) {
                rangeValue = selectedRangeOptions[0].selectValue
            }
            if (rangeValue == null) rangeValue = ""
            val columnId = viewColumn?.id ?: ""
            // The record lookup is narrowed to the current code only when there is no token and
            // the caller did not ask to skip the type filter.
            val range: RangeBean.RangesBean? = if (token.isNullOrEmpty() && !notFilterType) {
                Utils.getRangeValueRecordWithType(
                    rangeRecords,
                    columnId,
                    getUnitText(viewColumn),
                    rangeValue
                )
            } else {
                Utils.getRangeValueRecord(rangeRecords, columnId, getUnitText(viewColumn))
            }
            if (range != null) {
                selectedRangeOptions.clear()
                // Maps valueType to a code the same way as onRangeChanged, so an empty type
                // becomes code 3.
                if (range.valueType.isNullOrEmpty() || range.valueType == "3") {
                    selectedRangeOptions.clear()
                    val option = Option()
                    option.selectData = "下限-上限"
                    option.selectValue = "3"
                    selectedRangeOptions.add(option)
                } else if (range.valueType == "1" || range.valueType == "2") {
                    selectedRangeOptions.clear()
                    val option = Option()
                    option.selectData = if (range.valueType == "1") {
                        "＞ 下限"
                    } else {
                        "≥ 下限"
                    }
                    option.selectValue = range.valueType
                    selectedRangeOptions.add(option)
                } else {
                    selectedRangeOptions.clear()
                    val option = Option()
                    option.selectData = if (range.valueType == "4") {
                        "＜ 上限"
                    } else {
                        "≤ 上限"
                    }
                    option.selectValue = range.valueType
                    selectedRangeOptions.add(option)
                }
            } else if (notFilterType) {
                selectedRangeOptions.clear()
                val option = Option()
                option.selectData = "下限-上限"
                option.selectValue = "3"
                selectedRangeOptions.add(option)
            }
            // Runs even when no record was found, so both limit edits are then cleared.
            floorLimitEdit?.setText(range?.minValue ?: "")
            etUpperLimit?.setText(range?.maxValue ?: "")
        } else {
            // Null refLow or refHigh, or a null columnValue, leaves the corresponding edit
            // unchanged.
            columnValue?.refLow?.let { floorLimitEdit?.setText(it) }
            columnValue?.refHigh?.let { etUpperLimit?.setText(it) }
        }
        if (selectedRangeOptions.isNotEmpty()) {
            // With a token only the symbol is updated, so the edits' enabled state and the
            // clearing done by setRangeType are skipped.
            if (token.isNullOrEmpty()) {
                setRangeType(selectedRangeOptions[0].selectValue)
            } else {
                when (selectedRangeOptions[0].selectValue) {
                    "1" -> rangeLimitButton?.text = "＞"
                    "2" -> rangeLimitButton?.text = "≥"
                    "3" -> rangeLimitButton?.text = "—"
                    "4" -> rangeLimitButton?.text = "<"
                    "5" -> rangeLimitButton?.text = "≤"
                }
            }
        }
        updateRangeArrow()
        checkClinicalValue()
        // Passes "" when no evaluation is chosen. checkRangeResult then matches no case and hides
        // the warning, unless it returns early on empty input or missing limits.
        checkRangeResult(
            if (selectedClinicalOptions.isNotEmpty()) selectedClinicalOptions[0].selectValue else ""
        )
    }

    /**
     * Toggles the evaluation picker: a second call while it is open dismisses it. On confirm, the
     * first chosen option becomes the evaluation, the range warning is checked with its code, and
     * remark visibility is updated.
     */
    fun showClinicalTool() {
        if (clinicalOptions.isNullOrEmpty()) {
            ToastUtils.showToast("没有找到匹配项")
            return
        }
        if (clinicalTool == null) {
            clinicalTool = CheckTool(context)
            clinicalTool?.setCheckItemListener(object : CheckTool.ConfirmListener {
                override fun clickItemPutData(checkOption: List<Option>?) {
                    if (checkOption.isNullOrEmpty()) return
                    // Checked with the new code before the selection is stored. checkRangeResult
                    // uses its argument, not selectedClinicalOptions.
                    checkRangeResult(checkOption[0].selectValue)
                    val option: Option = checkOption[0]
                    selectedClinicalOptions.clear()
                    selectedClinicalOptions.addAll(checkOption)
                    evaluateView?.text = option.selectData
                    evaluateView?.setTextColor(
                        context.resources.getColor(
                            R.color.black_33,
                            null
                        )
                    )
                    updateRemarkVisibility()
                }
            })
        }
        if (clinicalTool!!.isShowing) {
            clinicalTool?.dismiss()
        } else {
            clinicalTool?.show()
            clinicalTool?.setTitleText("临床意义评价")
            clinicalTool?.setModes(true, false)
            clinicalTool?.setSearchVisible(false)
            // Passes the current selection so the picker opens with it checked.
            clinicalTool?.setOptionData(clinicalOptions, selectedClinicalOptions)
        }
    }

    /**
     * Toggles the range-kind picker. On confirm, the chosen option becomes the active code, the
     * edits are set for it, and applyRangeValues looks up a record for the new code.
     */
    fun showRangeTool() {
        if (rangeOptions.isNullOrEmpty()) {
            ToastUtils.showToast("没有找到匹配项")
            return
        }
        if (rangeTool == null) {
            rangeTool = CheckTool(context)
            rangeTool?.setCheckItemListener(object : CheckTool.ConfirmListener {
                override fun clickItemPutData(checkOption: List<Option>?) {
                    if (checkOption.isNullOrEmpty()) return
                    val option: Option = checkOption[0]
                    selectedRangeOptions.clear()
                    selectedRangeOptions.addAll(checkOption)
                    setRangeType(option.selectValue)
                    // Without a token and with no record of the new code for this column and unit,
                    // both limit edits are cleared.
                    applyRangeValues(null, false)
                }
            })
        }
        if (rangeTool!!.isShowing) {
            rangeTool?.dismiss()
        } else {
            rangeTool?.show()
            rangeTool?.setTitleText("参考范围")
            rangeTool?.setModes(true, false)
            rangeTool?.setSearchVisible(false)
            rangeTool?.setOptionData(rangeOptions, selectedRangeOptions)
        }
    }

    /**
     * Reuses one dialog. The confirm button only dismisses it and the cancel button is hidden.
     */
    fun showRangeTipsDialog(msg: String?) {
        if (rangeTipsDialog == null) {
            rangeTipsDialog = TipsDialog(context)
        }
        rangeTipsDialog?.show()
        rangeTipsDialog?.setConfirmListener(View.OnClickListener { rangeTipsDialog?.dismiss() })
        rangeTipsDialog?.setShowCancelAndRefresh(false)
        rangeTipsDialog?.setContentTextAndRefresh(msg)
    }

    /**
     * Resets the heading. A non-empty c appends a space and a 16dp note image that opens c in a
     * tips dialog when tapped. An empty or null c leaves only the heading.
     */
    fun showNote(c: String?) {
        rangeTitle?.text = "参考范围"
        if (c.isNullOrEmpty()) {
            rangeTitle?.text = "参考范围"
        } else {
            val bitmap = BitmapFactory.decodeResource(
                context.resources,
                R.drawable.note
            )
            val scaledBitmap = ImageUtil.imageScale(
                bitmap,
                Utils.dip2px(
                    16f
                ),
                Utils.dip2px(
                    16f
                )
            )
            // The image span replaces the character at index 1, and the leading space separates
            // the icon from the heading.
            val spanString = SpannableString(" %")
            spanString.setSpan(BitmapSpan(context, scaledBitmap), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    CommonDialog.showTipsDialog(
                        context, c, null, "知道了", false
                    )
                }
            }
            spanString.setSpan(clickableSpan, 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            rangeTitle?.append(spanString)
            // LinkMovementMethod is what delivers taps to the ClickableSpan in a TextView.
            rangeTitle?.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Creates the state-option adapter and registers this view as its item click listener, so
     * onItemClick receives the taps.
     */
    fun setupOptionList() {
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        groupList?.layoutManager = manager
        stateOptionAdapter = CheckOptionAdapter()
        stateOptionAdapter!!.setItemClickListener(this)
        groupList?.adapter = stateOptionAdapter
    }

    /**
     * Auto-evaluates only when nothing is chosen and evaluateView still shows the prompt. With a
     * value and the limits its code needs, a value that meets the range selects the first option
     * and returns true. For example, code 3 with limits 2 and 8 and value 5 selects code 1, while
     * value 9 returns false with nothing chosen.
     */
    fun checkClinicalValue(): Boolean {
        if (selectedClinicalOptions.isNotEmpty() ||
            evaluateView?.text.toString() != context.getString(R.string.select)
        ) {
            return false
        }
        val rangeValue: String = if (selectedRangeOptions.isNotEmpty()) {
            selectedRangeOptions[0].selectValue ?: ""
        } else {
            ""
        }
        val input: String = etContent?.text.toString()
        val floor: String = floorLimitEdit?.text.toString()
        val top: String = etUpperLimit?.text.toString()
        if (input.isEmpty()) {
            return false
        }
        // Proceeds for codes other than 3 and empty, or when both limits are filled. Code 3 and no
        // code therefore need both limits.
        if (!((rangeValue != "3" && rangeValue.isNotEmpty()) || (floor.isNotEmpty() && top.isNotEmpty()))) {
            return false
        }
        if ((rangeValue == "1" || rangeValue == "2") && floor.isEmpty()) {
            return false
        }
        if ((rangeValue == "4" || rangeValue == "5") && top.isEmpty()) {
            return false
        }
        try {
            val currentValue = etContent?.text.toString().toDouble()
            // An empty limit reads as 0.0. That is only reached for the limit the code does not
            // use.
            val minLimit = if (floorLimitEdit?.text.toString().isNotEmpty()) floorLimitEdit?.text.toString().toDouble() else 0.0
            val maxLimit = if (etUpperLimit?.text.toString().isNotEmpty()) etUpperLimit?.text.toString().toDouble() else 0.0
            if (rangeValue == "1" && currentValue > minLimit) {
                selectFirstClinical()
                return true
            }
            if (rangeValue == "2" && currentValue >= minLimit) {
                selectFirstClinical()
                return true
            }
            // An empty code is treated like the two-sided range, with both bounds inclusive.
            if ((rangeValue == "3" || rangeValue.isEmpty()) && minLimit <= currentValue && currentValue <= maxLimit) {
                selectFirstClinical()
                return true
            }
            if (rangeValue == "4" && currentValue < maxLimit) {
                selectFirstClinical()
                return true
            }
            if (rangeValue == "5" && currentValue <= maxLimit) {
                selectFirstClinical()
                return true
            }
            return false
        } catch (exception: Exception) {
            exception.printStackTrace()
            return false
        }
    }

    /**
     * With an evaluation chosen, the range warning is rechecked against the current value and
     * limits. With none, the warning is left as it was.
     */
    fun refreshRangeState() {
        if (selectedClinicalOptions.isNotEmpty()) {
            checkRangeResult(selectedClinicalOptions[0].selectValue)
        }
        if (firstLoad) {
            firstLoad = false
        }
    }

    /**
     * Compares the evaluation code with the range. Code 1 and an out-of-range value, or code 2 or
     * 3 and an in-range value, show a message and return true. For example, code 3 with limits 2
     * to 8, value 9 and evaluation code 1 shows the out-of-range text. Any other combination hides
     * the message and returns false. Empty input or missing limits return early and leave the
     * message as it was.
     */
    fun checkRangeResult(rangeCode: String?): Boolean {
        // Columns without a range or without an evaluation always hide the message.
        if (viewColumn != null && viewColumn?.isHasRange == 0 || viewColumn != null && viewColumn?.isHasCM == 0) {
            showWarnMessage(null, false)
            return false
        }
        val rangeValue = if (selectedRangeOptions.isNotEmpty()) {
            selectedRangeOptions[0].selectValue ?: ""
        } else {
            ""
        }
        val input: String = etContent?.text.toString()
        val floor: String = floorLimitEdit?.text.toString()
        val top: String = etUpperLimit?.text.toString()
        // Returns without calling showWarnMessage, so an earlier message stays visible after the
        // value is cleared.
        if (input.isEmpty()) {
            return false
        }
        if (!((rangeValue != "3" && rangeValue.isNotEmpty()) || (floor.isNotEmpty() && top.isNotEmpty()))) {
            return false
        }
        if ((rangeValue == "1" || rangeValue == "2") && floor.isEmpty()) {
            return false
        }
        if ((rangeValue == "4" || rangeValue == "5") && top.isEmpty()) {
            return false
        }
        try {
            val currentValue = etContent?.text.toString().toDouble()
            val minLimit = if (floorLimitEdit?.text.toString().isNotEmpty()) floorLimitEdit?.text.toString().toDouble() else 0.0
            val maxLimit = if (etUpperLimit?.text.toString().isNotEmpty()) etUpperLimit?.text.toString().toDouble() else 0.0
            if (rangeValue == "1") {
                if (currentValue <= minLimit && rangeCode == "1") {
                    showWarnMessage(context.resources.getString(R.string.out_of_range_value), false)
                    return true
                }
                if (currentValue > minLimit && (rangeCode == "2" || rangeCode == "3")) {
                    showWarnMessage(context.resources.getString(R.string.inner_range_value), false)
                    return true
                }
            }
            if (rangeValue == "2") {
                if (currentValue < minLimit && rangeCode == "1") {
                    showWarnMessage(context.resources.getString(R.string.out_of_range_value), false)
                    return true
                }
                if (currentValue >= minLimit && (rangeCode == "2" || rangeCode == "3")) {
                    showWarnMessage(context.resources.getString(R.string.inner_range_value), false)
                    return true
                }
            }
            // As in checkClinicalValue, an empty code is treated like the two-sided range with
            // inclusive bounds.
            if (rangeValue == "3" || rangeValue.isEmpty()) {
                if (rangeCode == "1" && (currentValue < minLimit || currentValue > maxLimit)) {
                    showWarnMessage(context.resources.getString(R.string.out_of_range_value), false)
                    return true
                }
                if ((rangeCode == "2" || rangeCode == "3") && currentValue >= minLimit && currentValue <= maxLimit) {
                    showWarnMessage(context.resources.getString(R.string.inner_range_value), false)
                    return true
                }
            }
            if (rangeValue == "4") {
                if (currentValue >= maxLimit && rangeCode == "1") {
                    showWarnMessage(context.resources.getString(R.string.out_of_range_value), false)
                    return true
                }
                if (currentValue < maxLimit && (rangeCode == "2" || rangeCode == "3")) {
                    showWarnMessage(context.resources.getString(R.string.inner_range_value), false)
                    return true
                }
            }
            if (rangeValue == "5") {
                if (currentValue > maxLimit && rangeCode == "1") {
                    showWarnMessage(context.resources.getString(R.string.out_of_range_value), false)
                    return true
                }
                if (currentValue <= maxLimit && (rangeCode == "2" || rangeCode == "3")) {
                    showWarnMessage(context.resources.getString(R.string.inner_range_value), false)
                    return true
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            showWarnMessage(null, false)
            return false
        }
        showWarnMessage(null, false)
        return false
    }

    /**
     * The order matters. super.setData stores the column before initViews rebuilds the option
     * lists. State options are built next, then the input type, which may switch to read-only.
     * Range and evaluation visibility come after, then a reset to code 3, and finally the child
     * columns.
     */
    override fun setData(viewColumn: ViewColumn) {
        super.setData(viewColumn)
        initViews()
        // Read-only fields show "- -" as the hint instead of the input prompt.
        etContent?.hint = if (!isUnClickable() && viewColumn.columnType != 7) {
            context.getString(R.string.please_input)
        } else {
            "- -"
        }
        // Type 1 is whole numbers. Otherwise an accuracy that does not parse leaves rangeDecimalPlaces
        // at its previous value.
        if (viewColumn.columnType == 1) {
            rangeDecimalPlaces = 0
        } else {
            val accuracy: String? = viewColumn.accuracy
            if (!accuracy.isNullOrEmpty()) {
                val result: Result<Int> = try {
                    Result.success(Integer.parseInt(accuracy))
                } catch (exception: Throwable) {
                    Result.failure(exception)
                }
                if (result.isSuccess) {
                    rangeDecimalPlaces = result.getOrDefault(rangeDecimalPlaces)
                }
            }
        }
        L.d(
            "numberTag",
            "accuracy:${rangeDecimalPlaces}"
        )
        // Runs before applyColumnInputType, so read-only decorations can hide the toggle icon that
        // this call may have shown.
        setupStateOptions()
        applyColumnInputType()
        rangeContainer?.visibility =
            if (viewColumn.isHasRange == 1) View.VISIBLE else View.GONE
        clinicalButton?.visibility =
            if (viewColumn.isHasCM == 1) View.VISIBLE else View.GONE
        // Only the stored code is reset here. The edits' enabled state changes only when
        // setRangeType runs later.
        selectedRangeOptions.clear()
        val option = Option()
        option.selectData = "下限-上限"
        option.selectValue = "3"
        selectedRangeOptions.add(option)
        createChildContent()
    }

    /**
     * With true it sets viewColumn's columnType to 7 and locks the edit, so later checks treat the
     * field as read-only. With false it does nothing.
     */
    override fun setNeedFul(flag: Boolean) {
        if (!flag) return
        viewColumn?.columnType = 7
        etContent?.isClickable = false
        etContent?.isFocusable = false
        etContent?.isFocusableInTouchMode = false
    }

    /**
     * Every string value set through this view also triggers the recalculation.
     */
    override fun setValue(calculateValue: String?) {
        super.setValue(calculateValue)
        submitCalculation()
    }

    /**
     * Builds the column's hiddenColumn children into llChildContent using a new UIModeImpl. That
     * UIModeImpl shares this view's listeners, activity name, isShowAdd and clickability. Nothing
     * is built before bindViews or when hiddenColumn is empty.
     */
    fun createChildContent() {
        L.d(
            "goneNextTag",
            "createChild-isUnClickable:${isUnClickable()},name:${viewColumn?.enName}"
        )
        if (llChildContent == null || viewColumn?.hiddenColumn.isNullOrEmpty()) {
            return
        }
        val uiMode = UIModeImpl(context)
        uiMode.parseListener = parseListener
        uiMode.parseDataListener = parseDataListener
        uiMode.addColumnViews(
            llChildContent,
            viewColumn?.hiddenColumn,
            false,
            activityName,
            isShowAdd,
            isUnClickable(),
            null,
            null
        )
    }

    /**
     * The inverse of the evaluation codes set in initViews. It only recognises the raw texts, and
     * any other text, including null, gives "".
     */
    fun mapOptionToCode(option: String?): String {
        return when (option) {
            "正常" -> "1"
            "异常，无临床意义" -> "2"
            "异常，有临床意义" -> "3"
            "ND" -> "4"
            else -> ""
        }
    }

    /**
     * Once the view is bound, the unit label's text is used even when empty. Before binding, the
     * column's first unit name is used. The select prompt counts as no unit, so getUnitText
     * returns "".
     */
    fun getUnitText(mColumn: ViewColumn?): String {
        val unitText = if (tvUnit != null) {
            tvUnit?.text.toString()
        } else if (mColumn == null || mColumn.unit.isNullOrEmpty()) {
            ""
        } else {
            mColumn.unit!![0].unitName.toString()
        }
        return if (unitText.isEmpty() ||
            unitText == context.getString(R.string.select)
        ) {
            ""
        } else {
            unitText
        }
    }

    /**
     * Restores a saved value. A saved unit is applied first together with a range lookup. A state
     * token with options is shown in display form and checked in the list. Otherwise the range
     * code comes from refType, and the saved limits and evaluation are restored when input is
     * present. It always ends by saving the edit's text and notifying the content listener.
     */
    override fun setValue(columnValue: ColumnValue) {
        super.setValue(columnValue)
        val token: String? = parseDataListener?.getToken()
        // True for any non-empty token except the literal "custom". In that mode the saved refType
        // and limits are not applied below.
        val isCustom: Boolean = token != null && token.isNotEmpty() && token != "custom"
        if (!columnValue.currentUnit.isNullOrEmpty()) {
            tvUnit?.text = columnValue.currentUnit
            // The range lookup runs with the newly set unit, because getUnitText reads the unit
            // label.
            applyRangeValues(columnValue)
        }
        clinicalExplainEdit?.setText(columnValue.cmDesc ?: "")
        val inputValue: String? = columnValue.inputValue
        if (FormFieldHelper.isUnNormalContent(inputValue ?: "") &&
            stateOptionAdapter?.data?.isNotEmpty() == true
        ) {
            val displayValue: String = FormFieldHelper.formatDisplayValue(inputValue, viewColumn)
            etContent?.setText(displayValue)
            setOptionChecks(displayValue)
        } else {
            if (!isCustom) {
                // An empty refType or "3" restores the two-sided range.
                if (!columnValue.refType.isNullOrEmpty() && columnValue.refType != "3") {
                    if (columnValue.refType == "1" || columnValue.refType == "2") {
                        selectedRangeOptions.clear()
                        val option = Option()
                        option.selectData = if (columnValue.refType == "1") {
                            "＞ 下限"
                        } else {
                            "≥ 下限"
                        }
                        option.selectValue = columnValue.refType
                        selectedRangeOptions.add(option)
                    } else {
                        selectedRangeOptions.clear()
                        val option = Option()
                        option.selectData = if (columnValue.refType == "4") {
                            "＜ 上限"
                        } else {
                            "≤ 上限"
                        }
                        option.selectValue = columnValue.refType
                        selectedRangeOptions.add(option)
                    }
                } else {
                    selectedRangeOptions.clear()
                    val option = Option()
                    option.selectData = "下限-上限"
                    option.selectValue = "3"
                    selectedRangeOptions.add(option)
                }
                // Sets the edits' enabled state for the restored code and clears the limit the
                // code does not use.
                setRangeType(selectedRangeOptions[0].selectValue)
            }
            val currentInput: String? = columnValue.inputValue
            val refLow: String? = columnValue.refLow
            val refHigh: String? = columnValue.refHigh
            val clinicalBrief: String? = columnValue.clinicalMeaning
            if (!currentInput.isNullOrEmpty()) {
                etContent?.setText(currentInput)
                if (!isCustom) {
                    // Empty saved limits leave whatever the earlier range lookup wrote.
                    if (!refLow.isNullOrEmpty()) {
                        floorLimitEdit?.setText(refLow)
                    }
                    if (!refHigh.isNullOrEmpty()) {
                        etUpperLimit?.setText(refHigh)
                    }
                }
                // An empty evaluation text keeps any earlier evaluation selection and text
                // unchanged.
                val textDisplay: String = FormFieldHelper.formatDisplayValueNoColumn(clinicalBrief)
                if (textDisplay.isNotEmpty()) {
                    evaluateView?.text = textDisplay.ifEmpty { "请选择" }
                    evaluateView?.setTextColor(
                        context.resources.getColor(R.color.black_33, null)
                    )
                    selectedClinicalOptions.clear()
                    val option = Option()
                    option.selectData = textDisplay
                    // The code comes from the raw saved text, not the display form, so a formatted
                    // text gives the right code only when it equals a raw text.
                    option.selectValue = mapOptionToCode(clinicalBrief)
                    selectedClinicalOptions.add(option)
                    updateRemarkVisibility()
                }
            } else if (!isCustom) {
                // Without saved input the limits come from a range lookup instead of the saved
                // refLow and refHigh.
                applyRangeValues(columnValue)
            }
            updateRangeArrow()
            setOptionChecks(currentInput)
            // The auto-evaluation runs only when no evaluation was restored above.
            checkClinicalValue()
        }
        // Goes through the string setValue, so the recalculation also runs.
        setValue(etContent?.text?.toString())
        afterChangedListener?.onViewContent(
            this,
            etContent?.text?.toString(),
            tvUnit?.text.toString()
        )
    }

    /**
     * A hidden toggle icon means the column has no state options, and every string is then
     * accepted. With the icon visible, the string must equal one option's text exactly.
     */
    fun hasMatchingOption(otherStr: String): Boolean {
        if (pullIcon?.visibility == View.VISIBLE) {
            if (stateOptionAdapter?.data.isNullOrEmpty()) {
                return false
            }

            val matchingOption: OptionStateBean? = stateOptionAdapter?.data?.find {
                !it.optionStr.isNullOrEmpty() && it.optionStr == otherStr
            }
            return matchingOption != null
        } else {
            return true
        }
    }

    /**
     * Locks both limit edits and the range button and shows a fixed note in the heading.
     * resetRangeValues unlocks the button, while the edits are re-enabled only through
     * setRangeType.
     */
    fun disableRangeInputs() {
        floorLimitEdit?.isEnabled = false
        etUpperLimit?.isEnabled = false
        rangeLimitButton?.isEnabled = false
        rangeLimitButton?.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.limit_disable_bg_shape,
            null
        )
        floorLimitLayout?.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.limit_disable_bg_shape,
            null
        )
        upperLimitLayout?.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.limit_disable_bg_shape,
            null
        )
        showNote("当前范围值不可修改,如需录入其他范围值，请在右上角操作【实验室范围值-录入外院范围值】")
    }

    /**
     * Re-enables the range button. With true it resets to code 3 with empty limits; with false it
     * keeps the code and limits and reapplies the edit state, which needs selectedRangeOptions to
     * be non-empty. Warnings and the note are then cleared, and the value is saved and reported.
     */
    fun resetRangeValues(clearAllRangeValue: Boolean = true) {
        rangeLimitButton?.isEnabled = true
        rangeLimitButton?.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.limit_bg_shape,
            null
        )
        if (clearAllRangeValue) {
            selectedRangeOptions.clear()
            val option = Option()
            option.selectData = "下限-上限"
            option.selectValue = "3"
            selectedRangeOptions.add(option)
            floorLimitEdit?.setText("")
            etUpperLimit?.setText("")
            setRangeType("3")
        } else {
            setRangeType(selectedRangeOptions[0].selectValue)
        }
        setContentTextWarn(null, false)
        showWarnMessage(null, false)
        showNote("")
        val currentContent: String? = etContent?.text?.toString()
        setValue(currentContent)
        afterChangedListener?.onViewContent(this, etContent?.text?.toString(), tvUnit?.text.toString())
    }

    /**
     * In typed mode, the range is looked up again without filtering by code. When no record
     * matches, the code falls back to the two-sided range with empty limits.
     */
    override fun resetFocus() {
        super.resetFocus()
        if (editMode == 1)
            applyRangeValues(notFilterType = true)
    }

    /**
     * Checks a numeric value against currentRange. Above max_Value or below min_Value shows a
     * flagged hint and returns false. Above max_WarnValue or below min_WarnValue shows a plain
     * hint and returns true; a warning bound of "0" is ignored. Hard bounds are checked before
     * warning bounds. For example, with max 100 and warning 80, value 90 warns and returns true,
     * while 120 returns false.
     */
    fun checkWarnValue(content: String?): Boolean {
        L.d("warnValueTag", "text1:${content}")
        // Empty, state-token, non-numeric or "0.0" input clears the hint and passes.
        if (content.isNullOrEmpty() ||
            ColumnValueHelper.isUnnormalTextExact(content) || content.toFloatOrNull() == null ||
            content == "0.0"
        ) {
            setContentTextWarn(null, false)
            return true
        }
        try {
            val maxValue: String? = currentRange?.max_Value
            L.d("warnValueTag", "maxValue:${maxValue}")
            if (maxValue != null &&
                isGreaterThan(content, maxValue)
            ) {
                setContentTextWarn(buildWarnText("输入值偏高，请核实，最大值为", maxValue), true)
                return false
            }
            val minValue: String? = currentRange?.min_Value
            L.d("warnValueTag", "minValue:${minValue},text:${content}")
            if (minValue != null && isLessThan(content, minValue)
            ) {
                setContentTextWarn(buildWarnText("输入值偏低，请核实，最小值为", minValue), true)
                return false
            }
            val maxWarn: String? = currentRange?.max_WarnValue
            L.d("warnValueTag", "maxWarnValue:${maxWarn}")
            if (maxWarn != null && maxWarn != "0" &&
                isGreaterThan(content, maxWarn)
            ) {
                setContentTextWarn(buildWarnText("输入值偏高，请核实，预警值为", maxWarn), false)
                return true
            }
            val minWarn: String? = currentRange?.min_WarnValue
            L.d("warnValueTag", "maxValue:${maxValue}")
            if (minWarn != null && minWarn != "0" && isLessThan(content, minWarn)) {
                setContentTextWarn(buildWarnText("输入值偏低，请核实，预警值为", minWarn), false)
                return true
            }
        } catch (ex: Exception) {
            // A comparison failure returns false without clearing a hint shown earlier.
            ex.printStackTrace()
            return false
        }
        setContentTextWarn(null, false)
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.view_layout_range_value
    }

    /**
     * Disables the target for delay milliseconds after a tap, so repeated taps cannot open the
     * picker twice. Clicks from any other view are ignored.
     */
    private class RangeLayoutClickListener(
        private val target: View,
        private val delay: Long,
        private val owner: ChRangeValueView
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (view === target) {
                target.isEnabled = false
                target.postDelayed({ target.isEnabled = true }, delay)
                owner.showClinicalTool()
            }
        }
    }

    /**
     * Same tap guard as RangeLayoutClickListener, but opens the range-kind picker.
     */
    private class RangeValueClickListener(
        private val target: View,
        private val delay: Long,
        private val owner: ChRangeValueView
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (view === target) {
                target.isEnabled = false
                target.postDelayed({ target.isEnabled = true }, delay)
                owner.showRangeTool()
            }
        }
    }


    /**
     * Entry points that open either picker on a given view without calling its members directly.
     */
    companion object {
        fun showClinicalPicker(view: ChRangeValueView) = view.showClinicalTool()
        fun showRangePicker(view: ChRangeValueView) = view.showRangeTool()
    }
}
