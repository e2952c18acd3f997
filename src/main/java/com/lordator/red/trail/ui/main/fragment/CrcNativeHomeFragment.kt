package com.lordator.red.trail.ui.main.fragment

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.form.AudioListener
import app.callback2.ResponseCallback
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.task.TaskResultBean
import com.lordator.red.trail.utils.FilePushCommon
import com.lordator.red.trail.utils.ToastUtils
import io.reactivex.disposables.Disposable
import android.animation.ValueAnimator
import com.lordator.red.trail.bean.CrcSceneNoteActionResult
import com.lordator.red.trail.bean.CrcSceneNoteRecord
import com.scwang.smart.refresh.layout.api.RefreshLayout
import android.widget.ScrollView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.callback2.PushListener
import app.form2.LoadingDialog
import com.lordator.red.trail.bean.CrcSceneVoiceTranscriptionResult
import com.lordator.red.trail.bean.parse.AudioVoiceModel
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.ui.agent.activity.AgentChatActivity
import com.lordator.red.trail.ui.main.activity.MainActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lordator.red.trail.databinding.FragmentCrcNativeHomeBinding
import com.lordator.red.trail.bean.CrcSceneNoteHomeSummary
import crc.home.TodoPagingHelper
import crc.home.TodoState
import java.io.File

class CrcNativeHomeFragment : BaseCrcFragment<FragmentCrcNativeHomeBinding>(FragmentCrcNativeHomeBinding::inflate) {
    /**
     * Created lazily through the factory. It calls `requireContext`, so it must first be touched
     * while the fragment is attached, as it is in `initView`.
     */
    private val viewModel: CrcNativeHomeViewModel by viewModels { NativeViewModelFactory.getInstance(requireContext()) }

    /**
     * Assigned in `initView`. Any use before that throws `UninitializedPropertyAccessException`.
     */
    private lateinit var topActionBinder: TopActionBinder

    /**
     * `bindRecordList` installs this hook with its own `loadRecordList`. While it is null,
     * `refreshData` reloads only the summary.
     */
    private var reloadRecordList: (() -> Unit)? = null

    /**
     * Notified on every progress tick of a picture upload. While it is null, those ticks change
     * only the `UpdatePic` objects.
     */
    internal var uploadProgressAdapter: RecyclerView.Adapter<*>? = null

