/*
 * Declares a single subscription and forwards matching message objects to the activity. It holds
 * the activity only weakly, so this handler does not keep a destroyed activity in memory.
 */
package com.dorvarex.velsanor.profile.edit

import android.os.Message

import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent

import java.lang.ref.WeakReference

import tv.athena.core.sly.SlyBridge

// Routes NetworkConnectEvent messages to ProfileEditActivity.networkConnect while the activity is alive
class `ProfileEditActivity$$SlyBinder` internal constructor(activity: ProfileEditActivity, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    private val target : WeakReference<ProfileEditActivity> = WeakReference(activity)
    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val messageList =
                ArrayList<SlyBridge.Subscription>()
        messageList.add(SlyBridge.Subscription(NetworkConnectEvent::class.java, true, false, 0L))
        return messageList
    }

    override fun handlerMessage(message: Message) {
        // A message is dropped once the activity has been collected, or when its obj is not a
        // NetworkConnectEvent.
        target.get()?.let { target ->
            if (message.obj is NetworkConnectEvent) {
                target.networkConnect(message.obj as NetworkConnectEvent)
            }
        }
    }
}
