/*
 * Connects Sly messages to RoomInfoV2ViewModel. messages declares one subscription, for
 * BroadcastMessage, and handlerMessage forwards each such message object to onBroadcastGroupEvent.
 * The view model is held only weakly, so messages that arrive after it has been collected are
 * silently dropped.
 */
package tv.athena.live.component.business.roomInfov2

import android.os.Message

import java.lang.ref.WeakReference

import tv.athena.core.sly.SlyBridge
import tv.athena.service.api.message.BroadcastMessage

/**
 * Description : 参照 Sly, 绑定/控制监听的消息类型
 */
internal class `RoomInfoV2ViewModel$$SlyBinder` internal constructor(
    model: RoomInfoV2ViewModel,
    messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private var target: WeakReference<RoomInfoV2ViewModel> = WeakReference(model)
    private var messageDispatcher: SlyBridge = messageDispatcher

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val messages = ArrayList<SlyBridge.Subscription>()
        messages.add(SlyBridge.Subscription(BroadcastMessage::class.java, true, false, 0))
        return messages
    }

    override fun handlerMessage(message: Message) {
        val model = target.get()?:return
        if(message!!.obj is BroadcastMessage){
            model.onBroadcastGroupEvent(message.obj as BroadcastMessage)
        }
    }

}