    // The pickers of the upload dialog hand back the chosen file ("file") or recording ("audio").
    private val scanRecordLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val file = result.data?.getSerializableExtra("file") as? File
        // Both an OK result and a File extra are required, so a cancel or a missing extra does
        // nothing. The loading dialog shown here is the one `uploadRecordPics` dismisses when the
        // upload ends.
        if (result.resultCode == Activity.RESULT_OK && file != null) {
            LoadingDialog.instance.showLoading(requireContext())
            // A one-element list, so the countdown in `uploadRecordPics` starts at 1.
            uploadRecordPics(listOf(UpdatePic().apply { imagePath = file.path }), LoadingDialog.instance.dialog!!)
        }
    }
    private val voiceRecordLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val audio = result.data?.getSerializableExtra("audio") as? AudioVoiceModel
        // The local text is empty here. After a successful upload, `handleCapturedVoice` therefore
        // asks the server for a transcript instead of saving at once.
        if (result.resultCode == Activity.RESULT_OK && audio?.audioUrl != null) {
            handleCapturedVoice(voicePath = audio.audioUrl, localText = "")
        }
    }

    /**
     * The binder must exist before any `bind*` call. `refreshData` comes last, so the summary
     * loads once all listeners are wired.
     */
    override fun initView() {
        topActionBinder = TopActionBinder(
            activity = requireActivity(),
            binding = binding,
            onOpenAgent = { openAgentChat() },
        )

        // The record action ignores its argument and opens the agent chat, the same as
        // `onOpenAgent`.
        topActionBinder.bindRecordAction { _ ->
            openAgentChat()
        }

        topActionBinder.bindTodoAction {
            openTodoList()
        }

        binding.btnPhotoNote.setOnClickListener { showUploadDialog() }

        // The binder supplies both the recorded path and any text it already has. A null path
        // saves the text alone.
        topActionBinder.bindVoiceAction { voicePath, localText ->
            handleCapturedVoice(voicePath = voicePath, localText = localText)
        }
        refreshData()
    }

    /**
     * Reloads the list first, if one is bound, and then requests the summary. A null summary
     * leaves the views as they were.
     */
    internal fun refreshData(notify: Boolean = false) {
        reloadRecordList?.invoke()
        viewModel.loadHomeSummary { it?.let { summary -> bindHomeSummary(summary) } }
    }

    /**
     * Shows the centre, the scene-note counts and the todo categories (pages of
     * TodoPagingHelper.PAGE_SIZE; a tap opens that category's tasks).
     */
    private fun bindHomeSummary(summary: CrcSceneNoteHomeSummary) {
        // The summary arrives in a callback that may come after the view is gone. Returning here
        // keeps that late callback away from the binding.
        if (view == null) return
        // When `centerInfo` is missing, the previous texts stay. A null name or code is shown as
        // empty.
        summary.centerInfo?.let {
            binding.tvCenterName.text = it.hospitalName.orEmpty()
            binding.tvCenterNumber.text = it.hospitalCode.orEmpty()
        }
        summary.sceneNoteSummary?.let {
            // Null counts are shown as 0. The record entry text is replaced only when the summary
            // carries one.
            binding.tvSceneNoteWeekTotal.text = (it.weekTotal ?: 0).toString()
            binding.tvSceneNotePendingTotal.text = (it.pendingTotal ?: 0).toString()
            it.recordEntry?.let { entry -> binding.tvSceneNoteRecordEntry.text = entry }
        }
        val state = TodoPagingHelper.paginateItems(summary.todoSummary?.items.orEmpty())
        // Counts category items across all pages, not the sum of their counts. Pages of 4 and 2
        // items show 6.
        binding.tvTodoCategoryCount.text = state.pages.sumOf { it.size }.toString()
        // The empty hint appears only when there are no pages at all.
        binding.tvTodoEmpty.isVisible = state.pages.isEmpty()
        binding.layoutTodoIndicator.isVisible = state.shouldShowDots
        // Clearing first keeps repeated refreshes from stacking old pages under new ones.
        binding.layoutTodoPages.removeAllViews()
        state.pages.forEach { page ->
            val pageView = LinearLayout(requireContext())
            page.forEach { item ->
                pageView.addView(TextView(requireContext()).apply {
                    // The label is the name followed by the count, with a null count shown as 0
                    // and a null name as empty.
                    text = "${item.name.orEmpty()} ${item.count ?: 0}"
                    setOnClickListener {
                        // The hard cast requires `toTodoState` to return a `TaskDetail` for every
                        // item. The task opens only when the host is `MainActivity`.
                        val todo = TodoPagingHelper.toTodoState(item) as TodoState.TaskDetail
                        (currentActivity() as? MainActivity)?.openTaskByType(todo.taskType, todo.title)
                    }
                })
            }
            binding.layoutTodoPages.addView(pageView)
        }
    }

    /**
     * MainActivity: the centre changed, so the record list is loaded again.
     */
    fun resetPage() {
        // Same path as any refresh: the list, if bound, and then the summary.
        refreshData()
    }

    /**
     * MainActivity: the home tab (page 0) became the current page.
     */
    fun onPageShown() {
        // Every time the tab is shown, both the summary and the list load again.
        refreshData()
    }

    /**
     * All paging state lives in locals that the listeners below capture. Each call therefore
     * starts independent state and replaces `reloadRecordList`. Pages are numbered from 1, and
     * `recordListRequestSeq` tags each reset so that late answers from an earlier reset are
     * dropped.
     */
    internal fun bindRecordList(
        tabsHolder: LinearLayout,
        container: LinearLayout,
        scroll: ScrollView,
        refreshLayout: SmartRefreshLayout,
        initialTab: String,
        recordListPageSize: Int,
    ) {
        var activeTab = initialTab
        var isRecordListLoading = false
        var isRecordListLoadingMore = false
        var recordListHasMore = true
        var recordListPageIndex = 1
        // Bumped for every new load so that results of outdated requests are ignored.
        var recordListRequestSeq = 0

        // The footer goes after the last row and is removed by the next reset, which clears the
        // container.
        fun showNoMoreFooter() {
            container.addView(createNoMoreFooter(container))
        }

        // Loads one page of the tab; the callback gets the page's item count and the reported total.
        fun requestRecordPage(tab: String, pageIndex: Int, requestSeq: Int, finish: (() -> Unit)?) {
            // A response counts only if no reset happened since the request and the tab is
            // unchanged. Otherwise only `finish` runs.
            viewModel.loadRecordPage(container, tab, pageIndex, recordListPageSize) { count, total ->
                if (requestSeq == recordListRequestSeq && activeTab == tab) {
                    // With a reported total, the amount loaded is estimated from full pages. With
                    // page size 20, page 3 and a total of 45, the estimate is 60, so there is no
                    // more to load.
                    val loaded = if (total > 0) pageIndex * recordListPageSize else count
                    // Without a total, only a short page ends the list. With page size 20, a count
                    // of 20 keeps loading and a count of 7 stops.
                    recordListHasMore = count >= recordListPageSize && (total <= 0 || loaded < total)
                    // An empty list gets no footer, only a list that has rows.
                    if (!recordListHasMore && container.childCount > 0) {
                        showNoMoreFooter()
                    }
                }
                // `finish` runs for stale answers too, so every caller can reset its own flags.
                // Each caller applies its own sequence check.
                finish?.invoke()
            }
        }

        // Rebuilds every tab view on each call. The selected look follows equality with `tab`, not
        // `activeTab`.
        fun renderTabs(tab: String) {
            tabsHolder.removeAllViews()
            viewModel.recordTabs.forEach { selectedTab ->
                val tabView = createTabView(selectedTab, selectedTab == tab)
                tabView.setOnClickListener {
                    // Tapping the tab that is already active starts nothing.
                    if (selectedTab == activeTab) return@setOnClickListener
                    activeTab = selectedTab
                    isRecordListLoading = true
                    isRecordListLoadingMore = false
                    recordListHasMore = true
                    recordListPageIndex = 1
                    // The pre-increment makes every response still in flight stale. Unlike
                    // `loadRecordList`, this path does not show the loading view.
                    val initialRequestSeq = ++recordListRequestSeq
                    container.removeAllViews()
                    scroll.scrollTo(0, 0)
                    // Redrawing at once shows the new selection before its first page arrives.
                    renderTabs(selectedTab)
                    requestRecordPage(selectedTab, 1, initialRequestSeq) {
                        // Only the latest request, still for this tab, clears the loading flag and
                        // redraws the tabs.
                        if (initialRequestSeq == recordListRequestSeq && activeTab == selectedTab) {
                            isRecordListLoading = false
                            renderTabs(activeTab)
                        }
                    }
                }
                tabsHolder.addView(tabView)
            }
        }

        // Resets paging to page 1, clears the rows and requests the first page. The loading view
        // is hidden only by the response to the newest request.
        fun loadRecordList(showLoading: Boolean = true) {
            isRecordListLoading = true
            isRecordListLoadingMore = false
            recordListHasMore = true
            recordListPageIndex = 1
            val requestSeq = ++recordListRequestSeq
            container.removeAllViews()
            if (showLoading) {
                setRecordListLoading(true)
            }
            requestRecordPage(activeTab, 1, requestSeq) {
                if (requestSeq == recordListRequestSeq) {
                    isRecordListLoading = false
                    setRecordListLoading(false)
                    renderTabs(activeTab)
                }
            }
        }

        fun loadMoreRecords() {
            // Blocks a next page while the first page is loading, while another next page is in
            // flight, or after the end was reached.
            if (isRecordListLoading || isRecordListLoadingMore || !recordListHasMore) return
            isRecordListLoadingMore = true
            // Reuses the current sequence instead of bumping it. A reset in the meantime makes
            // this answer stale, and the page index does not advance.
            val requestSeq = recordListRequestSeq
            val nextPage = recordListPageIndex + 1
            requestRecordPage(activeTab, nextPage, requestSeq) {
                if (requestSeq == recordListRequestSeq) {
                    recordListPageIndex = nextPage
                }
                // Cleared for stale answers too, so a later scroll can request again.
                isRecordListLoadingMore = false
            }
        }

        // Loads the next page once the list is scrolled to its end.
        scroll.viewTreeObserver.addOnScrollChangedListener {
            // The first child is measured as the scrolled content. Without a child there is
            // nothing to compare.
            val child = scroll.getChildAt(0) ?: return@addOnScrollChangedListener
            // Content bottom 2000, viewport 800 and scrollY 1200 give 2000 <= 2000, so loading
            // starts. The listener fires repeatedly at the end, and the guards in
            // `loadMoreRecords` keep it to one request.
            if (child.bottom <= scroll.height + scroll.scrollY) {
                loadMoreRecords()
            }
        }

        // The same reset as `loadRecordList`, but the refresh header takes the place of the
        // loading view.
        refreshLayout.setOnRefreshListener { layout ->
            isRecordListLoading = true
            isRecordListLoadingMore = false
            recordListHasMore = true
            recordListPageIndex = 1
            val requestSeq = ++recordListRequestSeq
            container.removeAllViews()
            requestRecordPage(activeTab, 1, requestSeq) {
                if (requestSeq == recordListRequestSeq) {
                    isRecordListLoading = false
                    renderTabs(activeTab)
                }
                // Runs for stale answers as well, so the refresh header always closes.
                layout.finishRefresh()
            }
        }

        // From now on, `refreshData` goes through this reset with the loading view shown.
        reloadRecordList = { loadRecordList() }

        // Tabs are drawn before the first request, so they show while page 1 loads.
        renderTabs(activeTab)
        loadRecordList()
    }

    private fun createTabView(tab: String, selected: Boolean): TextView =
        TextView(requireContext()).apply {
            text = tab
            isSelected = selected
        }

    /**
     * Inflated with `attachToRoot` false. The caller adds the footer itself.
     */
    private fun createNoMoreFooter(container: LinearLayout): View =
        layoutInflater.inflate(R.layout.view_record_list_no_more, container, false)

    private fun setRecordListLoading(show: Boolean) {
        binding.recordListLoading.isVisible = show
    }

    /**
     * Hosts other than `MainActivity` only get a toast.
     */
    private fun openTodoList() {
        val mainActivity = currentActivity() as? MainActivity
        if (mainActivity != null) {
            mainActivity.openTodoTab()
        } else {
            ToastUtils.showToast("进入待办列表")
        }
    }

    private fun openAgentChat() {
        AgentChatActivity.start(requireContext())
    }

    /**
     * A null path saves the local text with an empty voice path. With a path, the file is uploaded
     * first. Local text, or an empty uploaded path, skips server transcription. Otherwise the
     * server transcript is saved, and an empty one comes with the server message as a toast.
     */
    private fun handleCapturedVoice(voicePath: String?, localText: String) {
        voicePath?.let { path ->
            uploadVoiceFile(path) { voiceUrl ->
                if (localText.isNotEmpty() || voiceUrl.isEmpty()) {
                    saveVoiceTranscriptionAsRecord(localText = localText, voicePath = voiceUrl)
                } else {
                    transcribeVoice(voiceUrl) { transcript, message ->
                        if (transcript.isEmpty() && message.isNotEmpty()) {
                            ToastUtils.showToast(message)
                        }
                        saveVoiceTranscriptionAsRecord(localText = transcript, voicePath = voiceUrl)
                    }
                }
            }
        } ?: saveVoiceTranscriptionAsRecord(localText = localText, voicePath = "")
    }

    // Hands the uploaded file's path to the callback, or an empty path if the upload failed.
    private fun uploadVoiceFile(voicePath: String, onUploaded: (String) -> Unit) {
        // A failure shows the message and reports an empty path, so the text is still saved.
        // Progress is ignored.
        FilePushCommon.uploadFile(
            requireActivity(),
            voicePath,
            object : PushListener {
                override fun pushFail(message: String?) {
                    ToastUtils.showToast(message ?: "语音上传失败，将仅保存文字")
                    onUploaded("")
                }

                override fun pushSuccess(path: String) {
                    onUploaded(path)
                }

                override fun pushProgress(progress: Int) {}
            }
        )
    }

    // Calls back with the transcript and the server message, both empty when absent.
    private fun transcribeVoice(voiceUrl: String, onResult: (String, String) -> Unit) {
        // Success with null data gives two empty strings. A failure gives an empty transcript and
        // a fallback message.
        viewModel.transcribeVoice(voiceUrl, object : ResponseCallback<CrcSceneVoiceTranscriptionResult> {
            override fun success(data: CrcSceneVoiceTranscriptionResult?) {
                onResult(data?.transcript ?: "", data?.message ?: "")
            }

            override fun fail(message: String?) {
                onResult("", message ?: "语音转写失败")
            }

            override fun subDis(d: Disposable?) {
                addDisposable(d)
            }
        })
    }

    /**
     * Counts finished pictures down from the list size. The dialog is dismissed once, after the
     * last picture, and the refresh runs only when none failed. An empty list starts no upload, so
     * this method never dismisses the dialog.
     */
    internal fun uploadRecordPics(pics: List<UpdatePic>, uploadDialog: Dialog) {
        var hasFailed = false
        var remaining = pics.size

        // Counts down finished uploads and closes the dialog after the last one.
        fun onUploadFinished(success: Boolean, message: String?) {
            if (!success) {
                hasFailed = true
                message?.let { ToastUtils.showToast(it) }
            }
            // With 3 pictures and one failure, the count goes 3, 2, 1, 0. The dialog closes at 0,
            // the failure message was already shown, and the refresh is skipped.
            remaining--
            if (remaining <= 0) {
                uploadDialog.dismiss()
                if (!hasFailed) {
                    refreshData(notify = true)
                }
            }
        }

        // Pictures without a path count as successes through `onSkipped`. Progress is stored on
        // each picture before the adapter is told.
        pics.forEach { pic ->
            uploadPic(
                pic,
                onSkipped = { onUploadFinished(true, null) },
                onProgress = { progress ->
                    pic.progress = progress
                    refreshUploadProgress()
                },
                onResult = { success, message -> onUploadFinished(success, message) },
            )
        }
    }

    private fun uploadPic(
        pic: UpdatePic,
        onSkipped: () -> Unit,
        onProgress: (Int) -> Unit,
        onResult: (Boolean, String?) -> Unit,
    ) {
        val filePath = pic.imagePath
        // Null or empty paths finish at once without an upload.
        if (filePath.isNullOrEmpty()) {
            onSkipped()
            return
        }
        FilePushCommon.uploadFile(
            requireActivity(),
            filePath,
            object : PushListener {
                override fun pushFail(message: String?) {
                    onResult(false, message)
                }

                override fun pushSuccess(path: String) {
                    onResult(true, null)
                }

                override fun pushProgress(progress: Int) {
                    onProgress(progress)
                }
            }
        )
    }

    /**
     * Redraws the whole adapter on every tick of every picture.
     */
    private fun refreshUploadProgress() {
        uploadProgressAdapter?.notifyDataSetChanged()
    }

    /**
     * The success path refreshes the summary and the list before the toast. A failure only shows a
     * toast.
     */
    private fun saveVoiceTranscriptionAsRecord(localText: String, voicePath: String) {
        viewModel.saveDeptRecord(
            localText = localText,
            voicePath = voicePath,
            onSuccess = {
                refreshData(notify = true)
                ToastUtils.showToast("保存成功")
            },
            onFail = { msg, _ ->
                ToastUtils.showToast("保存本地记录失败: $msg")
            }
        )
    }
    // Patient whose tasks were requested last; responses for any other patient are ignored
    private var currentPatientId: String? = null
    /**
     * Holds the tasks from the latest response for the current patient. A failure for that patient
     * sets it to null.
     */
    private var patientTasks: List<Any>? = null
    // Candidates left by the last patient search
    private val matchedCandidates = mutableListOf<CrcSelectPatientDataBean>()
    /**
     * While it is null, photo reloads go through `refreshPhotoTab`, and `setRecordList` stores
     * records without drawing them.
     */
    private var photoContainer: LinearLayout? = null

    /**
     * Shown by `assignCandidate` when the picked candidate has a blank number.
     */
    private val onMissingPatientId: () -> Unit = {
        ToastUtils.showToast("未获取到患者ID，请重新搜索")
    }

    /**
     * One action per tab key, always in the order all, pending, voice, photo.
     */
    private fun tabActions(onTabSelected: (String) -> Unit): List<() -> Unit> = listOf(
        { onTabSelected("all") },
        { onTabSelected("pending") },
        { onTabSelected("voice") },
        { onTabSelected("photo") }
    )

    /**
     * Voice uploads refresh the voice list. Photo uploads redraw into `photoContainer` when it is
     * set, and otherwise refresh the photo list.
     */
    private fun reloadAfterUpload(isVoice: Boolean): () -> Unit = {
        if (isVoice) {
            refreshVoiceTab()
        } else {
            photoContainer?.let { container ->
                container.removeAllViews()
                renderPhotoContent(container)
            } ?: refreshPhotoTab()
        }
    }

    /**
     * Each refresh builds a new `CrcPhotoList`, and the voice and render helpers below do the same
     * with their own lists.
     */
    private fun refreshPhotoTab() {
        CrcPhotoList().getAndInitCrcPhotoList(false)
    }

    private fun refreshVoiceTab() {
        CrcVoiceList().getAndInitCrcVoiceList(false)
    }

    private fun renderPhotoContent(container: LinearLayout) {
        CrcPhotoList().initCrcPhotoList(container)
    }

    /**
     * `patientId` is captured per request, so an answer for a patient other than the latest one
     * changes nothing. `onFinished` runs in every branch.
     */
    private fun patientTasksCallback(patientId: String, onFinished: (() -> Unit)?) =
        object : ResponseCallback<TaskResultBean> {
            override fun success(data: TaskResultBean?) {
                if (patientId != currentPatientId) {
                    onFinished?.invoke()
                    return
                }
                patientTasks = toPatientTasks(data?.taskData)
                onFinished?.invoke()
            }

            // Only a failure for the current patient clears the tasks. A late failure for an older
            // patient leaves them alone.
            override fun fail(message: String?) {
                if (patientId == currentPatientId) {
                    patientTasks = null
                }
                onFinished?.invoke()
            }

            override fun subDis(d: Disposable?) {
                addDisposable(d)
            }
        }

    /**
     * Copies the data into a new list. A null input stays null.
     */
    private fun toPatientTasks(taskData: List<Any>?): List<Any>? = taskData?.toList()

    private fun assignCandidate(candidate: CrcSelectPatientDataBean, onFinished: (() -> Unit)? = null) {
        val patientId = candidate.patientNumber
        // A blank number shows the toast and still calls `onFinished`, so callers waiting on it
        // are released.
        if (patientId.isBlank()) {
            onMissingPatientId()
            onFinished?.invoke()
            return
        }
        // Set before the request, so the callback accepts this answer. `assignPatient` later sends
        // this id.
        currentPatientId = patientId
        CrcPendingTasks().fetchPatientTasks(patientId, patientTasksCallback(patientId, onFinished))
    }

    // Layout of the upload dialog: scan record, voice record and close (see handleUploadDialog).
    private val uploadDialogLayout = R.layout.dialog_crc_upload

    /**
     * The dialog is shown before the buttons are wired.
     */
    private fun showUploadDialog() {
        showCrcUploadDialog { uploadDialog -> handleUploadDialog(uploadDialog) }
    }

    /**
     * Lookups are null-safe, so a button missing from the layout is simply left unwired.
     */
    private fun handleUploadDialog(dialog: Dialog) {
        val scanRecordButton = dialog.findViewById<View>(R.id.ll_scan_record)
        val voiceRecordButton = dialog.findViewById<View>(R.id.ll_voice_record)
        val closeButton = dialog.findViewById<View>(R.id.ivClose)
        // Each option dismisses the dialog before navigating. The result arrives in the matching
        // launcher field.
        scanRecordButton?.setOnClickListener {
            dialog.dismiss()
            navigateToScanRecord()
        }
        voiceRecordButton?.setOnClickListener {
            dialog.dismiss()
            navigateToCRCRecord()
        }
        closeButton?.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Navigation happens only under `MainActivity`. Otherwise the tap only closes the dialog.
     */
    private fun navigateToScanRecord() {
        (activity as? MainActivity)?.navigateScanRecord(scanRecordLauncher)
    }

    private fun navigateToCRCRecord() {
        (activity as? MainActivity)?.navigateCRCRecord(voiceRecordLauncher)
    }

    // Keeps the candidates whose name or number matches the keyword in either direction
    private fun searchPatients(keyword: String, onFinished: () -> Unit) {
        // `retainAll` mutates the shared list, so each search narrows the previous result and
        // dropped candidates stay dropped. Matching ignores case. The keyword "x a12" keeps number
        // "A12", and the keyword "12" keeps number "A12B".
        matchedCandidates.retainAll {
            keyword.contains(it.name, true) || keyword.contains(it.patientNumber, true) ||
                it.name.contains(keyword, true) || it.patientNumber.contains(keyword, true)
        }
        onFinished()
    }

    /**
     * Each outcome closes the dialog. No match shows the name hint, one match assigns directly,
     * and several open the picker.
     */
    private fun keywordResultHandler(dialog: Dialog, keyword: String) {
        searchPatients(keyword) {
            val list = matchedCandidates.toList()
            if (list.isEmpty()) {
                dialog.dismiss()
                showPatientNotFound(keyword, true)
            } else if (list.size == 1) {
                dialog.dismiss()
                onSingleCandidateMatched(list.first(), keyword)
            } else {
                dialog.dismiss()
                showSelectPatientDialog(keyword, list)
            }
        }
    }

    /**
     * Returns the handler for a recorded search. It uploads the file, asks the server to recognise
     * it, falls back to the local transcript, and runs the same three-way search as
     * `keywordResultHandler`.
     */
    private fun voiceSearchHandler(): (Dialog, String, Int, String) -> Unit = { dialog, filePath, durationSeconds, transcript ->
        fun searchByTranscript(keyword: String) {
            searchPatients(keyword) {
                val list = matchedCandidates.toList()
                if (list.isEmpty()) {
                    dialog.dismiss()
                    showPatientNotFound(keyword, true)
                } else if (list.size == 1) {
                    dialog.dismiss()
                    onSingleCandidateMatched(list.first(), keyword)
                } else {
                    dialog.dismiss()
                    showSelectPatientDialog(keyword, list)
                }
            }
        }

        CrcVoiceList().uploadVoice(filePath) { audioUrl: String ->
            if (audioUrl.isBlank()) {
                // A failed upload only shows a toast, and the dialog stays open.
                ToastUtils.showToast("语音上传失败，请重试")
            } else {
                // The server message is shown only when neither the server nor the local
                // transcript produced any text.
                recognizePatient(audioUrl, durationSeconds) { transcribedText, message ->
                    // Fall back to the local transcript when the server recognised nothing
                    val text = if (transcribedText.isBlank()) transcript else transcribedText
                    if (text.isBlank()) {
                        ToastUtils.showToast(if (message.isBlank()) "未识别到患者信息" else message)
                    } else {
                        searchByTranscript(text)
                    }
                }
            }
        }
    }

    /**
     * Each call delegates to a new `CrcVoiceList`.
     */
    private fun recognizePatient(audioUrl: String, durationSeconds: Int, onResult: (String, String) -> Unit) {
        CrcVoiceList().recognizePatient(audioUrl, durationSeconds, onResult)
    }

    /**
     * `isName` picks which hint is shown. `showHint` false shows nothing.
     */
    private fun showPatientNotFound(keyword: String, isName: Boolean, showHint: Boolean = true) {
        if (showHint) {
            ToastUtils.showToast(if (isName) "未找到患者姓名" else "未找到患者编号")
        }
    }

    /**
     * A single match skips the picker and assigns without an `onFinished`.
     */
    private fun onSingleCandidateMatched(candidate: CrcSelectPatientDataBean, keyword: String) {
        assignCandidate(candidate)
    }

    /**
     * Picker state lives in locals shared by the closures below. The confirm button is enabled
     * only with a selection and while no assignment is running. Clear and reset drop the selection
     * and redraw from `matchedCandidates`.
     */
    private fun showSelectPatientDialog(keyword: String, candidates: List<CrcSelectPatientDataBean>) {
        var list: LinearLayout? = null
        var confirmButton: TextView? = null
        var selectedCandidate: CrcSelectPatientDataBean? = null
        var assignSubmitting = false

        fun updateConfirmButton() {
            confirmButton?.isEnabled = selectedCandidate != null && !assignSubmitting
        }

        // A tap stores the candidate and redraws the whole list, so exactly one row shows as
        // selected.
        fun renderCandidates(items: List<CrcSelectPatientDataBean>) {
            val onCandidateClick: (CrcSelectPatientDataBean) -> Unit = { candidate ->
                selectedCandidate = candidate
                renderCandidates(items)
                updateConfirmButton()
            }
            // Before `onBind` has supplied the list view there is nothing to draw into.
            val container = list ?: return
            container.removeAllViews()
            items.forEach { candidate ->
                container.addView(TextView(container.context).apply {
                    text = candidate.name
                    // `CrcSelectPatientDataBean` is a plain class, so this compares identity, not
                    // name and number.
                    isSelected = candidate == selectedCandidate
                    setOnClickListener { onCandidateClick(candidate) }
                })
            }
        }

        showCrcSelectPatientDialog(
            keyword,
            onClear = {
                selectedCandidate = null
                renderCandidates(matchedCandidates)
            },
            onReset = {
                selectedCandidate = null
                renderCandidates(matchedCandidates)
            }
        ) { listView: LinearLayout, confirmView: TextView ->
            list = listView
            confirmButton = confirmView
            renderCandidates(candidates)
            updateConfirmButton()
            confirmView.setOnClickListener {
                val candidate = selectedCandidate
                // Blocks a second submit until `assignCandidate` calls back. That happens after
                // the tasks response, or at once for a blank number.
                if (candidate != null && !assignSubmitting) {
                    assignSubmitting = true
                    updateConfirmButton()
                    assignCandidate(candidate) {
                        assignSubmitting = false
                        updateConfirmButton()
                    }
                }
            }
        }
    }

    private fun playbackListener(icon: ImageView, container: LinearLayout): AudioListener = object : AudioListener {
        // Only the end of playback clears the selected state; idle (a new source is being
        // started), buffered and progress all set it.
        override fun onPlayCompleted(url: String?) {
            updatePlayState(icon, container, false)
        }

        override fun onPlayProgress(url: String?, progress: Int) {
            updatePlayState(icon, container, true)
        }

        override fun onBufferedDuration(url: String?, totalSize: Long) {
            updatePlayState(icon, container, true)
        }

        override fun onIdle(url: String?) {
            updatePlayState(icon, container, true)
        }
    }

    /**
     * The icon and its row always share one selected state.
     */
    private fun updatePlayState(icon: ImageView, container: LinearLayout, playing: Boolean) {
        icon.isSelected = playing
        container.isSelected = playing
    }

    // Voice note being recorded on, its image (photo notes) and the records last drawn.
    private var currentRecordId: String? = null
    private var currentImageId: String? = null
    /**
     * Set by `resumeRecording`, cleared by `stopRecordingSession`. The voice button's selected
     * state mirrors it.
     */
    private var recordingSession = false
    /**
     * Always the sorted list last given to `setRecordList`.
     */
    private var historyRecords: List<CrcSceneNoteRecord> = emptyList()

    /**
     * Saves as a new note (`appendToCurrent` false) with an empty voice reference.
     */
    internal fun applyTranscript(transcript: String, durationSeconds: Int) {
        uploadPhoto(transcript = transcript, durationSeconds = durationSeconds, appendToCurrent = false, voiceReference = "")
    }

    /**
     * This and the next three methods all reload through `refreshData`.
     */
    internal fun refreshRecords() {
        refreshData()
    }

    internal fun reloadContent() {
        refreshData()
    }

    internal fun refreshEmptyView() {
        refreshData()
    }

    internal fun refreshHistory() {
        refreshData()
    }

    internal fun refreshViews() {
        refreshPhotoTab()
        refreshVoiceTab()
    }

    internal fun refreshAfterAction() {
        refreshPhotoTab()
    }

    internal fun fillContainer(container: LinearLayout) {
        renderPhotoContent(container)
    }

    internal fun getRecordContainer(): LinearLayout? = photoContainer

    /**
     * Both ids are dropped, so the next save starts a new record and the next photo assignment
     * sends no image id.
     */
    internal fun clearInput() {
        currentRecordId = null
        currentImageId = null
    }

    internal fun resumeRecording() {
        recordingSession = true
        binding.btnVoiceNote.isSelected = true
    }

    /**
     * Dropping `currentRecordId` makes the next appended save start a new record.
     */
    internal fun stopRecordingSession() {
        recordingSession = false
        binding.btnVoiceNote.isSelected = false
        currentRecordId = null
    }

    internal fun setBusy(busy: Boolean) {
        setRecordListLoading(busy)
    }

    /**
     * Hides the loading view and clears both ids.
     */
    internal fun resetPanels() {
        setBusy(false)
        clearInput()
    }

    internal fun getHistoryRecords(): List<CrcSceneNoteRecord> = historyRecords

    /**
     * A null type becomes an empty string, which matches no type key.
     */
    internal fun getRecordType(record: CrcSceneNoteRecord): String = record.recordType.orEmpty()

    // Draws the records, oldest first, into the record container when there is one.
    internal fun setRecordList(records: List<CrcSceneNoteRecord>) {
        // The records are stored even when no container exists to draw them.
        historyRecords = records.sortedWith(RecordCreatedTimeComparator())
        val container = getRecordContainer() ?: return
        container.removeAllViews()
        historyRecords.forEach { container.addView(createSceneNoteRow(container, it)) }
    }

    internal fun updateImageId(imageId: String) {
        currentImageId = imageId
    }

    internal fun transcribeAudio(audioUrl: String, durationSeconds: Int, callback: (String, String) -> Unit) {
        recognizePatient(audioUrl, durationSeconds, callback)
    }

    // Saves the transcript and audio as a voice note, added to the current note when asked.
    internal fun uploadPhoto(transcript: String, durationSeconds: Int, appendToCurrent: Boolean, voiceReference: String) {
        // `recordId` is the current record only when appending. On success, the returned id
        // replaces the current one, and a missing id keeps the old one. A failure returns the
        // screen to the recording state.
        viewModel.saveDeptRecord(
            localText = transcript,
            voicePath = voiceReference,
            durationSeconds = durationSeconds,
            recordId = if (appendToCurrent) currentRecordId else null,
            onSuccess = { result ->
                currentRecordId = result?.recordId ?: currentRecordId
                refreshData(notify = true)
            },
            onFail = { msg, _ ->
                ToastUtils.showToast("保存本地记录失败: $msg")
                resumeRecording()
            }
        )
    }

    // Assigns the record to the patient picked last (see assignCandidate).
    internal fun assignPatient(recordId: String, patientType: String, callback: (String?) -> Unit) {
        // Only a photo assignment carries `currentImageId`. The callback runs only on success, and
        // a failure only shows a toast.
        viewModel.assignPatient(
            recordId,
            patientType,
            currentPatientId,
            if (patientType == "photo") currentImageId else null,
            object : ResponseCallback<CrcSceneNoteActionResult> {
                override fun success(data: CrcSceneNoteActionResult?) {
                    callback(data?.message)
                }

                override fun fail(message: String?) {
                    ToastUtils.showToast(message ?: "指定患者失败")
                }

                override fun subDis(d: Disposable?) {
                    addDisposable(d)
                }
            }
        )
    }

    private fun showCrcUploadDialog(onShown: (Dialog) -> Unit) {
        val dialog = Dialog(requireContext())
        dialog.setContentView(uploadDialogLayout)
        dialog.show()
        // `onShown` runs after `show`, so the dialog's views exist when the buttons are looked up.
        onShown(dialog)
    }

    // The picker: the keyword, the candidate list, and clear / reset / confirm buttons.
    private fun showCrcSelectPatientDialog(
        keyword: String,
        onClear: () -> Unit,
        onReset: () -> Unit,
        onBind: (LinearLayout, TextView) -> Unit,
    ) {
        // Builds the dialog in code. It has a keyword header, a scrolling list, and clear, reset
        // and confirm buttons.
        val context = requireContext()
        val dialog = Dialog(context)
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val confirm = TextView(context).apply { text = "确定" }
        val buttons = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(TextView(context).apply {
                text = "清空"
                setOnClickListener { onClear() }
            })
            addView(TextView(context).apply {
                text = "重置"
                setOnClickListener { onReset() }
            })
            addView(confirm)
        }
        dialog.setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = keyword })
            addView(ScrollView(context).apply { addView(list) })
            addView(buttons)
        })
        dialog.show()
        // The caller gets the list and confirm views only after `show` and fills them itself.
        onBind(list, confirm)
    }

    /**
     * No data class, so two beans with equal fields are still different for `==`.
     */
    class CrcSelectPatientDataBean(
        val name: String,
        val patientNumber: String
    )

    /**
     * Reloads both note lists and then the summary and record list.
     */
    private fun refreshAction(): () -> Unit = {
        refreshViews()
        refreshData()
    }
}

