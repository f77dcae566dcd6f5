/*
 * Binds IGroupChatConfigureService to GroupChatConfigureImpl for Axis lookup; each buildAxisPoint
 * call creates a new GroupChatConfigureImpl and ignores the passed class.
 */
package com.norvino.voicegroup.api

import com.norvino.voicegroup.impl.GroupChatConfigureImpl
import tv.athena.core.axis.AxisProvider

class `IGroupChatConfigureService$$AxisBinder` : AxisProvider<IGroupChatConfigureService> {

    override fun buildAxisPoint(clz: Class<IGroupChatConfigureService>): IGroupChatConfigureService {
        return GroupChatConfigureImpl();
    }

}
