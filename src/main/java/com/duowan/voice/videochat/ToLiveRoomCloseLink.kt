/*
 * Asks ExitMinimizeDataSource to close the link while the room is minimized.
 */
package com.duowan.voice.videochat

import com.duowan.voice.room.exitminimize.ExitMinimizeDataSource

internal suspend fun VideoChatServiceImpl.toLiveRoomCloseLink() {
    ExitMinimizeDataSource.closeLinkWhenInMinimizeByOuter()
}
