/*
 * Builds a filter popup with six grid sections: hospital, visit, patient, group, cure and
 * treatment. Each section is a three-column RecyclerView with its own FilterHosAdapter. Callers
 * fill the sections through the set...Data methods, and taps only change checks inside the
 * adapters. The confirm button gathers all six selections for the SelectionListener and dismisses;
 * reset clears checks without closing. The hospital and visit sections keep their full lists here
 * so the arrow icons can switch between at most six rows and all rows. After each setter, a
 * visibility check hides the section's layout when it has no rows, except the group layout, which
 * is always hidden.
 */
package com.lordator.red.trail.ui.main.pop

import app.callback2.singleClick
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.home.HosBean
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.main.adapter.FilterHosAdapter
import razerdp.basepopup.BasePopupWindow

/**
 * 首页筛选弹窗
 */
class HomeFilterWindow(fragment: Fragment): BasePopupWindow(fragment), View.OnClickListener {

    private var visitList: RecyclerView? = null
    private var cureList: RecyclerView? = null
    private var treatmentList: RecyclerView? = null

    // 布局：就诊类型 就诊状态 患者状态 分组 治疗 治疗方案
    private var visitTypeLayout: LinearLayout? = null
    private var visitStatusLayout: LinearLayout? = null
    private var patientStatusLayout: LinearLayout? = null
    private var groupStatusLayout: LinearLayout? = null
    private var cureLayout: LinearLayout? = null
    private var treatmentLayout: LinearLayout? = null

    private var confirmView: TextView? = null
    private var resetView: TextView? = null

    /**
     * False means collapsed (down_arrow, at most six rows shown). onClick flips it before
     * toggleHospitalList reads it, so the first arrow tap expands.
     */
    private var hospitalExpanded = false
    /**
     * Same meaning as hospitalExpanded, for the visit grid and toggleVisitList.
     */
    private var visitExpanded = false

    private var hospitalAdapter: FilterHosAdapter? = null
    /**
     * Full hospital list. When collapsed, the adapter may hold only a six-row copy, so this is the
     * source for expanding and for updateVisitTypeVisibility.
     */
    private var hospitalData: MutableList<HosBean>? = null
    private var visitAdapter: FilterHosAdapter? = null
    /**
     * Full visit list, kept for the same reason as hospitalData and read by
     * updateVisitStatusVisibility.
     */
    private var visitData: MutableList<HosBean>? = null

    private var patientAdapter: FilterHosAdapter? = null

    private var groupAdapter: FilterHosAdapter? = null

    private var cureAdapter: FilterHosAdapter? = null

    private var treatmentAdapter: FilterHosAdapter? = null

    /**
     * Set through setConfirmListener and read only when confirm is tapped, so it can be replaced
     * at any time before that.
     */
    private var confirmListener: SelectionListener? = null
    private var hospitalArrow: ImageView? = null
    private var visitArrow: ImageView? = null
    private var hospitalList: RecyclerView? = null
    private var patientList: RecyclerView? = null
    private var groupList: RecyclerView? = null

    init {
        initView()
    }

    override fun onCreateContentView(): View = createPopupById(R.layout.layout_filter_window)

    private fun initView() {
        // 设置背景颜色
        setBackgroundColor(Color.parseColor("#20888888"))
        setSoftInputMode(34)
        // 初始化视图
        hospitalArrow = findViewById(R.id.hos_arrow_type)
        visitArrow = findViewById(R.id.visit_arrow_type)
        hospitalList = findViewById(R.id.rc_hospital)
        patientList = findViewById(R.id.rc_patient)
        groupList = findViewById(R.id.rc_group)
        visitList = findViewById(R.id.rc_visit)
        cureList = findViewById(R.id.rv_cure)
        treatmentList = findViewById(R.id.rv_treatment)

        // 视图
        visitTypeLayout = findViewById(R.id.ll_visit_type)
        visitStatusLayout = findViewById(R.id.ll_visit_status)
        patientStatusLayout = findViewById(R.id.ll_patient_status)
        groupStatusLayout = findViewById(R.id.ll_group_status)
        cureLayout = findViewById(R.id.ll_cure)
        treatmentLayout = findViewById(R.id.ll_treatment)

        confirmView = findViewById(R.id.tv_confirm)
        resetView = findViewById(R.id.tv_reset)

        // 禁用所有RecyclerView的嵌套滚动
        hospitalList?.isNestedScrollingEnabled = false
        patientList?.isNestedScrollingEnabled = false
        groupList?.isNestedScrollingEnabled = false
        visitList?.isNestedScrollingEnabled = false
        cureList?.isNestedScrollingEnabled = false
        treatmentList?.isNestedScrollingEnabled = false

        // The adapters must exist before the checks below read cureAdapter, treatmentAdapter and
        // patientAdapter data; a null adapter would make each check treat its section as empty.
        initAdapters()
        bindClickListeners()
        updateCureEmptyState()
        updateTreatmentVisibility()
        // 初始刷新一遍显隐（通常仍然是 GONE）
        updateVisitTypeVisibility()
        updateVisitStatusVisibility()
        updatePatientStatusVisibility()
        updateGroupVisibility()
    }

