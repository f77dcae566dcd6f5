/*
 * Routes bus messages to a RevenueImpl. messages() declares the two event types this binder
 * subscribes to, and handlerMessage checks each incoming message's payload type and calls the
 * matching RevenueImpl method.
 */
package com.dorvarex.velsanor.revenui

import android.os.Message
import com.dorvarex.velsanor.revenue.api.gift.ComboHitEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import message.ServiceBroadcastEvent

class `RevenueImpl$$SlyBinder` internal constructor(
        impl: RevenueImpl,
        private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    /**
     * RevenueImpl is held weakly so the subscription does not keep it alive; once it has been
     * collected, handlerMessage returns without acting.
     */
    private val target = WeakReference(impl)

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        return ArrayList<SlyBridge.Subscription>().apply {
            add(SlyBridge.Subscription(ServiceBroadcastEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(ComboHitEvent::class.java, true, false, 0L))
        }
    }

    override fun handlerMessage(message: Message) {
        val impl = target.get() ?: return
        if (message.obj is ServiceBroadcastEvent) {
            impl.receivedRevennueBroadcast(message.obj as ServiceBroadcastEvent)
        }
        if (message.obj is ComboHitEvent) {
            impl.giftSendSuccess(message.obj as ComboHitEvent)
        }
    }
}
