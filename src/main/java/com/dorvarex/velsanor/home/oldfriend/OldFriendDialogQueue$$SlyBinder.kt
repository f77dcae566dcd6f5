package com.dorvarex.velsanor.home.oldfriend

import android.os.Message
import message.ServiceUnicastEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

class `OldFriendDialogQueue$$SlyBinder`(handler: OldFriendDialogQueue, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    /**
     * Held weakly; once the target is gone, every message is dropped without dispatch.
     */
    private val target = WeakReference(handler)

    override fun handlerMessage(mes: Message) {
        val targetNotNull = target.get() ?: return

        // Each event type is tested on its own, so one message reaches at most one handler.
        if (mes.obj is ServiceUnicastEvent) {
            targetNotNull.onOldFriendLoginUniCast(mes.obj as ServiceUnicastEvent)
        }

        if (mes.obj is ServiceEvents.KickOutEvent) {
            targetNotNull.onKickOut(mes.obj as ServiceEvents.KickOutEvent)
        }

        if (mes.obj is ServiceEvents.LogoutEvent) {
            targetNotNull.onLogout(mes.obj as ServiceEvents.LogoutEvent)
        }

    }

    /**
     * Must list every type dispatched in handlerMessage; a type handled there without a
     * subscription here never arrives.
     */
    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val sub = ArrayList<SlyBridge.Subscription>()
        sub.add(
            SlyBridge.Subscription(
                ServiceUnicastEvent::class.java,
                true,
                false,
                0
            )
        )
        sub.add(
            SlyBridge.Subscription(
                ServiceEvents.KickOutEvent::class.java,
                true,
                false,
                0
            )
        )
        sub.add(
            SlyBridge.Subscription(
                ServiceEvents.LogoutEvent::class.java,
                true,
                false,
                0
            )
        )
        return sub
    }

}
