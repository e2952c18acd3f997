/*
 * Callback that receives cumulative bytes written and total length during upload.
 */
package apiclient

interface UploadProgressListener {
    fun onProgress(hasWrittenLen: Long, totalLen: Long)
}
