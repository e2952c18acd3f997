/*
 * Binds pending visit tasks as a two-level list: each outer row shows one patient's header and
 * holds a nested RecyclerView of that patient's visits. Each visit row shows its window date,
 * action buttons that depend on its flags, and a flow of per-type tag counts. Tapping a visit row
 * or any of its tags clears the shared PrescreenRepository singleton and fills it with the visit's
 * ids. It then starts one of two activities, chosen by whether the visit has a type list. Phone
 * and finish-visit taps go to the host's QuickEntryCallback, and isFromTaskList goes into every
 * launch and into the finish-visit map.
 */
package com.lordator.red.trail.ui.universalquickentry.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prescreen.PrescreenRepository
import app.prescreen.clearPrescreen
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.QuickEntryVisitList
import com.lordator.red.trail.bean.QuickEntryVisitTypeList
import com.lordator.red.trail.bean.VisitType
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.main.activity.WebViewActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEMultiVisitProcessActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEPatientModuleListActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import com.lordator.red.trail.ui.main.quickentry.adapter.QuickEntryCallback

/**
 * isFromTaskList is a var that the click lambdas read when the click happens, not when the row is
 * bound, so changing it later affects clicks on rows already on screen.
 */
class UQEVisitTaskTodoListAdapter(
    val mContext: Context,
    mDataList: List<QuickEntryVisitList>,
    resId: Int,
    val callback: QuickEntryCallback,
    var isFromTaskList: Boolean = false
) : BaseRecyclerAdapter<QuickEntryVisitList>(mContext, mDataList, resId) {

    /**
     * Header example: patientName null, patientNameShort "Li", reserveNumber "A01", sex "F", age
     * empty gives "Li A01 F". Empty sex or age is skipped along with its leading space.
     */
    @SuppressLint("SetTextI18n")
    override fun onBind(holder: BaseRcvHolder, t: QuickEntryVisitList, position: Int) {
        // ------- 顶部：姓名 preNum sex age -------
        val patientName = t.patientName ?: t.patientNameShort
        val sb = StringBuilder().apply {
            if (!patientName.isNullOrEmpty()) {
                append(patientName).append(" ")
            }
            append(t.reserveNumber)
            if (!t.sex.isNullOrEmpty()) {
                append(" ").append(t.sex)
            }
            if (!t.age.isNullOrEmpty()) {
                append(" ").append(t.age)
            }
        }
        holder.findView<TextView>(R.id.tvPatientName).text = sb.toString()
        // Both status views are set on every bind because holders are reused, so a recycled row
        // can't keep another state.
        holder.findView<View>(R.id.tvStatus).visibility = View.GONE
        val tvStatus2 = holder.findView<TextView>(R.id.tvStatus2)
        tvStatus2.visibility = View.VISIBLE
        tvStatus2.text = "未处理 ${t.dayPending} 天"

        // ------- 底部：访视列表 -------
        val recyclerView = holder.findView<RecyclerView>(R.id.visitRecyclerView)
        // A null visit list becomes an empty one, so the nested list shows no rows instead of
        // failing.
        val visitList = t.visitTypeList ?: arrayListOf()

        // A new nested adapter is built on every outer bind, and its lambdas capture t, the outer
        // patient item, for the header data and ids they use.
        recyclerView.adapter = object : BaseRecyclerAdapter<QuickEntryVisitTypeList>(
            mContext, visitList, R.layout.uqe_visit_todo_list_item_layout
        ) {
            override fun onBind(h: BaseRcvHolder, d: QuickEntryVisitTypeList, p: Int) {
                val flowLayout = h.findView<TagFlowLayout>(R.id.flowLayout)
                val tvFinishVisit = h.findView<ImageView>(R.id.ivFinishVisit)

                val vLine = h.findView<View>(R.id.vLine)
                // The divider is hidden only under the last visit. For example, with 3 visits, p
                // == 2 hides it. The size is read from t.visitTypeList, so when that is null the
                // target is -1 and never matches, but the list is empty then anyway.
                if (p == (t.visitTypeList?.size ?: 0) - 1) {
                    vLine.visibility = View.GONE
                } else {
                    vLine.visibility = View.VISIBLE
                }
                h.findView<TextView>(R.id.tvVisitName).text = d.visitName
                val tvCallPhone = h.findView<TextView>(R.id.tvCallPhone)
                val tvFeedback = h.findView<TextView>(R.id.tvFeedback)
                val tvWindowDate = h.findView<TextView>(R.id.tvWindowDate)

                tvWindowDate.text = d.visitDateRange?.ifEmpty { "" }
                // The window date is shown only when it is non-null and non-empty.
                tvWindowDate.visibility =
                    if (d.visitDateRange.isNullOrEmpty()) View.GONE else View.VISIBLE
                // followUp == 1 shows both the call button and the finish button; any other value,
                // including null, hides both.
                val showNavi = d.followUp == 1
                tvCallPhone.visibility = if (showNavi) View.VISIBLE else View.GONE
                tvFinishVisit.visibility = if (showNavi) View.VISIBLE else View.GONE

                // The feedback button appears only when a link exists, so its click handler below
                // normally has a non-empty URL.
                tvFeedback.visibility =
                    if (d.linksUrl.isNullOrEmpty()) View.GONE else View.VISIBLE

                // Each VisitType becomes one tag that reads "typeDesc:count". A null count shows
                // as 0, so { typeDesc "Lab", count null } shows "Lab:0". A fresh view is inflated
                // for each tag.
                flowLayout.adapter = object : TagAdapter<VisitType>(d.typeList) {
                    override fun getView(
                        parent: FlowLayout?,
                        position: Int,
                        t: VisitType?
                    ): View {
                        var tagView =
                            LayoutInflater.from(context)
                                .inflate(R.layout.flow_tag_prescreen_list_item_layout, null)
                        val tvName = tagView.findViewById<TextView>(R.id.tvName)!!
                        tvName.text = "${t?.typeDesc}:${t?.count ?: 0}"
                        return tagView
                    }
                }
                // The tapped tag index i is not used, so every tag opens the same screen as
                // tapping the whole row. This block mirrors the row click handler further down,
                // and the two should be changed together.
                flowLayout.setOnTagClickListener { v: View, i: Int, f: FlowLayout? ->
                    // 患者名 预筛号
                    val patientNameAndPreScreenNumber = when {
                        !t.patientName.isNullOrEmpty() -> "${t.patientName} ${t.reserveNumber}"
                        !t.patientNameShort.isNullOrEmpty() -> "${t.patientNameShort} ${t.reserveNumber}"
                        else -> t.reserveNumber ?: ""
                    }
                    // Clearing first keeps ids from a previously opened patient out of the
                    // repository. Null ids are then stored as empty strings.
                    clearPrescreen()
                    PrescreenRepository.getInstance().setDataId(d.dataId ?: "")

                    PrescreenRepository.getInstance().setVisitId(d.visitId ?: "")

                    PrescreenRepository.getInstance().setPatientId(t.patientId ?: "")
                    // 设置基础信息
                    PrescreenRepository.getInstance().fillMissing(patientName = t.patientName ?: "",
                        reserveNumber = t.reserveNumber ?: "")

                    // 判断访视类型
                    val nextStartActivity = if (d.typeList.isNullOrEmpty()) {
                        // A null or empty typeList opens the multi-visit process screen. Otherwise
                        // the module list opens.
                        UQEMultiVisitProcessActivity::class.java
                    } else {
                        UQEPatientModuleListActivity::class.java
                    }

                    // 任务列表列字段传入
                    val taskListCol = when {
                        // The process screen gets only the name, title, hosId and flag. The module
                        // list also receives the patient, visit and data ids, the window date and
                        // isMultiVisitCollect = true.
                        d.typeList.isNullOrEmpty() -> arrayOf(
                            "visitName" to d.visitName,
                            "titleName" to patientNameAndPreScreenNumber,
                            "hosId" to t.hosId,
                            "isFromTaskList" to isFromTaskList
                        )
                        else -> arrayOf(
                            "visitName" to d.visitName,
                            "titleName" to patientNameAndPreScreenNumber,
                            "patientId" to t.patientId,
                            "visitId" to d.visitId,
                            "dataId" to d.dataId,
                            "windowDate" to d.visitDateRange,
                            "isMultiVisitCollect" to true,
                            "hosId" to t.hosId,
                            "isFromTaskList" to isFromTaskList
                        )
                    }
                    // The pairs in taskListCol are passed with the chosen activity class to start
                    // it from mContext.
                    AnkoInternals.internalStartActivity(mContext, nextStartActivity, taskListCol)
                    false
                }


                tvCallPhone.setOnClickListener {
                    // Only a null phone shows the toast; an empty string is still passed to
                    // onCallPhone.
                    if (t.phone != null) {
                        callback.onCallPhone(t.phone!!)
                    } else {
                        ToastUtils.showToast("该受试者没有使用患者端，无法获取联系方式")
                    }
                }

                tvFinishVisit.setOnClickListener {
                    // The map is built at click time, so projectId reflects the current
                    // Constants.UserCommon.projectBean and is null when no project is set. The
                    // clicked view goes to onMoreClick along with the map.
                    val map: MutableMap<String, Any?> = mutableMapOf(
                        "dataId" to d.dataId,
                        "title" to d.moduleName,
                        "mangoId" to d.mangoId,
                        "visitId" to d.visitId,
                        "visitName" to d.visitName,
                        "patientId" to t.patientId,
                        "moduleId" to d.jumpModuleId,
                        "patientName" to t.patientName,
                        "projectId" to Constants.UserCommon.projectBean?.id,
                        "hosId" to t.hosId,
                        "isFromTaskList" to isFromTaskList
                    )
                    callback.onMoreClick(it, map)
                }

                tvFeedback.setOnClickListener {
                    // The "" fallback is only reachable if the button's visibility is changed
                    // elsewhere, because the button is hidden when linksUrl is null or empty.
                    WebViewActivity.start(mContext, d.linksUrl ?: "", -1)
                }
                // Tapping the whole visit row runs the same repository setup and activity choice
                // as a tag tap, with the same extras.
                h.itemView.setOnClickListener {
                    // 患者名 预筛号
                    val patientNameAndPreScreenNumber = when {
                        !t.patientName.isNullOrEmpty() -> "${t.patientName} ${t.reserveNumber}"
                        !t.patientNameShort.isNullOrEmpty() -> "${t.patientNameShort} ${t.reserveNumber}"
                        else -> t.reserveNumber ?: ""
                    }
                    clearPrescreen()
                    PrescreenRepository.getInstance().setDataId(d.dataId ?: "")
                    PrescreenRepository.getInstance().setVisitId(d.visitId ?: "")
                    PrescreenRepository.getInstance().setPatientId(t.patientId ?: "")
                    // 设置基础信息
                    PrescreenRepository.getInstance().fillMissing(patientName = t.patientName ?: "",
                        reserveNumber = t.reserveNumber ?: "")

                    // 判断访视类型
                    val nextStartActivity = if (d.typeList.isNullOrEmpty()) {
                        UQEMultiVisitProcessActivity::class.java
                    } else {
                        UQEPatientModuleListActivity::class.java
                    }

                    // 任务列表列字段传入
                    val taskListCol = when {
                        d.typeList.isNullOrEmpty() -> arrayOf(
                            "visitName" to d.visitName,
                            "titleName" to patientNameAndPreScreenNumber,
                            "hosId" to t.hosId,
                            "isFromTaskList" to isFromTaskList
                        )
                        else -> arrayOf(
                            "visitName" to d.visitName,
                            "titleName" to patientNameAndPreScreenNumber,
                            "patientId" to t.patientId,
                            "visitId" to d.visitId,
                            "dataId" to d.dataId,
                            "windowDate" to d.visitDateRange,
                            "isMultiVisitCollect" to true,
                            "hosId" to t.hosId,
                            "isFromTaskList" to isFromTaskList
                        )
                    }
                    AnkoInternals.internalStartActivity(mContext, nextStartActivity, taskListCol)
                }
            }
        }
    }
}
