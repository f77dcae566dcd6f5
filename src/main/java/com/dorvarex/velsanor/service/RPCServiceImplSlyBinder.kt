/*
 * Forwards Sly messages to RPCServiceImpl through a weak reference, so the binder does not keep
 * the service alive. messages() declares a single ConnectStatusEvent subscription. handlerMessage
 * drops the message if the target has been collected or the payload is any other type.
 */
package com.dorvarex.velsanor.service

import android.os.Message
import message.ConnectStatusEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

open class `RPCServiceImpl$$SlyBinder`(
    impl: RPCServiceImpl,
    private val messageDispatcher: SlyBridge
): SlyBridge.IMessageHandler {
    private val target: WeakReference<RPCServiceImpl> = WeakReference(impl)

    override fun handlerMessage(message: Message) {
        val t = target.get() ?: return
        val payload = message.obj

        if (payload is ConnectStatusEvent) t.onServiceStatus(payload)
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        return arrayListOf(
            SlyBridge.Subscription(ConnectStatusEvent::class.java, true, false, 0L),
        )
    }
}
