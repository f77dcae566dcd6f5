/*
 * Routes Sly event messages to a FeedbackLogService. It subscribes to ServiceUnicastEvent only and
 * passes each such event to registerUnicast.
 */
package com.dorvarex.velsanor.feedback.impl

import android.os.Message
import message.ServiceUnicastEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

class `FeedbackLogService$$SlyBinder`(target: FeedbackLogService, private val messageDispatcher: SlyBridge) :SlyBridge.IMessageHandler {
    /**
     * A weak reference, so the binder does not keep the service alive; messages that arrive after
     * the service is collected are dropped.
     */
    private val target: WeakReference<FeedbackLogService> = WeakReference(target)

    override fun handlerMessage(message: Message) {
        val service = target.get() ?: return
        val event = message.obj
        // Message objects of any other type are ignored.
        if (event is ServiceUnicastEvent) {
            service.registerUnicast(event)
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val subscriptions = arrayListOf<SlyBridge.Subscription>()
        subscriptions.add(SlyBridge.Subscription(ServiceUnicastEvent::class.java,true,false,0L))
        return subscriptions
    }

}
