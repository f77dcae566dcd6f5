/*
 * Routes Sly messages to a MiniRoomFloatView: it registers for invite and minimise events and
 * calls the matching handler for each message. The view is held weakly, so once it is collected,
 * messages are dropped.
 */
package com.dorvarex.velsanor.home.widget

import android.os.Message

import com.dorvarex.velsanor.blinddate.MinimizeRoomEvent
import com.dorvarex.velsanor.home.event.VCInviteDialogEvent

import java.lang.ref.WeakReference
import java.util.ArrayList

import tv.athena.core.sly.SlyBridge

class `MiniRoomFloatView$$SlyBinder` internal constructor(presenter: MiniRoomFloatView, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    private val target = WeakReference(presenter)

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val list = ArrayList<SlyBridge.Subscription>()
        list.add(SlyBridge.Subscription(VCInviteDialogEvent::class.java, true, false, 0))
        list.add(SlyBridge.Subscription(MinimizeRoomEvent::class.java, true, false, 0))
        return list
    }

    override fun handlerMessage(message: Message) {
        val view = target.get()
        if (view == null) {
            return
        }
        // Both checks run independently, and the type of message.obj picks the handler; other
        // types are ignored.
        if (message.obj is VCInviteDialogEvent) {
            view.onVCAcceptEvent(message.obj as VCInviteDialogEvent)
        }

        if (message.obj is MinimizeRoomEvent) {
            view.onMinimizeRoom(message.obj as MinimizeRoomEvent)
        }
    }
}
