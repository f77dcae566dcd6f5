/*
 * Delivers BroadcastMessage events from the Sly bridge to a RoomHeaderViewModel. messages()
 * declares the single subscribed message type, and handlerMessage() passes each matching message
 * object to the model's handler.
 */
package com.dorvarex.velsanor.components.roomheadercomponent

import android.os.Message
import java.lang.ref.WeakReference
import java.util.ArrayList
import tv.athena.core.sly.SlyBridge
import tv.athena.service.api.message.BroadcastMessage

class `RoomHeaderViewModel$$SlyBinder` internal constructor(model: RoomHeaderViewModel, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    /**
     * This is a weak reference, so the binder does not keep the view model alive. Once the model
     * is collected, incoming messages are dropped.
     */
    private val target = WeakReference<RoomHeaderViewModel>(model)

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val messages: ArrayList<SlyBridge.Subscription> = ArrayList()
        messages.add(SlyBridge.Subscription(BroadcastMessage::class.java, true, false, 0L))
        return messages
    }

    override fun handlerMessage(message: Message) {
        val model = target.get()
            ?: return
        when (message.obj) {
            is BroadcastMessage -> {
                model.roomDayRankAllScoreBroadcast(message.obj as BroadcastMessage)
            }
        }
    }
}
