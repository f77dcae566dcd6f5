/*
 * Routes Sly bus messages to a ChatDataSource. It subscribes only to ServiceUnicastEvent, and it
 * hands each message whose object is such an event to registerUnicast.
 */
package com.duowan.voice.room.chat

import android.os.Message
import message.ServiceUnicastEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

open class `ChatDataSource$$SlyBinder`(source: ChatDataSource, messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    /**
     * Held weakly so the binder does not keep the model alive; once the model is collected,
     * handlerMessage drops every message.
     */
    private var target: WeakReference<ChatDataSource> = WeakReference(source)
    private var messageDispatcher: SlyBridge = messageDispatcher

    override fun messages(): ArrayList<SlyBridge.Subscription> {
   return arrayListOf(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0L))
   }

    override fun handlerMessage(msg: Message) {
        val source = target.get() ?: return
        (msg.obj as? ServiceUnicastEvent)?.let { source.registerUnicast(it) }
   }
}
