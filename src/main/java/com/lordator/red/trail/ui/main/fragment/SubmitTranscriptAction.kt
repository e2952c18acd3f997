/*
 * Adapts the fragment's submitVoiceTranscript to a (String, Int) callback and passes the
 * transcript and the duration in seconds through unchanged.
 */
package com.lordator.red.trail.ui.main.fragment

class SubmitTranscriptAction(private val fragment: CrcNativeHomeFragment) : (String, Int) -> Unit {
    override fun invoke(transcript: String, durationSeconds: Int) {
        fragment.submitVoiceTranscript(transcript, durationSeconds)
    }
}
