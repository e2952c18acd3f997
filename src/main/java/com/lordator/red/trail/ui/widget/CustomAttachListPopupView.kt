package com.lordator.red.trail.ui.widget

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.CustomAttachListPopupBinding
import com.lordator.red.trail.databinding.ItemAttachListPopupBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lxj.xpopup.core.AttachPopupView

/**
 * List popup attached to its anchor: one row per text, the row at checkedIndex marked as
 * checked (-1: none). A tap dismisses the popup and reports the row's position and text.
 */
class CustomAttachListPopupView(
    context: Context,
    private val data: List<String>,
    private val checkedIndex: Int = -1
) : AttachPopupView(context) {

    val mContext: Context = context

    interface OnItemSelectListener {
        fun onItemSelected(position: Int, text: String?)
    }

    private var selectListener: OnItemSelectListener? = null

    fun setOnSelectListener(listener: OnItemSelectListener?) {
        selectListener = listener
    }

    override fun getImplLayoutId(): Int = R.layout.custom_attach_list_popup

    override fun onCreate() {
        super.onCreate()
        val binding = CustomAttachListPopupBinding.bind(popupImplView)
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        binding.recyclerView.adapter = object : BaseRecyclerAdapter<String>(mContext, data, R.layout.item_attach_list_popup) {
            override fun onBind(holder: BaseRcvHolder, item: String, position: Int) {
                val row = ItemAttachListPopupBinding.bind(holder.itemView)
                row.value.text = item
                row.check.visibility = if (position == checkedIndex) View.VISIBLE else View.INVISIBLE
                if (position == checkedIndex) row.check.setImageResource(R.drawable.check_select)
                holder.itemView.setOnClickListener {
                    dismiss()
                    selectListener?.onItemSelected(position, item)
                }
            }
        }
    }
}
