/*
 * Binds IFamilyCall to GroupChatFamilyCall for Axis lookup; each buildAxisPoint call constructs a
 * new GroupChatFamilyCall and ignores the class argument.
 */
package com.norvino.voicegroup.api

import com.dorvarex.velsanor.im.impl.groupchat.GroupChatFamilyCall
import tv.athena.core.axis.AxisProvider

class `IFamilyCall$$AxisBinder` : AxisProvider<IFamilyCall> {

    override fun buildAxisPoint(clz: Class<IFamilyCall>): IFamilyCall {
        return GroupChatFamilyCall();
    }

}
