/*
 * Shows the retrospective patient list for the current project and hospital, and uploads the
 * photos kept in the local Room table. Patients come from the server 20 rows per page. The
 * hospital and status filters are stored in AppPreferences and patientStatusFilter. Any change to
 * them calls autoRefresh, whose listener resets pageIndex and patientList before loadPatients
 * appends the next page. Local photos are read into patientImages, and the play/pause control
 * walks that list, sending each file through uploadPhoto and UpdatePicTask, which removes finished
 * rows and updates the remaining count. SessionManager.isUploadAvailable is shared state: it is
 * false while an upload run is going, and several handlers check it before reloading photos or
 * switching project.
 */
package com.lordator.red.trail.ui.main.retrospective.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.callback2.ScreeningCallback
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.HgPatient
import com.lordator.red.trail.bean.HgPatientList
import com.lordator.red.trail.bean.RefreshPatientImageListEvent
import com.lordator.red.trail.bean.ScreeningOption
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.databinding.FragmentHgPatientListBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.main.retrospective.local.db.AppDatabase
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.ui.main.retrospective.activity.RetrospectivePatientListSearchActivity
import com.lordator.red.trail.ui.widget.CustomPartShadowPopupView
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CallPhoneUtils
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.UploadUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.flyco.dialog.widget.ActionSheetDialog
import io.reactivex.disposables.Disposable
import entity.PatientImage
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import app.zenvira.AppPreferences
import session.SessionManager

/**
 * Only the two bindings are cleared when the view is destroyed; the lists, filters and adapter
 * stay with the fragment instance.
 */
@SuppressLint("SetTextI18n")
class RetrospetivePatientListFragment : BaseFragment() {

    /**
     * Applies one upload result to the local table, then re-reads what is left for this user and
     * project. run uses Room, so it has to be called off the main thread, which uploadPhoto does
     * through Dispatchers.IO.
     */
    internal class UpdatePicTask(
            private val updatePicResult: UpdatePic?,
            private val fragment: RetrospetivePatientListFragment,
            private val patientImage: PatientImage
    ) {

        suspend fun run() {
            val dao = AppDatabase.getDatabase(fragment.requireContext()).patientImageDao()
            // Statuses 2, 4 and 5 remove the row matching user, project, patient, module and image
            // path. Any other status, or a null result, keeps the row, so the photo stays queued
            // for a later run.
            when (updatePicResult?.imgStatus) {
                2 -> dao.deletePatientImage(fragment.userId, fragment.projectId, patientImage.patientId, patientImage.moduleId, patientImage.imagePath)
                4 -> dao.deletePatientImage(fragment.userId, fragment.projectId, patientImage.patientId, patientImage.moduleId, patientImage.imagePath)
                5 -> dao.deletePatientImage(fragment.userId, fragment.projectId, patientImage.patientId, patientImage.moduleId, patientImage.imagePath)
            }
            // Counts what remains after the delete; for example, 5 queued rows and a status-2
            // result leave 4, which becomes the number shown in the label.
            val list = dao.findPatientImagesByProject(fragment.userId, fragment.projectId)
            // highlightCount changes views, so it runs back on the main thread.
            withContext(Dispatchers.Main) {
                fragment.highlightCount("正在上传图片，还剩" + list.size + "张", list)
            }
        }

    }

    private var adapter: BaseRecyclerAdapter<HgPatient>? = null
    /**
     * Server page to fetch next. It is 1 after a pull-to-refresh, goes up on load-more, and is
     * stepped back when that load fails.
     */
    private var pageIndex = 1
    var binding: FragmentHgPatientListBinding? = null
    private var emptyViewBinding: LayoutEmptyViewBinding? = null
    /**
     * Collects every loaded page. The adapter is built on this list, so it is cleared and appended
     * in place and never replaced.
     */
    private var patientList = mutableListOf<HgPatient>()
    /**
     * Filled from projectBean.hospitalDDL in bindHeader; value is the hospital id that is compared
     * with AppPreferences.getHospitalId.
     */
    private val hospitalOptions = mutableListOf<ScreeningOption>()
    /**
     * Completion-status choices whose values are sent as patientCompletedStatus; the first one
     * matches the starting patientStatusFilter of "1".
     */
    private val statusOptions = mutableListOf(
        ScreeningOption("未完成", "1", true),
        ScreeningOption("已完成", "2", false),
        ScreeningOption("无需采集", "0", false)
    )
    private var popupView: BasePopupView? = null
    /**
     * A finished loadPatients sets this to true. initHospitalSelection clears it when it shows the
     * hospital dialog or loads directly, so onResume does not start a second refresh on top of that.
     */
    private var needRefresh = true
    /**
     * Read once in initView from Constants.UserCommon and empty when no project or user is set;
     * UpdatePicTask and loadLocalPatientImages use both as the local table key.
     */
    var projectId: String = ""
    var userId: String = ""
    /**
     * Local photos waiting for upload for this user and project, refreshed by
     * loadLocalPatientImages and walked by uploadAllLocalPhotos.
     */
    val patientImages = mutableListOf<PatientImage>()
    /**
     * Empty means no status filter, and loadPatients then sends null for patientCompletedStatus.
     */
    private var patientStatusFilter = "1"
    override fun getLayoutId(): Int {
        return R.layout.fragment_hg_patient_list
    }

