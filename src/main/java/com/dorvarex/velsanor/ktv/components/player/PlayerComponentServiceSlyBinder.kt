/*
 * Routes Sly messages to a PlayerComponentService held through a WeakReference, so the binder does
 * not keep the service alive. Once the reference is cleared, handlerMessage returns without doing
 * anything.
 */
package com.dorvarex.velsanor.ktv.components.player

import android.os.Message
import java.lang.ref.WeakReference
import message.ServiceBroadcastEvent
import tv.athena.core.sly.SlyBridge

class `PlayerComponentService$$SlyBinder`(
    service: PlayerComponentService,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {
    private val target = WeakReference<PlayerComponentService>(service)

    override fun handlerMessage(message: Message) {
        (target.get() ?: return).let {
            when (val obj = message.obj) {
                is ServiceBroadcastEvent -> {
                    it.nextSongPlayBroadcast(obj)
                }
            }
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        return arrayListOf<SlyBridge.Subscription>().apply {
            // The single subscription is for ServiceBroadcastEvent; every such event is forwarded
            // unfiltered to nextSongPlayBroadcast.
            add(SlyBridge.Subscription(ServiceBroadcastEvent::class.java, true, false, 0L))
        }
    }
}
