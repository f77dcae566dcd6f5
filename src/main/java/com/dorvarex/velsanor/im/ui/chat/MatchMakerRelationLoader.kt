package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.data.IMDataRepository

private class MatchMakerRelationLoader(
    private val targetUid: Long,
    private val model: ChatBusinessViewModel
) {
    suspend fun run() {
        val session = IMDataRepository.getSessionByUid(this.targetUid)
        // Ask the server only when the relation is not known locally yet
        if (session == null || session.matchMaker == 0) {
            // If no session exists when the reply arrives, the updater stores nothing.
            ChatRepository.queryMatchMakerRelation(this.targetUid, MatchMakerRelationCallback(this.model, this.targetUid))
        }
    }
}
