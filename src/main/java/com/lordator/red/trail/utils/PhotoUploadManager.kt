/*
 * Queues image uploads and runs them one at a time on a background coroutine, keeping each file's
 * latest upload state for lookup and posting every change over EventBus. addPhotoToUpload starts
 * the single collector if needed, marks the image as uploading and offers a task to a bounded
 * channel. The collector takes tasks in order, runs processUploadTask under a mutex with a
 * one-hour timeout, and maps the returned image status to success or failure. markUploading,
 * notifyUploadSuccess and notifyUploadFailed each store a state through putUploadState and post an
 * UpdatePicEvent. putUploadState stamps each state with an increasing sequence number and trims
 * old finished entries.
 */
package com.lordator.red.trail.utils

import androidx.lifecycle.LifecycleOwner
import com.lordator.red.trail.bean.ImgItem
import com.lordator.red.trail.bean.UpdatePicEvent
import com.lordator.red.trail.bean.parse.UpdatePic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * 应用级图片上传管理器
 * 使用 Channel 队列 + 单消费者，确保上传顺序
 * 任务自己携带重试信息，无需独立队列
 */
object PhotoUploadManager {
    /**
     * Soft limit on uploadStates. Pruning removes only finished entries, so the map can stay above
     * 300 while many uploads are in progress.
     */
    private const val MAX_UPLOAD_STATE_CACHE = 300

    /**
     * Runs the listener and is passed to UploadUtils. SupervisorJob stops one failing child from
     * cancelling the scope.
     */
    private val managerScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // 上传任务队列
    private val uploadTaskChannel = Channel<UploadTask>(100)

    private val uploadMutex = Mutex()
    /**
     * Success and failure counts since start or the last resetStatistics. Only getStatistics and
     * the logs read them.
     */
    private val totalUploaded = AtomicInteger(0)
    private val totalFailed = AtomicInteger(0)
    /**
     * Lets only the first startUploadListener call launch the collector.
     */
    private val listenerStarted = AtomicReference(false)
    private val stateSequence = AtomicLong(0)
    /**
     * Holds the latest state for each file name. Each change replaces the entry, and stateSequence
     * orders the entries for pruning.
     */
    private val uploadStates = ConcurrentHashMap<String, UploadState>()
    
    /**
     * 上传任务
     */
    data class UploadTask(
        val updatePic: UpdatePic,
        val retryCount: Int = 0,
        val maxRetry: Int = 0
    )

    /**
     * status is 0 while uploading, 1 after success and 2 after failure, as written by
     * markUploading, notifyUploadSuccess and notifyUploadFailed.
     */
    data class UploadState(
        val fileName: String,
        val status: Int,
        val imgStatus: Int,
        val imgId: String? = null,
        val url: String? = null,
        val sequence: Long = 0
    )
    
    /**
     * 添加图片到上传队列
     */
    fun addPhotoToUpload(updatePic: UpdatePic) {
        // Called on every add so the collector exists before the first task is queued. Repeat
        // calls return at once.
        startUploadListener()

        // 构建任务，统一设置重试上限
        val task = UploadTask(
            updatePic = updatePic,
            retryCount = 0,
            maxRetry = 0  // 不重试
        )

        // The state is published before the send, so a rejected task first shows as uploading and
        // is then overwritten as failed.
        markUploading(updatePic)

        // 添加到队列
        val result = uploadTaskChannel.trySend(task)
        // trySend does not suspend. With capacity 100, it fails once 100 tasks are buffered.
        if (!result.isSuccess) {
            L.e(
                "PhotoUploadManager",
                "上传队列已满，丢弃任务: ${updatePic.imagePath}"
            )
            notifyUploadFailed(updatePic, "队列已满")
        } else {
            L.d("PhotoUploadManager", "任务已加入队列: ${updatePic.fileName}")
        }
    }
    
    /**
     * 启动应用级上传监听器
     * 使用 Channel + Flow 确保顺序
     */
    private fun startUploadListener() {
        if (!listenerStarted.compareAndSet(false, true)) return

        managerScope.launch {
            uploadTaskChannel.receiveAsFlow()
                .onEach { task ->
                    // 使用 Mutex 确保单任务处理
                    uploadMutex.withLock {
                        try {
                            L.d(
                                "PhotoUploadManager",
                                "开始上传: ${task.updatePic.fileName}, 重试次数: ${task.retryCount}"
                            )

                            // 60 * 60 * 1000 ms is one hour. On expiry,
                            // TimeoutCancellationException is an Exception, so the catch below
                            // handles it like any other error.
                            withTimeout(60 * 60 * 1000L) {
                                processUploadTask(task)
                            }

                        } catch (e: Exception) {
                            L.e(
                                "PhotoUploadManager",
                                "上传异常: ${task.updatePic.fileName}, ${e.message}"
                            )
                            
                            handleUploadError(task, e)
                        }
                    }
                }
                .catch { e ->
                    L.e("PhotoUploadManager", "Flow 异常: ${e.message}")
                }
                .flowOn(Dispatchers.IO)
                .collect { }
        }

        L.d("PhotoUploadManager", "应用级上传监听器已启动")
    }
    
