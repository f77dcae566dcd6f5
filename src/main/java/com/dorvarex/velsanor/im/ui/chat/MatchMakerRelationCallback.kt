/*
 * Takes a matchmaker relation result and starts a coroutine on the view model's scope to update
 * the target user's stored session.
 */
package com.dorvarex.velsanor.im.ui.chat

import androidx.lifecycle.viewModelScope
import com.velsanor.proto.nano.RenleRaRelation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class MatchMakerRelationCallback(
    private val model: ChatBusinessViewModel,
    private val targetUid: Long
) : (RenleRaRelation.MatchMakerRelationResult) -> Unit {
    override fun invoke(resp: RenleRaRelation.MatchMakerRelationResult) {
        // The updater's repository reads and writes run on the IO dispatcher, off the caller's
        // thread.
        this.model.viewModelScope.launch(Dispatchers.IO) {
            MatchMakerRelationUpdater(this@MatchMakerRelationCallback.targetUid, resp).run()
        }
    }
}