/**
 * Closes the dialog, then saves the transcript as a new note.
 */
private class TranscriptConfirmAction(
    private val dialog: Dialog,
    private val fragment: CrcNativeHomeFragment
) : (String, Int) -> Unit {
    override fun invoke(transcript: String, durationSeconds: Int) {
        dialog.dismiss()
        fragment.applyTranscript(transcript, durationSeconds)
    }
}

/**
 * Binds one candidate to a selection handler, so each row gets its own click action.
 */
private class CandidateSelectAction(
    private val onSelect: (CrcNativeHomeFragment.CrcSelectPatientDataBean) -> Unit,
    private val candidate: CrcNativeHomeFragment.CrcSelectPatientDataBean
) : () -> Unit {
    override fun invoke() {
        onSelect(candidate)
    }
}

/**
 * Closes the dialog, then reloads the summary and the list.
 */
private class DismissDialogAction(
    private val fragment: CrcNativeHomeFragment
) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
        fragment.refreshRecords()
    }
}

/**
 * Reloads through `reloadContent`, which calls `refreshData`.
 */
private class ResetStateAction(
    private val fragment: CrcNativeHomeFragment
) : () -> Unit {
    override fun invoke() {
        fragment.reloadContent()
    }
}

/**
 * Closes the refresh header without loading anything.
 */
