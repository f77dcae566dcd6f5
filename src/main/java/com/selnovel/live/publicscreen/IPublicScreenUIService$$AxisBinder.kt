/*
 * Each buildAxisPoint call returns a new PublicScreenUIServiceImpl and ignores the class argument.
 */
package com.selnovel.live.publicscreen

import tv.athena.core.axis.AxisProvider
import tv.athena.live.ui.PublicScreenUIServiceImpl

class `IPublicScreenUIService$$AxisBinder` : AxisProvider<IPublicScreenUIService>{
    override fun buildAxisPoint(clazz: Class<IPublicScreenUIService>): IPublicScreenUIService {
        return PublicScreenUIServiceImpl()
    }
}
