/*
 * Shows the submitted fields of one form page as a list and sends taps on them to the right
 * follow-up screen. The arguments give the page context (questionMode), a status filter and an OCR
 * supplier. loadFieldList fetches the fields. handleFieldListData gives each field a row type and
 * folds input types 57 and 58 into their parent's signature list, and setData hands the result to
 * AfterSubmitAdapter. Taps on rows, table cells, jump buttons and audio clips come back through
 * the adapter's listener interfaces, and each one opens a screen chosen from the user's role and
 * the page and column lock flags. The shared AudioPlayerManager is stopped before each field
 * screen opens, and its progress and completion events update the row of the playing clip.
 */
package com.lordator.red.trail.ui.submit.fragment

import app.addpatient.AddPatientNavigator
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback.DropDataListener
import app.callback.DropDataLoader
import app.callback2.ResponseCallback
import app.callback2.ResultDataCallback
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.DataReferenceDropDown
import com.lordator.red.trail.bean.DataReferenceDropDownItem
import com.lordator.red.trail.bean.parse.AudioVoiceModel
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.ShowHideEntity
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.bean.submission.ColumnDataBean
import com.lordator.red.trail.bean.submission.FieldListEntity
import com.lordator.red.trail.bean.task.QuestionMode
import com.lordator.red.trail.databinding.FgSubmitViewBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.databinding.LayoutLoadingViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.submit.activity.FieldCraQCListActivity
import com.lordator.red.trail.ui.submit.activity.FieldCraQuesListActivity
import com.lordator.red.trail.ui.submit.activity.FieldHandleActivity
import com.lordator.red.trail.ui.submit.adapter.AfterSubmitAdapter
import com.lordator.red.trail.utils.Constants.UserCommon
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import app.zenvira.GsonHelper
import app.form.AudioListener
import app.form.AudioPlayerManager
import app.form2.FormViewUtils
import app.form.input.TableLauncher
import app.menu.MenuConfigFilter
import io.reactivex.disposables.Disposable
import app.visit.VisitNavigator

/**
 * Implements the adapter's click callbacks, the audio player listener and DropDataLoader, so the
 * adapter and the player call straight back into this fragment.
 */
