/*
 * Connects BlinddateActivity to the Sly message bus. messages() declares a single subscription,
 * for VCInviteDialogEvent, and handlerMessage forwards each matching message to
 * handleVCInviteDialogEvent. The activity is held weakly, so a message that arrives after the
 * activity is collected is dropped.
 */
package com.dorvarex.velsanor

import android.os.Message
import com.dorvarex.velsanor.home.event.VCInviteDialogEvent
import java.lang.ref.WeakReference
import java.util.ArrayList
import tv.athena.core.sly.SlyBridge

class `BlinddateActivity$$SlyBinder` internal constructor(activity: BlinddateActivity, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    private val target = WeakReference<BlinddateActivity>(activity)
    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val allMessage = ArrayList<SlyBridge.Subscription>()
        allMessage.add(SlyBridge.Subscription(VCInviteDialogEvent::class.java, true, false, 0L))
        return allMessage
    }

    override fun handlerMessage(message: Message) {
        val targetObj = target.get() ?: return

        when (message.obj) {
            is VCInviteDialogEvent -> targetObj.handleVCInviteDialogEvent(message.obj as VCInviteDialogEvent)
        }
    }
}
