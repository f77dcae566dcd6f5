/*
 * Looks up the session for uid. If it exists, sets isOfficial to 1 and writes only that session
 * back.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.data.IMDataRepository

/**
 * 将该会话标记为官方会话
 */
suspend fun updateSessionIfNeeded(uid: Long) {
    IMDataRepository.getSessionByUid(uid)?.apply {
        isOfficial = 1
        IMDataRepository.updateSessions(arrayOf(this))
    }
}
