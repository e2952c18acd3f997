package com.lordator.red.trail.ui.main.fragment

import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.callback2.PushListener
import app.callback2.ResponseCallback
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.CrcSceneVoiceTranscriptionResult
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.ui.agent.activity.AgentChatActivity
import com.lordator.red.trail.ui.main.activity.MainActivity
import com.lordator.red.trail.utils.ToastUtils
import reactive.SubscriptionHandle
import refresh.PullRefreshLayout

class CrcNativeHomeFragment : BaseFragment<FragmentCrcNativeHomeBinding>(FragmentCrcNativeHomeBinding::inflate) {
    private val viewModel: CrcNativeHomeViewModel by viewModels { NativeViewModelFactory.getInstance(requireContext()) }

    private lateinit var topActionBinder: TopActionBinder

    private var reloadRecordList: (() -> Unit)? = null

    internal var uploadProgressAdapter: RecyclerView.Adapter<*>? = null

    override fun initView() {
        topActionBinder = TopActionBinder(
            activity = requireActivity(),
            binding = binding,
            onOpenAgent = { openAgentChat() },
        )

        topActionBinder.bindRecordAction { _ ->
            openAgentChat()
        }

        topActionBinder.bindTodoAction {
            openTodoList()
        }

        topActionBinder.bindVoiceAction { voicePath, localText ->
            handleCapturedVoice(voicePath = voicePath, localText = localText)
        }
    }

    internal fun refreshData(notify: Boolean = false) {
        reloadRecordList?.invoke()
    }

    internal fun bindRecordList(
        tabsHolder: LinearLayout,
        container: LinearLayout,
        scroll: ScrollView,
        refreshLayout: PullRefreshLayout,
        initialTab: String,
        recordListPageSize: Int,
    ) {
        // This paging state is local and shared by the closures below. Each call to bindRecordList
        // starts its own set.
        var activeTab = initialTab
        var isRecordListLoading = false
        var isRecordListLoadingMore = false
        var recordListHasMore = true
        var recordListPageIndex = 1
        // Bumped for every new load so that results of outdated requests are ignored.
        var recordListRequestSeq = 0

        fun showNoMoreFooter() {
            container.addView(createNoMoreFooter(container))
        }

        // Loads one page of the tab; the callback gets the page's item count and the reported total.
        fun requestRecordPage(tab: String, pageIndex: Int, requestSeq: Int, finish: (() -> Unit)?) {
            viewModel.loadRecordPage(container, tab, pageIndex, recordListPageSize) { count, total ->
                if (requestSeq == recordListRequestSeq && activeTab == tab) {
                    // With a reported total, the rows loaded so far are counted as full pages.
                    // Page 3 at 20 per page gives 60. With no total, only this page's count is
                    // used.
                    val loaded = if (total > 0) pageIndex * recordListPageSize else count
                    // There are more pages only if this page came back full and, when a total is
                    // known, fewer rows than the total have been loaded. Page 2 with 20 rows and a
                    // total of 45 gives 40 < 45, so there are more. Page 3 with 5 rows stops.
                    recordListHasMore = count >= recordListPageSize && (total <= 0 || loaded < total)
                    // An empty list gets no footer.
                    if (!recordListHasMore && container.childCount > 0) {
                        showNoMoreFooter()
                    }
                }
                // This runs even for discarded responses, so callers can always clear their
                // loading flags or spinners.
                finish?.invoke()
            }
        }

        fun renderTabs(tab: String) {
            tabsHolder.removeAllViews()
            viewModel.recordTabs.forEach { selectedTab ->
                val tabView = createTabView(selectedTab, selectedTab == tab)
                tabView.setOnClickListener {
                    // Tapping the tab that is already active does nothing.
                    if (selectedTab == activeTab) return@setOnClickListener
                    activeTab = selectedTab
                    isRecordListLoading = true
                    isRecordListLoadingMore = false
                    recordListHasMore = true
                    recordListPageIndex = 1
                    // The sequence is bumped before the rows are cleared, so any response still
                    // pending for the old tab is ignored.
                    val initialRequestSeq = ++recordListRequestSeq
                    container.removeAllViews()
                    scroll.scrollTo(0, 0)
                    // The tabs are re-rendered at once to show the new selection, before the page
                    // arrives.
                    renderTabs(selectedTab)
                    requestRecordPage(selectedTab, 1, initialRequestSeq) {
                        if (initialRequestSeq == recordListRequestSeq && activeTab == selectedTab) {
                            isRecordListLoading = false
                            renderTabs(activeTab)
                        }
                    }
                }
                tabsHolder.addView(tabView)
            }
        }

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
            // The scroll listener fires repeatedly at the bottom, so this guard keeps only one
            // page request in flight.
            if (isRecordListLoading || isRecordListLoadingMore || !recordListHasMore) return
            isRecordListLoadingMore = true
            // A load-more keeps the current sequence instead of bumping it. A tab switch or
            // refresh during it then makes its result stale.
            val requestSeq = recordListRequestSeq
            val nextPage = recordListPageIndex + 1
            requestRecordPage(activeTab, nextPage, requestSeq) {
                if (requestSeq == recordListRequestSeq) {
                    // The page index only advances when the result still belongs to the current
                    // list. A stale page must not shift paging for the new list.
                    recordListPageIndex = nextPage
                }
                // This is cleared in every case so a stale response cannot block later load-more
                // calls.
                isRecordListLoadingMore = false
            }
        }

