/*
 * Binds a table field of a submitted form in a list row: a title, an optional add-row button, a
 * nested list of table rows, a fallback text when there are no rows, and a flow of status tags.
 * The holder creates one SubmitTableAdapter in init, and every bindItem call pushes new data into
 * it. It picks flipped mode when the field has a table title and normal mode otherwise. Callers
 * attach the add and row click listeners through the two setters, which act on the same button and
 * adapter across rebinds.
 */
package com.lordator.red.trail.ui.submit.holder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback2.ViewClickUtils
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.StatusBean
import com.lordator.red.trail.bean.submission.ColumnDataBean
import com.lordator.red.trail.databinding.ItemFieldlistTableBinding
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.ui.submit.adapter.SubmitTableAdapter
import com.lordator.red.trail.utils.Utils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.lordator.red.trail.ui.main.weight.applyStatusStyle

/**
 * When isAddTableRow is 1, unlocked fields show the add-row button; any other value hides it.
 */
class AfterTableHolder(
    containerView: View,
    private val isAddTableRow: Int
) : BaseRecHolder<ColumnDataBean>(containerView) {
    private val binding: ItemFieldlistTableBinding = ItemFieldlistTableBinding.bind(containerView)
    private var adapter: SubmitTableAdapter? = null
    /**
     * The nested list gets a 9 dp white divider between rows and has nested scrolling turned off.
     */
    init {
        binding.rcChild.layoutManager = LinearLayoutManager(mContext)
        binding.rcChild.addItemDecoration(
            HorizontalDividerItemDecoration
                .Builder(mContext)
                .size(Utils.dip2px(9f))
                .colorResId(R.color.white)
                .build()
        )
        binding.rcChild.isNestedScrollingEnabled = false
        adapter = SubmitTableAdapter()
        binding.rcChild.adapter = adapter
    }
    fun setAddClickListener(clickListener : View.OnClickListener) {
        ViewClickUtils.setThrottledClickListener(binding.rlAdd, clickListener)
    }

    /**
     * The adapter already exists from init, so this listener can be set before or after the first
     * bind.
     */
    fun setItemClickListener(itemClickListener : SubmitTableAdapter.TableItemClickListener) {
        adapter?.setChildItemClickListener(itemClickListener)
    }

    override fun bindItem(data: ColumnDataBean, position: Int) {
        data.apply {
            binding.tvTitle.text = columnName
            binding.tvTitle.setTextColor(Color.parseColor(if(data.labelColor.isNullOrEmpty()) "#333333" else data.labelColor))
            binding.tvContent.visibility = View.GONE
            val tableTitle = data.tableTitle
            // A non-empty tableTitle switches the adapter to flipped mode, with the titles split
            // on commas: "A,B" gives ["A", "B"], and a title with no comma gives a one-item list.
            // No add button is shown in this mode, and tvContent stays hidden even when there are
            // no rows.
            if (!tableTitle.isNullOrEmpty()){
                // 展平表头单独
                val columnTitles = if (tableTitle.contains(",")) tableTitle.split(",").toMutableList() else mutableListOf(tableTitle)
                binding.rlAdd.visibility = View.GONE
                adapter?.setFlip(true)
                adapter?.setDataAndTitles(tableColumnData, columnTitles)
                binding.tvContent.visibility = View.GONE
            }else{
                // The add button shows only for an unlocked field in a holder built with
                // isAddTableRow 1, and its text is the add string followed by the column name.
                if (isLocked != 1 && isAddTableRow == 1) {
                    binding.tvAdd.text = "${mContext.getString(com.lordator.red.trail.R.string.add)}$columnName"
                    binding.rlAdd.visibility = View.VISIBLE
                } else {
                    binding.rlAdd.visibility = View.GONE
                }
                adapter?.setFlip(false)
                // With no rows, the field value is shown as text, or "未填写" when the value is null.
                // The adapter is still called below with the null or empty list.
                if (tableColumnData.isNullOrEmpty()) {
                    binding.tvContent.text = columnValue ?: "未填写"
                    binding.tvContent.visibility = View.VISIBLE
                } else {
                    binding.tvContent.visibility = View.GONE
                }
                adapter?.setDataAndTitles(tableColumnData, null)
            }
            //处理状态信息
            var isQCDoubt = false
            data.statusList?.forEach {
                if (it.statusDes == "QC有质疑"){
                    isQCDoubt = true
                }
            }
            // Unlike the signature holder, no frozen or locked tags are added here. When any
            // status is "QC有质疑" only those statuses are kept, and an empty or null list hides the
            // tag row.
            if (!data.statusList.isNullOrEmpty()) {
                val list = mutableListOf<StatusBean>()
                if(isQCDoubt) {
                    list.addAll(data.statusList?.filter { it.statusDes == "QC有质疑" } ?: mutableListOf())
                }else{
                    list.addAll(data.statusList ?: mutableListOf())
                }
                binding.llStatus.setAdapter(object : TagAdapter<StatusBean>(list) {
                    override fun getView(parent: FlowLayout?, position: Int, t: StatusBean?): View {
                        val inflater = LayoutInflater.from(mContext)
                        val statusView = inflater.inflate(R.layout.layout_module_status, null)
                        val tvPatientState = statusView.findViewById<TextView>(R.id.tv_patient_state)!!
                        tvPatientState.text=t?.statusDes ?: ""
                        applyStatusStyle(tvPatientState, t?.statusDes, t?.statusColor)
                        return statusView
                    }

                })
                binding.llStatus.visibility = View.VISIBLE
            } else {
                binding.llStatus.visibility = View.GONE
            }
        }
    }
}
