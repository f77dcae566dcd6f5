/*
 * Routes Sly messages to the DailyCheckInUtil singleton: messages() declares the three event types
 * to subscribe to, and handlerMessage forwards each incoming message to its matching handler.
 */
package com.dorvarex.velsanor.home.checkin

import android.os.Message
import com.dorvarex.velsanor.event.LocalLogoutMessage
import events.KickOutEvent
import events.LogoutEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

class `DailyCheckInUtil$$SlyBinder`(requester: DailyCheckInUtil, messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {
    /**
     * Held weakly; handlerMessage drops the message if the target is gone.
     */
    private val target = WeakReference(requester)
    private val messageDispatcher = messageDispatcher

    override fun handlerMessage(message: Message) {
        val util = target.get() ?: return
        // Each check is a separate type test, so a message reaches only the handler for its own
        // event class.
        if(message.obj is LogoutEvent) { util.onLogoutEvent(message.obj as LogoutEvent)}
        if(message.obj is LocalLogoutMessage) { util.onLogoutEvent(message.obj as LocalLogoutMessage)}
        if(message.obj is KickOutEvent) { util.onKickOutEvent(message.obj as KickOutEvent)}
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val keys: ArrayList<SlyBridge.Subscription> = ArrayList()
        // One subscription for each event type handled in handlerMessage; the list is rebuilt on
        // every call.
        keys.add(SlyBridge.Subscription(LogoutEvent::class.java, true, false, 0L))
        keys.add(SlyBridge.Subscription(LocalLogoutMessage::class.java, true, false, 0L))
        keys.add(SlyBridge.Subscription(KickOutEvent::class.java, true, false, 0L))
        return keys
    }
}
