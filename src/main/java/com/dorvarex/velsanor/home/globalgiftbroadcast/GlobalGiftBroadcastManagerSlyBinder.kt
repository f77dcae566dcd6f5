/*
 * Routes Sly messages to a GlobalGiftBroadcastManager. messages declares subscriptions to
 * broadcast and unicast service events, and handlerMessage passes each message object to the
 * matching @MessageBinding method by its type.
 */
package com.dorvarex.velsanor.home.globalgiftbroadcast

import android.os.Message

import java.lang.ref.WeakReference
import java.util.ArrayList

import message.ServiceBroadcastEvent
import message.ServiceUnicastEvent

import tv.athena.core.sly.SlyBridge

class `GlobalGiftBroadcastManager$$SlyBinder`(target: GlobalGiftBroadcastManager, private val messageDispatcher: SlyBridge) :
    SlyBridge.IMessageHandler {

    /**
     * Held weakly so that the binding does not keep the manager alive; once the manager is
     * collected, messages are ignored.
     */
    private val target: WeakReference<GlobalGiftBroadcastManager> = WeakReference(target)

    override fun handlerMessage(msg: Message) {
        val manager = target.get() ?: return
        if(msg.obj is ServiceBroadcastEvent){
            manager.commonBroadcastEvent(msg.obj as ServiceBroadcastEvent)
        }
        if(msg.obj is ServiceUnicastEvent){
            manager.serviceUnicastEvent(msg.obj as ServiceUnicastEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val list = arrayListOf<SlyBridge.Subscription>()
        val broadcastEventClass = ServiceBroadcastEvent::class.java
        val unicastEventClass = ServiceUnicastEvent::class.java
        list.add(SlyBridge.Subscription(broadcastEventClass, true, false, 0L))
        list.add(SlyBridge.Subscription(unicastEventClass, true, false, 0L))
        return list
    }
}
