/*
 * Routes SlyBridge messages to RelationShipActivity: messages() subscribes to BlockResultEvent,
 * and handlerMessage forwards each such payload to onBlockResultEvent while the activity still
 * exists.
 */
package com.dorvarex.velsanor.personal.activity

import android.os.Message
import com.dorvarex.velsanor.profile.been.BlockResultEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

/**
 *   为 com.dorvarex.velsanor.personal.activity.RelationShipActivity 中被 tv.athena.annotation.MessageBinding 修饰了的方法分发消息
 *   实现类似 EventBus 的功能
 */
class `RelationShipActivity$$SlyBinder` constructor(activity: RelationShipActivity, messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    /**
     * Held weakly so that a registered handler does not keep a finished activity in memory.
     */
    private val target = WeakReference(activity)

    private val messageDispatcher = messageDispatcher

    override fun handlerMessage(msg: Message) {
        val activity = target.get()

        // Once the activity has been collected, messages are dropped.
        if (activity == null) return

        val data = msg.obj
        // Payloads of any other type are ignored.
        when(data){
            is BlockResultEvent -> {
                activity.onBlockResultEvent(data)
            }
        }

    }

    /**
     * Builds a new list on each call, holding the single BlockResultEvent subscription.
     */
    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val messages = ArrayList<SlyBridge.Subscription>()

        messages.add(SlyBridge.Subscription(BlockResultEvent::class.java, true, false, 0L))
        return messages
    }


}
