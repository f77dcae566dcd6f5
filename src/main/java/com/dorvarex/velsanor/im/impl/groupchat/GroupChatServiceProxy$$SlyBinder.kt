/*
 * Routes bus messages to a GroupChatServiceProxy. messages() declares subscriptions for three
 * event types, and handlerMessage checks message.obj against each type and calls the matching
 * handler. The proxy is held only weakly, so this binder does not keep it alive.
 */
package com.dorvarex.velsanor.im.impl.groupchat

import android.os.Message
import app.family.FamilyConvenePopUpEvent
import events.KickOutEvent
import events.LogoutEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

class `GroupChatServiceProxy$$SlyBinder` (gcsp: GroupChatServiceProxy, private val messageDispatcher: SlyBridge) :
    SlyBridge.IMessageHandler {

    private val target: WeakReference<GroupChatServiceProxy> = WeakReference(gcsp)

    override fun handlerMessage(message: Message) {
        // Once the proxy has been collected, every message is dropped here without dispatch.
        val gcsp = target.get() ?: return

        val reception = message.obj
        // Checks are independent ifs rather than else-if, so an object matching several types
        // would reach each handler.
        if (reception is KickOutEvent) {
            gcsp.onKickOutEvent(reception)
        }

        if (reception is LogoutEvent) {
            gcsp.onLogoutSuccessEvent(reception)
        }

        if (reception is FamilyConvenePopUpEvent) {
            gcsp.onFamilyConvenePopUpEvent(reception)
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        return arrayListOf<SlyBridge.Subscription>().apply {
            add(SlyBridge.Subscription(KickOutEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(LogoutEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(FamilyConvenePopUpEvent::class.java, true, false, 0L))
        }
    }
}
