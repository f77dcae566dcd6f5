/*
 * Routes ServiceUnicastEvent messages from SlyBridge to GameService.gameUnicastEvent. It holds the
 * service only through a WeakReference, so once the service is collected, incoming messages are
 * dropped silently.
 */
package com.dorvarex.velsanor.game

import android.os.Message
import java.lang.ref.WeakReference
import message.ServiceUnicastEvent
import tv.athena.core.sly.SlyBridge

class `GameService$$SlyBinder`(service: GameService, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    private val target = WeakReference(service)

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val list = arrayListOf<SlyBridge.Subscription>()
        list.add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0L))
        return list
    }

    override fun handlerMessage(message: Message) {
        val swf = target.get() ?: return
        // Only a ServiceUnicastEvent payload is forwarded; any other message obj is ignored.
        when (val obj = message.obj) {
            is ServiceUnicastEvent -> swf.gameUnicastEvent(obj)
        }
    }
}
