/*
 * Logs the session message count, then passes it to updateSessionMsgCount.
 */
package com.dorvarex.velsanor.im.ui.chat

import app.log3.Logger2

/** 获取会话消息数量并更新 UI 相关状态。 */
internal suspend fun ChatFragment.onSessionMsgCount(it: Int) {
    Logger2.info(logTag, "getSessionMsgCount $it")
    updateSessionMsgCount(it)
}
