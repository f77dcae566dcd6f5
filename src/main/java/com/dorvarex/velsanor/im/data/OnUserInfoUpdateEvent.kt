/*
 * Refreshes a locally stored user from the remote source, keeping its local avatar frame and chat
 * bubble.
 */
package com.dorvarex.velsanor.im.data

import app.sly.UidMessage
import com.dorvarex.velsanor.im.data.entity.User

internal suspend fun onUserInfoUpdateEvent(event: UidMessage) {
    // Stops if the user isn't stored locally or no remote source is set.
    val localuser: User = IMDataRepository.getUser(event.uid) ?: return
    val dataSource = IMDataRepository.remotelDataSouce ?: return
    var remoteuser = dataSource.getUser(localuser.uid)
    if (remoteuser != null) {
        remoteuser.avatarFrame = localuser.avatarFrame
        remoteuser.chatBubble = localuser.chatBubble
        IMDataRepository.insertUser(arrayOf(remoteuser))
    }
}
