/*
 * Connects LocalVideoInviteDialog to the SlyBridge message bus: messages() declares a single
 * KickOutEvent subscription, and handlerMessage passes each KickOutEvent found in a Message's obj
 * to the dialog's onKickOutEvent. The dialog is held only weakly, so once it has been collected,
 * incoming messages are dropped.
 */
package com.dorvarex.velsanor.home.dialogs

import android.os.Message

import java.lang.ref.WeakReference
import java.util.ArrayList

import tv.athena.core.sly.SlyBridge

import events.KickOutEvent

class `LocalVideoInviteDialog$$SlyBinder`(
    target: LocalVideoInviteDialog,
    private val messageDispatcher: SlyBridge,
) : SlyBridge.IMessageHandler {
    private val target = WeakReference(target)

    override fun handlerMessage(message: Message) {
        val target = this.target.get() ?: return
        val message = message.obj
        // Any obj other than KickOutEvent is ignored.
        when (message) {
            is KickOutEvent -> target.onKickOutEvent(message)
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val subScriptions = ArrayList<SlyBridge.Subscription>()
        subScriptions.add(
            SlyBridge.Subscription(KickOutEvent::class.java, true, false, 0L)
        )
        return subScriptions
    }
}
