/*
 * Connects VQMUserInfoRepo to the SlyBridge message bus. messages() lists the event classes to
 * subscribe to, and handlerMessage() checks each message's payload type and calls the matching
 * repo handler. The repo is held only weakly, so messages that arrive after it is collected are
 * dropped. Logout, kick-out, login-success and service-unicast events are the only payloads acted
 * on.
 */
package com.dorvarex.velsanor.home.quick.repo

import android.os.Message
import events.KickOutEvent
import events.LoginSuccessEvent
import events.LogoutEvent
import java.lang.ref.WeakReference
import java.util.ArrayList
import message.ServiceUnicastEvent
import tv.athena.core.sly.SlyBridge

class `VQMUserInfoRepo$$SlyBinder`(
    mTarget: VQMUserInfoRepo,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    /**
     * Held as a weak reference, so the binder by itself never keeps the repo reachable.
     */
    private var target: WeakReference<VQMUserInfoRepo> = WeakReference(mTarget)

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        return ArrayList<SlyBridge.Subscription>().apply {
            add(SlyBridge.Subscription(LogoutEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(KickOutEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(LoginSuccessEvent::class.java, true, false, 0L))
        }
    }

    override fun handlerMessage(message: Message) {
        // Once the repo is gone, the message is ignored without any handler running.
        val target = target.get() ?: return
        // Every check runs on its own, so one event may reach several handlers.
        val messageObject = message.obj
        if (messageObject is LogoutEvent) target.logout(messageObject)

        // A ServiceUnicastEvent goes first to registerUnicast and then to onServiceUnicastEvent.
        if (messageObject is ServiceUnicastEvent) target.registerUnicast(messageObject)
        if (messageObject is KickOutEvent) target.onKickOut(messageObject)

        if (messageObject is ServiceUnicastEvent) target.onServiceUnicastEvent(messageObject)

        if (messageObject is LoginSuccessEvent) target.loginSuccess(messageObject)
    }
}
