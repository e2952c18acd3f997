/*
 * Displays patient information as groups, each a titled card with an edit icon and its own nested
 * list of fields. Each PatientMessageHolder builds one PatientMessageChildAdapter and, on every
 * bind, hands it the group's fieldCollection. Edit taps are attached in onItemBound and reported
 * through EditItemClickListener with the group's adapter position.
 */
package com.lordator.red.trail.ui.follow.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.visit.MenuChild
import com.lordator.red.trail.databinding.ItemPatientGroupBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.Utils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

/**
 * 患者的信息展示
 * */
class PatientMessageAdapter : BaseRecAdapter<MenuChild.ModuleCollectionBean>() {
    // 点击编辑事件回调
    private var editItemClickListener: EditItemClickListener? = null

    /**
     * Accepts null to detach; taps then do nothing because the callback is made with a safe call.
     */
    fun setEditItemClickListener(editItemClickListener: EditItemClickListener?) {
        this.editItemClickListener = editItemClickListener
    }

    override fun onItemBound(
        viewHolder: BaseRecHolder<MenuChild.ModuleCollectionBean>,
        position: Int
    ) {
        // 绑定按钮点击事件
        if (viewHolder is PatientMessageHolder) {
            // Reattached on every bind so that the lambda carries this bind's position.
            viewHolder.setEditClickListener { editItemClickListener?.onEditItemClick(position) }
        }
    }

    override fun createHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): BaseRecHolder<MenuChild.ModuleCollectionBean> {
        // Every row uses the same layout, and viewType is ignored.
        return PatientMessageHolder(inflateItemView(R.layout.item_patient_group, viewGroup))
    }

    class PatientMessageHolder(containerView: View) :
        BaseRecHolder<MenuChild.ModuleCollectionBean>(containerView) {
        /**
         * Null only until init runs.
         */
        private var childAdapter: PatientMessageChildAdapter? = null
        val binding = ItemPatientGroupBinding.bind(containerView)

        init {
            // 设置检查项的适配器
            binding.childList.run {
                layoutManager = LinearLayoutManager(this@PatientMessageHolder.mContext)
                // Nested scrolling is off so that the inner field list does not scroll on its own
                // inside the outer list.
                isNestedScrollingEnabled = false
                // Dividers are sized with Utils.dip2px(.5f) and inset on the left by
                // Utils.dip2px(15f), with no inset on the right. The decoration is added once
                // here; adding it in bindItem would stack another divider on each rebind.
                addItemDecoration(
                        HorizontalDividerItemDecoration.Builder(this@PatientMessageHolder.mContext)
                                .size(Utils.dip2px(.5f))
                                .margin(Utils.dip2px(15f), 0)
                                .build())
                // The child adapter is created once per holder. bindItem only swaps its data when the
                // holder is reused.
                childAdapter = PatientMessageChildAdapter()
                adapter = childAdapter
            }
        }

        /**
         * A null or empty tableName shows "- -", and the child list is refilled from
         * fieldCollection on each bind.
         */
        override fun bindItem(data: MenuChild.ModuleCollectionBean, position: Int) {
            // 设置检查项的 标题
            binding.title.text =
                if (data.tableName.isNullOrEmpty()) "- -"
                else data.tableName
            // 设置检查项的值
            childAdapter?.setData(data.fieldCollection)
        }

        fun setEditClickListener(editClickListener: View.OnClickListener?) {
            // 设置按钮点击事件
            binding.editIcon.setOnClickListener(editClickListener)
        }
    }

    interface EditItemClickListener {
        // 点击编辑事件回调
        fun onEditItemClick(position: Int)
    }
}
