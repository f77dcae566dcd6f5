/*
 * Callbacks through which audio playback reports preparation, per-second progress, completion,
 * errors and cancellation.
 */
package com.dorvarex.velsanor.mediaservice.api

interface AudioPlayStateListener {
    fun prepared()

    fun onPlayTick(currentDuration: Int, totalTime: Int)

    fun onComplete()

    fun onError()

    fun onCancel()
}
