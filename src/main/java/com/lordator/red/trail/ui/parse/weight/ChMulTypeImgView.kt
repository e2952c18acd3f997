/*
 * A form field that lets several dictionary options be picked, each possibly with an image, and
 * that turns them to and from the column's comma-separated value, key and image strings. setValue
 * parses a stored ColumnValue into the inherited selection list, onDataChanged redraws from that
 * list after a pick, and getValue serializes it back. The first pick fills the content text and
 * the main image, and every later pick gets an inflated row in selectedLayout. Those rows are
 * tagged so clearAddedItems can remove them before each redraw. After each redraw,
 * updateChildVisibility shows or hides linked child fields in the child container according to
 * which selectValues are picked.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.iterator

import app.callback2.ViewClickUtils
import app.form2.IdListStore

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.parse.base.BaseCheckView
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.utils.L
import com.bumptech.glide.Glide

/**
 * 自定义字典多值，可带图片
 */
@SuppressLint("ViewConstructor")
open class ChMulTypeImgView(context: Context, isShowAdd: Boolean) : BaseCheckView(context, isShowAdd) {


    /**
     * The two radios are only touched in setData, where column type 7 disables them; bindViews
     * must run before any of these fields is read.
     */
    private var radio1: MyLinearRadio? = null
    private var radio2: MyLinearRadio? = null
    private var otherEdit: EditText? = null
    private var radioGroup: RadioGroup? = null
    /**
     * Holds the extra rows for picks after the first; only rows tagged "newAddPosition:" are
     * removed on a redraw.
     */
    private var selectedLayout: LinearLayout? = null
    private var otherTitle: TextView? = null
    private var imgView: ImageView? = null

    /**
     * 设置单选按钮的点击事件
     */
    private fun ChMulTypeImgView.setRadioClick(childAt: View) {
        // Only ChRadioButton children are handled: their linked ids go into IdListStore, and
        // selectIndex is called for every option whose selectData equals the button's current
        // text.
        if (childAt is ChRadioButton) {
            val viewColumnData = childAt.getViewColumnData()
            if (viewColumnData != null) {
                val linedIds = viewColumnData.linedIds
                if (!linedIds.isNullOrEmpty()) {
                    IdListStore.addId(linedIds)
                }
                val option = viewColumnData.option
                option?.forEachIndexed { index, option ->
                    if (option.selectData == childAt.getContentText()) {
                        childAt.selectIndex(index)
                    }
                }
            }
        }
    }

    override fun initViews() {
        // Warnings and the free-text box start hidden; the box is shown only when an "other"
        // option is active.
        getTvWarnValue()?.visibility = GONE
        getTvWarnValueFont()?.visibility = GONE
        getLlEtContent()?.visibility = GONE
    }

    override fun getTypeName(): String {
        return ""
    }

    override fun isTitleVisible(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.view_layout_radio_button
    }

    override fun bindViews(view: View) {

        // The casts to TextView, LinearLayout and EditText throw if the inflated layout lacks one
        // of these ids.
        setTvContent(view.findViewById<View>(R.id.tv_content) as TextView)
        radio1 = view.findViewById(R.id.tv_radio1)
        radio2 = view.findViewById(R.id.tv_radio2)
        setTvTitle(view.findViewById<View>(R.id.tv_title) as TextView)
        setLlEtContent(view.findViewById<View>(R.id.ll_et_content) as LinearLayout)
        setLlChildContent(view.findViewById<View>(R.id.ll_child_content) as LinearLayout)
        radioGroup = view.findViewById(R.id.ll_radio_content)
        setLlItem(view.findViewById(R.id.ll_item))
        otherEdit = view.findViewById<View>(R.id.et_other_content) as EditText
        setIgNext(view.findViewById(R.id.iv_next))
        getLlEtContent()?.visibility = View.GONE
        setTvWarnValue(view.findViewById<View>(R.id.tv_warning) as TextView)
        setTvWarnValueFont(view.findViewById<View>(R.id.tv_warn_tv) as TextView)
        selectedLayout = view.findViewById(R.id.ll_selected)
        otherTitle = view.findViewById(R.id.tv_other_title)
        imgView = view.findViewById(R.id.iv_img)
        setBaseLinearView(view.findViewById(R.id.ll_BaseContent))

    }


