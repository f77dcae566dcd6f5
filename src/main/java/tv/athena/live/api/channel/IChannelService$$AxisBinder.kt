/*
 * Binds IChannelService to ChannelServiceImpl and builds a new instance on every buildAxisPoint
 * call; clazz is ignored.
 */
package tv.athena.live.api.channel

import tv.athena.core.axis.AxisProvider
import tv.athena.live.channel.ChannelServiceImpl

class `IChannelService$$AxisBinder` : AxisProvider<IChannelService> {
    override fun buildAxisPoint(clazz: Class<IChannelService>): IChannelService {
        return ChannelServiceImpl()
    }
}
