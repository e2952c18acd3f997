/*
 * Binds one card per patient in a quick-entry to-do list, and each card holds a nested list of
 * visits whose record types are drawn as tags. For each visit, the tags and the whole row start
 * the same sequence: reset and refill the shared PrescreenRepository with the visit's data, visit
 * and patient ids, then open one of two screens. Which screen opens depends on whether the visit
 * has any types. Phone, finish and feedback actions are handed to QuickEntryCallback or to
 * WebViewActivity, and each one is shown only when its data allows.
 */
package com.lordator.red.trail.ui.main.quickentry.adapter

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
import com.lordator.red.trail.ui.main.quickentry.activity.QuickEntryProcessActivity
import com.lordator.red.trail.ui.main.quickentry.activity.QuickEntryVisitListActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class QuickEntryTodoTaskListAdapter(val mContext: Context, val dataList: MutableList<QuickEntryVisitList>, private val resourceId: Int, val callback: QuickEntryCallback) : BaseRecyclerAdapter<QuickEntryVisitList>(mContext, dataList, resourceId) {
    @SuppressLint("SetTextI18n")
    override fun onBind(holder: BaseRcvHolder, t: QuickEntryVisitList, position: Int) {
        // With no patient name the card shows only reserveNumber; otherwise the name and number
        // are joined by a space, so "X" and "007" give "X 007".
        holder.findView<TextView>(R.id.tvPatientName).text = if (t.patientName.isNullOrEmpty()) t.reserveNumber else t.patientName + " " + t.reserveNumber
        holder.findView<TextView>(R.id.tvStatus).text = "未处理 " + t.dayPending + " 天"
        // A fresh nested adapter is built on every bind, and a null visitTypeList becomes an empty
        // list, so that card shows no visit rows.
        holder.findView<RecyclerView>(R.id.visitRecyclerView).adapter = object : BaseRecyclerAdapter<QuickEntryVisitTypeList>(mContext, t.visitTypeList ?: arrayListOf(), R.layout.custom_prescreen_visit_list_item_layout){
            override fun onBind(holder: BaseRcvHolder, d: QuickEntryVisitTypeList, position: Int) {
                val flowLayout = holder.findView<TagFlowLayout>(R.id.flowLayout)
                val ivFinishVisit = holder.findView<ImageView>(R.id.ivFinishVisit)
                val vLine = holder.findView<View>(R.id.vLine)
                // The divider is hidden only under the last visit row: with 3 visits, position 2
                // is GONE. With a null list the last index is -1, which no position matches.
                vLine.visibility = if (position == ((t.visitTypeList?.size ?:0) -1)) View.GONE else View.VISIBLE
                holder.findView<TextView>(R.id.tvVisitName).text = d.visitName
                val tvCallPhone = holder.findView<TextView>(R.id.tvCallPhone)
                val tvFeedback = holder.findView<TextView>(R.id.tvFeedback)
                // The call button and the finish icon share one rule and are both shown only when
                // followUp is exactly 1.
                tvCallPhone.visibility = if (d.followUp == 1) View.VISIBLE else View.GONE
                ivFinishVisit.visibility =if (d.followUp == 1) View.VISIBLE else View.GONE
                // Feedback is offered only when the visit has a non-empty linksUrl.
                tvFeedback.visibility = if (d.linksUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                val dataList = d.typeList
                // Inside this adapter, t is the VisitType tag item and shadows the outer patient
                // t; position is the tag's own index.
                flowLayout.adapter = object : TagAdapter<VisitType>(dataList) {
                    @SuppressLint("SetTextI18n")
                    override fun getView(parent: FlowLayout?, position: Int, t: VisitType?): View {
                        // The tag view is inflated with no parent. The !! on the next line throws
                        // if the layout has no tvName.
                        val view = LayoutInflater.from(context).inflate(R.layout.flow_tag_prescreen_list_item_layout, null)
                        val textView = view.findViewById<TextView>(R.id.tvName)!!
                        // A null count shows as 0. A null tag or null typeDesc prints the text
                        // "null" before the colon.
                        textView.text = "${t?.typeDesc}:${ t?.count ?: 0 }"
                        return view
                    }
                }

                flowLayout.setOnTagClickListener { view, position, parent ->
                    // Reset the shared prescreen state before opening the visit
                    clearPrescreen()
                    // The ids are written after the reset, so the screen that opens reads only
                    // this visit's values. Null ids are stored as empty strings.
                    PrescreenRepository.getInstance().setDataId(d.dataId.orEmpty())
                    PrescreenRepository.getInstance().setVisitId(d.visitId.orEmpty())
                    PrescreenRepository.getInstance().setPatientId(t.patientId.orEmpty())
                    PrescreenRepository.getInstance().updateIfPresent(
                        patientName = t.patientName.orEmpty(),
                        reserveNumber = t.reserveNumber.orEmpty()
                    )
                    // A visit with a null or empty typeList opens QuickEntryProcessActivity and
                    // passes only names and hosId. Any other visit opens
                    // QuickEntryVisitListActivity, which also receives patientId, visitId and
                    // dataId. In the titleName extra a null name prints as "null".
                    if (d.typeList.isNullOrEmpty()){
                        AnkoInternals.internalStartActivity(
                            mContext,
                            QuickEntryProcessActivity::class.java,
                            arrayOf(
                                "visitName" to d.visitName,
                                "titleName" to "${t.patientName} ${t.reserveNumber}",
                                "hosId" to t.hosId,
                            )
                        )
                    }else{
                        AnkoInternals.internalStartActivity(
                            mContext,
                            QuickEntryVisitListActivity::class.java,
                            arrayOf(
                                "visitName" to d.visitName,
                                "titleName" to "${t.patientName} ${t.reserveNumber}",
                                "patientId" to t.patientId,
                                "visitId" to d.visitId,
                                "dataId" to d.dataId,
                                "hosId" to t.hosId,
                            )
                        )
                    }
                    // The tag click listener always returns false.
                    false
                }

                tvCallPhone.setOnClickListener {
                    // Only a null phone shows the toast. An empty string is still passed to
                    // onCallPhone.
                    t.phone?.let { phone ->
                        callback.onCallPhone(phone)
                    } ?: ToastUtils.showToast("该受试者没有使用患者端，无法获取联系方式")
                }
                ivFinishVisit.setOnClickListener {
                    // Values in this map may be null. projectId is read from the global
                    // Constants.UserCommon.projectBean at click time, not at bind time.
                    val moduleMap = mutableMapOf<String, Any?>(
                        "dataId" to d.dataId,
                        "title" to d.moduleName,
                        "mangoId" to d.mangoId,
                        "visitId" to d.visitId,
                        "visitName" to d.visitName,
                        "patientId" to t.patientId,
                        "moduleId" to d.jumpModuleId,
                        "patientName" to t.patientName,
                        "projectId" to Constants.UserCommon.projectBean?.id,
                        "hosId" to t.hosId
                    )
                    // The clicked view goes with the map so that the callback can work from it.
                    callback.onMoreClick(it,moduleMap)
                }

                tvFeedback.setOnClickListener {
                    // A null linksUrl becomes an empty string, although the button is hidden in
                    // that case.
                    WebViewActivity.start(mContext, d.linksUrl.orEmpty(), -1)
                }

                // Tapping anywhere on the visit row repeats the tag-click sequence: reset the
                // repository, store the ids and names, then choose the screen by whether typeList
                // is empty.
                holder.itemView.setOnClickListener {
                    clearPrescreen()
                    PrescreenRepository.getInstance().setDataId(d.dataId.orEmpty())
                    PrescreenRepository.getInstance().setVisitId(d.visitId.orEmpty())
                    PrescreenRepository.getInstance().setPatientId(t.patientId.orEmpty())
                    PrescreenRepository.getInstance().updateIfPresent(
                        patientName = t.patientName.orEmpty(),
                        reserveNumber = t.reserveNumber.orEmpty()
                    )
                    if (d.typeList.isNullOrEmpty()){
                        AnkoInternals.internalStartActivity(
                            mContext,
                            QuickEntryProcessActivity::class.java,
                            arrayOf(
                                "visitName" to d.visitName,
                                "titleName" to "${t.patientName} ${t.reserveNumber}",
                                "hosId" to t.hosId,
                            )
                        )
                    }else{
                        AnkoInternals.internalStartActivity(
                            mContext,
                            QuickEntryVisitListActivity::class.java,
                            arrayOf(
                                "visitName" to d.visitName,
                                "titleName" to "${t.patientName} ${t.reserveNumber}",
                                "patientId" to t.patientId,
                                "visitId" to d.visitId,
                                "dataId" to d.dataId,
                                "hosId" to t.hosId,
                            )
                        )
                    }

                }
            }
        }
    }
}
