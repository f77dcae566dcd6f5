/*
 * Routes Sly bus messages to a MainViewModel. It holds the model through a weak reference, so the
 * bus does not keep a cleared view model alive. messages() declares the three event types to
 * receive, and handlerMessage calls the model's matching handler based on the runtime type of
 * message.obj.
 */
package com.dorvarex.velsanor.home

import android.os.Message
import com.dorvarex.velsanor.revenue.api.pay.PayUpEvent
import events.LoginSuccessEvent
import message.ServiceUnicastEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

class `MainViewModel$$SlyBinder`(model: MainViewModel, private val messageDispatcher: SlyBridge) :
        SlyBridge.IMessageHandler {

    private val target: WeakReference<MainViewModel> = WeakReference(model)

    override fun handlerMessage(message: Message) {
        // Once the model has been garbage-collected, incoming messages are dropped.
        val model = target.get() ?: return
        // The checks are separate ifs rather than else-if, so an object matching several types
        // would reach each matching handler.
        if (message.obj is LoginSuccessEvent) {
            model.onLoginSuccessEvent(message.obj as LoginSuccessEvent)
        }
        if (message.obj is ServiceUnicastEvent) {
            model.onUserGenderChangeUnicast(message.obj as ServiceUnicastEvent)
        }
        if (message.obj is PayUpEvent) {
            model.parsePayUpGradeEvent(message.obj as PayUpEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val subscriptions = ArrayList<SlyBridge.Subscription>()
        // The three subscriptions mirror the three type checks in handlerMessage; a new event type
        // needs both an entry here and a branch there.
        subscriptions.add(
            SlyBridge.Subscription(
                LoginSuccessEvent::class.java, true,
                false, 0
            )
        )
        subscriptions.add(
            SlyBridge.Subscription(
                ServiceUnicastEvent::class.java, true,
                false, 0
            )
        )
        subscriptions.add(
            SlyBridge.Subscription(
                PayUpEvent::class.java, true,
                false, 0
            )
        )
        return subscriptions
    }
}
