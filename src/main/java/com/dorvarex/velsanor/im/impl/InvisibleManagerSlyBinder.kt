/*
 * Connects the Sly message bus to InvisibleManager. messages() declares the four event classes to
 * deliver, and handlerMessage routes each Message's obj to the matching handler by its runtime
 * type. The manager is held only weakly, so once it has been collected, incoming messages are
 * dropped silently.
 */
package com.dorvarex.velsanor.im.impl

import android.os.Message
import events.KickOutEvent
import events.LoginSuccessEvent
import events.LogoutEvent
import java.lang.ref.WeakReference
import message.ServiceUnicastEvent
import tv.athena.core.sly.SlyBridge

class `InvisibleManager$$SlyBinder`(
    mgr: InvisibleManager,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    /**
     * A weak reference, so this binder does not keep the manager alive.
     */
    private val target = WeakReference(mgr)
    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val subList = arrayListOf<SlyBridge.Subscription>()
        subList.add(SlyBridge.Subscription(KickOutEvent::class.java, true, false, 0))
        subList.add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0))
        subList.add(SlyBridge.Subscription(LoginSuccessEvent::class.java, true, false, 0))
        subList.add(SlyBridge.Subscription(LogoutEvent::class.java, true, false, 0))
        return subList
    }

    override fun handlerMessage(message: Message) {
        target.get()?.run {
            // An obj of any type other than the four listed falls through and is ignored.
            when (val arg1 = message.obj) {
                is KickOutEvent -> {
                    onKickOut(arg1)
                }
                is ServiceUnicastEvent -> {
                    onInvisibleUnicast(arg1)
                }
                is LoginSuccessEvent -> {
                    onLoginSuccess(arg1)
                }
                is LogoutEvent -> {
                    onLogout(arg1)
                }
            }
        }
    }
}
