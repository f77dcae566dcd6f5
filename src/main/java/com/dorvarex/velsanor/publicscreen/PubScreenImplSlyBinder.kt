/*
 * Connects Sly delivery to PubScreenImpl. messages() declares a single subscription for
 * BroadcastMessage, and handlerMessage forwards each BroadcastMessage found in message.obj to
 * onSendFollowStatusMessage.
 */
package com.dorvarex.velsanor.publicscreen

import android.os.Message
import tv.athena.core.sly.SlyBridge
import tv.athena.service.api.message.BroadcastMessage
import java.lang.ref.WeakReference

class `PubScreenImpl$$SlyBinder` internal constructor(impl: PubScreenImpl, messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    /**
     * Held weakly, so this binder does not keep the service reachable; once the service is
     * collected, incoming messages are dropped.
     */
    private val target: WeakReference<PubScreenImpl> = WeakReference(impl)
    private val messageDispatcher = messageDispatcher

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        var messages = ArrayList<SlyBridge.Subscription>()
        var topSubscribe = SlyBridge.Subscription(
            BroadcastMessage::class.java,
            true, false, 0L
        )
        messages.add(topSubscribe)
        return messages
    }

    override fun handlerMessage(message: Message) {
        val target = target.get() ?: return
        val data = message?.obj
        when (data) {
            is BroadcastMessage -> target.onSendFollowStatusMessage(data)
        }
    }
}
