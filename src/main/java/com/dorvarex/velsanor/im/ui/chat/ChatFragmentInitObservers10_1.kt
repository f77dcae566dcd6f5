/*
 * Counts down a flipped chat's valid time once a minute and, on expiry, cancels viewJob and calls
 * onFlippedChatExpired. The callbacks sit upstream of flowOn, so they run on Main, while the flow
 * is launched in the IO withContext scope, which keeps this function suspended until the flow
 * ends.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.framework.util.intervalCoroutines
import kotlin.time.DurationUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import app.log3.Logger2

// # com.dorvarex.velsanor.im.ui.chat#initObservers
internal suspend fun ChatFragment.initObservers10_1(validTime: Long): Unit = withContext(Dispatchers.IO) {
    var remaining = validTime
    intervalCoroutines(1L, DurationUnit.MINUTES)
        .onStart {
            Logger2.info(TAG, "flippedChatCountDownJob start.")
        }
        .onEach {
            remaining -= 60 * 1000
            // Expiry fires one minute past zero: validTime 120000 becomes 60000, 0, then -60000 on
            // the third tick.
            if (remaining <= -60 * 1000) {
                viewJob?.cancel()
                businessViewModel?.onFlippedChatExpired()
            }
        }
        .onCompletion {
            Logger2.info(TAG, "flippedChatCountDownJob stopped.")
        }
        .flowOn(Dispatchers.Main)
        .launchIn(this)
}
