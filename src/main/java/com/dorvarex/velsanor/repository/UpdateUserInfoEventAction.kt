/*
 * Handles a user-info unicast pushed by the server. As a `() -> Unit`, it decodes the message
 * bytes on the calling thread. It applies the update only when the decoded user info belongs to
 * the current account, and then writes the cache and the current user together on the main thread.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import app.account.AccountManager
import app.log3.Logger2
import message.ServiceUnicastEvent

/**
 * 更新用户信息的广播
 */
internal class UpdateUserInfoEventAction(private val event: ServiceUnicastEvent) : () -> Unit {

    override fun invoke() {
        val updateUserInfoUnicast = VelsanorUser.UpdateUserInfoUnicast.parseFrom(event.message)

        Logger2.info(UserRepository.TAG, "onUpdateUserInfoEvent, event: $event, thread: ${Thread.currentThread()}, data: $updateUserInfoUnicast")
        val userInfo = updateUserInfoUnicast.userInfo
        // Updates for any other uid, or unicasts without user info, are logged and then dropped.
        if (userInfo != null && userInfo.uid == AccountManager.getCurrentUserId()) {
            // The cache entry and the current user are updated in one main-thread task, so they
            // change together.
            MainThreadExecutor.execute {
                UserRepository.userInfoCache.put(updateUserInfoUnicast.userInfo.uid, updateUserInfoUnicast.userInfo)
                UserRepository.updateCurrentUserInfo(updateUserInfoUnicast.userInfo)
            }
        }
    }
}
