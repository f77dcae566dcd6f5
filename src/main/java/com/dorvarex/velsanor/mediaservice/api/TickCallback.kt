/*
 * Receives elapsed recording seconds and a timeout flag from the recording countdown; AbsRecorder
 * forwards both to its own tickCallback.
 */
package com.dorvarex.velsanor.mediaservice.api

interface TickCallback {

    fun onTick(elapsed: Int)

    fun isTimeout(timeout: Boolean)

}
