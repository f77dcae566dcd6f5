/*
 * Logs whether leaving the official message channel succeeded or failed, using the chat service's
 * log tag.
 */
package com.dorvarex.velsanor.im.impl

import com.syroren.im.Error
import com.syroren.im.HMR
import app.log3.Logger2

class LeaveOfficialChannelCallback : HMR.Completion {
    /**
     * Must be set before any callback fires, or the lateinit access throws.
     */
    lateinit var chatService: IMChatService

    override fun onFailed(err: Error) {
        Logger2.info(chatService.logTag, "leaveHummerOfficialMsgChannel onFailed$err")
    }

    override fun onSuccess() {
        Logger2.info(chatService.logTag, "leaveHummerOfficialMsgChannel onSuccess")
    }
}