    /**
     * 处理单个上传任务
     */
    private suspend fun processUploadTask(task: UploadTask) {
        val updatePic = task.updatePic
        
        // Null fields become empty strings. A url starting with "http" gives imgStatus 2 before
        // the upload, otherwise 0.
        val imgItem = ImgItem(
            imgId = updatePic.imgId ?: "",
            imgUrl = updatePic.url ?: "",
            isCheckOriginal = updatePic.isCheckOriginal,
            imgStatus = if (updatePic.url?.startsWith("http") == true) 2 else 0,
            imgSource = updatePic.imgSource,
            imagePath = updatePic.imagePath ?: "",
            isNewCameraPic = updatePic.isNewCameraPic,
            isPending = updatePic.isPending
        )
        
        val uqeParams = updatePic.uploadUQEParams

        // Missing parameters fail the task at once without touching the counters.
        if (uqeParams == null) {
            L.e("PhotoUploadManager", "上传参数为空: ${updatePic.imagePath}")
            notifyUploadFailed(updatePic, "参数为空")
            return
        }
        
        var uploadedItem: ImgItem? = null

        // Exceptions from UploadUtils are logged and swallowed here. uploadedItem stays null, so
        // the outcome is classed as unknown below and never reaches handleUploadError.
        try {

            // Only "earlyScreen" uses the early-screen upload, with retries off. Every other mode
            // uses the UQE upload with retries on.
            uploadedItem = if (updatePic.uploadMode == "earlyScreen") {
                UploadUtils.uploadEarlyScreenImageInScope(
                    scope = managerScope,
                    imgItem = imgItem,
                    uploadUQEParams = uqeParams,
                    shouldRetry = false,
                )
            } else {
                UploadUtils.uploadUQEImageInScope(
                    scope = managerScope,
                    imgItem = imgItem,
                    uploadUQEParams = uqeParams,
                    shouldRetry = true,
                )
            }

        } catch (e: Exception) {
            L.e("PhotoUploadManager", "上传调用异常: ${e.message}")
            e.printStackTrace()
        }

        // imgStatus 2 or 4 means success and 3 means failure. Anything else, including a null
        // item, is unknown. For example, an item returned with imgStatus 4 takes the success
        // branch.
        val uploadSucceeded = when (uploadedItem?.imgStatus) {
            2, 4 -> true
            3 -> false
            else -> null
        }

        when (uploadSucceeded) {
            true -> {
                totalUploaded.incrementAndGet()
                L.d(
                    "PhotoUploadManager",
                    "✅ 上传成功: ${updatePic.fileName}, 总成功数: ${totalUploaded.get()}"
                )
                // uploadedItem is non-null here, because a status of 2 or 4 can only come from a
                // returned item.
                notifyUploadSuccess(updatePic, uploadedItem!!)
            }
            false -> {
                totalFailed.incrementAndGet()
                L.e(
                    "PhotoUploadManager",
                    "❌ 上传失败: ${updatePic.fileName}, 总失败数: ${totalFailed.get()}"
                )
                notifyUploadFailed(updatePic, "服务器返回失败")
            }
            // An unknown outcome is counted and reported as a failure.
            null -> {
                totalFailed.incrementAndGet()
                L.e(
                    "PhotoUploadManager",
                    "\u26a0\ufe0f 上传状态未知: ${updatePic.fileName}, imgStatus=${uploadedItem?.imgStatus}"
                )
                notifyUploadFailed(updatePic, "状态未知")
            }
        }
    }
    
    /**
     * 处理上传错误（含重试逻辑）
     */
    private suspend fun handleUploadError(task: UploadTask, error: Exception) {
        val updatePic = task.updatePic

        // Counted on every error, including those that are then retried.
        totalFailed.incrementAndGet()
        // addPhotoToUpload sets maxRetry to 0, and 0 < 0 is false, so its tasks take the
        // final-failure branch.
        if (task.retryCount < task.maxRetry) {
            val newRetryCount = task.retryCount + 1
            L.d(
                "PhotoUploadManager",
                "准备重试 ($newRetryCount/${task.maxRetry}): ${updatePic.fileName}"
            )
            // A retry goes to the back of the same channel, behind any waiting tasks.
            val retryTask = task.copy(retryCount = newRetryCount)
            uploadTaskChannel.send(retryTask)
        } else {
            // 达到最大重试次数，执行最终失败逻辑
            L.e(
                "PhotoUploadManager",
                "上传最终失败: ${updatePic.fileName}, 错误: ${error.message}"
            )

            notifyUploadFailed(updatePic, error.message ?: "未知错误")

        }
    }
    
