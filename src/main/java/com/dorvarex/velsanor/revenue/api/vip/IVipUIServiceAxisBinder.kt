/*
 * Supplies the VipUIService implementation to Axis lookup.
 */
package com.dorvarex.velsanor.revenue.api.vip

import com.dorvarex.velsanor.revenue.pay.vip.VipUIService
import tv.athena.core.axis.AxisProvider

class `IVipUIService$$AxisBinder`: AxisProvider<IVipUIService> {
    /**
     * Builds a fresh VipUIService per call, ignoring clazz.
     */
    override fun buildAxisPoint(clazz: Class<IVipUIService>?) : IVipUIService {
            return VipUIService()
    }
}
