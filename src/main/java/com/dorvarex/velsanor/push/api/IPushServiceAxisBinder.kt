/*
 * Axis provider that builds a new PushServiceImpl for each IPushService lookup and does not use
 * the class argument.
 */
package com.dorvarex.velsanor.push.api

import com.dorvarex.velsanor.push.PushServiceImpl
import tv.athena.core.axis.AxisProvider

class `IPushService$$AxisBinder`: AxisProvider<IPushService> {
    override fun buildAxisPoint(klass: Class<IPushService>): IPushService {
        return PushServiceImpl()
    }
}
