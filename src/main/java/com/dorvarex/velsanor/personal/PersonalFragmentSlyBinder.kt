/*
 * Routes Sly messages to PersonalFragment. messages() declares the two message classes it accepts,
 * and handlerMessage checks the object's type and calls the matching fragment method.
 */
package com.dorvarex.velsanor.personal

import android.os.Message
import com.dorvarex.velsanor.caldetor.api.CaldeTorStatusChangedEvent
import personal.model.ConfirmResultMessage
import java.lang.ref.WeakReference
import java.util.ArrayList
import tv.athena.core.sly.SlyBridge

class `PersonalFragment$$SlyBinder`(fragment: PersonalFragment, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    /**
     * Held weakly, so the binder does not keep the fragment alive.
     */
    private val target = WeakReference(fragment)

    override fun handlerMessage(message: Message) {
        // Once the fragment has been collected, incoming messages are dropped silently.
        val fragment = target.get() ?: return
        if (message.obj is CaldeTorStatusChangedEvent) {
            fragment.onCaldeTorStatusChange(message.obj as CaldeTorStatusChangedEvent)
        }
        if (message.obj is ConfirmResultMessage) {
            fragment.onShowIndexTipsClickCallback(message.obj as ConfirmResultMessage)
        }
    }

    override fun messages(): java.util.ArrayList<SlyBridge.Subscription> {
        val result = ArrayList<SlyBridge.Subscription>()
        // Both subscriptions use the same flags and the same 0L value.
        result.add(SlyBridge.Subscription(CaldeTorStatusChangedEvent::class.java, true, false, 0L))
        result.add(SlyBridge.Subscription(ConfirmResultMessage::class.java, true, false, 0L))
        return result
    }
}
