/*
 * Binds IGroupNavigationService to GroupNavigationServiceImpl for Axis lookup; each buildAxisPoint
 * call creates a new GroupNavigationServiceImpl and ignores the class argument.
 */
package com.norvino.voicegroup.api

import com.norvino.voicegroup.impl.GroupNavigationServiceImpl
import tv.athena.core.axis.AxisProvider

class `IGroupNavigationService$$AxisBinder` : AxisProvider<IGroupNavigationService> {

    override fun buildAxisPoint(clz: Class<IGroupNavigationService>): IGroupNavigationService {
        return GroupNavigationServiceImpl();
    }

}
