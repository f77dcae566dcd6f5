/*
 * Binds PayUIService to SlyBridge messaging: messages() declares which event classes to subscribe
 * to, and handlerMessage dispatches each incoming message object by its type to the matching
 * PayUIService handler. The service is held through a weak reference, so messages that arrive
 * after it has been collected are dropped.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import events.KickOutEvent
import events.LogoutEvent
import android.os.Message
import com.dorvarex.velsanor.framework.messages.ActivityEvent
import message.ServiceUnicastEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

class `PayUIService$$SlyBinder`(service:PayUIService, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    private val target = WeakReference<PayUIService>(service)

    override fun handlerMessage(msg: Message) {
        val host = target.get() ?: return
        // The checks are independent, so every ServiceUnicastEvent goes to
        // onPayConsumeConfirmEvent first and then to onFirstChargeAwardUnicast.
        if (msg.obj is ServiceUnicastEvent) {
            host.onPayConsumeConfirmEvent(msg.obj as ServiceUnicastEvent)
        }

        if (msg.obj is ServiceUnicastEvent) {
            host.onFirstChargeAwardUnicast(msg.obj as ServiceUnicastEvent)
        }

        if (msg.obj is KickOutEvent) {
            host.onKickOutEvent(msg.obj as KickOutEvent)
        }

        if (msg.obj is ActivityEvent) {
            host.onActivityResume(msg.obj as ActivityEvent)
        }
        if (msg.obj is LogoutEvent) {
            host.onLogoutEvent(msg.obj as LogoutEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val list = ArrayList<SlyBridge.Subscription>()
        // There is one subscription per handler above, so ServiceUnicastEvent is listed twice;
        // every entry passes the same flags true, false and 0L, whose meaning SlyBridge defines.
        list.add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0L))
        list.add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0L))
        list.add(SlyBridge.Subscription(KickOutEvent::class.java, true, false, 0L))
        list.add(SlyBridge.Subscription(ActivityEvent::class.java, true, false, 0L))
        list.add(SlyBridge.Subscription(LogoutEvent::class.java, true, false, 0L))
        return list
    }
}
