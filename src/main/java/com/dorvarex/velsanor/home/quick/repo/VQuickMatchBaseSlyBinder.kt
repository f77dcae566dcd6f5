/*
 * Bridges the Sly bus to VQuickMatchBase. messages() declares the four event types it wants.
 * handlerMessage casts each incoming Message's obj to those types and calls the matching handler.
 * The repository is held only weakly, so once it is collected, incoming messages are dropped
 * without effect.
 */
package com.dorvarex.velsanor.home.quick.repo

import android.os.Message
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import events.KickOutEvent
import events.LoginSuccessEvent
import events.LogoutEvent
import message.ServiceUnicastEvent

open class `VQuickMatchBase$$SlyBinder`(repo: VQuickMatchBase, private val messageDispatcher: SlyBridge): SlyBridge.IMessageHandler {

    private val target = WeakReference(repo)


    override fun handlerMessage(msg: Message) {
        target.get()?.also { instance ->
            (msg.obj as? LogoutEvent)?.apply {
                instance.logout(this)
            }
            (msg.obj as? KickOutEvent)?.apply {
                instance.onKickOut(this)
            }
            (msg.obj as? ServiceUnicastEvent)?.apply {
                instance.onPayConsumeConfirmEvent(this)
            }
            (msg.obj as? LoginSuccessEvent)?.apply {
               instance.login(this)
            }
        }
    }

    override fun messages(): java.util.ArrayList<SlyBridge.Subscription> {
        // A fresh list is built on every call, listing the same types that handlerMessage checks.
        val messages = arrayListOf<SlyBridge.Subscription>()

        messages.add(SlyBridge.Subscription(LogoutEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.Subscription(KickOutEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.Subscription(LoginSuccessEvent::class.java, true, false, 0L))

        return messages
    }

}
