/*
 * Binds ILpfNoticeService to LpfNoticeServiceImpl as its AxisProvider implementation.
 */
package tv.athena.live.api

import tv.athena.core.axis.AxisProvider
import tv.athena.live.serviceimpl.LpfNoticeServiceImpl

class `ILpfNoticeService$$AxisBinder`: AxisProvider<ILpfNoticeService> {
    override fun buildAxisPoint(c: Class<ILpfNoticeService>): ILpfNoticeService {
        // Ignores c and returns a new instance on every call.
        return LpfNoticeServiceImpl()
    }
}
