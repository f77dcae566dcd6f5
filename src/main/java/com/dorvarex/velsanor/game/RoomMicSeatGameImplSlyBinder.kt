/*
 * Routes Sly messages to a RoomMicSeatGameImpl: it declares BroadcastMessage subscriptions and
 * hands each BroadcastMessage to both @MessageBinding handlers, which then filter by event name
 * themselves.
 */
package com.dorvarex.velsanor.game

import android.os.Message
import tv.athena.core.sly.SlyBridge
import tv.athena.service.api.message.BroadcastMessage
import java.lang.ref.WeakReference

class `RoomMicSeatGameImpl$$SlyBinder` internal constructor(impl: RoomMicSeatGameImpl, private val messageDispatcher: SlyBridge)
    : SlyBridge.IMessageHandler {

    /**
     * Held weakly so the binder does not keep the service alive; once the service is collected,
     * handlerMessage returns and does nothing.
     */
    private val target : WeakReference<RoomMicSeatGameImpl> = WeakReference(impl)

   override fun messages(): ArrayList<SlyBridge.Subscription> {
        val list = ArrayList<SlyBridge.Subscription>()
        list.add(SlyBridge.Subscription(BroadcastMessage::class.java, true, false, 0))
        list.add(SlyBridge.Subscription(BroadcastMessage::class.java, true, false, 0))
        return list
    }

    override fun handlerMessage(msg: Message) {
        val hostTarget = target.get() ?: return
        if (msg.obj is BroadcastMessage) {
            hostTarget.hatGameDataChange(msg.obj as BroadcastMessage)
        }
        if (msg.obj is BroadcastMessage) {
            hostTarget.roomEmotionPlayBroadcastRegister(msg.obj as BroadcastMessage)
        }
    }

}
