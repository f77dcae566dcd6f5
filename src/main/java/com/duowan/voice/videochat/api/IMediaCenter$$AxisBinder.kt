/*
 * Serves Axis lookups of IMediaCenter by building a new MediaCenterService on each call.
 */
package com.duowan.voice.videochat.api

import com.duowan.voice.media.MediaCenterService

import tv.athena.core.axis.AxisProvider

class `IMediaCenter$$AxisBinder` : AxisProvider<IMediaCenter> {
    override fun buildAxisPoint(cls: Class<IMediaCenter>): IMediaCenter {
        return MediaCenterService()
    }
}
