/*
 * Axis provider that answers each INotificationService lookup with a new NotificationServiceImpl
 * and ignores the class argument.
 */
package com.dorvarex.velsanor.push.api

import app.notify.NotificationServiceImpl
import tv.athena.core.axis.AxisProvider

class `INotificationService$$AxisBinder`: AxisProvider<INotificationService> {
    override fun buildAxisPoint(klass: Class<INotificationService>): INotificationService {
        return NotificationServiceImpl()
    }
}
