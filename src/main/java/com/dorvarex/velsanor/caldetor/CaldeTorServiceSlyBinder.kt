/*
 * Routes Sly messages to a CaldeTorService. It declares a single subscription, for
 * ServiceUnicastEvent, and passes each such payload to onCaldeTorUnicast.
 */
package com.dorvarex.velsanor.caldetor

import android.os.Message
import message.ServiceUnicastEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

/**
 * SlyBinder File for namespace[CaldeTorService]
 *
 */
class `CaldeTorService$$SlyBinder`(
    target: CaldeTorService,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    /**
     * The binder holds the service weakly; once the service has been collected, handlerMessage
     * returns without doing anything.
     */
    private val target: WeakReference<CaldeTorService> = WeakReference(target)

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val subscriptions = ArrayList<SlyBridge.Subscription>()
    
        subscriptions.add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false,  0))
    
        return subscriptions
    }

    override fun handlerMessage(message: Message) {
        val target = target.get() ?: return
    
        val payload = message.obj
    
        // Payloads of any other type are ignored.
        when(payload) {
    
            is ServiceUnicastEvent -> {
                target.onCaldeTorUnicast(payload)
            }
            
        }
    }

}
