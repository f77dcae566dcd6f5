/*
 * Copies the server's matchmaker source type into the stored session for one user and saves the
 * session only when that value changed.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.velsanor.proto.nano.RenleRaRelation
import com.dorvarex.velsanor.im.data.IMDataRepository
import app.log3.Logger2

internal class MatchMakerRelationUpdater(
    private val targetUid: Long,
    private val resp: RenleRaRelation.MatchMakerRelationResult
) {
    suspend fun run() {
        IMDataRepository.getSessionByUid(targetUid)?.let {
            // If the value is unchanged, nothing is written; if there is no session, nothing is
            // saved either.
            if (it.matchMaker != this.resp.sourceType) {
                it.matchMaker = this.resp.sourceType
                Logger2.info("ChatBusinessViewModel", "queryMatchMakerRelation isFlipped:${it.isFlipped}")
                IMDataRepository.insertSession(it)
            }
        }
    }
}
