/*
 * Routes SlyBridge messages to a PersonalViewModel. messages() lists the event classes to receive.
 * handlerMessage looks up the weakly held view model and checks the type of message.obj to call
 * the matching handler. A ServiceUnicastEvent reaches onVipChange, onPayConsumeConfirmEvent and
 * onVipClientNoticeChange in that order, and each of these filters on server and function name
 * itself.
 */
package com.dorvarex.velsanor.personal.viewmodel

import android.os.Message
import events.LoginSuccessEvent
import events.LogoutEvent
import message.ServiceUnicastEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

class `PersonalViewModel$$SlyBinder`(target: PersonalViewModel, messageDispatcher: SlyBridge) :
    SlyBridge.IMessageHandler {
    private var messageDispatcher: SlyBridge? = null
    /**
     * Held weakly so the binder does not keep the view model reachable after it is cleared.
     */
    private val target: WeakReference<PersonalViewModel>
    override fun handlerMessage(message: Message) {
        // If the view model has been collected, the message is dropped.
        val target: PersonalViewModel = target.get() ?: return
        // These are separate ifs rather than else-ifs, so one event can reach several handlers.
        if (message.obj is ServiceUnicastEvent) {
            target.onVipChange(message.obj as ServiceUnicastEvent)
        }
        if (message.obj is ServiceUnicastEvent) {
            target.onPayConsumeConfirmEvent(message.obj as ServiceUnicastEvent)
        }
        if (message.obj is LoginSuccessEvent) {
            target.onLoginEvent(message.obj as LoginSuccessEvent)
        }
        if (message.obj is LogoutEvent) {
            target.onLogoutEvent(message.obj as LogoutEvent)
        }
        if (message.obj is ServiceUnicastEvent) {
            target.onVipClientNoticeChange(message.obj as ServiceUnicastEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val mList = ArrayList<SlyBridge.Subscription>()
        // There is one Subscription per handler, in the same order as the checks in
        // handlerMessage, and every entry uses the same flags.
        mList.add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0))
        mList.add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0))
        mList.add(SlyBridge.Subscription(LoginSuccessEvent::class.java, true, false, 0))
        mList.add(SlyBridge.Subscription(LogoutEvent::class.java, true, false, 0))
        mList.add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0))
        return mList
    }

    init {
        this.target = WeakReference(target)
        this.messageDispatcher = messageDispatcher
    }
}
