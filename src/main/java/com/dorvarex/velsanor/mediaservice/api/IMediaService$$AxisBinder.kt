/*
 * Provider the tv.athena axis lookup calls to obtain an IMediaService; each buildAxisPoint call
 * constructs a new MediaService and ignores the class argument.
 */
package com.dorvarex.velsanor.mediaservice.api

import com.dorvarex.velsanor.mediaservice.MediaService
import tv.athena.core.axis.AxisProvider

class `IMediaService$$AxisBinder` : AxisProvider<IMediaService> {
    override fun buildAxisPoint(
        clazz: Class<IMediaService>
    ): IMediaService {
        return MediaService()
    }
}
