/*
 * Connects a BlinddatePrepareFragment to the SlyBridge message bus. messages() declares
 * subscriptions for BindPhoneSuccessEvent and OneKeyBindEvent. handlerMessage forwards each
 * matching message object to the fragment's handler for that event. The fragment is held through a
 * WeakReference, so after it is collected, incoming messages are dropped rather than keeping it
 * alive.
 */
package com.dorvarex.velsanor.video.preview

import android.os.Message
import com.dorvarex.velsanor.login.been.BindPhoneSuccessEvent
import com.dorvarex.velsanor.login.been.OneKeyBindEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

class `BlinddatePrepareFragment$$SlyBinder` internal constructor(fragment: BlinddatePrepareFragment, messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    private val target: WeakReference<BlinddatePrepareFragment> = WeakReference(fragment)
    private val messageDispatcher: SlyBridge = messageDispatcher

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        // A new list is built on every call, so callers may modify it freely.
        val messages = ArrayList<SlyBridge.Subscription>()
        messages.add(
            SlyBridge.Subscription(
                BindPhoneSuccessEvent::class.java,
                true,
                false,
                0L
            )
        )
        messages.add(
            SlyBridge.Subscription(
                OneKeyBindEvent::class.java,
                true,
                false,
                0L
            )
        )
        return messages
    }

    override fun handlerMessage(message: Message) {
        // Returns without handling once the fragment has been garbage-collected.
        val reference = target.get() ?: return
        if (message?.obj is BindPhoneSuccessEvent) {
            reference.onBindPhoneSuccessEvent(message.obj as BindPhoneSuccessEvent)
        }
        if (message?.obj is OneKeyBindEvent) {
            reference.onOneKeyBindEvent(message.obj as OneKeyBindEvent)
        }
    }
}
