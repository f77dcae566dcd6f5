/*
 * Routes Sly bus messages to a RevenueConfigServiceImpl that it holds only weakly. messages()
 * subscribes to ServiceUnicastEvent, and handlerMessage passes each such event to
 * dailyConsumePopupUnicast. Once the service is gone, events are dropped.
 */
package com.dorvarex.velsanor.revenue.gift

import android.os.Message
import message.ServiceUnicastEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

class `RevenueConfigServiceImpl$$SlyBinder` : SlyBridge.IMessageHandler {
    private lateinit var target: WeakReference<RevenueConfigServiceImpl>
    private lateinit var messageDispatcher: SlyBridge

    constructor(target: RevenueConfigServiceImpl, messageDispatcher: SlyBridge) {
        this.target = WeakReference(target)
        this.messageDispatcher = messageDispatcher
    }

    override fun handlerMessage(message: Message) {
        // A collected target ends handling here, so the binder never keeps the service alive.
        val obj = target.get() ?: return
        when (val msgObj = message.obj) {
            is ServiceUnicastEvent -> {
                obj.dailyConsumePopupUnicast(msgObj)
            }
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val subscriptions = ArrayList<SlyBridge.Subscription>()
        subscriptions.add(
            SlyBridge.Subscription(
                ServiceUnicastEvent::class.java,
                true, false, 0
            )
        )
        return subscriptions
    }

}
