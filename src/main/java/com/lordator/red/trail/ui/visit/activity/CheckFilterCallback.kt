/*
 * Applies a filter confirmed in the CheckTool picker to VisitJumpActivity. It replaces the stored
 * options and labels the filter with the first option's selectData. It then clears the row
 * selection, refreshes item 1 and reloads the visit data.
 */
package com.lordator.red.trail.ui.visit.activity

import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.ui.parse.utils.CheckTool
import com.lordator.red.trail.ui.visit.adapter.VisitJumpChildAdapter

class CheckFilterCallback(private val activity: VisitJumpActivity) : CheckTool.ConfirmListener {
    override fun clickItemPutData(checkList: List<Option>?) {
        // A null list keeps the old options, while an empty list clears them.
        checkList?.let {
            activity.visitFilterOptions.clear()
            activity.visitFilterOptions.addAll(it)
        }
        if (!checkList.isNullOrEmpty()) {
            activity.visitFilterText.text = checkList[0].selectData
        }
        activity.selectedPosition = -1
        (activity.recAdapter as? VisitJumpChildAdapter)?.setSelectedPosition(-1)
        activity.refreshItemAt(1)
        activity.reloadVisitData(true)
    }
}
