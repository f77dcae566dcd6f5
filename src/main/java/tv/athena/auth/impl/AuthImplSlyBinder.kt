/*
 * Forwards ServiceStateEvent messages from SlyBridge to AuthImpl.serviceStateChange, holding
 * AuthImpl only through a weak reference.
 */
package tv.athena.auth.impl

import android.os.Message
import java.lang.ref.WeakReference
import tv.athena.auth.impl.service.ServiceStateEvent
import tv.athena.core.sly.SlyBridge

class `AuthImpl$$SlyBinder` internal constructor(impl: AuthImpl, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    private val target = WeakReference(impl)

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val messageConfigs = ArrayList<SlyBridge.Subscription>()
        // Declares ServiceStateEvent as the one message type this handler receives.
        messageConfigs.add(SlyBridge.Subscription(ServiceStateEvent::class.java, true, false, 0))
        return messageConfigs
    }


    override fun handlerMessage(message: Message) {
        // The message is dropped if AuthImpl has been collected or the payload is another type.
        val targetObject = target.get() ?: return
        if (message.obj is ServiceStateEvent) {
            targetObject.serviceStateChange(message.obj as ServiceStateEvent)
        }
    }
}
