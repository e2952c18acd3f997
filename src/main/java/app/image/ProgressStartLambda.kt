/*
 * Reports progress 0 through the supplied callback when invokeSuspend runs.
 */
package app.image

/**
 * 回调进度 0
 */
class ProgressStartLambda(
    private val onProgress: (Int) -> Unit
) {
    suspend fun invokeSuspend() {
        onProgress(0)
    }
}
