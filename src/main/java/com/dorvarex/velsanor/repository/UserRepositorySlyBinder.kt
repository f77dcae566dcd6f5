/*
 * Routes Sly bridge messages to UserRepository handler methods, holding the repository only
 * through a WeakReference so the binder does not keep it alive. messages() declares five event
 * classes. handlerMessage checks message.obj against each class in turn and calls the matching
 * handler. Once the repository has been collected, every message is dropped.
 */
package com.dorvarex.velsanor.repository

import android.os.Message
import com.dorvarex.velsanor.login.been.BindPhoneSuccessEvent
import com.dorvarex.velsanor.login.been.LoginBindPhoneSuccessEvent
import com.dorvarex.velsanor.login.been.UnBindThirdPartSuccessEvent
import message.ServiceUnicastEvent
import events.LoginSuccessEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

/**
 * Dispatches Sly messages to a weakly held [UserRepository].
 */
class `UserRepository$$SlyBinder`(repository: UserRepository, private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference<UserRepository>(repository)

    override fun handlerMessage(message: Message) {
        val repository = target.get() ?: return

        // The checks are separate ifs, not else-if, so an object matching several types would
        // reach every matching handler.
        if (message.obj is BindPhoneSuccessEvent) {
            repository.onBindPhoneSuccessEvent(message.obj as BindPhoneSuccessEvent)
        }

        if (message.obj is LoginSuccessEvent) {
            repository.onLoginSuccessEvent(message.obj as LoginSuccessEvent)
        }

        if (message.obj is UnBindThirdPartSuccessEvent) {
            repository.onUnBindThirdPartSuccessEvent(message.obj as UnBindThirdPartSuccessEvent)
        }

        if (message.obj is LoginBindPhoneSuccessEvent) {
            repository.onLoginBindPhoneSuccessEvent(message.obj as LoginBindPhoneSuccessEvent)
        }

        if (message.obj is ServiceUnicastEvent) {
            repository.onUpdateUserInfoEvent(message.obj as ServiceUnicastEvent)
        }
    }

    override fun messages(): java.util.ArrayList<SlyBridge.Subscription> {
        return arrayListOf<SlyBridge.Subscription>().apply {
            add(SlyBridge.Subscription(BindPhoneSuccessEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(LoginSuccessEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(UnBindThirdPartSuccessEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(LoginBindPhoneSuccessEvent::class.java, true, false, 0L))
            // ServiceUnicastEvent is the only subscription that passes false as the second
            // argument, where the four login and binding events pass true. The meaning of these
            // arguments is defined by SlyBridge.Subscription.
            add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, false, false, 0L))
        }
    }
}