    override fun initItemClick() {
        super.initItemClick()
        getLlItem()?.setOnClickListener { view ->
            val currentTimeMillis = System.currentTimeMillis()
            // Clicks on the same view within 300 ms are ignored, but a Checkable view always
            // passes; each accepted click records its time and opens the pick dialog.
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(view) > 300 || view is Checkable) {
                ViewClickUtils.setLastClickTime(view, currentTimeMillis)
                showCheckDialog()
            }
        }
    }


    override fun setData(viewColumn: ViewColumn) {
        super.setData(viewColumn)
        if (viewColumn.mapName == context.getString(R.string.nation)) {
            // For the nation field, the other-text box consumes Enter key events, so pressing
            // Enter does not move on.
            otherEdit?.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
                return@setOnEditorActionListener isEnterKeyEvent(
                    v,
                    actionId,
                    event
                )
            }
        }
        // Type 7 is shown look-only: both radios get the look-only background and stop taking
        // input.
        if (viewColumn.columnType == 7) {
            radio1?.setBackgroundResource(R.drawable.radio_only_look_selector)
            radio2?.setBackgroundResource(R.drawable.radio_only_look_selector)
            radio1?.isEnabled = false
            radio2?.isEnabled = false
        }
        addUnNormalOptions()
    }

    override fun setOther(other: String?) {
        // Null or empty text is ignored; otherwise it goes both to the content line and to the
        // other-title label.
        if (!other.isNullOrEmpty()) {
            getTvContent()?.text = other
            otherTitle?.text = other
        }
    }

    @SuppressLint("InflateParams")
    override fun setValue(columnValue: ColumnValue) {
        clearAddedItems()
        // The part after '#' in the key string is the other text, and the part before '#' in the
        // value string is the list of picked selectValues, e.g. value "A,B#x" and key "a,b#x".
        var selectDataStr = columnValue.inputValue.normalizeCommaList()
        var selectKeyStr = columnValue.inputKey.normalizeCommaList()
        var isOther = false
        if (!selectDataStr.isNullOrEmpty() && selectDataStr.contains("#")) {
            // "A,B#x" becomes "A,B" for matching and isOther is set, so the content line later
            // shows this raw value text instead of the first label.
            selectDataStr = selectDataStr.substring(0, selectDataStr.indexOf("#"))
            isOther = true
        }
        if (!selectKeyStr.isNullOrEmpty() && selectKeyStr.contains("#")) {
            //显示编辑框
            setEditable(true)
            // Only the key's text after its first '#' reaches the edit box, e.g. "a,b#x" gives
            // "x".
            otherEdit?.setText(selectKeyStr.substring(selectKeyStr.indexOf("#") + 1, selectKeyStr.length))
        }
        getSelectData().clear()
        if (!selectDataStr.isNullOrEmpty()) {
            // Each option whose selectValue equals any piece is picked, so picks follow the option
            // list's order, not the input's, and repeated pieces add an option only once.
            if (selectDataStr.contains(",")) {
                val split = selectDataStr.split(",")
                getViewColumn()?.option?.forEach { option ->
                    split.any {
                        it == option.selectValue
                    }.let {
                        if (it) {
                            getSelectData().add(option)
                        }
                    }
                }
            } else {
                // 尝试查找匹配项
                val matchedOption = getViewColumn()?.option?.find {
                    // A single value picks only the first option with that selectValue; no match
                    // leaves the selection empty.
                    it.selectValue == selectDataStr
                }
                // 如果找到了匹配项，将其添加到 selectData 中
                matchedOption?.let { getSelectData().add(it) }
            }
        }
        // With nothing picked, the placeholder is "- -" when read-only or for type 7 and the
        // select prompt otherwise; linked children are still updated so they hide.
        if (getSelectData().isNullOrEmpty()) {
            getTvContent()?.text =
                if (!isReadOnly()) (if (viewColumn?.columnType == 7) "- -" else context.getString(R.string.select)) else "- -"
            getTvContent()?.setTextColor(ContextCompat.getColor(context, R.color.black_99))
            updateChildVisibility()
            return
        }
        getSelectData().forEachIndexed { index, option ->
            var selectData = option.selectData
            val selectImg = option.selectImg
            // The first pick uses the main content line and image; every later pick gets its own
            // inflated row.
            if (index == 0) {
                getTvContent()?.text = selectData ?: ""
                loadOptionImage(selectImg, imgView)
            } else {
                val view = LayoutInflater.from(context).inflate(R.layout.item_selected, null)
                // This tag is what clearAddedItems looks for, so without it the row would pile up
                // on each redraw.
                view.tag = "newAddPosition:$index"
                selectedLayout?.addView(view)
                val tvTitle = view.findViewById<TextView>(R.id.tv_title)!!
                val imgView = view.findViewById<ImageView>(R.id.im_img)
                selectData = selectData ?: ""
                tvTitle.text = selectData
                loadOptionImage(selectImg, imgView)
            }
        }
        if (isOther) {
            getTvContent()?.text = selectDataStr
        }
        getTvContent()?.setTextColor(ContextCompat.getColor(context, R.color.black_33))
        updateChildVisibility()
    }

    @SuppressLint("InflateParams")
    override fun onDataChanged() {
        clearAddedItems()
        val resultStr = StringBuilder()
        val resultKeyStr = StringBuilder()
        val resultImgStr = StringBuilder()
        //获取当前来详情界面进行赋值，默认为false，如果有其他元素，则为true
        setOtherStr(false)
        var isOther = false //是否有反的值
        var otherDemo = ""
        if (!getSelectData().isNullOrEmpty()) {
            getSelectData().forEach { option ->
                //这里处理了一个控件中有多个反字段的情况，以及其他情况
                if (option.isOther == 1) {
                    // Options flagged isOther get a '#' before their comma in all three strings,
                    // so the three lists stay the same length.
                    resultStr.append(option.selectValue).append("#,")
                    resultKeyStr.append(option.selectData).append("#,")
                    resultImgStr.append(option.selectImg).append("#,")
                } else {
                    resultStr.append(option.selectValue).append(",")
                    resultKeyStr.append(option.selectData).append(",")
                    resultImgStr.append(option.selectImg).append(",")
                }
                // Only the first option with isOther 1 sets the hint and other text; after that
                // the active flag stops later options from resetting it.
                if (!isOtherStrActive()) {
                    handleOtherOption(option)
                }
            }
        }
        if (!isOtherStrActive()) {
            setEditable(false)
        }

        if (resultStr.isNotEmpty()) {
            if (resultStr.contains("#")) {
                // Each '#' is followed by a comma, so otherDemo is just "#", and removing it gives
                // the plain values: "A#,B," becomes "A,B," and then "A,B".
                isOther = true
                //如果取得的txt文本中有会有#标记的，则取出#标记的内容进行拼接显示
                otherDemo =
                    resultStr.substring(resultStr.indexOf("#"), resultStr.indexOf(",", resultStr.indexOf("#")))
                otherDemo = resultStr.toString().replace(otherDemo, "")
                otherDemo = otherDemo.substring(0, otherDemo.lastIndexOf(","))

            }
            resultStr.substring(0, resultStr.lastIndexOf(","))
            // Dropping the last comma before splitting avoids an empty last item: "a#,b," gives
            // "a#" and "b".
            val resultKey = resultKeyStr.substring(0, resultKeyStr.lastIndexOf(","))
            val resultImg = resultImgStr.substring(0, resultImgStr.lastIndexOf(","))
            val selectStrArr = resultKey.split(",")
            val splitArr = resultImg.split(",")
            // A comma inside a label or image string breaks the one-to-one pairing, so only the
            // whole key text is shown then.
            if (selectStrArr.size != splitArr.size) {
                getTvContent()?.text = resultKey
            } else {
                // 遍历 selectStrArr 中的每个元素，并尝试访问对应索引的 splitArr 元素
                selectStrArr.forEachIndexed { index, s ->
                    val i = splitArr.getOrNull(index) // 使用 getOrNull 避免索引越界异常
                    if (index == 0) {
                        getTvContent()?.text = s
                        loadOptionImage(i, imgView)
                    } else {
                        val view =
                            LayoutInflater.from(context).inflate(R.layout.item_selected, selectedLayout, false)
                        view.tag = "newAddPosition:$index"
                        selectedLayout?.addView(view)
                        val tvTitle = view.findViewById<TextView>(R.id.tv_title)!!
                        val imgView = view.findViewById<ImageView>(R.id.im_img)
                        tvTitle.text = s
                        loadOptionImage(i, imgView)

                    }
                }

            }
            // When an "other" option is picked, the content line shows the joined selectValues,
            // not the labels.
            if (isOther) {
                getTvContent()?.text = otherDemo
            }
            getTvContent()?.setTextColor(ContextCompat.getColor(context, R.color.black_33))
        } else {
            // Same placeholder rule as in setValue when nothing is picked.
            getTvContent()?.text =
                if (!isReadOnly()) (if (viewColumn?.columnType == 7) "- -" else context.getString(R.string.select)) else "- -"
            getTvContent()?.setTextColor(ContextCompat.getColor(context, R.color.black_99))
        }
        updateChildVisibility()
    }

    fun ChMulTypeImgView.handleOtherOption(option: Option) {
        // Picking the other option opens the edit box with a "请输入" hint unless read-only or type
        // 7, and shows the option's label through setOther.
        if (option.isOther == 1) {
            setOtherStr(true)
            otherEdit?.hint =
                if (!isReadOnly()) (if (viewColumn?.columnType == 7) "- -" else "请输入") else "- -"
            setOther(option.selectData)
            setEditable(true)
        } else {
            setOtherStr(false)
            setEditable(false)
        }
    }

    /**
     * 根据所选内容判定是否需要联动隐藏的子View
     */
    private fun ChMulTypeImgView.updateChildVisibility() {

        // Without options no value can match, so every linked column goes through
        // hideLinkedColumns instead.
        if (getViewColumn()?.option.isNullOrEmpty()) {
            hideLinkedColumns(this@ChMulTypeImgView)
            return
        }
        getViewColumn()?.option?.forEach { option ->
            updateHiddenChildren(option, containsSelectValue(option, getSelectData()))
        }
    }

    /**
     * Whether the selected options hold one with this option's selectValue.
     */
    private fun containsSelectValue(option: Option, selected: List<Option>): Boolean {
        // Null or empty selectValues never match, so an option without a value never counts as
        // picked.
        val selectValue = option.selectValue
        return selected.any {
            !selectValue.isNullOrEmpty() && !it.selectValue.isNullOrEmpty() && selectValue == it.selectValue
        }
    }

    private fun ChMulTypeImgView.updateHiddenChildren(option: Option, isVisible: Boolean) {
        // Nothing happens unless the column lists hidden columns and the child container exists.
        val viewHiddenColumn = getViewColumn()?.hiddenColumn ?: return
        if (viewHiddenColumn.isEmpty()) return
        val selectValue = option.selectValue
        L.d("checkBoxBugTag", "selectValue:$selectValue")
        val llChildContent = getLlChildContent() ?: return

        for (i in 0 until llChildContent.childCount) {
            // Every child of the container must carry its ViewColumn as tag, or this cast throws.
            val viewColumn = llChildContent.getChildAt(i).tag as ViewColumn
            val childAt = llChildContent.getChildAt(i)
            if (viewHiddenColumn.contains(viewColumn)) {
                val childVisibility = viewColumn.valueForShow
                //需要显示隐藏布局中的
                if (!childVisibility.isNullOrEmpty() && childVisibility == selectValue && isVisible != (childAt.visibility == View.VISIBLE)) {
                    if (isVisible) {
                        childAt.visibility = View.VISIBLE
                    } else {
                        if (childAt is BaseView) {
                            // A hidden child is emptied, and a hierarchical checkbox also drops
                            // its checks, so a hidden field keeps no stale value.
                            childAt.setContentText("") // 隐藏的要清除掉
                            if (childAt is ChHierarchicalCheckBox) {
                                childAt.clearItemChecks()
                            }
                        }
                        childAt.visibility = View.GONE
                    }
                    // Runs on every show or hide, so a radio child re-registers its linked ids and
                    // re-selects the index matching its text.
                    setRadioClick(childAt)
                }
            }
        }
    }

    override fun setEditable(isEditable: Boolean) {
        // Only the edit container's visibility changes; its text is kept.
        getLlEtContent()?.visibility = if (isEditable) View.VISIBLE else View.GONE
    }

    fun ChMulTypeImgView.clearAddedItems() {
        // The main image is cleared and hidden so a pick without an image shows none;
        // loadOptionImage reshows it.
        imgView?.setImageDrawable(null)
        imgView?.visibility= View.GONE
        val parent = selectedLayout ?: return
        // Rows are collected first and removed after the loop, so the parent's children are not
        // changed while being walked.
        val viewsToRemove = mutableListOf<View>()
        for (child in parent) {
            val tag =child.tag
            L.d("removeViewTag", "tag:$tag")
            if (tag is String && tag.contains("newAddPosition")) {
                viewsToRemove.add(child)
            }
        }
        viewsToRemove.forEach {
            val ivImg = it.findViewById<ImageView>(R.id.im_img)
            ivImg?.setImageDrawable(null)
            parent.removeView(it)
        }
    }



    override fun getValue(): ColumnValue {
        var resultKey = ""
        var resultValue = ""
        var resultImg = ""
        // Options with an empty selectValue are skipped, so they add nothing to any of the three
        // strings.
        for (option in getSelectData()) {
            val data = option.selectValue
            if (!data.isNullOrEmpty()) {
                // NA, ND, UC or UK overrides everything: that code becomes value, key and image,
                // earlier picks are dropped and the loop stops.
                if (data == "NA" || data == "ND" || data == "UC" || data == "UK") {
                    resultValue = data
                    resultKey = resultValue
                    resultImg = resultKey
                    break
                }
                resultImg += option.selectImg + ","
                resultValue += data + ","
                resultKey += option.selectData + ","
            }
        }
        // Special codes skip trimming and the other suffix; e.g. A and B with other text "x" give
        // value "A,B#x", the form setValue splits again.
        if (resultValue.isNotEmpty() && resultValue != "NA" && resultValue != "ND" && resultValue != "UK" && resultValue != "UC") {
            // A trimmed result is only kept when it is non-empty; otherwise the untrimmed string
            // stays.
            var trimResultValue = trimPattern(resultValue, ",")
            if (!trimResultValue.isNullOrEmpty()) resultValue = trimResultValue
            trimResultValue = trimPattern(resultKey, ",")
            if (!trimResultValue.isNullOrEmpty()) resultKey = trimResultValue
            trimResultValue = trimPattern(resultImg, ",")
            if (!trimResultValue.isNullOrEmpty()) resultImg = trimResultValue
            if (isOtherStrActive()) {
                resultValue += "#" + other
                resultKey += "#" + other
                resultImg += "#" + other
            }
        }
        // The unit is the first unit's name, or "" when the column has none.
        val columnValue = ColumnValue(
            viewColumn?.id,
            viewColumn?.mapName,
            viewColumn?.enName,
            viewColumn?.columnName,
            viewColumn?.isRequired ?: 0,
            viewColumn?.columnInputType ?: 0,
            resultValue,
            resultKey,
            if (viewColumn?.unit.isNullOrEmpty()) "" else viewColumn?.unit!![0].unitName.toString(),
            ArrayList()
        )
        // The image string is only set when some picked option had one.
        if (resultImg.isNotEmpty()) {
            columnValue.inputImg = resultImg
        }
        return columnValue
    }



    fun ChMulTypeImgView.loadOptionImage(imageStr: String?, img: ImageView?) {
        // A null or empty image string, or no view, leaves the view as it is, which after
        // clearAddedItems means hidden.
        if (!imageStr.isNullOrEmpty() && img != null) {
            if (img.visibility != View.VISIBLE) {
                img.visibility = View.VISIBLE
            }
            Glide.with(context)
                .load(imageStr)
                .into(img)
        }

    }

    companion object{
        /**
         * Returns true only for a non-null Enter key event; IME actions that arrive without a
         * KeyEvent are not consumed.
         */
        fun isEnterKeyEvent(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            return ((event != null
                    && event.keyCode == KeyEvent.KEYCODE_ENTER))
        }
    }

    override fun getOther(): String {
        // Returns the edit box's text trimmed, or "" before bindViews has set the box.
        return if (otherEdit == null) "" else otherEdit?.text.toString().trim()
    }
    override fun getContentText(): String {
        return if (getTvContent() == null) "" else getTvContent()?.text.toString().trim()
    }


}
