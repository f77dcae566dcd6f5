/*
 * Implements `INotificationService` and is annotated to be registered under that interface. Both
 * calls go straight to `NotificationHelper`.
 */
package app.notify

import com.dorvarex.velsanor.push.api.INotificationService
import notification.NotificationHelper
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = INotificationService::class)
class NotificationServiceImpl : INotificationService {
    override fun checkNotificationEnable() = NotificationHelper.isNotificationEnabled()

    override fun requestNotificationPermission() {
        NotificationHelper.requestNotificationPermission()
    }
}
