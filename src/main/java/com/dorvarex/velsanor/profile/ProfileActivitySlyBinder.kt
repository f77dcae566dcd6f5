/*
 * Routes bus messages to a ProfileActivity without keeping it alive. messages() declares the three
 * payload types to receive. handlerMessage checks the payload against each of those types and
 * calls the matching activity handler.
 */
package com.dorvarex.velsanor.profile

import android.os.Message
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import java.lang.ref.WeakReference
import app.profile.event.ProfileItemChangeEvent
import tv.athena.core.sly.SlyBridge
import app.sly.UidMessage

class `ProfileActivity$$SlyBinder`(activity: ProfileActivity, private val messageDispatcher: SlyBridge) :
    SlyBridge.IMessageHandler {

    /**
     * Held weakly so that a finished activity can be collected. Messages that arrive after that
     * are dropped at the null check in handlerMessage.
     */
    private val target = WeakReference(activity)

    override fun handlerMessage(message: Message) {
        val activity = target.get() ?: return
        if (message.obj is UidMessage) {
            activity.onUserInfoUpdateEvent(message.obj as UidMessage)
        }
        if (message.obj is ProfileItemChangeEvent) {
            activity.onProfileItemChangeEvent(message.obj as ProfileItemChangeEvent)
        }
        if (message.obj is NetworkConnectEvent) {
            activity.networkConnect(message.obj as NetworkConnectEvent)
        }
    }

    /**
     * Builds a new list on every call, in the same order as the type checks in handlerMessage.
     */
    override fun messages(): ArrayList<SlyBridge.Subscription> {
        with(arrayListOf<SlyBridge.Subscription>()) {
            add(SlyBridge.Subscription(UidMessage::class.java, true, false, 0))
            add(SlyBridge.Subscription(ProfileItemChangeEvent::class.java, true, false, 0))
            add(SlyBridge.Subscription(NetworkConnectEvent::class.java, true, false, 0))
            return this
        }
    }

}
