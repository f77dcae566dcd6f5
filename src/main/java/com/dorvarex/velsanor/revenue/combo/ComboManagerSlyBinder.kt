/*
 * Routes Sly messages to a ComboManager without keeping the manager alive. messages() registers
 * one ServiceBroadcastEvent subscription, and handlerMessage passes each such event to
 * receivedRevennueBroadcast.
 */
package com.dorvarex.velsanor.revenue.combo

import android.os.Message
import message.ServiceBroadcastEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

class `ComboManager$$SlyBinder`(manager: ComboManager, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    /**
     * Weak reference, so messages are dropped silently once the manager has been collected.
     */
    private val target = WeakReference<ComboManager>(manager)


    override fun handlerMessage(message: Message) {
        target.get()?.run {
            when (val value = message.obj) {
                is ServiceBroadcastEvent -> {
                    this.receivedRevennueBroadcast(value)
                }
                else -> {
                }
            }
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val subscriptions = arrayListOf<SlyBridge.Subscription>()
        subscriptions.add(SlyBridge.Subscription(ServiceBroadcastEvent::class.java, true, false, 0L))
        return subscriptions
    }
}
