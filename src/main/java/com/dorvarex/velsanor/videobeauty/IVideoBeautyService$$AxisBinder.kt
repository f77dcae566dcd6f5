/*
 * Axis provider for IVideoBeautyService that builds a new VideoBeautyServiceImpl on every
 * buildAxisPoint call and never reads the class argument.
 */
package com.dorvarex.velsanor.videobeauty

import tv.athena.core.axis.AxisProvider

class `IVideoBeautyService$$AxisBinder` : AxisProvider<IVideoBeautyService> {
    override fun buildAxisPoint(clazz: Class<IVideoBeautyService>): IVideoBeautyService {
        return VideoBeautyServiceImpl()
    }
}
