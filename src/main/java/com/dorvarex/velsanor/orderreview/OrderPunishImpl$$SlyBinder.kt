/*
 * Passes messages from SlyBridge on to an OrderPunishImpl that it holds only through a weak
 * reference. A PunishNoticeEvent goes to showPunishNoticeDialog and a ServiceUnicastEvent goes to
 * registerUnicast, and messages() declares these same two event types as subscriptions.
 */
package com.dorvarex.velsanor.orderreview

import android.os.Message

import java.lang.ref.WeakReference
import java.util.ArrayList

import message.ServiceUnicastEvent

import tv.athena.core.sly.SlyBridge

class `OrderPunishImpl$$SlyBinder`(impl: OrderPunishImpl, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    private val target = WeakReference(impl)

    override fun handlerMessage(message: Message) {
        // If the impl has already been garbage-collected, the message is dropped without any log.
        val impl = target.get() ?: return
        val event = message.obj
        if (event is PunishNoticeEvent) {
            impl.showPunishNoticeDialog(event)
        }
        val event2 = message.obj
        if (event2 is ServiceUnicastEvent) {
            impl.registerUnicast(event2)
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        return ArrayList<SlyBridge.Subscription>().apply {
            add(SlyBridge.Subscription(PunishNoticeEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0L))
        }
    }
}
