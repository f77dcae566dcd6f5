/*
 * Delivers Sly messages to a CaldeTorViewModel. The subscription list tells the bus what to send,
 * and handlerMessage hands each IdentifyResultEvent payload to onIdentifyResultEvent.
 */
package com.dorvarex.velsanor.caldetor

import android.os.Message
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

/**
 * SlyBinder File for namespace[CaldeTorViewModel]
 *
 */
class `CaldeTorViewModel$$SlyBinder`(
    target: CaldeTorViewModel,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    /**
     * The view model is held weakly; messages that arrive after it has been collected are dropped.
     */
    private val target: WeakReference<CaldeTorViewModel> = WeakReference(target)

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val subscriptions = ArrayList<SlyBridge.Subscription>()
    
        // Only IdentifyResultEvent is subscribed, the event CaldeTorService builds from a
        // parsed unicast.
        subscriptions.add(SlyBridge.Subscription(IdentifyResultEvent::class.java, true, false,  0))
    
        return subscriptions
    }

    override fun handlerMessage(message: Message) {
        val target = target.get() ?: return
    
        val payload = message.obj
    
        // Payloads of any other type fall through and are ignored.
        when(payload) {
    
            is IdentifyResultEvent -> {
                target.onIdentifyResultEvent(payload)
            }
            
        }
    }

}
