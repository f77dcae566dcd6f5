/*
 * Routes bus messages to OldFriendDialogQueue. messages() declares one subscription per event
 * type, and handlerMessage checks the runtime type of the message payload and calls the matching
 * handler method.
 */
package com.dorvarex.velsanor.home.oldfriend

import events.LogoutEvent

import events.KickOutEvent

import android.os.Message
import message.ServiceUnicastEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

class `OldFriendDialogQueue$$SlyBinder`(handler: OldFriendDialogQueue, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    /**
     * Held weakly so the binder does not keep the handler alive. Once the handler is collected,
     * handlerMessage returns early and drops every message.
     */
    private val target = WeakReference(handler)

    override fun handlerMessage(mes: Message) {
        val targetNotNull = target.get() ?: return

        // Each check is a separate if with a cast, so a payload of any other type passes through
        // without a call.
        if (mes.obj is ServiceUnicastEvent) {
            targetNotNull.onOldFriendLoginUniCast(mes.obj as ServiceUnicastEvent)
        }

        if (mes.obj is KickOutEvent) {
            targetNotNull.onKickOut(mes.obj as KickOutEvent)
        }

        if (mes.obj is LogoutEvent) {
            targetNotNull.onLogout(mes.obj as LogoutEvent)
        }

    }

    /**
     * The list must match the branches in handlerMessage, so a new handler needs both a branch
     * there and an entry here.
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
                KickOutEvent::class.java,
                true,
                false,
                0
            )
        )
        sub.add(
            SlyBridge.Subscription(
                LogoutEvent::class.java,
                true,
                false,
                0
            )
        )
        return sub
    }

}
