/*
 * Routes Sly messages to HeartBeatUtil: messages() declares subscriptions to kick-out and logout
 * events, and handlerMessage dispatches msg.obj by its type to the matching handler. The target is
 * held through a WeakReference, and a message arriving after it is cleared is dropped.
 */
package com.dorvarex.velsanor.im.util

import android.os.Message
import events.KickOutEvent as KickOutMessage
import events.LogoutEvent as LogoutMessage
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference
import java.util.ArrayList

class `HeartBeatUtil$$SlyBinder`(target: HeartBeatUtil, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    private val target = WeakReference(target)

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        return arrayListOf(
                SlyBridge.Subscription(KickOutMessage::class.java, true, false, 0L),
                SlyBridge.Subscription(LogoutMessage::class.java, true, false, 0L))
    }

    override fun handlerMessage(msg: Message) {
        val util = target.get() ?: return
        val args = msg.obj
        if (args is KickOutMessage) {
            util.onKickOutEvent(args)
        }
        if (args is LogoutMessage) {
            util.onLogoutEvent(args)
        }
    }
}
