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
    /**
     * Held weakly so the binder does not keep the repository alive.
     */
    private val target = WeakReference<IntimacyConfigRepository>(intimacyconfigrepository)

    override fun handlerMessage(message: Message) {
        // Messages arriving after the repository is gone are dropped.
        val repository = target.get() ?: return

        if (message.obj is LogoutEvent) {
            (repository.logout(message.obj as LogoutEvent))
        }
        if (message.obj is SaveCurrentUserEvent) {
            (repository.onSaveUserEvent(message.obj as SaveCurrentUserEvent))
        }
    }

    /**
     * The event types listed here are the ones handlerMessage dispatches.
     */
    override fun messages(): ArrayList<SlyBridge.u10f7> {
        val subscriptions = ArrayList<SlyBridge.u10f7>()

        subscriptions.add(
            SlyBridge.u10f7(LogoutEvent::class.java, true, false, 0L)
        )
        subscriptions.add(
            SlyBridge.u10f7(SaveCurrentUserEvent::class.java, true, false, 0L)
        )
        return subscriptions
    }
}
