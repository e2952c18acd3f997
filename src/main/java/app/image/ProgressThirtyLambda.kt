/*
 * Reports progress 30 through the supplied callback when invokeSuspend runs.
 */
package app.image

/**
 * 回调进度 30
 */
class ProgressThirtyLambda(
    private val onProgress: (Int) -> Unit
) {
    suspend fun invokeSuspend() {
        onProgress(30)
    }

}
