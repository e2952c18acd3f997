/*
 * Binds each pending prescreen task row: a name line, a badge for pending days, and a flow of type
 * tags drawn by PreScreenTypeAdapter. Taps on the row and on its tags are handled the same way. In
 * the fragment's multi-select mode a tap toggles the row's isSelected flag, up to the fragment's
 * limit. Otherwise it clears the prescreen state, seeds PrescreenRepository with the task's ids
 * and opens the next entry screen.
 */
package com.lordator.red.trail.ui.universalquickentry.fragment

import android.content.Context
import android.widget.TextView
import androidx.core.view.isVisible
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.PreScreenTaskList
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.universalquickentry.activity.UQECollectProcessActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEPatientModuleListActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.ToastUtils
import com.zhy.view.flowlayout.TagFlowLayout
import app.prescreen.PrescreenRepository
import app.prescreen.clearPrescreen

// 1. 定义Adapter类
class PreScreenTaskAdapter(private val fragment: UQETaskTodoListFragment, context: Context, list: MutableList<PreScreenTaskList>) : BaseRecyclerAdapter<PreScreenTaskList>(context, list, R.layout.uqe_task_todo_list_filter_item_layout) {

    override fun onBind(holder: BaseRcvHolder, item: PreScreenTaskList, position: Int) {
        // 设置基本信息
        val patientNameText = item.patientName ?: item.patientNameShort ?: ""
        // Patient name falls back to patientNameShort, then to empty; when empty the line starts
        // at the reserve number. Each optional part adds its own leading space. For example name
        // "Li", reserve "R01", sex "M" and age null give "Li R01 M".
        val displayName = buildString {
            if (patientNameText.isNotEmpty()) {
                append(patientNameText)
                append(" ")
            }
            append(item.reserveNumber)
            if (!item.sex.isNullOrEmpty()) {
                append(" ").append(item.sex)
            }
            if (!item.age.isNullOrEmpty()) {
                append(" ").append(item.age)
            }
        }

        holder.findView<TextView>(R.id.tvPatientName).text = displayName
        holder.findView<TextView>(R.id.tvStatus).apply {
            text = "未处理 ${item.dayPending} 天"
            // Elvis binds tighter than ">", so this reads (dayPending?.toInt() ?: 0) > 0. A null
            // or zero count hides the badge.
            isVisible = item.dayPending?.toInt() ?: 0 > 0
        }

        // 设置标签
        val tagAdapter = PreScreenTypeAdapter(item.typeList ?: ArrayList(), this, fragment)
        holder.findView<TagFlowLayout>(R.id.flowLayout).apply {
            adapter = tagAdapter

            // 设置标签点击事件
            setOnTagClickListener { view, position, parent ->
                // 处理标签点击事件
                if (fragment.multiSelectMode) {
                    // The limit is checked only when selecting. Deselecting always works. With 10
                    // rows selected, tapping an unselected row shows the toast, while tapping a
                    // selected one clears it.
                    if (!item.isSelected && fragment.isSelectLimitReached()) {
                        ToastUtils.showToast("单次最多选择10条")
                    } else {
                        item.isSelected = !item.isSelected
                        // The whole list is redrawn after the selection flag on this item is
                        // flipped.
                        notifyDataSetChanged()
                    }
                } else {
                    // 单选模式，直接进入填写页面
                    clearPrescreen()
                    val repository = PrescreenRepository.getInstance()
                    repository.setDataId(item.dataId ?: "")
                    repository.setVisitId(item.visitId ?: "")
                    repository.setPatientId(item.patientId ?: "")
                    repository.updateIfPresent(
                        patientName = item.patientName ?: "",
                        reserveNumber = item.reserveNumber ?: ""
                    )
                    // A non-empty moduleId opens the collect process for that module directly.
                    // Otherwise the module list opens, titled with the patient name and reserve
                    // number.
                    if (!item.moduleId.isNullOrEmpty()) {
                        AnkoInternals.internalStartActivity(
                            fragment.requireContext(),
                            UQECollectProcessActivity::class.java,
                            arrayOf("moduleId" to item.moduleId, "hosId" to item.hosId, "isFromTaskList" to fragment.isFromTaskList())
                        )
                    } else {
                        AnkoInternals.internalStartActivity(
                            fragment.requireContext(),
                            UQEPatientModuleListActivity::class.java,
                            arrayOf("titleName" to "${item.patientName} ${item.reserveNumber}", "visitId" to item.visitId, "dataId" to item.dataId, "hosId" to item.hosId, "isFromTaskList" to fragment.isFromTaskList())
                        )
                    }
                }
                false
            }
        }

        // Same logic as the tag click listener above, so a change to one path has to be made in
        // the other as well.
        holder.itemView.setOnClickListener {
            if (fragment.multiSelectMode) {
                if (!item.isSelected && fragment.isSelectLimitReached()) {
                    ToastUtils.showToast("单次最多选择10条")
                } else {
                    item.isSelected = !item.isSelected
                    notifyDataSetChanged()
                }
            } else {
                // 单选模式，直接进入填写页面
                clearPrescreen()
                val repository = PrescreenRepository.getInstance()
                repository.setDataId(item.dataId ?: "")
                repository.setVisitId(item.visitId ?: "")
                repository.setPatientId(item.patientId ?: "")
                repository.updateIfPresent(
                    patientName = item.patientName ?: "",
                    reserveNumber = item.reserveNumber ?: ""
                )
                if (!item.moduleId.isNullOrEmpty()) {
                    AnkoInternals.internalStartActivity(
                        fragment.requireContext(),
                        UQECollectProcessActivity::class.java,
                        arrayOf("moduleId" to item.moduleId, "hosId" to item.hosId, "isFromTaskList" to fragment.isFromTaskList())
                    )
                } else {
                    AnkoInternals.internalStartActivity(
                        fragment.requireContext(),
                        UQEPatientModuleListActivity::class.java,
                        arrayOf("titleName" to "${item.patientName} ${item.reserveNumber}", "visitId" to item.visitId, "dataId" to item.dataId, "hosId" to item.hosId, "isFromTaskList" to fragment.isFromTaskList())
                    )
                }
            }
        }
        
    }

}
