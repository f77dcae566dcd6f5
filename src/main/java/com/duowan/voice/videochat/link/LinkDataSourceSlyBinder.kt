/*
 * Routes event-bus messages to a LinkDataSource that is held only through a WeakReference.
 * messages() declares the subscriptions, and handlerMessage dispatches each message by the type of
 * its payload.
 */
package com.duowan.voice.videochat.link

import android.os.Message
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import java.lang.ref.WeakReference
import java.util.ArrayList
import message.ServiceBroadcastStrGroupEvent
import message.ServiceUnicastEvent
import tv.athena.core.sly.SlyBridge

class `LinkDataSource$$SlyBinder`(source: LinkDataSource, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    private val target = WeakReference(source)
    override fun handlerMessage(msg: Message) {
        // Once the source has been garbage-collected, every message is silently dropped.
        val source = target.get() ?: return
        
        if (msg.obj is NetworkConnectEvent) {
            source.networkConnect(msg.obj as NetworkConnectEvent)
        }
        (msg.obj as? ServiceUnicastEvent)?.let {
            source.onUnicastEvent(it)
        }
        (msg.obj as? ServiceUnicastEvent)?.let {
            source.onPayConsumeConfirmEvent(it)
        }
        (msg.obj as? ServiceBroadcastStrGroupEvent)?.let {
            source.onBroadcastStrGroupEvent(it)
        }
        (msg.obj as? ServiceUnicastEvent)?.let {
            source.onIncomeUnicast(it)
        }
    }

    /**
     * The list has one entry per handler in handlerMessage, so ServiceUnicastEvent appears three
     * times. All entries use the same flags and 0L.
     */
    override fun messages(): ArrayList<SlyBridge.Subscription> {
        return arrayListOf(
            SlyBridge.Subscription(NetworkConnectEvent::class.java, true, false, 0L),
            SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0L),
            SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0L),
            SlyBridge.Subscription(ServiceBroadcastStrGroupEvent::class.java, true, false, 0L),
            SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0L)
        )
    }
}
