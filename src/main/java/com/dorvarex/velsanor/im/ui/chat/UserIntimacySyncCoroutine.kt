/*
 * Applies a pushed intimacy value to the chat: it publishes the value, caches it under a
 * current-user/chatted-user key, triggers a couples reload and stores it on the session row when
 * it changed.
 */
package com.dorvarex.velsanor.im.ui.chat

import app.account.AccountManager
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.data.IMDataRepository

/**
 * 爱意同步到DB协程
 */
internal class UserIntimacySyncCoroutine(
    private val viewModel: ChatBusinessViewModel,
    private val intimacy: VelsanorNotice.UserIntimacy
) {
    suspend fun run() {
        // 1.设置现爱意值
        viewModel.userIntimacyData.value = intimacy

        // 2.缓存对应的爱意值
        val key = "${AccountManager.getCurrentUserId()}-${viewModel.userId}"
        // For example, current user 1001 chatting with 2002 gives the key "1001-2002".
        ChatRepository.userIntimacyCache.put(key, intimacy.intimacy)

        viewModel.triggerLoadCouples()

        // 4.更新DB
        val session = viewModel.sessionWithUsers.value?.session ?: return
        val value = viewModel.userIntimacyData.value?.intimacy?.toInt() ?: return
        // The Long intimacy is cut to Int, and the column is written only when it differs.
        if (session.intimateValue != value) {
            IMDataRepository.updateSessionColumn(session,
                arrayOf("intimateValue"), arrayOf<Any>(value))
        }
    }
}
