/*
 * Routes SlyBridge messages to a ChatSessionListViewModel. messages() declares the four event
 * types to subscribe to, and handlerMessage() casts each incoming Message.obj to its type and
 * calls the matching handler. The model is held only weakly, so the binder does not keep it alive,
 * and messages that arrive after it is collected are dropped.
 */
package com.dorvarex.velsanor.im.ui.session

import android.os.Message
import events.LoginSuccessEvent
import events.LogoutEvent
import com.dorvarex.velsanor.event.LocalLogoutMessage
import java.lang.ref.WeakReference
import message.ServiceUnicastEvent
import tv.athena.core.sly.SlyBridge

/**
 * 将 Sly 消息分发给 ChatSessionListViewModel 的订阅方法
 */
class `ChatSessionListViewModel$$SlyBinder`(
    model: ChatSessionListViewModel,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {
    private val target = WeakReference<ChatSessionListViewModel>(model)

    override fun handlerMessage(message: Message) {
        val model = target.get() ?: return
        // These are independent ifs, not else branches, so an object matching several types would
        // reach each handler.
        if (message.obj is LocalLogoutMessage) {
            model.onLocalLogoutEvent(message.obj as LocalLogoutMessage)
        }
        if (message.obj is LogoutEvent) {
            model.onLogoutEvent(message.obj as LogoutEvent)
        }
        if (message.obj is ServiceUnicastEvent) {
            model.onServiceUnicast(message.obj as ServiceUnicastEvent)
        }
        if (message.obj is LoginSuccessEvent) {
            model.onLoginEvent(message.obj as LoginSuccessEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        // This list mirrors handlerMessage's checks. A new event needs both a subscription here
        // and a branch there, or it is never delivered.
        return arrayListOf(
            SlyBridge.Subscription(
                LocalLogoutMessage::class.java,
                true,
                false,
                0L
            ),
            SlyBridge.Subscription(
                LogoutEvent::class.java,
                true,
                false,
                0L
            ),
            SlyBridge.Subscription(
                ServiceUnicastEvent::class.java,
                true,
                false,
                0L
            ),
            SlyBridge.Subscription(
                LoginSuccessEvent::class.java,
                true,
                false,
                0L
            )
        )
    }
}
