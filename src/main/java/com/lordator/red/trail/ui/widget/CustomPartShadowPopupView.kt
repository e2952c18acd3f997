/*
 * Shows a dropdown filter list of ScreeningOption items, single-select by default, with an
 * optional search box and, in multi-select mode, reset and confirm buttons. onCreate finds the
 * views, marks the options whose value matches one in selectIdList, copies dataList into
 * filteredList and sizes the list, then wires the listeners and calls initAdapter last. The option
 * objects are shared with dataList, so isChecked flags set here stay on the caller's objects.
 * Selections reach checkListener.checked on each tap in single-select mode, or on confirm in
 * multi-select mode.
 */
package com.lordator.red.trail.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ScreeningOption
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.utils.ToastUtils
import com.lxj.xpopup.impl.PartShadowPopupView

import app.callback2.ScreeningCallback

/**
 * Find: 筛选框  默认单选
 */
class CustomPartShadowPopupView(
    context: Context,
    val dataList: List<ScreeningOption>,
    private var selectIdList: List<ScreeningOption>?,
    val isMultiSelect: Boolean = false,
    val checkListener: ScreeningCallback,
    val isShowSearch: Boolean = false
) : PartShadowPopupView(context) {

    /**
     * Assigned at the end of onCreate; the reset, search and text listeners use it, and they only
     * run after the user acts.
     */
    private lateinit var mAdapter: BaseRecyclerAdapter<ScreeningOption>

    /**
     * Holds the same option objects as dataList, copied in onCreate; the adapter starts on this
     * list, and reset, confirm and single-select clearing walk it.
     */
    private var filteredList = mutableListOf<ScreeningOption>()
    private var searchLayout: LinearLayout? = null
    private var containerLayout: RelativeLayout? = null
    private var searchEdit: EditText? = null
    private var cancelText: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var emptyLayout: LinearLayout? = null
    private var noDataImage: ImageView? = null
    override fun getImplLayoutId(): Int {
        return R.layout.filter_list
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate() {
        super.onCreate()
        searchLayout = findViewById(R.id.llSearch)
        containerLayout = findViewById(R.id.rlContainer)
        searchEdit = findViewById(R.id.etSearch)
        cancelText = findViewById(R.id.tvCancel)
        recyclerView = findViewById(R.id.recyclerView)
        emptyLayout = findViewById(R.id.rl_empty)
        noDataImage = findViewById(R.id.image_no_data)
        noDataImage?.setImageResource(R.mipmap.empty_data_bg)
        // 搜索容器
        searchLayout?.visibility = if (isShowSearch) View.VISIBLE else View.GONE

        // 初始化选中状态
        val selectedIds =
            selectIdList?.map { it.value }?.toMutableList() ?: mutableListOf()
        // Matching is by value, not by object identity. A null selectIdList leaves every option
        // unchecked, and any flags already set on dataList are overwritten.
        for (option in dataList) {
            option.isChecked = selectedIds.contains(option.value)
        }

        filteredList.clear()
        filteredList.addAll(dataList)
        // 设置列表固定高度
        if (isShowSearch) {
            // 有搜索框时容器高度为300dp
            val params: ViewGroup.LayoutParams? = containerLayout?.layoutParams
            // With the search box shown, the container is fixed at dp_300 whatever the item count.
            params?.height = context.resources.getDimension(R.dimen.dp_300).toInt()
            containerLayout?.layoutParams = params
        } else {
            // Without search, the list is capped at half the screen height only when it would be
            // taller. For example, a 2000px screen gives a 1000px cap, and 30 options at a 120px
            // dp_40 need 3600px, so the height is set to 1000px; shorter lists keep their layout
            // height.
            val scrollHeight = context.resources.displayMetrics.heightPixels / 2
            if (dataList.size * context.resources.getDimension(R.dimen.dp_40) > scrollHeight) {
                val params: ViewGroup.LayoutParams? = recyclerView?.layoutParams
                params?.height = scrollHeight
                recyclerView?.layoutParams = params
            }
        }

        // 底部容器
        findViewById<LinearLayout>(R.id.llBottomContainer)!!.visibility =
            if (isMultiSelect) View.VISIBLE else View.GONE
        // Reset clears the flags but reports nothing; the caller hears of it only on confirm.
        findViewById<TextView>(R.id.tv_reset)!!.setOnClickListener {
            for (item in filteredList) {
                item.isChecked = false
            }
            mAdapter.notifyDataSetChanged()
        }
        // Confirm sends every checked option in filteredList, which may be an empty list, and does
        // not dismiss the popup itself.
        findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener {
            val list = mutableListOf<ScreeningOption>()
            for (item in filteredList) {
                if (item.isChecked) {
                    list.add(item)
                }
            }
            checkListener.checked(list)
        }

        // 搜索输入监听
        searchEdit?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Matches text as a case-sensitive substring; empty input shows a toast and leaves
                // the list unchanged.
                val input = searchEdit?.text.toString()
                if (input.isNotEmpty()) {
                    val searchResults =
                        dataList.filter { it.text.contains(input) }.toMutableList()
                    mAdapter.setDatas(searchResults)
                    emptyLayout?.visibility = if (searchResults.isEmpty()) View.VISIBLE else View.GONE
                } else {
                    ToastUtils.showToast(context.getString(R.string.input_search_content))
                }
                // Returning false in both branches lets the IME carry on with its own handling of
                // the action.
                return@setOnEditorActionListener false
            }
            return@setOnEditorActionListener false
        }

        //输入变化时筛选，清空时恢复全部
        searchEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, so typing already filters the list; clearing the box puts
                // the full dataList back.
                val input = s?.toString() ?: ""
                if (input.isNotEmpty()) {
                    val searchResults =
                        dataList.filter { it.text.contains(input) }.toMutableList()
                    mAdapter.setDatas(searchResults)
                    emptyLayout?.visibility = if (searchResults.isNotEmpty()) View.GONE else View.VISIBLE
                } else {
                    mAdapter.setDatas(dataList)
                    emptyLayout?.visibility = if (dataList.isNotEmpty()) View.GONE else View.VISIBLE
                }
            }
        })

        //取消搜索
        cancelText?.setOnClickListener { dismiss() }
        initAdapter()

        // At start, the empty view shows only when dataList is empty.
        emptyLayout?.visibility = if (filteredList.isNotEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Builds the adapter on filteredList with item_search_hos rows and attaches it; each bind sets
     * the row text, its checked state and the tick image from isChecked.
     */
    fun initAdapter() {
        //适配器
        mAdapter = object : BaseRecyclerAdapter<ScreeningOption>(
            context,
            filteredList,
            R.layout.item_search_hos
        ) {
            @SuppressLint("NotifyDataSetChanged")
            override fun onBind(holder: BaseRcvHolder, t: ScreeningOption, position: Int) {
                holder.findView<CheckedTextView>(R.id.ctv).text = t.text
                holder.findView<CheckedTextView>(R.id.ctv).isChecked = t.isChecked
                holder.findView<View>(R.id.image_right).visibility = if (t.isChecked) View.VISIBLE else View.GONE
                // In multi-select mode a tap only toggles the flag. In single-select mode, a tap
                // on the checked row unchecks it and reports null, while a tap on another row
                // clears every flag in filteredList, checks this row and reports a one-item list.
                holder.itemView.setOnClickListener {
                    if (isMultiSelect) {
                        t.isChecked = !t.isChecked
                        notifyDataSetChanged()
                    } else {
                        if (t.isChecked) {
                            t.isChecked = false
                            notifyDataSetChanged()
                            checkListener.checked(null)
                        } else {
                            for (item in filteredList) {
                                item.isChecked = false
                            }
                            t.isChecked = true
                            notifyDataSetChanged()
                            checkListener.checked(mutableListOf(t))
                        }
                    }
                }
            }
        }
        recyclerView?.adapter = mAdapter
    }


}
