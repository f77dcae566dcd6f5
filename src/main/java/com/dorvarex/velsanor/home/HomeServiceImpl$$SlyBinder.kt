/*
 * Passes SlyBridge messages to a HomeServiceImpl. messages() registers three subscriptions, all
 * for UnicastMessage. handlerMessage hands every UnicastMessage to all three of the target's
 * handler methods, and each of those methods checks uniName and serverName to decide whether the
 * message is its own.
 */
package com.dorvarex.velsanor.home

import android.os.Message
import java.lang.ref.WeakReference
import java.util.ArrayList
import tv.athena.core.sly.SlyBridge
import tv.athena.service.api.message.UnicastMessage

class `HomeServiceImpl$$SlyBinder`(impl: HomeServiceImpl, messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    /**
     * Held weakly so that this binder does not keep the service alive; once the reference is
     * cleared, handlerMessage returns without doing anything.
     */
    private var target: WeakReference<HomeServiceImpl> = WeakReference(impl)
    private val messageDispatcher : SlyBridge = messageDispatcher

    override fun messages() : ArrayList<SlyBridge.Subscription> {
        val messages = ArrayList<SlyBridge.Subscription>()
        messages.add(SlyBridge.Subscription(UnicastMessage::class.java, true, false, 0L))
        messages.add(SlyBridge.Subscription(UnicastMessage::class.java, true, false, 0L))
        messages.add(SlyBridge.Subscription(UnicastMessage::class.java, true, false, 0L))
        return messages
    }

    /**
     * Non-UnicastMessage payloads fall through all three checks and are ignored.
     */
    override fun handlerMessage(message: Message) {
        val typeTarget = target.get() ?: return
        val obj = message.obj
        if (obj is UnicastMessage) {
            typeTarget.onUserIntimacyRiskNoticeUnicast(obj)
        }
        if (obj is UnicastMessage) {
            typeTarget.onRegisterAwardVipEvent(obj)
        }
        if (obj is UnicastMessage) {
            typeTarget.freezeAccountNotice(obj)
        }
    }
}
