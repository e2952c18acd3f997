/*
 * Creates VisitNumberHolder rows from item_visit_number_view to show a list of VisitNumberModel
 * entries.
 */
package com.lordator.red.trail.ui.visit.adapter

import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.visit.VisitNumberModel
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder

class VisitNumberAdapter: BaseRecAdapter<VisitNumberModel>()  {
    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<VisitNumberModel> {

        return VisitNumberHolder(inflateItemView(R.layout.item_visit_number_view,viewGroup))
    }

}
