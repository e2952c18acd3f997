/*
 * Shows a list of ProcessList modules in a RecyclerView and turns row clicks into expand toggles
 * or EventBus requests. getItemViewType picks one of six row kinds from moduleStatus and isSecond,
 * and onCreateViewHolder inflates the matching layout. onBindViewHolder binds each row and
 * attaches a click handler. The handler flips isOpen flags directly in the shared items list and
 * redraws everything. It may also post a RefreshPreScreenProcessListEvent whose parameters come
 * from the item, the current project and getPrescreenData().
 */
package com.lordator.red.trail.ui.main.quickentry.adapter

import app.prescreen.getPrescreenData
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
import app.prescreen.PrescreenData
import app.prescreen.PrescreenRepository

/**
 * Needed because one toggle can change isOpen on two rows, so the whole list is redrawn.
 */
@SuppressLint("NotifyDataSetChanged")
class QuickEntryProcessAdapter(
    private val items: MutableList<ProcessList>,
) : RecyclerView.Adapter<BaseProcessViewHolder>() {
    /**
     * There are three row groups (begin, result, unable). Each has a full and a dashed variant,
     * and the dashed one is chosen when isSecond == 1.
     */
    companion object {
        const val TYPE_BEGIN_FULL_LINE = 1
        const val TYPE_BEGIN_DASHED_LINE = 2
        const val TYPE_RESULT_FULL_LINE = 3
        const val TYPE_RESULT_DASHED_LINE = 4
        const val TYPE_UNABLE_FULL_LINE = 5
        const val TYPE_UNABLE_DASHED_LINE = 6

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseProcessViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only the two begin types get their own holder classes, which the click handler's type
        // check relies on to allow expanding.
        val holder = when (viewType) {
            TYPE_BEGIN_FULL_LINE -> BeginFullLineViewHolder(
                inflater.inflate(
                    R.layout.item_begin_fullline_layout,
                    parent,
                    false
                )
            )

            TYPE_BEGIN_DASHED_LINE -> BeginDashedLineViewHolder(
                inflater.inflate(
                    R.layout.item_begin_dashedline_layout,
                    parent,
                    false
                )
            )

            TYPE_RESULT_FULL_LINE -> BaseProcessViewHolder(
                inflater.inflate(
                    R.layout.item_result_fullline_layout,
                    parent,
                    false
                )
            )

            TYPE_RESULT_DASHED_LINE -> BaseProcessViewHolder(
                inflater.inflate(
                    R.layout.item_result_dashedline_layout,
                    parent,
                    false
                )
            )

            // Any other viewType, including TYPE_UNABLE_DASHED_LINE, falls to the else branch and
            // gets the unable dashed layout.
            TYPE_UNABLE_FULL_LINE -> BaseProcessViewHolder(
                inflater.inflate(
                    R.layout.item_unable_fullline_layout,
                    parent,
                    false
                )
            )

            else -> BaseProcessViewHolder(
                inflater.inflate(
                    R.layout.item_unable_dashedline_layout,
                    parent,
                    false
                )
            )
        }
        return holder
    }

    override fun onBindViewHolder(holder: BaseProcessViewHolder, position: Int) {
        holder.bind(position, items

        )
        // getOrNull can yield null, and the null-safe checks below then skip both the EDC event
        // and the dialog.
        val list = items.getOrNull(position)
        holder.itemView.setOnClickListener {
            when (holder) {
                is BeginFullLineViewHolder, is BeginDashedLineViewHolder -> {
                    // Only one item is expanded at a time; clicking toggles the clicked one
                    val wasOpen = items[position].isOpen
                    // Clearing every flag before setting the clicked one keeps at most one row
                    // open. If row 2 is open and row 2 is clicked, all rows close. If row 0 is
                    // clicked instead, row 0 opens and row 2 closes.
                    items.forEach { it.isOpen = false }
                    items[position].isOpen = !wasOpen
                    notifyDataSetChanged()
                }
            }
            // This is a separate check from the toggle above, so a click can both toggle and post.
            // It applies only to EDC modules in status 5 and sends action code 5 with the module
            // title.
            if (list?.isEdc == 1 && list.moduleStatus == 5) {
                val parmas: MutableMap<String, Any?> =
                    mutableMapOf<String, Any?>(
                        "projectId" to Constants.UserCommon.getProjectBean()?.id,
                        "moduleId" to list.moduleId,
                        "patientId" to getPrescreenData().patientId,
                        "dataId" to getPrescreenData().dataId,
                        "visitId" to getPrescreenData().visitId,
                        "mangoId" to getPrescreenData().mangoId,
                        "title" to list.moduleName,
                    )
                EventBus.getDefault().post(RefreshPreScreenProcessListEvent(false, 5, parmas))
            }

            // Status 3 rows need confirmation before they post action code 2 with isCancel = 1.
            when (list?.moduleStatus) {
                3,
                -> {
                    val context = holder.itemView.context
                    CommonDialog.showTipsDialog(context, "请确认切换为可上传？",
                        listener = object :
                            CommonDialog.ConfirmListener {
                            override fun onConfirm() {
                                val parmas: MutableMap<String, Any?> = mutableMapOf(
                                    "projectId" to Constants.UserCommon.getProjectBean()?.id,
                                    "moduleId" to list.moduleId,
                                    "patientId" to getPrescreenData().patientId,
                                    "dataId" to getPrescreenData().dataId,
                                    "visitId" to getPrescreenData().visitId,
                                    "isCancel" to 1,
                                )
                                // The repository's module id is stored before the event is posted.
                                // A null moduleId is stored as an empty string.
                                PrescreenRepository.getInstance()
                                    .setModuleId(list.moduleId.orEmpty())
                                EventBus.getDefault().post(RefreshPreScreenProcessListEvent(false, 2, parmas))
                            }

                            // Cancelling posts nothing and changes no state.
                            override fun onCancel() {

                            }

                        })
                }
            }
        }

    }

    /**
     * For example, status 1 with isSecond 1 gives TYPE_BEGIN_DASHED_LINE (2), and status 4 with
     * isSecond 0 gives TYPE_RESULT_FULL_LINE (3). Status 3, or any status not listed, gives an
     * unable type, such as 6 when isSecond is 1.
     */
    override fun getItemViewType(position: Int): Int {
        val status = items[position].moduleStatus
        val isSecond = items[position].isSecond
        return when (status) {
            1 -> {
                if (isSecond == 1) {
                    TYPE_BEGIN_DASHED_LINE
                } else {
                    TYPE_BEGIN_FULL_LINE
                }
            }

            2, 6, 5, 4 -> {
                if (isSecond == 1) {
                    TYPE_RESULT_DASHED_LINE

                } else {
                    TYPE_RESULT_FULL_LINE
                }
            }

            else -> {
                if (isSecond == 1) {
                    TYPE_UNABLE_DASHED_LINE
                } else {
                    TYPE_UNABLE_FULL_LINE
                }
            }
        }
    }

    /**
     * Clicks change only isOpen flags, never the list size, so this count stays in step with the
     * list.
     */
    override fun getItemCount(): Int {
        return items.size
    }
}
