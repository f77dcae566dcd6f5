/*
 * Supplies the IShareService implementation to the axis lookup, building a new ShareServiceImpl on
 * every call.
 */
package tv.athena.share.api

import tv.athena.core.axis.AxisProvider
import tv.athena.share.impl.ShareServiceImpl

class `IShareService$$AxisBinder` : AxisProvider<IShareService> {
    override fun buildAxisPoint(c: Class<IShareService>): IShareService {
        return ShareServiceImpl()
    }
}
