/*
 * Drives the voice dialog from Android speech recognition callbacks by writing into the shared
 * title, transcript and mic-glow views held on SearchAndLensManager. Each view is reached with a
 * null-safe call, so callbacks that arrive while no dialog is active change nothing. Status text
 * moves from listening to speech detected to processing, and partial hypotheses show up live. Only
 * a final result is passed on, through handleVoiceSuccess.
 */
package com.evdelin.customerapp

import android.app.Activity
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer

/**
 * 🎤 Voice Recognition Listener — Updates the voice dialog's title, transcript and mic glow,
 * and hands the recognized text to SearchAndLensManager.
 */
class SearchAndLensVoiceListener(
    private val activity: Activity
) : RecognitionListener {
    /**
     * Sets both lines of text as soon as the recognizer is ready, before any audio is heard.
     */
    override fun onReadyForSpeech(params: Bundle?) {
        SearchAndLensManager.activeVoiceTitleText?.text = "🎙️ Listening to your Voice..."
        SearchAndLensManager.activeVoiceTranscriptText?.text = "\"Listening in Hindi / English... Speak Now\""
    }

    override fun onBeginningOfSpeech() {
        SearchAndLensManager.activeVoiceTranscriptText?.text = "\"Voice detected... listening...\""
    }

    /**
     * Worked values: rmsdB 2 gives a scale of 1.2, rmsdB 10 or more is capped at 1.4, and a
     * negative rmsdB stays at 1.0.
     */
    override fun onRmsChanged(rmsdB: Float) {
        // Adjust the glowing microphone container scale in realtime to simulate live audio intensity
        val scale = 1f + (rmsdB / 10f).coerceIn(0f, 0.4f)
        SearchAndLensManager.activeVoiceMicGlow?.scaleX = scale
        SearchAndLensManager.activeVoiceMicGlow?.scaleY = scale
    }

    override fun onBufferReceived(buffer: ByteArray?) {}

    override fun onEndOfSpeech() {
        SearchAndLensManager.activeVoiceTranscriptText?.text = "\"Processing voice input...\""
    }

    /**
     * Three error codes get their own hint; every other code falls back to the generic message.
     * The text is wrapped in quotes to match the other transcript lines.
     */
    override fun onError(error: Int) {
        val msg = when (error) {
            SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> "No speech heard. Tap mic to speak."
            SpeechRecognizer.ERROR_NO_MATCH -> "Didn't catch that. Tap mic to try again."
            SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> "Microphone permission required. Tap mic."
            else -> "Tap button below for Google Voice Assistant"
        }
        SearchAndLensManager.activeVoiceTranscriptText?.text = "\"$msg\""
    }

    /**
     * Uses only the first hypothesis. A null or empty list hands nothing on, so the transcript
     * keeps showing its processing text.
     */
    override fun onResults(results: Bundle?) {
        val list = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        if (!list.isNullOrEmpty()) {
            val recognized = list[0]
            SearchAndLensManager.handleVoiceSuccess(activity, recognized)
        }
    }

    /**
     * Shows the leading partial hypothesis as it forms, but does not treat it as the final input.
     */
    override fun onPartialResults(partialResults: Bundle?) {
        val list = partialResults?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        if (!list.isNullOrEmpty()) {
            SearchAndLensManager.activeVoiceTranscriptText?.text = "\"${list[0]}\""
        }
    }

    override fun onEvent(eventType: Int, params: Bundle?) {}
}
