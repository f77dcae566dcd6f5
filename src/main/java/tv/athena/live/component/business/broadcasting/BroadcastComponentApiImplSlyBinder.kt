/*
 * Bridges Sly message dispatch to BroadcastComponentApiImpl. It subscribes to BroadcastMessage and
 * hands each such message to onLivePublishQualityResult, ignoring any other payload. The target is
 * held through a WeakReference, so once the component has been garbage collected, incoming
 * messages are dropped and do not keep it alive.
 */
package tv.athena.live.component.business.broadcasting

import android.os.Message
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import tv.athena.service.api.message.BroadcastMessage

class `BroadcastComponentApiImpl$$SlyBinder` internal constructor(
    broadcastComponentApiImpl: BroadcastComponentApiImpl,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {
    private val target: WeakReference<BroadcastComponentApiImpl> = WeakReference<BroadcastComponentApiImpl>(broadcastComponentApiImpl)

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val messages = ArrayList<SlyBridge.Subscription>()
        messages.add(SlyBridge.Subscription(BroadcastMessage::class.java, true, false, 0L))
        return messages
    }

    override fun handlerMessage(message: Message) {
        val impl: BroadcastComponentApiImpl = target.get() ?: return
        when {
            message.obj is BroadcastMessage -> impl.onLivePublishQualityResult(
                message.obj as BroadcastMessage
            )
            else
            -> {
            }
        }
    }
}
