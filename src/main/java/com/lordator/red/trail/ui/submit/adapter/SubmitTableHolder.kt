/*
 * Binds one table to a list row: the table background and invalid marker follow isInvalid, an
 * optional title is picked by row position, a row of status tags is built in a FlowLayout, and the
 * table's columns go to a nested SubmitTableChildAdapter. bindItem drives each refresh: it sets
 * the header views, calls updateStatus, which decides whether the tags show and, if so, hands them
 * to bind, and then passes the columns to the child list. StatusTagAdapter builds one TextView per
 * tag and calls back into the holder for the frozen icon.
 */
package com.lordator.red.trail.ui.submit.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback2.ViewClickUtils
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.StatusBean
import com.lordator.red.trail.bean.submission.TableColumnDataBean
import com.lordator.red.trail.databinding.ViewTableListBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.Utils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.lordator.red.trail.ui.main.weight.applyStatusStyle

/**
 * [isFlip] and [titles] are read from the adapter when used, so a holder bound again for another
 * table follows that table's settings.
 */
class SubmitTableHolder(
    isFlip: () -> Boolean,
    private val titles: () -> List<String>?,
    containerView: View
) :
    BaseRecHolder<TableColumnDataBean>(containerView) {
    private var childAdapter: SubmitTableChildAdapter? = null
    private val binding: ViewTableListBinding = ViewTableListBinding.bind(containerView)

    /**
     * The child list is built once per holder and reused across binds. Nested scrolling is turned
     * off so the inner list does not scroll on its own inside the outer one, and isFlip is passed
     * on as a function so the child adapter reads it when it needs it.
     */
    init {
        binding.rcChild.layoutManager = LinearLayoutManager(mContext)
        childAdapter = SubmitTableChildAdapter(isFlip)
        binding.rcChild.isNestedScrollingEnabled = false
        binding.rcChild.adapter = childAdapter
        binding.rcChild.itemAnimator = DefaultItemAnimator()
    }

    fun updateStatus(data: TableColumnDataBean) {
        var statusList = data.statusList?: listOf()
        val patientData = data.isFrozen
        val table = data.isInvalid
        val locked = data.isLocked
        val checkins = statusList.any { it.statusDes == "QC有质疑" }
        val statusVis: Int
        val flowLayout = binding.llStatus
        // && binds tighter than ||, so the tags hide when the table is invalid (isInvalid not 0)
        // or when there are no statuses and it is neither frozen nor locked. For example, an empty
        // list with isFrozen = 1 and isInvalid = 0 still shows one frozen tag, while isInvalid = 1
        // hides everything even if the table is locked.
        if (statusList.isEmpty() && (patientData != 1) && (locked != 1) || table != 0) {
            statusVis = View.GONE
        } else {
            statusList = statusList.toMutableList()
            bind(statusList, checkins,patientData, locked)
            statusVis = View.VISIBLE
        }
        flowLayout.visibility = statusVis
    }

    /**
     * Builds the tags in a fixed order: the statuses first, then the frozen tag, then the locked
     * tag. A new StatusTagAdapter is set on each call, so tags from a previous bind never carry
     * over.
     */
    private fun bind(
        statusList: MutableList<StatusBean>,
        checkins: Boolean,
        patientData: Int?,
        locked: Int?
    ) {
        val doubtFilter = mutableListOf<StatusBean>()
        // 存在QC质疑时只保留质疑状态
        if (checkins) {
            doubtFilter.addAll(statusList.filter { it.statusDes == "QC有质疑" }.toMutableList())
        }else{
            doubtFilter.addAll(statusList)
        }
        if (patientData == 1) {
            val frozenBean = StatusBean()
            frozenBean.statusDes = "冻结"
            frozenBean.statusColor = "#0096FF"
            doubtFilter.add(frozenBean)
        }
        if (locked == 1) {
            val lockedBean = StatusBean()
            lockedBean.statusDes = "已锁库"
            lockedBean.statusColor = "#FC65A2"
            doubtFilter.add(lockedBean)
        }

        val adapter = StatusTagAdapter(doubtFilter, this)
        binding.llStatus.adapter = adapter
    }

    /**
     * The more button is hidden on every bind.
     */
    override fun bindItem(data: TableColumnDataBean, position: Int) {
        binding.ivMore.visibility = View.GONE
        binding.rlTableContent.setBackgroundResource(if (data.isInvalid == 1) R.drawable.view_table_disable_bg else R.drawable.view_table_bg)
        binding.tvInvalid.visibility = if (data.isInvalid == 1) View.VISIBLE else View.GONE
        val titles = titles()
        // A title shows only when the list has an entry at this position, so rows past the end of
        // the list have no title.
        if (titles != null&&titles.isNotEmpty() && position < titles.size) {
            binding.tvTitle.text = titles[position]
            binding.tvTitle.visibility = View.VISIBLE
        } else {
            binding.tvTitle.visibility = View.GONE
        }
        updateStatus(data)
        // distinctBy keeps the first entry for each columnId. For example, columns with ids [a, b,
        // a] reach the child list as [a, b].
        val list = data.columnsData?.distinctBy { it.columnId }?.toMutableList()
        childAdapter?.setData(list)
    }

    /**
     * The listener goes to the child adapter, so it fires for taps on the column cells, not on the
     * row as a whole.
     */
    fun setItemClickListener(itemClickListener: BaseRecAdapter.OnItemClickListener) {
        childAdapter?.setItemClickListenerNonNull(itemClickListener)
    }

    fun setOnClickListener(onClickListener: View.OnClickListener) {
        ViewClickUtils.setThrottledClickListener(binding.ivMore, onClickListener)
    }

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are first
     * set to its minimum size.
     */
    fun setTextDrawable(view: TextView, imgRes: Int) {
        // 获取图标
        val drawable = ContextCompat.getDrawable(mContext, imgRes)
        // 设置图标尺寸
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        // 将图标设置在文字左侧
        view.setCompoundDrawables(drawable, null, null, null)
        // 设置图标与文字的间距
        view.compoundDrawablePadding = Utils.dip2px(2f)
    }



    class StatusTagAdapter(list: MutableList<StatusBean>?, private val holder: SubmitTableHolder) :
        TagAdapter<StatusBean>(list) {
        override fun getView(parent: FlowLayout?, position: Int, t: StatusBean?): View {
            val inflater = LayoutInflater.from(holder.mContext)
            // The view is inflated without a parent; the FlowLayout adds it later.
            val view = inflater.inflate(R.layout.layout_module_status, null)
            val tvTag: TextView = view.findViewById(R.id.tv_patient_state)!!
            tvTag.text = t?.statusDes ?: ""
            applyStatusStyle(tvTag, t?.statusDes, t?.statusColor)
            if(t?.statusDes == "冻结"){
                holder.setTextDrawable(tvTag, R.mipmap.frozen)
            }
            return view
        }
    }
}
