/*
 * Routes Sly messages to LoginKickOutUtil. messages() declares one subscription for
 * ServiceUnicastEvent and one for KickOutEvent, and handlerMessage dispatches each message object
 * by its type to the matching handler.
 */
package com.dorvarex.velsanor.login.util

import android.os.Message
import events.KickOutEvent
import message.ServiceUnicastEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

class `LoginKickOutUtil$$SlyBinder`(target: LoginKickOutUtil, messageDispatcher: SlyBridge) :
    SlyBridge.IMessageHandler {
    private val target: WeakReference<LoginKickOutUtil> = WeakReference<LoginKickOutUtil>(target)
    private val messageDispatcher: SlyBridge = messageDispatcher

    override fun handlerMessage(msg: Message) {
        // The target is held weakly; once the reference is cleared, incoming messages are dropped.
        val target = target.get() ?: return
        when (val obj = msg.obj) {
            is ServiceUnicastEvent -> {
                target.kickOutUnicast(obj)
            }
        }
        // This is a separate type check from the one above. An object that matches neither event
        // type is ignored.
        when (val obj1 = msg.obj) {
            is KickOutEvent -> {
                target.onKickOut(obj1)
            }
        }

    }

    override fun messages(): java.util.ArrayList<SlyBridge.Subscription> {
        val subscriptions = java.util.ArrayList<SlyBridge.Subscription>()
        // Adding a handled event needs both an entry here and a branch in handlerMessage.
        subscriptions.add(
            SlyBridge.Subscription(
                ServiceUnicastEvent::class.java,
                true,
                false,
                0
            )
        )
        subscriptions.add(
            SlyBridge.Subscription(
                KickOutEvent::class.java,
                true,
                false,
                0
            )
        )
        return subscriptions
    }
}
