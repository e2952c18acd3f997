package com.lordator.red.trail.ui.visit.sideslip

import android.view.View

/**
 * Row callbacks of the swipe lists (DeleteRecyclerView, RecordRecyclerView): a tap, the delete
 * button and, for recordings only, the rename button; onItemSwipe is a no-op hook (TelephoneFollowUpActivity).
 */
interface OnItemListener {
    fun onItemClick(view: View?, position: Int)

    fun onItemDelete(position: Int)

    fun onItemRename(position: Int) {}

    fun onItemSwipe(position: Int) {}
}
