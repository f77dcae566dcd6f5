/*
 * Clears unread state for up to 200 unread sessions, saves them and marks their messages read. It
 * then logs the elapsed time and runs the callback on the main thread.
 */
package com.dorvarex.velsanor.im.ui.session

import com.dorvarex.velsanor.im.data.IMDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log3.Logger2

internal suspend fun markAllSessionsRead(callback: () -> Unit) {
    val start = System.currentTimeMillis()
    Logger2.info("ChatSessionListViewModel", "markAllRead start $start")
    // If the fetch returns null, nothing is updated, but the callback still runs.
    IMDataRepository.fetchUnreadSessionListWithUsers(0, 200)?.let {
        it.forEach {
            it.session.unReadNum = 0
            // a special-fate session gets an end time one day from now
            if (it.session.isSpecialFate == 1) {
                it.session.isSpecialFateLast = System.currentTimeMillis() + 24 * 60 * 60 * 1000
            }
            // The special-fate flag is cleared only after the check above has used it.
            it.session.isSpecialFate = 0
        }
        IMDataRepository.updateSessions(it.map { it.session }.toTypedArray())
        IMDataRepository.readMsgAndReceipt(*it.toTypedArray())
    }
    val end = System.currentTimeMillis()
    Logger2.info("ChatSessionListViewModel", "markAllRead end $end interval = ${end - start}")
    withContext(Dispatchers.Main) {
        callback.invoke()
    }
}
