/*
 * Shows a patient's follow-up visit modules in a pull-to-refresh list and opens the matching
 * screen when a row is tapped. The patient values are stored in the fragment arguments and read
 * back through getters. onViewCreated binds the layouts, and each onResume or pull-to-refresh
 * calls loadVisits, which refills the shared visits list and redraws the adapter. A tap either
 * starts MedicalRecordListActivity, routes directly through VisitDetailRouter, or first fetches
 * menu data in openVisitDetail and then routes with it.
 */
package com.lordator.red.trail.ui.follow.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.callback2.ResponseCallback
import app.visit.VisitDetailRouter
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.visit.MenuList
import com.lordator.red.trail.bean.visit.VisitNumberModel
import com.lordator.red.trail.bean.visit.VisitNumberResultModel
import com.lordator.red.trail.databinding.FragmentNewFollowUpModuleListBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.follow.activity.MedicalRecordListActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import io.reactivex.disposables.Disposable

class MedicalModuleListFragment() : BaseFragment() {

    /**
     * The patient values are kept in the arguments, so a fragment the system recreates after a
     * rotation or process death still has them.
     */
    constructor(patientId: String, patientName: String, patientNumber: String, hosId: String, mongoId: String) : this() {
        arguments = Bundle().apply {
            putString("patientId", patientId)
            putString("patientName", patientName)
            putString("patientNumber", patientNumber)
            putString("hosId", hosId)
            putString("mongoId", mongoId)
        }
    }

    /**
     * Each getter reads the arguments Bundle on every access and returns "" when the key is
     * absent. requireArguments throws if the fragment was built with the no-arg constructor and no
     * arguments were set.
     */
    val patientId: String get() = requireArguments().getString("patientId", "")
    val patientName: String get() = requireArguments().getString("patientName", "")
    val patientNumber: String get() = requireArguments().getString("patientNumber", "")
    val hosId: String get() = requireArguments().getString("hosId", "")
    val mongoId: String get() = requireArguments().getString("mongoId", "")

    /**
     * loadVisits clears and refills this same list instead of assigning a new one, then notifies
     * mAdapter, which was given this list in initAdapter.
     */
    val visits = mutableListOf<VisitNumberModel>()

    private lateinit var mAdapter: BaseRecyclerAdapter<VisitNumberModel>

    /**
     * Set in onViewCreated and nulled in onDestroyView. requireBinding's !! throws if it is called
     * outside that window.
     */
    private var binding: FragmentNewFollowUpModuleListBinding? = null

    private var emptyBinding: LayoutEmptyViewBinding? = null

    private fun requireBinding(): FragmentNewFollowUpModuleListBinding {
        return binding!!
    }

    private fun requireEmptyBinding(): LayoutEmptyViewBinding {
        return emptyBinding!!
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_follow_up_module_list
    }

    override fun initView() {
        // The empty view stays hidden until the first load result decides whether it is shown.
        requireEmptyBinding().rlEmpty.visibility = View.GONE
        initAdapter()
    }

    override fun initListener() {
        requireBinding().apply {
            // Paging is off, so the only gesture is pull-to-refresh, which reloads the whole list.
            refreshLayout.setEnableLoadMore(false)
            refreshLayout.setOnRefreshListener {
                loadVisits()
            }
        }
    }

