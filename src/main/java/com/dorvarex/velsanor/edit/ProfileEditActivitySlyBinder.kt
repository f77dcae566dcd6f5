/*
 * Delivers Sly bus messages to ProfileEditActivity. messages() declares the two event types it
 * subscribes to, and handlerMessage checks each message's payload type and calls the matching
 * @MessageBinding method. The activity is held through a WeakReference, so a message that arrives
 * after the activity has been collected is dropped.
 */
package com.dorvarex.velsanor.edit

import android.os.Message
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import java.lang.ref.WeakReference
import app.profile.event.ProfileItemChangeEvent
import tv.athena.core.sly.SlyBridge

class `ProfileEditActivity$$SlyBinder`(
    activity: ProfileEditActivity,
    private val messageDispatcher: SlyBridge
) :
    SlyBridge.IMessageHandler {

    private var target: WeakReference<ProfileEditActivity> = WeakReference(activity)

    override fun handlerMessage(message: Message) {
        val target = target.get() ?: return
        // The type checks are independent, and a payload matches at most one of them; other
        // payload types are ignored.
        if (message.obj is ProfileItemChangeEvent) {
            target.onProfileItemChangeEvent(message.obj as ProfileItemChangeEvent)
        }
        if (message.obj is NetworkConnectEvent) {
            target.networkConnect(message.obj as NetworkConnectEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val subscriptions = ArrayList<SlyBridge.Subscription>()
        subscriptions.add(
            SlyBridge.Subscription(
                ProfileItemChangeEvent::class.java,
                true,
                false,
                0L
            )
        )
        subscriptions.add(
            SlyBridge.Subscription(
                NetworkConnectEvent::class.java,
                true,
                false,
                0L
            )
        )
        return subscriptions
    }
}
