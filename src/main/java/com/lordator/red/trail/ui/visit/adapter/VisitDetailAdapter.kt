/*
 * Supplies the visit record list with VisitDetailHolder rows inflated from item_visit_detail_view.
 * Every view type gets the same holder, and all row content is bound by that holder.
 */
package com.lordator.red.trail.ui.visit.adapter

import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.visit.VisitDetailModel
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder

/*
  访视列表详情    访视列表项  记录
 */
class VisitDetailAdapter : BaseRecAdapter<VisitDetailModel>() {
    override fun createHolder(viewGroup: ViewGroup, i: Int): BaseRecHolder<VisitDetailModel> {
        return VisitDetailHolder(
            inflateItemView(
                R.layout.item_visit_detail_view,
                viewGroup
            )
        )
    }
}
