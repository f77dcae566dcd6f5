/*
 * Implements the message service by forwarding each of its three calls (user notification,
 * reminder cache reset and the enabled check) to MsgNotifyCenter.
 */
package com.dorvarex.velsanor.personal.impl

import com.dorvarex.velsanor.msg.api.IMsgService
import com.dorvarex.velsanor.util.MsgNotifyCenter
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IMsgService::class)
class PersonalMsgService : IMsgService {

    override fun notifyUser() {
        MsgNotifyCenter.notifyUser()
    }

    override fun resetMessageRemind() {
        MsgNotifyCenter.resetMsgNotifyCache()
    }

    override fun isCanMessageRemind(): Boolean {
        return MsgNotifyCenter.isNotifyEnabled()
    }

}
