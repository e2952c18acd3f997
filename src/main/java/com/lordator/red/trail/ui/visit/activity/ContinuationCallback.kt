/*
 * Resumes a waiting coroutine from a MessageListener: success resumes it with true and error with
 * false, so failure arrives as a value, not an exception.
 */
package com.lordator.red.trail.ui.visit.activity

import kotlinx.coroutines.CancellableContinuation
import app.callback.MessageListener

class ContinuationCallback(private val continuation: CancellableContinuation<Boolean>) : MessageListener {
    override fun onSuccess(s: String?) {
        continuation.resumeWith(Result.success(true))
    }

    override fun onError(s: String?) {
        continuation.resumeWith(Result.success(false))
    }
}
