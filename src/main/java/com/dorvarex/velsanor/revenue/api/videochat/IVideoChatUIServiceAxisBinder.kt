/*
 * Supplies VideoChatUiServiceImpl as the IVideoChatUIService implementation for Axis lookup.
 */
package com.dorvarex.velsanor.revenue.api.videochat

import app.videochat.VideoChatUiServiceImpl
import tv.athena.core.axis.AxisProvider

class `IVideoChatUIService$$AxisBinder`: AxisProvider<IVideoChatUIService> {
    /**
     * Returns a new instance per call; clazz is unused.
     */
    override fun buildAxisPoint(clazz: Class<IVideoChatUIService>?) : IVideoChatUIService {
            return VideoChatUiServiceImpl()
    }
}
