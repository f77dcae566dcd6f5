/*
 * Outcome of starting an audio recording: started, microphone permission denied, or another
 * failure.
 */
package com.dorvarex.velsanor.mediaservice.api

enum class AudioRecordResult {
    START_SUC,
    FAILED_FOR_PERMISSION_DENIED,
    FAILED;
}
