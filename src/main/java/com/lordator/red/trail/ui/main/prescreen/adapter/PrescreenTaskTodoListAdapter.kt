/*
 * Binds pre-screen task rows: patient name and reserve number, days pending, a status-colored
 * marker, an optional confirmation note and a tag cloud of type counts. Behavior depends on
 * selectMode. In select mode a tap toggles the task's isSelected flag, capped at 10 selected
 * tasks. In normal mode a tap resets the shared PrescreenRepository, stores the task's ids there,
 * and opens either the report list or the process screen. Row taps and tag taps follow the same
 * path, and the share and download icons pass the task to the callbacks supplied by the caller.
 */
package com.lordator.red.trail.ui.main.prescreen.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.PreScreenTaskList
import com.lordator.red.trail.bean.PreScreenTypeList
import com.lordator.red.trail.bean.SharePatient
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.main.prescreen.activity.PrescreenProcessActivity
import com.lordator.red.trail.ui.main.prescreen.activity.StandardPrescreenReportListActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import app.prescreen.PrescreenRepository
import app.prescreen.clearPrescreen
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout
import com.zhy.view.flowlayout.TagAdapter

class PrescreenTaskTodoListAdapter(
    val mContext: Context,
    mDataList: MutableList<PreScreenTaskList>,
    layoutId: Int,
    val share: (patientList: MutableList<SharePatient>) -> Unit,
    val download: (model: PreScreenTaskList) -> Unit
) : BaseRecyclerAdapter<PreScreenTaskList>(mContext, mDataList, layoutId) {


    /**
     * Setting this does not refresh anything itself; rows only show or hide the select and share
     * icons when they are next bound.
     */
    var selectMode: Boolean = false

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun onBind(holder: BaseRcvHolder, t: PreScreenTaskList, position: Int) {

        holder.findView<TextView>(R.id.tvPatientName).text = "${t.patientName} ${t.reserveNumber}"
        holder.findView<TextView>(R.id.tvStatus).text = "未处理 ${t.dayPending} 天"
        holder.findView<TextView>(R.id.tvStatusName).text = t.toConfirmedDesc?.let {
            if (it.isEmpty()) "" else it
        }

        // Status 6 gets the red marker and every other status the green one; the llStatus
        // background below uses the same split.
        holder.findView<View>(R.id.viewTag)
            .setBackgroundResource(if (t.preScreenStatus != 6) R.drawable.circle_green_bg else R.drawable.circle_red_bg)
        val llStatus = holder.findView<LinearLayout>(R.id.llStatus)
        val ivSelect = holder.findView<ImageView>(R.id.ivSelect)
        val ivShared = holder.findView<ImageView>(R.id.ivShared)
        val ivDownload = holder.findView<ImageView>(R.id.ivDownload)

        val flowLayout = holder.findView<TagFlowLayout>(R.id.flowLayout)

        // The note box shows only for status 6 or 7, and only when toConfirmedDesc has text.
        llStatus.visibility = if (t.preScreenStatus == 6 || t.preScreenStatus == 7){
            if (t.toConfirmedDesc.isNullOrEmpty()) View.GONE else View.VISIBLE
        }else{
            View.GONE
        }
        llStatus.setBackgroundResource(if(t.preScreenStatus != 6) R.drawable.prescreen_process_status_green_shape else R.drawable.prescreen_process_status_red_shape)
        ivSelect.visibility = if (selectMode) View.VISIBLE else View.GONE
        // Share and download icons share one rule: hidden in select mode, and also hidden unless
        // the current project's isShare is exactly 1, which includes when projectBean is null.
        ivShared.visibility =
            if (selectMode || Constants.UserCommon.projectBean?.isShare != 1) View.GONE else View.VISIBLE
        ivDownload.visibility =
            if (selectMode || Constants.UserCommon.projectBean?.isShare != 1) View.GONE else View.VISIBLE
        ivSelect.setImageResource(if (t.isSelected) R.drawable.check_select else R.drawable.check_normal)

        // A fresh tag adapter is built on every bind; a null typeList becomes an empty list, so
        // the cloud shows no tags.
        val typeTagAdapter = TypeTagAdapter(t.typeList ?: arrayListOf(), this@PrescreenTaskTodoListAdapter)
        flowLayout.adapter = typeTagAdapter
        // Tags consume taps themselves, so this repeats onItemClick's logic to make a tag tap act
        // like a row tap; returning false reports the tag click as unhandled to the flow layout.
        flowLayout.setOnTagClickListener { view, position, parent ->

            if (selectMode){
                // The cap only blocks adding: with 10 already selected, tapping an unselected task
                // shows the toast, while tapping a selected one still unselects it, leaving 9.
                if (!t.isSelected && this.isSelectionFull()) {
                    ToastUtils.showToast("单次最多选择10条")
                } else {
                    t.isSelected = !t.isSelected
                    notifyDataSetChanged()
                }
            }else{
                // The repository is cleared first, so ids from a previously opened task don't
                // carry over; null ids and names are stored as empty strings.
                clearPrescreen()
                PrescreenRepository.getInstance().setDataId(t.dataId ?: "")
                PrescreenRepository.getInstance().setVisitId(t.visitId ?: "")
                PrescreenRepository.getInstance().setPatientId(t.patientId ?: "")
                PrescreenRepository.getInstance().updateIfPresent(patientName = t.patientName ?:"", reserveNumber = t.reserveNumber ?: "")
                // The report list opens only when the status is neither 6 nor 7 and the task has
                // at least one type; every other case opens the process screen with an empty
                // moduleId.
                if (t.preScreenStatus != 6 && t.preScreenStatus != 7 && !t.typeList.isNullOrEmpty()){
                    AnkoInternals.internalStartActivity(mContext, StandardPrescreenReportListActivity::class.java, arrayOf("titleName" to "${t.patientName} ${t.reserveNumber}"))
                }else {
                    AnkoInternals.internalStartActivity(mContext, PrescreenProcessActivity::class.java, arrayOf("moduleId" to ""))
                }
            }
            false
        }
        holder.itemView.setOnClickListener {
            onItemClick(t, it)

        }
        ivShared.setOnClickListener {
            onShareClick(t, it)
        }
        ivDownload.setOnClickListener {
            onDownloadClick(t, it)
        }
    }

    /**
     * Same steps as the tag-click handler in onBind; a change here must be made in both places to
     * keep row and tag taps consistent.
     */
    private fun onItemClick(model: PreScreenTaskList,view: View){
        if (selectMode) {
            if (!model.isSelected && this.isSelectionFull()) {
                ToastUtils.showToast("单次最多选择10条")
            } else {
                model.isSelected = !model.isSelected
                notifyDataSetChanged()
            }
        }else{
            clearPrescreen()
            PrescreenRepository.getInstance().setDataId(model.dataId ?: "")
            PrescreenRepository.getInstance().setVisitId(model.visitId ?: "")
            PrescreenRepository.getInstance().setPatientId(model.patientId ?: "")
            PrescreenRepository.getInstance().updateIfPresent(patientName = model.patientName ?:"", reserveNumber = model.reserveNumber ?: "")

            if (model.preScreenStatus != 6 && model.preScreenStatus != 7 && !model.typeList.isNullOrEmpty()){
                AnkoInternals.internalStartActivity(mContext, StandardPrescreenReportListActivity::class.java, arrayOf("titleName" to "${model.patientName} ${model.reserveNumber}"))
            }else{
                AnkoInternals.internalStartActivity(mContext, PrescreenProcessActivity::class.java, arrayOf("moduleId" to ""))
            }
        }
    }

    private fun onShareClick(model: PreScreenTaskList, view: View) {
        // Share always sends a single-patient list; null ids or reserve numbers become empty
        // strings.
        val patients = mutableListOf(SharePatient(model.patientId ?: "", model.reserveNumber ?: ""))
        share(patients)
    }

    private fun onDownloadClick(model: PreScreenTaskList, view: View) {
        download(model)
    }

    /**
     * Counts selections across the whole data list, not just visible rows, so the limit of 10
     * holds for the full list.
     */
    fun isSelectionFull(): Boolean = data.count { it.isSelected } >= 10

    /**
     * The outer adapter is used only for its context when inflating tags.
     */
    class TypeTagAdapter(list: List<PreScreenTypeList>, private val adapter: PrescreenTaskTodoListAdapter): TagAdapter<PreScreenTypeList>(list) {
        override fun getView(parent: FlowLayout?, position: Int, t: PreScreenTypeList?): View {
            val itemView = LayoutInflater.from(adapter.context).inflate(R.layout.flow_tag_prescreen_list_item_layout,null)
            // Each tag reads as type description, full-width colon, count.
            itemView.findViewById<TextView>(R.id.tvName)!!.text = "${t?.typeDesc}：${t?.count}"
            return itemView
        }
    }
}
