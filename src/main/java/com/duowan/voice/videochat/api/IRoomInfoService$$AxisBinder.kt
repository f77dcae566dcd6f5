/*
 * Serves Axis lookups of IRoomInfoService by building a new RoomInfoServiceImpl on each call.
 */
package com.duowan.voice.videochat.api

import com.duowan.voice.room.RoomInfoServiceImpl

import tv.athena.core.axis.AxisProvider

class `IRoomInfoService$$AxisBinder` : AxisProvider<IRoomInfoService> {
    override fun buildAxisPoint(cls: Class<IRoomInfoService>): IRoomInfoService {
        return RoomInfoServiceImpl()
    }
}
