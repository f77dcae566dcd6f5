package com.norvino.voicegroup.chat.ui

import com.norvino.voicegroup.chat.repository.HummerRepository
import kotlinx.coroutines.ue46
import kotlinx.coroutines.withContext
import log.Logger2

suspend fun logAndUpdateFlashPicMsgState(msgId: Long) {
    Logger2.info("GroupChatFragment", "updateFlashPicMsgState $msgId")
    // The log line is written first. The caller then suspends until the state is set to true on
    // the context from ue46.ᔊ().
    withContext(ue46.ᔊ()) {
        HummerRepository.updateFlashPicMsgState(msgId, true)
    }
}
