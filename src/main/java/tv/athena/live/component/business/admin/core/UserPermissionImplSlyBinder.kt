/*
 * Links Sly dispatch to UserPermissionImpl: it subscribes to BroadcastMessage and forwards each
 * one to onReceiveManagerUpdateEvent.
 */
package tv.athena.live.component.business.admin.core

import android.os.Message
import tv.athena.core.sly.SlyBridge
import tv.athena.service.api.message.BroadcastMessage
import java.lang.ref.WeakReference

/**
 * 消息自动绑定类
 */
class `UserPermissionImpl$$SlyBinder` internal constructor(
    impl: UserPermissionImpl, private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference(impl)

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        return arrayListOf(
            SlyBridge.Subscription(BroadcastMessage::class.java, true, false, 0L)
        )
    }

    override fun handlerMessage(message: Message) {
        // The impl is held weakly, so once it has been collected, messages are dropped silently.
        val impl = target.get() ?: return
        run {
            if (message.obj is BroadcastMessage) {
                impl.onReceiveManagerUpdateEvent(message.obj as BroadcastMessage)
            }
        }
    }

}
