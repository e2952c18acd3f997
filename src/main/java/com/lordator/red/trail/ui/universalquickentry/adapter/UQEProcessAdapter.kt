/*
 * Renders a list of process modules, picking one of six row layouts from each item's moduleStatus
 * and isSecond, and reacts to taps. getItemViewType sends status 1 to the begin layouts, 2/4/5/6/7
 * to result layouts and anything else to unable layouts, with isSecond == 1 choosing the dashed
 * variant. onCreateViewHolder inflates the matching layout, and only the two begin types get their
 * own holder classes. A tap changes isOpen on the shared items list and redraws everything, posts
 * a RefreshPreScreenProcessListEvent through EventBus for status-5 EDC modules, and for status 3
 * shows a confirmation dialog whose ModuleConfirmListener stores the module id and posts an
 * operation-2 event.
 */
package com.lordator.red.trail.ui.universalquickentry.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ProcessList
import com.lordator.red.trail.bean.RefreshPreScreenProcessListEvent
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import org.greenrobot.eventbus.EventBus
import app.prescreen.PrescreenRepository
import app.prescreen.getPrescreenData

/**
 * 流程列表适配器
 */
@SuppressLint("NotifyDataSetChanged")
class UQEProcessAdapter(
    private val items: MutableList<ProcessList>
) : RecyclerView.Adapter<BaseProcessViewHolder>() {

    companion object {
        // 视图类型常量
        const val TYPE_BEGIN_FULL_LINE = 1
        const val TYPE_BEGIN_DASHED_LINE = 2
        const val TYPE_RESULT_FULL_LINE = 3
        const val TYPE_RESULT_DASHED_LINE = 4
        const val TYPE_UNABLE_FULL_LINE = 5
        const val TYPE_UNABLE_DASHED_LINE = 6
    }

    /**
     * The else branch covers TYPE_UNABLE_DASHED_LINE and any unexpected view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseProcessViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_BEGIN_FULL_LINE -> BeginFullLineViewHolder(
                inflater.inflate(R.layout.item_begin_fullline_layout, parent, false)
            )
            TYPE_BEGIN_DASHED_LINE -> BeginDashedLineViewHolder(
                inflater.inflate(R.layout.item_begin_dashedline_layout, parent, false)
            )
            TYPE_RESULT_FULL_LINE -> BaseProcessViewHolder(
                inflater.inflate(R.layout.item_result_fullline_layout, parent, false)
            )
            TYPE_RESULT_DASHED_LINE -> BaseProcessViewHolder(
                inflater.inflate(R.layout.item_result_dashedline_layout, parent, false)
            )
            TYPE_UNABLE_FULL_LINE -> BaseProcessViewHolder(
                inflater.inflate(R.layout.item_unable_fullline_layout, parent, false)
            )
            else -> BaseProcessViewHolder(
                inflater.inflate(R.layout.item_unable_dashedline_layout, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: BaseProcessViewHolder, position: Int) {
        // The holder gets the whole list plus its position, not just its own item.
        holder.bind(position, items)

        // 点击事件
        val list = items.getOrNull(position)
        // The listener uses the item captured at bind time, while isOpen is changed through
        // items[position].
        holder.itemView.setOnClickListener {
            // Collapses every status-1 item, then flips the tapped one; e.g. with begin rows at 0
            // (open) and 3, tapping 3 closes 0 and opens 3.
            if (holder is BeginFullLineViewHolder || holder is BeginDashedLineViewHolder) {
                // 发起流程折叠逻辑
                val lists = ArrayList<ProcessList>()
                items.forEach {
                    if (it.moduleStatus == 1) {
                        lists.add(it)
                    }
                }
                lists.forEach { it.isOpen = false }
                items[position].isOpen = !items[position].isOpen
                notifyDataSetChanged()
            } else if (list?.moduleStatus == 5) {
                // 展开/收起
                items[position].isOpen = !items[position].isOpen
                // Status-5 rows toggle on their own without collapsing others.
                notifyDataSetChanged()
            }

            // EDC模块通知刷新
            if (list?.isEdc == 1 && list.moduleStatus == 5) {
                // The map allows nulls, so a missing project passes a null projectId.
                val projectId = Constants.UserCommon.projectBean?.id
                val map = mutableMapOf<String, Any?>(
                    "projectId" to projectId,
                    "moduleId" to list.moduleId,
                    "patientId" to getPrescreenData().patientId,
                    "dataId" to getPrescreenData().dataId,
                    "visitId" to getPrescreenData().visitId,
                    "mangoId" to getPrescreenData().mangoId,
                    "title" to list.moduleName,
                )
                EventBus.getDefault().post(RefreshPreScreenProcessListEvent(needClearModuleId = false, operation = 5, params = map))
            }

            // Nothing changes here; the switch only happens if the user confirms the dialog.
            if (list?.moduleStatus == 3) {
                CommonDialog.showTipsDialog(
                    holder.itemView.context, "请确认切换为可上传？", listener = ModuleConfirmListener(list)
                )
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Example: status 6 with isSecond 1 gives TYPE_RESULT_DASHED_LINE (4); status 0 with isSecond
     * 0 gives TYPE_UNABLE_FULL_LINE (5).
     */
    override fun getItemViewType(position: Int): Int {
        val status = items[position].moduleStatus
        val isSecond = items[position].isSecond
        return when (status) {
            1 -> if (isSecond == 1) TYPE_BEGIN_DASHED_LINE else TYPE_BEGIN_FULL_LINE
            2, 4, 5, 6, 7 -> if (isSecond == 1) TYPE_RESULT_DASHED_LINE else TYPE_RESULT_FULL_LINE
            else -> if (isSecond == 1) TYPE_UNABLE_DASHED_LINE else TYPE_UNABLE_FULL_LINE
        }
    }

    /**
     * 模块确认监听器
     */
    class ModuleConfirmListener(private val list: ProcessList) : CommonDialog.ConfirmListener {
        /**
         * Unlike the EDC event, this sends operation 2 with isCancel 1 and no mangoId or title,
         * and stores the module id (null becomes "") before posting.
         */
        override fun onConfirm() {
            val projectId = Constants.UserCommon.projectBean?.id
            val map = mutableMapOf<String, Any?>(
                "projectId" to projectId,
                "moduleId" to list.moduleId,
                "patientId" to getPrescreenData().patientId,
                "dataId" to getPrescreenData().dataId,
                "visitId" to getPrescreenData().visitId,
                "isCancel" to 1
            )
            PrescreenRepository.getInstance().setModuleId(list.moduleId ?: "")
            EventBus.getDefault().post(RefreshPreScreenProcessListEvent(needClearModuleId = false, operation = 2, params = map))
        }
        /**
         * Cancelling the dialog leaves the module unchanged.
         */
        override fun onCancel() {}
    }


}
