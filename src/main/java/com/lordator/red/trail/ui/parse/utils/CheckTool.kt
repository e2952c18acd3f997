/*
 * Shows a bottom-anchored dialog where the user picks one or several options from a list, with
 * optional search, a select-all bar and a confirm step. setOptionData marks which options start
 * checked and keeps the full list. refreshFilter hands the adapter either that list or a filtered
 * copy. Row taps go to the adapter's selectItem, and updateConfirmState then refreshes the count
 * labels. The result reaches ConfirmListener from the confirm button, the confirm text, or
 * straight from a row tap when no confirm step is set. The view fields stay null until onCreate,
 * so setters that touch views only take visible effect once the dialog has been created.
 */
package com.lordator.red.trail.ui.parse.utils

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.form2.OptionSelector
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.ui.parse.adapter.CheckSelectAdapter
import com.lordator.red.trail.ui.widget.MaxHeightRecyclerView
import com.lordator.red.trail.utils.L

/**
 * Serves as its own row and image click listener for the adapter, so both kinds of callback are
 * handled here.
 */
class CheckTool(context: Context) : Dialog(context, R.style.CustomDialog),
    BaseRecAdapter.ItemClickListener, CheckSelectAdapter.ImageClickListener {

    /**
     * Receives the checked options either on confirmation or right after a row tap when
     * checkConfirm is false.
     */
    interface ConfirmListener {
        fun clickItemPutData(checkList: List<Option>?)

    }

    /**
     * Gets the position the adapter reports for a tapped row, before the adapter changes its
     * selection.
     */
    interface ItemCheckListener {
        fun onItemCheck(position: Int)
    }

    private var titleView: TextView? = null

    private var closeIcon: ImageView? = null

    private var searchLayout: LinearLayout? = null
    private var searchEdit: EditText? = null

    private var recyclerView: MaxHeightRecyclerView? = null

    private var confirmButton: Button? = null

    private var emptyLayout: LinearLayout? = null

    private var checkAllLayout: LinearLayout? = null
    private var bottomContainer: LinearLayout? = null
    private var confirmText: TextView? = null
    private var cancelText: TextView? = null
    private var checkAllIcon: ImageView? = null
    private var countText: TextView? = null

    /**
     * When false, a row tap delivers the result and closes the dialog at once, with no confirm
     * step.
     */
    private var checkConfirm: Boolean = false

    private var checkSelectAdapter: CheckSelectAdapter? = null

    /**
     * The full unfiltered list from setOptionData. The adapter may be showing a filtered copy, but
     * select-all and the select-all branch of getCheckedItems always work on this list.
     */
    private var options: MutableList<Option>? = null
    private var selectAllVisible = false
    private var allChecked = false
    private var selectAllEnabled = false

    /**
     * Internal so that ThrottledButtonClickListener can read it when the confirm button is
     * pressed.
     */
    internal var checkItemListener: ConfirmListener? = null
    private var checkListener: ItemCheckListener? = null

    /**
     * Passed to the adapter's selectItem, and used to cap the confirm count at 1.
     */
    private var singleMode = true

    /** 设置“全选”栏的显示及全选操作是否可用 */
    fun setSelectAllMode(isSelectAll: Boolean, isSelectAllActionEnabled: Boolean = false) {
        // Before onCreate the view fields are null, so a call at that point only records the three
        // flags and changes no visibility.
        checkAllLayout?.visibility = if (isSelectAll) View.VISIBLE else View.GONE
        selectAllVisible = isSelectAll
        selectAllEnabled = isSelectAllActionEnabled
        checkAllIcon?.visibility = if (isSelectAllActionEnabled) View.VISIBLE else View.GONE

        // With select-all active, the confirm button follows checkConfirm and the bottom
        // confirm/cancel bar is hidden. Otherwise, showing the select-all bar swaps the confirm
        // button for that bottom bar.
        if (isSelectAllActionEnabled) {
            confirmButton?.visibility = if (checkConfirm) View.VISIBLE else View.GONE
            bottomContainer?.visibility = View.GONE
        } else {
            confirmButton?.visibility = if (isSelectAll) View.GONE else View.VISIBLE
            bottomContainer?.visibility = if (isSelectAll) View.VISIBLE else View.GONE
        }
    }

    /**
     * 设置选择模式：
     * @param isSingleMode 是否单选
     * @param isCheckConfirm 是否需要确定按钮
     */
    fun setModes(isSingleMode: Boolean, isCheckConfirm: Boolean) {
        // updateButtonVisibility sets the confirm button from checkConfirm alone, so calling this
        // after setSelectAllMode can show a button that method had hidden.
        singleMode = isSingleMode
        this.checkConfirm = isCheckConfirm
        updateButtonVisibility()
    }


    fun setSearchVisible(isShow: Boolean) {
        searchLayout?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setCheckItemListener(checkItemListener: ConfirmListener?) {
        this.checkItemListener = checkItemListener
    }

    fun setCheckListener(checkListener: ItemCheckListener?) {
        this.checkListener = checkListener
    }

    fun setTitleText(title: String?) {
        // A null or empty title leaves the title from the layout in place.
        if (!title.isNullOrEmpty()) {
            titleView?.text = title
        }
    }

    /** 刷新按钮可见性 */
    private fun updateButtonVisibility() {
        if (!checkConfirm) {
            confirmButton?.visibility = View.GONE
        } else {
            confirmButton?.visibility = View.VISIBLE
        }
    }

    /** 根据数据量更新空状态 */
    private fun updateEmptyState(data: MutableList<Option>?) {
        // A null list and an empty list both show the empty layout instead of the list.
        if (data.isNullOrEmpty()) {
            emptyLayout?.visibility = View.VISIBLE
            recyclerView?.visibility = View.GONE
        } else {
            emptyLayout?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE
        }
    }

    /** 按搜索框内容过滤选项，关键字为空时显示全部 */
    @SuppressLint("SetTextI18n")
    private fun refreshFilter() {
        val allOptions = options
        // With no options stored there is nothing to filter, so only the empty state is shown.
        if (allOptions == null) {
            updateEmptyState(allOptions)
            return
        }
        // Only reached from listeners installed in initSearch, which runs after searchEdit is
        // bound. Surrounding spaces are trimmed, so a keyword of only spaces shows the full list.
        val keyword = searchEdit!!.text.toString().trim()
        if (TextUtils.isEmpty(keyword)) {
            updateEmptyState(options)
            checkSelectAdapter?.setData(options)
            countText?.text = "全部(${options?.size ?: 0})"
        } else {
            val filteredList = allOptions.filter {
                // The field searched depends on whether the select-all bar is shown, and the match
                // ignores case. For example, keyword "ab" matches "xAbc".
                val target = if (selectAllVisible) it.queryFieldText else it.selectData
                !target.isNullOrEmpty() && target.contains(
                    keyword,
                    true
                )
            }
            // The count label shows the filtered size: with 10 options of which 3 match, it shows
            // 全部(3).
            updateEmptyState(filteredList.toMutableList())
            checkSelectAdapter?.setData(filteredList.toMutableList())
            countText?.text = "全部(${filteredList.size})"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call, and every view field is bound right
        // here.
        setContentView(R.layout.layout_check_tool)

        titleView = findViewById(R.id.tv_title)
        closeIcon = findViewById(R.id.ig_close)
        searchLayout = findViewById(R.id.ll_search)
        searchEdit = findViewById(R.id.et_search)
        recyclerView = findViewById(R.id.rec_tool)
        confirmButton = findViewById(R.id.btn_confirm)
        emptyLayout = findViewById(R.id.rl_empty_tool)
        checkAllLayout = findViewById(R.id.llCheckAll)
        bottomContainer = findViewById(R.id.llBottomContainer)
        confirmText = findViewById(R.id.tvConfirm)
        cancelText = findViewById(R.id.tvCancel)
        checkAllIcon = findViewById(R.id.ivCheckAll)
        countText = findViewById(R.id.tvCount)

        // initRecycler passes the adapter any options already stored by an earlier setOptionData
        // call.
        initRecycler()
        initSearch()

        bindClicks()
    }


    @SuppressLint("SetTextI18n")
    override fun onItemClick(position: Int) {
        // The listener is told before the selection changes. In immediate mode the checked options
        // are sent and the dialog closes, skipping the label update.
        checkListener?.onItemCheck(position)
        checkSelectAdapter?.selectItem(position, singleMode)

        if (!checkConfirm) {
            checkItemListener?.clickItemPutData(checkSelectAdapter?.getCheckedOptions())
            dismiss()
            return
        }
        updateConfirmState()
    }

    override fun onImagesClick(imgList: ArrayList<String>) {
        PhotoViewActivity.start(context, 0, imgList)
    }

    override fun show() {
        super.show()
        // After super.show the window is pinned to the bottom, full width with content height,
        // with the slide animation and no decor padding.
        val layoutParams = window?.attributes

        window?.attributes?.gravity = Gravity.BOTTOM
        window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams

        layoutParams?.windowAnimations = R.style.take_photo_anim
        layoutParams?.gravity = Gravity.BOTTOM
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT

        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = layoutParams
    }

    override fun dismiss() {
        super.dismiss()
        // Clearing the text fires the TextWatcher and thus refreshFilter, so the next opening
        // starts with the full, unfiltered list.
        searchEdit?.setText("")
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun bindClicks() {
        // The close icon and confirm button ignore repeat taps that come within 300 ms of the last
        // accepted one, while the text buttons act on every tap.
        closeIcon?.setOnClickListener(ThrottledClickListener(closeIcon!!, 300, this))
        cancelText?.setOnClickListener { dismiss() }
        confirmText?.setOnClickListener {
            L.d("checkTag", "checkItemListener:$checkItemListener")
            L.d("checkTag", "checkSelectAdapter:${getCheckedItems()}")
            checkItemListener?.clickItemPutData(getCheckedItems())
            dismiss()
        }
        confirmButton?.setOnClickListener(
            ThrottledButtonClickListener(
                confirmButton!!, 300, this
            )
        )
        checkAllLayout?.setOnClickListener {
            // Taps are ignored unless select-all was enabled. Otherwise the flag flips and is
            // applied through OptionSelector to the full option list, then every row is redrawn
            // and the labels are recounted.
            if (!selectAllEnabled) {
                return@setOnClickListener
            }
            allChecked = !allChecked
            OptionSelector.selectAll(options, allChecked)
            checkSelectAdapter?.notifyDataSetChanged()
            updateConfirmState()
        }
    }

    private fun isOptionSelected(optionItem: Option, selectList: MutableList<Option>?): Boolean {
        // A null or empty list means no option starts checked. Options match when their
        // selectValue values are equal.
        if (selectList.isNullOrEmpty()) {
            return false
        }
        L.d("optionTag", "option:${optionItem.selectValue}")
        for (option in selectList) {
            L.d("optionTag", "it:${option.selectValue},SelectData:${option.selectData}")
            if (optionItem.selectValue == option.selectValue) {
                return true
            }
        }
        return false
    }

    @SuppressLint("SetTextI18n")
    fun setOptionData(
        dataList: MutableList<Option>?,
        selectList: MutableList<Option>?
    ) {
        // Writes isCheck into the caller's Option objects in place and keeps a reference to the
        // caller's list rather than a copy.
        dataList?.forEach {
            it.isCheck = isOptionSelected(it, selectList)
        }
        this.options = dataList
        checkSelectAdapter?.setData(dataList)
        updateEmptyState(options)
        countText?.text = "全部(${options?.size ?: 0})"
        updateConfirmState()
    }

    private fun initRecycler() {
        recyclerView?.layoutManager = LinearLayoutManager(context)

        checkSelectAdapter = CheckSelectAdapter()
        checkSelectAdapter?.setItemClickListenerNonNull(this)
        checkSelectAdapter?.setImageClickListener(this)

        recyclerView?.setAdapter(checkSelectAdapter)
        // options is still null here unless setOptionData ran before the dialog was created.
        checkSelectAdapter?.setData(options)
    }

    private fun initSearch() {
        // The filter runs both on the keyboard search action and after every text change.
        searchEdit?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                refreshFilter()
                true
            } else {
                false
            }
        }

        searchEdit?.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable) {
                refreshFilter()
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

        })
    }

    private fun updateConfirmState() {
        // Labels are only maintained while the select-all bar is shown and there are options.
        if (!selectAllVisible || options.isNullOrEmpty()) return
        val selectedCount = options?.count { it.isCheck } ?: 0
        // In single mode a count above 1 is shown as 1, so 3 checked items read 确定(1). With 0
        // checked the label is plain 确定.
        val count = if (singleMode && selectedCount > 1) 1 else selectedCount
        if (selectAllEnabled) {
            val checkedCount = OptionSelector.countChecked(options)
            val validCount = OptionSelector.countValid(options)
            // True only when at least one option is valid and all valid ones are checked. With 4
            // valid and 4 checked the label reads 全选(4/4).
            allChecked = validCount > 0 && checkedCount == validCount
            checkAllIcon?.setImageResource(
                if (allChecked) R.mipmap.checked_icon else R.mipmap.checked_normal_icon
            )
            countText?.text = "全选($checkedCount/$validCount)"
        }
        confirmText?.text = if (count == 0) "确定" else "确定($count)"
    }

    fun getCheckedItems(): MutableList<Option>? {
        // In select-all mode the checked state is read from the full list, which the select-all
        // toggle changes directly. Otherwise the adapter is asked for its checked options.
        return if (selectAllEnabled) {
            options?.filter { it.isCheck }?.toMutableList()
        } else {
            checkSelectAdapter?.getCheckedOptions()?.toMutableList()
        }
    }

}
