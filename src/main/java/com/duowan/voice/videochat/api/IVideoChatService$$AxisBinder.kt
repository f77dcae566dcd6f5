/*
 * Serves Axis lookups of IVideoChatService by building a new VideoChatServiceImpl on each call.
 */
package com.duowan.voice.videochat.api

import com.duowan.voice.videochat.VideoChatServiceImpl

import tv.athena.core.axis.AxisProvider

class `IVideoChatService$$AxisBinder` : AxisProvider<IVideoChatService> {
    override fun buildAxisPoint(cls: Class<IVideoChatService>): IVideoChatService {
        return VideoChatServiceImpl()
    }
}
