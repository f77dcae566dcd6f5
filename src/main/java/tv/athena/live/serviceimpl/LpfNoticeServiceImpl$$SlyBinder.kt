/*
 * Forwards each UnicastMessage that Sly delivers to registerUnicast on a LpfNoticeServiceImpl,
 * which it holds only weakly.
 */
package tv.athena.live.serviceimpl

import android.os.Message
import tv.athena.core.sly.SlyBridge
import tv.athena.service.api.message.UnicastMessage
import java.lang.ref.WeakReference

class `LpfNoticeServiceImpl$$SlyBinder`(impl: LpfNoticeServiceImpl, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    /**
     * A weak reference keeps the subscription from holding the service in memory.
     */
    private val target = WeakReference(impl)
    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val messages = ArrayList<SlyBridge.Subscription>()
        messages.add(SlyBridge.Subscription(UnicastMessage::class.java, true, false, 0L))
        return messages
    }

    override fun handlerMessage(message: Message) {
        // If the service has been collected, the message is dropped without effect.
        val impl = (target.get() ?: return)
        // Messages whose payload is of another type are ignored.
        if (message.obj is UnicastMessage) {
            impl.registerUnicast(message.obj as UnicastMessage)

        }
    }
}
