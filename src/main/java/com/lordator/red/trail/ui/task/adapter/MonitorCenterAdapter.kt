/*
 * Binds monitoring-centre rows: hospital name, patient number, visit name and two timestamps. Each
 * field shows "--" when empty, and the timestamps are cut to the part before the first space.
 */
package com.lordator.red.trail.ui.task.adapter

import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.task.MonitorCenterEntity
import com.lordator.red.trail.databinding.ItemMonitorCenterBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder

class MonitorCenterAdapter : BaseRecAdapter<MonitorCenterEntity>() {

    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<MonitorCenterEntity> {
        val view = inflateItemView(R.layout.item_monitor_center, viewGroup)
        return MonitorHolder(view)
    }

    class MonitorHolder(containerView: View) : BaseRecHolder<MonitorCenterEntity>(containerView) {
        private val binding = ItemMonitorCenterBinding.bind(containerView)
        override fun bindItem(data: MonitorCenterEntity, position: Int) {

            binding.tvCenterName.text = if (data.hos_Name.isNullOrEmpty()) "--" else data.hos_Name

            binding.tvRespondentsNo.text = if (data.patient_Number.isNullOrEmpty()) "--" else data.patient_Number

            // visit_Date and last_Task_Time both go through formatDate, so only the leading
            // segment is shown.
            binding.tvVisitTime.text = formatDate(data.visit_Date)

            binding.tvVisit.text = if (data.visit_Name.isNullOrEmpty()) "--" else data.visit_Name

            binding.tvLastMonitorTime.text = formatDate(data.last_Task_Time)
        }

        /**
         * Splits on spaces and keeps the first piece: "x y" gives "x". A value without a space, or
         * a null or empty one, gives "--".
         */
        fun formatDate(dateTime: String?) = if (dateTime.isNullOrEmpty()) "--" else {
            val dateParts = dateTime.split(" ")
            if (dateParts.size > 1) dateParts[0]
            else "--"
        }
    }
}
