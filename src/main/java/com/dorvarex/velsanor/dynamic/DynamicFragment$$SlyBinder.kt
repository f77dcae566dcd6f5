/*
 * Forwards ServiceUnicastEvent messages from the SlyBridge to DynamicFragment.onDynamicNotify, and
 * subscribes to that one event type only.
 */
package com.dorvarex.velsanor.dynamic

import android.os.Message
import message.ServiceUnicastEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

class `DynamicFragment$$SlyBinder`(fragment : DynamicFragment, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    /**
     * A weak reference, so this handler does not keep the fragment alive.
     */
    private val target = WeakReference(fragment)

    override fun messages() : ArrayList<SlyBridge.Subscription> {
        val seasonList = ArrayList<SlyBridge.Subscription>()
        seasonList.add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0L))
        return seasonList
    }

    override fun handlerMessage(msg: Message) {
        // Drops the message if the fragment is gone or obj is not a ServiceUnicastEvent.
        val target = this.target.get() ?: return
        (msg.obj as? ServiceUnicastEvent)?.let{ it ->
            target.onDynamicNotify(it)
        }
    }
}
