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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder

/**
 * Bottom sheet for picking one option (a centre, a reason) from a list. Tapping a row checks it
 * and unchecks the others; confirm hands the checked options to the listener and leaves closing
 * to it. setTitle and setData take effect once shown (call them after show()).
 */
class BottomSelectHospitalDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    interface OnCheckItemListener {
        fun clickItemPutData(checkList: List<Option>?)
    }

    private var checkItemListener: OnCheckItemListener? = null
    private var titleText: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: BaseRecyclerAdapter<Option>? = null
    private val dataList: MutableList<Option> = mutableListOf()

    fun setCheckItemListener(listener: OnCheckItemListener?) {
        checkItemListener = listener
    }

    fun setTitle(title: String) {
        titleText?.text = title
    }

    /**
     * Shows dataSource with the options whose selectValue is in selectData checked.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(dataSource: List<Option>?, selectData: List<Option>?) {
        dataSource?.forEach { option ->
            option.isCheck = selectData?.any { it.selectValue == option.selectValue } ?: false
        }
        dataList.clear()
        if (!dataSource.isNullOrEmpty()) dataList.addAll(dataSource)
        adapter?.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_bottom_drop_dialog)
        titleText = findViewById(R.id.tv_title)
        findViewById<View>(R.id.tvCurrent)?.visibility = View.GONE
        recyclerView = findViewById(R.id.recyclerView)
        findViewById<View>(R.id.ivClose)?.setOnClickListener { dismiss() }
        findViewById<View>(R.id.tvBtnConfirm)?.setOnClickListener {
            checkItemListener?.clickItemPutData(dataList.filter { it.isCheck })
        }
        adapter = object : BaseRecyclerAdapter<Option>(context, dataList, R.layout.item_bottom_drop_dialog) {
            @SuppressLint("NotifyDataSetChanged")
            override fun onBind(holder: BaseRcvHolder, t: Option, position: Int) {
                holder.findView<TextView>(R.id.tv_name).text = t.selectData?.trim() ?: ""
                holder.findView<View>(R.id.tvRemark).visibility = View.GONE
                holder.findView<View>(R.id.tvCurrent).visibility = View.GONE
                holder.findView<ImageView>(R.id.ig_check)
                    .setImageResource(if (t.isCheck) R.drawable.check_select else R.drawable.check_normal)
                holder.itemView.setOnClickListener {
                    dataList.forEach { it.isCheck = it === t }
                    notifyDataSetChanged()
                }
            }
        }
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
    }

    /**
     * Pinned to the bottom at full width, with the take_photo_anim animation.
     */
    override fun show() {
        super.show()
        window?.attributes = window?.attributes?.apply {
            windowAnimations = R.style.take_photo_anim
            gravity = Gravity.BOTTOM
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        window?.decorView?.setPadding(0, 0, 0, 0)
    }
}