private class LayoutDismissAction(
    private val layout: RefreshLayout
) : () -> Unit {
    override fun invoke() {
        layout.finishRefresh()
    }
}

/**
 * Ignores the result, redraws the container's notes, then closes the refresh header.
 */
private class ContainerRefreshCallback(
    private val container: LinearLayout,
    private val fragment: CrcNativeHomeFragment,
    private val layout: RefreshLayout
) : (String?) -> Unit {
    override fun invoke(result: String?) {
        container.removeAllViews()
        fragment.fillContainer(container)
        layout.finishRefresh()
    }
}

/**
 * Reloads through `refreshEmptyView`, which calls `refreshData`.
 */
private class ReloadRecordsAction(
    private val fragment: CrcNativeHomeFragment
) : () -> Unit {
    override fun invoke() {
        fragment.refreshEmptyView()
    }
}

/**
 * Refreshes the photo and voice lists only.
 */
private class RefreshViewsAction(
    private val fragment: CrcNativeHomeFragment
) : () -> Unit {
    override fun invoke() {
        fragment.refreshViews()
    }
}

/**
 * Each view is optional. A null view is skipped.
 */
private class UploadProgressUpdater(
    private val percentView: TextView?,
    private val titleView: TextView?,
    private val stepView: TextView?
) : (Int, Int, Int) -> Unit {
    override fun invoke(percent: Int, finishedCount: Int, total: Int) {
        // The shown percent is clamped, so 120 shows "100%" and -5 shows "0%".
        percentView?.text = "${percent.coerceIn(0, 100)}%"
        // The title uses the unclamped value, so anything from 100 up counts as finished.
        titleView?.text = if (percent >= 100) "照片上传完成" else "正在上传照片"
        stepView?.text = "已上传 $finishedCount / $total 张"
    }
}

