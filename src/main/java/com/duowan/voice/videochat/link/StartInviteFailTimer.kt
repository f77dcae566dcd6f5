/*
 * Waits the given seconds, then ends the link with finishLink(true) on the main thread. Cancelling
 * during the delay skips the finish.
 */
package com.duowan.voice.videochat.link

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun LinkDataSource.startInviteFailTimer(time: Int) {
    delay(time * 1000L)
    withContext(Dispatchers.Main) {
        finishLink(true)
    }
}
