/*
 * Singleton channel-lifecycle repository for room linking that reports TAG as its log tag.
 */
package com.duowan.voice.room.roomlink

import com.duowan.voice.chat.base.ChannelLifecycleRepo

object RoomLinkRepo : ChannelLifecycleRepo() {

    private var TAG = "RoomLinkRepo"

    override val logTag get() = TAG
}
