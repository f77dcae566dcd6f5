/*
 * Routes SlyBridge messages to a UiModule: messages lists the two event types subscribed to, and
 * handlerMessage forwards login results and service unicast events to the matching module method.
 */
package com.dorvarex.velsanor.jsmodule

import android.os.Message
import com.dorvarex.velsanor.login.been.LoginResultEvent
import message.ServiceUnicastEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

class `UiModule$$SlyBinder`(
    module: UiModule,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    /**
     * Held weakly so the binder does not keep the module alive; once it is collected, messages are
     * dropped.
     */
    private val target = WeakReference<UiModule>(module)

    override fun handlerMessage(message: Message) {
        val module = this.target.get()
        if (module == null) {
            return
        }

        if (message.obj is LoginResultEvent) {
            module.onLoginFromEvent(message.obj as LoginResultEvent)
        }

        // Both checks run independently, so a payload matching neither type is ignored.
        if (message.obj is ServiceUnicastEvent) {
            module.onPayConsumeConfirmEvent(message.obj as ServiceUnicastEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val subscriptions = arrayListOf<SlyBridge.Subscription>()

        subscriptions.add(SlyBridge.Subscription(LoginResultEvent::class.java, true, false, 0L))
        subscriptions.add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0L))

        return subscriptions
    }
}
