/*
 * Routes Sly messages to PushMsgCallbackImpl: messages() subscribes only to LogoutEvent, and
 * handlerMessage passes a LogoutEvent found in Message.obj to logout and ignores any other object.
 */
package com.dorvarex.velsanor.push

import android.os.Message
import events.LogoutEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference
import java.util.ArrayList

class `PushMsgCallbackImpl$$SlyBinder`(
    impl: PushMsgCallbackImpl,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    /**
     * Held weakly, so the binder does not keep the callback alive; once it is collected, messages
     * are dropped.
     */
    private val target: WeakReference<PushMsgCallbackImpl> = WeakReference(impl)

    override fun handlerMessage(message: Message) {
        val impl = target.get() ?: return
        val msg = message.obj
        when (msg) {
            is LogoutEvent -> {
                impl.logout(msg)
            }
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        return arrayListOf(
            SlyBridge.Subscription(LogoutEvent::class.java, true, false, 0L)
        )
    }

}
