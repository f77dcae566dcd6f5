/*
 * Routes Sly bus messages to PushServiceImpl. messages() declares the four message types to
 * receive, and handlerMessage passes each delivered message.obj to the handler matching its
 * runtime type. The target is held weakly, so delivery stops once the service is collected.
 */
package com.dorvarex.velsanor.push

import android.os.Message
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import sly.messages2.EmptyMessage
import sly.messages2.StatusMessage
import sly.messages2.UserUnoMessage
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference
import java.util.ArrayList

class `PushServiceImpl$$SlyBinder`(
    impl: PushServiceImpl,
    bridge: SlyBridge
) : SlyBridge.IMessageHandler {
    private val messageDispatcher: SlyBridge = bridge
    /**
     * A weak reference means the binder does not keep the service alive.
     */
    private val target = WeakReference(impl)

    /**
     * Each safe cast runs in turn, so an object of a type with no matching handler is silently
     * ignored.
     */
    override fun handlerMessage(message: Message) {
        val impl = target.get() ?: return
        val content = message.obj
        (content as? AppBackgroundForegroundEvent)?.let { impl.onAppBackgroundForegroundEvent(it) }
        (content as? UserUnoMessage)?.let { impl.loginSuccess(it) }
        (content as? EmptyMessage)?.let { impl.logout(it) }
        (content as? StatusMessage)?.let { impl.onKickOutEvent(it) }
    }

    /**
     * This returns one subscription per handled type, and all four use the same flag values.
     */
    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val subscriptions = ArrayList<SlyBridge.Subscription>()
        subscriptions.add(
            SlyBridge.Subscription(
                AppBackgroundForegroundEvent::class.java,
                true,
                false,
                0L
            )
        )
        subscriptions.add(
            SlyBridge.Subscription(
                UserUnoMessage::class.java,
                true,
                false,
                0L
            )
        )
        subscriptions.add(
            SlyBridge.Subscription(
                EmptyMessage::class.java,
                true,
                false,
                0L
            )
        )
        subscriptions.add(
            SlyBridge.Subscription(
                StatusMessage::class.java,
                true,
                false,
                0L
            )
        )
        return subscriptions
    }

}
