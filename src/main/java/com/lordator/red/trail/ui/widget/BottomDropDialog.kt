/*
 * Shows a bottom-anchored dialog that lists Option items, lets the user pick one value and hands
 * it back through ItemSelectListener. onCreate inflates the layout, binds the views and builds the
 * adapter over the shared dataList. updateData marks each option's isCheck from a previous
 * selection, refills dataList and refreshes the list. Tapping a row moves the check to that row's
 * selectValue, and the confirm button passes the checked options to checkItemListener before
 * dismissing. When RoleUtils.isSuperviseRole() is true, rows get no click handler, the confirm
 * button is hidden and unchecked rows show a disabled icon.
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
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.utils.RoleUtils

class BottomDropDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    private var titleText: TextView? = null
    private var currentText: TextView? = null
    private var btnConfirm: TextView? = null
    private var closeIcon: ImageView? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: BaseRecyclerAdapter<Option>? = null
    private var emptyLayout: RelativeLayout? = null
    /**
     * selectValue of the first entry in the last non-empty selectList given to updateData; rows
     * with this value show the tvCurrent marker.
     */
    private var selectValue: String? = null

    /**
     * Stays true until the first row tap. While it is true, the remark under a checked row is
     * hidden, so a selection restored by updateData shows no confirmation text.
     */
    private var initialSelection: Boolean = true

    interface ItemSelectListener {
        fun clickItemPutData(checkList: List<Option>?)
    }

    var checkItemListener: ItemSelectListener? = null
    private var dataList: MutableList<Option> = mutableListOf()

    /**
     * Keeps only the options whose isCheck is set; the result is null while the adapter has not
     * been created yet.
     */
    private fun getCheckedOptions(): List<Option>? {
        return adapter?.data?.filter { it.isCheck }
    }

    private fun initAdapter() {
        adapter = object : BaseRecyclerAdapter<Option>(context, dataList, R.layout.item_bottom_drop_dialog) {
            @SuppressLint("NotifyDataSetChanged")
            override fun onBind(holder: BaseRcvHolder, t: Option, position: Int) {
                val imgCheck = holder.findView(R.id.ig_check) as ImageView
                val tvName = holder.findView(R.id.tv_name) as TextView
                val tvRemark = holder.findView(R.id.tvRemark) as TextView
                val tvCurrent = holder.findView(R.id.tvCurrent) as TextView
                tvCurrent.visibility = if(t.selectValue == selectValue) View.VISIBLE else View.GONE
                tvRemark.visibility = if(t.isCheck && initialSelection.not()) View.VISIBLE else View.GONE
                // A selectValue of "custom" gets a warning that the current range values will all
                // be cleared and must be entered by hand. Any other value asks the user to confirm
                // using its selectData, which then updates the content automatically.
                tvRemark.text = if(t.selectValue == "custom") "如果选择录入其他范围值，当前的范围值会全部清空，需您自行录入。" else "请确认使用${t.selectData}，确认后会自动更新内容。"
                // The checked state is tested first, so a checked row keeps the selected icon even
                // for the supervise role; only unchecked rows show the disabled icon there.
                imgCheck.setImageResource(
                    when {
                        t.isCheck -> R.drawable.check_select
                        RoleUtils.isSuperviseRole() -> R.mipmap.disable_check_icon
                        else -> R.drawable.check_normal
                    }
                )
                t.selectData.let {
                    // Null or empty selectData shows an empty label; otherwise its text is
                    // trimmed, so " A " becomes "A".
                    val text = if (it.isNullOrEmpty()) "" else it.toString().trim()
                    tvName.text = text
                }
                // Supervise-role rows get no click listener, which leaves the list read-only for
                // that role.
                if (!RoleUtils.isSuperviseRole()) {
                    holder.itemView.setOnClickListener {
                        itemClick(t, it)
                    }
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            fun itemClick(t: Option, view: View) {
                initialSelection = false
                adapter?.data?.forEach{
                    if(it.selectValue == t.selectValue){
                        if(it.isCheck.not()) {
                            it.isCheck = true
                        }
                    } else {
                        it.isCheck = false
                    }
                }
                // A full refresh is needed because the row that was checked before, elsewhere in
                // the list, changes too.
                adapter?.notifyDataSetChanged()
            }
        }
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
    }

    private fun bindViews() {
        titleText = findViewById(R.id.tv_title)
        currentText = findViewById(R.id.tvCurrent)
        btnConfirm = findViewById(R.id.tvBtnConfirm)
        closeIcon = findViewById(R.id.ivClose)
        recyclerView = findViewById(R.id.recyclerView)
        // With the confirm button hidden, the supervise role can never send a selection back.
        if (RoleUtils.isSuperviseRole()) {
            btnConfirm?.visibility = View.GONE
        }
        btnConfirm?.setOnClickListener {
            checkItemListener?.clickItemPutData(getCheckedOptions())
            // The listener runs before dismiss and receives the options that are checked at that
            // moment.
            dismiss()
        }
        closeIcon?.setOnClickListener { dismiss() }
    }
    /**
     * True when selectList holds an option with the same selectValue. A null selectList gives
     * false, so every option ends up unchecked.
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
        updateEmptyViews(this.dataList)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Has no effect before onCreate, since titleText is only bound in bindViews.
     */
    fun setTitle(title: String) {
        titleText?.text = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content must be set before bindViews, whose findViewById calls read this layout. The
        // views must also exist before initAdapter attaches to recyclerView.
        setContentView(R.layout.layout_bottom_drop_dialog)
        bindViews()
        initAdapter()
    }

    private fun updateEmptyViews(dataList: List<Option>) {
        emptyLayout?.visibility = if (dataList.isNotEmpty()) View.GONE else View.VISIBLE
        recyclerView?.visibility = if (dataList.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Window attributes are applied after super.show(): the dialog is pinned to the bottom,
     * stretched to full width, sized to its content and given the take_photo_anim window
     * animation.
     */
    override fun show() {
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
        // Clearing the decor view padding lets the content reach the screen edges, and assigning
        // the attributes again pushes the updated values to the window.
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = dialogAttributes
    }

}
