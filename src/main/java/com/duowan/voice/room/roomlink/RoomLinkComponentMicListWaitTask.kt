/*
 * Polls the room's mic list and places the seats' remote videos once the list is non-empty or
 * missing.
 */
package com.duowan.voice.room.roomlink

import com.duowan.voice.zeus.ZeusRoom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.log3.Logger2

private class RoomLinkComponentMicListWaitTask(private val component: RoomLinkComponent) {
    suspend fun run(scope: CoroutineScope) {
        // Waits while the mic list is empty, 10 ms longer each round
        var waitTime = 20L
        while (true) {
            val micInfos = ZeusRoom.getMicInfoList()
            // A null list ends the wait as well.
            if (micInfos == null || micInfos.isNotEmpty()) {
                component.doAddRemoteVideoAndStartPreview()
                return
            }
            // The delays grow 20, 30, 40 ms, so three empty rounds wait 90 ms in all.
            delay(waitTime)
            waitTime += 10
            Logger2.info(component.logTag, "waitFor micInfos")
        }
    }
}
