package com.dorvarex.velsanor.im.impl

import com.dorvarex.velsanor.im.data.IMDataRepository

/**
 * An unknown uid does nothing; only an already stored user is updated and reinserted.
 */
internal suspend fun updateLocalUserStatusWhenGoOnline(uid: Long) {
    IMDataRepository.getUser(uid)?.run {
        // reset the stored status, then derive the online flag from it
        userStatus = 0
        onlineStatus = if (InvisibleManager.isOnlineAndVisible(uid, userStatus)) 1 else 0
        IMDataRepository.insertUser(arrayOf(this))
    }
}
