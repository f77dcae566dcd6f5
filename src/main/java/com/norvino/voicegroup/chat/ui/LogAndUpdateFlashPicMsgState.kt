package com.norvino.voicegroup.chat.ui

import com.norvino.voicegroup.chat.repository.HummerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log3.Logger2

suspend fun logAndUpdateFlashPicMsgState(msgId: Long) {
    Logger2.info("GroupChatFragment", "updateFlashPicMsgState $msgId")
    // The log line is written first. The caller then suspends until the state is set to true on
    // the context from Dispatchers.IO.
    withContext(Dispatchers.IO) {
        HummerRepository.updateFlashPicMsgState(msgId, true)
    }
}
