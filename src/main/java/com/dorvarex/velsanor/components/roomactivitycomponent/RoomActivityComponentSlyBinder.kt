/*
 * Routes Sly messages to RoomActivityComponent. messages() declares the subscriptions for
 * JoinRoomEvent and StartLiveEvent, and handlerMessage checks the type of each message's obj and
 * calls the matching component handler.
 */
package com.dorvarex.velsanor.components.roomactivitycomponent

import android.os.Message
import com.dorvarex.velsanor.video.events.JoinRoomEvent
import com.dorvarex.velsanor.video.events.StartLiveEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

/**
 * desc: 仅用于将相关Event收敛在 Component 内
 */
class `RoomActivityComponent$$SlyBinder` internal constructor(component: RoomActivityComponent, messageDispatcher: SlyBridge): SlyBridge.IMessageHandler {
    /**
     * A weak reference, so the binder does not keep the component alive.
     */
    private var target: WeakReference<RoomActivityComponent>? = null
    private var messageDispatcher: SlyBridge? = null
    init {
        target = WeakReference(component)
        this.messageDispatcher = messageDispatcher
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        return ArrayList<SlyBridge.Subscription>().apply {
            add(SlyBridge.Subscription(JoinRoomEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(StartLiveEvent::class.java, true, false, 0L))
        }
    }

    override fun handlerMessage(message: Message) {
        // Once the component has been collected, messages are ignored.
        val component = target?.get() ?: return
        if (message.obj is JoinRoomEvent) {
            component.onJoinRoomEvent(message.obj as JoinRoomEvent)
        }

        // The type checks are independent, so each message is tested against both event types.
        if (message.obj is StartLiveEvent) {
            component.onStartLiveEvent(message.obj as StartLiveEvent)
        }
    }
}