        // Loads the next page once the list is scrolled to its end.
        scroll.viewTreeObserver.addOnScrollChangedListener {
            val child = scroll.getChildAt(0) ?: return@addOnScrollChangedListener
            // The end is reached once the content's bottom edge is within the viewport (height
            // plus scroll offset).
            if (child.bottom <= scroll.height + scroll.scrollY) {
                loadMoreRecords()
            }
        }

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
                // The refresh indicator is stopped even when the response is stale.
                layout.finishRefresh()
            }
        }

        // Until this is set, refreshData does nothing.
        reloadRecordList = { loadRecordList() }

        renderTabs(activeTab)
        loadRecordList()
    }

    private fun createTabView(tab: String, selected: Boolean): TextView =
        TextView(requireContext()).apply {
            text = tab
            isSelected = selected
        }

    private fun createNoMoreFooter(container: LinearLayout): View =
        layoutInflater.inflate(R.layout.view_record_list_no_more, container, false)

    private fun setRecordListLoading(show: Boolean) {
        binding.recordListLoading.isVisible = show
    }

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

    private fun handleCapturedVoice(voicePath: String?, localText: String) {
        // With no recording, only the local text is saved, with an empty voice path.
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
        FileModel2.uploadFileNoReCallByteBatch(
            requireActivity(),
            arrayOf(voicePath),
            bigKey = "filesKey",
            smallKey = null,
            object : PushListener {
                override fun pushFail(message: String?) {
                    ToastUtils.showToast(message ?: "语音上传失败，将仅保存文字")
                    // An empty path tells the caller to save the text without audio.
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
        viewModel.transcribeVoice(voiceUrl, object : ResponseCallback<CrcSceneVoiceTranscriptionResult> {
            override fun success(data: CrcSceneVoiceTranscriptionResult?) {
                // A null result yields empty strings instead of nulls.
                onResult(data?.transcript ?: "", data?.message ?: "")
            }

            override fun fail(message: String?) {
                onResult("", message ?: "语音转写失败")
            }

            override fun subDis(d: SubscriptionHandle?) {
                // The request's subscription is registered with the fragment's disposables.
                addDisposable(d)
            }
        })
    }

    internal fun uploadRecordPics(pics: List<UpdatePic>, uploadDialog: Dialog) {
        var hasFailed = false
        var remaining = pics.size

        // Counts down finished uploads and closes the dialog after the last one.
        fun onUploadFinished(success: Boolean, message: String?) {
            if (!success) {
                hasFailed = true
                message?.let { ToastUtils.showToast(it) }
            }
            // Each picture must report exactly once, through skip or result, for the count to
            // reach zero.
            remaining--
            if (remaining <= 0) {
                uploadDialog.dismiss()
                // The record list reloads only if no upload failed. Skipped pictures count as
                // successes.
                if (!hasFailed) {
                    refreshData(notify = true)
                }
            }
        }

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
        val filePath = pic.filePath
        // A picture without a file path counts as finished and successful.
        if (filePath.isNullOrEmpty()) {
            onSkipped()
            return
        }
        FileModel2.uploadFileNoReCallByteBatch(
            requireActivity(),
            arrayOf(filePath),
            bigKey = "filesKey",
            smallKey = null,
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

    private fun refreshUploadProgress() {
        uploadProgressAdapter?.notifyDataSetChanged()
    }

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
}
