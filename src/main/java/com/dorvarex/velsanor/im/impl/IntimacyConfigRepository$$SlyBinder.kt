/*
 * Forwards bus messages to IntimacyConfigRepository while holding it only weakly. handlerMessage
 * checks the payload type and calls logout for a LogoutEvent or onSaveUserEvent for a
 * SaveCurrentUserEvent. messages lists those same two event classes as subscriptions.
 */
package com.dorvarex.velsanor.im.impl

import android.os.Message
import com.dorvarex.velsanor.event.SaveCurrentUserEvent
import events.LogoutEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

class `IntimacyConfigRepository$$SlyBinder`(
    intimacyconfigrepository: IntimacyConfigRepository,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {
    private val target = WeakReference<IntimacyConfigRepository>(intimacyconfigrepository)

    override fun handlerMessage(message: Message) {
        // Once the repository has been collected, messages are dropped.
        val repository = target.get() ?: return

        // The two checks are independent, and a payload that matches neither is ignored.
        if (message.obj is LogoutEvent) {
            (repository.logout(message.obj as LogoutEvent))
        }
        if (message.obj is SaveCurrentUserEvent) {
            (repository.onSaveUserEvent(message.obj as SaveCurrentUserEvent))
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val subscriptions = ArrayList<SlyBridge.Subscription>()

        subscriptions.add(
            SlyBridge.Subscription(LogoutEvent::class.java, true, false, 0L)
        )
        subscriptions.add(
            SlyBridge.Subscription(SaveCurrentUserEvent::class.java, true, false, 0L)
        )
        return subscriptions
    }
}