    private fun initAdapters() {
        // All six sections share this setup. Hospital and visit taps call toggleSelection, and the
        // other four call toggleSingleSelection. Only the visit and treatment handlers skip a null
        // item; the rest pass it straight to the adapter.
        hospitalList?.layoutManager = GridLayoutManager(context, 3)
        hospitalAdapter = FilterHosAdapter()
        hospitalAdapter?.setItemClickListenerNonNull(object : BaseRecAdapter.OnItemClickListener{
            override fun onItemClick(position: Int) {
                val item = hospitalAdapter?.getItem(position)
                // 仅更新 UI 勾选，不立即通知外部；由“确定”按钮统一回传
                hospitalAdapter?.toggleSelection(item)
            }
        })
        hospitalList?.adapter = hospitalAdapter

        visitList?.layoutManager = GridLayoutManager(context, 3)
        visitAdapter = FilterHosAdapter()
        visitAdapter?.setItemClickListenerNonNull(object : BaseRecAdapter.OnItemClickListener{
            override fun onItemClick(position: Int) {
                val item = visitAdapter?.getItem(position)
                // 仅更新 UI 勾选，不立即通知外部；由“确定”按钮统一回传
                if (item != null) {
                    visitAdapter?.toggleSelection(item)
                }
            }
        })
        visitList?.adapter = visitAdapter

        patientList?.layoutManager = GridLayoutManager(context, 3)
        patientAdapter = FilterHosAdapter()
        patientAdapter?.setItemClickListenerNonNull(object : BaseRecAdapter.OnItemClickListener{
            override fun onItemClick(position: Int) {
                val item = patientAdapter?.getItem(position)
                // 仅更新 UI 勾选，不立即通知外部；由“确定”按钮统一回传
                patientAdapter?.toggleSingleSelection(item)
            }
        })
        patientList?.adapter = patientAdapter

        groupList?.layoutManager = GridLayoutManager(context, 3)
        groupAdapter = FilterHosAdapter()
        groupAdapter?.setItemClickListenerNonNull(object : BaseRecAdapter.OnItemClickListener{
            override fun onItemClick(position: Int) {
                val item = groupAdapter?.getItem(position)
                // 仅更新 UI 勾选，不立即通知外部；由“确定”按钮统一回传
                groupAdapter?.toggleSingleSelection(item)
            }
        })
        groupList?.adapter = groupAdapter

        cureList?.layoutManager = GridLayoutManager(context, 3)
        cureAdapter = FilterHosAdapter()
        cureAdapter?.setItemClickListenerNonNull(object : BaseRecAdapter.OnItemClickListener{
            override fun onItemClick(position: Int) {
                val item = cureAdapter?.getItem(position)
                // 仅更新 UI 勾选，不立即通知外部；由“确定”按钮统一回传
                cureAdapter?.toggleSingleSelection(item)
            }
        })
        cureList?.adapter = cureAdapter

        treatmentList?.layoutManager = GridLayoutManager(context, 3)
        treatmentAdapter = FilterHosAdapter()
        treatmentAdapter?.setItemClickListenerNonNull(object : BaseRecAdapter.OnItemClickListener{
            override fun onItemClick(position: Int) {
                val item = treatmentAdapter?.getItem(position)
                // 仅更新 UI 勾选，不立即通知外部；由“确定”按钮统一回传
                if (item != null) {
                    treatmentAdapter?.toggleSingleSelection(item)
                }
            }
        })
        treatmentList?.adapter = treatmentAdapter
    }

