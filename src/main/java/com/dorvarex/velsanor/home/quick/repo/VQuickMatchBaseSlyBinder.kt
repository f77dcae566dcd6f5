package com.dorvarex.velsanor.home.quick.repo

import android.os.Message
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import events.KickOutEvent
import events.LoginSuccessEvent
import events.LogoutEvent
import message.ServiceUnicastEvent

open class `VQuickMatchBase$$SlyBinder`(repo: VQuickMatchBase, private val messageDispatcher: SlyBridge): SlyBridge.IMessageHandler {

    /**
     * Weak reference: after the repo is collected, incoming messages are silently ignored.
     */
    private val target = WeakReference(repo)


    override fun handlerMessage(msg: Message) {
        // Each event type goes to its own handler on the repo.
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

    override fun messages(): java.util.ArrayList<SlyBridge.u10f7> {
        val messages = arrayListOf<SlyBridge.u10f7>()

        // One entry per event type handled in handlerMessage.
        messages.add(SlyBridge.u10f7(LogoutEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.u10f7(KickOutEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.u10f7(ServiceUnicastEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.u10f7(LoginSuccessEvent::class.java, true, false, 0L))

        return messages
    }

}
