/*
 * Flips the pinned-top flag of the session for uid and stores it.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.data.IMDataRepository

import app.log3.Logger2

suspend fun toggleTargetSessionTop(hasBeenTop: Boolean, uid: Long) {
    // If hasBeenTop is true the target is 0, otherwise 1. With no session for uid, nothing
    // happens.
    val reverseTopValue = if (hasBeenTop) 0 else 1
    IMDataRepository.getSessionByUid(uid)?.apply {
        // When the flag already equals the target, the code logs and skips the write.
        if (isTop == reverseTopValue) {
            Logger2.info("ChatBusinessViewModel", "makeTargetSessionTop but session ${uid} has been $reverseTopValue. ignored")
        } else {
            isTop = reverseTopValue
            IMDataRepository.insertSession(this)
        }
    }
}
