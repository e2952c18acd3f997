/*
 * Embeds a Flutter screen in a fragment and bridges calls from Dart back to native screens.
 * initView reads the entry point and ids from the arguments set by newInstance, and takes an
 * engine from FlutterEngineManager for that entry point. It attaches a new FlutterView to the
 * activity through FlutterViewManager and adds the view to frameLayout. It then sends one task
 * request over the engine's messenger and registers this fragment as the receiver there, so calls
 * from Dart reach the listener methods.
 */
package com.lordator.red.trail.ui.main.fragment

import android.os.Bundle
import android.view.View
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.home.HomePatientBean
import com.lordator.red.trail.databinding.FragmentSingleFlutterBinding
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.patient.activity.PatientDetailsActivity
import com.lordator.red.trail.ui.task.activity.KeyIndicatorsActivity
import com.lordator.red.trail.ui.task.activity.TaskDetailsActivity
import com.lordator.red.trail.ui.visit.activity.VisitNumberActivity
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.FlutterEngineManager
import com.lordator.red.trail.utils.FlutterViewManager
import com.lordator.red.trail.utils.Utils
import io.flutter.embedding.android.FlutterView
import io.flutter.embedding.engine.FlutterEngine
import app.zenvira.GsonHelper
import bridge.EdcTaskChannel
import app.bridge.HostPageSetup
import app.bridge.PageErrors
import bridge.PatientChannel
import app.bridge.TaskChannel

class SingleFlutterFragment : BaseFragment(), PatientChannel.PatientListener, PageErrors.PageStackApi, TaskChannel.TaskListener {
    private var binding: FragmentSingleFlutterBinding? = null
    override fun getLayoutId(): Int = R.layout.fragment_single_flutter

    /**
     * These are assigned only in initView; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var flutterEngine: FlutterEngine
    private lateinit var flutterViewManager: FlutterViewManager
    private lateinit var flutterView: FlutterView

    private var entryPoint: String = ""
    private var projectId: String = ""
    private var taskId: Long = 0L
    private var hospitalId: Long = 0L


    override fun initView() {
        // Bundle.getLong returns 0 for a missing key and the elvis covers null arguments, so
        // taskId and hospitalId fall back to 0; a null projectId saved by newInstance reads back
        // as an empty string.
        entryPoint = arguments?.getString(ENTRY_POINT_KEY).orEmpty()
        projectId = arguments?.getString("projectId").orEmpty()
        taskId = arguments?.getLong("taskId") ?: 0L
        hospitalId = arguments?.getLong("hospitalId") ?: 0L

        // 创建Flutter的上下文环境FlutterEngine，使项目可以启动Flutter
        flutterEngine =
            FlutterEngineManager.flutterEngine(requireContext(), entryPoint)

        flutterView = FlutterView(requireContext())

        flutterViewManager = FlutterViewManager(requireContext(), flutterEngine)
        flutterViewManager.attachToActivity(requireActivity(), flutterView)

        binding!!.frameLayout.addView(flutterView)

        // The request goes out once per initView, after the view is attached, and its reply
        // callback is empty, so any answer is discarded.
        TaskChannel.Requester(flutterEngine.dartExecutor.binaryMessenger)
            .request(0L, "", projectId, taskId, hospitalId) {

            }

        // Both handlers are registered on the same binary messenger with this fragment as the
        // receiver.
        HostPageSetup.setUp(flutterEngine.dartExecutor.binaryMessenger, this)
        EdcTaskChannel.setUp(flutterEngine.dartExecutor.binaryMessenger, this)
    }

    companion object {
        const val ENTRY_POINT_KEY = "entryPoint"
        fun newInstance(
            entryPoint: String,
            projectId: String?,
            taskId: Long?,
            hospitalId: Long?
        ): SingleFlutterFragment {
            return SingleFlutterFragment().apply {
                arguments = Bundle().apply {
                    putString(ENTRY_POINT_KEY, entryPoint)
                    putString("projectId", projectId)
                    // Null ids are stored as 0, matching the defaults initView uses when reading
                    // them.
                    putLong("taskId", taskId?:0L)
                    putLong("hospitalId", hospitalId?:0L)
                }
            }
        }
    }

    override fun onPatientSelected(jsonStr: String) {
        // The cast throws if fromJson2 returns null or another type.
        val patientBean=GsonHelper.instance.fromJson2(jsonStr, HomePatientBean::class.java) as HomePatientBean
        val projectBean = Constants.UserCommon.projectBean
        // Project type 6 opens the visit-number screen; any other type opens patient details, and
        // so does a null projectBean, whose safe call yields null.
        if (projectBean?.projectType==6){
            VisitNumberActivity.start(requireContext(),false,
                patientBean.patientId,
                patientBean.patientName,
                patientBean.mobile,
                patientBean.sex,
                patientBean.age,
                patientBean.patientNumber,
                patientBean.hosId)
        }else{
            PatientDetailsActivity.startWithDataId(context, patientBean.sex, patientBean.ageDes, patientBean.patientName,
                patientBean.mobile, patientBean.phone, patientBean.nextVisitTime, patientBean.patientId,
                Utils.getHosDepDocId(patientBean),patientBean.patientNumber,patientBean.isDeleted,
                patientBean.id,patientBean.canFamilyEproQrCode)
        }

    }

    override fun pop() {
        // Finishes the whole host activity, not just this fragment.
        requireActivity().finish()
    }

    override fun onEdcTaskRequested(
        edcProjectId: String,
        projectId: String,
        taskType: String,
        taskId: Long,
        hospitalId: Long
    ) = handleEdcTaskRequest(edcProjectId, projectId, taskType, taskId, hospitalId)

    private fun handleEdcTaskRequest(
        edcProjectId: String,
        projectId: String,
        taskType: String,
        taskId: Long,
        hospitalId: Long
    ) {

    }

    override fun onTaskDetailsRequested(taskType: Long, title: String, isEdit: Long) {
        openTaskDetails(taskType, title, isEdit)
    }

    private fun openTaskDetails(taskType: Long, title: String, isEdit: Long) {
        // The Long is narrowed with toInt before it is compared with Constants.KEY_INDICATORS; a
        // match opens the key-indicators screen, and anything else opens task details with the
        // title.
        val type = taskType.toInt()
        if (type == Constants.KEY_INDICATORS) {
            KeyIndicatorsActivity.start(context, title)
        } else {
            TaskDetailsActivity.start(context, type, title, true)
        }
    }

    override fun onDestroyView() {
        // 清理容器
        binding!!.frameLayout.removeAllViews()
        binding=null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding= FragmentSingleFlutterBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)
    }
}
