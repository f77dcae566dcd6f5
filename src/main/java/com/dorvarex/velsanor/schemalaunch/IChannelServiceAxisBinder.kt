/*
 * Binds IChannelService as an AxisProvider; each buildAxisPoint call ignores the service class
 * argument and returns a new ChannelServiceImpl.
 */
package com.dorvarex.velsanor.schemalaunch

import com.dorvarex.velsanor.schemalaunch.channel.ChannelServiceImpl
import tv.athena.core.axis.AxisProvider

class `IChannelService$$AxisBinder` : AxisProvider<IChannelService> {
    override fun buildAxisPoint(service: Class<IChannelService>): IChannelService = ChannelServiceImpl()

}
