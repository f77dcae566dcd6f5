/*
 * Delivers GroupMessage events from the SlyBridge message bus to
 * RoomInfoViewModel.onBroadcastGroupEvent. messages() declares one subscription, for that class.
 * handlerMessage forwards Message.obj only when it is a GroupMessage. Because the model is held
 * weakly, messages arriving after it is collected are dropped.
 */
package tv.athena.live.component.business.roominfo

import android.os.Message

import java.lang.ref.WeakReference
import java.util.ArrayList

import tv.athena.core.sly.SlyBridge
import tv.athena.service.api.message.BroadcastMessage as GroupMessage

class `RoomInfoViewModel$$SlyBinder` internal constructor(model: RoomInfoViewModel, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    private val target = WeakReference(model)

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        return ArrayList<SlyBridge.Subscription>().apply {
            add(SlyBridge.Subscription(GroupMessage::class.java, true, false, 0))
        }
    }

    override fun handlerMessage(message: Message) {
        val model = target.get()
        if (model != null) {
            val msg = message.obj
            when (msg) {
                is GroupMessage -> {
                    model.onBroadcastGroupEvent(msg)
                }
            }
        }
    }
}
