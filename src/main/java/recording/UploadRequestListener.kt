package recording

/**
 * 录音列表里某条录音需要重新上传：path 为本地文件，recordId 为服务端记录 ID，times 为时长（秒）
 */
interface UploadRequestListener {
    fun onUploadRequest(path: String, recordId: String, times: Int)
}
