/*
 * Routes Sly messages to CustomerService. messages() declares the three event types it subscribes
 * to, and handlerMessage checks the payload against each type and calls the matching handler. The
 * service is held through a weak reference, so messages that arrive after it has been collected
 * are dropped.
 */
package com.dorvarex.velsanor.personal.customerservice

import android.os.Message
import events.KickOutEvent
import events.LogoutEvent
import message.ServiceUnicastEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

class `CustomerService$$SlyBinder`(service: CustomerService, messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    private var target = WeakReference(service)
    private var messageDispatcher: SlyBridge = messageDispatcher
    override fun handlerMessage(message: Message) {
        val target = target.get()?: return
        // The checks are separate ifs rather than an else chain, so a payload that matched several
        // types would reach every matching handler.
        if (message.obj is LogoutEvent) {
            target.logout(message.obj as LogoutEvent)
        }
        if (message.obj is ServiceUnicastEvent) {
            target.onCSRedDotTip(message.obj as ServiceUnicastEvent)
        }
        if (message.obj is KickOutEvent) {
            target.onKickOutEvent(message.obj as KickOutEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val subscriptionList: ArrayList<SlyBridge.Subscription> = ArrayList()
        subscriptionList.add(SlyBridge.Subscription(LogoutEvent::class.java, true, false, 0))
        subscriptionList.add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0))
        subscriptionList.add(SlyBridge.Subscription(KickOutEvent::class.java, true, false, 0))
        return subscriptionList
    }
}