    private fun bindClickListeners() {
        // Registers this window for the two arrows and the two buttons; onClick then tells them
        // apart by view id.
        hospitalArrow?.singleClick(this)
        visitArrow?.singleClick(this)
        confirmView?.singleClick(this)
        resetView?.singleClick(this)
    }

    /**
     * Redraws the hospital grid for the current hospitalExpanded value. With 10 rows, collapsed
     * gives the adapter a new list of rows 0 to 5 and expanded gives all 10. With 6 or fewer rows,
     * both states pass the full list. Only the collapsed branch returns early on null data, after
     * changing the arrow, so the adapter keeps its old rows; the expanded branch passes null
     * through to setData.
     */
    private fun toggleHospitalList() {
        if (hospitalExpanded) {
            hospitalArrow?.setImageResource(R.drawable.up_arrow)
            hospitalAdapter?.setData(hospitalData)
        } else {
            hospitalArrow?.setImageResource(R.drawable.down_arrow)
            val currentData = hospitalData ?: return
            if (currentData.size <= 6) {
                hospitalAdapter?.setData(hospitalData)
            } else {
                // 收起时只显示前 6 项
                val smallData = arrayListOf<HosBean>()
                // Copies only indices 0 to 5 into a new list, so hospitalData itself is never
                // shortened.
                for (i in currentData.indices) {
                    if (i < 6) {
                        hospitalData?.get(i)?.let { smallData.add(it) }
                    }
                }
                hospitalAdapter?.setData(smallData)
            }
        }
    }

