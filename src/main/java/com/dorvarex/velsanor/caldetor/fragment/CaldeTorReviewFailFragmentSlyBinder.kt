/*
 * Routes Sly messages to the review-fail fragment. messages() declares a single subscription, for
 * IdentifyResultEvent, and handlerMessage passes each matching payload to onIdentifyResultEvent.
 */
package com.dorvarex.velsanor.caldetor.fragment

import android.os.Message
import com.dorvarex.velsanor.caldetor.IdentifyResultEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

open class `CaldeTorReviewFailFragment$$SlyBinder`(
    target: CaldeTorReviewFailFragment,
    messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    /**
     * Held weakly, so the binder does not keep the fragment alive. Once it has been collected,
     * incoming messages are dropped.
     */
    private var target: WeakReference<CaldeTorReviewFailFragment> = WeakReference(target)
    private var messageDispatcher: SlyBridge = messageDispatcher

    override fun handlerMessage(message: Message) {
        val target = this.target.get() ?: return
        val payload = message.obj
        // Payloads of any other type are ignored.
        if (payload is IdentifyResultEvent) {
            target.onIdentifyResultEvent(payload)
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val messages = ArrayList<SlyBridge.Subscription>()
        messages.add(SlyBridge.Subscription(IdentifyResultEvent::class.java, true, false, 0L))
        return messages
    }
}
