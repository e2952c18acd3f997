/*
 * Shows a bottom-anchored dialog with Option items laid out in a three-column grid, where any
 * number of items can be toggled. onCreate inflates the layout, binds the buttons and builds the
 * adapter over dataList. updateData pre-checks the options that match a previous selection and
 * refreshes the grid. Each tap flips one option's isCheck, reset clears every option, and confirm
 * passes the checked options to checkItemListener while leaving the dialog open; the close icon
 * dismisses it.
 */
package com.lordator.red.trail.ui.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.luck.picture.lib.decoration.GridSpacingItemDecoration

class BottomRectangleMultiSelectDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    private var titleText: TextView? = null
    private var confirmButton: TextView? = null
    private var resetButton: TextView? = null
    private var closeIcon: ImageView? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: BaseRecyclerAdapter<Option>? = null
    private var selectValue: String? = null

    interface ItemSelectListener {
        fun clickItemPutData(checkList: List<Option>?)
    }

    var checkItemListener: ItemSelectListener? = null
    private var dataList: MutableList<Option> = mutableListOf()

    /**
     * Filters the adapter's data by isCheck; the result is null before the adapter exists.
     */
    private fun getCheckedOptions(): List<Option>? {
        return adapter?.data?.filter { it.isCheck }
    }

    private fun initAdapter() {
        adapter = object : BaseRecyclerAdapter<Option>(context, dataList, R.layout.item_bottom_rectangle_multi_select_dialog) {
            @SuppressLint("NotifyDataSetChanged")
            override fun onBind(holder: BaseRcvHolder, t: Option, position: Int) {
                val tvName = holder.findView(R.id.tvName) as TextView
                t.selectData.let {
                    // Null or empty selectData gives an empty label; otherwise the text is
                    // trimmed.
                    val text = if (it.isNullOrEmpty()) "" else it.toString().trim()
                    tvName.text = text
                }
                // Checked options get the main-color outlined background and main_color text,
                // while unchecked ones get a white outline with black_66 text.
                tvName.setBackgroundResource(if(t.isCheck) R.drawable.bg_main_color_4radius_stroke else R.drawable.bg_white_4radius_stroke)
                tvName.setTextColor(context.resources.getColor(if(t.isCheck) R.color.main_color else R.color.black_66, null))
                holder.itemView.setOnClickListener {
                    itemClick(t, it)
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            fun itemClick(t: Option, view: View) {
                t.isCheck = !t.isCheck
                notifyDataSetChanged()
            }
        }
        // Three columns, with dp_10 spacing that also applies along the outer edges.
        recyclerView?.layoutManager = GridLayoutManager(context, 3)
        // Adding the decoration only when none is attached keeps the spacing from doubling if
        // initAdapter runs again on the same RecyclerView.
        if(recyclerView?.itemDecorationCount == 0) {
            recyclerView?.addItemDecoration(GridSpacingItemDecoration(3, context.resources.getDimensionPixelOffset(R.dimen.dp_10), true))
        }
        recyclerView?.adapter = adapter
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun bindViews() {
        titleText = findViewById(R.id.tv_title)
        confirmButton = findViewById(R.id.tvConfirm)
        resetButton= findViewById(R.id.tvReset)
        closeIcon = findViewById(R.id.ivClose)
        recyclerView = findViewById(R.id.recyclerView)
        // Confirm reports the checked options but does not dismiss the dialog.
        confirmButton?.setOnClickListener {
            checkItemListener?.clickItemPutData(getCheckedOptions())
        }
        resetButton?.setOnClickListener {
            // Reset clears isCheck on every option and redraws the grid; nothing reaches the
            // listener until confirm is pressed.
            adapter?.data?.forEach {
                it.isCheck = false
            }
            adapter?.notifyDataSetChanged()
        }
        closeIcon?.setOnClickListener { dismiss() }
    }

    /**
     * A null selectList gives false, so no option starts checked.
     */
    private fun isOptionSelected(option: Option, selectList: List<Option>?): Boolean {
        return selectList?.any { option.selectValue == it.selectValue } ?: false
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    fun updateData(dataList: List<Option>?, selectList: List<Option>?) {
        if (!selectList.isNullOrEmpty()) {
            selectValue = selectList[0].selectValue
        }
        dataList?.forEach { option -> option.isCheck = isOptionSelected(option, selectList) }
        this.dataList.clear()
        if(!dataList.isNullOrEmpty()){
            this.dataList.addAll(dataList)
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Has no effect before onCreate, because titleText is bound in bindViews.
     */
    fun setTitle(title: String) {
        titleText?.text = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before bindViews and initAdapter look up its views.
        setContentView(R.layout.layout_bottom_drop_rectangle_multi_select_dialog)
        bindViews()
        initAdapter()
    }

    override fun show() {
        // After super.show(), the window is pinned to the bottom at full width and content height
        // with the take_photo_anim animation. The decor padding is then cleared so the grid
        // reaches the screen edges.
        super.show()
        val dialogAttributes = window?.attributes
        window?.attributes = window?.attributes?.apply {
            gravity = Gravity.BOTTOM
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        dialogAttributes?.apply {
            windowAnimations = R.style.take_photo_anim // 添加动画
            gravity = Gravity.BOTTOM
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = dialogAttributes
    }

}
