package com.dorvarex.velsanor.im

import com.dorvarex.velsanor.im.impl.groupchat.GroupChatServiceProxy
import tv.athena.core.axis.AxisProvider

class `IGroupChatService$$AxisBinder` : AxisProvider<IGroupChatService>{
    /**
     * Every call builds a new GroupChatServiceProxy; nothing is cached here.
     */
    override fun buildAxisPoint(clazz: Class<IGroupChatService>): IGroupChatService {
        return GroupChatServiceProxy()
    }
}
