/*
 * Routes SlyBridge event messages to a HomeRepository. messages() declares four event
 * subscriptions, and handlerMessage dispatches each incoming message by the runtime type of its
 * obj to the matching repository handler. The repository is held through a WeakReference, so the
 * binder does not keep it alive, and messages that arrive after it is collected are dropped.
 */
package com.dorvarex.velsanor.home.data.source

import android.os.Message
import events.KickOutEvent
import events.LoginSuccessEvent
import events.LogoutEvent
import message.ServiceUnicastEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

class `HomeRepository$$SlyBinder`(repository: HomeRepository, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    private val target = WeakReference(repository)

    override fun handlerMessage(msg: Message) {
        val repository = target.get() ?: return
        // The checks are separate ifs rather than else-if. However, an obj has a single runtime
        // type, so only one handler runs unless one of these event classes extends another.
        if (msg.obj is LoginSuccessEvent) {
            repository.onLoginEvent(msg.obj as LoginSuccessEvent)
        }
        if (msg.obj is ServiceUnicastEvent) {
            repository.onPopUpWindowsConfigUniCast(msg.obj as ServiceUnicastEvent)
        }
        if (msg.obj is KickOutEvent) {
            repository.onKickOutEvent(msg.obj as KickOutEvent)
        }
        if (msg.obj is LogoutEvent) {
            repository.onLogoutEvent(msg.obj as LogoutEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val messages = ArrayList<SlyBridge.Subscription>()
        messages.add(SlyBridge.Subscription(LoginSuccessEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.Subscription(KickOutEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.Subscription(LogoutEvent::class.java, true, false, 0L))
        return messages
    }
}