/**
 * Wraps a mode click as a function object.
 */
private class ModeClickAction(
    private val onModeClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onModeClick()
    }
}

/**
 * Drops the current record and image ids through the fragment.
 */
private class ClearInputAction(
    private val fragment: CrcNativeHomeFragment
) : () -> Unit {
    override fun invoke() {
        fragment.clearInput()
    }
}

/**
 * Cancels the animator when its view leaves the window, so it stops driving a detached view.
 */
private class AnimatorDetachListener(
    private val animator: ValueAnimator
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) = Unit

    override fun onViewDetachedFromWindow(v: View) {
        animator.cancel()
    }
}

/**
 * Sets the title text on the view when the view is present.
 */
private class TitleSetter(
    private val titleView: TextView?
) : (String) -> Unit {
    override fun invoke(title: String) {
        titleView?.text = title
    }
}

/**
 * Chooses by what came back. With neither audio nor text, the note is not saved. With audio but no
 * text, the server transcribes first. With text, it is saved at once with whatever audio reference
 * exists.
 */
private class AudioUploadCallback(
    private val transcript: String,
    private val fragment: CrcNativeHomeFragment,
    private val durationSeconds: Int,
    private val appendToCurrent: Boolean
) : (String) -> Unit {
    override fun invoke(audioUrl: String) {
        // Recording resumes, and the list is redrawn with voice records only. `setRecordList` then
        // keeps only those as history until the next full list arrives.
        if (audioUrl.isBlank() && transcript.isBlank()) {
            fragment.resumeRecording()
            fragment.setRecordList(
                fragment.getHistoryRecords()
                    .filter { fragment.getRecordType(it) == "voice" }
            )
            ToastUtils.showToast("语音上传失败，请重试")
            return
        }
        // The local transcript is blank in this branch, so only server text can be saved.
        if (transcript.isBlank() && audioUrl.isNotBlank()) {
            fragment.transcribeAudio(
                audioUrl = audioUrl,
                durationSeconds = durationSeconds,
                callback = object : (String, String) -> Unit {
                    override fun invoke(transcribedText: String, message: String) {
                        // A blank server result falls back to the local transcript. If that is
                        // blank too, recording resumes and a toast shows the message or a default.
                        val actualTranscript = transcribedText.ifBlank { transcript }
                        if (actualTranscript.isBlank()) {
                            fragment.resumeRecording()
                            fragment.setRecordList(
                                fragment.getHistoryRecords()
                                    .filter { fragment.getRecordType(it) == "voice" }
                            )
                            ToastUtils.showToast(message.ifBlank { "未识别到语音，请重试" })
                            return
                        }
                        fragment.uploadPhoto(
                            transcript = actualTranscript,
                            durationSeconds = durationSeconds,
                            appendToCurrent = appendToCurrent,
                            voiceReference = audioUrl
                        )
                    }
                }
            )
        } else {
            // The transcript is present, so the note is saved even when the audio reference is
            // blank.
            fragment.uploadPhoto(
                transcript = transcript,
                durationSeconds = durationSeconds,
                appendToCurrent = appendToCurrent,
                voiceReference = audioUrl
            )
        }
    }
}

