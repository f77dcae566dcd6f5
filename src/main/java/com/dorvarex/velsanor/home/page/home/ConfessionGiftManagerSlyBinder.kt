/*
 * Forwards Sly service events to a ConfessionGiftManager held through a weak reference, so the
 * binder does not keep the manager alive. messages() declares the two subscribed event types, and
 * handlerMessage routes each event by its payload type to the matching handler.
 */
package com.dorvarex.velsanor.home.page.home

import android.os.Message
import java.lang.ref.WeakReference
import java.util.ArrayList
import message.ServiceBroadcastEvent
import message.ServiceUnicastEvent
import tv.athena.core.sly.SlyBridge

class `ConfessionGiftManager$$SlyBinder`(manager: ConfessionGiftManager, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    private val target = WeakReference(manager)

    override fun handlerMessage(message: Message) {
        // Drops the event once the manager has been garbage collected.
        val manager = target.get() ?: return
        if (message.obj is ServiceBroadcastEvent) {
            manager.handleConfessionGiftMessageBroadcast(message.obj as ServiceBroadcastEvent)
        }
        if (message.obj is ServiceUnicastEvent) {
            manager.handleConfessionGiftMessageUnicast(message.obj as ServiceUnicastEvent)
        }
    }

    /**
     * The handlers themselves filter these events by server and function name.
     */
    override fun messages(): ArrayList<SlyBridge.Subscription> = arrayListOf<SlyBridge.Subscription>().apply {
        this.add(SlyBridge.Subscription(ServiceBroadcastEvent::class.java, true, false, 0L))
        this.add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0L))
    }
}
