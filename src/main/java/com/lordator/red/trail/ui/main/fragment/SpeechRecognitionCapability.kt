package com.lordator.red.trail.ui.main.fragment

/**
 * How a CRC home recording is turned into text.
 */
object SpeechRecognitionCapability {
    enum class RecognitionMode {
        // The device's speech recognizer
        LOCAL,
        // The uploaded audio is transcribed by the server (TranscribeVoiceAudio)
        SERVER,
    }
}