/**
 * Orders records by `createdTime` as text. A null time counts as an empty string and sorts first.
 * The order is chronological only when all times use one fixed-width format.
 */
private class RecordCreatedTimeComparator : Comparator<CrcSceneNoteRecord> {
    override fun compare(o1: CrcSceneNoteRecord, o2: CrcSceneNoteRecord): Int {
        return compareValues(o1.createdTime.orEmpty(), o2.createdTime.orEmpty())
    }
}

/**
 * Handles the response to a scene-note action before a patient is assigned. On success it closes
 * the dialog and assigns as voice or photo. On failure it shows a toast, runs `onFailure`, and
 * leaves the dialog open.
 */
private class SceneNoteActionCallback(
    private val onFailure: (() -> Unit)?,
    private val fragment: CrcNativeHomeFragment,
    private val dialog: Dialog,
    private val voiceMode: Boolean,
    private val recordId: String,
    private val fallbackImageId: String,
    private val candidate: CrcNativeHomeFragment.CrcSelectPatientDataBean
) : ResponseCallback<CrcSceneNoteActionResult> {
    override fun success(data: CrcSceneNoteActionResult?) {
        dialog.dismiss()
        if (voiceMode) {
            fragment.assignPatient(
                recordId = recordId,
                patientType = "voice",
                callback = PatientSelectedVoiceAction(candidate, fragment)
            )
        } else {
            // A blank or missing image id in the response falls back to the one given at
            // construction.
            val nextImageId = data?.imageId?.takeIf(String::isNotBlank)
                ?: fallbackImageId
            // Must come before `assignPatient`, which reads `currentImageId` for photo records.
            fragment.updateImageId(nextImageId)
            fragment.assignPatient(
                recordId = recordId,
                patientType = "photo",
                callback = PatientSelectedPhotoAction(candidate, fragment)
            )
        }
    }

    override fun fail(message: String?) {
        ToastUtils.showToast(message ?: "指定患者失败")
        onFailure?.invoke()
    }

    override fun subDis(disposable: Disposable?) {
        fragment.addDisposable(disposable)
    }
}