    fun initAdapter() {
        mAdapter = object : BaseRecyclerAdapter<VisitNumberModel>(
            requireContext(),
            visits,
            R.layout.item_new_follow_up_module_list
        ) {
            @SuppressLint("SetTextI18n")
            override fun onBind(holder: BaseRcvHolder, t: VisitNumberModel, position: Int) {
                holder.findView<TextView>(R.id.tvModuleName).text = t.visitName
                // A null or empty maxTime shows "--" after the label. For example, maxTime ""
                // displays the prefix followed by "--".
                holder.findView<TextView>(R.id.tvUpdateDate).text = "最新更新：${t.maxTime.let {
                    if (it.isNullOrEmpty()) "--" else t.maxTime 
                }}"
                val tvCount = holder.findView<TextView>(R.id.tvCount)
                tvCount.text = "${t.visitNum}条"
                // The count badge is shown only for positive counts. For example, visitNum 3 shows
                // "3条", while visitNum 0 hides the view.
                tvCount.visibility = if (t.visitNum > 0) View.VISIBLE else View.GONE

                holder.itemView.setOnClickListener {
                    // Rows with tableType 10 open the record list screen, passing the row's ids
                    // and edit flags plus this fragment's patient values as extras. All other
                    // types go through VisitDetailRouter.
                    if (t.tableType == 10) {
                        AnkoInternals.internalStartActivity(
                            requireContext(),
                            MedicalRecordListActivity::class.java,
                            arrayOf<Pair<String, Any?>>(
                                "patientId" to patientId,
                                "visitId" to t.visitId,
                                "visitName" to t.visitName,
                                "patientName" to patientName,
                                "patientNumber" to patientNumber,
                                "moduleId" to t.moduleId,
                                "hosId" to hosId,
                                "mongoId" to mongoId,
                                "editStatus" to t.editStatus,
                                "isEdit" to t.isEdit,
                                "isShowSubmit" to t.isShowSubmit,
                            )
                        )
                    } else {
                        val dataId = t.dataId
                        // Without a dataId, the detail opens straight from the row's config
                        // values. With a dataId, openVisitDetail first fetches the menu for that
                        // record.
                        if (dataId.isNullOrEmpty()) {
                            VisitDetailRouter.openFromConfig(
                                requireActivity(),
                                t.editStatus,
                                t.isEdit,
                                t.moduleId,
                                t.visitId,
                                patientId,
                                hosId,
                                patientName,
                                patientNumber,
                                t.visitName,
                                t.isShowSubmit
                            )
                        } else {
                            openVisitDetail(t.dataId, t.visitId,  t.moduleId, t.visitName, t.editStatus)
                        }
                    }
                }
            }
        }
        requireBinding().recyclerView.adapter = mAdapter
    }

    /**
     * Shows the loading popup, then requests the visit list for the current project and this
     * patient. Both callbacks dismiss the dialog and end the refresh animation.
     */
    fun loadVisits() {
        showLoadingPopup()

        PatientMode.getInstance().loadFollow(
            ApiClientHolder.apiService.getVisitNumberList(
                mutableMapOf(
                    "ProjectId" to Constants.UserCommon.projectBean?.id,
                    "PatientId" to patientId
                )
            ),
            object : ResponseCallback<VisitNumberResultModel> {

                @SuppressLint("NotifyDataSetChanged")
                override fun success(data: VisitNumberResultModel?) {
                    dismissDialogs()
                    requireBinding().refreshLayout.finishRefresh()
                    // If data or patientVisits is null, the previous rows stay as they are. The
                    // empty view below is still recomputed from whatever visits holds.
                    data?.patientVisits?.let {
                        visits.clear()
                        visits.addAll(it)
                        mAdapter.notifyDataSetChanged()
                    }
                    // Runs after the list update, so an empty server list shows the empty view,
                    // and any rows hide it.
                    requireEmptyBinding().rlEmpty.visibility = if (visits.isEmpty()) View.VISIBLE else View.GONE
                }

                // On failure, only the message is toasted. The list and the empty view keep their
                // previous state.
                override fun fail(message: String?) {
                    dismissDialogs()
                    requireBinding().refreshLayout.finishRefresh()
                    ToastUtils.showToast(message)
                }

                // The request's Disposable is handed to the base fragment through addDisposable.
                override fun subDis(disposable: Disposable?) {
                    addDisposable(disposable)
                }

            })
    }

    /**
     * Fetches the visit menu for one record and passes the response to VisitDetailRouter along
     * with the row's ids and this fragment's patient values.
     */
    private fun openVisitDetail(
        dataId: String?,
        visitId: String?,
        moduleId: String?,
        visitName: String?,
        editStatus: Int
    ) {
        showLoadingPopup()

        // A missing user id or project id is sent as an empty string rather than null. dataId and
        // the role values are passed as they are.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.getVisitMenu(
                Constants.UserCommon.userInfo?.userId ?: "",
                Constants.UserCommon.projectBean?.id ?: "",
                dataId,
                RoleUtils.roleName,
                RoleUtils.roleId,
            ),
            object : ResponseCallback<MenuList> {
                override fun success(data: MenuList?) {
                    dismissDialogs()
                    // data may be null; it is forwarded unchanged to the router.
                    VisitDetailRouter.openWithMenuData(
                        requireActivity(),
                        data,
                        editStatus,
                        moduleId,
                        visitId,
                        mongoId,
                        dataId,
                        patientId,
                        hosId,
                        patientName,
                        patientNumber,
                        visitName
                    )
                }

                // The toast is the only feedback here; nothing is opened.
                override fun fail(message: String?) {
                    dismissDialogs()
                    ToastUtils.showToast(message)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposable(disposable)
                }

            }
        )

    }

    /**
     * Reloads on every resume, so counts and update times are refreshed when the user returns from
     * a screen opened from this list.
     */
    override fun onResume() {
        super.onResume()
        loadVisits()
    }

    override fun onDestroyView() {
        // The bindings are released before the superclass call, so no view references outlive the
        // destroyed view.
        binding = null
        emptyBinding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both bindings are created before super.onViewCreated runs, so they exist when the base
        // class's onViewCreated executes.
        this.binding = FragmentNewFollowUpModuleListBinding.bind(view)
        // The layout must contain a view with id rl_empty. The !! throws if findViewById returns
        // null.
        this.emptyBinding = LayoutEmptyViewBinding.bind(view.findViewById<View>(R.id.rl_empty)!!)
        super.onViewCreated(view, savedInstanceState)
    }

}