    /**
     * 标记为上传中
     */
    private fun markUploading(updatePic: UpdatePic) {
        updatePic.status = 0
        updatePic.imgStatus = 1
        putUploadState(updatePic.fileName, status = 0, imgStatus = 1, imgId = updatePic.imgId, url = updatePic.url)
        
        EventBus.getDefault().post(
            UpdatePicEvent(
                imgId = updatePic.imgId,
                fileName = updatePic.fileName,
                url = updatePic.url,
                status = 0
            )
        )
    }
    
    /**
     * 通知上传失败
     */
    private fun notifyUploadFailed(updatePic: UpdatePic, reason: String) {
        // A failure clears the id and url in both the cached state and the event, and leaves the
        // UpdatePic's own fields unchanged.
        putUploadState(updatePic.fileName, status = 2, imgStatus = 3, imgId = null, url = null)
        EventBus.getDefault().post(
            UpdatePicEvent(
                imgId = null,
                fileName = updatePic.fileName,
                url = null,
                status = 2
            )
        )
        
        L.e("PhotoUploadManager", "通知上传失败: ${updatePic.fileName}, 原因: $reason")
    }
    
    /**
     * 通知上传成功
     */
    private fun notifyUploadSuccess(updatePic: UpdatePic, result: ImgItem) {
        // The returned imgStatus (2 or 4) is stored as is, while status becomes 1.
        val status = result.imgStatus
        
        updatePic.status = 1
        updatePic.imgStatus = status
        updatePic.imgId = result.imgId
        updatePic.url = result.imgUrl
        putUploadState(updatePic.fileName, status = 1, imgStatus = status, imgId = result.imgId, url = result.imgUrl)
        
        EventBus.getDefault().post(
            UpdatePicEvent(
                imgId = result.imgId,
                fileName = updatePic.fileName,
                url = result.imgUrl,
                status = 1
            )
        )
    }
    
    /**
     * 获取统计信息
     */
    fun getStatistics(): String {
        return "上传统计 - 成功: ${totalUploaded.get()}, 失败: ${totalFailed.get()}"
    }

    fun getUploadState(fileName: String?): UploadState? {
        // A null file name returns null without a lookup.
        return fileName?.let(uploadStates::get)
    }

    fun clearCompletedUploadStates(fileNames: Collection<String>) {
        fileNames.filterNotNull().forEach { fileName ->
            val state = uploadStates[fileName]
            // Entries still at status 0 are kept. remove(key, value) drops the entry only if it
            // still equals the state read above, so a newer state survives.
            if (state != null && state.status != 0) {
                uploadStates.remove(fileName, state)
            }
        }
    }
    
    /**
     * 重置统计信息
     */
    fun resetStatistics() {
        totalUploaded.set(0)
        totalFailed.set(0)
        L.d("PhotoUploadManager", "统计信息已重置")
    }
    
    /**
     * 确保上传监听器已启动
     */
    fun startUploadListener(lifecycleOwner: LifecycleOwner) {
        // The lifecycle owner is used only in the log line. The listener is not bound to its
        // lifecycle.
        startUploadListener()
        L.d("PhotoUploadManager", "已确保上传监听器启动: ${lifecycleOwner.javaClass.simpleName}")
    }

    private fun putUploadState(
        fileName: String?,
        status: Int,
        imgStatus: Int,
        imgId: String?,
        url: String?
    ) {
        // Null or empty names are not cached, but the callers still post their events.
        if (fileName.isNullOrEmpty()) return
        uploadStates[fileName] = UploadState(
            fileName = fileName,
            status = status,
            imgStatus = imgStatus,
            imgId = imgId,
            url = url,
            sequence = stateSequence.incrementAndGet()
        )
        pruneUploadStatesIfNeeded()
    }

    private fun pruneUploadStatesIfNeeded() {
        // Example: 305 entries, 3 of them still uploading, give an overflow of 5. The 5 finished
        // entries with the lowest sequence are then removed, leaving 300.
        val overflow = uploadStates.size - MAX_UPLOAD_STATE_CACHE
        if (overflow <= 0) return

        val pruned = uploadStates.values
            .filter { state -> state.status != 0 }
            .sortedBy { state -> state.sequence }
            .take(overflow)

        // The conditional remove skips entries replaced since the values were read, so fewer than
        // overflow may be removed.
        pruned.forEach { state ->
            uploadStates.remove(state.fileName, state)
        }

        if (pruned.isNotEmpty()) {
            L.d("PhotoUploadManager", "已清理历史上传状态: ${pruned.size}")
        }
    }
}