/**
 * After a voice assignment, ends the recording session, so the next note starts a new record, then
 * reloads the summary and the list.
 */
private class PatientSelectedVoiceAction(
    private val candidate: CrcNativeHomeFragment.CrcSelectPatientDataBean,
    private val fragment: CrcNativeHomeFragment
) : (String?) -> Unit {
    override fun invoke(result: String?) {
        ToastUtils.showToast("已指定患者：${candidate.name}")
        fragment.stopRecordingSession()
        fragment.refreshHistory()
    }
}

private class PatientSelectedPhotoAction(
    private val candidate: CrcNativeHomeFragment.CrcSelectPatientDataBean,
    private val fragment: CrcNativeHomeFragment
) : (String?) -> Unit {
    override fun invoke(result: String?) {
        ToastUtils.showToast("已指定患者：${candidate.name}")
        // The busy state shows only during the redraw. `resetPanels` hides it again and clears
        // both ids.
        fragment.setBusy(true)
        fragment.getRecordContainer()?.let { container ->
            container.removeAllViews()
            fragment.fillContainer(container)
        } ?: fragment.refreshAfterAction()
        fragment.resetPanels()
        fragment.refreshHistory()
    }
}

/**
 * Binds one recognition mode to a selection handler, so each mode option gets its own click
 * action.
 */
private class ModeSelectedAction(
    private val onSelect: (SpeechRecognitionCapability.RecognitionMode) -> Unit,
    private val mode: SpeechRecognitionCapability.RecognitionMode
) : () -> Unit {
    override fun invoke() {
        onSelect(mode)
    }
}
