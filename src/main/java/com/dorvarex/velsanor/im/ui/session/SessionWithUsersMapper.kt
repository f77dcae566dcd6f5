/*
 * Turns a SessionWithUsers into its Session by returning the session property, after logging the
 * whole input.
 */
package com.dorvarex.velsanor.im.ui.session

import app.log3.Logger2
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import com.dorvarex.velsanor.im.data.entity.Session

internal class SessionWithUsersMapper {
    operator fun invoke(users: SessionWithUsers): Session {
        // Writes one log line per mapped item, using the input's string form.
        Logger2.info("ChatSessionListViewModel", "getSessionListData session $users")
        return users.session
    }
}
