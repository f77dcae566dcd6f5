/*
 * Routes messages from the Sly bridge to a RedEnvelopeViewModel. messages() declares the three
 * event classes this binder wants, and handlerMessage checks the runtime type of message.obj and
 * calls the matching target method. The target is held only weakly, so after the view model is
 * collected, incoming messages are dropped without error.
 */
package com.dorvarex.velsanor.components.redenvelope

import android.os.Message
import com.dorvarex.velsanor.video.events.JoinRoomEvent
import com.dorvarex.velsanor.video.events.StartLiveEvent
import java.lang.ref.WeakReference
import java.util.ArrayList
import tv.athena.core.sly.SlyBridge
import tv.athena.service.api.message.BroadcastMessage

open class `RedEnvelopeViewModel$$SlyBinder`(
    target: RedEnvelopeViewModel,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    /**
     * A weak reference keeps this binder from holding the view model alive. handlerMessage returns
     * early once the reference is cleared.
     */
    private val target: WeakReference<RedEnvelopeViewModel> = WeakReference(target)

    /**
     * Builds a fresh list on each call. The classes listed here must stay in step with the three
     * type checks in handlerMessage.
     */
    override fun messages(): ArrayList<SlyBridge.Subscription> {
        return ArrayList<SlyBridge.Subscription>().also {
            it.add(
                    SlyBridge.Subscription(
                            JoinRoomEvent::class.java,
                            true,
                            false,
                            0L
                    )
            )
            it.add(
                    SlyBridge.Subscription(
                            BroadcastMessage::class.java,
                            true,
                            false,
                            0L
                    )
            )
            it.add(
                    SlyBridge.Subscription(
                            StartLiveEvent::class.java,
                            true,
                            false,
                            0L
                    )
            )
        }
    }

    override fun handlerMessage(message: Message) {
        val targetRef = target.get() ?: return
        // The checks are separate ifs, not else-if. An object that is an instance of more than one
        // of these types would reach each matching method.
        if (message.obj is JoinRoomEvent) {
            targetRef.onJoinRoomEvent(message.obj as JoinRoomEvent)
        }
        if (message.obj is BroadcastMessage) {
            targetRef.welfareActivityBroadcastEvent(message.obj as BroadcastMessage)
        }
        if (message.obj is StartLiveEvent) {
            targetRef.onStartLiveEvent(message.obj as StartLiveEvent)
        }
    }
}
