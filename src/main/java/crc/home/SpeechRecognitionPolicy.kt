/*
 * Holds the decision rules for held speech input. They cover whether to record, when to swap in a
 * fake recognizer, when to finalize a recording, which recognizer error codes earn a single retry,
 * and whether any input was captured.
 */
package crc.home

object SpeechRecognitionPolicy {
    const val LANGUAGE_ZH_CN = "zh-CN"
    const val RETRYABLE_ERROR_1 = 1
    const val RETRYABLE_ERROR_2 = 2
    const val RETRYABLE_ERROR_3 = 3
    const val RETRYABLE_ERROR_4 = 4
    const val RETRYABLE_ERROR_5 = 5
    const val RETRYABLE_ERROR_6 = 6
    const val RETRYABLE_ERROR_7 = 7
    const val RETRYABLE_ERROR_8 = 8
    const val RETRYABLE_ERROR_11 = 11

    fun shouldStartRecording(shouldRecordAudio: Boolean, recognitionAvailable: Boolean = true): Boolean {
        return shouldRecordAudio
    }

    fun shouldUseFakeRecognizer(
        shouldRecordAudio: Boolean,
        recognitionAvailable: Boolean,
        recognitionService: String?
    ): Boolean {
        // The fake recognizer applies only when recording is wanted: unavailable recognition
        // forces it, and otherwise the service name decides.
        if (!shouldRecordAudio) return false
        if (!recognitionAvailable) return true
        return isFakeRecognitionService(recognitionService)
    }

    fun isFakeRecognitionService(recognitionService: String?): Boolean {
        // Null, empty or whitespace-only names yield false. Any name containing the marker in any
        // letter case yields true.
        return recognitionService?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?.contains("FakeRecognitionService", ignoreCase = true)
            ?: false
    }

    fun shouldFinalizeRecording(
        shouldRecordAudio: Boolean,
        audioPath: String?,
        isHolding: Boolean,
        hasPendingRelease: Boolean
    ): Boolean {
        // Needs recording enabled and a non-blank path, plus either an ongoing hold or a pending
        // release. For example, a set path with the hold ended and no pending release gives false.
        return shouldRecordAudio && !audioPath.isNullOrBlank() && (isHolding || hasPendingRelease)
    }

    fun shouldRetryRecognition(
        error: Int,
        shouldRecordAudio: Boolean,
        alreadyRetried: Boolean,
        isHolding: Boolean
    ): Boolean {
        if (!shouldRecordAudio) return false
        // Allows at most one retry, and only while the user is still holding.
        if (alreadyRetried || !isHolding) return false
        // Codes 9 and 10 are not in the set, so those errors are never retried.
        return error in setOf(
            RETRYABLE_ERROR_1,
            RETRYABLE_ERROR_2,
            RETRYABLE_ERROR_3,
            RETRYABLE_ERROR_4,
            RETRYABLE_ERROR_5,
            RETRYABLE_ERROR_6,
            RETRYABLE_ERROR_7,
            RETRYABLE_ERROR_8,
            RETRYABLE_ERROR_11
        )
    }

    // Unlike shouldRetryRecognition, this does not look at shouldRecordAudio.
    fun shouldRetryOnError(
        error: Int,
        shouldRecordAudio: Boolean,
        alreadyRetried: Boolean,
        isHolding: Boolean
    ): Boolean {
        // Uses the same code set as shouldRetryRecognition; change both lists together so the two
        // paths agree.
        if (alreadyRetried || !isHolding) return false
        return error in setOf(
            RETRYABLE_ERROR_1,
            RETRYABLE_ERROR_2,
            RETRYABLE_ERROR_3,
            RETRYABLE_ERROR_4,
            RETRYABLE_ERROR_5,
            RETRYABLE_ERROR_6,
            RETRYABLE_ERROR_7,
            RETRYABLE_ERROR_8,
            RETRYABLE_ERROR_11
        )
    }

    /**
     * Either non-blank text or a non-blank audio path counts as input; both null or blank means no
     * input.
     */
    fun hasInput(recognizedText: String?, audioPath: String?): Boolean {
        return !recognizedText.isNullOrBlank() || !audioPath.isNullOrBlank()
    }
}
