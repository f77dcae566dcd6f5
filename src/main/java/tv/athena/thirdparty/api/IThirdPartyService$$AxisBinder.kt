/*
 * Axis provider that builds a new ThirdPartyServiceImpl on every request for an IThirdPartyService
 * point.
 */
package tv.athena.thirdparty.api

import tv.athena.core.axis.AxisProvider
import tv.athena.thirdparty.impl.ThirdPartyServiceImpl

class `IThirdPartyService$$AxisBinder` : AxisProvider<IThirdPartyService> {
    override fun buildAxisPoint(c: Class<IThirdPartyService>): IThirdPartyService {
        return ThirdPartyServiceImpl()
    }
}
