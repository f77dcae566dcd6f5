/*
 * Recording states reported to callers; AbsRecorder.toAudioRecordState never yields RELEASED and
 * folds paused and released into INITIAL.
 */
package com.dorvarex.velsanor.mediaservice.api

enum class AudioRecordState {
    INITIAL,
    RECORDING,
    ERROR,
    RELEASED;
}
