/*
 * Connects Sly message delivery to SplashViewModel. messages() declares one subscription, for
 * LoginModuleInitializedEvent, and handlerMessage forwards matching message objects to
 * loginModuleInitializedEvent. The view model is held through a WeakReference, so messages that
 * arrive after it has been collected are dropped.
 */
package com.dorvarex.velsanor

import android.os.Message
import com.dorvarex.velsanor.login.been.LoginModuleInitializedEvent
import java.lang.ref.WeakReference
import java.util.ArrayList
import tv.athena.core.sly.SlyBridge

class `SplashViewModel$$SlyBinder`(v: SplashViewModel, messageDispatcher: SlyBridge?) : SlyBridge.IMessageHandler {

    private var target: WeakReference<SplashViewModel> = WeakReference(v)
    private var messageDispatcher: SlyBridge? = null

    override fun handlerMessage(message: Message) {
        val data = message.obj
        val target = target.get() ?: return

        // Message objects of any other type are ignored.
        if (data is LoginModuleInitializedEvent) {
            target.loginModuleInitializedEvent(data)
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val set = ArrayList<SlyBridge.Subscription>()
        val methodName0 = SlyBridge.Subscription(LoginModuleInitializedEvent::class.java, true, false, 0L)
        set.add(methodName0)
        return set
    }

    init {
        this.messageDispatcher = messageDispatcher
    }
}