    /**
     * Same collapse logic as toggleHospitalList, driven by visitExpanded and visitData.
     */
    private fun toggleVisitList() {
        if (visitExpanded) {
            visitArrow?.setImageResource(R.drawable.up_arrow)
            visitAdapter?.setData(visitData)
        } else {
            visitArrow?.setImageResource(R.drawable.down_arrow)
            val currentData = visitData ?: return
            if (currentData.size <= 6) {
                visitAdapter?.setData(visitData)
            } else {
                // 收起时只显示前 6 项
                val smallData = arrayListOf<HosBean>()
                for (i in currentData.indices) {
                    if (i < 6) {
                        visitData?.get(i)?.let { smallData.add(it) }
                    }
                }
                visitAdapter?.setData(smallData)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.hos_arrow_type -> {
                // The flag flips before the toggle call because the toggle methods draw the state
                // they read.
                hospitalExpanded = !hospitalExpanded
                toggleHospitalList()
            }
            R.id.visit_arrow_type -> {
                visitExpanded = !visitExpanded
                toggleVisitList()
            }
            R.id.tv_confirm -> confirmSelection()
            R.id.tv_reset -> resetAllAdapters()
        }
    }

    /**
     * Selections stay inside the adapters until this point. Any missing adapter gives null for its
     * list. dismiss() runs whether or not a listener is set.
     */
    private fun confirmSelection() {
        val listener = confirmListener
        if (listener != null) {
            val selectedHospitals = hospitalAdapter?.getSelectedLists()
            val selectedVisits = visitAdapter?.getSelectedLists()
            val selectedPatients = patientAdapter?.getSelectedLists()
            val selectedGroups = groupAdapter?.getSelectedLists()
            val selectedCures = cureAdapter?.getSelectedLists()
            val selectedTreatments = treatmentAdapter?.getSelectedLists()
            // Arguments go in the interface order: hospital, visit, patient, group, cure,
            // treatment.
            listener.onSelectionConfirmed(selectedHospitals, selectedVisits, selectedPatients, selectedGroups, selectedCures, selectedTreatments)
        }
        dismiss()
    }

    // 复位所有列表的当前选择
    private fun resetAllAdapters() {
        // Clears checks only. Rows, collapse state and layout visibility stay as they are, no
        // listener is told, and the popup stays open.
        hospitalAdapter?.clearSelection()
        patientAdapter?.clearSelection()
        groupAdapter?.clearSelection()
        visitAdapter?.clearSelection()
        cureAdapter?.clearSelection()
        treatmentAdapter?.clearSelection()
    }

    // 对外API：设置数据
    fun setHospitalData(list: MutableList<HosBean>?, selectData: MutableList<HosBean>?) {
        // The list is stored before toggleHospitalList so truncation uses the new rows, and the
        // selection reaches the adapter before toggleHospitalList passes the rows in. The expand
        // flag is not reset, so new data appears in whichever state the arrow last left.
        hospitalData = list
        hospitalAdapter?.setSelectedLists(selectData)
        toggleHospitalList()
        // hospitalData 为空 → 视图隐藏
        updateVisitTypeVisibility()
    }

    fun setVisitData(list: MutableList<HosBean>?, selectData: MutableList<HosBean>?) {
        // Mirrors setHospitalData for the visit grid, using visitData and visitExpanded.
        visitData = list
        visitAdapter?.setSelectedLists(selectData)
        toggleVisitList()
        // visitData 为空 → 视图隐藏
        updateVisitStatusVisibility()
    }

    fun setPatientData(list: MutableList<HosBean>?, selectData: HosBean?) {
        // The single-choice setters hand one preselected item to selectOnly before setData. Their
        // visibility checks then read the adapter's own data, since no copy is kept in a field
        // here.
        patientAdapter?.selectOnly(selectData)
        patientAdapter?.setData(list)
        // 刷新 患者状态 视图显隐
        updatePatientStatusVisibility()
    }

    fun setGroupData(list: MutableList<HosBean>?, selectData: HosBean?) {
        // The group grid is filled, but updateGroupVisibility hides its layout whatever the data.
        groupAdapter?.selectOnly(selectData)
        groupAdapter?.setData(list)
        // 刷新 分组 视图显隐
        updateGroupVisibility()
    }

    fun setCureData(list: MutableList<HosBean>?, selectData: HosBean?) {
        cureAdapter?.selectOnly(selectData)
        cureAdapter?.setData(list)
        // 刷新 治疗 布局的显隐
        updateCureEmptyState()
    }

    fun setTreatmentData(list: MutableList<HosBean>?, selectData: HosBean?) {
        treatmentAdapter?.selectOnly(selectData)
        treatmentAdapter?.setData(list)
        // 刷新 治疗方案 布局的显隐
        updateTreatmentVisibility()
    }

    private fun updateCureEmptyState() {
        // A null adapter or null data both count as empty and hide the cure layout.
        val hasData = cureAdapter?.getData()?.isNotEmpty() == true
        cureLayout?.visibility = if (hasData) View.VISIBLE else View.GONE
    }

    private fun updateTreatmentVisibility() {
        // Same empty test as updateCureEmptyState, for the treatment layout.
        val hasData = treatmentAdapter?.getData()?.isNotEmpty() == true
        treatmentLayout?.visibility = if (hasData) View.VISIBLE else View.GONE
    }

    // 根据数据是否为空切换 就诊类型 布局
    private fun updateVisitTypeVisibility() {
        // Reads the stored full list, not the adapter, so a collapsed six-row view still counts as
        // having data.
        val hasData = hospitalData?.isNotEmpty() == true
        visitTypeLayout?.visibility = if (hasData) View.VISIBLE else View.GONE
    }

    // 根据数据是否为空切换 就诊状态 布局
    private fun updateVisitStatusVisibility() {
        val hasData = visitData?.isNotEmpty() == true
        visitStatusLayout?.visibility = if (hasData) View.VISIBLE else View.GONE
    }

    // 根据数据是否为空切换 患者状态 布局
    private fun updatePatientStatusVisibility() {
        // Reads the adapter's rows; an empty or null list hides the patient status layout.
        val hasData = patientAdapter?.getData()?.isNotEmpty() == true
        patientStatusLayout?.visibility = if (hasData) View.VISIBLE else View.GONE
    }

    // 分组 布局始终隐藏
    private fun updateGroupVisibility() {
        groupAdapter?.getData()
        groupStatusLayout?.visibility = View.GONE
    }

    // 设置确认监听器
    fun setConfirmListener(listener: SelectionListener?) {
        // Passing null stops the callback without affecting the dismiss on confirm.
        this.confirmListener = listener
    }

    // 回调接口
    interface SelectionListener {
        fun onSelectionConfirmed(selectHospitalList: MutableList<HosBean>?,
                                 selectVisitList: MutableList<HosBean>?,
                                 selectPatientList: MutableList<HosBean>?,
                                 selectGroupList: MutableList<HosBean>?,
                                 selectCureList: MutableList<HosBean>?,
                                 selectTreatmentList: MutableList<HosBean>?,)

        fun reset()
    }
}