class AfterSubmitFragment : BaseFragment(), BaseRecAdapter.ItemClickListener,
    AfterSubmitAdapter.JumpClickListener, AfterSubmitAdapter.TableChildClickListener,
    AfterSubmitAdapter.AudioItemClickListener,
    AudioListener, DropDataLoader {

    companion object {
        const val ARG_QUESTION_MODE = "question_mode"
        const val ARG_COLUMN_STATUS = "column_status"
        const val ARG_ACTIVITY_NAME = "activity_name"
        const val ARG_OCR_SUPPLIER = "ocr_supplier"
        /**
         * Status description that, for a CRA, sends a field to the QC list screen instead of the
         * question list.
         */
        const val STATUS_QC_QUERY = "QC有质疑"
        /**
         * Request code passed to every field screen this fragment starts.
         */
        const val REQUEST_CODE_FIELD = 1008

        /**
         * Packs the page context into the arguments bundle; initData reads it back under the same
         * keys.
         */
        fun newInstance(
            columnStatus: String?,
            questionMode: QuestionMode?,
            activeName: String?,
            ocrSupplier: Int
        ): AfterSubmitFragment {
            return AfterSubmitFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_QUESTION_MODE, questionMode)
                    putString(ARG_COLUMN_STATUS, columnStatus)
                    putString(ARG_ACTIVITY_NAME, activeName)
                    putInt(ARG_OCR_SUPPLIER, ocrSupplier)
                }
            }
        }
    }

    private var binding: FgSubmitViewBinding? = null
    private var emptyViewBinding: LayoutEmptyViewBinding? = null
    private var loadingViewBinding: LayoutLoadingViewBinding? = null
    /** The activity's field list when it came before this page's views existed; applied in onViewCreated. */
    private var pendingFieldList: FieldListEntity? = null
    /**
     * Non-null views of the bindings. They throw if read before bindViews or after onDestroyView,
     * so view code must run between those two calls.
     */
    private val viewBinding: FgSubmitViewBinding
        get() = binding!!
    private val emptyBinding: LayoutEmptyViewBinding
        get() = emptyViewBinding!!
    private val loadingBinding: LayoutLoadingViewBinding
        get() = loadingViewBinding!!

    var questionMode: QuestionMode? = null
    var columnStatus: String? = null
    var activityName: String? = null
    var adapter: AfterSubmitAdapter? = null
    var ocrSupplier: Int = 0
    /**
     * Page-wide lock flag taken from the last field list; 1 blocks editing, jumps and new table
     * rows for every column.
     */
    var isLocked: Int = 0
    /**
     * False until the first onResume; this separates the first load from later reloads.
     */
    private var hasResumed = false

    override fun getLayoutId(): Int = R.layout.fg_submit_view

    override fun initView() {
        resetRecyclerView()
    }

    override fun initData() {
        arguments?.run {
            // The argument is cast to QuestionMode. A missing argument leaves questionMode null,
            // which makes most tap handlers return early.
            getSerializable(ARG_QUESTION_MODE)?.let { questionMode = it as QuestionMode }
            columnStatus = getString(ARG_COLUMN_STATUS)
            activityName = getString(ARG_ACTIVITY_NAME)
            ocrSupplier = getInt(ARG_OCR_SUPPLIER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The bindings are set before super.onViewCreated, so any base-class view setup that
        // reaches viewBinding finds them in place.
        bindViews(view)
        super.onViewCreated(view, savedInstanceState)
        // The pending list is cleared before it is handled, so it is applied only once. A list
        // that arrived before the views existed is shown now that the loading view is bound.
        pendingFieldList?.let { pendingFieldList = null; handleFieldListData(it) }
    }

    /**
     * On the first resume, a filtered tab (any columnStatus other than "全部") loads once. The "全部"
     * tab skips that load, so its first list has to come through handleFieldListData; after that
     * it reloads on every later resume, for example after coming back from a field screen.
     */
    override fun onResume() {
        super.onResume()
        if (hasResumed && columnStatus == "全部") {
            refreshFieldList()
        }
        if (!hasResumed) {
            if (columnStatus != "全部") {
                refreshFieldList()
            }
            hasResumed = true
        }
    }

    private fun refreshFieldList() {
        loadFieldList()
    }


    private fun resetRecyclerView() {
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        viewBinding.rcData.isNestedScrollingEnabled = false
        viewBinding.rcData.layoutManager = LinearLayoutManager(context)
        // An adapter may already exist if handleFieldListData ran first; it is kept so the data it
        // holds survives.
        if (adapter == null) {
            adapter = AfterSubmitAdapter(this)
        }
        adapter?.setItemClickListenerNonNull(this)
        adapter?.setJumpClickListener(this)
        adapter?.setTableChildClickListener(this)
        adapter?.setAudioItemClickListener(this)
        // The item-click block goes to openFieldHandle, while the listener route goes to
        // onItemClick; both choose screens by the same role and status rules.
        adapter?.setItemClickBlock { position ->
            openFieldHandle(position)
        }
        viewBinding.rcData.adapter = adapter
    }

    /**
     * Opens the screen for a tapped column. CRA and PM users get a question list; other roles get
     * the field editor, with an intent type taken from the column's status.
     */
    override fun onItemClick(position: Int) {
        L.d("submitTag", "position:$position")
        val qm = questionMode ?: return
        // editStatus 3 makes the page read-only for every role.
        if (qm.editStatus == 3) {
            ToastUtils.showToast(getString(R.string.data_uneditable))
            return
        }
        val columnDataBean = adapter?.getItem(position) ?: return
        // For roles other than CRA and PM, rows of item type 1 that hold table rows do nothing
        // here; their cells are reached through onTableChildClick.
        if (columnDataBean.itemType == 1 && !columnDataBean.tableColumnData.isNullOrEmpty() &&
            !(RoleUtils.isCRA() || RoleUtils.isPM())
        ) {
            return
        }
        val columnStatus = columnDataBean.columnStatus
        val columnQuestionMode = buildQuestionMode(columnDataBean).apply {
            statusList = columnDataBean.statusList
        }
        // Input types 11 and 23 open nothing, and the mode built above is discarded.
        if (columnDataBean.columnInputType != 11 && columnDataBean.columnInputType != 23) {
            // The shared player is released before leaving, so no clip keeps playing behind the
            // next screen.
            stopAudio()
            if (RoleUtils.isCRA() || RoleUtils.isPM()) {
                val fromType =
                    if (columnDataBean.columnType == 7 || isLocked == 1 || columnDataBean.isLocked == 1) {
                        1
                    } else 0
                L.d("fieldTag", "fromType:$fromType")
                if (RoleUtils.isCRA()) {
                    // For a CRA, a status entry described as STATUS_QC_QUERY opens the QC list.
                    // When no entry matches, let is skipped, the result is null and the elvis
                    // opens the question list instead.
                    val qcListStarted = columnDataBean.statusList?.find { it.statusDes == STATUS_QC_QUERY }
                        ?.let {
                            FieldCraQCListActivity.start(
                                getHostActivity(),
                                columnQuestionMode,
                                fromType,
                                false,
                                ocrSupplier,
                                REQUEST_CODE_FIELD
                            )
                        }
                    qcListStarted ?: FieldCraQuesListActivity.start(
                        getHostActivity(), columnQuestionMode,
                        fromType,
                        false,
                        ocrSupplier,
                        REQUEST_CODE_FIELD
                    )
                } else {
                    // PM users always get the question list.
                    FieldCraQuesListActivity.start(
                        getHostActivity(), columnQuestionMode,
                        fromType,
                        false,
                        ocrSupplier,
                        REQUEST_CODE_FIELD
                    )
                }
            } else {
                // Worked cases: columnType 7 gives 4 whatever the status; status 99 gives 1;
                // status 6 gives 2; status 0 or any unlisted value gives 0. Type 7 is checked
                // first, so it wins over every status branch.
                val intentType = when {
                    columnDataBean.columnType == 7 -> 4
                    columnStatus == 30 || columnStatus == 99 -> 1
                    columnStatus == 2 || columnStatus == 6 || columnStatus == 8 -> 2
                    columnStatus == 1 || columnStatus == 3 || columnStatus == 4 || columnStatus == 5 || columnStatus == 7 -> 1
                    else -> 0
                }
                L.d("fieldTag", "intentType:$intentType")
                // FormViewUtils builds the value list from the tapped column and the adapter's
                // current list into the fresh ArrayList. It is sent to the editor as JSON.
                val statusBeans =
                    FormViewUtils.collectColumnValues(columnDataBean, adapter?.getData(), ArrayList())
                // An inputKey equal to the placeholder "未填写" is blanked, so the editor receives an
                // empty value instead of that text.
                statusBeans.forEach { if (it.inputKey == "未填写") it.inputKey = "" }
                // A frozen column or either lock forces 0 and overrides the status mapping. For
                // example, status 2 maps to 2, but if the column's isLocked is 1 it becomes 0.
                val finalIntentType =
                    if (columnDataBean.isFrozen == 1 || isLocked == 1) 0 else if (columnDataBean.isLocked == 1) 0 else intentType
                L.d("fieldTag", "intentType:$finalIntentType")
                FieldHandleActivity.start(
                    getHostActivity(),
                    columnQuestionMode,
                    finalIntentType,
                    GsonHelper.instance.toJsonSafe(statusBeans), ocrSupplier, REQUEST_CODE_FIELD
                )
            }
        }
    }

    //字典查询（下拉框内容）
    override fun loadDropData(columnId: String?, listener: DropDataListener?) {
        // This popup is closed by dismissDialogs in both the success and the fail callback.
        showLoadingPopup()
        // The query is keyed by project, column and this page's patient; a null id goes in as a
        // null map value.
        PatientMode.instance.loadBase(
            ApiClientHolder.apiService.getDataReferenceDropdown(
                mutableMapOf<String, String?>(
                    "projectId" to UserCommon.projectBean?.id,
                    "columnId" to columnId,
                    "patientId" to questionMode?.patientId,
                )
            ),
            object : ResponseCallback<DataReferenceDropDown> {
                override fun success(response: DataReferenceDropDown?) {
                    dismissDialogs()
                    val options = mutableListOf<Option>()
                    // Each dropdown item becomes one Option: queryField is the selected data,
                    // dataId is the value and showField is the label. A null response or option
                    // list gives an empty list, which is still passed to onSuccess.
                    response?.optionList?.map { item: DataReferenceDropDownItem ->
                        Option().apply {
                            selectData = item.queryField
                            selectValue = item.dataId
                            showFieldText = item.showField
                            isRectangleIconMode = true
                            // isSingle comes from the response, so every option from one call
                            // shares it.
                            isSingle = response.isSingle
                        }
                    }?.let { options.addAll(it) }
                    listener?.onSuccess(options)
                }

                override fun fail(message: String?) {
                    dismissDialogs()
                    // A null message reaches the listener as an empty string.
                    listener?.onError(message.orEmpty())
                }

                override fun subDis(s: Disposable?) {
                }
            }
        )
    }

    /**
     * Builds the mode handed to the field screens. Per-column fields come from the bean, with null
     * strings turned into "", and the page context (visit, module, patient, edit status and so on)
     * is copied from this fragment's questionMode when it is set. rowId is empty because the mode
     * describes a whole column; onTableChildClick overwrites it for a single cell.
     */
    private fun buildQuestionMode(data: ColumnDataBean): QuestionMode {
        val mode = QuestionMode()
        mode.questionescribe = data.questionDesc ?: ""
        mode.questionType = Utils.getQuestionType(data.questionType)
        mode.columnValue = data.columnValue ?: ""
        mode.columnAudio = data.columnAudio
        mode.columnName = data.columnName ?: ""
        mode.fieldId = data.columnId ?: ""
        mode.questionHistoryId = data.questionHistoryId ?: ""
        mode.columnStatus = data.columnStatus
        mode.columnId = data.columnId
        mode.rowId = ""
        // questionId and questionHistoryId carry the same value.
        mode.questionId = data.questionHistoryId ?: ""
        mode.questionTypeStr = data.questionTypeStr
        mode.createDate = data.createDate
        mode.questionDesc = data.questionDesc
        mode.columnUnit = data.columnUnit
        mode.columnValueImg = data.columnValueImg
        mode.patientName = questionMode?.patientName
        mode.patientNumber = questionMode?.patientNumber
        mode.columnInputType = data.columnInputType
        mode.refLow = data.refLow
        mode.refHigh = data.refHigh
        mode.refType = data.refType
        mode.clinicalMeaning = data.clinicalMeaning
        mode.cmDesc = data.cmDesc ?: ""
        mode.warningTips = data.warningTips ?: ""
        mode.isHasRange = data.isHasRange
        mode.isHasCM = data.isHasCM
        mode.isHasRemarkConfig = data.isHasRemarkConfig ?: ""
        mode.questionTips = data.questionTips
        mode.showPdConfirm = data.showPdConfirm
        mode.closeQuestion = data.closeQuestion
        questionMode?.let {
            mode.moduleId = it.moduleId
            mode.visitId = it.visitId
            mode.visitName = it.visitName
            mode.moduleName = it.moduleName
            mode.dataId = it.dataId
            mode.patientId = it.patientId
            mode.mongoId = it.mongoId
            mode.editStatus = it.editStatus
            mode.hostIdStr = it.hostIdStr
            mode.checkModuleType = it.checkModuleType
            mode.moduleStatus = it.moduleStatus
            mode.isMedicineRecycle = it.isMedicineRecycle
        }
        return mode
    }

    /**
     * Updates the shown time of the playing clip. The bean is found by URL, then the clip inside
     * it. If several clips share that URL, the last one wins, because the loop does not stop at
     * the first match.
     */
    override fun onPlayProgress(
        url: String?,
        progress: Int
    ) {
        L.d("playerExoTag", "statePlaying-fg:$this,adapter:$adapter")

        L.d("playerExoTag", "statePlaying-url:$url,progress:$progress")
        val data = adapter?.findBeanByAudioUrl(url) ?: return
        val columnAudio = data.columnAudio ?: return
        var childPosition = -1
        var playingAudio: AudioVoiceModel? = null
        columnAudio.forEachIndexed { index, audio ->
            if (!audio.audioUrl.isNullOrEmpty() && url == audio.audioUrl) {
                childPosition = index
                playingAudio = audio
            }
        }
        val audioBean = playingAudio ?: return
        // The position is read from the player, not from the progress argument.
        val position = AudioPlayerManager.getOrCreate().getPosition()
        // An unchanged position returns early, so repeated ticks at the same point don't rebind
        // the row.
        if (audioBean.playerTime == position) {
            return
        }
        audioBean.playerTime = position
        L.d("playerExoTag", "statePlaying-url-childPosition:$childPosition,progress:$progress")
        // The payload string carries the clip index; for example, the third clip gives
        // "refreshProgress:2".
        adapter?.refreshItem(data, "refreshProgress:$childPosition")
    }

    /**
     * Clears the finished clip's playing flag and refreshes its row with a "refreshState:<index>"
     * payload. A URL that is not in the list is ignored.
     */
    override fun onPlayCompleted(url: String?) {
        val data = adapter?.findBeanByAudioUrl(url) ?: return
        val columnAudio = data.columnAudio ?: return
        var childPosition = -1
        var columnAudioBean: AudioVoiceModel? = null
        columnAudio.forEachIndexed { index, audio ->
            if (!audio.audioUrl.isNullOrEmpty() && url == audio.audioUrl) {
                childPosition = index
                columnAudioBean = audio
            }
        }
        val audioBean = columnAudioBean ?: return
        audioBean.isPlay = false
        L.d("playerExoTag", "statePlaying-refreshState-childPosition:${childPosition}")
        adapter?.refreshItem(data, "refreshState:${childPosition}")
    }

    /**
     * Opens the screen for one cell of a table column. The routing follows onItemClick, but the
     * mode is built from the parent column and then overridden with the row's status, question
     * fields and rowId. The row's own lock, frozen and invalid flags also count.
     */
    override fun onTableChildClick(groupPosition: Int, childPosition: Int) {
        L.d("submitTag", "groupPosition:$groupPosition,childPosition:$childPosition")
        val qm = questionMode ?: return
        if (qm.editStatus == 3) {
            ToastUtils.showToast(getString(R.string.data_uneditable))
            return
        }
        val columnDataBean = adapter?.getItem(groupPosition) ?: return
        val childDataBean = adapter?.getTableChildData(columnDataBean, childPosition) ?: return
        val columnStatus = childDataBean.rowStatus
        val questionMode = buildQuestionMode(columnDataBean)
        // The status list, and further down the frozen and invalid flags, are read from
        // tableColumnData at childPosition; the other row values come from getTableChildData.
        questionMode.statusList = columnDataBean.tableColumnData?.get(childPosition)?.statusList
        questionMode.questionDesc = childDataBean.questionDesc
        questionMode.questionTypeStr = childDataBean.questionTypeStr
        questionMode.columnStatus = columnStatus //行字段状态
        questionMode.questionHistoryId = childDataBean.questionHistoryId ?: ""
        questionMode.rowId = childDataBean.rowId ?: ""
        questionMode.questionId = childDataBean.questionHistoryId ?: ""
        questionMode.questionTips = childDataBean.questionTips
        questionMode.showPdConfirm = childDataBean.showPdConfirm
        questionMode.closeQuestion = childDataBean.closeQuestion
        questionMode.createDate = childDataBean.createDate
        var tableTitle = columnDataBean.tableTitle
        if (!tableTitle.isNullOrEmpty()) {
            try {
                // a comma-separated title holds one title per table row
                if (tableTitle.contains(",")) {
                    // For example, "A,B,C" with childPosition 1 gives "B". A position past the
                    // last title throws; the exception is caught and titles stays unset.
                    tableTitle = tableTitle.split(",")[childPosition]
                }
                questionMode.titles = tableTitle
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        L.d("fieldTag", "questionMode.titles:${questionMode.titles}")
        if (columnDataBean.columnInputType != 11 && columnDataBean.columnInputType != 23) {
            L.d("fieldTag", "columnDataBean.getColumnType() :${columnDataBean.columnType}")
            stopAudio()
            if (RoleUtils.isCRA() || RoleUtils.isPM()) {
                // Here fromType is also 1 when the row is marked invalid or the row itself is
                // locked.
                val fromType =
                    if (columnDataBean.columnType == 7 ||
                        columnDataBean.tableColumnData?.get(childPosition)?.isInvalid == 1
                        || isLocked == 1 || childDataBean.isLocked == 1
                    ) 1 else 0
                L.d("fieldTag", "fromType:$fromType")
                if (RoleUtils.isCRA()) {
                    val qcListStarted = columnDataBean.tableColumnData?.get(childPosition)?.statusList?.find {
                        it.statusDes == STATUS_QC_QUERY
                    }?.let {
                        FieldCraQCListActivity.start(
                            getHostActivity(),
                            questionMode,
                            fromType,
                            false,
                            ocrSupplier,
                            REQUEST_CODE_FIELD
                        )
                    }
                    qcListStarted ?: FieldCraQuesListActivity.start(
                        getHostActivity(), questionMode,
                        fromType,
                        false,
                        ocrSupplier,
                        REQUEST_CODE_FIELD
                    )
                } else {
                    FieldCraQuesListActivity.start(
                        getHostActivity(), questionMode,
                        fromType,
                        false,
                        ocrSupplier,
                        REQUEST_CODE_FIELD
                    )
                }
            } else {
                // Same status mapping as in onItemClick, applied to the row's status instead of
                // the column's.
                val intentType = when {
                    columnDataBean.columnType == 7 -> 4
                    columnStatus == 30 || columnStatus == 99 -> 1
                    columnStatus == 2 || columnStatus == 6 || columnStatus == 8 -> 2
                    columnStatus == 1 || columnStatus == 3 || columnStatus == 4 || columnStatus == 5 || columnStatus == 7 -> 1
                    else -> 0
                }

                // The values come from this one row, not from the whole list.
                val statusBeans = FormViewUtils.toTableColumnValues(columnDataBean, childDataBean)
                statusBeans.forEach { if (it.inputKey == "未填写") it.inputKey = "" }
                val columnTable = columnDataBean.tableColumnData?.get(childPosition)
                // The row's frozen flag, the page lock, or a lock on the column or the row each
                // force 0.
                val finalIntentType =
                    if (columnTable?.isFrozen == 1 || isLocked == 1) 0 else if (columnDataBean.isLocked == 1 || childDataBean.isLocked == 1) 0 else intentType

                L.d("fieldTag", "intentType:$finalIntentType")
                FieldHandleActivity.start(
                    getHostActivity(), questionMode,
                    finalIntentType,
                    GsonHelper.instance.toJsonSafe(statusBeans), ocrSupplier, REQUEST_CODE_FIELD
                )
            }
        }
    }

    /**
     * Adds a row to a table column by fetching the column's layout. Columns of type 7 are ignored
     * without a message, and a page or column lock shows a toast instead.
     */
    override fun onTableAddRow(groupPosition: Int) {
        val qm = questionMode ?: return
        if (qm.editStatus == 3) {
            ToastUtils.showToast(getString(R.string.data_uneditable))
            return
        }
        val columnDataBean = adapter?.getItem(groupPosition) ?: return
        if (columnDataBean.columnType == 7) return
        if (isLocked != 1 && columnDataBean.isLocked != 1) {
            // loadColumnLayout ends in showChildFieldDialog, which opens the table editor.
            loadColumnLayout(columnDataBean)
            return
        }
        ToastUtils.showToast("已锁库不可操作")
    }

    /**
     * Releases the shared player and asks the adapter to reset its audio state. It runs before
     * each field screen and the table editor open, so the list does not go on showing a clip as
     * playing after the clip has stopped.
     */
    private fun stopAudio() {
        AudioPlayerManager.getOrCreate().release()
        adapter?.resetAudioState()
    }

    /**
     * Requests this page's fields for the current columnStatus filter, using the project's first
     * role. Missing ids are sent as empty strings or null.
     */
    private fun loadFieldList() {
        // The loading view stays up until handleFieldListData or updateEmptyState replaces it.
        showLoadingView()
        val projectBean = UserCommon.projectBean
        val role = projectBean?.roleList?.getOrNull(0)
        PatientMode.instance.loadBase(
            ApiClientHolder.apiService.getQuestionColList(
                projectBean?.id.orEmpty(),
                questionMode?.visitId,
                questionMode?.moduleId, questionMode?.moduleName,
                role?.id.orEmpty(), role?.roleName.orEmpty(), questionMode?.dataId,
                questionMode?.patientId, columnStatus, UserCommon.userInfo?.userId
            ),
            object : ResponseCallback<FieldListEntity> {
                override fun success(response: FieldListEntity?) {
                    handleFieldListData(response)
                }

                override fun fail(message: String?) {
                    // On failure, the old list stays visible if the adapter has any rows;
                    // otherwise the empty view shows.
                    updateEmptyState()
                }

                override fun subDis(disposable: Disposable?) {
                    // Handed to addDisposable so the base class holds the subscription.
                    addDisposable(disposable)
                }
            }
        )
    }

    /**
     * Fetches a table column's layout as a raw JSON string plus a show/hide entity, parses the
     * string as a list of ViewColumn and opens the first entry.
     */
    private fun loadColumnLayout(columnDataBean: ColumnDataBean) {
        showLoadingPopup()
        val projectBean = UserCommon.projectBean
        PatientMode.instance.loadResult(
            ApiClientHolder.apiService.getColumnJson(
                columnDataBean.columnId, projectBean?.id,
                questionMode?.visitId,
                questionMode?.moduleId,
                projectBean?.roleList?.getOrNull(0)?.id.orEmpty(),
                questionMode?.mongoId,
                questionMode?.dataId
            ),
            object : ResultDataCallback<String, ShowHideEntity> {
                override fun onSuccess(response: String?, resultData: ShowHideEntity?) {
                    dismissDialogs()
                    // An empty body, a parse error and an empty list all end in the same toast; a
                    // parse error is caught and turned into null.
                    if (response.isNullOrEmpty()) {
                        ToastUtils.showToast("布局加载失败")
                        return
                    }
                    val viewColumnList: List<ViewColumn>? = try {
                        GsonHelper.instance.gsonInstance.fromJson<List<ViewColumn>>(
                            response,
                            ViewColumnListTypeToken().type
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    if (viewColumnList.isNullOrEmpty()) {
                        ToastUtils.showToast("布局加载失败")
                        return
                    }
                    // Only the first ViewColumn is used, and the show/hide data is passed on
                    // unchanged.
                    showChildFieldDialog(viewColumnList[0], resultData)
                }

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
     * Follows a column's link to another visit. Unlike most tap handlers, a null questionMode does
     * not stop it; only editStatus 3, a lock, a missing link or an alert message do.
     */
    override fun onJumpClick(position: Int) {
        val qm = questionMode
        if (qm != null && qm.editStatus == 3) {
            ToastUtils.showToast(getString(R.string.data_uneditable))
            return
        }
        val columnDataBean = adapter?.getItem(position) ?: return
        if (isLocked == 1 || columnDataBean.isLocked == 1) {
            ToastUtils.showToast("已锁库不可操作")
            return
        }
        val bean = columnDataBean.appSkipVisitData ?: return
        // A non-empty alertMsg is shown in place of the jump.
        if (!bean.alertMsg.isNullOrEmpty()) {
            ToastUtils.showToast(bean.alertMsg)
            return
        }
        // visitType 10 looks up the visit's menu group and uses its first menu; if there are no
        // menus, nothing happens. isSkipRecord 0 starts the add-patient flow with that menu's
        // settings, and any other value opens the jump-with-skip screen. All other visit types
        // open the plain visit skip.
        if (bean.visitType == 10) {
            val isSkipForm = bean.isSkipRecord
            val menuList =
                MenuConfigFilter.findMenuGroupByVisitId(bean.visitId)?.menuList
            if (menuList.isNullOrEmpty()) return
            val menu = menuList[0]
            if (isSkipForm == 0) {
                AddPatientNavigator.launchAddPatientForRole(
                    requireContext(),
                    null,
                    null,
                    menu.moduleId,
                    menu.visitId,
                    bean.patientId,
                    "",
                    bean.hosId,
                    "",
                    menu.activeName != "edit",
                    menu.menuName,
                    1,
                    menu.activeName,
                    1,
                    bean.editStatus,
                    columnDataBean.columnId,
                    menu.ocrSupplier,
                    false,
                    menu.checkModuleType,
                    menu.isMedicineRecycle,
                    menu.description,
                    questionMode?.moduleId,
                    questionMode?.dataId,
                    questionMode?.patientName,
                    questionMode?.patientNumber,
                    bean.vistName,
                    menu.isEproPattern,
                    bean.visitType,
                    skipVisitStr = bean.skipVisitStr
                )
            } else {
                VisitNavigator.openVisitJumpWithSkip(
                    context = context,
                    columnId = columnDataBean.columnId,
                    visitName = bean.vistName,
                    patientId = bean.patientId,
                    dataId = bean.dataId,
                    hostId = bean.hosId,
                    mangoId = bean.mongoId,
                    visitId = bean.visitId,
                    editStatus = bean.editStatus,
                    columnModuleId = questionMode?.moduleId,
                    columnDataId = questionMode?.dataId,
                    patientName = questionMode?.patientName,
                    patientNumber = questionMode?.patientNumber,
                    visitType = bean.visitType,
                    skipVisitStr = bean.skipVisitStr
                )
            }
        } else {
            VisitNavigator.openVisitSkip(
                context,
                bean.patientId,
                bean.hosId,
                bean.dataId,
                bean.vistName,
                bean.mongoId,
                bean.visitId,
                bean.editStatus,
                questionMode?.patientName,
                questionMode?.patientNumber,
                bean.skipVisitStr
            )
        }
    }

    /**
     * Toggles one clip of a column. Child positions out of range and clips without a URL are
     * ignored.
     */
    override fun onAudioPlay(groupPosition: Int, childPosition: Int) {
        L.d("playerExoTag", "itemAudioClick-fg:$this,adapter:$adapter")
        val columnDataBean = adapter?.getItem(groupPosition) ?: return
        val columnAudio = columnDataBean.columnAudio ?: return
        if (childPosition < 0 || childPosition >= columnAudio.size) {
            return
        }
        val audioBean = columnAudio[childPosition]
        val audioUrl = audioBean.audioUrl ?: return
        L.d("playerExoTag", "itemAudioClick-audioUrl:$audioUrl")
        if (!audioBean.isPlay) {
            // Starting a clip resets every other clip of the column to stopped and time 0, so only
            // one clip shows as playing.
            columnAudio.forEach {
                if (it != audioBean) {
                    it.isPlay = false
                    it.playerTime = 0L
                }
            }
            // This fragment becomes the player's tag and listener, which is how onPlayProgress and
            // onPlayCompleted get called.
            AudioPlayerManager.getOrCreate().setPlayTag(this).addListener(this).play(audioUrl)
            audioBean.isPlay = true
        } else {
            AudioPlayerManager.getOrCreate().stopPlayer()
            audioBean.isPlay = false
        }
        // Only the tapped row is rebound, with the "audioRefresh" payload.
        adapter?.notifyItemChanged(groupPosition, "audioRefresh")
    }

    /**
     * Runs for the adapter's item-click block. It routes like onItemClick, but it has no table-row
     * check and no input type 11/23 exclusion, so every column opens a screen.
     */
    private fun openFieldHandle(position: Int) {
        val qm = questionMode ?: return
        if (qm.editStatus == 3) {
            ToastUtils.showToast(getString(R.string.data_uneditable))
            return
        }
        val columnDataBean = adapter?.getItem(position) ?: return
        val columnStatus = columnDataBean.columnStatus
        val columnQuestionMode = buildQuestionMode(columnDataBean)
        stopAudio()
        columnQuestionMode.statusList = columnDataBean.statusList
        if (RoleUtils.isCRA() || RoleUtils.isPM()) {
            var fromType = if (columnDataBean.columnType == 7) 1 else 0
            L.d("fieldTag", "fromType:$fromType")
            // A lock raises fromType to 1 after the type-7 check, which gives the same result as
            // the single condition in onItemClick.
            if (isLocked == 1 || columnDataBean.isLocked == 1) {
                fromType = 1
            }
            if (RoleUtils.isCRA()) {
                val qcListStarted = columnDataBean.statusList?.find { it.statusDes == STATUS_QC_QUERY }
                    ?.let {
                        FieldCraQCListActivity.start(
                            getHostActivity(),
                            columnQuestionMode,
                            fromType,
                            false,
                            ocrSupplier,
                            REQUEST_CODE_FIELD
                        )
                    }
                qcListStarted ?: FieldCraQuesListActivity.start(
                    getHostActivity(), columnQuestionMode,
                    fromType,
                    false,
                    ocrSupplier,
                    REQUEST_CODE_FIELD
                )
            } else {
                FieldCraQuesListActivity.start(
                    getHostActivity(), columnQuestionMode,
                    fromType,
                    false,
                    ocrSupplier,
                    REQUEST_CODE_FIELD
                )
            }
        } else {
            val intentType = when {
                columnDataBean.columnType == 7 -> 4
                columnStatus == 30 || columnStatus == 99 -> 1
                columnStatus == 2 || columnStatus == 6 || columnStatus == 8 -> 2
                columnStatus == 1 || columnStatus == 3 || columnStatus == 4 || columnStatus == 5 || columnStatus == 7 -> 1
                else -> 0
            }
            val statusBeans =
                FormViewUtils.collectColumnValues(columnDataBean, adapter?.getData(), ArrayList())
            statusBeans.forEach { if (it.inputKey == "未填写") it.inputKey = "" }
            val finalIntentType =
                if (columnDataBean.isFrozen == 1 || isLocked == 1) 0 else if (columnDataBean.isLocked == 1) 0 else intentType
            L.d("fieldTag", "intentType:$finalIntentType")
            FieldHandleActivity.start(
                getHostActivity(),
                columnQuestionMode,
                finalIntentType,
                GsonHelper.instance.toJsonSafe(statusBeans), ocrSupplier, REQUEST_CODE_FIELD
            )
        }
    }

    /**
     * Used after a failed load: the list stays if it has rows, otherwise the empty view shows;
     * either way the loading view is hidden.
     */
    private fun updateEmptyState() {
        val data = adapter?.getData()
        if (data.isNullOrEmpty()) {
            showEmptyView()
        } else {
            showContentView()
        }
    }

    /**
     * Replaces the adapter's data with a mutable copy. It shows the list, or the empty view for
     * null or empty input; with no adapter, the empty view shows.
     */
    private fun setData(dataList: List<ColumnDataBean>?) {
        adapter?.let {
            it.setData(dataList?.toMutableList())
            if (dataList.isNullOrEmpty()) showEmptyView() else showContentView()
        } ?: showEmptyView()
    }

    /**
     * Turns a field list response into adapter rows. It is public so a list fetched elsewhere can
     * be passed in, and it also handles loadFieldList's result.
     */
    fun handleFieldListData(bean: FieldListEntity?) {
        // The list request and the tab request run together; an early answer waits for the views.
        if (loadingViewBinding == null) { pendingFieldList = bean; return }
        // A null bean counts as unlocked.
        isLocked = bean?.isLocked ?: 0
        // The adapter may not exist yet if this runs before setupRecyclerView.
        if (adapter == null) {
            adapter = AfterSubmitAdapter(this)
        }
        loadingBinding.loadingLayout.visibility = View.GONE
        if (bean == null) {
            setData(null)
            return
        }
        val columnData = bean.columnData
        if (columnData.isNullOrEmpty()) {
            setData(null)
            return
        }
        val finalDataList = mutableListOf<ColumnDataBean>()
        // First pass: every entry except input types 57 and 58 gets an item type (1 for tables, 2
        // where isDateType accepts it, 3 for signatures, 0 otherwise) and is kept once; contains
        // uses the bean's equals.
        columnData.forEach {
            if (it.columnInputType == 57 || it.columnInputType == 58) return@forEach

            val type = if (FormViewUtils.isTableType(it.columnInputType)) 1
            else if (FormViewUtils.isDateType(it.columnInputType)) {
                // Each clip is checked against the shared player. A clip it is playing for this
                // fragment is marked playing, and the fragment registers again as tag and
                // listener, so a fresh list keeps the running clip's state and its progress
                // updates.
                it.columnAudio?.forEach { audio ->
                    val audioPlayer = AudioPlayerManager.getOrCreate()
                    val isUrl = audioPlayer.isPlayingUrl(audio.audioUrl, this@AfterSubmitFragment)
                    if (isUrl) AudioPlayerManager.getOrCreate().setPlayTag(this@AfterSubmitFragment)
                        .addListener(this@AfterSubmitFragment)
                    audio.isPlay = isUrl
                }
                2
            } else if (FormViewUtils.isSignatureType(it.columnInputType)) 3
            else 0

            it.itemType = type
            if (!finalDataList.contains(it)) finalDataList.add(it)
        }

        // Second pass: each 57 or 58 entry becomes a ColumnValue in the signature list of the kept
        // entry whose columnId equals its parentId; if there is no such parent, the entry is
        // dropped. For example, [A, S] with S.parentId equal to A.columnId yields the list [A],
        // and A holds one signature value.
        columnData.forEach {
            if (it.columnInputType != 57 && it.columnInputType != 58) return@forEach/*签名*/

            val columnDataBean =
                finalDataList.find { item -> !item.columnId.isNullOrEmpty() && item.columnId == it.parentId }
            columnDataBean?.let { parent ->
                val columnSignatureList = parent.columnSignatureList ?: mutableListOf()
                L.d(
                    "dataSignatureTag",
                    "ColumnValue:${it.columnValue},ColumnValueImg:${it.columnValueImg}"
                )
                columnSignatureList.add(
                    ColumnValue().apply {
                        currentUnit = it.columnUnit
                        fieldName = it.columnMapName
                        columnName = it.columnName
                        fieldInputType = it.columnInputType
                        fieldID = it.columnId
                        inputKey = it.columnValue
                        inputValue = it.inputVal
                        inputImg = it.columnValueImg
                        inputTableValue = null
                        inputAudio = it.columnAudio
                    }
                )
                L.d("dataSignatureTag", "columnSignatureList:${columnSignatureList.size}")
                parent.columnSignatureList = columnSignatureList
            }
        }

        L.d("dataSignatureTag", "dataList:$finalDataList")
        // When the page is locked, the add-row flag is forced to 0.
        adapter?.setRangeData(
            bean.rangeValueData,
            if (isLocked == 1) 0 else bean.isAddTableRow
        )
        setData(finalDataList)
    }


    /**
     * Stops audio and opens the table editor for the fetched column through TableLauncher, passing
     * this page's visit, module, data, patient, host and mongo ids.
     */
    private fun showChildFieldDialog(
        viewColumn: ViewColumn,
        childFieldVisibility: ShowHideEntity?
    ) {
        stopAudio()
        TableLauncher.startTableForActivity(
            requireActivity(),
            viewColumn.columnName, null, viewColumn.id,
            questionMode?.visitId, questionMode?.moduleId,
            questionMode?.dataId,
            questionMode?.patientId,
            -1,
            null, null, true, viewColumn, ocrSupplier,
            questionMode?.hostIdStr,
            questionMode?.mongoId,
            true,
            showHideEntity = childFieldVisibility
        )
    }

    /**
     * Binds the fragment layout and the included empty and loading layouts by the ids rl_empty and
     * rl_loading; if either id is missing, the !! throws.
     */
    fun bindViews(rootView: View) {
        binding = FgSubmitViewBinding.bind(rootView)
        emptyViewBinding = LayoutEmptyViewBinding.bind(rootView.findViewById<View>(R.id.rl_empty)!!)
        loadingViewBinding = LayoutLoadingViewBinding.bind(rootView.findViewById<View>(R.id.rl_loading)!!)
    }

    override fun onBufferedDuration(url: String?, totalSize: Long) {

    }

    override fun onIdle(url: String?) {

    }

    /**
     * The three show methods each leave exactly one of the list, the empty view and the loading
     * view visible.
     */
    private fun showEmptyView() {
        viewBinding.rcData.isVisible = false
        emptyBinding.rlEmpty.isVisible = true
        loadingBinding.loadingLayout.isVisible = false
    }

    private fun showContentView() {
        viewBinding.rcData.isVisible = true
        emptyBinding.rlEmpty.isVisible = false
        loadingBinding.loadingLayout.isVisible = false
    }

    private fun showLoadingView() {
        viewBinding.rcData.isVisible = false
        emptyBinding.rlEmpty.isVisible = false
        loadingBinding.loadingLayout.isVisible = true
    }

    /**
     * The bindings are dropped before super. After this, handleFieldListData stores a late
     * response in pendingFieldList instead of touching views, and the next onViewCreated applies
     * it.
     */
    override fun onDestroyView() {
        binding = null
        emptyViewBinding = null
        loadingViewBinding = null
        super.onDestroyView()
    }
}
