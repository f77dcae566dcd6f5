/*
 * Acts as a no-argument function that logs the share click, asks the fragment to share, then
 * reports the click with the user's room role.
 */
package com.duowan.voice.room.share

import com.duowan.voice.room.RoomStatReporter
import com.duowan.voice.zeus.ZeusHelper
import app.log3.Logger2

class LiveShareClickAction(
    private val fragment: LiveShareFragment
) : () -> Unit {
    override fun invoke() {
        Logger2.info(fragment.logTag, "onShareClick")
        fragment.performShare()
        RoomStatReporter.reportShareClick(ZeusHelper.getUserRoleTypeInRoom())
    }
}
