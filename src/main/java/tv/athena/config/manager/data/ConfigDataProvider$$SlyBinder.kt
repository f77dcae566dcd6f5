/*
 * Connects a ConfigDataProvider to SlyBridge: messages() subscribes to EmptyMessage, and
 * handlerMessage forwards each one to onRefreshConfigEvent while ignoring other types.
 */
package tv.athena.config.manager.data

import android.os.Message
import java.lang.ref.WeakReference
import sly.messages.EmptyMessage
import tv.athena.core.sly.SlyBridge

internal class `ConfigDataProvider$$SlyBinder`(
    provider: ConfigDataProvider,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    /**
     * Held weakly so the subscription does not keep the provider alive. Once the provider is
     * collected, incoming messages are dropped.
     */
    private val target: WeakReference<ConfigDataProvider> = WeakReference(provider)

    override fun handlerMessage(msg: Message) {
        target.get()?.let { holder ->
            when (val message = msg.obj) {
                is EmptyMessage -> holder.onRefreshConfigEvent(message)
            }
        } ?: return
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val messages = ArrayList<SlyBridge.Subscription>()
        messages.add(SlyBridge.Subscription(EmptyMessage::class.java, true, false, 0L))
        return messages

    }

}
