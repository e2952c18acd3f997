/*
 * Shows one row per prescreen task, with the patient name, reserve number and pending days, plus a
 * flow of tags that give a count per type. PreScreenTaskAdapter binds each row and fills its
 * TagFlowLayout through the inner TagFlowAdapter. Tapping a tag or the row itself clears
 * PrescreenReportCache and refills it with that task's ids and name. It then opens
 * StandardPrescreenReportListActivity, titled with the same name-and-number text the row shows.
 */
package com.lordator.red.trail.ui.prefilter.activity

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cache.PrescreenReportCache
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.PreScreenTaskList
import com.lordator.red.trail.bean.PreScreenTypeList
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.main.prescreen.activity.StandardPrescreenReportListActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class PreScreenTaskAdapter(
    private val activity: StandardPrescreenTaskSearchActivity,
    list: List<PreScreenTaskList>
) : BaseRecyclerAdapter<PreScreenTaskList>(activity, list, R.layout.standard_screen_item_layout) {

    @SuppressLint("SetTextI18n")
    override fun onBind(holder: BaseRcvHolder, item: PreScreenTaskList, position: Int) {
        (holder.getView(R.id.tvPatientName) as TextView).text = "${item.patientName} ${item.reserveNumber}"
        (holder.getView(R.id.tvStatus) as TextView).text = "未处理 ${item.dayPending} 天"

        // These view ids come from the com.lordator.ysedc.old R class, not this module's R.
        val flowLayout = holder.getView(com.lordator.ysedc.old.R.id.flowLayout) as TagFlowLayout
        // A null typeList becomes an empty list, so the row shows no tags rather than failing.
        val tagFlowAdapter = TagFlowAdapter(item.typeList ?: arrayListOf())
        flowLayout.adapter = tagFlowAdapter
        flowLayout.setOnTagClickListener { view, position, parent ->
            PrescreenReportCache.apply {
                // Clearing first means no value from a previously tapped patient survives. Each
                // null field is then stored as an empty string.
                clear()
                setDataId(item.dataId ?: "")
                setVisitId(item.visitId ?: "")
                setPatientId(item.patientId ?: "")
                setPatientName(item.patientName ?: "")
                setReserveNumber(item.reserveNumber ?: "")
            }
            // The title extra repeats the row text. A null patientName is rendered as the literal
            // "null" by the string template.
            AnkoInternals.internalStartActivity(
                activity,
                StandardPrescreenReportListActivity::class.java,
                arrayOf("titleName" to "${item.patientName} ${item.reserveNumber}")
            )
            false
        }

        // The whole row does the same cache fill and navigation as a tag tap, so either touch
        // target leads to the same report list.
        holder.itemView.setOnClickListener {
            PrescreenReportCache.apply {
                clear()
                setDataId(item.dataId ?: "")
                setVisitId(item.visitId ?: "")
                setPatientId(item.patientId ?: "")
                setPatientName(item.patientName ?: "")
                setReserveNumber(item.reserveNumber ?: "")
            }
            AnkoInternals.internalStartActivity(
                activity,
                StandardPrescreenReportListActivity::class.java,
                arrayOf("titleName" to "${item.patientName} ${item.reserveNumber}")
            )
        }
    }

    /**
     * Builds one tag view per type entry from the list given to this row's adapter.
     */
    inner class TagFlowAdapter(list: List<PreScreenTypeList>) : TagAdapter<PreScreenTypeList>(list) {
        override fun getView(
            parent: FlowLayout?,
            position: Int,
            item: PreScreenTypeList?
        ): View {
            val view = LayoutInflater.from(context).inflate(R.layout.flow_tag_prescreen_list_item_layout, null)
            // Shows typeDesc and count separated by a full-width colon. If item is null, both
            // parts render as "null".
            view.findViewById<TextView>(com.lordator.ysedc.old.R.id.tvName).text = "${item?.typeDesc}：${item?.count}"
            return view
        }
    }
}
