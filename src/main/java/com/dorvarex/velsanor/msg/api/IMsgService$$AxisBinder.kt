/*
 * Supplies IMsgService as a new PersonalMsgService each time buildAxisPoint is called.
 */
package com.dorvarex.velsanor.msg.api

import com.dorvarex.velsanor.personal.impl.PersonalMsgService
import tv.athena.core.axis.AxisProvider

class `IMsgService$$AxisBinder` : AxisProvider<IMsgService> {
    override fun buildAxisPoint(c: Class<IMsgService>): IMsgService = PersonalMsgService()
}
