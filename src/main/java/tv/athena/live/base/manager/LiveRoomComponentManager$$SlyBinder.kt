/*
 * Routes RoomStatusEvent messages from SlyBridge to a LiveRoomComponentManager. messages()
 * declares one subscription for that event type, and handlerMessage unwraps each delivered Message
 * and forwards a matching payload to onRoomStatusEvent.
 */
package tv.athena.live.base.manager

import android.os.Message

import java.lang.ref.WeakReference
import java.util.ArrayList

import tv.athena.core.sly.SlyBridge
import tv.athena.live.channel.RoomStatusEvent

class `LiveRoomComponentManager$$SlyBinder` internal constructor(
    manager: LiveRoomComponentManager,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {
    private val target = WeakReference(manager)
    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val messageConfigs = ArrayList<SlyBridge.Subscription>()
        messageConfigs.add(
            SlyBridge.Subscription(
                RoomStatusEvent::class.java,
                true,
                false,
                0L
            )
        )
        return messageConfigs
    }

    override fun handlerMessage(msg: Message) {
        // The manager is held weakly, so once it has been collected each incoming message is
        // dropped without effect.
        val manager = target.get() ?: return
        val payload = msg.obj

        if (payload is RoomStatusEvent) {
            manager.onRoomStatusEvent(payload)
        }
    }
}
