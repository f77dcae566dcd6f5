/*
 * Routes Sly bus messages to UpdateService by subscribing to LoginSuccessEvent and, on delivery,
 * calling onLoginSuccess on the service. The service is held through a WeakReference, so the
 * binder does not keep it alive.
 */
package com.dorvarex.velsanor.update.impl

import android.os.Message
import events.LoginSuccessEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

open class `UpdateService$$SlyBinder`(service: UpdateService, private var messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    private val target: WeakReference<UpdateService> = WeakReference(service)

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val s = ArrayList<SlyBridge.Subscription>()
        s.add(SlyBridge.Subscription(LoginSuccessEvent::class.java, true, false, 0L))

        return s
    }

    override fun handlerMessage(message: Message) {
        // If the service has been garbage collected, the message is dropped.
        val service = target.get() ?: return

        // Message objects of any other type are ignored.
        when (val obj = message.obj) {
            is LoginSuccessEvent -> service.onLoginSuccess(obj)
            else -> {
            }
        }
    }
}
