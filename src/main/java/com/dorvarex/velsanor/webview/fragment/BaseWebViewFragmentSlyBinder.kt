/*
 * Routes messages from the SlyBridge dispatcher to a BaseWebViewFragment. messages() subscribes to
 * ServiceUnicastEvent and ServiceBroadcastEvent. handlerMessage then forwards each arriving
 * message to the fragment handler that matches the type of its obj. The fragment is held through a
 * weak reference, so this binder does not keep it alive.
 */
package com.dorvarex.velsanor.webview.fragment

import android.os.Message
import message.ServiceBroadcastEvent
import message.ServiceUnicastEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference
import java.util.ArrayList

class `BaseWebViewFragment$$SlyBinder`(fragment: BaseWebViewFragment, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    private val target: WeakReference<BaseWebViewFragment> = WeakReference(fragment)

    override fun handlerMessage(message: Message) {
        // Messages that arrive after the fragment has been collected are dropped.
        val host = target.get() ?: return

        if (message.obj is ServiceUnicastEvent) {
            host.onReceiveServiceUnicastEvent(message.obj as ServiceUnicastEvent)
        }
        if (message.obj is ServiceBroadcastEvent) {
            host.onReceiveServiceBroadcastEvent(message.obj as ServiceBroadcastEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val methods = ArrayList<SlyBridge.Subscription>().apply {
            ServiceUnicastEvent::class.java.run {
                add(SlyBridge.Subscription(this, true, false, 0))
            }
            ServiceBroadcastEvent::class.java.run {
                add(SlyBridge.Subscription(this, true, false, 0))
            }
        }
        return methods
    }
}