    /**
     * The ids are read before anything else because loadPatients and the local queries use them.
     * The adapter exists before initHospitalSelection, which may load the first page at once.
     */
    override fun initView() {
        projectId = Constants.UserCommon.projectBean?.id ?: ""
        userId = Constants.UserCommon.userInfo?.userId ?: ""
        bindHeader()
        initAdapter()
        initHospitalSelection()
    }

    private fun bindHeader() {
        val projectBean = Constants.UserCommon.projectBean
        // The new-patient button appears only when the project's isAddPatient is 1.
        binding?.tvBtnNewPatient?.visibility = if (projectBean?.isAddPatient == 1) View.VISIBLE else View.GONE

        binding?.tvWaitHandCount?.text = "我的患者（0）"
        binding?.tvStatus?.text = "未完成"
        binding?.tvStatus?.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))

        hospitalOptions.clear()
        Constants.UserCommon.projectBean?.hospitalDDL?.let { list ->
            for (ddl in list) {
                hospitalOptions.add(ScreeningOption("${ddl.number} ${ddl.name}", ddl.id ?: "", false))
            }
        }

        // Shows the label of the stored hospital, or nothing if the stored id is not among the
        // options.
        binding?.tvHospitalName?.text = hospitalOptions.find { it.value == AppPreferences.getHospitalId() }?.text ?: ""
        // With zero or one hospital there is nothing to choose, so the arrow is hidden and the
        // click handler below returns early.
        setFilterTextStyle(binding?.tvHospitalName, hospitalOptions.isEmpty() || hospitalOptions.size == 1, true)
        setFilterTextStyle(binding?.tvStatus, hideIcon = false, highLightIcon = true)
        binding?.tvTitle?.text = Constants.UserCommon.projectBean?.projectName ?: ""

        binding?.ivSelectProject?.setOnClickListener {
            // A false flag means an upload run is in progress, so switching project is refused
            // until it ends.
            if (!SessionManager.isUploadAvailable) {
                ToastUtils.showToast("图片正在上传中，请稍后操作！")
                return@setOnClickListener
            }
            SelectProjectActivity.start(context, 2)
        }

        binding?.ivRight?.setOnClickListener {
            AnkoInternals.internalStartActivity(
                requireContext(),
                RetrospectivePatientListSearchActivity::class.java,
                arrayOf()
            )
        }

        // ignore clicks that follow the previous one within 300 ms; an accepted click starts the
        // main screen's add-patient flow
        binding?.tvBtnNewPatient?.let { it.setOnClickListener(DebouncedClickListener(it, 300L, this)) }

        binding?.tvHospitalName?.setOnClickListener {
            if (hospitalOptions.isEmpty() || hospitalOptions.size == 1) return@setOnClickListener
            showFilterPopup(hospitalOptions, 1)
        }

        binding?.tvStatus?.setOnClickListener {
                showFilterPopup(statusOptions, 2)
        }

        binding?.refreshLayout?.apply{
            setOnRefreshListener {
                // Starting again from page 1 with an empty list stops pages from being added
                // twice; loadPatients then appends the first page.
                pageIndex = 1
                patientList.clear()
                adapter?.notifyDataSetChanged()
                // Local images are re-read only while no upload is running. Reloading mid-upload
                // would replace the list whose last index ends uploadAllLocalPhotos.
                if(SessionManager.isUploadAvailable) {
                    loadLocalPatientImages()
                }
                loadPatients()
            }
        }
        binding?.refreshLayout?.apply{
            setOnLoadMoreListener {
                // If this load fails, the fail handler in loadPatients steps the page back, so the
                // same page is asked for again next time.
                pageIndex++
                loadPatients()
            }
        }

        binding?.llClickPass?.setOnClickListener {
            // Each tap flips the flag. Going from true to false starts sending. Going from false
            // to true makes the running loop skip the images it has not reached yet.
            SessionManager.isUploadAvailable = !SessionManager.isUploadAvailable
            binding?.ivPlay?.setImageResource(
                if (SessionManager.isUploadAvailable) R.mipmap.play else R.mipmap.zanting_white
            )
           binding?.tvClickPass?.text = if (SessionManager.isUploadAvailable) "继续上传" else "暂停上传"

            // Called on both taps; when the flag is true, this pass sends nothing.
            uploadAllLocalPhotos()
        }
    }

    /**
     * Requests page pageIndex of 20 patients for the stored hospital and status filter, and
     * appends the rows to patientList. Callers that want a fresh list reset pageIndex and clear
     * the list first.
     */
    private fun loadPatients() {
        val hospitalId = AppPreferences.getHospitalId()
        val param = mutableMapOf<String, Any?>()
        param["userId"] = Constants.UserCommon.userInfo?.userId
        param["projectId"] = projectId
        param["pageIndex"] = pageIndex
        param["pageSize"] = 20
        // The server takes a list of hospital ids; only the stored one is sent, even when it is
        // empty.
        param["hospitalType"] = mutableListOf(hospitalId)
        // For example, "2" becomes 2 and "" becomes null. The values come from statusOptions, and
        // all of them are numeric strings.
        param["patientCompletedStatus"] = patientStatusFilter.takeIf { it.isNotEmpty() }?.toInt()
        PatientMode.getInstance().loadVideoSimple(ApiClientHolder.getApiService().searchHgPatientList(param), object : ResponseCallback<HgPatientList>{
            @SuppressLint("NotifyDataSetChanged")
            override fun success(data: HgPatientList?) {
                needRefresh = true
                dismissDialogs()
                binding?.refreshLayout?.finishRefresh()
                // A short page marks the end: 20 rows keep load-more open, while 13 rows close it.
                if ((data?.data?.size ?: 0) < 20) {
                    binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
                }else{
                    binding?.refreshLayout?.finishLoadMore()
                }
                // The header count comes from the server's totalReadCount, not from the rows
                // loaded so far.
                binding?.tvWaitHandCount?.text ="我的患者（${data?.totalReadCount ?: 0}）"
                data?.let { result ->
                    result.data?.let { patients ->
                        patientList.addAll(patients)
                        adapter?.notifyDataSetChanged()
                    }
                }
                // The empty view is checked after appending, so an empty later page does not hide
                // rows that are already shown.
                emptyViewBinding?.rlEmpty?.visibility = if (patientList.isEmpty()) View.VISIBLE else View.GONE
            }
            override fun fail(message: String?) {
                needRefresh = true
                dismissDialogs()
                // Undoes the load-more increment so the next attempt asks for the same page; page
                // 1 is never decremented.
                if (pageIndex > 1) pageIndex--
                binding?.refreshLayout?.finishRefresh()
                binding?.refreshLayout?.finishLoadMore()
                ToastUtils.showToast(message)
            }

            override fun subDis(disposable: Disposable?) {

            }

        })
    }
    @SuppressLint("NotifyDataSetChanged")
    private fun loadLocalPatientImages() {
        lifecycleScope.launch(Dispatchers.IO) {
            val patientInnerImages = AppDatabase.getDatabase(requireContext()).patientImageDao().findPatientImagesByProject(userId, projectId)
            withContext(Dispatchers.Main) {
                patientImages.clear()
                patientImages.addAll(patientInnerImages)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Colours the first place in the text where the list size appears. For example, with a 12-item
     * list the two characters "12" take the main colour. The caller must put that number into the
     * text.
     */
    fun highlightCount(originalTextStr: String, patientImages: List<PatientImage>) {
        val originalText = originalTextStr
        // 将原始文本转换为 SpannableString
        val spannableString = SpannableString(originalText)

        val start = originalText.indexOf(patientImages.size.toString())

        // 创建一个颜色 Span
        val colorSpan = ForegroundColorSpan(resources.getColor(R.color.main_color, null))

        // 设置数量文字的颜色
        spannableString.setSpan(colorSpan, start, start + patientImages.size.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 将带颜色的文本设置到TextView
        binding?.tvLocalCount?.text = spannableString
    }

    /**
     * Shows a one-item action sheet with the phone number. Choosing it dials, and if the patient's
     * isCall is 0 it reports isCall 1 with no follow-up status, which reloads the list on success.
     */
    private fun showCallDialog(phone: String, patient: HgPatient?) {
        val dialog = ActionSheetDialog(requireActivity(), arrayOf(phone), null)
            .itemTextColor(Color.parseColor("#007AFF"))
            .cancelTextColor(Color.parseColor("#ff0000"))
            .isTitleShow(false)
        dialog.setOnOperItemClickL { view, view1, pos, l ->
            dialog.dismiss()
            if (pos == 0) {
                CallPhoneUtils.callPhone(requireActivity(), phone)
                if (patient?.isCall == 0) {
                    updateFollowUp(patient.patientId, null, 1, "")
                }
            }
        }
        dialog.show()
    }

    /**
     * mode 1 edits the hospital and mode 2 the status. Any other mode shows the list with nothing
     * preselected and only closes the popup on a choice.
     */
    private fun showFilterPopup(dataList: List<ScreeningOption>, mode: Int = 0) {
        val selectedList = mutableListOf<ScreeningOption>()
        if (mode == 1) {
            val hospitalId = AppPreferences.getHospitalId()
            if (!hospitalId.isNullOrEmpty()) {
                val item = dataList.find { it.value == hospitalId }
                if (item != null) {
                    selectedList.add(item)
                }
            }
        }
        if (mode == 2) {
            val item = dataList.find { it.value == patientStatusFilter }
            if (item != null) {
                selectedList.add(item)
            }
        }

        val builder = XPopup.Builder(requireContext())
            .isViewMode(true)
            .hasShadowBg(true)
            .isCenterHorizontal(true)
            .setPopupCallback(object : SimpleCallback() {
                override fun onShow(popupView: BasePopupView) {
                }
            })
        // The popup is anchored under vLine; without that view there is nowhere to show it, so the
        // method returns.
        val lineView = binding?.vLine ?: return
        popupView = builder
            .atView(lineView)
            .asCustom(
                CustomPartShadowPopupView(
                    requireContext(),
                    dataList,
                    selectedList,
                    false,
                    object : ScreeningCallback {
                        override fun checked(dto: List<ScreeningOption>?) {
                            popupView?.dismiss()

                            // Only the first selected option is stored, and an empty selection
                            // stores an empty id before the list reloads.
                            if (mode == 1 && dto != null) {
                                binding?.tvHospitalName?.text = if (dto.isEmpty()) "选择中心" else dto.joinToString(",") { it.text }
                                AppPreferences.setHospitalId(dto.firstOrNull()?.value ?: "")
                                binding?.refreshLayout?.autoRefresh()
                            }
                            if (mode == 2) {
                                if (dto != null) {
                                    binding?.tvStatus?.text = if (dto.isEmpty()) "筛选状态" else dto.joinToString(",") { it.text }
                                    patientStatusFilter = dto.firstOrNull()?.value ?: ""
                                    setFilterTextStyle(binding?.tvStatus, false, true)
                                    if (binding?.refreshLayout?.autoRefresh() != null) {
                                        return
                                    }
                                }
                                binding?.tvStatus?.text = "状态"
                                patientStatusFilter = ""
                                setFilterTextStyle(binding?.tvStatus, false, false)
                                binding?.refreshLayout?.autoRefresh()
                            }
                        }
                    }))
            .show()
    }
    /**
     * Sends follow-up fields for one patient in the current project behind a loading popup; null
     * arguments go into the map as null. Success reloads the list from page 1 through autoRefresh,
     * while failure only shows the message.
     */
    fun updateFollowUp(patientId: String?, followUpStatus: Int?, isCall: Int?, remark: String?) {
        showLoadingPopup()
        val params = mutableMapOf<String, Any?>(
            "patientId" to patientId,
            "projectId" to projectId,
            "followUpStatus" to followUpStatus,
            "isCall" to isCall,
            "remark" to remark
        )
        PatientMode.getInstance().loadVideoSimple(ApiClientHolder.getApiService().updateFollowUp(params), object : ResponseCallback<Any>{
            override fun success(data: Any?) {
                dismissDialogs()
                binding?.refreshLayout?.autoRefresh()
            }

            override fun fail(message: String?) {
                ToastUtils.showToast(message)
                dismissDialogs()
            }

            override fun subDis(disposable: Disposable?) {
                addDisposable(disposable)
            }

        })
    }

    /**
     * hideIcon overrides highLightIcon and gives grey text with no drawable. Otherwise
     * highLightIcon picks the main colour with the checked arrow, or grey with the default arrow.
     */
    private fun setFilterTextStyle(
        textView: TextView?,
        hideIcon: Boolean = false,
        highLightIcon: Boolean = true
    ) {
        textView?.setTextColor(
            if (hideIcon) {
                resources.getColor(R.color.black_66, null)
            } else {
                if (highLightIcon) resources.getColor(R.color.main_color, null) else
                    resources.getColor(R.color.black_66, null)
            }
        )
        if (hideIcon) {
            textView?.setCompoundDrawables(null, null, null, null)
        } else {
            val drawableRes =
                if (highLightIcon) R.drawable.top_check_check else R.drawable.top_check_default
            val drawable = ContextCompat.getDrawable(requireContext(), drawableRes)
            // setCompoundDrawables draws nothing without bounds, so the bounds are set from the
            // drawable's minimum size.
            drawable?.setBounds(0, 0, drawable.minimumWidth.toInt(), drawable.minimumHeight.toInt())
            textView?.setCompoundDrawables(null, null, drawable, null)
            textView?.compoundDrawablePadding = resources.getDimensionPixelOffset(R.dimen.dp_5)
        }
    }

    /**
     * Sends queued photos one at a time on lifecycleScope. Because uploadPhoto suspends inside the
     * loop, each upload finishes before the flag is checked for the next image. The loop walks a
     * copy of patientImages, so reloads during the run do not change which images are visited.
     */
    private fun uploadAllLocalPhotos() {
        lifecycleScope.launch {
            patientImages.toList().forEachIndexed {index,patientImage ->
                L.d("uploadAllLocalPhotos", "index:$index")
                if (SessionManager.isUploadAvailable) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        // upload is paused, this image is not sent
                    }
                }else{
                    val file = File(patientImage.imagePath)
                    if (!file.exists()){
                        L.d("uploadAllLocalPhotos", "File not exists:${patientImage.imagePath}")
                        // A missing file in the last position still has to end the run; otherwise
                        // the button and flag would stay in the uploading state.
                        if (index == patientImages.size - 1) {
                            finishUploadAll()
                        }
                        return@forEachIndexed
                    }
                    uploadPhoto(patientImage,index)
                }
            }
        }
    }
    /**
     * Uploads one photo through UploadUtils.uploadQuickPhoto, tagged with its patient, module and
     * project ids, then applies the returned status to the local table. index is the photo's place
     * in the run, and the last place triggers finishUploadAll.
     */
    suspend fun uploadPhoto(patientImage: PatientImage, index: Int) {
        L.d("uploadAllLocalPhotos", "patientImage.imagePath:${patientImage.imagePath}")
        val updatePic = UpdatePic()
        updatePic.url = patientImage.imagePath
        updatePic.imagePath = patientImage.imagePath
        updatePic.isNewCameraPic = true
        val imageInfoDic = mutableMapOf<String, String?>(
            "PatientId" to patientImage.patientId,
            "moduleId" to patientImage.moduleId,
            "ProjectId" to patientImage.projectId,
            "ImgUrl" to ""
        )
        val uploadedPic = UploadUtils.uploadQuickPhoto(
            requireActivity(),
            updatePic,
            imageInfoDic,
            null,
            true
        )
        L.d("uploadAllLocalPhotos", "imageStatus:${uploadedPic?.imgStatus}")
        // UpdatePicTask runs Room queries, so it runs on IO; it switches to Main on its own to
        // update the count label.
        withContext(Dispatchers.IO) {
            UpdatePicTask(uploadedPic, this@RetrospetivePatientListFragment, patientImage).run()
        }
        if (index == patientImages.size - 1) {
            finishUploadAll()
        }
    }

    /** Ends uploadAllLocalPhotos once its last image is done, whether sent or skipped. */
    private fun finishUploadAll() {
        // Returns everything to the idle state: it empties the queue, resets the button text and
        // icon, sets the flag true, reloads the remaining rows and the patient list, and posts an
        // event for other screens.
        patientImages.clear()
        binding?.tvClickPass?.text = "一键上传"
        binding?.ivPlay?.setImageResource(R.mipmap.play)
        SessionManager.isUploadAvailable = true
        loadLocalPatientImages()
        binding?.refreshLayout?.autoRefresh()
        EventBus.getDefault().post(RefreshPatientImageListEvent("refresh"))
    }

    /**
     * The bindings are dropped along with the view; the network and Room callbacks reach views
     * through binding?., so results that arrive later change no views.
     */
    override fun onDestroyView() {
        emptyViewBinding = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Local rows are re-read only while no upload is running. The list is refreshed unless
     * initHospitalSelection has already opened its dialog or started its own load.
     */
    override fun onResume() {
        super.onResume()
        if (SessionManager.isUploadAvailable) {
            loadLocalPatientImages()
        }
        if (needRefresh) {
            binding?.refreshLayout?.autoRefresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentHgPatientListBinding.bind(view)
        // The layout must contain rl_empty; the !! throws if it does not.
        emptyViewBinding = LayoutEmptyViewBinding.bind(view.findViewById(R.id.rl_empty)!!)
        super.onViewCreated(view, savedInstanceState)
    }
    /**
     * The call sheet opens only for a non-null patient with a non-empty phone; every other case
     * shows the same no-phone toast.
     */
    fun dialPatient(patient: HgPatient?) {
        if (patient?.patientPhone.isNullOrEmpty()) {
            ToastUtils.showToast("暂无联系电话")
        } else if (patient != null) {
            if (patient.patientPhone!!.isNotEmpty()) {
                showCallDialog(patient.patientPhone!!, patient)
            } else {
                ToastUtils.showToast("暂无联系电话")
            }
        } else {
            ToastUtils.showToast("暂无联系电话")
        }
    }

    /**
     * Counts the queued local photos for one patient id; the count is 0 until
     * loadLocalPatientImages has filled patientImages.
     */
    fun countPatientImages(patientId: String?): Int {
        val patientImageList =
            patientImages.filter { it.patientId == patientId }
        return patientImageList.size
    }

    private fun initAdapter() {
        // Built on patientList, which loadPatients appends to before it calls
        // notifyDataSetChanged.
        adapter = PatientAdapter(this, requireContext(), patientList )
        binding?.recyclerView?.adapter = adapter
    }

    /**
     * Chooses the hospital at start. It asks the user when there are several hospitals and either
     * TimeUtils.checkDailyVariable returns false or the stored id is no longer among them. With
     * exactly one hospital it takes that one. In every other case needRefresh stays true, so
     * onResume's autoRefresh loads with the stored id.
     */
    private fun initHospitalSelection() {
        val mTempHosList: MutableList<Option> =
            ArrayList()
        val projectBean =
            Constants.UserCommon.projectBean
        projectBean?.hospitalDDL?.let { hospitalDDLS ->
            for (hospitalDDL in hospitalDDLS) {
                val option =
                    Option()
                option.selectData = hospitalDDL.number + " " + hospitalDDL.name
                option.selectValue = hospitalDDL.id ?: ""
                option.isCheck = false
                mTempHosList.add(option)
            }
        }
        val defaultHospitalId = AppPreferences.getHospitalId() ?: ""
        // For example, three hospitals with the check true and the stored id among them give no
        // dialog; the same case with the stored id missing shows the dialog.
        if ((!TimeUtils.checkDailyVariable() || (defaultHospitalId.isNotEmpty() && mTempHosList.none { option -> option.selectValue == defaultHospitalId }))
            && mTempHosList.size > 1) {
            needRefresh = false
            // The dialog preselects the first hospital, which exists because there are at least
            // two. A confirmed choice stores today's date and the id, then reloads through
            // autoRefresh.
            CommonDialog.showBottomSlidePopupDialog(
                requireContext(),
                mTempHosList,
                mutableListOf(mTempHosList[0]),
                "请确认当前所在中心，再进行患者筛选"
            ) { result, _ ->
                if (result != null) {
                    binding?.tvHospitalName?.text = result.selectData ?: ""
                    setFilterTextStyle(binding?.tvHospitalName, mTempHosList.isEmpty() || mTempHosList.size == 1, true)
                    AppPreferences.setLastUpdateDate(TimeUtils.getDateShort())
                    AppPreferences.setHospitalId(result.selectValue ?: "")
                    binding?.refreshLayout?.autoRefresh()
                }
            }
        } else if (mTempHosList.size == 1) {
            // A single hospital is taken without asking, and page 1 is loaded directly instead of
            // through autoRefresh.
            needRefresh = false
            binding?.tvHospitalName?.text = mTempHosList[0].selectData ?: ""
            setFilterTextStyle(binding?.tvHospitalName, mTempHosList.isEmpty() || mTempHosList.size == 1, true)
            AppPreferences.setLastUpdateDate(TimeUtils.getDateShort())
            AppPreferences.setHospitalId(mTempHosList[0].selectValue ?: "")
            pageIndex = 1
            patientList.clear()
            loadPatients()
        }
    }
}
