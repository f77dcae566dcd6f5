package com.dorvarex.velsanor.im

import com.dorvarex.velsanor.im.impl.IMChatService
import tv.athena.core.axis.AxisProvider

class `IIMChatService$$AxisBinder` : AxisProvider<IIMChatService>{
    /**
     * Every call constructs a new IMChatService; this binder caches nothing.
     */
    override fun buildAxisPoint(clazz: Class<IIMChatService>): IIMChatService {
        return IMChatService()
    }

}
