/*
 * Callback that ignores the loaded user list. It inserts only those given sessions whose
 * sessionUid appears in insertUserUidList.
 */
package com.dorvarex.velsanor.im.ui.session

import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.entity.User

internal class ChatSessionListViewModelSyncUserIntimacyHotListOnDataLoaded(
    private val insertSessionList: List<Session>,
    private val insertUserUidList: List<Long>,
) : (List<User>) -> Unit {
    override fun invoke (it:List<User>): Unit {
        // contains scans the uid list once for each session, and an empty uid list filters out
        // every session.
        IMDataRepository.insertSession(
            *insertSessionList.filter { insertUserUidList.contains(it.sessionUid) }
                .toTypedArray()
        )
    }
}
