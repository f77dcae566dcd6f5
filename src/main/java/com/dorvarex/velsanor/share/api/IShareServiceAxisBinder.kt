/*
 * Lets Axis lookups of IShareService produce a new ShareServiceImpl on each buildAxisPoint call.
 */
package com.dorvarex.velsanor.share.api

import app.share.ShareServiceImpl
import tv.athena.core.axis.AxisProvider

class `IShareService$$AxisBinder` : AxisProvider<IShareService> {
    override fun buildAxisPoint(clazz: Class<IShareService>): IShareService = ShareServiceImpl()
}
